/*
 * Answers whether a module in a parsed system tree of jptf_2 nodes is mastered by a given master,
 * by reading the MASTERED_BY entries under each of the module's SLAVE children and recursing
 * through bridge modules up to a fixed depth. The path helpers split off the last path segment to
 * gather every same-named child of a node, and map those children to their data strings. A
 * file-backed instance comes from the static factory, which parses before any query runs.
 */
package com.torrazo.ptf;

import java.util.LinkedList;
import java.util.List;

import jptf.jptf_2;

public class SystemPTF extends jptf_2 {
	public SystemPTF(jptf_2 parent, String name, String data) {
		super(parent, name, data);
	}

	/**
	 * Sets m_is_file before parsing and returns null instead of a partly built tree when
	 * parse_file reports failure.
	 */
	public static SystemPTF new_systemptf_from_file_validated(String fn) throws Exception {
		SystemPTF ptf = new SystemPTF(null, fn, "");
		ptf.m_is_file = true;
		if (ptf.parse_file(fn)) {
			return ptf;
		} else {
			return null;
		}

	}

	/**
	 * iter counts bridge hops from 0, so chains of up to 33 modules are checked before giving up.
	 */
	static final int MAX_MASTER_RECURSION = 32;

	public boolean moduleIsMasteredBy(String module_name, String master_name) {
		jptf_2 module = get_child_by_path("SYSTEM/MODULE " + module_name);
		if (module == null) {
			return false;
		}
		return moduleIsMasteredBy(module, master_name);
	}

	public boolean moduleIsMasteredBy(jptf_2 module, String master_name) {
		return moduleIsMasteredBy(module, master_name, 0);
	}

	private boolean moduleIsMasteredBy(jptf_2 module, String master_name, int iter) {
		// Bounds recursion through chains of bridges
		if (iter > MAX_MASTER_RECURSION) {
			return false;
		}
		String top_level_master = "";
		// A name without '/' matches on the first segment of each entry, so "cpu" matches
		// "cpu/data_master"; a name with '/' must match the whole entry exactly.
		if (master_name.indexOf('/') == -1) {
			top_level_master = master_name;
		}

		// Disabled or adapter modules are never reported as mastered.
		if (module.get_data_by_path("SYSTEM_BUILDER_INFO/Is_Enabled").equals("0")) {
			return false;
		}
		if (module.get_data_by_path("SYSTEM_BUILDER_INFO/Is_Adapter").equals("1")) {
			return false;
		}
		jptf_2[] slaves = get_children_by_path("SYSTEM/MODULE " + module.get_data() + "/SLAVE");
		for (int i = 0; i < slaves.length; i++) {
			String[] masters = get_data_array_by_path("SYSTEM/MODULE " + module.get_data() + "/SLAVE " + slaves[i].get_data() + "/SYSTEM_BUILDER_INFO/MASTERED_BY");
			for (int j = 0; j < masters.length; j++) {
				String[] ms = masters[j].split("/");
				if (top_level_master.length() > 0) {
					if (ms[0].equals(top_level_master)) {
						return true;
					}
				} else if (masters[j].equals(master_name)) {
					return true;
				}
				// With no direct match, the entry's first segment names a module; if that module
				// is a bridge, the check recurses on it.
				jptf_2 bridge = get_child_by_path("SYSTEM/MODULE " + ms[0]);
				if (null != bridge && bridge.get_data_by_path("SYSTEM_BUILDER_INFO/Is_Bridge").equals("1")) {
					if (moduleIsMasteredBy(bridge, master_name, iter + 1)) {
						return true;
					}

				}
			}
		}
		return false;
	}

	/**
	 * For "A/B/SLAVE", resolves "A/B" and returns all its children named "SLAVE"; a path without
	 * '/' yields the single node, or an empty array if it is absent.
	 */
	public jptf_2[] get_children_by_path(String path) {
		String leaf = null;
		int lastSlash = path.lastIndexOf('/');
		if (lastSlash != -1) {
			leaf = path.substring(lastSlash + 1);
			path = path.substring(0, lastSlash);
		}

		jptf_2 child = get_child_by_path(path);
		if (child == null) {
			return new jptf_2[0];
		}
		if (leaf == null) {
			return new jptf_2[] { child };
		}

		List<jptf_2> children = new LinkedList<jptf_2>();
		int children_count = child.get_child_count();
		for (int i = 0; i < children_count; i++) {
			jptf_2 potential_match = child.get_child(i);
			if (potential_match.get_name().equals(leaf)) {
				children.add(potential_match);
			}
		}
		return children.toArray(new jptf_2[0]);
	}

	public String[] get_data_array_by_path(String path) {
		jptf_2[] children = get_children_by_path(path);
		if (children.length == 0) {
			return new String[0];
		}
		String[] ret = new String[children.length];
		for (int i = 0; i < children.length; i++) {
			ret[i] = children[i].get_data();
		}
		return ret;
	}
}

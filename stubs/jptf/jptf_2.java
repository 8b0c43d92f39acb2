// Stand-in for the outside PTF-file library (jptf), which can't be had: a small PTF reader
// with only the members that com.torrazo.ptf.SystemPTF and the GTF elements call.
package jptf;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * One node of a PTF tree. A section "NAME data { ... }" is a node with children; an assignment
 * "name = "value";" is a leaf whose data is the value without quotes; "#" to the end of the line
 * is a comment leaf.
 */
public class jptf_2 {
	public boolean m_is_file = false;

	private String m_name;
	private String m_data;
	private boolean m_is_comment = false;
	private final List<jptf_2> m_children = new ArrayList<jptf_2>();

	// parser state, used only while parse_file runs
	private String m_text;
	private int m_pos;
	private int m_line;
	private String m_file_name;

	public jptf_2(jptf_2 parent, String name, String data) {
		m_name = name;
		m_data = (data == null) ? "" : data;
		if (parent != null) {
			parent.m_children.add(this);
		}
	}

	/**
	 * Reads the file into this node's children. A missing file or a syntax error throws an
	 * Exception whose message names the file and the line.
	 */
	public boolean parse_file(String fileName) throws Exception {
		m_file_name = fileName;
		try {
			m_text = new String(Files.readAllBytes(Paths.get(fileName)));
		} catch (Exception e) {
			throw new Exception("cannot read PTF file \"" + fileName + "\": " + e);
		}
		m_pos = 0;
		m_line = 1;
		parse_body(this, false);
		m_text = null;
		return true;
	}

	private void parse_body(jptf_2 node, boolean in_section) throws Exception {
		while (true) {
			skip_space();
			if (m_pos >= m_text.length()) {
				if (in_section) {
					throw syntax_error("missing '}' for section " + node.m_name);
				}
				return;
			}
			char c = m_text.charAt(m_pos);
			if (c == '}') {
				if (!in_section) {
					throw syntax_error("unexpected '}'");
				}
				m_pos++;
				return;
			}
			if (c == '#') {
				int end = m_text.indexOf('\n', m_pos);
				end = (end < 0) ? m_text.length() : end;
				jptf_2 comment = new jptf_2(node, "#", m_text.substring(m_pos + 1, end).trim());
				comment.m_is_comment = true;
				m_pos = end;
				continue;
			}
			int start = m_pos;
			while (m_pos < m_text.length() && "{=};#".indexOf(m_text.charAt(m_pos)) < 0) {
				next();
			}
			String header = m_text.substring(start, m_pos).trim();
			if (m_pos >= m_text.length() || header.length() == 0
				|| (m_text.charAt(m_pos) != '{' && m_text.charAt(m_pos) != '=')) {
				throw syntax_error("expected '{' or '=' after \"" + header + "\"");
			}
			if (m_text.charAt(m_pos) == '{') {
				m_pos++;
				String[] parts = header.split("\\s+", 2);
				parse_body(new jptf_2(node, parts[0], parts.length > 1 ? parts[1] : ""), true);
			} else {
				m_pos++;
				new jptf_2(node, header, parse_value());
			}
		}
	}

	private String parse_value() throws Exception {
		skip_space();
		String value;
		if (m_pos < m_text.length() && m_text.charAt(m_pos) == '"') {
			int end = m_text.indexOf('"', m_pos + 1);
			if (end < 0) {
				throw syntax_error("unterminated string");
			}
			value = m_text.substring(m_pos + 1, end);
			// a quoted value may span lines
			while (m_pos <= end) {
				next();
			}
			skip_space();
		} else {
			int start = m_pos;
			while (m_pos < m_text.length() && ";\n".indexOf(m_text.charAt(m_pos)) < 0) {
				m_pos++;
			}
			value = m_text.substring(start, m_pos).trim();
		}
		if (m_pos >= m_text.length() || m_text.charAt(m_pos) != ';') {
			throw syntax_error("expected ';'");
		}
		m_pos++;
		return value;
	}

	private void next() {
		if (m_text.charAt(m_pos++) == '\n') {
			m_line++;
		}
	}

	private void skip_space() {
		while (m_pos < m_text.length() && Character.isWhitespace(m_text.charAt(m_pos))) {
			next();
		}
	}

	private Exception syntax_error(String message) {
		return new Exception("PTF syntax error in \"" + m_file_name + "\" line " + m_line + ": " + message);
	}

	public String get_name() {
		return m_name;
	}

	public String get_data() {
		return m_data;
	}

	public int get_child_count() {
		return m_children.size();
	}

	public jptf_2 get_child(int i) {
		return m_children.get(i);
	}

	public boolean is_comment() {
		return m_is_comment;
	}

	/**
	 * "/"-separated segments from this node: "NAME data" matches a child by name and data, a bare
	 * "NAME" the first child of that name. Null when nothing matches.
	 */
	public jptf_2 get_child_by_path(String path) {
		jptf_2 node = this;
		for (String segment : path.split("/")) {
			segment = segment.trim();
			if (segment.length() == 0) {
				continue;
			}
			String[] parts = segment.split("\\s+", 2);
			jptf_2 found = null;
			for (jptf_2 child : node.m_children) {
				if (!child.m_is_comment && child.m_name.equals(parts[0])
					&& (parts.length == 1 || child.m_data.equals(parts[1]))) {
					found = child;
					break;
				}
			}
			if (found == null) {
				return null;
			}
			node = found;
		}
		return node;
	}

	/**
	 * The data of the node at path, "" when there is none.
	 */
	public String get_data_by_path(String path) {
		jptf_2 node = get_child_by_path(path);
		return (node == null) ? "" : node.m_data;
	}
}

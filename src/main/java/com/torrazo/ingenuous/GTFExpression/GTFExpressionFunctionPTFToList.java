package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.ptf.SystemPTF;

import jptf.jptf_2;

/**
 * Loads a PTF file and returns, for each node at the given path, a list of its data followed by
 * its child tree.
 */
public class GTFExpressionFunctionPTFToList extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        // Takes exactly a PTF file path and a path within that file.
        if (list.size() != 2) {
            return invalidArgumentsError(GTFExpressionFunction.PTF_TO_LIST_FUNCTION_NAME);
        }

        GTFList rv = GTFList.getInstance();

        try {
            SystemPTF ptf = SystemPTF.new_systemptf_from_file_validated(list.get(0));
            jptf_2[] elements = ptf.get_children_by_path(list.get(1));

            for (int i = 0; i < elements.length; i++) {
                // Each entry holds the node's data and then the nested list of its children, which
                // is empty when it has none.
                GTFList tmp = GTFList.getInstance(elements[i].get_data());
                tmp.add(getList(elements[i]));
                rv.add(tmp);
            }
        } catch (Exception e) {
            // Any failure while loading or walking returns an error string and discards the
            // partial list.
            return error(GTFExpressionFunction.PTF_TO_LIST_FUNCTION_NAME, e.toString());
        }


        return (rv.toString());
    }

    /**
     * Builds one (name data) list per child, adding a third nested list only for children that
     * have children of their own.
     */
    private static GTFList getList(jptf_2 tree) {
        // a list to output
        GTFList rv = GTFList.getInstance();

        // Get the children
        for (int i = 0; i < tree.get_child_count(); i++) {
            // Get at the current child and create a list entry for it
            jptf_2 child = tree.get_child(i);
            GTFList curr = GTFList.getInstance(child.get_name(), child.get_data());

            // add recursive call to get children (if any) of this child
            if (child.get_child_count() > 0) {
                curr.add(getList(child));
            }

            // Finally, add the child we construct to the list
            rv.add(curr);
        }
        return (rv);
    }
}

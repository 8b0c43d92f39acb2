/*
 * Assigns a variable on the root element, so it is visible to every element unless a nearer
 * context shadows it. The value comes from one of three sources. With ptf_path and index="*", it
 * is a list built from the children of that PTF node. With ptf_path alone, it is the node's data.
 * Otherwise it is the to attribute evaluated as an expression. Missing or unsupported attributes
 * return error text instead of throwing.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFExpression.GTFExpression;
import com.torrazo.ingenuous.GTFList;
import com.torrazo.ingenuous.GTFVariable;

import jptf.jptf_2;

public class GTFElementSetVariable extends GTFElementGeneric
    implements GTFElement
{
    public GTFElementSetVariable() {}

    public StringBuffer generate()
    {
        String variableName = null;
        if(badAttributeValue(variableName = getAttributeValue("variable")))
            return missingAttributeError("set_variable", "variable");
        String variableValue = "";
        String ptfPath = null;
        if(!badAttributeValue(ptfPath = getAttributeValue("ptf_path")))
        {
            String index = null;
            if(!badAttributeValue(index = getAttributeValue("index")))
            {
                if(!index.equals("*"))
                    return error("set_variable", "only index attribute value \"*\" supported");
                jptf_2 jptf = getPTF().get_child_by_path(ptfPath);
                // If no node exists at that path, the value stays empty.
                if(jptf != null)
                    variableValue = getChildrenAsList(jptf);
            } else
            {
                variableValue = getPTF().get_data_by_path(ptfPath);
            }
        } else
        {
            String toValue = null;
            if(badAttributeValue(toValue = getAttributeValue("to")))
                return missingAttributeError("set_variable", "to");
            variableValue = GTFExpression.evaluate(toValue, getPTF());
        }
        getOldestParent().replaceVariable(GTFVariable.getInstance(variableName, variableValue));
        return new StringBuffer();
    }

    /**
     * Each non-comment leaf child becomes a pair of its name and its data with CR and LF removed.
     * Among children that have children of their own, only CONSTANTS is expanded, and each of its
     * entries gives its data paired with its value sub-path. All other nested children are
     * skipped.
     */
    private static String getChildrenAsList(jptf_2 jptf)
    {
        GTFList result = GTFList.getInstance();
        int childCount = jptf.get_child_count();
        for(int item = 0; item < childCount; item++)
        {
            jptf_2 child = jptf.get_child(item);
            if(!child.is_comment())
                if(child.get_child_count() == 0)
                {
                    result.add(GTFList.getInstance(child.get_name(), child.get_data().replaceAll("[\n\r]", "")));
                } else
                {
                    if(!child.get_name().equals("CONSTANTS"))
                        continue;
                    int subChildCount = child.get_child_count();
                    for(int subitem = 0; subitem < subChildCount; subitem++)
                    {
                        jptf_2 subChild = child.get_child(subitem);
                        result.add(GTFList.getInstance(subChild.get_data(), subChild.get_data_by_path("value")));
                    }

                }
        }

        return result.toString();
    }
}

/*
 * Finds the one element that an XPath selects in an XML document and returns that element's
 * attributes as a GTFList of name and value pairs, rendered by GTFList.toString. The document is
 * built from the first argument by a non-validating SAXBuilder, and the query in the second
 * argument runs through Jaxen's JDOMXPath. No match gives an empty string. Several matches, a
 * match that is not an element, or any exception all give an error string naming this function.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class GTFExpressionFunctionXPathAttributeList extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        if (list.size() != 2) {
            return invalidArgumentsError(GTFExpressionFunction.XPATH_ATTRIBUTE_LIST_FUNCTION_NAME);
        }

        // The false argument turns DTD validation off, so the document need not match any DTD.
        SAXBuilder builder = new SAXBuilder(false);
        builder.setDTDHandler(null);
        // External DTDs and entities are not loaded, so parsing never
        // reaches the network or other files.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        try {
            // SAXBuilder.build(String) takes a system ID, so the first argument names a file or
            // URI, not XML text.
            Document doc = builder.build(list.get(0));

            XPath xpath = new JDOMXPath(list.get(1));

            List result = xpath.selectNodes(doc);
            if (result.size() == 0) {
                return "";
            } else if (result.size() > 1) {
                return error(
                        GTFExpressionFunction.XPATH_ATTRIBUTE_LIST_FUNCTION_NAME,
                        "multiple matches not supported for \"" +
                        list.get(1) + "\"");
            } else {
                Object o = result.get(0);
                // XPath can select attributes, text or other results. These are not elements and
                // carry no attribute list, so they are rejected here.
                if (!(o instanceof Element)) {
                    return error(
                            GTFExpressionFunction.XPATH_ATTRIBUTE_LIST_FUNCTION_NAME,
                            "internal error from \"" + list.get(1) + "\"");
                } else {
                    Element e = (Element) o;
                    List a = e.getAttributes();
                    GTFList rv = GTFList.getInstance();
                    // Attributes are visited in JDOM's getAttributes order. An element without
                    // attributes yields an empty list.
                    for (int i = 0; i < a.size(); i++) {
                        Attribute tmp = (Attribute) a.get(i);
                        // Each entry is a two-item list holding the name and then the value.
                        // Example: <a x="1" y="2"/> gives two pairs, x with 1 and y with 2.
                        rv.add(GTFList.getInstance(tmp.getName(), tmp.getValue()));
                    }
                    return rv.toString();
                }
            }

        } catch (Exception e) {
            return error(GTFExpressionFunction.XPATH_ATTRIBUTE_LIST_FUNCTION_NAME, e.toString());
        }
    }
}

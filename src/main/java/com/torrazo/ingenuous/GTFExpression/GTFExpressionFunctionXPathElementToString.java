/*
 * Serializes the one element that an XPath selects back to XML text. The document is built from
 * the first argument by a non-validating SAXBuilder, and the query in the second argument runs
 * through Jaxen's JDOMXPath. No match gives an empty string. Several matches, a match that is not
 * an element, or any exception give an error string naming this function.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class GTFExpressionFunctionXPathElementToString extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        if (list.size() != 2) {
            return invalidArgumentsError(GTFExpressionFunction.XPATH_ELEMENT_TO_STRING_FUNCTION_NAME);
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
                        GTFExpressionFunction.XPATH_ELEMENT_TO_STRING_FUNCTION_NAME,
                        "multiple matches not supported for \"" +
                        list.get(1) + "\"");
            } else {
                Object o = result.get(0);
                // Attributes, text and other non-element results cannot be output as an element,
                // so they are rejected.
                if (!(o instanceof Element)) {
                    return error(
                            GTFExpressionFunction.XPATH_ELEMENT_TO_STRING_FUNCTION_NAME,
                            "internal error from \"" + list.get(1) + "\"");
                } else {
                    // A default XMLOutputter uses JDOM's raw format. Whitespace is kept as parsed
                    // and nothing is reindented, and the element is written with its attributes
                    // and all descendants.
                    XMLOutputter outp = new XMLOutputter();
                    return outp.outputString((Element) o);
                }
            }

        } catch (Exception e) {
            return error(GTFExpressionFunction.XPATH_ELEMENT_TO_STRING_FUNCTION_NAME, e.toString());
        }
    }
}

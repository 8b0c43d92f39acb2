/*
 * Parses an XML document with a non-validating SAXBuilder, runs the XPath given in the second
 * argument through Jaxen's JDOMXPath, and returns the single matching node as text through
 * xpathResultToString. No match gives an empty string. Several matches, or any exception from
 * parsing or querying, give an error string naming this function.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class GTFExpressionFunctionXPath extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        if (list.size() != 2) {
            return invalidArgumentsError(GTFExpressionFunction.XPATH_FUNCTION_NAME);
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
            // SAXBuilder.build(String) treats the argument as a system ID, so it names a file or
            // URI rather than holding XML text.
            Document doc = builder.build(list.get(0));

            XPath xpath = new JDOMXPath(list.get(1));

            List result = xpath.selectNodes(doc);
            if (result.size() == 0) {
                return "";
            } else if (result.size() > 1) {
                return error(
                        GTFExpressionFunction.XPATH_FUNCTION_NAME,
                        "multiple matches not supported for \"" +
                        list.get(1) + "\"");
            } else {
                return xpathResultToString(xpath, result.get(0));
            }

        } catch (Exception e) {
            return error(GTFExpressionFunction.XPATH_FUNCTION_NAME, e.toString());
        }
    }
}

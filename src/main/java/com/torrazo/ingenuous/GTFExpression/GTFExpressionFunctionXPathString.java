/*
 * Runs an XPath over XML supplied directly as the first argument's text and returns the single
 * match as text through xpathResultToString. Parsing uses a non-validating SAXBuilder, and the
 * query in the second argument runs through Jaxen's JDOMXPath. No match gives an empty string.
 * Several matches or any exception give an error string naming this function.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

import java.io.StringReader;
import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class GTFExpressionFunctionXPathString extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        if (list.size() != 2) {
            return invalidArgumentsError(GTFExpressionFunction.XPATH_STRING_FUNCTION_NAME);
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
            // Wrapping the argument in a StringReader makes build parse its characters as the
            // document itself, not as a file or URI. Example: <a><b>x</b></a> with /a/b selects
            // one element.
            Document doc = builder.build(new StringReader(list.get(0)));

            XPath xpath = new JDOMXPath(list.get(1));

            List result = xpath.selectNodes(doc);
            if (result.size() == 0) {
                return "";
            } else if (result.size() > 1) {
                // Only a single node can be handed to xpathResultToString, so more than one match
                // is reported rather than picked from.
                return error(
                        GTFExpressionFunction.XPATH_STRING_FUNCTION_NAME,
                        "multiple matches not supported for \"" +
                        list.get(1) + "\"");
            } else {
                return xpathResultToString(xpath, result.get(0));
            }

        } catch (Exception e) {
            return error(GTFExpressionFunction.XPATH_STRING_FUNCTION_NAME, e.toString());
        }
    }
}

package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

// Returns true if the xpath query matches anything in the document, false
// otherwise or if the document or query cannot be handled.
public class GTFExpressionFunctionXPathValid extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        if (list.size() != 2) {
            return invalidArgumentsError(GTFExpressionFunction.XPATH_FUNCTION_NAME);
        }

        SAXBuilder builder = new SAXBuilder(false);
        builder.setDTDHandler(null);
        // External DTDs and entities are not loaded, so parsing never
        // reaches the network or other files.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        try {
            // The first argument is read as a system ID, such as a file path or URL.
            Document doc = builder.build(list.get(0));

            XPath xpath = new JDOMXPath(list.get(1));

            List result = xpath.selectNodes(doc);
            // Any number of matches counts, so unlike the xpath function several matches are not
            // an error.
            if (result.size() > 0) {
                return GTFExpression.TRUE;
            } else {
                return GTFExpression.FALSE;
            }
        } catch (Exception e) {
            // Parse and query failures both turn into FALSE, so an unreadable file looks the same
            // as a query with no match.
            return GTFExpression.FALSE;
        }
    }
}

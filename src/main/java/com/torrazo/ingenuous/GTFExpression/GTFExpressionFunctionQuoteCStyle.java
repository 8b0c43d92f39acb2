/*
 * Renders each argument as a C-style literal through quoteCStyle and joins the literals with
 * commas and no spaces.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionQuoteCStyle extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();
        String rv = "";
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                rv = rv + ",";
            }
            rv = rv + quoteCStyle(list.get(i));
        }
        return rv.trim();
    }

    /**
     * Strings that Utilities.numeric accepts stay bare. One-character strings get single quotes,
     * and all others get double quotes. Example: 42, a and ab become 42,'a',"ab".
     */
    private static String quoteCStyle(String s) {
        String quote;
        if (Utilities.numeric(s)) {
            quote = "";
        } else if (s.length() == 1) {
            quote = "'";
        } else {
            quote = "\"";
        }
        return quote + s + quote;
    }
}

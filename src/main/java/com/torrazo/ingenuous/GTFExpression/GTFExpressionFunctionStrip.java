/*
 * Deletes every match of the regular expression in the second argument from the first, using
 * String.replaceAll. Example: a1b2 with [0-9] gives ab.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionStrip extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();
        if (list.size() != 2) {
            return invalidArgumentsError(GTFExpressionFunction.STRIP_FUNCTION_NAME);
        }
        String s = list.get(0);
        String p = list.get(1);

        return s.replaceAll(p, "");
    }
}

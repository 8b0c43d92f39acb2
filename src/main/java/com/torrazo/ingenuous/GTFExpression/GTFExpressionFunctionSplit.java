/*
 * Splits the first argument on the regular expression in the second and returns the field at the
 * zero-based index in the third.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionSplit extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();
        if (list.size() != 3) {
            return invalidArgumentsError(GTFExpressionFunction.SPLIT_FUNCTION_NAME);
        }
        String s = list.get(0);
        String regex = list.get(1);
        int offset = Utilities.parseInt(list.get(2));

        // String.split drops trailing empty fields. Example: "a,b,," split on "," has length 2, so
        // index 2 returns an empty string.
        String[] split = s.split(regex);

        if (offset < split.length) {
            return split[offset];
        } else {
            // Offset is past the last field. Return empty string.
            return "";
        }
    }
}

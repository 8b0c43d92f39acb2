/*
 * Parses the first argument as an int and rewrites it in the radix given by the second argument,
 * also parsed as an int.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionRadix extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();
        // Takes exactly two arguments, the value and then the target radix.
        if (list.size() != 2) {
            return invalidArgumentsError(GTFExpressionFunction.RADIX_FUNCTION_NAME);
        }
        return Utilities.intToString(
                Utilities.parseInt(list.get(0)),
                Utilities.parseInt(list.get(1)),
                8);
    }
}

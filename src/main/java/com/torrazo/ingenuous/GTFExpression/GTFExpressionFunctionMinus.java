/*
 * Subtracts every later argument from the first, all parsed as longs, and formats the difference
 * in the radix Utilities.stringRadix reports for the first argument.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionMinus extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        // Minus of nothing is an error.
        if (list.size() == 0) {
            return invalidArgumentsError(GTFExpressionFunction.MINUS_FUNCTION_NAME);
        }

        long rv = Utilities.parseLong(list.get(0));

        for (int i = 1; i < list.size(); i++) {
            rv -= Utilities.parseLong(list.get(i));
        }

        // Example: arguments 10 3 2 give 10-3-2 = 5. Only the first argument decides the output
        // radix.
        return Utilities.longToString(rv, Utilities.stringRadix(list.get(0)), 8);
    }
}

/*
 * Shifts the first argument left by the second, with both parsed as ints, and formats the result
 * in the first argument's radix.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionShiftLeft extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();
        if (list.size() != 2) {
            return invalidArgumentsError(GTFExpressionFunction.SHIFT_LEFT_FUNCTION_NAME);
        }

        // Both operands are int, so the shift is done in int arithmetic before widening to long.
        // Java uses only the low five bits of the shift count.
        long result = Utilities.parseInt(list.get(0)) << Utilities.parseInt(list.get(1));

        // Always cast the result to an int.
        return Utilities.intToString((int) result, Utilities.stringRadix(list.get(0)), 8);
    }
}

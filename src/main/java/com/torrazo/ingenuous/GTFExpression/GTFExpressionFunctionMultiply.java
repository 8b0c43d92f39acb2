/*
 * Multiplies all arguments into a double product. If any argument's radix is reported as 16, the
 * product is printed in radix 16; otherwise it is printed in radix 10.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionMultiply extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        // Multiply of nothing is an error.
        if (list.size() == 0) {
            return invalidArgumentsError(GTFExpressionFunction.MULTIPLY_FUNCTION_NAME);
        }

        // Starting at 1.0 means the first multiplication leaves the first argument's value
        // unchanged.
        double rv = 1.0;
        // This acts as a flag: once any argument sets it, it stays set for the rest of the loop.
        int hex = 0;
        for (int i = 0; i < list.size(); i++) {

            // Note: longs and integers are treated the same
            if (Utilities.stringRadix(list.get(i)) == 16) {
                hex = 1;
                // Radix-16 arguments go through parseLong rather than Double.parseDouble, and the
                // long is widened into the double product.
                rv *= Utilities.parseLong(list.get(i));
            } else {
                rv *= Double.parseDouble(list.get(i));
            }
        }

        return Utilities.doubleToString(rv, hex != 0 ? 16 : 10, 8);
    }
}

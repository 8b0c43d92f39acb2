/*
 * Returns TRUE only when there is at least one argument and Utilities.numeric accepts every
 * argument. Otherwise it returns FALSE.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionNumeric extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        // For numeric, no argument means false, not error.
        if (list.size() == 0) {
            return GTFExpression.FALSE;
        }

        for (int i = 0; i < list.size(); i++) {
            if (!Utilities.numeric(list.get(i))) {
                // Stops at the first failure. Example: arguments 1 x 2 return FALSE at x, and 2 is
                // never checked.
                return GTFExpression.FALSE;
            }
        }

        return GTFExpression.TRUE;
    }
}

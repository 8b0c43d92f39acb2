/*
 * Returns the current time in milliseconds since the Unix epoch as decimal text. Any argument at
 * all is an invalid-arguments error.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionTimeInMS extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();
        if (list.size() > 0) {
            return invalidArgumentsError(GTFExpressionFunction.TIME_IN_MS_FUNCTION_NAME);
        }

        return Long.toString(System.currentTimeMillis());
    }
}

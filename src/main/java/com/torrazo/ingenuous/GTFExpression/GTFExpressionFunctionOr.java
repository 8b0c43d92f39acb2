package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

/**
 * <p>Or</p>
 */
public class GTFExpressionFunctionOr extends GTFExpressionFunction {

    /**
     * <p>Function to evaluate arguments to a boolean</p>
     * <p>Function accepts any number of arguments and returns true if any are true</p>
     * @return Returns "true" if any arguments are true
     */
    public String evaluate() {

        GTFList arguments = argumentsAsList();

        // "or" requires at least one argument
        if (arguments.size() < 1) {
            // Unlike not and numeric, an empty or gives an error rather than a boolean.
            return invalidArgumentsError(GTFExpressionFunction.OR_FUNCTION_NAME);
        }

        // Return true if any arguments are true
        for (int i = 0; i < arguments.size(); i++) {
            // Stops at the first true argument, so later arguments are not examined.
            if (GTFExpression.isTrue(arguments.get(i))) {
                return GTFExpression.TRUE;
            }
        }

        // Reached only when isTrue rejected every argument.
        return GTFExpression.FALSE;
    }
}

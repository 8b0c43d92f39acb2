package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionVersionSupported extends GTFExpressionFunction {
    // Engine version that this function reports as supported.
    public static String ENGINE_VERSION = "1.1";

    // Returns true if the single argument equals the engine version.
    public String evaluate() {
        GTFList list = argumentsAsList();

        if (list.size() != 1) {
            return invalidArgumentsError(GTFExpressionFunction.VERSION_SUPPORTED_FUNCTION_NAME);
        }

        // Exact string match only: "1.1.0" or "1.10" does not count as supported.
        if (list.get(0).equals(ENGINE_VERSION)) {
            return GTFExpression.TRUE;
        }

        return GTFExpression.FALSE;
    }
}

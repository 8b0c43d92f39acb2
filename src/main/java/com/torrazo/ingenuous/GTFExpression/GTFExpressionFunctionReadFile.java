/*
 * Returns the contents of the file named by the single argument, read with
 * Utilities.readFileToString. Any exception becomes an error string naming this function.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionReadFile extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        // Any count other than one argument, the file name, is an invalid-arguments error.
        if (list.size() != 1) {
            return invalidArgumentsError(GTFExpressionFunction.READ_FILE_FUNCTION_NAME);
        }

        try {
            return Utilities.readFileToString(list.get(0), 10000);
        } catch (Exception e) {
            return error(GTFExpressionFunction.READ_FILE_FUNCTION_NAME, e.toString());
        }
    }
}

/*
 * Passes the first two arguments to SystemPTF.moduleIsMasteredBy and maps the boolean to TRUE or
 * FALSE. If a third argument is given, it names a PTF file that is loaded and validated for this
 * one query. Otherwise the PTF from getPTF is used.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.ptf.SystemPTF;

// Checks mastering of a module by a bus master.
public class GTFExpressionFunctionPTFModuleMasteredBy extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        int size = list.size();
        // Accepts two or three arguments: two names, plus an optional PTF file. Any other count is
        // an invalid-arguments error.
        if (size < 2 || size > 3) {
            return invalidArgumentsError(GTFExpressionFunction.PTF_MODULE_IS_MASTERED_BY_FUNCTION_NAME);
        }

        // If no PTF is passed, the current engine PTF is used.
        SystemPTF ptf;
        if (size == 3) {
            try {
                // Any exception from loading or validating the file is returned as an error string
                // naming this function instead of being thrown.
                ptf = SystemPTF.new_systemptf_from_file_validated(list.get(2));
            } catch (Exception e) {
                return error(GTFExpressionFunction.PTF_MODULE_IS_MASTERED_BY_FUNCTION_NAME, e.toString());
            }
        } else {
            ptf = getPTF();
        }

        if (ptf.moduleIsMasteredBy(list.get(0), list.get(1))) {
            return GTFExpression.TRUE;
        } else {
            return GTFExpression.FALSE;
        }
    }
}

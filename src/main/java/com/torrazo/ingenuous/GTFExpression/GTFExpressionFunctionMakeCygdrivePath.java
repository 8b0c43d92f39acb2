/*
 * Passes each argument through Utilities.getCygdrivePath and joins the converted paths with single
 * spaces. With no arguments the result is an empty string.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionMakeCygdrivePath extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();
        String rv = "";
        for (int i = 0; i < list.size(); i++) {
            rv = rv + " " + Utilities.getCygdrivePath(list.get(i));
        }
        return rv.trim();
    }
}

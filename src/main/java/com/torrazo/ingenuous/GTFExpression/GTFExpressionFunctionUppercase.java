/*
 * Uppercasing uses String.toUpperCase, so it follows the default locale's rules.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionUppercase extends GTFExpressionFunction {
    // Uppercases each argument and joins them with spaces.
    public String evaluate() {
        GTFList list = argumentsAsList();
        String rv = "";

        for (int i = 0; i < list.size(); i++) {
            rv = rv + list.get(i).toUpperCase() + " ";
        }

        // Trimming removes the trailing space added after the last argument. No arguments give an
        // empty string.
        rv = rv.trim();
        return (rv);
    }
}

/*
 * Returns the argument text exactly as arguments() gives it, without splitting it into a list
 * first.
 */
package com.torrazo.ingenuous.GTFExpression;

public class GTFExpressionFunctionNoEval extends GTFExpressionFunction {
    public String evaluate() {
        return arguments();
    }
}

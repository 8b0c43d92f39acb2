/*
 * Renders the argument list with GTFList.toOutputString and returns that text.
 */
package com.torrazo.ingenuous.GTFExpression;

public class GTFExpressionFunctionListToText extends GTFExpressionFunction {
	public GTFExpressionFunctionListToText() {
		;
	}

	public String evaluate() {
		return argumentsAsList().toOutputString();
	}
}

/*
 * Strict descending check: each argument must exceed the next one, compared numerically for
 * integer pairs, so 3,2,1 yields "1".
 */
package com.torrazo.ingenuous.GTFExpression;

public class GTFExpressionFunctionGreaterThan extends GTFExpressionFunctionAbstractCompare {
	public GTFExpressionFunctionGreaterThan() {
		;
	}

	public String functionName() {
		return GTFExpressionFunction.GREATER_THAN_FUNCTION_NAME;
	}

	public boolean operator(int a, int b) {
		return a > b;
	}
}

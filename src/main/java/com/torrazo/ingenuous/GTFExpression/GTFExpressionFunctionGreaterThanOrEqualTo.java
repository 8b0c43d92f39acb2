/*
 * Non-increasing check through the shared comparison loop. Equal neighbours pass, so 3,3,1 yields
 * "1".
 */
package com.torrazo.ingenuous.GTFExpression;

public class GTFExpressionFunctionGreaterThanOrEqualTo extends GTFExpressionFunctionAbstractCompare {
	public GTFExpressionFunctionGreaterThanOrEqualTo() {
		;
	}

	public String functionName() {
		return GTFExpressionFunction.GREATER_THAN_OR_EQUAL_TO_FUNCTION_NAME;
	}

	public boolean operator(int a, int b) {
		return a >= b;
	}
}

/*
 * Strict ascending check through the shared comparison loop; "1","2","10" passes as integers, even
 * though "10" sorts before "2" as text.
 */
package com.torrazo.ingenuous.GTFExpression;

public class GTFExpressionFunctionLessThan extends GTFExpressionFunctionAbstractCompare {
	public GTFExpressionFunctionLessThan() {
		;
	}

	public String functionName() {
		return GTFExpressionFunction.LESS_THAN_FUNCTION_NAME;
	}

	public boolean operator(int a, int b) {
		return a < b;
	}
}

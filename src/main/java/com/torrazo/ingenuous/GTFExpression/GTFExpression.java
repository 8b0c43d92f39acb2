/*
 * Evaluates an expression string: GTFExpressionFunction.getInstance picks a function object for
 * the trimmed text, and that object gets the SystemPTF before evaluate runs. Text with no matching
 * function comes back untrimmed.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ptf.SystemPTF;

public class GTFExpression {
	public static String TRUE = "1";
	public static String FALSE = "0";

	private GTFExpression() {
		;
	}

	public static String evaluate(String expr, SystemPTF ptf) {
		GTFExpressionFunction expressionFunction = GTFExpressionFunction.getInstance(expr.trim());
		if (null != expressionFunction) {
			expressionFunction.setPTF(ptf);
			return expressionFunction.evaluate();
		} else {
			return expr;
		}
	}

	public static String evaluate(String expr) {
		return GTFExpression.evaluate(expr, null);
	}

	public static boolean isTrue(String expr) {
		expr = expr.trim();
		// Blank text, "0" and undefined-variable messages count as false; anything else, such as
		// "no", counts as true.
		return (expr.length() != 0)
		&&	(!expr.equals(FALSE))
		&&	(!expr.matches("UNDEFINED VARIABLE .+"));
	}
}

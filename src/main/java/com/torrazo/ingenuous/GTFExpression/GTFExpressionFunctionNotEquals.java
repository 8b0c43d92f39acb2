package com.torrazo.ingenuous.GTFExpression;

public class GTFExpressionFunctionNotEquals extends GTFExpressionFunction {
	public GTFExpressionFunctionNotEquals() {
		;
	}

	/**
	 * The negation of eq under eq's own rule: integers compare as integers when every argument is
	 * one, anything else as exact strings.
	 */
	public String evaluate() {
		if (argumentsAsList().size() < 2) {
			return invalidArgumentsError(NOT_EQUALS_FUNCTION_NAME);
		}

		String equals = GTFExpression.evaluate(EQUALS_FUNCTION_NAME + "(" + arguments() + ")", getPTF());
		return GTFExpression.isTrue(equals) ? GTFExpression.FALSE : GTFExpression.TRUE;
	}
}

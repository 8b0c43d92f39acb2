package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionIn extends GTFExpressionFunction {
	public GTFExpressionFunctionIn() {
		;
	}

	/**
	 * in(value, a, b, ...) is true when value equals one of the later arguments.
	 */
	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() < 2) {
			return invalidArgumentsError(IN_FUNCTION_NAME);
		}

		for (int i = 1; i < argList.size(); i++) {
			if (argList.get(i).equals(argList.get(0))) {
				return GTFExpression.TRUE;
			}
		}
		return GTFExpression.FALSE;
	}
}

/*
 * Logical AND over the arguments. It returns "1" unless an argument fails GTFExpression.isTrue,
 * and then "0". Scanning stops at the first false argument, and an empty argument list is an
 * error.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionAnd extends GTFExpressionFunction {
	public GTFExpressionFunctionAnd() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() < 1) {
			return invalidArgumentsError(AND_FUNCTION_NAME);
		}

		boolean isTrue = true;
		for (int i = 0; i < argList.size(); i++) {
			String arg = argList.get(i);
			if (!GTFExpression.isTrue(arg)) {
				isTrue = false;
				break;
			}
		}

		return isTrue ? GTFExpression.TRUE : GTFExpression.FALSE;
	}
}

/*
 * Parses the first argument as a list and returns "1" when GTFList.contains finds the second
 * argument in it, "0" otherwise. Exactly two arguments are required.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionListContains extends GTFExpressionFunction {
	public GTFExpressionFunctionListContains() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() != 2) {
			return invalidArgumentsError(LIST_CONTAINS_FUNCTION_NAME);
		}

		GTFList list = GTFList.getInstance(argList.get(0));

		if (list.contains(argList.get(1))) {
			return GTFExpression.TRUE;
		} else {
			return GTFExpression.FALSE;
		}
	}
}

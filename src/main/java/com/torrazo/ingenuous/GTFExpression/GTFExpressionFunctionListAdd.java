/*
 * Parses the first argument as a list, appends each later argument as one element with
 * GTFList.add, and returns the list's string form. At least one argument is required.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionListAdd extends GTFExpressionFunction {
	public GTFExpressionFunctionListAdd() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() < 1) {
			return invalidArgumentsError(LIST_ADD_FUNCTION_NAME);
		} else {
			GTFList result = GTFList.getInstance(argList.get(0));
			for (int i = 1; i < argList.size(); i++) {
				String currentArg = argList.get(i);
				result.add(currentArg);
			}

			return result.toString();
		}
	}
}

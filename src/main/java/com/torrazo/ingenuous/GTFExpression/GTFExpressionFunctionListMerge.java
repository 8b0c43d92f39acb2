/*
 * Parses every argument as a list and merges each later one into the first with GTFList.merge, in
 * argument order, then returns the combined string form. A single argument is returned
 * reformatted.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionListMerge extends GTFExpressionFunction {
	public GTFExpressionFunctionListMerge() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() < 1) {
			return invalidArgumentsError(LIST_MERGE_FUNCTION_NAME);
		} else {
			GTFList result = GTFList.getInstance(argList.get(0));
			for (int i = 1; i < argList.size(); i++) {
				GTFList currentArg = GTFList.getInstance(argList.get(i));
				result.merge(currentArg);
			}

			return result.toString();
		}
	}
}

/*
 * Replaces the element at a parsed index in the list from the first argument with the third
 * argument, and returns the updated list's string form. Exactly three arguments are needed.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionListSet extends GTFExpressionFunction {
	public GTFExpressionFunctionListSet() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() != 3) {
			return invalidArgumentsError(LIST_SET_FUNCTION_NAME);
		}

		// Get the list
		GTFList list = GTFList.getInstance(argList.get(0));
		list.set(Utilities.parseInt(argList.get(1)), argList.get(2));
		return list.toString();
	}
}

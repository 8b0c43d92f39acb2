/*
 * Returns the element at a parsed index in the list from the first argument; exactly two arguments
 * are required.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionListGet extends GTFExpressionFunction {
	public GTFExpressionFunctionListGet() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() != 2) {
			return invalidArgumentsError(LIST_GET_FUNCTION_NAME);
		}

		GTFList list = GTFList.getInstance(argList.get(0));
		int index = Utilities.parseInt(argList.get(1));
		try {
			return list.get(index);
		} catch (IndexOutOfBoundsException e) {
			return "";
		}
	}
}

/*
 * Position of the second argument in the list given as the first. An optional third argument is
 * parsed as an integer and passed to GTFList.indexOf as a second parameter, and the result comes
 * back as text.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionListIndexOf extends GTFExpressionFunction {
	public GTFExpressionFunctionListIndexOf() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() != 2 && argList.size() != 3) {
			return invalidArgumentsError(LIST_INDEX_OF_FUNCTION_NAME);
		}

		GTFList list = GTFList.getInstance(argList.get(0));

		if (argList.size() == 2) {
			return Utilities.intToString(list.indexOf(argList.get(1)));
		} else {
			return Utilities.intToString(list.indexOf(argList.get(1), Utilities.parseInt(argList.get(2))));
		}
	}
}

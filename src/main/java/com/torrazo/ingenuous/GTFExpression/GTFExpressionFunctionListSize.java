/*
 * Counts list elements, returning "0" when there are no arguments.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionListSize extends GTFExpressionFunction {
	public GTFExpressionFunctionListSize() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();

		if ((argList.size() == 0)) {
			return "0";
		}

		// With several arguments, the arguments themselves are counted, so "a","b","c" gives "3".
		if ((argList.size() > 1)) {
			return Utilities.intToString(argList.size());
		}

		if ((argList.size() != 1))  {
			return invalidArgumentsError(LIST_SIZE_FUNCTION_NAME);
		}

		// A single argument is taken with getQuoted and re-parsed as a list, so the count is of
		// its own elements.
		return Utilities.intToString(GTFList.getInstance(argList.getQuoted(0)).size());
	}
}

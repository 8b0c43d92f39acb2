/*
 * Converts each argument from milliseconds to seconds by parsing it as a long and dividing by
 * 1000.0, so "1500" becomes 1.5 before formatting.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionMSToSeconds extends GTFExpressionFunction {
	public GTFExpressionFunctionMSToSeconds() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();

		if ((argList.size() == 0))  {
			return invalidArgumentsError(MS_TO_SECONDS_FUNCTION_NAME);
		}

		GTFList result = GTFList.getInstance();
		for (int i = 0; i < argList.size(); i++) {
			result.add(Utilities.doubleToString(Utilities.parseLong(argList.get(i))/1000.0));
		}

		// A single argument returns its value directly, while several are returned as a list
		// string.
		return result.size() == 1 ? result.get(0) : result.toString();
	}
}

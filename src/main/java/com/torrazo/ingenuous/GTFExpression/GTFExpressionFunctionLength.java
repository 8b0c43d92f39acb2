/*
 * Character count of a single argument, so "abc" gives "3". No arguments gives "0", and more than
 * one argument is an error.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionLength extends GTFExpressionFunction {
	public GTFExpressionFunctionLength() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();

		if ((argList.size() == 0)) {
			return "0";
		}

		if ((argList.size() != 1))  {
			return invalidArgumentsError(LENGTH_FUNCTION_NAME);
		}

		return Utilities.intToString(argList.get(0).length());
	}
}

/*
 * Bitwise AND of all arguments parsed as integers, formatted by Utilities.intToString with 16 and
 * 8. A single argument is only reformatted, and an empty list yields the invalid-arguments error.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionBitwiseAnd extends GTFExpressionFunction {
	public GTFExpressionFunctionBitwiseAnd() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (0 == argList.size()) {
			return invalidArgumentsError(BITWISE_AND_FUNCTION_NAME);
		}

		int result = Utilities.parseInt(argList.get(0));

		for (int i = 1; i < argList.size(); i++) {
			result &= Utilities.parseInt(argList.get(i));
		}

		return Utilities.intToString(result, 16, 8);
	}
}

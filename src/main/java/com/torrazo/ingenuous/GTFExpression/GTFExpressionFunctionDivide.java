/*
 * Divides the first argument by each later one in turn as doubles. Arguments that
 * Utilities.stringRadix reports as base 16 are parsed with parseInt, and any such argument
 * switches the output to base 16.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionDivide extends GTFExpressionFunction {
	public GTFExpressionFunctionDivide() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (0 == argList.size()) {
			return invalidArgumentsError(DIVIDE_FUNCTION_NAME);
		}
		boolean hex = false;
		double result = 1.0;
		for (int i = 0; i < argList.size(); i++) {
			// For "10","4", result becomes 10.0 and then 2.5 before formatting in base 10. A zero
			// divisor gives infinity rather than an exception, because result is a double.
			if (Utilities.stringRadix(argList.get(i)) == 16) {
				hex = true;
				if (0 == i) {
					result = Utilities.parseInt(argList.get(i));
				} else {
					result /= Utilities.parseInt(argList.get(i));
				}
			} else {
				if (0 == i) {
					result = Double.parseDouble(argList.get(i));
				} else {
					result /= Double.parseDouble(argList.get(i));
				}
			}
		}
		return Utilities.doubleToString(result, hex ? 16 : 10, 8);
	}
}

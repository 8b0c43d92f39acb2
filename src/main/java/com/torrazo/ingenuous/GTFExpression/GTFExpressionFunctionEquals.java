/*
 * Tests that all of at least two arguments are equal, returning "1" or "0".
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.AltString;

public class GTFExpressionFunctionEquals extends GTFExpressionFunction {
	public GTFExpressionFunctionEquals() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() < 2) {
			return invalidArgumentsError(EQUALS_FUNCTION_NAME);
		}

		// Integer comparison applies only when every argument passes AltString.stringIsInt; if
		// even one does not, all arguments are compared as exact strings.
		boolean isInt = true;
		for (int i = 0; i < argList.size(); i++) {
			if (!AltString.stringIsInt(argList.get(i))) {
				isInt = false;
				break;
			}
		}

		boolean isTrue = true;
		String lastString = argList.get(0);
		int lastInt = AltString.stringToInt(lastString);

		// Each later argument is compared against the first, because lastString and lastInt are
		// never advanced; for equality this gives the same answer as chaining.
		for (int i = 1; i < argList.size(); i++) {
			String current = argList.get(i);
			if (isInt) {
				int currentInt = AltString.stringToInt(current);
				if (lastInt != currentInt) {
					isTrue = false;
					break;
				}
			} else {
				if (!current.equals(lastString)) {
					isTrue = false;
					break;
				}
			}
		}

		return isTrue ? GTFExpression.TRUE : GTFExpression.FALSE;
	}
}

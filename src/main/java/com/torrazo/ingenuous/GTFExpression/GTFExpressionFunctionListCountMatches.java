/*
 * Counts the elements of the list in the first argument that match the regular expression in the
 * second, and returns the count as text.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionListCountMatches extends GTFExpressionFunction {
	public GTFExpressionFunctionListCountMatches() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() != 2) {
			return invalidArgumentsError(LIST_COUNT_MATCHES_FUNCTION_NAME);
		}

		int count = 0;
		GTFList list = GTFList.getInstance(argList.get(0));
		String regex = argList.get(1);
		for (int i = 0; i < list.size(); i++) {
			// String.matches needs the whole element to match, so "ab" is not counted for the
			// pattern "a".
			if (list.get(i).matches(regex)) {
				count++;
			}
		}

		return Utilities.intToString(count);
	}
}

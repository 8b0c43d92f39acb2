/*
 * Checks whether a number, parsed as a long, lies in any range of a list whose elements are
 * themselves two-element lists of start and end.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionListRangesContain extends GTFExpressionFunction {
	public GTFExpressionFunctionListRangesContain() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() != 2) {
			return invalidArgumentsError(LIST_RANGES_CONTAIN_FUNCTION_NAME);
		}

		GTFList list = GTFList.getInstance(argList.get(0));
		long candidate = Utilities.parseLong(argList.get(1));
		for (int i = 0; i < list.size(); i++) {
			GTFList range = GTFList.getInstance(list.get(i));
			if (range.size() != 2) {
				// An element that is not a pair makes the whole call an error, but only if no
				// earlier range has already matched.
				return invalidArgumentsError(LIST_RANGES_CONTAIN_FUNCTION_NAME);
			} else {
				// The start is inclusive and the end exclusive: for the range 10 20, candidate 10
				// gives "1" and candidate 20 does not.
				if (candidate >= Utilities.parseLong(range.get(0))
				&&	candidate < Utilities.parseLong(range.get(1))) {
					return GTFExpression.TRUE;
				}
			}
		}
		return GTFExpression.FALSE;
	}
}

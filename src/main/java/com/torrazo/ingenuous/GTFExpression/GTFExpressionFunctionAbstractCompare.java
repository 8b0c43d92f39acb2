/*
 * Chained comparison shared by the ordering functions. Subclasses supply operator and
 * functionName, and evaluate tests each adjacent pair of arguments, stopping at the first pair
 * that fails.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public abstract class GTFExpressionFunctionAbstractCompare extends GTFExpressionFunction {
	public abstract boolean operator(int a, int b);
	public abstract String functionName();

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() < 2) {
			return invalidArgumentsError(functionName());
		}

		boolean isTrue = true;
		String last = argList.get(0);

		for (int i = 1; i < argList.size(); i++) {
			String current = argList.get(i);
			boolean result;

			if (Utilities.isInteger(last) && Utilities.isInteger(current)) {
				result = this.operator(Utilities.parseInt(last), Utilities.parseInt(current));
			} else {
				// A pair with any non-integer compares as text: the sign of compareTo is tested
				// against 0, so "a","b" becomes operator(-1, 0).
				result = this.operator((last.compareTo(current)), 0);
			}
			if (!result) {
				isTrue = false;
				break;
			}
			last = current;
		}

		return isTrue ? GTFExpression.TRUE : GTFExpression.FALSE;
	}
}

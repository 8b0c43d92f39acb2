/*
 * Regex replace with exactly three arguments in the order pattern, replacement, subject; for
 * example, "a+","x","baab" gives "bxb".
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionGrepReplaceAll extends GTFExpressionFunction {
	public GTFExpressionFunctionGrepReplaceAll() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() != 3) {
			return invalidArgumentsError(GREP_REPLACE_FUNCTION_NAME);
		}

		return argList.get(2).replaceAll(argList.get(0), argList.get(1));
	}
}

/*
 * Lowercases each argument and joins the results with single spaces. The final trim drops the
 * trailing space, and no arguments gives empty text.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionLowercase extends GTFExpressionFunction {
	public GTFExpressionFunctionLowercase() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();

		String result = "";
		for (int i = 0; i < argList.size(); i++) {
			result += argList.get(i).toLowerCase() + " ";
		}
		return result.trim();
	}
}

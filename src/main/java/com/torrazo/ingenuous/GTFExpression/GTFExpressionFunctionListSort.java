/*
 * Sorts with GTFList.sort. One argument is parsed as a list and sorted, several arguments are
 * sorted as they stand, and no arguments gives empty text.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

public class GTFExpressionFunctionListSort extends GTFExpressionFunction {
	public GTFExpressionFunctionListSort() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();

		if (0 == argList.size()) {
			return "";
		}

		GTFList list = argList;
		if (argList.size() == 1) {
			list = GTFList.getInstance(argList.get(0));
		}

		list.sort();

		return list.toReturnString();
	}
}

/*
 * Maps each argument to its last path element through File.getName without touching the file
 * system, so "dir/a.txt" becomes "a.txt". Results are joined with toReturnString.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

import java.io.File;

public class GTFExpressionFunctionFilenameOnly extends GTFExpressionFunction {
	public GTFExpressionFunctionFilenameOnly() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();

		GTFList result = GTFList.getInstance();

		for (int i = 0; i < argList.size(); i++) {
			File file = new File(argList.get(i));
			result.add(file.getName());
		}

		return result.toReturnString();
	}
}

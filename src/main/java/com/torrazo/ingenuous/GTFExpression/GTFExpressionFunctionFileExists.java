package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

import java.io.File;

public class GTFExpressionFunctionFileExists extends GTFExpressionFunction {
	public GTFExpressionFunctionFileExists() {
		;
	}

	/**
	 * True when the single argument names an existing file or folder.
	 */
	public String evaluate() {
		GTFList argList = argumentsAsList();
		if (argList.size() != 1) {
			return invalidArgumentsError(FILE_EXISTS_FUNCTION_NAME);
		}

		return new File(argList.get(0)).exists() ? GTFExpression.TRUE : GTFExpression.FALSE;
	}
}

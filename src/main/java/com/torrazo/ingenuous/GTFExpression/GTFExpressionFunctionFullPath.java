/*
 * Resolves each argument to its canonical path and turns backslashes into forward slashes. An
 * IOException for one argument puts an error string in that slot, while the other arguments still
 * resolve.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

import java.io.File;
import java.io.IOException;

public class GTFExpressionFunctionFullPath extends GTFExpressionFunction {
	public GTFExpressionFunctionFullPath() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();

		GTFList result = GTFList.getInstance();

		for (int i = 0; i < argList.size(); i++) {
			File file = new File(argList.get(i));
			try {
				result.add(file.getCanonicalPath().replaceAll("\\\\", "/"));
			} catch (IOException e) {
				result.add(error(FULL_PATH_FUNCTION_NAME, e.toString()));
			}
		}

		return result.toReturnString();
	}
}

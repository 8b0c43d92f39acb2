package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

import java.io.File;

public class GTFExpressionFunctionDirectoryOnly extends GTFExpressionFunction {
	public GTFExpressionFunctionDirectoryOnly() {
		;
	}

	public String evaluate() {
		GTFList argList = argumentsAsList();

		GTFList result = GTFList.getInstance();

		for (int i = 0; i < argList.size(); i++) {
			File file = new File(argList.get(i));
			// Only existing files become their parent directory with forward slashes, "." for
			// one named without a directory; other arguments, directories included, pass
			// through unchanged.
			if (file.isFile()) {
				result.add(null == file.getParent() ? "." : file.getParent().replaceAll("\\\\", "/"));
			} else {
				result.add(argList.get(i));
			}
		}

		return result.toReturnString();
	}
}

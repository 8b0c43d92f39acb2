/*
 * Does the same matching as the string grep, but the subject is a file's text. getFileMatcher
 * reads the named file with Utilities.readFileToString and compiles the pattern. Two arguments
 * (pattern, file) test for a whole-file match, and three (pattern, group, file) return a capture
 * group, or empty text when there is no match.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GTFExpressionFunctionGrepFile extends GTFExpressionFunction {
	public GTFExpressionFunctionGrepFile() {
		;
	}

	public String evaluate() {
		String result;
		GTFList argList = argumentsAsList();

		switch (argList.size()) {
			case 2:
				try {
					String patternString = argList.get(0);
					Matcher matcher = getFileMatcher(argList.get(1), patternString);
					result = matcher.matches() ? GTFExpression.TRUE : GTFExpression.FALSE;
				} catch (Exception e) {
					// Read, pattern and group errors are caught here and returned as an error
					// string under the read-file function name; they do not propagate.
					return error(READ_FILE_FUNCTION_NAME, e.toString());
				}
			break;

			case 3:
				// The group number is parsed outside the try block, so only errors from reading
				// and matching reach the catch below.
				int group = Utilities.parseInt(argList.get(1));
				try {
					String patternString = argList.get(0);
					Matcher matcher = getFileMatcher(argList.get(2), patternString);
					result = "";
					if (matcher.matches()) {
						result = matcher.group(group);
					}
				} catch (Exception e) {
					return error(READ_FILE_FUNCTION_NAME, e.toString());
				}
			break;

			default:
				result = invalidArgumentsError(GREP_FUNCTION_NAME);
			break;
		}

		return result;
	}

	/**
	 * DOTALL lets '.' span the line breaks in multi-line file content.
	 */
	private static Matcher getFileMatcher(String fileName, String patternString) throws IOException {
		String subject = Utilities.readFileToString(fileName, 10000);
		Pattern pattern = Pattern.compile(patternString, Pattern.DOTALL);
		return pattern.matcher(subject);
	}
}

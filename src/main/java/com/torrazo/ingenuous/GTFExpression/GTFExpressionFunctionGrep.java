/*
 * Regular-expression match over a string. Two arguments (pattern, subject) give "1" or "0" for a
 * whole-string match. Three arguments (pattern, group, subject) return that capture group, or
 * empty text when the subject does not match.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GTFExpressionFunctionGrep extends GTFExpressionFunction {
	public GTFExpressionFunctionGrep() {
		;
	}

	public String evaluate() {
		String result;
		GTFList argList = argumentsAsList();
		switch (argList.size()) {
			case 2:
				String patternString = argList.get(0);
				// String.matches needs the pattern to cover the whole subject and does not use
				// DOTALL, so '.' stops at line breaks here, unlike in the three-argument form.
				result = argList.get(1).matches(patternString) ? GTFExpression.TRUE : GTFExpression.FALSE;
			break;

			case 3:
				patternString = argList.get(0);
				int group = Utilities.parseInt(argList.get(1));
				String subject = argList.get(2);

				Pattern pattern = Pattern.compile(patternString, Pattern.DOTALL);
				Matcher matcher = pattern.matcher(subject);
				result = "";
				if (matcher.matches()) {
					// A group that took no part in the match yields null, and a group number out
					// of range throws from Matcher.group.
					result = matcher.group(group);
				}
			break;

			default:
				result = invalidArgumentsError(GREP_FUNCTION_NAME);
			break;
		}

		return result;
	}
}

package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;

// Negates each argument and returns the results separated by spaces.
public class GTFExpressionFunctionNot extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();

        // "(not)" with no arguments means that nothing is true.
        if (list.size() == 0) {
            return GTFExpression.TRUE;
        }

        String rv = "";
        for (int i = 0; i < list.size(); i++) {
            // Every result is preceded by a space and the final trim drops the leading one, so
            // (not true false) yields FALSE then TRUE.
            rv += " ";
            // Anything isTrue rejects becomes TRUE.
            if (GTFExpression.isTrue(list.get(i))) {
                rv += GTFExpression.FALSE;
            } else {
                rv += GTFExpression.TRUE;
            }
        }

        return rv.trim();
    }
}

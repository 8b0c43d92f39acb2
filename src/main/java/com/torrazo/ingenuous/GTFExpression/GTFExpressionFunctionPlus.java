/*
 * Sums all arguments as longs, counting empty arguments as zero. The total is printed in radix 16
 * if any argument's radix is 16, else in radix 10. No arguments give 0 in radix 10.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.utilities.Utilities;

public class GTFExpressionFunctionPlus extends GTFExpressionFunction {
    public String evaluate() {
        GTFList list = argumentsAsList();
        long rv = 0;
        boolean hex = false;
        for (int i = 0; i < list.size(); i++) {
            String curr = list.get(i);
            if (curr.length() == 0) {
                // An empty argument counts as 0 and so adds nothing to the sum.
                curr = "0";
            }
            // Note: longs and integers are treated the same
            if (Utilities.stringRadix(curr) == 16) {
                // A single radix-16 argument is enough to switch the whole output to radix 16.
                hex = true;
            }
            rv += Utilities.parseLong(curr);
        }
        return Utilities.longToString(rv, hex ? 16 : 10, 8);
    }
}

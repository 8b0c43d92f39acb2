/*
 * Emits its children's output only when a test passes. The attributes are tried in the order
 * condition, true, false. The first two include the children when the expression, evaluated
 * against the PTF, is true, and false includes them when it is false. If none of them is present,
 * error text is returned instead of an exception.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFExpression.GTFExpression;

public class GTFElementIf extends GTFElementGeneric
    implements GTFElement
{

    public GTFElementIf()
    {
    }

    public StringBuffer generate()
        throws Exception
    {
        StringBuffer stringbuffer = new StringBuffer();
        String expression = null;
        if(!badAttributeValue(expression = getAttributeValue("condition")))
        {
            if(GTFExpression.isTrue(GTFExpression.evaluate(expression, getPTF())))
                stringbuffer.append(super.generate());
        } else
        if(!badAttributeValue(expression = getAttributeValue("true")))
        {
            if(GTFExpression.isTrue(GTFExpression.evaluate(expression, getPTF())))
                stringbuffer.append(super.generate());
        } else
        if(!badAttributeValue(expression = getAttributeValue("false")))
        {
            if(!GTFExpression.isTrue(GTFExpression.evaluate(expression, getPTF())))
                stringbuffer.append(super.generate());
        } else
        {
            return missingAttributeError("if", "condition");
        }
        return stringbuffer;
    }
}

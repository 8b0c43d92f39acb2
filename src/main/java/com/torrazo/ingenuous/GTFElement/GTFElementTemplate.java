/*
 * Adds FILE_NAME and START_MS to the context after the base class has loaded the PTF.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFContext;
import com.torrazo.ingenuous.GTFVariable;

public class GTFElementTemplate extends GTFElementOutside
{
    public final static String FILE_NAME_VARIABLE_NAME = "FILE_NAME";
    public final static String START_MS_VARIABLE_NAME = "START_MS";
    public final static String FILE_NAME_ATTRIBUTE_NAME = "name";

    public void setContext(GTFContext context)
    {
        // The base call must come first, because reading the name attribute expands variables
        // through this context. A missing name stores error text as FILE_NAME.
        super.setContext(context);
        String attributeValue = getAttributeValue(FILE_NAME_ATTRIBUTE_NAME);
        if(badAttributeValue(attributeValue))
            attributeValue = missingAttributeError("template", FILE_NAME_ATTRIBUTE_NAME).toString();
        getContext().replaceVariable(GTFVariable.getInstance(FILE_NAME_VARIABLE_NAME, attributeValue));
        getContext().replaceVariable(GTFVariable.getInstance(START_MS_VARIABLE_NAME, Long.toString(System.currentTimeMillis())));
    }
}

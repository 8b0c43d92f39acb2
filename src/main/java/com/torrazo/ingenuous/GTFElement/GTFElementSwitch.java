/*
 * Generates its children in order and stops after the first one that leaves the break flag set,
 * clearing the flag so it does not carry over.
 */
package com.torrazo.ingenuous.GTFElement;

public class GTFElementSwitch extends GTFElementCanBreak
{
    public GTFElementSwitch() {}

    public StringBuffer generate()
        throws Exception
    {
        StringBuffer sb = new StringBuffer();
        for(int element = 0; element < elements(); element++)
        {
            sb.append(getChild(element).generate());
            if(myBreakRequest)
            {
                myBreakRequest = false;
                break;
            }
        }
        return sb;
    }
}

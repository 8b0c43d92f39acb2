/*
 * Repeats its children until a child requests a break through the flag inherited from
 * GTFElementCanBreak.
 */
package com.torrazo.ingenuous.GTFElement;

public class GTFElementLoop extends GTFElementCanBreak
    implements GTFElement
{
    public GTFElementLoop() {}

    public StringBuffer generate()
        throws Exception
    {
        StringBuffer sb = new StringBuffer();
        do sb.append(myGenerate());
        while(!myBreakRequest);
        // Resetting the flag lets the same loop run again the next time it is generated.
        myBreakRequest = false;
        return sb;
    }

    private StringBuffer myGenerate()
        throws Exception
    {
        StringBuffer sb = new StringBuffer();
        // Stops partway through a pass as soon as a child sets the break flag.
        for(int element = 0; element < elements() && !myBreakRequest; element++)
        {
            StringBuffer gen = getChild(element).generate();
            if(gen != null)
                sb.append(gen);
        }

        return sb;
    }
}

/*
 * Prints its processed text to standard output and adds nothing to the generated text.
 */
package com.torrazo.ingenuous.GTFElement;

public class GTFElementOutput extends GTFElementText
    implements GTFElement
{
    public StringBuffer generate()
    {
        System.out.print(processText(myText));
        return new StringBuffer();
    }
}

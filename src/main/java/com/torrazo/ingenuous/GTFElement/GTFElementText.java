/*
 * Holds literal text gathered through addText and renders it with variables expanded and
 * whitespace tidied.
 */
package com.torrazo.ingenuous.GTFElement;

public class GTFElementText extends GTFElementGeneric
    implements GTFElement
{
    protected StringBuffer myText;

    public GTFElementText()
    {
        myText = new StringBuffer();
    }

    public void addText(String text)
    {
        myText.append(text);
    }

    public StringBuffer generate()
        throws Exception
    {
        return processText(myText);
    }

    protected StringBuffer processText(StringBuffer sb)
    {
        return processText(sb, true);
    }

    /**
     * Drops every CR and, if asked, one leading LF, then expands variables and strips spaces and
     * tabs before each newline and at the end. For example, "\n a \t\nb " becomes " a\nb".
     */
    protected StringBuffer processText(StringBuffer sb, boolean skipFirstNewline)
    {
        String str = sb.toString().replaceAll("\r", "");
        if(skipFirstNewline && str.length() > 0 && str.charAt(0) == '\n')
            str = str.substring(1);
        str = evaluateVariables(str).toString().replaceAll("[ \t]+?\n", "\n");
        sb = new StringBuffer(str.replaceAll("[ \t]+$", ""));
        return sb;
    }
}

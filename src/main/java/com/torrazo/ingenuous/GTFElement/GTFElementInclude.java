/*
 * Inserts the contents of the file named by the source attribute, then expands variables and trims
 * trailing blanks like any text element, but keeps a leading newline. Any read error becomes error
 * text in the output.
 */
package com.torrazo.ingenuous.GTFElement;

import java.io.FileReader;

public class GTFElementInclude extends GTFElementText
    implements GTFElement
{
    public static final String FILE_NAME_ATTRIBUTE_NAME = "source";

    public GTFElementInclude()
    {

    }

    public StringBuffer generate()
    {
        StringBuffer sb = new StringBuffer();
        String fileName = getAttributeValue(FILE_NAME_ATTRIBUTE_NAME);
        FileReader fileReader = null;
        char buffer[] = new char[10000];
        int charactersRead = 0;
        try
        {
            fileReader = new FileReader(fileName);
            // A single read fills at most 10000 characters, and only those characters are
            // appended.
            charactersRead = fileReader.read(buffer, 0, buffer.length);
            fileReader.close();
            // read() returns -1 for an empty file
            if(charactersRead > 0)
                sb.append(buffer, 0, charactersRead);
        }
        catch(Exception e)
        {
            sb.append("\n\nERROR with file \"" + fileName + "\": " + e.toString() + "\n\n");
        }
        return processText(sb, false);
    }
}

/*
 * Renders a separate GTF file named by the name attribute and writes the result to disk. The file
 * is parsed by SAX into a GTFHandler that shares the context of the nearest GTFElementOutside
 * ancestor, with GTF_NAME set there first. If text was produced and the shared context then holds
 * a non-empty FILE_NAME, the text is written under GENERATE_DIR. The text is returned either way.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFContext;
import com.torrazo.ingenuous.GTFHandler;
import com.torrazo.ingenuous.GTFVariable;
import com.torrazo.ingenuous.Generator;
import com.torrazo.utilities.Utilities;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.SAXParserFactory;

public class GTFElementGenerate extends GTFElementGeneric
    implements GTFElement
{
    public final static String GTF_FILE_NAME_ATTRIBUTE_NAME = "name";

    public StringBuffer generate()
    {
        String attributeValue;
        // A missing name throws here, whereas most other elements return error text into the
        // output.
        if (badAttributeValue(attributeValue = getAttributeValue(GTF_FILE_NAME_ATTRIBUTE_NAME)))
            throw new IllegalStateException(missingAttributeError("generate", GTF_FILE_NAME_ATTRIBUTE_NAME).toString());

        StringBuffer temporaryGeneratedText = new StringBuffer();

        GTFContext context = null;
        try {
            // The context of the nearest GTFElementOutside ancestor is shared with the parsed file.
            context = getParent(GTFElementOutside.class.getName()).getContext();
        } catch (ClassNotFoundException e) {
            // A failed class lookup yields empty output instead of an exception.
            return temporaryGeneratedText;
        }

        context.replaceVariable(GTFVariable.getInstance(GTFElementOutside.GTF_NAME_VARIABLE_NAME, attributeValue));

        generate(new GTFHandler(temporaryGeneratedText, context), attributeValue);
        String fileName = context.evaluate(GTFElementTemplate.FILE_NAME_VARIABLE_NAME);
        // Writing is skipped when nothing was generated or no file name was set, and the text is
        // only returned.
        if (temporaryGeneratedText.length() > 0 && fileName.length() > 0)
        {
            String generateDirectoryPath = context.evaluate(GTFElementOutside.GENERATE_DIR_VARIABLE_NAME);
            (new File(generateDirectoryPath)).mkdirs();
            String pathName = generateDirectoryPath + File.separator + fileName;
            try {
                // Passes Generator's timestamp-line pattern to the write-if-changed helper.
                Utilities.writeFileIfChanged(pathName, temporaryGeneratedText.toString(), Generator.GTF_TIMESTAMP_LINE_REGEX);
            } catch (IOException e) {
                throw new IllegalStateException(e.toString());
            }
            // Clearing FILE_NAME stops a later generate that shares this context from writing to
            // the same file unless a new name is set.
            context.replaceVariable(GTFVariable.getInstance(GTFElementTemplate.FILE_NAME_VARIABLE_NAME, ""));
        }

        return temporaryGeneratedText;
    }

    /*
     * Parses the named GTF file with the given handler
     */
    protected void generate(GTFHandler handler, String fileName)
    {
        File f = new File(fileName);
        try { SAXParserFactory.newInstance().newSAXParser().parse(f, handler); } 
        catch (Exception e) { throw new IllegalStateException(e.toString()); }
    }
}

package com.torrazo.ingenuous;

import com.torrazo.utilities.Utilities;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.SAXParserFactory;

/**
* The Generator class generates output files.
**@see GTFHandler
*/
public class Generator
{
  /**
   * Passed to Utilities.writeFileIfChanged along with the output; it matches lines such as " *
   * Generated: anything".
   */
  public static String GTF_TIMESTAMP_LINE_REGEX = " *. Generated: .*"; 
  
  private GTFContext myContext;
  
  /**
  This method creates a Generator object.
  This method is the sole method of creation 
	because a Generator should have a context at <i>all</i> times.
	*/
  public static Generator getInstance( GTFContext context )
  {
    return new Generator(context);
  }

	/**
	 * Each call evaluates three context variables, so the text shows the context's current values.
	 */
	public String toString()
	{
		return "Generator["
                       + "GTF=" + myContext.evaluate("GTF_NAME") + ","
                       + "PTF=" + myContext.evaluate("PTF_NAME") + ","
                       + "STF=" + myContext.evaluate("STF_NAME")
                       + "]";
	}

  
  /**
  This method generates the output and
  returns it as text.
  @return StringBuffer containing the generated text.
  @exception IllegalStateException if the GTF
  	file contains a problem.
  */
  public StringBuffer generate()
    throws IllegalStateException
  {
    StringBuffer buffer = new StringBuffer();

    generate( new GTFHandler(buffer,myContext) );

    return buffer;
  }
  
  /**
  This method generates the output and writes it
  to the generated file if it has changed.
  @exception IllegalStateException if the GTF
  	file contains a problem. 
  @exception IOException occurs if the
  	file cannot be written */
  public void generateFiles()
    throws IllegalStateException, IOException
  {
    StringBuffer buffer = new StringBuffer();

    generate( new GTFHandler(buffer,myContext) );

    // Nothing is written when the GTF produced no text, or when FILE_NAME evaluates to an empty
    // name.
    if (buffer.length() > 0) {
      if (0 < generatedFileName().length()) {
        // GENERATE_DIR and any missing parents are created before writing; the mkdirs result is
        // not checked.
        String outDirectory = myContext.evaluate("GENERATE_DIR");

        (new File(outDirectory)).mkdirs();
        
        Utilities.writeFileIfChanged( outDirectory + File.separator + generatedFileName() , 
                                      buffer.toString(),
                                      GTF_TIMESTAMP_LINE_REGEX );
      }
    }
  }

  /**
  This method parses the GTF file
  and passes its contents to the given GTFHandler.
  @exception IllegalStateException
  	occurs when parsing fails.
  */ 
  private void generate(GTFHandler h)
  {
  	// GTF_NAME is read at every parse, so the file parsed is whatever the context holds at this
  	// moment.
  	String gtfName = myContext.evaluate("GTF_NAME");
  	File gtfFile = new File(gtfName);

  	try
    {
	    SAXParserFactory.newInstance().newSAXParser().parse( gtfFile , h );
    }
    catch (Exception e)
    {
      // Every parser setup, I/O or handler exception becomes an IllegalStateException carrying
      // only the original's toString text.
      throw new IllegalStateException(e.toString());
    }    
  }

  /**
  This method returns the file name of the
  generated file.
  @return the file name of the
  	generated file as a String.
  */ 
  public String generatedFileName()
  {
    return myContext.evaluate("FILE_NAME");
  }
  
	private Generator( GTFContext context )
	{
		myContext = context;
	}  
}

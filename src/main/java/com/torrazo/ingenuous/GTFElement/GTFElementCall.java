/*
 * Runs another GTF template, named by the required gtf attribute, into a fresh buffer using the
 * context of the enclosing outside element, and returns that text.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFContext;
import com.torrazo.ingenuous.GTFHandler;
import com.torrazo.ingenuous.GTFVariable;

/**
*@see com.torrazo.ingenuous.GTFElement.GTFElement
*/
public class GTFElementCall extends GTFElementGenerate implements GTFElement
{
  public final static String GTF_FILE_NAME_ATTRIBUTE_NAME = "gtf";
  
  public StringBuffer generate()
  {
    String gtfName;
    
    gtfName = getAttributeValue(GTF_FILE_NAME_ATTRIBUTE_NAME);
    if (badAttributeValue(gtfName)) {
      throw new IllegalStateException(missingAttributeError("call",
          GTF_FILE_NAME_ATTRIBUTE_NAME).toString());
    }

    StringBuffer buffer = new StringBuffer();
    GTFContext context;

    // If the ancestor lookup throws, the call yields empty text instead of failing.
    try {
      context = getParent(GTFElementOutside.class.getName()).getContext();
    }
    catch (ClassNotFoundException e) {
      return buffer;
    }

    // The called template finds its own name through GTF_NAME in the same context the caller uses.
    context.replaceVariable(GTFVariable.getInstance("GTF_NAME", gtfName));
    // The called template sets its own FILE_NAME; the caller's is put back so its file keeps
    // its name.
    String fileName = context.evaluate(GTFElementTemplate.FILE_NAME_VARIABLE_NAME);
    
    generate(new GTFHandler(buffer, context), gtfName);
    context.replaceVariable(GTFVariable.getInstance(GTFElementTemplate.FILE_NAME_VARIABLE_NAME, fileName));
    
    return buffer;
  }
}

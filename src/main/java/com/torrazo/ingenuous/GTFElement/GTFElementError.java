/*
 * Writes its processed text to standard error, then throws GTFElementErrorException.
 */
package com.torrazo.ingenuous.GTFElement;

public class GTFElementError extends GTFElementText implements GTFElement
{
  public StringBuffer generate() throws Exception 
  {
    System.err.print( processText(myText) );

    throw new GTFElementErrorException();
  }
}

/*
 * Prints its processed text to standard output only once debug(true) has set the shared static
 * flag; always adds empty text.
 */
package com.torrazo.ingenuous.GTFElement;

/**
*@see com.torrazo.ingenuous.GTFElement.GTFElement
*/
public class GTFElementDebug extends GTFElementText implements GTFElement
{
  public static void debug( boolean value ) 
  {
    debug = value;
  }

  public StringBuffer generate() 
  {
    if (debug) {
      System.out.print( processText(myText) );
    }
    
    return new StringBuffer();
  }  

  private static boolean debug = false;
}

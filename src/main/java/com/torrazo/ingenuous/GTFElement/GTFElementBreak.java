/*
 * Asks the enclosing breakable element to stop its loop and adds no text; if the parent lookup
 * throws, it returns null.
 */
package com.torrazo.ingenuous.GTFElement;

public class GTFElementBreak extends GTFElementGeneric
{
  public StringBuffer generate()
  {
    try {
      GTFElement breakParent = getParent(GTFElementCanBreak.class.getName());
        
      if (null != breakParent) {
        ((GTFElementCanBreak)breakParent).pleaseBreak();
      }
    }
    catch (ClassNotFoundException e) {
      return null;
    }

    return new StringBuffer();
  }
}

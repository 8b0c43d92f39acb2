/*
 * Holds a break flag that child elements set and subclasses clear.
 */
package com.torrazo.ingenuous.GTFElement;

public abstract class GTFElementCanBreak extends GTFElementGeneric
{
  protected boolean myBreakRequest=false;

  public void pleaseBreak() 
  {
    myBreakRequest = true;
  }

}

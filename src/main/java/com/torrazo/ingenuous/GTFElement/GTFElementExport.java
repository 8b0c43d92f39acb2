/*
 * Copies the current value of the named variable into the oldest parent element; a missing
 * variable attribute yields error text instead.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFVariable;

public class GTFElementExport
  extends GTFElementGeneric
{
  public StringBuffer generate()
  {
    String varName = getAttributeValue("variable");
    
    if (badAttributeValue(varName)) {
      return missingAttributeError("export","variable");
    }
    
    getOldestParent()
      .replaceVariable(GTFVariable.getInstance( varName , evaluateVariable(varName) ));
    
    return new StringBuffer();
  }
}

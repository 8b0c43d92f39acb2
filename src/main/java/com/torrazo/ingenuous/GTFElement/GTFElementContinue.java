/*
 * Tells the enclosing for_each element to skip the rest of its current pass; adds no text, or null
 * when the lookup throws.
 */
package com.torrazo.ingenuous.GTFElement;

public class GTFElementContinue extends GTFElementGeneric
{
   public StringBuffer generate()
   {
    try {
      GTFElement forEachParent = getParent(GTFElementForEach.class.getName());
        
      if (null != forEachParent) {
        ((GTFElementForEach)forEachParent).pleaseContinue();
      }
    }
    catch (ClassNotFoundException e) {
      return null;
    }

    return new StringBuffer();
   }
}

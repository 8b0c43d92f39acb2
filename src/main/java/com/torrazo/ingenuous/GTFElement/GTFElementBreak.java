package com.torrazo.ingenuous.GTFElement;

public class GTFElementBreak extends GTFElementGeneric
{
  /**
   * Loaded on first use and then reused; a failed lookup becomes NoClassDefFoundError.
   */
  static Class canBreakClass;

  public StringBuffer generate()
  {
    try {
      // Only the nearest GTFElementCanBreak ancestor is asked to stop. With no such ancestor,
      // break emits empty text.
      GTFElement breakParent = getParent( ((canBreakClass==null)?
                      (canBreakClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementCanBreak")): canBreakClass)
                      .getName());
        
      if (null != breakParent) {
        ((GTFElementCanBreak)breakParent).pleaseBreak();
      }
    }
    catch (ClassNotFoundException e) {
      // A null result is skipped by the for_each child loop.
      return null;
    }

    return new StringBuffer();
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

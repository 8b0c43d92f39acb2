package com.torrazo.ingenuous.GTFElement;

public class GTFElementContinue extends GTFElementGeneric
{
  /**
   * Loaded on first use and then reused by every continue element.
   */
  static Class forEachClass;

   public StringBuffer generate()
   {
    try {
      // Only a GTFElementForEach ancestor honours continue. Outside one, continue does nothing and
      // emits empty text.
      GTFElement forEachParent = getParent( ((forEachClass==null)?
                      (forEachClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementForEach")): forEachClass)
                      .getName());
        
      if (null != forEachParent) {
        ((GTFElementForEach)forEachParent).pleaseContinue();
      }
    }
    catch (ClassNotFoundException e) {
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

package com.torrazo.ingenuous.GTFElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps GTF tag names to element classes and creates a new element for each tag.
 */
public class GTFElementFactory
{
	    public final static String GENERATE_SET_ELEMENT_NAME = "generate_set";
      public final static String TEMPLATE_ELEMENT_NAME = "template";
			public final static String GENERATE_ELEMENT_NAME = "generate";
      public final static String CALL_ELEMENT_NAME = "call";
			public final static String TEXT_ELEMENT_NAME = "text";
			public final static String DEBUG_ELEMENT_NAME = "debug";
			public final static String OUTPUT_ELEMENT_NAME = "output";
			public final static String ERROR_ELEMENT_NAME = "error";
			public final static String INCLUDE_ELEMENT_NAME = "include";
			public final static String LOOP_ELEMENT_NAME = "loop";
      public final static String FOR_EACH_ELEMENT_NAME = "for_each";
			public final static String SWITCH_ELEMENT_NAME = "switch";
			public final static String IF_ELEMENT_NAME = "if";
			public final static String SET_VARIABLE_ELEMENT_NAME = "set_variable";
			public final static String EXPORT_ELEMENT_NAME = "export";
      public final static String BREAK_ELEMENT_NAME = "break";
      public final static String CONTINUE_ELEMENT_NAME = "continue";

	/**
	 * Tag name to fully qualified class name. The map is filled once, when this class loads.
	 */
	private static Map ELEMENT_NAME_TO_CLASS = new HashMap();

  /**
   * Each field caches the Class resolved by the static block and holds no other state.
   */
  static Class generateSetClass;
  static Class templateClass;
  static Class generateClass;
  static Class callClass;
  static Class textClass;
  static Class debugClass;
  static Class outputClass;
  static Class errorClass;
  static Class includeClass;
  static Class loopClass;
  static Class forEachClass;
  static Class switchClass;
  static Class ifClass;
  static Class setVariableClass;
  static Class exportClass;
  static Class breakClass;
  static Class continueClass;
	
	static {
     // Every element class is resolved while this factory loads. A missing class therefore fails
     // here with NoClassDefFoundError, not at first use. Each tag name is registered once, and a
     // tag not listed here is never mapped to a class.
     ELEMENT_NAME_TO_CLASS.put( GENERATE_SET_ELEMENT_NAME, 
                                ((generateSetClass==null) ?
                                (generateSetClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementGenerateSet")):generateSetClass)
                                  .getName() );

		 ELEMENT_NAME_TO_CLASS.put( TEMPLATE_ELEMENT_NAME, 
		                            ((templateClass==null)?
		                            (templateClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementTemplate")): templateClass)
		                              .getName() );

		 ELEMENT_NAME_TO_CLASS.put( GENERATE_ELEMENT_NAME, 
		                            ((generateClass==null)? 
		                            (generateClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementGenerate")): generateClass)
		                              .getName() );
    	    
      ELEMENT_NAME_TO_CLASS.put( CALL_ELEMENT_NAME , 
                            ((callClass==null)? 
                            (callClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementCall")): callClass)
                              .getName() );

		 ELEMENT_NAME_TO_CLASS.put( TEXT_ELEMENT_NAME, 
                                ((textClass==null)? 
                                (textClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementText")): textClass)
                                  .getName() );

		 ELEMENT_NAME_TO_CLASS.put( DEBUG_ELEMENT_NAME, 
                                ((debugClass==null)? 
                                (debugClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementDebug")): debugClass)
                                  .getName() );

		 ELEMENT_NAME_TO_CLASS.put( OUTPUT_ELEMENT_NAME, 
                                ((outputClass==null)? 
                                (outputClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementOutput")): outputClass)
                                  .getName() );

		 ELEMENT_NAME_TO_CLASS.put( ERROR_ELEMENT_NAME, 
                                ((errorClass==null)? 
                                (errorClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementError")): errorClass)
                                  .getName() );

		 ELEMENT_NAME_TO_CLASS.put( INCLUDE_ELEMENT_NAME, 
                                ((includeClass==null)? 
                                (includeClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementInclude")): includeClass)
                                  .getName() );

		 ELEMENT_NAME_TO_CLASS.put( LOOP_ELEMENT_NAME, 
                                ((loopClass==null)? 
                                (loopClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementLoop")): loopClass)
                                  .getName());

      ELEMENT_NAME_TO_CLASS.put( FOR_EACH_ELEMENT_NAME, 
                                ((forEachClass==null)? 
                                (forEachClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementForEach")): forEachClass)
                                  .getName());

		 ELEMENT_NAME_TO_CLASS.put( SWITCH_ELEMENT_NAME, 
                                ((switchClass==null)? 
                                (switchClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementSwitch")): switchClass)
                                  .getName() );

		 ELEMENT_NAME_TO_CLASS.put( IF_ELEMENT_NAME, 
                                ((ifClass==null)? 
                                (ifClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementIf")): ifClass)
                                  .getName() );

		 ELEMENT_NAME_TO_CLASS.put( SET_VARIABLE_ELEMENT_NAME, 
                                ((setVariableClass==null)? 
                                (setVariableClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementSetVariable")): setVariableClass)
                                  .getName());

		 ELEMENT_NAME_TO_CLASS.put( EXPORT_ELEMENT_NAME, 
                                ((exportClass==null)? 
                                (exportClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementExport")): exportClass)
                                  .getName());

		 ELEMENT_NAME_TO_CLASS.put( BREAK_ELEMENT_NAME, 
                                ((breakClass==null)? 
                                (breakClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementBreak")): breakClass)
                                  .getName());

      ELEMENT_NAME_TO_CLASS.put( CONTINUE_ELEMENT_NAME, 
                                ((continueClass==null)? 
                                (continueClass = loadClass("com.torrazo.ingenuous.GTFElement.GTFElementContinue")): continueClass)
                                  .getName());
	}


	/**
	 * Always returns a new, named element. An unknown or null name, or a class that cannot be
	 * instantiated, falls back to GTFElementGeneric, so no tag makes parsing fail here.
	 */
	public static GTFElement getInstance(String elementName)
	{
		GTFElement instance = null;
				
		String elementClassName = (String)
			ELEMENT_NAME_TO_CLASS.get(elementName);
			
		if (null != elementClassName) {
			try {
				// newInstance needs a public no-argument constructor. Without one, the
				// InstantiationException or IllegalAccessException is caught and the fallback
				// applies.
				instance = (GTFElement) Class.forName(elementClassName).newInstance();
			}
			catch (ClassNotFoundException e) { }
			catch (IllegalAccessException e) { }
			catch (InstantiationException e) { }
		}
		
		if (null == instance) {
			instance = new GTFElementGeneric();
		}
		
		// The name is set on the fallback too, so name() always returns the tag as written.
		instance.setName(elementName);
		
		return instance;
	}
	
	/**
	 * Only the static getInstance is used; no factory objects are created.
	 */
	private GTFElementFactory()
	{
	}

  /**
   * A static initializer cannot throw checked exceptions, so a lookup failure is turned into an
   * Error.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

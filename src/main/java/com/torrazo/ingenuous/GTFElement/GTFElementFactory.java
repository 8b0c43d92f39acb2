/*
 * Turns an XML tag name into a new element object. A static table maps each known tag to a class
 * name, and the class is created by reflection. A tag that is unknown, or whose class cannot be
 * created, falls back to a plain GTFElementGeneric. The instance is then given the tag name, so
 * fallback elements keep the name they were parsed from.
 */
package com.torrazo.ingenuous.GTFElement;

import java.util.HashMap;
import java.util.Map;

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
	 * Maps tag names to fully qualified class names; it is filled once in the static block and
	 * only read afterwards.
	 */
	private static Map ELEMENT_NAME_TO_CLASS = new HashMap();

	static {
     // Each tag name is registered once, and a tag not listed here is never mapped to a class.
     ELEMENT_NAME_TO_CLASS.put( GENERATE_SET_ELEMENT_NAME, 
                                GTFElementGenerateSet.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( TEMPLATE_ELEMENT_NAME, 
		                            GTFElementTemplate.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( GENERATE_ELEMENT_NAME, 
		                            GTFElementGenerate.class.getName() );
    	    
      ELEMENT_NAME_TO_CLASS.put( CALL_ELEMENT_NAME , 
                            GTFElementCall.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( TEXT_ELEMENT_NAME, 
                                GTFElementText.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( DEBUG_ELEMENT_NAME, 
                                GTFElementDebug.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( OUTPUT_ELEMENT_NAME, 
                                GTFElementOutput.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( ERROR_ELEMENT_NAME, 
                                GTFElementError.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( INCLUDE_ELEMENT_NAME, 
                                GTFElementInclude.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( LOOP_ELEMENT_NAME, 
                                GTFElementLoop.class.getName());

      ELEMENT_NAME_TO_CLASS.put( FOR_EACH_ELEMENT_NAME, 
                                GTFElementForEach.class.getName());

		 ELEMENT_NAME_TO_CLASS.put( SWITCH_ELEMENT_NAME, 
                                GTFElementSwitch.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( IF_ELEMENT_NAME, 
                                GTFElementIf.class.getName() );

		 ELEMENT_NAME_TO_CLASS.put( SET_VARIABLE_ELEMENT_NAME, 
                                GTFElementSetVariable.class.getName());

		 ELEMENT_NAME_TO_CLASS.put( EXPORT_ELEMENT_NAME, 
                                GTFElementExport.class.getName());

		 ELEMENT_NAME_TO_CLASS.put( BREAK_ELEMENT_NAME, 
                                GTFElementBreak.class.getName());

      ELEMENT_NAME_TO_CLASS.put( CONTINUE_ELEMENT_NAME, 
                                GTFElementContinue.class.getName());
	}


	/**
	 * Each call builds a new element; for example "if" yields a GTFElementIf, and an unmapped
	 * "foo" yields a GTFElementGeneric, both named by the tag.
	 */
	public static GTFElement getInstance(String elementName)
	{
		GTFElement instance = null;
				
		// A null name or an unknown tag gives a null class name here.
		String elementClassName = (String)
			ELEMENT_NAME_TO_CLASS.get(elementName);
			
		if (null != elementClassName) {
			try {
				// Creation uses the no-argument constructor; the three reflective failures caught
				// below are ignored and leave instance null.
				instance = (GTFElement) Class.forName(elementClassName).newInstance();
			}
			catch (ClassNotFoundException e) { }
			catch (IllegalAccessException e) { }
			catch (InstantiationException e) { }
		}
		
		// Covers both an unmapped name and a failed creation, so callers never receive null.
		if (null == instance) {
			instance = new GTFElementGeneric();
		}
		
		// Set on both paths, so a fallback generic element still carries the original tag name.
		instance.setName(elementName);
		
		return instance;
	}
	
	/**
	 * Private so the class is used only through its static method.
	 */
	private GTFElementFactory()
	{
	}
}

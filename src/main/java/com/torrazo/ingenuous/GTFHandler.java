package com.torrazo.ingenuous;

import com.torrazo.ingenuous.GTFElement.GTFElement;
import com.torrazo.ingenuous.GTFElement.GTFElementFactory;
import com.torrazo.ingenuous.GTFElement.GTFElementOutside;
import com.torrazo.ingenuous.GTFElement.GTFElementTemplate;
import com.torrazo.ingenuous.GTFElement.GTFElementText;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <B>Class:</B> GTFHandler - SAX content handler class for GTF
 * documents.
 */
public
class GTFHandler extends DefaultHandler {
    // private attributes
    private final StringBuffer myStringBuffer;
    private GTFContext myContext;
    /**
     * Null until the first element arrives. It then holds the root element, which must be a
     * GTFElementOutside.
     */
    private GTFElementOutside myOutsideElement;
  
    public
    GTFHandler(StringBuffer stringBuffer, GTFContext context) {
	myStringBuffer = stringBuffer;
	myContext = context;  // work context created by caller
	myOutsideElement = null;
    }

    public
    void startElement(String namespaceURI,
		      String localName,
		      String qualifiedName,
		      Attributes attributes) {
	// factory generated object of class GTFElement
	GTFElement element = GTFElementFactory.getInstance(qualifiedName);
	element.setAttributes(attributes);
	
	// The first element must be <template> or <generate_set>. Every later start tag is delegated
	// to that outside element.
	if (null == myOutsideElement) {
	    // <template ...> or <generate_set ...>
	    if (element instanceof GTFElementOutside) {
		GTFElementOutside outside = (GTFElementOutside)element;

		// give outside element a chance to enter generate
		// context
		outside.setContext(myContext);
		
		myOutsideElement = outside;

	    } else {
                String templateName = myContext.evaluate("GTF_NAME");

		throw new IllegalStateException
                    ("Expected element in template \""+templateName+"\" to be <"+
		     GTFElementFactory.TEMPLATE_ELEMENT_NAME+"> or <"+
		     GTFElementFactory.GENERATE_SET_ELEMENT_NAME+">, got <"+qualifiedName+">");
	    }
	    
	} else {
	    // nested element:
	    // hand it to the next guy down the chain
	    myOutsideElement.addElement(element);
	}
    }

    public
    void characters(char[] charArray, int start, int length) {
	// Character data is kept only when the most recent element is an unclosed text element.
	// Everything else is dropped.
	GTFElement lastElement = myOutsideElement.getLastElement();

	if (lastElement instanceof GTFElementText) {
	    GTFElementText text = (GTFElementText)lastElement;

	    if (!text.closed()) {
		// add characters to text element
		text.addText(new String(charArray, start, length));
	    }
	}
    }
    
    public
    void endElement(String namespaceURI,
		    String localName,
		    String qualifiedName) {
	// An end tag matching the outside element's name closes it and runs generation. Any other end
	// tag closes the innermost open nested element.
	if (qualifiedName.equals(myOutsideElement.name())) {
	    myOutsideElement.close();

	    try {
		StringBuffer outputBuffer =
		    myOutsideElement.generate();

		// add output to string buffer, if one was given
		if (null != myStringBuffer) {
		    myStringBuffer.append(outputBuffer);
		}

	    } catch (Exception e) {
		// Generation failures are rethrown with only their message, so Generate logs them without
		// a stack trace.
		throw new IllegalStateException(e.toString());
	    }

	} else {
	    // hand it to the next guy down the chain
	    myOutsideElement.closeLastOpenElement();
	}
    }
	
    public
    void warning(SAXParseException e) {
	handleError("WARNING", e.toString());
    }
    
    public
    void error(SAXParseException e) {
	handleError("ERROR", e.toString());
    }
    
    public
    void fatalError(SAXParseException e) {
	handleError("FATAL ERROR", e.toString());
    }

    public
    void handleError(String type, String message) {
        // If we're inside a <template> element and not a <for-each> or
        // other element, spit errors out inside the generated text ...
        // e.g., "\n\nERROR: file not found: file name\n\n"
        //
	if (null == myOutsideElement ||
	    ! (myOutsideElement instanceof GTFElementTemplate)) {
	   throw(new IllegalStateException(message+" ("+type+")"));

	} else {
	    // get one from the factory
	    GTFElementText text = (GTFElementText)GTFElementFactory
                .getInstance(GTFElementFactory.TEXT_ELEMENT_NAME);
	   
	    // The text is added to the outside element, so it appears in the generated output at the
	    // current position.
	    text.addText("\n\n"+type+": "+message+"\n\n");

	    // hand it to the next guy down the chain
	    myOutsideElement.addElement(text);
	}
    }
}

// end GTFHandler

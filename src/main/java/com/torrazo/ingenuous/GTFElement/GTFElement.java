/*
 * Declares the contract for a tree of GTF nodes: each has a name, a context and SAX attributes,
 * takes child elements while open and is closed later, can walk up to its parents, resolves and
 * replaces variables, and produces its text through generate.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFContext;
import com.torrazo.ingenuous.GTFVariable;

import org.xml.sax.Attributes;

/**
*The GTFElement interface represents elements on 
*the GTF file.
*/
public interface GTFElement
{
  public void           setName(String name);
  public String         name();
  public void           setContext( GTFContext context );
  public GTFContext     getContext();
  public void           setAttributes( Attributes attrs );
  public String					getAttributeValue( String attrName );
  public boolean 				closed();
  public boolean				allElementsClosed();
  public void          	close() throws IllegalStateException;
  public void 					closeLastOpenElement() throws IllegalStateException;
  
  public int 						elements();
  public void 					addElement( GTFElement e ) 
  																throws IllegalStateException, IllegalArgumentException;
  public GTFElement 		getChild( int index ) 
  																throws IndexOutOfBoundsException;
  public GTFElement 		getLastElement();
  public GTFElement 		getLastOpenElement() 
  																throws IllegalStateException;
  public GTFElement 		getParent();
  /**
   * Callers pass a fully qualified name from Class.getName() and cast the returned element to that
   * class.
   */
  public GTFElement 		getParent( String elementClassName ) 
  																throws ClassNotFoundException;
  public GTFElement 		getOldestParent();

  public String  evaluateVariable( String token );
  public String  evaluateVariableOrNull( String token );
  public void    replaceVariable( GTFVariable var );
  /**
   * Callers in this package treat a null result as no output and skip it.
   */
  public StringBuffer generate() throws Exception;
}

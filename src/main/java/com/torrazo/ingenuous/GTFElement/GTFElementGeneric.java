/*
 * Base node of a tree of template elements, built from parsed markup and later rendered to text.
 * addElement routes each new element into the deepest element that is still open. close marks an
 * element finished only once all its descendants are closed, so open and close calls must nest.
 * Variables resolve from the element's own context outward through its ancestors, and the PTF
 * model is taken from the root and cached. generate joins the children's output and stops early
 * when an enclosing for-each asks to continue.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFContext;
import com.torrazo.ingenuous.GTFVariable;
import com.torrazo.ptf.SystemPTF;
import com.torrazo.utilities.Utilities;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class GTFElementGeneric
    implements GTFElement
{
    private String myName;
    private GTFContext myContext;
    private SystemPTF myJPTF;
    /**
     * Holds a copy of the markup attributes, and values are handed out only after variable
     * expansion.
     */
    private final AttributesImpl myAttributes;
    private boolean isClosed;
    /**
     * Child elements in document order. The list is untyped, so entries are cast to GTFElement
     * when read.
     */
    private final LinkedList myElements;
    private GTFElement myParent;

    public GTFElementGeneric() 
    {
        myName = null;
        myContext = null;
        myAttributes = new AttributesImpl();
        isClosed = false;
        myElements = new LinkedList();
        myParent = null;
    }

    public String toString()
    {
        return null == myName ? "GTFGenericElement[]" : "GTFGenericElement[name=\"" + myName + "\"]";
    }

    public void setName(String name) {
        myName = name;
    }

    public String name() {
        return myName;
    }

    public void setContext(GTFContext context) {
        myContext = context;
    }

    public GTFContext getContext() {
        return myContext;
    }

    public void setAttributes(Attributes attributes) {
        myAttributes.setAttributes(attributes);
    }

    public String getAttributeValue(String name)
    {
        if (null == myAttributes) return null;
        final String v = myAttributes.getValue(name);
        if (null == v) return null;
        return evaluateVariables(v).toString();
    }

    protected static boolean badAttributeValue(String v) {
        return null == v;
    }

    public boolean closed() {
        return isClosed;
    }

    /**
     * Checks recursively, so a closed child that has an open grandchild still counts as open.
     */
    public boolean allElementsClosed()
    {
        /* all elements closed? */
        if (elements() == 0) return true;
        for (int i = 0; i < elements(); i++) {
            GTFElement element = getChild(i);
            if (!element.closed()) return false;
            if (!element.allElementsClosed()) return false;
        }
        return true;
    }

    public void close() throws IllegalStateException
    {
        if(allElementsClosed()) {
            isClosed = true;
            return;
        }
        throw new IllegalStateException("Cannot close an element containing open elements");
    }

    public void closeLastOpenElement() throws IllegalStateException {
        getLastOpenElement().close();
    }

    public int elements() {
        return myElements.size();
    }

    /**
     * Example: if this element has children A (closed) and B (open), and B has one open child C
     * with no children, the search goes from the last child to B, then to C, and the new element
     * is added to C.
     */
    public void addElement(GTFElement element) throws IllegalStateException, IllegalArgumentException
    {
        if (closed()) throw new IllegalStateException("Cannot add an element to a closed element");

        if (0 == elements()) {
            addElementToSelf(element);
            return;
        }

        for (int i = elements() - 1; i >= 0; i--) {
            GTFElement el = getChild(i);
            if (!el.closed()) {
                el.addElement(element);
                return;
            }
        }
        addElementToSelf(element);
    }

    /**
     * Sets the back link that getParent, variable lookup and getPTF depend on.
     */
    private void addElementToSelf(GTFElement element) throws IllegalArgumentException
    {
        myElements.addLast(element);
        if (!(element instanceof GTFElementGeneric)) throw new IllegalArgumentException("Expected argument to be of class GTFElementGeneric, but was \"" + element.getClass().getName() + "\"");
        ((GTFElementGeneric)element).setContainingElement(this);
    }

    protected void setPTF(SystemPTF systemPTF) {
        myJPTF = systemPTF;
    }

    /**
     * On first call it copies the PTF from the root element and keeps it. GTFElementOutside sets
     * the root's value in setContext.
     */
    protected SystemPTF getPTF() {
        if (myJPTF == null) {
            GTFElement oldestParent = getOldestParent();
            if (!(oldestParent instanceof GTFElementGeneric)) throw new IllegalStateException("Expected oldest parent to be of class GTFElementGeneric, but was \"" + oldestParent.getClass().getName() + "\"");
            myJPTF = ((GTFElementGeneric)oldestParent).getPTF();
        }
        return myJPTF;
    }

    public GTFElement getChild(int elementNumber) throws IndexOutOfBoundsException {
        return (GTFElement)myElements.get(elementNumber);
    }

    public GTFElement getLastElement() {
        if (0 == elements()) {
            return this;
        }
        return ((GTFElement)myElements.getLast()).getLastElement();
    }

    /**
     * Throws if this element is closed. Otherwise it scans all children, keeps the last open one
     * and descends into it, and it returns this when no child is open.
     */
    public GTFElement getLastOpenElement() throws IllegalStateException
    {
        if (closed()) throw new IllegalStateException("This element is not open");
        if (elements() == 0) return this;
        GTFElement lastOpen = null;
        for (int i = 0; i < elements(); i++) {
            final GTFElement e = getChild(i);
            if (!e.closed()) {
                lastOpen = e;
            }
        }
        if (null == lastOpen) {
            return this;
        }
        return lastOpen.getLastOpenElement();
    }

    public GTFElement getParent() {
        return myParent;
    }

    /**
     * Starts at the parent, not at this element, and returns null when no ancestor matches.
     */
    public GTFElement getParent(String className)
        throws ClassNotFoundException
    {
        for(GTFElement parent = getParent(); parent != null; parent = parent.getParent())
            if(Utilities.instanceOf(parent, className))
                return parent;

        return null;
    }

    public GTFElement getOldestParent() {
        if (getParent() == null) return this;
        return getParent().getOldestParent();
    }

    void setContainingElement(GTFElement parentElement) {
        myParent = parentElement;
    }

    /**
     * An undefined name yields visible placeholder text instead of null, so
     * evaluateVariable("FOO") with nothing defined returns "UNDEFINED VARIABLE %FOO%" and this
     * shows up in the output.
     */
    public String evaluateVariable(String variable) {
        String value = evaluateVariableOrNull(variable);
        if (null == value) {
            return "UNDEFINED VARIABLE %" + variable + "%";
        }
        return value;
    }

    /**
     * Nearer contexts shadow outer ones: the element's own context is checked first, then each
     * ancestor in turn up to the root.
     */
    public String evaluateVariableOrNull(String variable)
    {
        String value = null;
        if(myContext != null && (value = myContext.evaluate(variable)) != null)
            return value;

        if(getParent() != null)
            return getParent().evaluateVariableOrNull(variable);
        else
            return null;
    }

    /**
     * Replaces each shortest run of word characters between percent signs. For example, "a %X% b"
     * with X set to 1 gives "a 1 b". Empty input returns an empty buffer.
     */
    protected StringBuffer evaluateVariables(String source)
    {
        StringBuffer destination = new StringBuffer();
        if (source.length() > 0) {
            Matcher m = Pattern.compile("%(\\w+?)%").matcher(source);
            while (m.find()) {
                // Backslashes and dollar signs are escaped because appendReplacement would
                // otherwise read them as escapes and group references.
                String replacementString = evaluateVariable(m.group(1)).replaceAll("\\\\","\\\\\\\\").replaceAll("\\$", "\\\\\\$");
                m.appendReplacement(destination, replacementString);
            }
            m.appendTail(destination);
        }
        return destination;
    }

    /**
     * Creates a context on first use, so variables can be set on an element that never received
     * one.
     */
    public void replaceVariable(GTFVariable variable)
    {
        if(getContext() == null)
            setContext(GTFContext.getInstance());
        getContext().replaceVariable(variable);
    }

    public StringBuffer generate()
        throws Exception
    {
        StringBuffer sb = new StringBuffer();
        for (int element = 0; element < elements(); element++) {
            StringBuffer gen = getChild(element).generate();
            if (gen != null) sb.append(gen);
            // Checked after each child, so once an enclosing for-each requests continue, the
            // remaining siblings at this level are skipped.
            if (parentContinued()) {
                break;
            }
        }
        return sb;
    }

    private boolean parentContinued()
    {
        boolean continued = false;
        try {
            GTFElementForEach forEachElement = (GTFElementForEach)getParent(GTFElementForEach.class.getName());
            if (null != forEachElement) {
                if (forEachElement.continueRequested()) {
                    continued = true;
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e.toString());
        }
        return continued;
    }

    /**
     * Error text is returned as ordinary output with blank lines around it. For example,
     * error("if", "x") produces a block reading ERROR: <if> x.
     */
    protected static StringBuffer error(String tag, String text) {
        return new StringBuffer("\n\nERROR: <" + tag + "> " + text + "\n\n");
    }

    protected static StringBuffer missingAttributeError(String tag, String attribute) {
        return error(tag, "\"" + attribute + "\" required attribute missing");
    }
}

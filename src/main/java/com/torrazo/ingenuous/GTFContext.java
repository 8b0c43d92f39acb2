/*
 * Holds the named string variables a GTF generation run can look up, kept in a map keyed by name.
 * Both populated factories fill the same fixed set of names through initialize. The STF path then
 * parses the STF XML file and replaces PTF_NAME with the project's ptf attribute, resolved against
 * the STF file name. The PTF path takes the PTF name and CPU directly and leaves STF_NAME empty.
 * Because addVariable rejects duplicates, any later change to a preset name must go through
 * replaceVariable.
 */
package com.torrazo.ingenuous;

import com.torrazo.utilities.Utilities;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * <P><B>Class:</B> GTFContext - Generate context class for Generate templates.</P>
 * <BR>
 */
public
class GTFContext {
    /**
     * Maps a variable name to its GTFVariable; names stay unique because addVariable refuses
     * repeats.
     */
    private HashMap myVariables;

    public static
    GTFContext getInstance() {
	// Returns an empty context, for which evaluate returns null for every name until variables are
	// added.
	return new GTFContext();
    }

    public static
    GTFContext getInstance(String genDir, String gtfName, String stfName,
                           String niosKitDir) {
        GTFContext context = new GTFContext();
        
        // PTF_NAME and CPU start as empty strings so both names exist; PTF_NAME is overwritten
        // below once it is read from the STF.
        GTFContext.initialize(context, genDir, gtfName, stfName, "", "",
                              niosKitDir);

        /* Parse the STF file to get the PTF attribute value.
         */
        SAXBuilder builder = new SAXBuilder(false);
	// SAXBuilder(false) does not validate, and DTD events are ignored here.
	builder.setDTDHandler(null);
        // do not resolve external entities
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // With both external entity features off, parsing the STF does not pull in other files
        // through entity references.
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        try {
            Document stfDoc = builder.build(stfName);

            // normalize-space yields a trimmed string rather than nodes, so the check below treats
            // both an empty result list and an empty first item as a missing attribute.
            XPath ptfAttrExpr =
                new JDOMXPath("normalize-space(/stf/project/@ptf)");
            List ptfAttrNodes = ptfAttrExpr.selectNodes(stfDoc);

            if (0 == ptfAttrNodes.size() || "".equals(ptfAttrNodes.get(0))) {
                throw new IllegalStateException("/stf/project/@ptf not in "+stfName);
            }            

            String ptfName =
                ptfAttrNodes.get(0).toString();
            // Backslashes become forward slashes, so "..\\cpu.ptf" becomes "../cpu.ptf" before it
            // is passed with stfName to Utilities.makeAbsolutePath.
            ptfName = ptfName.replaceAll("\\\\", "/");
            ptfName = Utilities
                .makeAbsolutePath(ptfName, stfName);

            // This must be replaceVariable, because initialize already added PTF_NAME and
            // addVariable would throw.
            context.replaceVariable(GTFVariable.getInstance
                                     ("PTF_NAME", ptfName));

	} catch (JaxenException jaxenException) {
	    // Parser, XPath and I/O failures are all rethrown as IllegalArgumentException carrying
	    // only the message text; the IllegalStateException for a missing attribute passes through
	    // unchanged.
	    throw new IllegalArgumentException(jaxenException.toString());

	} catch (JDOMException jdomException) {
	    throw new IllegalArgumentException(jdomException.toString());

	} catch (IOException ioException) {
	    throw new IllegalArgumentException(ioException.toString());

	}

        return context;
    }

    public static
    GTFContext getInstance(String genDir, String gtfName, String ptfName,
                           String cpuName, String niosKitDir) {
        GTFContext context = new GTFContext();
        
        // On this path STF_NAME is the empty string, so templates see "" rather than null.
        GTFContext.initialize(context, genDir, gtfName, "", ptfName, cpuName,
                              niosKitDir);
        
        return context;
    }

    private static void initialize(GTFContext context, String genDir,
                                   String gtfName,
                                   String stfName, String ptfName,
                                   String cpuName, String niosKitDir) {
        // Each name is added with addVariable, so initialize works only on a fresh context; a
        // second call would throw on GENERATE_DIR.
        context.addVariable(GTFVariable.getInstance("GENERATE_DIR", genDir));
        
        context.addVariable(GTFVariable.getInstance("GTF_NAME", gtfName));
        
        context.addVariable(GTFVariable.getInstance("STF_NAME", stfName));
        
        context.addVariable(GTFVariable.getInstance("PTF_NAME", ptfName));
        
        context.addVariable(GTFVariable.getInstance("CPU", cpuName));

        context.addVariable(GTFVariable.getInstance("SOPC_KIT_NIOS2_DIR",
                                                    niosKitDir));

        // GTF_DIR is everything before the last '/' of gtfName, or "." when there is none:
        // "tpl/a/x.gtf" gives "tpl/a" and "x.gtf" gives "."; only '/' counts as a separator.
        String gtfDir = ".";
        int fileSep = gtfName.lastIndexOf('/');
        if (-1 != fileSep) {
            gtfDir = gtfName.substring(0, fileSep);
        }
        context.addVariable(GTFVariable.getInstance("GTF_DIR", gtfDir));
    }
    
    private
    GTFContext() {
	myVariables = new HashMap();
    }

    public
    String toString() {
	return "GTFContext[]";
    }

    public
    void addVariable(GTFVariable variable)
	throws IllegalArgumentException {
	// add variable to hash map
	if (myVariables.containsKey(variable.name())) {
	    // The message prints the variable's toString, which is just its name.
	    throw new IllegalArgumentException
		("context already contains variable: " + variable);

	} else {
	    myVariables.put(variable.name(), variable);
	}
    }

    public
    void replaceVariable(GTFVariable variable) {
	myVariables.put(variable.name(), variable);
    }
    
    public
    GTFVariable getVariable(String variableName) {
	GTFVariable variable = (GTFVariable)myVariables.get(variableName);

	return variable;
    }

    public
    String evaluate(String identifier) {
	String result = null;
	// Unknown names give null rather than an exception; known names give the stored value, which
	// may be "".
	GTFVariable tempVariable = (GTFVariable)myVariables.get(identifier);

	if (null == tempVariable) {
	    result = null;

	} else {
	    result = tempVariable.evaluate();
	}

	return result;
    }
}

// end GTFContext

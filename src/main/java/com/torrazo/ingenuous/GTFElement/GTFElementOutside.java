/*
 * Base for elements that own a context. Installing a context also loads and validates the PTF file
 * named by the PTF_NAME variable, and records a timestamp and the user's home directory in that
 * context. The constants are variable names that other classes read from the shared context.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFContext;
import com.torrazo.ingenuous.GTFVariable;
import com.torrazo.ptf.SystemPTF;

import java.sql.Timestamp;
import java.util.Date;

public abstract class GTFElementOutside extends GTFElementGeneric
{
    public final static String GTF_NAME_VARIABLE_NAME = "GTF_NAME";
    public final static String PTF_NAME_VARIABLE_NAME = "PTF_NAME";
    public final static String CPU_NAME_VARIABLE_NAME = "CPU";
    public final static String STF_NAME_VARIABLE_NAME = "STF_NAME";
    public final static String GTF_DIR_VARIABLE_NAME = "GTF_DIR";
    public final static String GENERATE_DIR_VARIABLE_NAME = "GENERATE_DIR";
    public final static String NIOS2_KIT_DIR_VARIABLE_NAME = "SOPC_KIT_NIOS2_DIR";
    public final static String TIMESTAMP_VARIABLE_NAME = "TIMESTAMP";
    public final static String USER_HOME_VARIABLE_NAME = "USER_HOME";

    public void setContext(GTFContext context)
    {
        super.setContext(context);

        // PTF_NAME must already be set in the context passed in. A load or validation failure is
        // rethrown as IllegalStateException.
        String ptfFileName = getContext().evaluate(PTF_NAME_VARIABLE_NAME);

        try
        {
            setPTF(SystemPTF.new_systemptf_from_file_validated(ptfFileName));
        }
        catch(Exception e)
        {
            throw new IllegalStateException(e.toString());
        }
        context.replaceVariable(GTFVariable.getInstance(TIMESTAMP_VARIABLE_NAME, (new Timestamp((new Date()).getTime())).toString()));
        // Backslashes become forward slashes, so C:\Users\x is stored as C:/Users/x.
        context.replaceVariable(GTFVariable.getInstance(USER_HOME_VARIABLE_NAME, System.getProperty("user.home").replaceAll("\\\\", "/")));
    }
}

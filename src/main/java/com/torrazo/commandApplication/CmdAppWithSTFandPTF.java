/*
 * Wraps a CmdApp command-line helper. Before handing the command, arguments and options to CmdApp,
 * it adds two file-valued options, stf and ptf, to whatever options the caller supplies. Every
 * logging, usage and option-lookup call is then forwarded to that CmdApp unchanged. The
 * constructor is private, so instances come only from getInstance, which returns null when
 * CmdApp.getInstance yields null. Every other method can therefore rely on cmdApp being set.
 */
package com.torrazo.commandApplication;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

import java.util.logging.Logger;

public
class CmdAppWithSTFandPTF {
    /**
     * These are the option names and the argument placeholder that commons-cli shows in usage
     * text; callers read the parsed values back with getEntryValue using these same keys.
     */
    public static final String STF_OPTION_NAME = "stf";
    public static final String PTF_OPTION_NAME = "ptf";
    public static final String FILE_ARG_NAME = "file";

    /**
     * This is the delegate behind every public method; it is assigned once, in the constructor,
     * after the options are complete.
     */
    private CmdApp cmdApp;

    private Options appOpts;

    /**
     * constructor: A constructor for the CmdAppWithSTFandPTF class.  The
     * parameter [appCmd] specifies the name of the command; [args]
     * specifies the actual arguments to the command; [appOpts] specifies
     * additional options (beyond those specified by CmdAppWithSTFandPTF) to
     * be recognized.
     * @param appCmd the command name
     * @param args the command arguments
     * @param appOpts the additional options
     */
    private CmdAppWithSTFandPTF(String appCmd, String args[], Options appOpts) {
        // A caller-supplied Options object is reused rather than copied, so the caller's own
        // instance gains the stf and ptf options; null is replaced by an empty set.
        if (null != appOpts) {
            this.appOpts = appOpts;
        } else {
            this.appOpts = new Options();
        }

        // --stf <file>
        OptionBuilder.hasArg();
        // OptionBuilder holds its settings in static state until create consumes them, so hasArg,
        // withArgName and withDescription must all come before the matching create call.
        OptionBuilder.withArgName(FILE_ARG_NAME);
        OptionBuilder.withDescription("software settings file");
        this.appOpts.addOption(OptionBuilder.create(STF_OPTION_NAME));

        // --ptf <file>
        OptionBuilder.hasArg();
        OptionBuilder.withArgName(FILE_ARG_NAME);
        OptionBuilder.withDescription("design PTF file");
        this.appOpts.addOption(OptionBuilder.create(PTF_OPTION_NAME));

        // Parsing is handed to CmdApp only after both extra options are registered, so the stf and
        // ptf arguments in args are recognized.
        this.cmdApp = CmdApp.getInstance(appCmd, args, this.appOpts);
    }

    public static
    CmdAppWithSTFandPTF getInstance(String appCmd, String args[],
                                    Options opts) {
        CmdAppWithSTFandPTF app = new CmdAppWithSTFandPTF(appCmd, args, opts);
        // A null cmdApp means CmdApp refused to build, and the caller gets null instead of a
        // wrapper whose methods would all dereference null.
        return null != app.cmdApp ? app : null;
    }

    public static
    CmdAppWithSTFandPTF getInstance(String appCmd, String args[]) {
        // With no caller options, only stf and ptf are added here.
        return getInstance(appCmd, args, null);
    }
    
    public
    Logger getUniqueLogger(String loggerName) {
        return this.cmdApp.getUniqueLogger(loggerName);
    }


    public
    Logger getDefaultLogger() {
        return this.cmdApp.getDefaultLogger();
    }

    public void usage() {
        this.cmdApp.usage();
    }

    /*--------------------------------------------------------------------*/
    /*** Logging convenience methods. ***/

    public void finest(String message) {
        // The Logger overloads pass an explicit logger, for example one from getUniqueLogger,
        // through to CmdApp.
        this.cmdApp.finest(message);
    }

    public void finest(Logger logger, String message) {
        this.cmdApp.finest(logger, message);
    }

    public void finer(String message) {
        this.cmdApp.finer(message);
    }

    public void finer(Logger logger, String message) {
        this.cmdApp.finer(logger, message);
    }

    public void fine(String message) {
        this.cmdApp.fine(message);
    }

    public void fine(Logger logger, String message) {
        this.cmdApp.fine(logger, message);
    }

    public void info(String message) {
        this.cmdApp.info(message);
    }

    public void info(Logger logger, String message) {
        this.cmdApp.info(logger, message);
    }
    
    public void warning(String message) {
        this.cmdApp.warning(message);
    }

    public void warning(Logger logger, String message) {
        this.cmdApp.warning(logger, message);
    }

    public void severe(String message) {
        this.cmdApp.severe(message);
    }

    public void severe(Logger logger, String message) {
        this.cmdApp.severe(logger, message);
    }

    /*--------------------------------------------------------------------*/
    /*** CmdLine convenience methods. ***/

    public
    boolean hasEntry(String key) {
        return this.cmdApp.hasEntry(key);
    }


    public String getEntryValue(String key) {
        // The default passed on is null, so an absent key yields whatever CmdApp.getEntryValue
        // returns for a null default.
        return getEntryValue(key, null);
    }


    public
    String getEntryValue(String key, String def) {
        return this.cmdApp.getEntryValue(key, def);
    }

    public String getFileArg(String opt) {
        return this.cmdApp.getFileArg(opt);
    }

} /* class CmdAppWithSTFandPTF */

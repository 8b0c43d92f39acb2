/*
 * Parses command-line arguments with Apache Commons CLI and keeps the command name, the option set
 * and the parsed line together. It then answers option queries and sends log messages to
 * java.util.logging loggers named after the command. getInstance is the only way in: on a parse
 * error it prints the message and the usage to standard error and returns null, so a caller must
 * check for null before any query. Each log level has two methods: one uses the logger named
 * appCmd, the other takes any logger, such as one from getUniqueLogger.
 */
package com.torrazo.commandApplication;

import java.io.File;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * <P><B>Class:</B> CmdApp - command-line application base: parses the
 * arguments against the given options and logs through java.util.logging.</P>
 */
public
class CmdApp {
    /**
     * The command name: it prefixes parse errors, starts the usage line and names every logger
     * this class hands out.
     */
    private String appCmd;
    private Options appOpts;
    /**
     * Null only in the short-lived instance that getInstance builds to print the usage after a
     * failed parse; the query methods below read it without a check.
     */
    private CommandLine cmdLine;

    /**
     * Private, so every instance comes from getInstance.
     */
    private CmdApp(String appCmd, Options appOpts, CommandLine cmdLine) {
        this.appCmd = appCmd;
        this.appOpts = appOpts;
        this.cmdLine = cmdLine;
    }

    /**
     * GnuParser takes the double-dash form of these short-named options, such as
     * "--output-directory dir". On a parse error the error and the usage go to standard error
     * and null is returned.
     */
    public static
    CmdApp getInstance(String appCmd, String args[], Options opts) {
        try {
            return new CmdApp(appCmd, opts, new GnuParser().parse(opts, args));
        } catch (ParseException ex) {
            System.err.println(appCmd + ": " + ex.getMessage());
            // An instance without a parsed line is enough here because usage reads only appCmd and
            // appOpts.
            new CmdApp(appCmd, opts, null).usage();
            return null;
        }
    }

    public
    void usage() {
        // Wraps System.err and is flushed but not closed, so standard error stays open for later
        // output.
        PrintWriter pw = new PrintWriter(System.err);
        // The final true asks HelpFormatter to build the usage line from the options; the header
        // and footer are null, so none is printed.
        new HelpFormatter().printHelp(pw, HelpFormatter.DEFAULT_WIDTH, this.appCmd, null,
                                      this.appOpts, HelpFormatter.DEFAULT_LEFT_PAD,
                                      HelpFormatter.DEFAULT_DESC_PAD, null, true);
        pw.flush();
    }

    public
    Logger getDefaultLogger() {
        // Logger.getLogger returns the same logger for the same name, so every call shares one
        // level and one set of handlers.
        return Logger.getLogger(this.appCmd);
    }

    public
    Logger getUniqueLogger(String loggerName) {
        // With appCmd "generate" and loggerName "ptf" the name is "generate.ptf", a child of the
        // default logger in the java.util.logging name hierarchy.
        return Logger.getLogger(this.appCmd + "." + loggerName);
    }

    /*--------------------------------------------------------------------*/
    /*** Logging convenience methods. ***/

    public void finest(String message) {
        finest(getDefaultLogger(), message);
    }

    public void finest(Logger logger, String message) {
        logger.log(Level.FINEST, message);
    }

    public void finer(String message) {
        finer(getDefaultLogger(), message);
    }

    public void finer(Logger logger, String message) {
        logger.log(Level.FINER, message);
    }

    public void fine(String message) {
        fine(getDefaultLogger(), message);
    }

    public void fine(Logger logger, String message) {
        logger.log(Level.FINE, message);
    }

    public void info(String message) {
        info(getDefaultLogger(), message);
    }

    public void info(Logger logger, String message) {
        logger.log(Level.INFO, message);
    }

    public void warning(String message) {
        warning(getDefaultLogger(), message);
    }

    public void warning(Logger logger, String message) {
        logger.log(Level.WARNING, message);
    }

    public void severe(String message) {
        severe(getDefaultLogger(), message);
    }

    public void severe(Logger logger, String message) {
        logger.log(Level.SEVERE, message);
    }

    /*--------------------------------------------------------------------*/
    /*** CmdLine convenience methods. ***/

    public
    boolean hasEntry(String key) {
        return this.cmdLine.hasOption(key);
    }

    public
    String getEntryValue(String key, String def) {
        // def comes back when the option was not given on the command line.
        return this.cmdLine.getOptionValue(key, def);
    }

    /**
     * The option's value as an absolute path with forward slashes, or null when it is absent.
     */
    public
    String getFileArg(String opt) {
        String value = getEntryValue(opt, null);
        if (null == value) {
            return null;
        }
        // File resolves a relative value against the current working directory; running in
        // C:\work, "out" gives "C:/work/out".
        return new File(value).getAbsolutePath().replaceAll("\\\\", "/");
    }
} /* class CmdApp */

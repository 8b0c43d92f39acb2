package com.torrazo.generate;

import com.torrazo.commandApplication.CmdAppWithSTFandPTF;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import com.torrazo.ingenuous.GTFContext;
import com.torrazo.ingenuous.Generator;

/**
 * Generate is a command-line application for generating files from a
 * GTF template.
 * <p><B>Name</B>
 * <br>generate - generate files from a GTF template
 * <p><B>Synopsis</B>
 * <br>generate
 * --output-directory <I>dir_name</I>
 * --gtf <I>template_file</I>
 * --sopc-kit-nios2 <I>kit_dir</I>
 * &lbrack; --stf <I>settings_file</I> &rbrack;
 * &lbrack; --ptf <I>ptf_file</I> &rbrack;
 * &lbrack; --cpu <I>cpu_name</I> &rbrack;
 * <p><B>Notes</B>
 * <br>1) cpu_name is the name of the CPU in the ptf file.
 * <br>2) kit_dir is the directory the Nios II kit is installed in, e.g.,
 * C:/altera/kits/nios2
 * <br>3) either --stf, or both --ptf and --cpu, must be given.
 */
public
class Generate {

    /*------------------------------------------------------------------*/
    /*** Main application functionality. ***/
   
    /**
     * Generate is the entry point for the Generate application.
     *
     * @param args the command-line arguments
     */
   public static 
   void main(String args[]) {
      
      // Declared before the wrapper is built, so CmdAppWithSTFandPTF adds --stf and --ptf into
      // this same Options object.
      Options options = new Options(); // instantiate in main scope

      // --output-directory <file-path>
      OptionBuilder.hasArg();
      OptionBuilder.withArgName("file-path");
      OptionBuilder.withDescription("directory in which to create generated files");
      options.addOption(OptionBuilder.create("output-directory"));

      // --gtf <template file>
      OptionBuilder.hasArg();
      OptionBuilder.withArgName("file");
      OptionBuilder.withDescription("the Generate Template File");
      options.addOption(OptionBuilder.create("gtf"));

      // --cpu <cpu_name>
      OptionBuilder.hasArg();
      OptionBuilder.withArgName("cpu-name");
      OptionBuilder.withDescription("the name of the cpu in the PTF");
      options.addOption(OptionBuilder.create("cpu"));

      // --sopc-kit-nios2 <dir>
      OptionBuilder.hasArg();
      OptionBuilder.withArgName("file-path");
      OptionBuilder.withDescription("the directory the Nios II kit is installed in\neg. \"C:/altera/kits/nios2\"");
      options.addOption(OptionBuilder.create("sopc-kit-nios2"));

      // instantiate the cmd line wrapper, which will parse the command
      CmdAppWithSTFandPTF cmdline;
      // When getInstance returns null, nothing below runs and main returns without calling
      // System.exit.
      if (null != (cmdline = CmdAppWithSTFandPTF.getInstance("generate", args, options))) {
         cmdline.finer("Starting...");
         String outputDir = cmdline.getEntryValue("output-directory");
         String gtfName = cmdline.getEntryValue("gtf");
         String niosKitDir = cmdline.getEntryValue("sopc-kit-nios2");

         // optional arguments
         String stfName = cmdline.getEntryValue("stf");
         String ptfName = cmdline.getEntryValue("ptf");
         String cpuName = cmdline.getEntryValue("cpu");

         try {
            // The required options are checked in this order, so only the first missing one is
            // reported.
            if (null == outputDir) {
               throw new IllegalStateException("--output-directory is required");

            } else if (null == gtfName) {
               throw new IllegalStateException("--gtf is required");

            } else if (null == niosKitDir) {
               throw new IllegalStateException("--sopc-kit-nios2 is required");

            } else if (null == stfName && (null == ptfName || null == cpuName)) {
               // Valid input is either --stf, or both --ptf and --cpu. The message names only
               // --stf.
               throw new IllegalStateException("--stf is required");               
            }

            cmdline.fine("generating "+gtfName+" to "+outputDir);

            GTFContext context = null;

            if (null != stfName) {  // STF overrides PTF
               // Any --ptf and --cpu values are ignored here. GTFContext reads the PTF path from
               // the STF file instead.
               context = GTFContext.getInstance(outputDir, gtfName, stfName, niosKitDir);
            } else {
               context = GTFContext.getInstance(outputDir, gtfName, ptfName, cpuName, niosKitDir);
            }

            Generator generator = Generator.getInstance(context);
            generator.generateFiles();
            
         } catch (IllegalStateException ex) {
            // Covers the checks above and any IllegalStateException raised while building or
            // generating, such as a missing ptf attribute in the STF. It is logged without a stack
            // trace and exits with status 1.
            cmdline.severe(ex.toString());
            System.exit(1);

         } catch (Exception ex) {
            // Any other failure also prints a stack trace before exiting with status 1.
            cmdline.severe(ex.toString());
            ex.printStackTrace();
            System.exit(1);
         }         
         // Reached only on success, since both catch blocks exit.
         cmdline.finer("Done.");
      } // if cmdline
   } // main method
}

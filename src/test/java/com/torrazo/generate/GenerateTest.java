/*
 * Tests the generate command end to end. Each test writes templates and inputs into a temporary
 * folder with a copy of the test PTF, then starts Generate's main in a child JVM whose working
 * directory is that folder, so relative arguments resolve there. The tests then check the exit
 * status, the child's combined output and the generated files. The last test drives Generator and
 * GTFContext in this JVM instead, to see whether a second run leaves an unchanged file untouched.
 */
package com.torrazo.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrazo.ingenuous.GTFContext;
import com.torrazo.ingenuous.Generator;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line, run as a user runs it: Generate.main in a child JVM.
 */
public class GenerateTest {
    /**
     * The rule gives each test a new empty folder and deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The temporary root; it is also the child JVM's working directory.
     */
    private File dir;
    /**
     * Set by generate to everything the latest child printed; it is passed as the assertion
     * message so that a failure shows the tool's own report.
     */
    private String output;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot();
        // The copy lets the tests name the PTF simply as "test.ptf", relative to the working
        // directory.
        Files.copy(Paths.get(getClass().getResource("/test.ptf").toURI()), dir.toPath().resolve("test.ptf"));
    }

    private void write(String name, String text) throws Exception {
        Path path = dir.toPath().resolve(name);
        // Creates parent folders so that names such as "tpl/t.gtf" can be written.
        Files.createDirectories(path.getParent());
        Files.write(path, text.getBytes());
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(dir.toPath().resolve(name)));
    }

    /** Runs generate in a child JVM in the temporary folder; returns its exit status. */
    private int generate(String... args) throws Exception {
        String[] command = new String[4 + args.length];
        // The child uses the same Java installation and class path as the test run, so Generate
        // and its libraries load as they do here.
        command[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = Generate.class.getName();
        System.arraycopy(args, 0, command, 4, args.length);
        // Standard error is merged into standard output, so one read captures both and error
        // messages land in output.
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        // Reading the whole output before waitFor means the child cannot stall on a full pipe.
        output = new String(process.getInputStream().readAllBytes());
        return process.waitFor();
    }

    @Test
    public void ptfAndCpuWriteTheNamedFileWithVariablesExpanded() throws Exception {
        // The template prints every predefined variable, separated by "|".
        write("tpl/t.gtf", "<template name=\"t.h\"><text>%CPU%|%PTF_NAME%|%GTF_DIR%|%SOPC_KIT_NIOS2_DIR%|"
              + "%GENERATE_DIR%|%FILE_NAME%|%USER_HOME%|%TIMESTAMP%</text></template>");
        assertEquals(output, 0, generate("--output-directory", "out", "--gtf", "tpl/t.gtf",
                                         "--ptf", "test.ptf", "--cpu", "cpu", "--sopc-kit-nios2", "kit"));
        String userHome = System.getProperty("user.home").replaceAll("\\\\", "/");
        // The expected values: GTF_DIR is the template's folder as given ("tpl"), GENERATE_DIR is
        // "out", USER_HOME is quoted with \Q..\E so its characters match literally, and TIMESTAMP
        // starts as yyyy-MM-dd HH:mm:ss.
        assertTrue(read("out/t.h"), read("out/t.h").matches(
            "cpu\\|test.ptf\\|tpl\\|kit\\|out\\|t.h\\|\\Q" + userHome + "\\E\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
    }

    @Test
    public void stfNamesThePtfRelativeToItself() throws Exception {
        // Reads Base_Address of slave s1 of module mem out of whichever PTF the STF names.
        write("t.gtf", "<template name=\"t.h\"><set_variable variable=\"B\" "
              + "ptf_path=\"SYSTEM/MODULE mem/SLAVE s1/SYSTEM_BUILDER_INFO/Base_Address\"/><text>%PTF_NAME% %B%</text></template>");
        write("sys/sub/sys.ptf", read("test.ptf"));
        // The STF's ptf attribute uses a backslash and is relative to the STF's own folder, sys;
        // PTF_NAME must come out absolute with forward slashes.
        write("sys/a.stf", "<stf><project ptf=\"sub\\sys.ptf\"/></stf>");
        assertEquals(output, 0, generate("--output-directory", "out", "--gtf", "t.gtf",
                                         "--stf", "sys/a.stf", "--sopc-kit-nios2", "kit"));
        String ptf = new File(dir, "sys/sub/sys.ptf").getAbsolutePath().replaceAll("\\\\", "/");
        assertEquals(ptf + " 0x00001000", read("out/t.h"));
    }

    @Test
    public void badCommandLinesAndInputAreReportedWithStatusOne() throws Exception {
        write("t.gtf", "<template name=\"t.h\"><text>x</text></template>");
        // Each failing case checks both the status and the message, with output as the assertion
        // message.
        assertEquals(1, generate("--output-directory", "out", "--ptf", "test.ptf", "--cpu", "cpu", "--sopc-kit-nios2", "kit"));
        assertTrue(output, output.contains("--gtf is required"));
        // With --ptf but without --cpu, the tool reports a missing --stf.
        assertEquals(1, generate("--output-directory", "out", "--gtf", "t.gtf", "--ptf", "test.ptf", "--sopc-kit-nios2", "kit"));
        assertTrue(output, output.contains("--stf is required"));

        assertEquals(1, generate("--output-directory", "out", "--gtf", "t.gtf", "--ptf", "none.ptf", "--cpu", "cpu", "--sopc-kit-nios2", "kit"));
        assertTrue(output, output.contains("none.ptf"));
        write("bad.ptf", "SYSTEM s\n{\n  x = \"1\"\n}\n");
        assertEquals(1, generate("--output-directory", "out", "--gtf", "t.gtf", "--ptf", "bad.ptf", "--cpu", "cpu", "--sopc-kit-nios2", "kit"));
        assertTrue(output, output.contains("bad.ptf\" line 4"));
        write("bad.gtf", "<template name=\"t.h\"><text>x</tex></template>");
        assertEquals(1, generate("--output-directory", "out", "--gtf", "bad.gtf", "--ptf", "test.ptf", "--cpu", "cpu", "--sopc-kit-nios2", "kit"));
        assertTrue(output, output.contains("bad.gtf"));
        // After all these failed runs, no output file has been written.
        assertFalse(new File(dir, "out/t.h").exists());
    }

    @Test
    public void unknownOptionPrintsTheErrorAndTheUsage() throws Exception {
        // Only the printed text is checked here, not the exit status.
        generate("--output-directory", "out", "--bogus");
        assertTrue(output, output.contains("Unrecognized option: --bogus"));
        // The usage line as HelpFormatter prints it, followed by the option descriptions.
        assertTrue(output, output.contains("usage: generate") && output.contains("the Generate Template File"));
    }

    @Test
    public void rerunRewritesOnlyWhenMoreThanTheGeneratedLineChanges() throws Exception {
        // These paths are built under the temporary folder because this test runs in this JVM,
        // whose working directory is not that folder.
        String out = new File(dir, "out").getPath();
        String gtf = new File(dir, "t.gtf").getPath();
        String ptf = new File(dir, "test.ptf").getPath();
        // The template's second line carries the timestamp, so two runs differ only on the
        // "Generated:" line.
        write("t.gtf", "<template name=\"t.h\"><text>/*\n * Generated: %TIMESTAMP%\n */ one</text></template>");
        Generator.getInstance(GTFContext.getInstance(out, gtf, ptf, "cpu", "kit")).generateFiles();
        File file = new File(out, "t.h");
        String first = read("out/t.h");
        // A fixed old modification time makes any rewrite visible.
        file.setLastModified(1000000000000L);
        // A short pause between the two runs.
        Thread.sleep(5);

        Generator.getInstance(GTFContext.getInstance(out, gtf, ptf, "cpu", "kit")).generateFiles();
        // The modification time is unchanged, so the second run did not rewrite the file even
        // though its stamp line differed.
        assertEquals(1000000000000L, file.lastModified());
        assertEquals(first, read("out/t.h"));

        // Now the body changes too, so the file must be rewritten.
        write("t.gtf", "<template name=\"t.h\"><text>/*\n * Generated: %TIMESTAMP%\n */ two</text></template>");
        Generator.getInstance(GTFContext.getInstance(out, gtf, ptf, "cpu", "kit")).generateFiles();
        assertTrue(read("out/t.h").endsWith("*/ two"));
    }
}

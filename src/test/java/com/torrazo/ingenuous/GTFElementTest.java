/*
 * Tests the template elements. Each test writes a small GTF file into a temporary folder and
 * builds a Generator on a GTFContext with output folder "out", cpu "cpu", kit "kit" and the test
 * PTF. run wraps a body in a template named t.txt and returns the generated text through generate,
 * so most tests compare strings; the set and call tests use generateFiles and read what lands in
 * out. System.out, System.err and the debug switch are global, so the test that replaces them puts
 * them back in a finally block.
 */
package com.torrazo.ingenuous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torrazo.ingenuous.GTFElement.GTFElementDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Template elements, each run as Generate runs them: a GTF file through a Generator on a
 * GTFContext with the test PTF.
 */
public class GTFElementTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The temporary root with forward slashes, the form used in every path these tests put into
     * template text.
     */
    private String dir;
    private String ptf;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot().getPath().replaceAll("\\\\", "/");
        // The test PTF as a file system path, taken from the test class path.
        ptf = Paths.get(getClass().getResource("/test.ptf").toURI()).toString();
    }

    private String write(String name, String text) throws Exception {
        Files.write(Paths.get(dir, name), text.getBytes());
        // Returns the full path so that callers can hand it to generator or put it inside template
        // text.
        return dir + "/" + name;
    }

    private Generator generator(String gtfName) {
        // Each call builds its context with output folder dir/out; gtfName is the template that is
        // run.
        return Generator.getInstance(GTFContext.getInstance(dir + "/out", gtfName, ptf, "cpu", "kit"));
    }

    /** The text that a template with this body generates. */
    private String run(String body) throws Exception {
        // Every call rewrites t.gtf, so each run in one test sees only its own body.
        return generator(write("t.gtf", "<template name=\"t.txt\">" + body + "</template>")).generate().toString();
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get(dir, "out", name)));
    }

    @Test
    public void generateSetWritesOneFilePerTemplate() throws Exception {
        write("a.gtf", "<template name=\"a.txt\"><text>A %CPU%</text></template>");
        write("b.gtf", "<template name=\"b.txt\"><text>B</text></template>");
        // The set names each template by absolute path, and each template writes the file its own
        // name attribute gives.
        generator(write("set.gtf", "<generate_set><generate name=\"" + dir + "/a.gtf\"/><generate name=\""
                        + dir + "/b.gtf\"/></generate_set>")).generateFiles();
        assertEquals("A cpu", read("a.txt"));
        assertEquals("B", read("b.txt"));
    }

    @Test
    public void callPutsTheCalledTextInPlaceOfTheCallersFile() throws Exception {
        write("called.gtf", "<template name=\"called.txt\"><text>called %CPU%</text></template>");
        generator(write("t.gtf", "<template name=\"t.txt\"><text>[</text><call gtf=\"" + dir
                        + "/called.gtf\"/><text>]</text></template>")).generateFiles();
        // The called template's text takes the place of the call, and the called template's own
        // name produces no file.
        assertEquals("[called cpu]", read("t.txt"));
        assertFalse(new File(dir, "out/called.txt").exists());
    }

    @Test
    public void includeExpandsVariablesOrGivesErrorText() throws Exception {
        write("inc.txt", "cpu is %CPU%");
        assertEquals("cpu is cpu", run("<include source=\"" + dir + "/inc.txt\"/>"));
        // A missing include file gives error text in the output, not an exception.
        assertTrue(run("<include source=\"" + dir + "/none.txt\"/>").contains("ERROR with file"));
    }

    @Test
    public void ifTakesConditionTrueOrFalse() throws Exception {
        // The condition is evaluated as an expression: eq(1,1) includes "a" and eq(1,2) drops "b".
        assertEquals("a", run("<if condition=\"eq(1,1)\"><text>a</text></if><if condition=\"eq(1,2)\"><text>b</text></if>"));
        // The true and false attributes test a value directly: true="1" includes its body and
        // false="1" drops it.
        assertEquals("c", run("<if true=\"1\"><text>c</text></if><if false=\"1\"><text>d</text></if>"));
        // An undefined variable expands to the text "UNDEFINED VARIABLE %X%", and the false test
        // still includes the body for that text.
        assertEquals("e", run("<if false=\"UNDEFINED VARIABLE %X%\"><text>e</text></if>"));
        // An if with none of condition, true or false puts error text into the output.
        assertTrue(run("<if><text>f</text></if>").contains("ERROR: <if> \"condition\" required attribute missing"));
    }

    @Test
    public void setVariableFromExpressionsAndThePtf() throws Exception {
        // add(1, sub(3,2)) is 1 + 1 = 2; uart is mastered by cpu, so M is 1.
        assertEquals("2 1", run("<set_variable variable=\"V\" to=\"add(1, sub(3,2))\"/>"
                                + "<set_variable variable=\"M\" to=\"ptf_module_is_mastered_by(uart, cpu)\"/><text>%V% %M%</text>"));
        // A ptf_path value is copied as written in the PTF, hex form included.
        assertEquals("0x00001000", run("<set_variable variable=\"B\" ptf_path=\"SYSTEM/MODULE mem/SLAVE s1/SYSTEM_BUILDER_INFO/Base_Address\"/><text>%B%</text>"));
        // index "*" takes the whole section as a list of (name,value) pairs in PTF order.
        assertEquals("((name,test),(note,twolines),(FOO,1))",
                     run("<set_variable variable=\"L\" ptf_path=\"SYSTEM/WIZARD_SCRIPT_ARGUMENTS\" index=\"*\"/><text>%L%</text>"));
        // An index of 1 is refused with error text.
        assertTrue(run("<set_variable variable=\"L\" ptf_path=\"SYSTEM\" index=\"1\"/>").contains("only index attribute value"));
    }

    @Test
    public void exportMakesALoopValueVisibleAfterTheLoop() throws Exception {
        // Without export, the loop variable does not survive the loop and expands to the
        // undefined-variable text.
        assertEquals("UNDEFINED VARIABLE %v%", run("<for_each variable=\"v\" list=\"(a,b)\"/><text>%v%</text>"));
        // Export runs on each pass, so the last value, b, stays visible.
        assertEquals("b", run("<for_each variable=\"v\" list=\"(a,b)\"><export variable=\"v\"/></for_each><text>%v%</text>"));
    }

    @Test
    public void forEachListWithIndexContinueAndBreak() throws Exception {
        // Trace: a at i=0 prints "0a"; b continues before its text; c prints "2c"; d breaks. The
        // index counts skipped items too, so c is 2, not 1.
        assertEquals("0a2c", run("<for_each variable=\"v\" list=\"(a,b,c,d)\" index_variable=\"i\">"
                                 + "<if condition=\"eq(%v%,b)\"><continue/></if><if condition=\"eq(%v%,d)\"><break/></if>"
                                 + "<text>%i%%v%</text></for_each>"));
        // The inner loop runs in full on each outer pass.
        assertEquals("1x1y2x2y", run("<for_each variable=\"o\" list=\"(1,2)\"><for_each variable=\"p\" list=\"(x,y)\">"
                                     + "<text>%o%%p%</text></for_each></for_each>"));
    }

    @Test
    public void forEachOverPtfPaths() throws Exception {
        // Module names come in PTF order, including off.
        assertEquals("cpu,mem,bridge,uart,off,", run("<for_each variable=\"m\" ptf_path=\"SYSTEM/MODULE\"><text>%m%,</text></for_each>"));
        // "*" gives each child entry of MODULE cpu, written as its keyword and name.
        assertEquals("class altera_nios2,MASTER data_master,",
                     run("<for_each variable=\"c\" ptf_path=\"SYSTEM/MODULE cpu/*\"><text>%c%,</text></for_each>"));
    }

    @Test
    public void forEachOverXpathMatches() throws Exception {
        String items = write("items.xml", "<root><box><item>x</item><item>y</item></box><box><item>z</item></box></root>");
        // The loop variable holds each match's own xpath, numbered across the whole document
        // rather than per box, and xpath() turns it back into the item's text.
        assertEquals("(//item)[1]=x,(//item)[2]=y,(//item)[3]=z,",
                     run("<for_each variable=\"x\" xpath=\"//item\" file=\"" + items + "\"><set_variable variable=\"t\" to=\"xpath("
                         + items + ", %x%)\"/><text>%x%=%t%,</text></for_each>"));
    }

    @Test
    public void forEachOverSubfolders() throws Exception {
        tmp.newFolder("d", "one");
        tmp.newFolder("d", "two");
        write("d/file.txt", "");
        // Two folders and a plain file: splitting "one,two," drops the trailing empty string,
        // leaving 2 names; their order is not checked because a folder listing has no fixed order.
        List<String> names = Arrays.asList(run("<for_each variable=\"d\" directory_in=\"" + dir + "/d\"><text>%d%,</text></for_each>").split(","));
        assertEquals(2, names.size());
        assertTrue(names.contains("one") && names.contains("two"));
        // break after the first folder leaves a single "name," entry.
        assertEquals(1, run("<for_each variable=\"d\" directory_in=\"" + dir + "/d\"><text>%d%,</text><break/></for_each>").split(",").length);
        // A plain file given as directory_in gives error text.
        assertTrue(run("<for_each variable=\"d\" directory_in=\"" + dir + "/d/file.txt\"/>").contains("is not a directory"));
    }

    @Test
    public void loopRepeatsUntilBreakAndSwitchStopsAtTheFirstBreak() throws Exception {
        // Trace: n goes 0 to 1, 2 and 3, printing each, and breaks when eq(%n%,3) holds, giving
        // "123".
        assertEquals("123", run("<set_variable variable=\"n\" to=\"0\"/><loop><set_variable variable=\"n\" to=\"add(%n%,1)\"/>"
                                + "<text>%n%</text><if condition=\"eq(%n%,3)\"><break/></if></loop>"));
        // condition "0" skips "a"; "b" prints; condition "1" prints "c" and its break ends the
        // switch, so "d" never prints.
        assertEquals("bc", run("<switch><if condition=\"0\"><text>a</text><break/></if><text>b</text>"
                               + "<if condition=\"1\"><text>c</text><break/></if><text>d</text></switch>"));
    }

    @Test
    public void outputErrorAndDebugPrintOutsideTheGeneratedText() throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            // Both streams go to one buffer, with autoflush, so the final check sees their
            // combined order.
            System.setErr(new PrintStream(printed, true));
            // output and debug add nothing to the generated text; output prints its expanded text,
            // and debug prints nothing while the switch is off.
            assertEquals("", run("<output>out %CPU%\n</output><debug>hidden</debug>"));
            // A static switch, reset in finally so later tests run with debug off.
            GTFElementDebug.debug(true);
            assertEquals("", run("<debug>shown</debug>"));
            try {
                // error prints its expanded text and then ends generation with an
                // IllegalStateException.
                run("<error>bad %CPU%</error>");
                fail("error element must end generation");
            } catch (IllegalStateException e) {
                assertTrue(e.getMessage().contains("<error> element"));
            }
        } finally {
            GTFElementDebug.debug(false);
            System.setOut(out);
            System.setErr(err);
        }
        // "out cpu\n" from output, "shown" from debug once it is switched on, "bad cpu" from
        // error; "hidden" never appears.
        assertEquals("out cpu\nshownbad cpu", printed.toString());
    }

    @Test
    public void unknownTagsContainTextAndMalformedXmlFails() throws Exception {
        // Unknown tags pass their children's text through.
        assertEquals("ab", run("<mine><text>a</text><other><text>b</text></other></mine>"));
        try {
            run("<text>a</tex>");
            fail("malformed XML must be reported");
        } catch (IllegalStateException e) {
            // Malformed XML surfaces as an IllegalStateException whose message carries the
            // SAXParseException.
            assertTrue(e.getMessage().contains("SAXParseException"));
        }
        try {
            // The root must be template or generate_set; here it is text.
            generator(write("x.gtf", "<text>a</text>")).generate();
            fail("a root other than template or generate_set must be reported");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("to be <template> or <generate_set>"));
        }
    }
}

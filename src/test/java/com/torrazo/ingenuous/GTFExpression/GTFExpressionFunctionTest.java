/*
 * Evaluates expression strings with GTFExpression.evaluate against a SystemPTF loaded from the
 * test PTF and compares the returned text. check passes the expression as the assertion message,
 * so a failing case names itself. The tests are grouped by kind of function; a temporary folder
 * holds the files the file and XML functions read.
 */
package com.torrazo.ingenuous.GTFExpression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torrazo.ptf.SystemPTF;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Expression functions, evaluated as if and set_variable evaluate them: with the engine PTF.
 */
public class GTFExpressionFunctionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String ptfName;
    private SystemPTF ptf;
    private String dir;

    @Before
    public void setUp() throws Exception {
        ptfName = Paths.get(getClass().getResource("/test.ptf").toURI()).toString();
        // Loaded with validation before each test; ptf_ functions that are not given a file use
        // this PTF.
        ptf = SystemPTF.new_systemptf_from_file_validated(ptfName);
        dir = tmp.getRoot().getPath().replaceAll("\\\\", "/");
    }

    private void check(String expected, String expression) {
        // Every result is text, numbers and errors alike.
        assertEquals(expression, expected, GTFExpression.evaluate(expression, ptf));
    }

    @Test
    public void arithmeticKeepsHexInHexOut() {
        // Hex in gives hex out, as "0x" and eight lowercase digits: 0x1000 + 4 gives 0x00001004;
        // decimal input stays decimal.
        check("0x00001004", "add(0x1000, 4)");
        check("2", "add(1, sub(3,2))");
        // Each later argument is subtracted in turn: 10 - 3 - 2 = 5.
        check("5", "sub(10, 3, 2)");
        check("0x0000000f", "sub(0x10, 1)");
        // 2.5 * 2 is a whole value, so it prints as 5 with no fraction.
        check("5", "mul(2.5, 2)");
        check("0x00000020", "mul(0x10, 2)");
        check("2", "div(12, 3, 2)");
        // Not integer division: 3 / 2 gives 1.5.
        check("1.5", "div(3, 2)");
        check("0x00000080", "div(0x100, 2)");
        check("16", "shift_left(1, 4)");
        check("0x00000010", "shift_left(0x1, 4)");
        check("0x0000000f", "bitwise_and(0xFF, 0x0F)");
        // A value past Integer.MAX_VALUE still prints as its full 32 bits.
        check("0x80000001", "bitwise_or(0x80000000, 1)");
        check("0x000000ff", "bitwise_or(0xF0, 0x0F)");
        check("0x000000ff", "radix(255, 16)");
        check("255", "radix(0xff, 10)");
        // Radix 2 is padded to eight digits.
        check("00000101", "radix(5, 2)");
    }

    @Test
    public void comparisonAndLogic() {
        // Integer arguments compare by value, so 0x10 equals 16.
        check("1", "eq(0x10, 16, 16)");
        check("0", "eq(a, a, b)");
        check("1", "eq(abc, abc)");
        // ne is the negation of eq, so 0x10 against 16 gives 0.
        check("0", "ne(0x10, 16)");
        check("1", "ne(a, b)");
        check("1", "gt(b, a)");
        // 0 because 3 is not less than 2.
        check("0", "lt(1, 3, 2)");
        // A numeric comparison: 2 < 10, where a text comparison would say otherwise.
        check("1", "lt(2, 10)");
        check("1", "ge(2, 2)");
        check("0", "and(1, 0)");
        check("1", "or(0, 1)");
        // not applies to each argument and separates the results with spaces.
        check("0 1", "not(1, 0)");
        check("1", "numeric(1.5, -2, 0x10)");
        check("0", "numeric(1.5.2)");
        check("1", "in(b, a, b, c)");
        check("0", "in(d, a, b, c)");
        check("1", "version_supported(1.1)");
        check("0", "version_supported(1.10)");
    }

    @Test(timeout = 10000)
    public void lists() {
        check("b", "list_get((a,b,c), 1)");
        // An index past the end gives empty text.
        check("", "list_get((a,b,c), 3)");
        check("c", "list_get(list_get(((a,b),(c,d)), 1), 0)");
        check("(a,b,c)", "list_add((a,b), c)");
        check("(a,b,c)", "list_add_if_unique((a,b), b, c)");
        // An element holding a comma is quoted when the list is written.
        check("(a,\"y,z\",c)", "list_set((a,b,c), 1, \"y,z\")");
        // Quoted elements keep their commas, so element 2 is "c,3".
        check("c,3", "list_get(list_set((\"a,1\",\"b,2\",\"c,3\"), 0, x), 2)");
        check("3", "list_size((a,\"b,c\",d))");
        check("0", "list_size(())");
        check("2", "list_size((a,b#))");
        try {
            // An unterminated quote throws, not error text.
            GTFExpression.evaluate("list_size((a,\"b))", ptf);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.toString().contains("unterminated list"));
        }
        // The third argument picks field 1 of each pair, so 2 is found in (b,2) at index 1.
        check("1", "list_index_of(((a,1),(b,2)), 2, 1)");
        check("-1", "list_index_of((a,b), z)");
        // abc and axe match a.*; cab does not.
        check("2", "list_count_matches((abc,cab,axe), a.*)");
        check("(a,b,b,c)", "list_merge((a,b), (b,c))");
        check("(a,b,c)", "list_merge_unique((a,b), (b,c))");
        check("a, b, & c", "list_to_text((a,b,c))");
        check("(a,b,c)", "list_sort((c,a,b))");
        check("1", "list_contains((a,\"b,c\"), \"b,c\")");
        check("1", "list_ranges_contain(((10,20),(30,40)), 19)");
        // The upper bound is excluded: 19 is in (10,20) but 20 is not.
        check("0", "list_ranges_contain(((10,20),(30,40)), 20)");
        // The separator is a regex, so the dot is escaped.
        check("b", "split(a.b.c, \\., 1)");
        // The ## marks keep "a,b" together as element 0.
        check("a,b", "list_get((##a,b##,c), 0)");
    }

    @Test
    public void text() {
        check("ABC DEF", "uppercase(abc, def)");
        check("abc", "lowercase(ABC)");
        check("abc", "strip(a b c, \\s+)");
        check("5", "length(hello)");
        // Numbers stay bare, a single character gets single quotes and longer text gets double
        // quotes.
        check("42,'x',\"yz\"", "quote_c_style(42, x, yz)");
        check("1", "regex(a.*, abc)");
        // The group number picks capture group 1.
        check("bbb", "regex(a(b+)c, 1, abbbc)");
        check("aXcX", "regex_replace_all(b, X, abcb)");
        // no_eval returns its argument without evaluating it.
        check("add(1,2)", "no_eval(add(1,2))");
        check("plain text", "plain text");
    }

    @Test
    public void filesAndPaths() throws Exception {
        Files.write(Paths.get(dir, "f.txt"), "value 42\n".getBytes());
        check("value 42\n", "read_file(" + dir + "/f.txt)");
        // A missing file gives error text, not an exception.
        assertTrue(GTFExpression.evaluate("read_file(" + dir + "/none)", ptf).startsWith("ERROR in function read_file"));
        check("42", "regex_file(\"value (\\d+)\\s*\", 1, " + dir + "/f.txt)");
        // full_path gives the canonical path, so "/./" drops out.
        check(new File(dir, "f.txt").getCanonicalPath().replaceAll("\\\\", "/"), "full_path(" + dir + "/./f.txt)");
        check(dir, "directory_only(" + dir + "/f.txt)");
        File bare = File.createTempFile("bare", ".txt", new File("."));
        try {
            // A bare file name gives ".", checked with a real file in the current directory that
            // is deleted afterwards.
            check(".", "directory_only(" + bare.getName() + ")");
        } finally {
            bare.delete();
        }
        check("c.txt", "filename_only(/a/b/c.txt)");
        // Each argument is converted; a path without a drive letter keeps its form.
        check("/cygdrive/c/a/b /x/y", "make_cygdrive_path(C:\\a\\b, /x/y)");
        check("1", "file_exists(" + dir + "/f.txt)");
        check("0", "file_exists(" + dir + "/none)");
    }

    @Test
    public void xml() throws Exception {
        String xml = dir + "/i.xml";
        Files.write(Paths.get(xml), "<root><item a=\"1\" b=\"2\">x</item><item a=\"3\">y</item></root>".getBytes());
        check("3", "xpath(" + xml + ", \"//item[2]/@a\")");
        // A path matching several nodes gives error text.
        assertTrue(GTFExpression.evaluate("xpath(" + xml + ", //item)", ptf).contains("multiple matches not supported"));
        check("t", "xpath_string(\"<r><i>t</i></r>\", \"//i/text()\")");
        check("((a,1),(b,2))", "xpath_attribute_list(" + xml + ", \"//item[1]\")");
        check("<item a=\"3\">y</item>", "xpath_element_to_string(" + xml + ", \"//item[2]\")");
        check("1", "xpath_valid(" + xml + ", //item)");
        check("0", "xpath_valid(" + xml + ", //none)");
    }

    @Test
    public void ptfFunctions() {
        check("1", "ptf_module_is_mastered_by(mem, cpu)");
        check("1", "ptf_module_is_mastered_by(uart, cpu/data_master)");
        check("0", "ptf_module_is_mastered_by(uart, cpu/instruction_master)");
        // off is not mastered by cpu, and neither is a module missing from the PTF.
        check("0", "ptf_module_is_mastered_by(off, cpu)");
        check("0", "ptf_module_is_mastered_by(nothing, cpu)");
        // A third argument names a PTF file to read instead of the loaded one.
        check("1", "ptf_module_is_mastered_by(uart, cpu, " + ptfName + ")");
        assertTrue(GTFExpression.evaluate("ptf_module_is_mastered_by(uart, cpu, none.ptf)", ptf).contains("none.ptf"));
        check("((s1,((SYSTEM_BUILDER_INFO,\"\",((Is_Enabled,1),(Base_Address,0x00001000),(MASTERED_BY,cpu/data_master,((priority,1))))))))",
              "ptf_to_list(" + ptfName + ", SYSTEM/MODULE mem/SLAVE)");
    }

    @Test
    public void time() {
        long before = System.currentTimeMillis();
        long now = Long.parseLong(GTFExpression.evaluate("time_in_ms()", ptf));
        // The result lies between the clock readings taken before and after.
        assertTrue(now >= before && now <= System.currentTimeMillis());
        check("1.5", "ms_to_seconds(1500)");
        // Several arguments give a list of results.
        check("(1.5,2)", "ms_to_seconds(1500, 2000)");
    }

    @Test
    public void wrongArgumentCountsGiveErrorText() {
        // Wrong counts give error text that quotes the arguments as written.
        check("ERROR in function list_get: invalid arguments \"a\"", "list_get(a)");
        check("ERROR in function ne: invalid arguments \"a\"", "ne(a)");
        check("ERROR in function in: invalid arguments \"a\"", "in(a)");
        check("ERROR in function file_exists: invalid arguments \"a, b\"", "file_exists(a, b)");
        check("ERROR in function time_in_ms: invalid arguments \"1\"", "time_in_ms(1)");
        check("ERROR in function ptf_module_is_mastered_by: invalid arguments \"a\"", "ptf_module_is_mastered_by(a)");
    }
}

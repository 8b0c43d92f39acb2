package com.torrazo.utilities;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * <P><B>Class:</B> Utilities - static helpers for numbers, files and paths.</P>
 * Numbers are decimal, or hex with a "0x" or "0X" prefix.
 */
public
class Utilities {
    private Utilities() {
    }

    /**
     * 16 for a "0x" number, else 10.
     */
    public static
    int stringRadix(String s) {
        String t = s.trim();
        return (t.startsWith("0x") || t.startsWith("0X")) ? 16 : 10;
    }

    public static
    long parseLong(String s) throws NumberFormatException {
        String t = s.trim();
        if (16 == stringRadix(t)) {
            return Long.parseUnsignedLong(t.substring(2), 16);
        }
        return Long.parseLong(t);
    }

    /**
     * A hex value past Integer.MAX_VALUE, such as 0xFFFFFFFF, wraps into the int.
     */
    public static
    int parseInt(String s) throws NumberFormatException {
        return (int) parseLong(s);
    }

    public static
    boolean isInteger(String s) {
        try {
            parseLong(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * An integer as isInteger takes it, or a plain decimal such as 1.5 or -2.
     */
    public static
    boolean numeric(String s) {
        return isInteger(s) || s.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)");
    }

    public static
    String intToString(int i) {
        return Integer.toString(i);
    }

    /**
     * As longToString; in hex the int's own 32 bits, so -1 gives 0xffffffff.
     */
    public static
    String intToString(int i, int radix, int width) {
        return longToString(16 == radix ? (i & 0xFFFFFFFFL) : i, radix, width);
    }

    /**
     * Radix 10 gives plain decimal, radix 16 gives "0x" and lowercase digits padded to width,
     * e.g. 0x00001000; any other radix gives its digits padded to width.
     */
    public static
    String longToString(long l, int radix, int width) {
        if (10 == radix) {
            return Long.toString(l);
        }
        String digits = (16 == radix) ? Long.toHexString(l) : Long.toString(l, radix);
        while (digits.length() < width) {
            digits = "0" + digits;
        }
        return (16 == radix) ? "0x" + digits : digits;
    }

    /**
     * Whole values print without a fraction: 2, 1.5.
     */
    public static
    String doubleToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d)) {
            return Long.toString((long) d);
        }
        return Double.toString(d);
    }

    public static
    String doubleToString(double d, int radix, int width) {
        if (16 == radix) {
            return longToString((long) d, radix, width);
        }
        return doubleToString(d);
    }

    /**
     * At most maxChars characters of the file.
     */
    public static
    String readFileToString(String name, int maxChars) throws IOException {
        char[] buffer = new char[maxChars];
        int length = 0;
        FileReader reader = new FileReader(name);
        try {
            int read;
            while (length < maxChars
                   && -1 != (read = reader.read(buffer, length, maxChars - length))) {
                length += read;
            }
        } finally {
            reader.close();
        }
        return new String(buffer, 0, length);
    }

    /**
     * Leaves the file alone when it already holds the same text once the lines matching
     * timestampRegex are left out of both, so a new "Generated:" stamp alone does not rewrite it.
     */
    public static
    void writeFileIfChanged(String path, String text, String timestampRegex)
        throws IOException {
        File file = new File(path);
        if (file.isFile()) {
            String old = readFileToString(path, (int) file.length());
            if (withoutLines(old, timestampRegex).equals(withoutLines(text, timestampRegex))) {
                return;
            }
        }
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }

    private static
    String withoutLines(String text, String regex) {
        StringBuffer sb = new StringBuffer();
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].replaceAll("\r", "").matches(regex)) {
                sb.append(lines[i]).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * An absolute path stays as it is; a relative one is resolved against the folder of
     * relativeToFile. The result is absolute, with forward slashes.
     */
    public static
    String makeAbsolutePath(String path, String relativeToFile) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            File parent = new File(relativeToFile).getAbsoluteFile().getParentFile();
            file = new File(parent, path);
        }
        return file.getAbsolutePath().replaceAll("\\\\", "/");
    }

    public static
    boolean instanceOf(Object object, String className) throws ClassNotFoundException {
        return Class.forName(className).isInstance(object);
    }

    /**
     * C:\a\b or C:/a/b gives /cygdrive/c/a/b; a path with no drive letter only has its
     * backslashes turned into slashes.
     */
    public static
    String getCygdrivePath(String path) {
        String p = path.replaceAll("\\\\", "/");
        if (p.matches("[a-zA-Z]:(/.*)?")) {
            p = "/cygdrive/" + Character.toLowerCase(p.charAt(0)) + p.substring(2);
        }
        return p;
    }
}

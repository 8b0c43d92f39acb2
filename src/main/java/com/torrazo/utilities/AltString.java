package com.torrazo.utilities;

/**
 * <P><B>Class:</B> AltString - string tests with the integer rule of Utilities.</P>
 */
public
class AltString {
    private AltString() {
    }

    public static
    boolean stringIsInt(String s) {
        return Utilities.isInteger(s);
    }

    /**
     * The value of an integer as Utilities takes it; other text gives 0, so a caller may convert
     * before it knows that the text is an integer.
     */
    public static
    int stringToInt(String s) {
        return stringIsInt(s) ? Utilities.parseInt(s) : 0;
    }
}

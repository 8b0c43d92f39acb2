/*
 * Stores an ordered list of strings as one comma-joined text. Items that contain commas or
 * parentheses are wrapped in double quotes, and a side list records where each item starts, so get
 * cuts an item out by offset and strips its quotes. add and set keep the text, the count and the
 * offsets in step. Every other mutator goes through add or rebuilds the list via setMyString.
 * Parsing a textual list walks it once, handling quoted strings, ##-delimited raw text, backslash
 * escapes and nested parenthesized sublists, each of which becomes a single item in parenthesized
 * form.
 */
package com.torrazo.ingenuous;

import com.torrazo.ingenuous.GTFExpression.GTFExpression;
import com.torrazo.ingenuous.GTFExpression.GTFExpressionFunction;
import com.torrazo.ptf.SystemPTF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementation of a list of quoted strings.  Note that the list is
 * internally represented in the "quoted string" format.
 */
public class GTFList {

    /**
     * Example: after add("a") and add("b,c"), this text is a,"b,c", because the second item
     * contains a comma and gets quoted.
     */
    private String myString;    // internal string representation
    private int myNumItems;     // number of items in list
    /**
     * Entry k is the offset in myString where item k+1 begins, one past its comma; for a,"b,c" it
     * holds [2], so a non-empty list has myNumItems-1 entries.
     */
    private List myItemIndices; // start index for each item after the first

    private
    GTFList() {
        this.myString = "";
        this.myNumItems = 0;
        this.myItemIndices = new ArrayList();
    }

    private
    GTFList(String s) {
        // this() runs first so the fields exist before parsing, since setMyString fills the list
        // through add.
        this();
        setMyString(s);
    }

    public static
    GTFList getInstance() {
        return new GTFList();
    }

    public static
    GTFList getInstance(String s) {
        return new GTFList(s);
    }

    public static
    GTFList getInstance(String v1, String v2) {
        GTFList ret = GTFList.getInstance();
        ret.add(v1);
        ret.add(v2);
        return ret;
    }

    public
    String toString() {
        // The parenthesized form is what lets a whole list be stored as a single nested item and
        // parsed back into one.
        return "("+this.myString+")";
    }

    public
    String toReturnString() {
        // Lists of zero or one item return the bare internal text without parentheses, which may
        // still carry quotes.
        int size = size();
        if (size < 2) {
            return this.myString;
        }
        return toString();
    }

    public
    String toOutputString() {
        if (size() == 0) {
            return "";
        }

        // Builds English-style output: two items give "a & b", and three give "a, b, & c".
        String s = get(0);
        for (int i=1; i<size(); i++) {
            if (size()-1==i) {
                if (size()==2) {
                    s = s + " & ";
                } else {
                    s = s + ", & ";
                }
            } else {
                s = s + ", ";
            }
            s = s + get(i);
        }
        return s;
    }

    public
    String[] toStringArray() {
        String[] ret = new String[size()];
        for (int i=0; i<size(); i++) {
            ret[i] = get(i);
        }
        return ret;
    }
    
    public
    int size() {
        return this.myNumItems;   
    }

    public
    String get(int i) throws IndexOutOfBoundsException {
        // Only the upper bound is checked here.
        if (i >= this.myNumItems) {
            throw new IndexOutOfBoundsException();
        }

        int begin = 0;
        if (i > 0) {
            // For a,"b,c" and i=1, begin is 2, end is the length, and the cut "b,c" in quotes
            // loses its first and last characters to give b,c.
            begin = ((Integer)this.myItemIndices.get(i-1)).intValue();
        }
        
        int end = this.myString.length();
        if (i < this.myNumItems-1) {
            // The end is one before the next item's start, which excludes the separating comma.
            end = ((Integer)this.myItemIndices.get(i)).intValue()-1;
        }

        String ret = this.myString.substring(begin, end);
        if ((ret.length()) > 0 && (ret.charAt(0) == '"')) {
            ret = ret.substring(1, ret.length()-1);
        }
        
        return ret;
    }

    public
    String getQuoted(int i) throws IndexOutOfBoundsException {
        return "\"" + get(i) + "\"";
    }
    
    public
    boolean add(String s) {
        if (this.myString.length() > 0) {
            this.myString = this.myString + ",";
            // The comma is appended before the offset is recorded, so each offset points at the
            // first character of the new item.
            this.myItemIndices.add(new Integer(this.myString.length()));
        }

        String temp = quoteString(s);
        if (temp.length() == 0) {
            // An empty item would leave nothing between commas, so it is written as two quotes;
            // get strips them back to "".
            temp = "\"\"";
        }
        this.myString = this.myString + temp;
        this.myNumItems += 1;
        return true;
    }

    public
    void addIfUnique(String s) {
        if (!contains(s)) {
            add(s);
        }
    }

    private
    String quoteString(String s) {
        String ret = s;
        
        // Text is left bare if it is already quoted, looks like a function call or a parenthesized
        // group such as "(a,b)", or contains no comma or parenthesis; otherwise it is wrapped in
        // quotes.
        if (!((s.matches("\".*\"")) ||                                               // unless already quoted ...
              (s.matches(GTFExpressionFunction.FUNCTION_NAME_CHARACTER_CLASS+"*\\(.*\\)")) ||      // or a function ...
              ((s.indexOf(',') == -1) && (s.indexOf('(') == -1)))) {  // or free of commas and parens ...
            ret = "\""+ret+"\"";
        }

        return ret;
    }
    
    public
    void add(GTFList l) {
        // The sublist's parenthesized form matches the function-call pattern, so it is stored
        // unquoted and comes back from get as "(...)".
        add(l.toString());
    }

    public
    void merge(GTFList l) {
        for (int i=0; i<l.size(); i++) {
            add(l.get(i));
        }
    }

    public
    void mergeUnique(GTFList l) {
        for (int i=0; i<l.size(); i++) {
            addIfUnique(l.get(i));
        }
    }

    public
    void set(int i, String s) {
        if (i < 0 || i >= size()) {
            return;
        }
        
        String before = "";
        if (i > 0) {
            // before keeps everything up to the start of item i, including its trailing comma;
            // after starts at item i+1.
            before = this.myString.substring(0, ((Integer)this.myItemIndices.get(i-1)).intValue());
        }

        String after = "";
        if (i < this.myNumItems-1) {
            after = this.myString.substring(((Integer)this.myItemIndices.get(i)).intValue(),
                                            this.myString.length());
        }


        int oldLength = this.myString.length();
        String newString = quoteString(s);
        
        this.myString = before + newString;
        if (after.length() > 0) {
            this.myString = this.myString + "," + after;
        }

        // update start indices
        int indexDiff = this.myString.length()-oldLength;
        // Item i's own start is unchanged, and every later start, beginning with entry i (the
        // start of item i+1), moves by the change in total length.
        for (int j=i; j<this.myItemIndices.size(); j++) {
            this.myItemIndices.set(j, new Integer(((Integer)this.myItemIndices.get(j)).intValue() +indexDiff));
        }
    }

    public
    boolean contains(String s) {
        for (int i=0; i<size(); i++) {
            if (get(i).equals(s)) {
                return true;
            }            
        }
        return false;
    }

    public
    int indexOf(String s) {
        for (int i=0; i<size(); i++) {
            if (s.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public
    int indexOf(String s, int col) {
        for (int i=0; i<size(); i++) {
            // Each item is parsed as a nested list and column col is compared; for items (x,1) and
            // (y,2), indexOf("y", 0) returns 1. An item with too few columns makes get throw.
            if (s.equals(getInstance(get(i)).get(col))) {
                return i;
            }
        }
        return -1;
    }

    public
    void sort() {
        String[] temp = toStringArray();
        // Sorting uses natural String order on the unquoted values, and setMyString then re-adds
        // them, so quoting is reapplied.
        Arrays.sort(temp);
        setMyString(temp);
    }

    public
    GTFList evaluate(SystemPTF ptf) {
        GTFList ret = GTFList.getInstance();
        for (int i=0; i<size(); i++) {
            // Each item is evaluated on its own, and the result is added as a new item, so quoting
            // follows the evaluated text.
            ret.add(GTFExpression.evaluate(get(i), ptf));
        }
        return ret;
    }

    public
    GTFList evaluate() {
        // A null PTF is passed straight to GTFExpression.evaluate.
        return evaluate(null);
    }
    
    private
    void setMyString(String s) throws IllegalArgumentException {
        s = s.trim();
        if (s.length() == 0) {
            return;
        }
        // Empty text and a lone pair of quotes both leave the list empty.
        if (s.equals("\"\"")) {
            return;
        }

        // Outer parentheses are stripped only when they wrap the whole text: "(a,b)" becomes a,b,
        // but "(a),(b)" is kept because the first group closes early.
        if (s.charAt(0) == '(' && findSubList(s, 1) == s.length()-1) {
            s = s.substring(1, s.length()-1).trim();
        }

        
        String value = "";
        if (s.length() == 0) {
            return;
        }        

        // The loop accumulates one item in value and adds it at each top-level comma; the final
        // add after the loop means "a," yields the items a and "".
        for (int i=0; i<s.length();) {
            char c = s.charAt(i);
            
            switch (c) {
            case ',':
                add(value.trim());
                value = "";
                i++;
                break;
                
            case '(':
                String temp = value.trim();
                // A backslash before '(' makes it a literal character and drops the backslash.
                if (temp.length() > 0 && temp.charAt(temp.length()-1) == '\\') {
                    value = temp.substring(0, temp.length()-1) + c;
                    i++;
                    break;
                }
                // Only function-name characters may precede an unescaped '('; "f( a , b )" is
                // normalized through the recursive parse to f(a,b).
                if (temp.length() > 0 && (!(temp.matches(GTFExpressionFunction.FUNCTION_NAME_CHARACTER_CLASS+"*")))) {
                    throw new IllegalArgumentException("unexpected '(' in \""+s+"\"");
                }
                
                int begin = i;
                int end = findSubList(s, begin+1);
                if (end < 0) {
                    throw new IllegalArgumentException("unterminated list \""+s+"\"");
                }
                GTFList subList = GTFList.getInstance(s.substring(begin, end+1));
                
                value = temp + subList.toString();
                i = end+1;
                break;
                
            case '"':
                temp = value.trim();
                // A backslash before '"' makes it a literal character; otherwise a quote may only
                // open an item.
                if (temp.length() > 0 && temp.charAt(temp.length()-1) == '\\') {
                    value = temp.substring(0, temp.length()-1) + c;
                    i++;
                    break;
                }
                if (temp.length() > 0) {
                 throw new IllegalArgumentException("unexpected '\"' in \""+s+"\"");
                }
                
                begin = i;
                end = GTFList.findSubString(s, begin+1);
                if (end < 0) {
                    throw new IllegalArgumentException("unterminated string \""+s+"\"");
                }
                
                // The value keeps its surrounding quotes, and each escaped \" inside it is
                // unescaped.
                value = s.substring(begin, end+1).replaceAll("\\\\\"", "\"");
                i = end+1;
                break;

            case '#':
                // For s = ##ab##, findSubDoublePoundString returns 3, value becomes "ab" and i
                // jumps to 6; commas inside ## markers stay part of the item.
                if(i+1 < s.length() && s.charAt(i+1) == '#') {
                    begin = i;
                    end = GTFList.findSubDoublePoundString(s, begin+2);
                    if (end < 0) {
                        throw new IllegalArgumentException("unterminated string \""+s+"\"");
                    }
                    
                    value = s.substring(begin+2, end+1);
                    i = end+3;
                } else {
                    // a single '#' is an ordinary character
                    value = value + c;
                    i++;
                }
                break;

            default:
                value = value + c;
                i++;
            }
        }
        add(value.trim());
    }

    private
    void setMyString(String[] sa) {
        this.myString = "";
        this.myNumItems = 0;
        this.myItemIndices.clear();
        for (int i=0; i<sa.length; i++) {
            add(sa[i]);
        }
    }

    private static
    int findSubString(String s, int i) {
        // Callers start at least one past an opening quote, so charAt(i-1) stays in range.
        for (; i<s.length(); i++) {
            if (s.charAt(i) == '"' && s.charAt(i-1) != '\\') {
                // A doubled quote is stepped over as an escaped pair rather than closing the
                // string.
                if (i+1 < s.length() && s.charAt(i+1) == '"') {
                    // "foo ""%bar""" is valid
                    i++;
                } else {
                    return i;
                }
            }
        }
        return -1;
    }

    private static
    int findSubDoublePoundString(String s, int i) {
        for( ; i<(s.length()-1); i++) {
            if((s.charAt(i) == '#') && (s.charAt(i+1) == '#')) {
                // The result is the index just before the closing ##, so substring(start,
                // result+1) yields exactly the enclosed text.
                return i-1;
            }
        }
        return -1;
    }

    private
    int findSubList(String s, int i) {
        // depth starts at 1 because the opening '(' was consumed by the caller, and quoted strings
        // are skipped so parentheses inside them are not counted.
        for (int depth=1; i<s.length(); i++) {
            switch (s.charAt(i)) {
            case ')':
                depth--;
                
                if (depth == 0) {
                    return i;
                }
                break;
                
            case '(':
                depth++;
                break;
                
            case '"':
                i = findSubString(s, i+1);
                if (i < 0) {
                    return -1;
                }
                break;

            default:
                // keep looking ...
            }
        }
        return -1;
    }
}

/*
 * Turns call text such as "name(arguments)" into a runnable function object and gives those
 * objects shared helpers. The static block maps each accepted function name to a class in this
 * package. getInstance splits the text into a name and an argument string, creates the mapped
 * class by reflection and stores the trimmed arguments. A caller then sets the PTF with setPTF and
 * calls evaluate. Subclasses read their input through arguments() or argumentsAsList() and report
 * problems with error() as returned strings, not as exceptions.
 */
package com.torrazo.ingenuous.GTFExpression;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.ptf.SystemPTF;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jaxen.XPath;
import org.jaxen.function.StringFunction;

public abstract class GTFExpressionFunction 
{
  /**
   * Characters allowed in a function name inside the call pattern; "(" is not among them, so the
   * name always ends at the first opening parenthesis.
   */
  public static String FUNCTION_NAME_CHARACTER_CLASS = "[a-zA-Z_0-9+\\-*/!=]";
  
  public static String READ_FILE_FUNCTION_NAME = "read_file";
  public static String GREP_FUNCTION_NAME = "regex";
  public static String GREP_REPLACE_FUNCTION_NAME = "regex_replace_all";
  public static String GREP_FILE_FUNCTION_NAME = "regex_file";
  public static String XPATH_FUNCTION_NAME = "xpath";
  public static String XPATH_STRING_FUNCTION_NAME = "xpath_string";
  public static String XPATH_ATTRIBUTE_LIST_FUNCTION_NAME = "xpath_attribute_list";
  public static String XPATH_ELEMENT_TO_STRING_FUNCTION_NAME = "xpath_element_to_string";
  public static String SPLIT_FUNCTION_NAME = "split";
  
  public static String LIST_GET_FUNCTION_NAME = "list_get";
  public static String LIST_ADD_FUNCTION_NAME = "list_add";
  public static String LIST_ADD_IF_UNIQUE_FUNCTION_NAME = "list_add_if_unique";
  public static String LIST_SET_FUNCTION_NAME = "list_set";
  public static String LIST_SIZE_FUNCTION_NAME = "list_size";
  public static String LIST_INDEX_OF_FUNCTION_NAME = "list_index_of";
  public static String LIST_COUNT_MATCHES_FUNCTION_NAME = "list_count_matches";
  public static String LIST_MERGE_FUNCTION_NAME = "list_merge";
  public static String LIST_MERGE_UNIQUE_FUNCTION_NAME = "list_merge_unique";
  public static String LIST_TO_TEXT_FUNCTION_NAME = "list_to_text";
  public static String LIST_SORT_FUNCTION_NAME = "list_sort";
  
  public static String PTF_TO_LIST_FUNCTION_NAME = "ptf_to_list";
  public static String PLUS_FUNCTION_NAME = "add";
  public static String MINUS_FUNCTION_NAME = "sub";
  public static String MULTIPLY_FUNCTION_NAME = "mul";
  public static String DIVIDE_FUNCTION_NAME = "div";
  public static String SHIFT_LEFT_FUNCTION_NAME = "shift_left";
  public static String BITWISE_AND_FUNCTION_NAME = "bitwise_and";
  public static String BITWISE_OR_FUNCTION_NAME = "bitwise_or";
  public static String UPPERCASE_FUNCTION_NAME = "uppercase";
  public static String LOWERCASE_FUNCTION_NAME = "lowercase";
  public static String STRIP_FUNCTION_NAME = "strip";
  public static String LENGTH_FUNCTION_NAME = "length";
  public static String RADIX_FUNCTION_NAME = "radix";
  
  public static String MAKE_CYGDRIVE_PATH_FUNCTION_NAME = "make_cygdrive_path";
  public static String FULL_PATH_FUNCTION_NAME = "full_path";
  public static String DIRECTORY_ONLY_FUNCTION_NAME = "directory_only";
  public static String FILENAME_ONLY_FUNCTION_NAME = "filename_only";
  public static String QUOTE_C_STYLE_FUNCTION_NAME = "quote_c_style";
  
  public static String TIME_IN_MS_FUNCTION_NAME = "time_in_ms";
  public static String MS_TO_SECONDS_FUNCTION_NAME = "ms_to_seconds";
  
  public static String NO_EVAL_FUNCTION_NAME = "no_eval";
  public static String NOT_FUNCTION_NAME = "not";
  public static String EQUALS_FUNCTION_NAME = "eq";
  public static String NOT_EQUALS_FUNCTION_NAME = "ne";
  public static String NUMERIC_FUNCTION_NAME = "numeric";
  public static String GREATER_THAN_FUNCTION_NAME = "gt";
  public static String LESS_THAN_FUNCTION_NAME = "lt";
  public static String GREATER_THAN_OR_EQUAL_TO_FUNCTION_NAME = "ge";
  public static String AND_FUNCTION_NAME = "and";
  public static String OR_FUNCTION_NAME = "or";
  public static String XPATH_VALID_FUNCTION_NAME = "xpath_valid";
  public static String IN_FUNCTION_NAME = "in";
  public static String LIST_CONTAINS_FUNCTION_NAME = "list_contains";
  public static String LIST_RANGES_CONTAIN_FUNCTION_NAME = "list_ranges_contain";
  public static String FILE_EXISTS_FUNCTION_NAME = "file_exists";
  public static String PTF_MODULE_IS_MASTERED_BY_FUNCTION_NAME = "ptf_module_is_mastered_by";
  
  public static String VERSION_SUPPORTED_FUNCTION_NAME = "version_supported";
  
  /**
   * the mapping between function names and the implementing class
   * names
   */
  private static Map FUNCTION_NAME_TO_CLASS = new HashMap();
  
  /**
   * Each entry goes through prefixedClass, so a missing implementation class stops this class from
   * loading instead of failing on first use; only the class name is stored, and getInstance loads
   * it again by that name.
   */
  static
  {
    FUNCTION_NAME_TO_CLASS.put
    (
      READ_FILE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionReadFile").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      GREP_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionGrep").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      GREP_REPLACE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionGrepReplaceAll").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      GREP_FILE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionGrepFile").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      XPATH_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionXPath").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      XPATH_STRING_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionXPathString").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      XPATH_ATTRIBUTE_LIST_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionXPathAttributeList").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      XPATH_ELEMENT_TO_STRING_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionXPathElementToString").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      SPLIT_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionSplit").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      LIST_GET_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListGet").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      LIST_ADD_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListAdd").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      LIST_ADD_IF_UNIQUE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListAddIfUnique").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      LIST_SET_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListSet").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      LIST_SIZE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListSize").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      LIST_INDEX_OF_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListIndexOf").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        LIST_COUNT_MATCHES_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListCountMatches").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        LIST_MERGE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListMerge").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        LIST_MERGE_UNIQUE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListMergeUnique").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        LIST_TO_TEXT_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListToText").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        LIST_SORT_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListSort").getName()
    );    
    FUNCTION_NAME_TO_CLASS.put
    (
      PTF_TO_LIST_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionPTFToList").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      PLUS_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionPlus").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      MINUS_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionMinus").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      MULTIPLY_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionMultiply").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      DIVIDE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionDivide").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      SHIFT_LEFT_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionShiftLeft").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      BITWISE_AND_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionBitwiseAnd").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      BITWISE_OR_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionBitwiseOr").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      UPPERCASE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionUppercase").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      LOWERCASE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionLowercase").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      STRIP_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionStrip").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        LENGTH_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionLength").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        RADIX_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionRadix").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      MAKE_CYGDRIVE_PATH_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionMakeCygdrivePath").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      FULL_PATH_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionFullPath").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      DIRECTORY_ONLY_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionDirectoryOnly").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      FILENAME_ONLY_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionFilenameOnly").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      QUOTE_C_STYLE_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionQuoteCStyle").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        TIME_IN_MS_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionTimeInMS").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        MS_TO_SECONDS_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionMSToSeconds").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      NO_EVAL_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionNoEval").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      NOT_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionNot").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      EQUALS_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionEquals").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      NOT_EQUALS_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionNotEquals").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        NUMERIC_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionNumeric").getName()
    );
    // The constructor arguments span several lines here but work the same as the single-line
    // entries above.
    FUNCTION_NAME_TO_CLASS.put
    (
        GREATER_THAN_FUNCTION_NAME,
      prefixedClass
      (
        "GTFExpressionFunctionGreaterThan"
      ).getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        LESS_THAN_FUNCTION_NAME,
      prefixedClass
      (
        "GTFExpressionFunctionLessThan"
      ).getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        GREATER_THAN_OR_EQUAL_TO_FUNCTION_NAME,
      prefixedClass
      (
        "GTFExpressionFunctionGreaterThanOrEqualTo"
      ).getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      AND_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionAnd").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      OR_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionOr").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      XPATH_VALID_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionXPathValid").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      IN_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionIn").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      LIST_CONTAINS_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListContains").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
        LIST_RANGES_CONTAIN_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionListRangesContain").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      FILE_EXISTS_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionFileExists").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      PTF_MODULE_IS_MASTERED_BY_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionPTFModuleMasteredBy").getName()
    );
    FUNCTION_NAME_TO_CLASS.put
    (
      VERSION_SUPPORTED_FUNCTION_NAME,
      prefixedClass("GTFExpressionFunctionVersionSupported").getName()
    );
  }
  
  /**
   * get the instance of GTFExpressionFunction that implements the
   * function of the given name
   */
  public static GTFExpressionFunction
    getInstance(String text)
  {
    // Group 1 is the name and group 2 everything between the first "(" and the final ")"; because
    // matches() must cover the whole text, the last character has to be ")". For "not(eq(a,b))"
    // group 1 is "not" and group 2 is "eq(a,b)". DOTALL lets the arguments span lines. The pattern
    // is compiled again on every call.
    final Pattern functionPattern = Pattern.compile
    (
      "(" + FUNCTION_NAME_CHARACTER_CLASS + "+?)" + "\\((.*)\\)", 
      Pattern.DOTALL
    );
    
    final Matcher matcher = functionPattern.matcher(text);
    
    GTFExpressionFunction result = null;
    
    // Text that does not match, such as a bare word, text with leading spaces, or text continuing
    // after the last ")", leaves result null.
    if (matcher.matches())
    {
      final String functionName = matcher.group(1);
            
      // A name that fits the character class but has no entry, e.g. "foo(1)", gives null rather
      // than an exception.
      String className = (String) FUNCTION_NAME_TO_CLASS.get(functionName);
      
      if (null == className)
      {
        result = null;
      }
      else
      {
        result = null;
        
        try
        {
          // Needs an accessible no-argument constructor; if instantiation fails with one of the
          // three exceptions caught below, result is still null because the assignment never
          // happened.
          result = (GTFExpressionFunction) Class.forName(className).newInstance();
          
          // For "add( 1, 2 )" the stored arguments become "1, 2".
          result.useArguments(matcher.group(2));
        }
        catch (ClassNotFoundException e)
        { /* return null */ }
        catch (IllegalAccessException e)
        { /* return null */ }
        catch (InstantiationException e)
        { /* return null */ }
      }
    }
    
    // Null means no usable function; a non-null result has its arguments set but no PTF yet, so
    // setPTF must be called before any evaluation that uses getPTF or argumentsAsList.
    return result;
  }
  
  /**
   * Private, so only getInstance sets the arguments, and only once per instance.
   */
  private void useArguments(String arg)
  { myArguments = arg.trim(); }
  
  /**
   * Null until getInstance calls useArguments; an instance made any other way has no arguments.
   */
  private String myArguments;
  
  /**
   * Null until setPTF is called; passed unchanged to list evaluation in argumentsAsList.
   */
  private SystemPTF myPTF;
  
  public void setPTF(SystemPTF ptf)
  { myPTF = ptf; }
  
  protected SystemPTF getPTF()
  { return myPTF; }
  
  /**
   * Each subclass computes its result from arguments() and returns it as text; errors are returned
   * as strings built by error().
   */
  public abstract String evaluate();
  
  protected String arguments()
  { return myArguments; }
  
  /**
   * Parses the whole argument string as a GTFList and evaluates it against the current PTF, so any
   * nested expressions among the arguments are resolved before the subclass sees them.
   */
  protected GTFList argumentsAsList()
  { return GTFList.getInstance(arguments()).evaluate(getPTF()); }
  
  /**
   * Example: error("div", "zero") returns "ERROR in function div: zero"; callers receive this as
   * an ordinary result string.
   */
  protected String error(String functionName, String message)
  {
    return
    (
      "ERROR in function " + functionName + ": " + message
    );
  }
  
  /**
   * Example: with arguments "a b", invalidArgumentsError("list_get") returns ERROR in function
   * list_get: invalid arguments "a b" with the arguments in double quotes.
   */
  protected String invalidArgumentsError(String name)
  { return error(name, "invalid arguments \"" + arguments() + "\""); }
  
  /**
   * A text, attribute or element match gives its XPath string value; a number, string or boolean
   * result gives its own text.
   */
  protected String xpathResultToString(XPath xpath, Object match)
  {
    // A Number goes through its own toString, so a Double 3.0 reads "3.0"; every other match is
    // converted by Jaxen's XPath string() function using the navigator of the given XPath.
    return (match instanceof Number) ? match.toString()
           : StringFunction.evaluate(match, xpath.getNavigator());
  }
  
  /**
   * get the Class object for the given name, prefix with "com.torrazo.ingenuous.GTFExpression"
   */
  static Class prefixedClass(String className)
  {
    // Stays null only if forName throws, and that case is rethrown below, so a normal return is
    // never null.
    Class result = null;
    
    try
    {
      // Example: "GTFExpressionFunctionPlus" is loaded as
      // com.torrazo.ingenuous.GTFExpression.GTFExpressionFunctionPlus, which also runs that
      // class's static initialisation.
      result = Class.forName
      (
        "com.torrazo.ingenuous.GTFExpression." + className
      );
    }
    catch (ClassNotFoundException e)
    { throw new NoClassDefFoundError(e.getMessage()); }
    
    // The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError because
    // this method is called from the static block, which cannot throw checked exceptions.
    return result;
  }
}

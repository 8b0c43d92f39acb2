/*
 * Repeats its children once per value from the first source present among directory_in, list,
 * xpath with file, and ptf_path, setting the loop variable before each pass. myGenerate runs the
 * children in order and collects their text. A child may raise the continue flag here or the break
 * flag from GTFElementCanBreak: continue ends the pass, break ends the whole loop, and the code
 * that reads each flag clears it.
 */
package com.torrazo.ingenuous.GTFElement;

import com.torrazo.ingenuous.GTFList;
import com.torrazo.ingenuous.GTFVariable;
import com.torrazo.utilities.Utilities;

import java.io.File;
import java.util.List;

import jptf.jptf_2;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class GTFElementForEach extends GTFElementCanBreak 
{
  /**
   * Set by a continue child and cleared by myGenerate as soon as it is seen.
   */
  private boolean myContinueRequest = false;

  public StringBuffer generate() throws Exception {
    StringBuffer buffer = new StringBuffer();
    
    String varName = getAttributeValue( "variable" );
    
    if (badAttributeValue(varName)) {
      return missingAttributeError("for_each","variable");
    }

    String inDirName = getAttributeValue( "directory_in" );

    if (badAttributeValue(inDirName)) {
      String listText = getAttributeValue( "list" );

      if (badAttributeValue(listText)) {
        String xp = getAttributeValue("xpath");

        if (badAttributeValue(xp)) {
          String ptf_path = getAttributeValue("ptf_path");
	
          if (badAttributeValue(ptf_path)) {
            return missingAttributeError("for_each","ptf_path");
          }

          if (ptf_path.endsWith("/*")) {
            String parent_path = ptf_path.substring(0 , 
              (ptf_path.length() - 2));
            jptf_2 parent = getPTF().get_child_by_path(parent_path);
            
            for (int i = 0; i < parent.get_child_count(); ++i) {
              jptf_2 child = parent.get_child(i);
              String evaluation = child.get_name();
              String data = child.get_data();
              
              // Each value is the child's name, plus a space and its data when the data is not
              // empty, e.g. "size 10" or "size".
              if (data.length() > 0) {
                evaluation += (" " + data);
              }
             
              replaceVariable(GTFVariable.getInstance(varName,evaluation));
            
              buffer.append(myGenerate());

              // The flag is cleared before returning so a later run of this same element starts
              // unbroken.
              if (myBreakRequest) {
                myBreakRequest = false;
                return buffer;
              }
            }
            
            return buffer;
          }

          String[] data_array = this.getPTF().get_data_array_by_path(ptf_path);
          
          for (int i = 0; i < data_array.length ; ++i) {
            replaceVariable(GTFVariable.getInstance(varName,data_array[i]));
            
            buffer.append(myGenerate());

            if (myBreakRequest) {
              myBreakRequest = false;
              return buffer;
            }
          }
          
          return buffer;
        }

        String fileName = getAttributeValue("file");

        if (badAttributeValue(fileName)) {
          return missingAttributeError("for_each", "file");
        }

        // Builds the document without validation; the file attribute names what to parse.
        SAXBuilder sb = new SAXBuilder(false);

        sb.setDTDHandler(null);

      
        try {
          Document d = sb.build( fileName );

          XPath path = new JDOMXPath(xp);

          List nodeList = path.selectNodes( d );
            
          // The variable receives the XPath with a 1-based position in the whole result, such as
          // "(//item)[1]" and then "(//item)[2]", not the node's text. XPath positions start at 1.
          for (int i = 1; i <= nodeList.size() ; ++i) {
            replaceVariable( GTFVariable.getInstance( varName , 
                            "(" + xp + ")[" + i + "]") );
             
              
            buffer.append( myGenerate() );

            if (myBreakRequest) {
              myBreakRequest = false;
              return buffer;
            }
          }
          
          return buffer;
        }
        catch (Exception e) {
          // Any failure inside the try, whether parsing, XPath or a child's generate, including an
          // error element's exception, becomes error text instead of propagating.
          return error("for_each",e.toString());
        }
      }
      
      GTFList list = GTFList.getInstance(listText);

      // The optional index variable receives the 0-based position i, converted by
      // Utilities.intToString.
      String indexName = getAttributeValue("index_variable");
      if ( badAttributeValue(indexName) ) {
        indexName = "";
      }

      for (int i = 0; i < list.size(); ++i) {
        replaceVariable( GTFVariable.getInstance(varName,list.get(i)
          .toString()) );
        
        if (indexName.length() > 0) {
          replaceVariable( GTFVariable.getInstance( indexName , 
              Utilities.intToString(i)) );
         }
        
        buffer.append( myGenerate() );

        if (myBreakRequest) {
          myBreakRequest = false;
          return buffer;
        }
      }

      
      return buffer;
    }

    File inDir = new File(inDirName);

    // A path that does not name a directory yields error text instead of an exception.
    if (!inDir.isDirectory()) {
      return error("for_each",
        "\"" + inDirName + "\" is not a directory");
    }

    // Only subdirectory names are iterated, in the order File.list returns them, which is not
    // guaranteed.
    String[] children = inDir.list(new DirectoryFilenameFilter());
    
    for (int i = 0; i < children.length; ++i) {
      replaceVariable( GTFVariable.getInstance(varName,children[i]) );
      
      buffer.append( myGenerate() );

      if (myBreakRequest) {
        myBreakRequest = false;
        return buffer;
      }
    }

     
    return buffer;
  }
  
  /**
   * Runs all children once in order, skipping null output; continue stops this pass and clears its
   * flag, while break stops it but leaves the flag set for the loop in generate.
   */
  private StringBuffer myGenerate() throws Exception {
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < elements(); ++i) {
      StringBuffer elementBuffer = getChild(i).generate();
 
      if (null != elementBuffer) {
        buffer.append(elementBuffer);
      }

      if (myContinueRequest) {
        myContinueRequest = false;
        return buffer;
      }

      if (myBreakRequest) {
        break;
      }
    }

    return buffer;
  }

  public void pleaseContinue() {
    myContinueRequest = true;
  }

  public boolean continueRequested() {
    return myContinueRequest;
  }
}

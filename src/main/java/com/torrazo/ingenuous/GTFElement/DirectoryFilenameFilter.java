/*
 * Accepts only entries whose name, joined to the parent's absolute path, names a directory.
 */
package com.torrazo.ingenuous.GTFElement;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryFilenameFilter implements FilenameFilter {
  public boolean accept( File dir , String name ) {
    return new File( dir.getAbsolutePath() + "/" + name ).isDirectory();
  }
}

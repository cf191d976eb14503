/*
 * Wraps one text file used as an append-only log. create deletes an existing file only when asked
 * to erase. The writer opens lazily on the first write, and close drops it so a later write
 * reopens the file. Lines can carry a Timestamp prefix and are also echoed to standard output.
 * Errors are passed to VerificationException.handleException and are not thrown.
 */
package oem.edge.ed.odc.verify.client;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;

public class TextFile {
  
  private File theFile;
  private PrintWriter printWriter;
  private boolean writeTime;

  //Constructors
  
  public TextFile() {
    // Timestamps are off unless the four-argument setup turns them on.
    writeTime = false;
  }

  public TextFile(String theDir, String theFileName) {
    writeTime = false;
    theFile = new File(theDir, theFileName);
  }
  
  public TextFile(String theDir, String theFileName, boolean erase) {
    writeTime = false;
    theFile = new File(theDir, theFileName);
    create(erase);
  }
  
  public void setup(String theDir, String theFileName, boolean erase) {
    // Closing first keeps the writer from staying attached to the old file after the switch.
    close();
    theFile = new File(theDir, theFileName);
    create(erase);
  }
  
  public void setup(String theDir, String theFileName, boolean erase,
          boolean writeTime)
  {
    this.writeTime = writeTime;
    close();
    theFile = new File(theDir, theFileName);
    create(erase);
  }
  
  /**
   * Deletes only when the file exists and erase is true; the file itself is created later by
   * FileWriter in open.
   */
  public void create(boolean erase) {
    if (theFile != null) {
      try {
        if (!theFile.exists() || (theFile.exists() && !erase)) {
        } 
        else {
          delete(theFile);
        }
      } 
      catch(SecurityException ex) {
        VerificationException.handleException(ex);
      }
    }
  }
  
  public void delete(File theFile) {
    try {
      if (theFile != null) {
        if (theFile.exists()) {
          boolean result = theFile.delete();
          if (result==false) {              
            Throwable t = new Throwable("Couldn't delete file "+theFile.getAbsolutePath());
            VerificationException.handleException(t);            
          }
        }
      }
    }
    catch (SecurityException ex) {
      VerificationException.handleException(ex);
    }
  }
  
  public void open() {
    if (theFile != null) {
      try {
        // Append mode keeps the existing content; autoflush pushes each println to the file at
        // once.
        printWriter = new PrintWriter(new FileWriter(
		theFile.getAbsolutePath(), true),true);
      }
      catch (IOException ex) {
        VerificationException.handleException(ex);
      }
    }
  }
  
  public void close() {
    if (printWriter != null) {
      printWriter.close();
      printWriter = null;
    }
  }
  
  public void writeLine(String aLine) {
    // If open fails, printWriter stays null and the line goes only to standard output.
    if (printWriter == null) {
       open();
    }
    
    if (printWriter != null) {
      if (writeTime) {
        Timestamp nowTime = new Timestamp(System.currentTimeMillis());
        aLine = nowTime + " -> " + aLine;
}
      printWriter.println(aLine);
    }
    // The echo carries the timestamp prefix whenever writeTime added it.
    System.out.println("**** "+aLine);
  }

  /**
   * Writes a timestamp line whether or not writeTime is set.
   */
  public void printDateLine() {
    if (printWriter==null) {
      open();
    }
    if (printWriter != null) {
      
      
      Timestamp nowTime = new Timestamp(System.currentTimeMillis());
      printWriter.println(nowTime);
    }
  }


  public File getFile()  {
    return theFile;
  }

}

package oem.edge.ed.odc.verify.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * FileInput.java
 * This is a simple class to hold information about a file that is being read
 *
 */
public class FileInput 
    {
    /**
     * Opened in the constructor and held until closeFile. The caller must call closeFile to
     * release the file.
     */
    private BufferedReader fileRead;
    
    /*
     *Constructor for FileInput class 
     */
    public FileInput(File fname) throws FileNotFoundException
        {
        // Throws FileNotFoundException if the file is missing or cannot be opened. Characters are
        // decoded with the platform default charset.
        fileRead = new BufferedReader(new FileReader(fname));
        }
    /*
     * This methods returns a BufferedReader for the file
     */
    public BufferedReader getFileRead() throws IOException
        {
        // Returns the same reader on every call, so all callers share one read position.
        return (fileRead);
        }
    /*
     * This methods closes the BufferedReader for the file
     */
    public void closeFile() throws IOException
        {
        fileRead.close();
        }
    /*
     * This methods opens a BufferedReader for a file
     */
    public static BufferedReader getBufferedReader(File fileName) 
            throws FileNotFoundException, IOException
        {
        // Opens a new reader on every call. The caller owns it and must close it, for example with
        // closeBuffer.
        return new BufferedReader(new FileReader(fileName));
        }
    /*
     * This methods closes the BufferedReader
     */        
    public static void closeBuffer(BufferedReader fileRd) throws IOException
        {
        fileRd.close();
        }
    }

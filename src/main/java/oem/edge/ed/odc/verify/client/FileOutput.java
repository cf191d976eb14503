package oem.edge.ed.odc.verify.client;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * FileOutput.java
 * This is a simple class to hold information about a file that is being written
 *
 */
public class FileOutput 
    {
    /**
     * Opened in the constructor and held until closeFile. Written text may stay in the buffer
     * until then.
     */
    private BufferedWriter fileWrite;
    
    /*
     *Constructor for FileOutput class, opens the file in append mode 
     */
    public FileOutput(String fname) throws IOException
        {
        // Append mode keeps any existing content and writes after it. A missing file is created.
        fileWrite = new BufferedWriter(new FileWriter(fname,true));
        }
    /*
     * This methods adds a string to the file
     */
    public void writeStringToFile(String data)throws IOException
        {
        fileWrite.write(data);
        }
    /*
     * This methods closes the BufferedWriter for the file
     */
    public void closeFile() throws IOException
        {
        // Flush first so buffered text reaches the file before the stream closes.
        fileWrite.flush();
        fileWrite.close();
        }
    /*
     * This methods adds a newline to the file
     */
    public void nwLine() throws IOException
        {
        // Writes the platform line separator, which is not always a bare newline.
        fileWrite.newLine();
        }
    /*
     * This methods opens a BufferedWriter for a file in append mode
     */
    public static BufferedWriter getBufferedWriter(String fileName) throws IOException
        {
        // Each call opens a new appending writer. The caller owns it and must close it, for
        // example with closeBuffer.
        return (new BufferedWriter(new FileWriter(fileName,true)));
        }
    /*
     * This methods closes the BufferedWriter
     */
        public static void closeBuffer(BufferedWriter fileWr) throws IOException
        {
        fileWr.flush();
        fileWr.close();
        }
    }

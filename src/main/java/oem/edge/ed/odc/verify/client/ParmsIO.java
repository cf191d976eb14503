/*
 * Reads and writes parameter files with one "*name: value, value" entry per line. readFile turns
 * each non-blank line into a Parameter that holds a name and a list of trimmed values.
 * writeParameters produces the same shape, so with the default comma separator, comma-free values
 * read back unchanged; a single value comes back as a one-item list.
 */
package oem.edge.ed.odc.verify.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

public class ParmsIO {
	private File mFile;
	/**
	 * Only writing uses this separator; decodeLine always splits on a comma.
	 */
	private String separatorChar =  ",";

	public ParmsIO(String fileName) {
		super();
		mFile = new File(fileName);
	}

	/**
	 * Errors are printed, not thrown. The result is null when opening or parsing fails, while an
	 * empty or all-blank file gives an empty Vector.
	 */
	public Vector readFile() {
		Vector v = null;
		FileInput dat;
		try {
			dat = new FileInput(mFile);
			BufferedReader f = dat.getFileRead();

			v = parseParameters(f);

			dat.closeFile();

			if (v == null) {
				throw new Exception("No Data in the File loaded");
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Each line is trimmed and blank lines are skipped. An IOException partway through throws away
	 * the lines read so far and returns null.
	 */
	private Vector parseParameters(BufferedReader f) {
	    String s = null;
	    Vector parameters = new Vector();
			try {
				while ((s = f.readLine()) != null) {
					s = s.trim();
					// check for a zero-length line
					if (s.length() > 0) {
						parameters.addElement(decodeLine(s));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return parameters;
	}

	/**
	 * Tracing "*projects: a, b": the star is removed, the colon at index 8 gives the name
	 * "projects", the comma at 11 adds "a", and the last index 13 adds "b". A trailing comma fires
	 * both branches on the last character, so "x: b," gives "b" and then an empty string.
	 */
	private Parameter decodeLine(String s) {
	    char[] data = s.toCharArray();
	    int from = 0;
	    String p = null;
	    Vector parameterValues = new Vector();
	    boolean paramNameFound = false; // First colon found, ignore others after that
	    if (s.startsWith("*")) { // just trim off the begin char
	     s = s.substring(1);
	     data = s.toCharArray();
	    }

	    for (int x = 0; x < data.length; x++) {
	     // find the parameter Name
	     if (data[x] == ':' && paramNameFound == false) {
	      // The name is the untrimmed text before the first colon, so "user :x" gives the name
	      // "user " with a trailing space.
	      p = s.substring(0, x);
	      from = x;
	      paramNameFound = true;
	     }

	     // find a parameter value
	     if (data[x] == ',') {
	      // Each comma closes the value that starts just after the previous colon or comma.
	      parameterValues.addElement(s.substring(from + 1, x).trim());
	      from = x;
	     }

	     // get the leftover value at the end of the entry
	     // that was separated by a comma
	     if (data.length - 1 == x) {
	      parameterValues.addElement(s.substring(from + 1, x + 1).trim());
	      from = x;
	     }
	    }

	    return new Parameter(p, parameterValues);
	   }

	/**
	 * The separator stays set on this instance for later two-argument calls.
	 */
	public void writeParameters(Vector parameters, String filename,
			String separatorChar) {
		this.separatorChar = separatorChar;
		writeParameters(parameters, filename);
	}

	public void writeParameters(Vector parameters, String filename) {
		try {
			FileOutput f = new FileOutput(filename);
			try {
				for (int i = 0; i < parameters.size(); i++) {
					f.writeStringToFile(createParameterValueString((Parameter) parameters
							.elementAt(i)));
					f.nwLine();
				}
			} finally {
				f.closeFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parameter("projects", [a, b]) becomes "*projects: a,b", and a single-value Parameter("user",
	 * "u1") becomes "*user: u1".
	 */
	private String createParameterValueString(Parameter p) {
		StringBuffer value = new StringBuffer("*" + p.getParameterName() + ":"
				+ " ");
		if (p.getValuesList() != null) {
			Vector vectorList = p.getValuesList();
			for (int i = 0; i < vectorList.size(); i++) {
				value.append((String) vectorList.elementAt(i));
				if (i < vectorList.size() - 1) {
					value.append(separatorChar);
				}
			}
		}
		if (p.getValue() != null) {
			value.append(p.getValue());
		}
		return value.toString();
	}
}

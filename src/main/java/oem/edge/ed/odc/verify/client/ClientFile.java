/*
 * Wraps java.io.File with a location flag, LOCAL_FILE or REMOTE_FILE. The flag decides how the
 * file is validated and displayed. Remote files skip any file-system check, and their display is
 * built from the name alone. Local files are shown by absolute path, and only when they are a
 * regular file.
 */
package oem.edge.ed.odc.verify.client;

import java.io.File;

public class ClientFile extends File {
	static public int LOCAL_FILE = 0;
	static public int REMOTE_FILE = 1;
	
	/**
	 * Defaults to LOCAL_FILE for the constructors that take no location.
	 */
	int location = LOCAL_FILE;
	
	public ClientFile() {
		super("");
	}
	/**
	 * Passes an empty parent directory string with the given child name.
	 */
	public ClientFile(String fname) {
		super("", fname);
	}
    public ClientFile(File f, int loc) {
		super(f.getAbsolutePath());
		location = loc;
    }
    public ClientFile(String dir, String name, int loc) {
		super(dir, name);
		location = loc;
    }
    public ClientFile(String fname, int loc) {
		super(fname);
		location = loc;
    }
    public File getFile() {
		return this;
    }
	public boolean isValid() {
		if (location == REMOTE_FILE) return true;
		if (!exists() && !isFile()) return true;
		return exists();
	}
    /**
     * Keeps the name from the first delimiter onward, delimiter included. A name without the
     * delimiter is returned whole.
     */
    public String getShortName() {
		String s = getName();
		int i = s.indexOf(ParameterFile.DELIM);
		if (i != -1) s = s.substring(i);
		return s;
    }	
	public String getDispName() {
		return getName() + " " + getLocString();
	}
    public int getLoc() {
		return location;
    }
	public boolean isLocal() {
		if (location != LOCAL_FILE) return false;
		return true;
	}
	/**
	 * Treats an empty name, or the word "none" in any case, as no file.
	 */
	public boolean isEmpty() {
		if (getName().length()==0 || getName().equalsIgnoreCase("none")) return true;
	    return false;
    }
    /**
     * Any location value other than the two constants gives an empty suffix.
     */
    public String getLocString() {
        if (location == LOCAL_FILE) return "(local)";
        else if (location == REMOTE_FILE) return "(remote)";
        else return "";
    }
		
	/**
	 * Cuts at the first "(" and trims, so "a.txt (local)" becomes "a.txt". Null or empty input
	 * gives "".
	 */
	public static String removeLocInfo(String info) {
		if (info == null || info.length()==0) return "";
	    int i = info.indexOf("(");
	    if (i != -1) info = info.substring(0, i).trim();
	    return info;
	}
	/**
	 * A remote file with an empty name prints "none"; a local entry that is not an existing
	 * regular file also prints "none".
	 */
	public String toString() {
		if (getLoc() == ClientFile.REMOTE_FILE) {
			if (getName().length() == 0) return "none";
			return getDispName();
	    }
	    else if (getAbsolutePath() != "" && isFile()) return getAbsolutePath() + " " + getLocString();
	    return "none";
	}
}

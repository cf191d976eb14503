package oem.edge.ed.odc.verify.client;

import com.ibm.as400.webaccess.common.ConfigFile;
import com.ibm.as400.webaccess.common.ConfigObject;
import com.ibm.as400.webaccess.common.ConfigSection;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ClientConfigFile extends ConfigFile {
	public static String CONFIG_FNAME = "vclient.ini";
	public static String MAIN_SECTION = "main";
	public static String K_HOME_PROPERTY = "HOME";
	public static String K_CURRENT_PROJECT = "CURRENT_PROJECT";
	
	/**
	 * Reads vclient.ini from the working directory, or creates it with a main section whose HOME
	 * is that directory. IO errors go to handleException rather than out of the constructor.
	 */
	public ClientConfigFile() {
	    try {
	    	// Try to read file CONFIG_FNAME. If it doesn't exist, initialize it.
	    	File file = new File(CONFIG_FNAME);
	    	if (!file.exists()) {
	    	    String pname = file.getAbsolutePath();
				ConfigSection cs = new ConfigSection(MAIN_SECTION);
				// HOME keeps the trailing separator, so save() can append CONFIG_FNAME directly.
				setProperty(cs, K_HOME_PROPERTY, pname.substring(0, pname.lastIndexOf(CONFIG_FNAME)));
				setProperty(cs, K_CURRENT_PROJECT, "");
	    		addSection(cs);
	    		store(file.getAbsolutePath());
	    	}
			else load(file.getAbsolutePath());
	    } catch (IOException e) {
			VerificationException.handleException(e);
	    }
	}
	
	/**
	* Get specified ConfigSection/property and return it if found
	* else return null
	*/
	public String getProperty(ConfigSection cs, String prop) {
		String p = null;
		try {
			p = cs.getProperty(prop);
		} catch(Exception e) {
			VerificationException.handleException(e);
		}
		return p;
	}
	
	/**
	* Get specified section/property and return it if found
	* else return null
	*/
	public String getProperty(String section, String prop) {
		String p = null;
		ConfigSection cs = null;
		try {
			// A missing section gives null here; the resulting exception is caught and null is
			// returned.
			cs = getConfigSection(section);
			p = cs.getProperty(prop);
		} catch(Exception e) {
			VerificationException.handleException(e);
		}
		return p;
	}
        
    /**
    * Set specified ConfigSection/property with specified value
    * The props is not set if the specified value is "same" as current one
    */    
    public void setProperty(ConfigSection cs, String prop, String val) {
		// The comparison ignores case, so a value differing only in case never replaces the stored
		// one, and a null value never clears it.
		String p_val = cs.getProperty(prop);
		if (val != null && (p_val == null || !val.equalsIgnoreCase(p_val)))
			cs.setProperty(prop, val);
    }

    /**
    * Set specified ConfigSection/property with specified value
    * The props is not set if the specified value is "same" as current one
    * The props is not set if the specified flag is false
    */
	public void setProperty(ConfigSection cs, String prop, String val, boolean flag) {
		String p_val = cs.getProperty(prop);
		if (flag && val != null && (p_val == null || !val.equalsIgnoreCase(p_val)))
			cs.setProperty(prop, val);
	}
		
	/**
	* Return specified ConfigSection
	*/
	public ConfigSection getConfigSection(String name) {
		ConfigSection rt = null;
		try {
			// When several sections share the name, the last one is returned; none gives null.
			Vector s = getSection(name);
			for (int i = 0; i < s.size(); i++) {
				rt = (ConfigSection)s.elementAt(i);
			}
		} catch (Exception e) {
			System.out.println("should only be one element in a section");
			VerificationException.handleException(e);
			rt = null;
		}
		return rt;
	}
	
	/**
	* Return true if specified sectionName is already defined
	*/
	public boolean isSectionExist(String sectionName) {
		for (Enumeration e = getSectionNames(); e.hasMoreElements(); ) {
			// Section names match ignoring case.
			if (sectionName.equalsIgnoreCase((String)e.nextElement())) return true;
		}
		return false;
	}
	
	public String getHomeDir() {
		ConfigSection cs = getConfigSection(ClientConfigFile.MAIN_SECTION);
		return cs.getProperty(K_HOME_PROPERTY);
	}	
	
	/**
	* Save current config info into the file
	*/
	public void save() {
		// Writes to the directory recorded in HOME, which may differ from the current working
		// directory.
		try {
			ConfigSection cs = getConfigSection(ClientConfigFile.MAIN_SECTION);
			String home = cs.getProperty(K_HOME_PROPERTY);
			store(home+CONFIG_FNAME);
		} catch (IOException e) {
			VerificationException.handleException(e);
		}
	}
		
}

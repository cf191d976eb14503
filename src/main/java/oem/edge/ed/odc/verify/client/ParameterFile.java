/*
 * Loads project settings from a parameter file through ParmsIO and exposes them through getters,
 * falling back to built-in defaults. The constructor walks the parsed Parameters in file order and
 * matches each name, case-insensitively, against the static key names. List keys replace the whole
 * Vector, and directory keys take the first value. Unknown names are ignored, and a later line for
 * the same key overrides an earlier one.
 */
package oem.edge.ed.odc.verify.client;

import java.util.Vector;

public class ParameterFile
{
 ClientFile theFile;
 
 /**
  * These key names double as the default directory names used below.
  */
 public static String PROJECTS = "projects";
 public static String VALID_MODELS = "validmodels";
 public static String TEST_PROJECT_SDIR = "testcases";
 public static String TEST_SDIR_PROJECT_SDIR = "4W";
 public static String USER_PROJECT_SDIR = "user";
 public static String MODEL_PROJECT_SDIR = "model";
 public static String SIMENV_PROJECT_SDIR = "simenv";
 public static String SIMCFG_MODEL_SDIR = "simcfg";
 public static String DESIGN_MODEL_SDIR = "design";
 public static String SIM = "sim";
 public static String FOURW = "4W";
 
 private Vector projects = new Vector();
 private Vector validModels = new Vector();
 /**
  * DELIM is static, so it is already set when this instance initializer runs even though it is
  * declared further down; the default becomes "testcases/4W".
  */
 private String testProjectSDir = TEST_PROJECT_SDIR +DELIM+ TEST_SDIR_PROJECT_SDIR ;
 private String userProjectSDir = USER_PROJECT_SDIR;
 private String modelProjectSDir = MODEL_PROJECT_SDIR;
 private String simenvProjectSDir = SIMENV_PROJECT_SDIR;
 private String simcfgModelSDir = SIMCFG_MODEL_SDIR;
 private String designModelSDir = DESIGN_MODEL_SDIR;


	/**
	 * @return Returns the projects.
	 */
	public Vector getProjects() {
		return projects;
	}
	/**
	 * @return Returns the validModels.
	 */
	public Vector getValidModels() {
		return validModels;
	}
	/**
	 * @return Returns the testProjectSDir.
	 */
	public String getTestProjectSDir() {
		return testProjectSDir;
	}
	/**
	 * @return Returns the userProjectSDir.
	 */
	public String getUserProjectSDir() {
		return userProjectSDir;
	}
	/**
	 * @return Returns the modelProjectSDir.
	 */
	public String getModelProjectSDir() {
		return modelProjectSDir;
	}
	/**
	 * @return Returns the simenvProjectSDir.
	 */
	public String getSimenvProjectSDir() {
		return simenvProjectSDir;
	}
	/**
	 * @return Returns the simcfgModelSDir.
	 */
	public String getSimcfgModelSDir() {
		return simcfgModelSDir;
	}
	/**
	 * @return Returns the designModelSDir.
	 */
	public String getDesignModelSDir() {
		return designModelSDir;
	}

  public static String DELIM = "/";
 public Vector currentPkgs;
 private ProjElementVector rtxs = new ProjElementVector();

 /**
  * If readFile returns null, for example when the file cannot be read, the loop does not run and
  * every default stays.
  */
 public ParameterFile(ClientFile cf)
 {
  ParmsIO pio = new ParmsIO(cf.getAbsolutePath());
  Vector parms = pio.readFile();
  
  for(int i = 0; parms != null && i < parms.size(); i++)
  {
   Parameter p = (Parameter)parms.elementAt(i);
   String s = p.getParameterName();
   if (s == null) continue; // a line without ':' names nothing
   if (s.equalsIgnoreCase(PROJECTS)) {
    // The Vector read from the file replaces the default outright, and getProjects returns that
    // same Vector.
    projects = p.getValuesList();
   }
   else if (s.equalsIgnoreCase(VALID_MODELS)) {
    validModels = p.getValuesList();
   }
   else if (s.equalsIgnoreCase(TEST_PROJECT_SDIR)) {
    // elementAt(0) always finds a value for a named line, because decodeLine adds a value at the
    // line's last character. "testcases: a, b" yields "a", and "b" is ignored.
    testProjectSDir = (String)p.getValuesList().elementAt(0);
   }
   else if (s.equalsIgnoreCase(USER_PROJECT_SDIR)) {
    userProjectSDir = (String) p.getValuesList().elementAt(0);
   }
   else if (s.equalsIgnoreCase(MODEL_PROJECT_SDIR)) {
    modelProjectSDir = (String)p.getValuesList().elementAt(0);
   }
   else if (s.equalsIgnoreCase(SIMENV_PROJECT_SDIR)) {
    simenvProjectSDir = (String)p.getValuesList().elementAt(0);
   }
   else if (s.equalsIgnoreCase(SIMCFG_MODEL_SDIR)) {
    simcfgModelSDir = (String)p.getValuesList().elementAt(0);
   }
   else if (s.equalsIgnoreCase(DESIGN_MODEL_SDIR)) {
    designModelSDir = (String)p.getValuesList().elementAt(0);
   }
  }
 }
}

/*
 * Builds a verification project from the packages in a dropbox. The dropbox constructor records
 * the parameters and the user ID. It then finds the test package, collects the RTX packages, and
 * creates one ClientModel per valid model. Last, it starts a background SearchForResults over the
 * project's output packages. Package names are built from the project name, subdirectory names
 * from ParameterFile, and ParameterFile.DELIM. The current-config and RTX accessors go through the
 * models list's current model, so a model must be current first.
 */
package oem.edge.ed.odc.verify.client;

import java.util.Vector;

public class ClientProject extends ProjectElement {
	/**
	 * Both constructors start this empty, and nothing here adds to it.
	 */
	public ProjElementVector testcases;
	public ProjElementVector models;
	public ProjElementVector rtxs; 
	public VerificationDropbox dropbox;
	public VerificationPkgInfo projectPkg, testPkg, jobsPkg;
	/**
	 * Only the dropbox constructor sets this. The package-name builders and getBaseSimenv
	 * dereference it.
	 */
	ParameterFile clientParms;
	String userID;
	SearchForResults resultSearch;
	
	public ClientProject(String name, ProjElementVector models, ProjElementVector rtxs) {
		super(name);
		this.models = models;
		this.rtxs = rtxs;
        testcases = new ProjElementVector();
	}
	
	/**
	 * Order matters here. clientParms and the name must be set before getTestPkgName, dropbox
	 * before getRTXList and getOutputPkgs, and userID before the output prefix is built for the
	 * search thread.
	 */
	public ClientProject(VerificationPkgInfo proj, ParameterFile clientParms, VerificationDropbox dropbox) {
		super(proj.getPackageName());
		this.testcases = new ProjElementVector();
		this.models = new ProjElementVector();
		this.rtxs = new ProjElementVector();
		this.clientParms = clientParms;
		this.dropbox = dropbox;
		projectPkg = proj;
		testPkg = dropbox.getPackage(this.getTestPkgName());
		userID = dropbox.getUserID();
		Vector modelsInProject = clientParms.getValidModels();
		if (modelsInProject.size()==0) VerificationException.handleException(new RuntimeException("No models available for project "+getName()+", Please contact your ExampleCo representative"));
		
		// Replaces the empty vector made just above with the filtered RTX packages.
		rtxs = getRTXList();
		if (rtxs.size()==0) VerificationException.handleException(new RuntimeException("No environment exes available for project "+getName()+", Please contact your ExampleCo representative"));
		for (int i=0; i<modelsInProject.size(); i++) {
			String m = (String)modelsInProject.elementAt(i);
			// Each model gets its design and configuration packages looked up by name from the
			// dropbox.
			ClientModel model = new ClientModel(m, dropbox.getPackage(getDesignPkgName(m)),dropbox.getPackage(getCfgPkgName(m)));
			models.add(model, false);
		}
		// The search runs on its own thread. resultSearch is kept so that waitForResults can reach
		// it later.
		Thread resultSearchThread = new Thread(resultSearch = new SearchForResults(getOutputPkgs(), dropbox, proj.getPackageName(), clientParms, getName()));
       	System.out.println("about to start result search thread");
		resultSearchThread.start();
	}
		
	public void waitForResults() {
		resultSearch.waitForResults();
	}
	public String getBaseSimenv() {
		return getName() + ParameterFile.DELIM + clientParms.getSimenvProjectSDir(); 
	}
	/**
	 * Matching is case-insensitive. A package counts as an RTX when its name starts with the base
	 * simenv name and the rest is longer than one character and contains DELIM. With D as the
	 * delimiter and base "P D S", the package "P D S D X1" leaves "D X1", so it matches; "P D S"
	 * itself leaves "", so it does not.
	 */
	public ProjElementVector getRTXList() {
		ProjElementVector v = new ProjElementVector();
		for (int i = 0; i<dropbox.getPackages().size(); i++) {
			VerificationPkgInfo y = ((VerificationPkgInfo)dropbox.getPackages().elementAt(i));
	
			String pname = y.getPackageName().toUpperCase();
			String base = getBaseSimenv().toUpperCase();
	
			int z = pname.indexOf(base);
			if (z == 0) {
				String rt = pname.substring(base.length());
				if (rt.length() > 1 && rt.indexOf(ParameterFile.DELIM) != -1) {
					v.addElement(y);
				}
			}
		}
		return v;
	}
	public Vector getOutputPkgs() {
		Vector v = new Vector();
		for (int i = 0; i<dropbox.getPackages().size(); i++) {
			VerificationPkgInfo y = ((VerificationPkgInfo)dropbox.getPackages().elementAt(i));
			if (this.isOutputPkgName(y.getPackageName())) v.addElement(y);	
		}
		return v;
	}
		
	public VerificationPkgInfo getProjectPkg() {
		return projectPkg;
	}
	
	public VerificationPkgInfo getTestPkg() {
		return testPkg;
	}
	
	/**
	 * Also stores the result in jobsPkg as a side effect.
	 */
	public VerificationPkgInfo getOutputPkg(String testcase, String model) {
		jobsPkg = dropbox.getPackage(getOutputPkgName(testcase, model));
		return jobsPkg;
	}
	
	public ProjElementVector getTestcases() {
		return testcases;
	}
	
	public ProjElementVector getModels() {
		return models;
	}
	public ProjElementVector getRTXs() {
		return rtxs;
	}
 	public ClientModel getCurrentModel() {
		return (ClientModel)models.getCurrent();
	}
	public int getModelNdx() {
		return models.getCurrentNdx();
	}
 	/**
 	 * Indexes into the current model's configs, so the models list must have a current element.
 	 */
 	public ClientConfig getConfig(int configNdx) {
		return (ClientConfig)getCurrentModel().configs.get(configNdx);
	}
 	public ClientConfig getCurrentConfig() {
		return (ClientConfig)getCurrentModel().configs.getCurrent();
	}
	/**
	 * When the current config has no RTX name, the first RTX name is written into the config and
	 * kept there. This needs at least one RTX.
	 */
	public String getCurrentRTX() {
		if (getCurrentConfig().rtxName.length()==0) getCurrentConfig().rtxName=getRTXs().getName(0);
		return getCurrentConfig().rtxName;
	}
    public boolean isConfigExist(String name) {
		return getCurrentModel().configs.isExist(name);
    }
	public boolean isConfigExist(int i, String name) {
		return ((ClientModel)models.get(i)).configs.isExist(name);
    }
	/**
	 * Same format as the instance version below, but takes the project name and parameters as
	 * arguments.
	 */
	public static String getCfgPkgName(String project, ParameterFile clientParms, String model) {
		return project + ParameterFile.DELIM 
			   + clientParms.getModelProjectSDir() + ParameterFile.DELIM
			   + model + ParameterFile.DELIM
			   + clientParms.getSimcfgModelSDir();
	}
	public String getCfgPkgName(String model) {
		return getName() + ParameterFile.DELIM 
			   + clientParms.getModelProjectSDir() + ParameterFile.DELIM
			   + model + ParameterFile.DELIM
			   + clientParms.getSimcfgModelSDir();
	}	
	public static String getDesignPkgName(String project, ParameterFile clientParms, String model) {
		return project + ParameterFile.DELIM 
			   + clientParms.getModelProjectSDir() + ParameterFile.DELIM
			   + model + ParameterFile.DELIM
			   + clientParms.getDesignModelSDir();
	}	
	public String getDesignPkgName(String model) {
		return getName() + ParameterFile.DELIM 
			   + clientParms.getModelProjectSDir() + ParameterFile.DELIM
			   + model + ParameterFile.DELIM
			   + clientParms.getDesignModelSDir();
	}
	public static String getTestPkgName(String project, ParameterFile clientParms) {
		return project + ParameterFile.DELIM 
			   + clientParms.getTestProjectSDir();
	}
	public String getTestPkgName() {
		return getName() + ParameterFile.DELIM 
			   + clientParms.getTestProjectSDir();
	}	
	public String getOutputPkgName(String testcase, String model) {
		return getOutputPkgName(testcase, model, ParameterFile.DELIM);
	}
	/**
	 * For example, model "m1" and testcase "t1" give the prefix, then the separator, then "m1_t1".
	 */
	public String getOutputPkgName(String testcase, String model, String separator) {
		return getOutputPkgNamePrefix(separator) + separator + model + "_" + testcase;
	}
	/**
	 * Case-insensitive. The name must be strictly longer than the prefix, so the bare prefix is
	 * not an output package.
	 */
	public boolean isOutputPkgName(String s) {
		String outputPkgID = getOutputPkgNamePrefix().toUpperCase();
		if (s.toUpperCase().startsWith(outputPkgID) && s.length()>outputPkgID.length()) return true;
		return false;
	}
	public String getOutputPkgNamePrefix() {
		return getOutputPkgNamePrefix(ParameterFile.DELIM);
	}
	/**
	 * Joins the project name, the user subdirectory, the user ID, and ParameterFile.SIM with the
	 * separator.
	 */
	public String getOutputPkgNamePrefix(String separator) {
		return getName() + separator + clientParms.getUserProjectSDir() + separator + userID + separator + ParameterFile.SIM;
	}
	public String toString() {
		String out = "Project Name=" + getName();
		out = out + "\nModels=" + getModels();
		out = out + "\nTestcases: " + testcases.toString();
		out = out + "\nRTXs=" + getRTXs();
		return out;
	}
}

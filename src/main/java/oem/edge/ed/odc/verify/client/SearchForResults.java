/*
 * Polls a dropbox in the background for verification results. Each cycle sleeps, then sends a file
 * query for every output package whose results are not yet on local disk. It then scans each such
 * package's file list for a file named STATUS, ignoring case, and downloads the results of any
 * package that has one. The package list starts as the vector passed in and is replaced by a
 * freshly filtered dropbox list when the count changes. Filtering uses a name prefix built from
 * the project, user directory, user ID and ParameterFile.SIM.
 */
package oem.edge.ed.odc.verify.client;

import java.io.File;
import java.util.Vector;

public class SearchForResults  implements Runnable {
  public static String STATUS_FILE    = "STATUS";
  public static String FAILED_SUFFIX  = "FAILED";
  public static String SUCCESS_SUFFIX = "SUCCESS";
  
  /**
   * 300000 / 1000 = 300 seconds between cycles; the field is public and non-final, so other code
   * can change it.
   */
  public static long THREAD_SLEEP_MILLIS=300000;   //5 minutes in millis
  /**
   * Volatile so that stopSearch called from another thread is seen by the loop. The flag is only
   * checked before each sleep, so a stop takes effect after the current wait and pass.
   */
  private volatile boolean keepRunning = true;
  private Vector outPkgs;
  private VerificationDropbox dropbox;
  private ParameterFile clientParms;
  private String projectPkgName; 
  private String projectName;
/**
 * outPkgs is held by reference, so changes the caller makes to that vector are seen until the
 * first refresh replaces it.
 */
public SearchForResults(Vector outPkgs, VerificationDropbox dropbox, String projectPkgName, ParameterFile clientParms, String projectName) {
	super();
	
	this.outPkgs = outPkgs;
	this.dropbox = dropbox;
	this.clientParms = clientParms;
	this.projectPkgName = projectPkgName;
	this.projectName = projectName;
}
public void run() {
	System.out.println("in Runable's run");
	waitForResults();
}
/**
 * Polls the dropbox until stopped, querying pending output packages and
 * downloading the results of those that contain a status file.
 */
public void waitForResults() {
  System.out.println("keep waiting is "+keepRunning);
  while (keepRunning) {  
    try {
    	System.out.println("starting wait for "+(THREAD_SLEEP_MILLIS/1000)+" seconds");	
      Thread.sleep(THREAD_SLEEP_MILLIS);
   	  
      System.out.println("completed wait for "+(THREAD_SLEEP_MILLIS/1000)+" seconds, outPkgs.size is " + outPkgs.size());
	  Vector results = new Vector(outPkgs.size());
	  for (int j=0; j< outPkgs.size(); j++) {
		VerificationPkgInfo tmpPkg = (VerificationPkgInfo) outPkgs.elementAt(j);
		if (!downloadCheck(tmpPkg)) { // check for results already downloaded
			DropboxListModel list = new DropboxListModel();
			results.addElement(list);
			// A package keeps its existing list model; the new one is attached only when it has
			// none.
			if (tmpPkg.getList()==null)
			  tmpPkg.setList(list);
			  
			dropbox.queryFilesCmd(tmpPkg);
			System.out.println("Querying files for pkg:"+tmpPkg);
		}
	  }
		System.out.println("finished sending query commands, results.size is"+results.size());
	  // The second pass depends on the first having given each pending package a list, and it
	  // calls downloadCheck again against the file system.
	  for (int j=0; j< outPkgs.size(); j++) {
	    boolean bSearchStatus=false;
		VerificationPkgInfo tmpPkg = (VerificationPkgInfo) outPkgs.elementAt(j);
		if (!downloadCheck(tmpPkg)) {
		   if (!tmpPkg.getList().isEmpty()) {
		  
		        // The scan stops at the first file named STATUS, ignoring case.
		        for (int k=0; k<  tmpPkg.getList().size() && !bSearchStatus; k++) {
					ClientFile tmpFile = (ClientFile)tmpPkg.getList().elementAt(k);
					System.out.println("looking at file "+tmpFile);
					
					if (tmpFile.getName().equalsIgnoreCase(STATUS_FILE)) {
						System.out.println("file is complete");
						bSearchStatus=true;
					} 
				}
		
					if (bSearchStatus) {
					  System.out.println("downloading results for pkg "+tmpPkg);
					  dropbox.downloadResults(tmpPkg);
				   }
				}
			}
		
		}
		// outPkgs is replaced only when the filtered dropbox list has a different count.
		if (outPkgs.size()!=getOutputPkgs().size()) {
		  outPkgs = getOutputPkgs();
		}
    } catch (InterruptedException ignored) {
		System.out.println("wait was interrupted");
    }
  }
  
}
public void stopSearch() {
	keepRunning=false;
}
/**
 * Returns true when the package needs no query: its local results
 * directory holds the status file. A missing directory needs a query.
 */
public boolean downloadCheck(VerificationPkgInfo pkg) {
	ClientResource clientResource = dropbox.getClientResourceFromDrop();
	String packName = pkg.getPackageName();
  	// Keeps the text after the last DELIM, so with "/" the name "a/b/pkg" becomes "pkg". A name
  	// without DELIM is kept whole, since lastIndexOf returns -1.
  	packName = packName.substring(packName.lastIndexOf(ParameterFile.DELIM)+1);
    // The local path is the home dir, then the project's output prefix joined with File.separator,
    // then the short package name.
    String localFileLoc=clientResource.getClientConfigFile().getHomeDir()+clientResource.getCurrentProject().getOutputPkgNamePrefix(File.separator)+File.separator+packName;

	File tmpFile = new File(localFileLoc);
    if (tmpFile.exists()) {
        return new File(localFileLoc+File.separator+STATUS_FILE).exists();
    }
    if (!tmpFile.exists()) {
        return false;
    }
	return true;
}
/**
 * Returns the dropbox packages whose names carry the output package prefix.
 * @return java.util.Vector
 */
public Vector getOutputPkgs() {
	Vector tmp = new Vector();
    for (int i=0; i< dropbox.getPackages().size(); i++) {
      VerificationPkgInfo pkgItem =  ((VerificationPkgInfo)dropbox.getPackages().elementAt(i));
      if (isOutputPkgName(pkgItem.getPackageName())) {
      	tmp.addElement(pkgItem);
      }
    }
	return tmp;
}
/**
 * The match ignores case and the name must be strictly longer than the prefix, so a name equal to
 * the prefix alone is rejected.
 */
public boolean isOutputPkgName(String sName) {
	String prefix = getOutputPkgNamePrefix().toUpperCase();	
	if ((sName.toUpperCase().startsWith(prefix))&&(sName.length()> prefix.length())) {
		return true;
	} else {
		return false;
	}
}

/**
 * This is the dropbox-side form of the prefix, joined with ParameterFile.DELIM, and it is what
 * getOutputPkgs filters on.
 */
public String getOutputPkgNamePrefix() {
	return getOutputPkgNamePrefix(ParameterFile.DELIM);
}
public String getOutputPkgNamePrefix(String delim) {

    // With projectName "u", dir "d", user "id" and delim "/", this gives "u/d/id/" followed by SIM.
    return projectName + delim + clientParms.getUserProjectSDir()
	     + delim + dropbox.getUserID() + delim + ParameterFile.SIM;
}
}

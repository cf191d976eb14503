/*
 * Connects the verification client to a dropbox server and carries out package work over it:
 * login, package listing and creation, and file upload, download and removal. Requests go out
 * through a DBDispatcher, and replies come back to dbAction, while upload and download progress
 * arrives at fileStatusAction from the FileStatusTableModel. Per-package work is recorded on the
 * package's DropboxRequest and started by a package-contents query; the reply, matched by handle,
 * performs the recorded action. After login, each project package (a name without
 * ParameterFile.DELIM) has its parameter file downloaded. The file's models become sub-package
 * names, and missing sub-packages are created one at a time through repeated package queries
 * before verFrame.initialize runs. A dispatcher from loginToServer must exist before the other
 * server calls are used.
 */
package oem.edge.ed.odc.verify.client;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import oem.edge.ed.odc.dropbox.client.DBDispatcher;
import oem.edge.ed.odc.dropbox.client.DBEvent;
import oem.edge.ed.odc.dropbox.client.DBListener;
import oem.edge.ed.odc.dropbox.client.ErrorRunner;
import oem.edge.ed.odc.dropbox.client.FileStatusEvent;
import oem.edge.ed.odc.dropbox.client.FileStatusListener;
import oem.edge.ed.odc.dropbox.client.FileStatusTableModel;
import oem.edge.ed.odc.dropbox.common.AclInfo;
import oem.edge.ed.odc.dropbox.common.DropboxGenerator;
import oem.edge.ed.odc.dropbox.common.FileInfo;
import oem.edge.ed.odc.dropbox.common.PackageInfo;
import oem.edge.ed.odc.dsmp.common.DSMPBaseProto;
import oem.edge.ed.odc.ftp.common.FTPGenerator;

public class VerificationDropbox implements DBListener, FileStatusListener {
	public static long DELAY_SECONDS = 1;
	public static long MAX_WAIT_SECONDS = 30;

	public static byte PKG_JOBS = 0;
	public static byte PKG_DESIGN = 1;
	public static byte PKG_TEST = 2;
	public static byte PKG_RTX = 3;
	
	static String JOBS_DIR = "jobs";
	static String DESIGN_DIR = "design";
	static String TEST_DIR = "test";
	static String RTX_DIR = "rtx";
	
	/**
	 * Created lazily by getFileStatusTM; it performs the actual uploads and downloads, uses the
	 * dispatcher handed over in loginToServer, and reports progress back to fileStatusAction.
	 */
	private FileStatusTableModel ivjFileStatusTM = null;
	private DBDispatcher dispatcher;
	private String serverName, token;
	private int serverPort;
	private Socket serverSocket;
	private ClientResource client;
	private VerificationClient verFrame;
	/**
	 * Every package this client knows, as VerificationPkgInfo entries; filled only from owned
	 * package-query replies, and each entry's handle is what contents replies are matched on.
	 */
	private Vector pkgs;
	private String userID;
	private String company;
	private boolean packagesCreated = false;
	/**
	 * Files waiting for an output package; a handle-2 package-query reply hands them to the first
	 * matching new output package and then sets this to null.
	 */
	private Vector savedFilesToTransfer;
	/**
	 * Maps a package name to the files waiting for it; the entry is removed when a handle-0
	 * package-query reply finds that output package.
	 */
	private Hashtable filesToTransferTable;
/**
 * Returns the list of known packages, creating it on first use.
 * @return Vector
 */
public Vector getPackages()
{
	// Lazy creation means callers never get null, even before the first package reply.
	if (pkgs == null)
		pkgs = new Vector();
	return pkgs;
}


/**
 * Registering as listener here sends completed and failed transfers from the table model to
 * fileStatusAction; the model itself is built on this first use.
 */
public VerificationDropbox(ClientResource client, VerificationClient verFrame) {
	this.client = client;
	this.verFrame = verFrame;
	getFileStatusTM().addFileStatusListener(this);
}

/**
 * Drops the dispatcher on both this object and the table model without sending a logout, so
 * connectionActive turns false.
 */
public void resetDispatcher() {
	dispatcher = null;
	getFileStatusTM().setDispatcher(null);
}

/**
 * return clientresource
 */
public ClientResource getClientResourceFromDrop() {
	return client;
}

/**
 * return whether a dispatcher is connected
 */
public boolean connectionActive() {
	if(dispatcher==null) {
		return false;
	}
	else {
		return true;
	}
}
/**
 * retrieves dropbox results from the server for viewing after verification completes
 */
public void downloadResults(VerificationPkgInfo pkgInfo) {
  	// The local folder is the home dir, then the project's output prefix, then a separator and the
  	// last part of the package name; the downloads are only started from here.
  	String tempPkgName = pkgInfo.getPackageName();
  	String pkgNamePrefix = client.getCurrentProject().getOutputPkgNamePrefix(File.separator);
  	
  	// get rid of project dir
  	int index = tempPkgName.lastIndexOf(ParameterFile.DELIM);
  	
  	// With no delimiter, lastIndexOf gives -1 and substring(0) keeps the whole name; for a name
  	// A<DELIM>B only B is kept.
  	String pkgDir = tempPkgName.substring(index+1);
  	String localPkgDir = client.getClientConfigFile().getHomeDir() + pkgNamePrefix + File.separator + pkgDir;
    // download the result files of this package, into a folder made for a job launched elsewhere
  	new File(localPkgDir).mkdirs();
  	// mkdirs runs first so the downloads have a folder to land in; an existing folder is left as
  	// it is.
  	downloadAllPackageContents(pkgInfo, localPkgDir);

	JOptionPane.showMessageDialog(null, "Job completed, results downloaded to: \n" + localPkgDir);
}
/**
 * Deletes a file in a server package
 */
public void removeServerFile(VerificationPkgInfo pkgInfo, File filename) {
  // REMOTE_FILE marks the name as a server-side entry; only its name is later compared with the
  // contents reply.
  ClientFile clfile = new ClientFile(filename, ClientFile.REMOTE_FILE);
	// REMOVE_FILE marks a removal. The server entry is deleted when the contents reply arrives,
	// matched by name.
	pkgInfo.getRequest().set(DropboxRequest.REMOVE_FILE, clfile, "");
	refreshFiles(pkgInfo);
}
/**
 * Deletes files in a server package
 */
public void removeServerFile(VerificationPkgInfo pkgInfo, Vector filenames) {
	// Each File becomes a REMOTE ClientFile so the reply handler can compare names; an empty
	// vector leads to a contents query that removes nothing.
	Vector removeFiles = new Vector();
  ClientFile clfile;
  for (int i = 0; i < filenames.size(); i++) {
    clfile = new ClientFile((File)filenames.elementAt(i), ClientFile.REMOTE_FILE);
		removeFiles.addElement(clfile);
  }
	pkgInfo.getRequest().set(DropboxRequest.REMOVE_FILE, removeFiles, "");
	refreshFiles(pkgInfo);
}
/**
 * Adds files to a server package
 */
public void transferFiles(VerificationPkgInfo pkgInfo, Vector fileList) {
  // The vector must hold only File objects, or copyInto throws ArrayStoreException.
  File files[] = new File[fileList.size()];
  fileList.copyInto(files);
  client.getLogFile().writeLine("Transferring files: " + files + " to package " + pkgInfo.getPackageName());
  // The upload is handed to the table model; the query after it records a QUERY_FILES request so
  // the package listing is read again.
  getFileStatusTM().uploadFiles(true, pkgInfo.getPackageId(), files, pkgInfo.getPackageName());
  queryFilesCmd(pkgInfo);
}
/**
 * Adds a file to a server package
 */
public void transferFile(VerificationPkgInfo pkgInfo, File filename) {
  client.getLogFile().writeLine("Transferring file: " + filename.getName() + " to package " + pkgInfo.getPackageName());
  // The length is read from disk now; for a file that does not exist File.length gives 0.
  getFileStatusTM().uploadFile(pkgInfo.getPackageId(), filename.getName(), filename.getPath(), pkgInfo.getPackageName(), filename.length());
  queryFilesCmd(pkgInfo);
}
/**
 * queries server package
 */
public void queryFilesCmd(VerificationPkgInfo pkgInfo) {
  client.getLogFile().writeLine("Requesting contents of package: " + pkgInfo.getPackageId());
	// QUERY_FILES asks for a listing; the reply fills pkgInfo.getList() in dbAction.
	pkgInfo.getRequest().set(DropboxRequest.QUERY_FILES);
	refreshFiles(pkgInfo);
}
/**
 * Refreshes the files for the package
 */
public void refreshFiles(VerificationPkgInfo pkgInfo) {
	// Starts every per-package request: the contents query carries the package's handle so
	// dbAction can find this package in the reply, which also clears the busy cursor set here.
	// Needs a non-null dispatcher.
	client.busyCursor(true);
	DSMPBaseProto proto = DropboxGenerator.queryPackageContents(pkgInfo.getHandle(), pkgInfo.getPackageId());
    dispatcher.dispatchProtocol(proto);
}
/**
 * Requests the list of files for the given package
 */
public void getFiles(VerificationPkgInfo pkgInfo) {
  // Does nothing when no dispatcher is connected.
  if (!connectionActive())
    return;
  //do a check to make sure package still exists 
  if (pkgInfo == null)
    VerificationException.handleException(new Throwable("Package doesn't exist!"));
  queryFilesCmd(pkgInfo);
}
public void downloadAllPackageContents(VerificationPkgInfo pkgInfo, String localdir) {
  if (!connectionActive())
    return;
  //do a check to make sure package still exists
  if (pkgInfo == null)
    VerificationException.handleException(new Throwable("couldn't find package " + pkgInfo.getPackageName()));
	// Chooses from pkgInfo.getList() as last filled by a QUERY_FILES reply, not from a fresh
	// listing, so a prior query is needed for anything to be chosen.
	Vector toDownloadList = new Vector();
	for (int i = 0; i < pkgInfo.getList().size(); i++) {
		File file = (ClientFile)pkgInfo.getList().elementAt(i);
		// Suffix tests are case-sensitive, while STATUS matches in any case: run.SUM is chosen,
		// run.sum is not, and status is.
		if ((file.getName().endsWith("SUM")) || (file.getName().endsWith("FAILED")) || (file.getName().endsWith("orig")) ||
		    (file.getName().endsWith("SUCCESS")) || (file.getName().equalsIgnoreCase("STATUS")) || (file.getName().endsWith("output")) ||
		    (file.getName().endsWith("UVP")))
			toDownloadList.addElement(file);
	}
  	// DOWNLOAD with the chosen files; the downloads start when the contents reply reaches
  	// dbAction.
  	pkgInfo.getRequest().set(DropboxRequest.DOWNLOAD, toDownloadList, localdir);
  	refreshFiles(pkgInfo);
}
public ClientFile downloadFile(VerificationPkgInfo pkgInfo, String filename, String localdir) {
  if (!connectionActive())
    return null;
  //do a check to make sure package still exists
  if (pkgInfo == null)
    VerificationException.handleException(new Throwable("couldn't find package " + pkgInfo.getPackageName()));
  	// The single-file form: file is set and files is not, which dbAction uses to stop at the first
  	// matching entry.
  	pkgInfo.getRequest().set(DropboxRequest.DOWNLOAD, new ClientFile(localdir, filename, ClientFile.LOCAL_FILE), localdir);
  	refreshFiles(pkgInfo);
	// The download starts only when the contents reply is handled, so this returns whatever file
	// the request holds when the call returns.
	return pkgInfo.getRequest().getFile();
}
/**
 * Finds a package in the list of packages
 * @param name java.lang.String
 */
public VerificationPkgInfo findPackage(String name)
{
  // Names match ignoring case, and the first match in list order wins.
  for (int i = 0; i < getPackages().size(); i++) {
    VerificationPkgInfo pkgInfo = (VerificationPkgInfo)getPackages().elementAt(i);
    if (pkgInfo.getPackageName().equalsIgnoreCase(name))
      return pkgInfo;
  }
  return null;
}
/**
 * Finds a package in the list of packages
 * @param name java.lang.String
 */
public VerificationPkgInfo getPackage(String name)
{
  return findPackage(name);
}

/**
 * Creates a package for the file to be transferred and transfers it
 */
public void createPkgAndTransfer(String pkgName, File filename) {
  // The file is kept in two places: in the table under the package name, and in
  // savedFilesToTransfer, which the next call replaces.
  if (filesToTransferTable == null)
    filesToTransferTable = new Hashtable();
  savedFilesToTransfer = new Vector();
  savedFilesToTransfer.addElement(filename);
  filesToTransferTable.put(pkgName, savedFilesToTransfer);
  client.getLogFile().writeLine("File to transfer " + filename);
  // 5 goes to doCreatePkg; a created reply with handle 5 makes dbAction query packages under
  // handle 0, where the table entry is picked up.
  doCreatePkg(pkgName, (byte)5);
}
/**
 * Creates a package
 */
public void doCreatePkg(String name, byte type) {
  if (!connectionActive())
    return;
  client.busyCursor(true);
    // The new package gets one ACL entry for userID, set by loginUser or by the project-list
    // reply; status 1 is passed as it is.
    Vector aclList = new Vector();
    AclInfo aclInfo = new AclInfo();
    aclInfo.setAclName(userID);
    aclInfo.setAclStatus((byte)1);
    aclList.addElement(aclInfo);
    //create a package with an acl
    DSMPBaseProto proto = DropboxGenerator.createPackage(type, name, aclList);
    dispatcher.dispatchProtocol(proto);
}


public boolean isProjectPkg(VerificationPkgInfo pkgInfo) {
  // Names without ParameterFile.DELIM are project packages; names with it belong to the project
  // named before the first DELIM.
  if (pkgInfo.getPackageName().indexOf(ParameterFile.DELIM) == -1)
    return true;
  return false;
}
public Vector getProjectPkgs()
{
  Vector projectPkgs = new Vector();
  String projects = "Project Names (from packages) : ";
  for (int i = 0; i < getPackages().size(); i++) {
    VerificationPkgInfo pkgInfo = (VerificationPkgInfo)getPackages().elementAt(i);
    if (isProjectPkg(pkgInfo)) {
      boolean add = true;
      // Duplicates are dropped by exact name, unlike findPackage, which ignores case; the logged
      // list keeps a trailing comma, as in a,b,.
      for (int j = 0; j < projectPkgs.size(); j++) {
        PackageInfo pkg = (PackageInfo)projectPkgs.elementAt(j);
        if (pkgInfo.getPackageName().equals(pkg.getPackageName()))
          add = false;
      }
      if (add) {
        projectPkgs.addElement(pkgInfo);
        projects += pkgInfo.getPackageName() + ",";
      }
    }
  }
  client.getLogFile().writeLine(projects);
  return projectPkgs;
}
/**
 Returns the ivjFileStatusTM property value.
 @return FileStatusTableModel
 */
private FileStatusTableModel getFileStatusTM() {
	// If construction throws, the error goes to handleException and the field stays null, so the
	// next call tries again.
	if (ivjFileStatusTM == null) {
		try {
			ivjFileStatusTM = new FileStatusTableModel();
		} catch (java.lang.Throwable ivjExc) {
			VerificationException.handleException(ivjExc);
		}
	}
	return ivjFileStatusTM;
}
public void logoffServer()
{
  // Clearing the dispatcher makes connectionActive false; calling this again with no dispatcher
  // does nothing.
  if (dispatcher != null) {
    DSMPBaseProto proto = FTPGenerator.logout((byte)0);
      dispatcher.dispatchProtocol(proto);
    dispatcher = null;
  }
}
public void setServer(String serverName, int serverPort)
{
  this.serverName = serverName;
  this.serverPort = serverPort;
}
public void setSocket(Socket socket)
{
  serverSocket = socket;
}
public void setToken(String token)
{
  this.token = token;
}
public boolean loginToServer()
{
  // Returns true when no working connection was made and false once a dispatcher is ready. With a
  // socket but no token nothing is opened and true is returned.
  if (serverSocket != null && token == null) {
    client.busyCursor(false);
    return true;
  }
  // A host and port open a new connection, while a given socket is wrapped instead.
  // UnknownHostException is caught before IOException because it is a subclass, so its handler
  // must come first.
  try {
    if (serverSocket == null) {
      dispatcher = new DBDispatcher(serverName, serverPort);
    }
    else
      dispatcher = new DBDispatcher(serverSocket);
  }
  catch (UnknownHostException e) {
    e.printStackTrace();
    client.getLogFile().writeLine("Unknown host: " + serverName);
    client.getLogFile().writeLine("FileTransfer host port");
    client.busyCursor(false);
    JOptionPane.showMessageDialog(null,"Unknown host: " + serverName,"No connection", JOptionPane.ERROR_MESSAGE);
    return true;
  }
  catch (IOException e) {
    e.printStackTrace();
    client.busyCursor(false);
    if (serverSocket == null) {
      client.getLogFile().writeLine("Unable to connect to server " + serverName + " at " + serverPort + ".");
      client.getLogFile().writeLine("FileTransfer host port");
      JOptionPane.showMessageDialog(null,"Unable to connect to server " + serverName + " at " + serverPort + "." ,"No connection", JOptionPane.ERROR_MESSAGE);
    }
    else {
      client.getLogFile().writeLine("Unable to connect to socket provided.");
      JOptionPane.showMessageDialog(null,"Bad server information.","No connection", JOptionPane.ERROR_MESSAGE);
    }
    return true;
  }
  // The listener and the table model's dispatcher are set only on success, so replies reach
  // dbAction and transfers use the same connection.
  dispatcher.addDBListener(this);
  getFileStatusTM().setDispatcher(dispatcher);
  // Only the socket path logs in here, by token; the host-and-port path waits for loginUser.
  if (serverSocket != null) {
    DSMPBaseProto proto = FTPGenerator.loginToken((byte)0, token);
      dispatcher.dispatchProtocol(proto);
  }
  client.busyCursor(false);
  return false;
}
public String getUserID()
{
  return userID;
}
public void loginUser(String username, String password)
{
  // userID is recorded before the reply so later package ACLs use it; the project-list reply may
  // replace it.
  userID = username;
  client.busyCursor(true);
  DSMPBaseProto proto = FTPGenerator.loginUserPW((byte)0, username, password);
    dispatcher.dispatchProtocol(proto);
}

/**
 * queries the list of all packages owned
 */
public void doQueryPackages()
{
  client.getLogFile().writeLine("query packages");
	// Handle 0 means the owned reply can deliver files waiting in filesToTransferTable.
	DSMPBaseProto proto = DropboxGenerator.queryPackages((byte)0, null, true);
    dispatcher.dispatchProtocol(proto);
}

public byte getNextAvailHandle() {
  // One more than the highest handle in use, or 0 for an empty list: handles 0, 1 and 3 give 4.
  // The byte cast wraps 127 + 1 to -128.
  byte handle = 0;
  for (int i = 0; i < getPackages().size(); i++) {
    if (((VerificationPkgInfo)getPackages().elementAt(i)).getHandle() >= handle)
      handle = (byte)(((VerificationPkgInfo)getPackages().elementAt(i)).getHandle()+1);
  }
  return handle;
}

public VerificationPkgInfo getPackage(long pkgId) {
	VerificationPkgInfo pkgInfo = null;
  for (int i = 0; i < getPackages().size(); i++) {
     pkgInfo = (VerificationPkgInfo)getPackages().elementAt(i);
    if (pkgInfo.getPackageId() == pkgId) {
      return pkgInfo;
    }
  }
  return pkgInfo;
}

public void fileStatusAction(FileStatusEvent event)
{
  // A failed transfer shows an error and calls exit; the completion check below still runs
  // afterwards.
  if (event.isFileFailed()) {
     JOptionPane.showMessageDialog(null, "File failed transfer",
                                  " Please contact your Acme representative",
                                       JOptionPane.ERROR_MESSAGE);
     client.getVerClient().exit();
  }
  if (event.isFileComplete()) {
	// Transfers report their package by id. The request status is set to COMPLETE once a file
	// finishes.
	VerificationPkgInfo pkgInfo = getPackage(event.packageID);
	client.getLogFile().writeLine("File complete in fileStatusAction for package: " + pkgInfo);
	// Only the completion of a project package's parameter-file download goes further; other
	// completions just mark the request COMPLETE.
	if (pkgInfo.getRequest() != null) {
    pkgInfo.getRequest().setStatus(DropboxRequest.COMPLETE);
    if (pkgInfo.getRequest().requestType == DropboxRequest.DOWNLOAD) {
      if (isProjectPkg(pkgInfo)) {
        if (pkgInfo.getRequest().file.getName().equalsIgnoreCase(ClientResource.CLIENT_PARMS_FILE)) {
          client.getLogFile().writeLine("Completed download of client gui parms");
          // Reads the downloaded parameter file from the request's local folder, the project home
          // dir chosen in dbAction's handle-1 branch.
          ParameterFile paramFile = new ParameterFile(new ClientFile(pkgInfo.getRequest().lclDir, pkgInfo.getRequest().file.getName(), ClientFile.LOCAL_FILE));
          String testPkgName = ClientProject.getTestPkgName(pkgInfo.getPackageName(), paramFile);
          // One test package plus a design and a cfg package per valid model are queued: two
          // models give five names.
          pkgInfo.getRequest().addNewSubPackage(testPkgName);

          // get all the models from the parameter file and add packages for each model
          // design and cfg
          for(int i=0;i<paramFile.getValidModels().size();i++)
          {
          	String model = (String)paramFile.getValidModels().elementAt(i);
          	
          	String testDesignPkg = ClientProject.getDesignPkgName(pkgInfo.getPackageName(), paramFile, model);
          	pkgInfo.getRequest().addNewSubPackage(testDesignPkg);
          	
          	String testCfgPkg = ClientProject.getCfgPkgName(pkgInfo.getPackageName(), paramFile, model);
          	pkgInfo.getRequest().addNewSubPackage(testCfgPkg);
          }          
          
          // Handle 2 makes the package-query reply check these names against known packages and
          // create the missing ones.
          DSMPBaseProto proto = DropboxGenerator.queryPackages((byte)2, null, true);
          dispatcher.dispatchProtocol(proto);
          client.busyCursor(true);

        }
      }
    }
	}
  }
}




/**
 * Tells whether a file of the given name resolves to a location inside the given directory.
 */
private boolean isInsideDir(String dir, String name) {
  // Both paths are made canonical, which resolves dot-dot parts and, where the platform does so,
  // symbolic links, before the prefix test; an IOException counts as outside.
  if (name == null)
    return false;
  try {
    // A null or empty dir means the current directory.
    File base = new File(dir == null || dir.length() == 0 ? "." : dir).getCanonicalFile();
    File target = new File(base, name).getCanonicalFile();
    String basePath = base.getPath();
    // The added separator stops /a/b from matching /a/bc/x; a name of . resolves to /a/b itself,
    // which does not start with /a/b/ and is rejected.
    if (!basePath.endsWith(File.separator))
      basePath += File.separator;
    return target.getPath().startsWith(basePath);
  }
  catch (IOException e) {
    return false;
  }
}

/**
* This method handles events for the DBListener interface.
* @param event DBEvent
*/

public void dbAction(DBEvent event)
{
	// Login is followed by a project-list request and two package queries, with handles 0 and 1.
	// The handle-1 reply starts the parameter-file downloads for every project package.
	if (event.isLogin()) {
		client.getVerClient().resetToLoggedIn();
    client.busyCursor(true);
    DSMPBaseProto proto = DropboxGenerator.getProjectList((byte)0);
    dispatcher.dispatchProtocol(proto);
    client.getLogFile().writeLine("query packages in isLogin with a true");
    client.busyCursor(true);
  	proto = DropboxGenerator.queryPackages((byte)0, null, true);
    dispatcher.dispatchProtocol(proto);
		client.getLogFile().writeLine("query packages in isLogin(2) with a false");
		client.busyCursor(true);
	  	proto = DropboxGenerator.queryPackages((byte)1, null, false);
	    dispatcher.dispatchProtocol(proto);


		client.getLogFile().writeLine("DB Msg: login successful"); 
	}
	else if (event.isLoginFailed()) {
		// The dialog, a queued error runner on the Swing thread, the logged-out state and exit all
		// follow.
		JOptionPane.showMessageDialog(null, "Login failed",
                                  "Please contact your Acme representative",
                                       JOptionPane.ERROR_MESSAGE);
		client.getLogFile().writeLine("DB Msg: login unsuccessful");
		client.busyCursor(false);
	SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Login Failed"));
			client.getVerClient().resetToLoggedOut();
		    client.getVerClient().exit();		
	}
	else if (event.isAddItem()) {
		client.getLogFile().writeLine("DB Msg: add item");
		client.busyCursor(false);
	}
	else if (event.isAddItemFailed()) {
		client.getLogFile().writeLine("DB Msg: add item failed");
		client.busyCursor(false);
    SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Add File Failed"));
	}
	else if (event.isAddPkgAcl()) {
		client.getLogFile().writeLine("DB Msg: add pkg acl");
		client.busyCursor(false);
	}
	else if (event.isAddPkgAclFailed()) {
		client.getLogFile().writeLine("DB Msg: add pkg failed");
		client.busyCursor(false);
    SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Add Package Acl Failed"));
	}
	else if (event.isCommit()) {
		client.getLogFile().writeLine("DB Msg: is commit");
		client.busyCursor(false);
	}
	else if (event.isCommitFailed()) {
		client.getLogFile().writeLine("DB Msg: is commit failed"); 
		client.busyCursor(false);
    SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Commit Package Failed"));
	}
	else if (event.isCreated()) {
		client.getLogFile().writeLine("DB Msg: is created with handle " + event.handle);
    client.busyCursor(false);
    // Handle 5 queries again under handle 0, where files waiting in filesToTransferTable are sent;
    // any other handle queries under 2, which goes on creating missing sub-packages and can send
    // savedFilesToTransfer.
    if (event.handle == 5) {
      DSMPBaseProto proto = DropboxGenerator.queryPackages((byte)0, null, true);
      dispatcher.dispatchProtocol(proto);
      client.busyCursor(true);
    }
    else {
      DSMPBaseProto proto = DropboxGenerator.queryPackages((byte)2, null, true);
      dispatcher.dispatchProtocol(proto);
      client.busyCursor(true);
    }
	}
	else if (event.isCreatedFailed()) {
		client.getLogFile().writeLine("DB Msg: is created failed");
		client.busyCursor(false);
		SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Create Package Failed"));
	}
	else if (event.isDelete()) {
		client.getLogFile().writeLine("DB Msg: is delete");
		client.busyCursor(false);
	}
	else if (event.isDeleteFailed()) {
		client.getLogFile().writeLine("DB Msg: is delete failed");
		client.busyCursor(false);
    SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Delete Package Failed"));
	}
	else if (event.isGetProjectList()) {
    client.getLogFile().writeLine("user is: " + event.user + ", company is: " + event.company);
    // The reply's user replaces the userID that loginUser set.
    company = event.company;
    userID = event.user;
		client.getLogFile().writeLine("DB Msg: get project list");
		client.busyCursor(false);
  }
  else if (event.isGetProjectListFailed()) {
		client.getLogFile().writeLine("DB Msg: get project list failed");
		client.busyCursor(false);
    SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Get Project List Failed"));
  }
	else if (event.isQueryFile()) {
		client.getLogFile().writeLine("DB Msg: query file");
		String errorMessage=null;
    if (errorMessage!=null) {
      SwingUtilities.invokeLater(new ErrorRunner(null, event.filename + ": "+errorMessage, "Restart File Upload"));
    }
		client.busyCursor(false);
	}
	else if (event.isQueryFileFailed()) {
		client.getLogFile().writeLine("DB Msg: query file failed");
    client.busyCursor(false);
		SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Restart File Upload"));
	}
	else if (event.isQueryFiles()) {
		client.getLogFile().writeLine("DB Msg: query files");
	}
	else if (event.isQueryFilesFailed()) {
		client.getLogFile().writeLine("DB Msg: query files failed");
	}
	else if (event.isQueryPackageAcls()) {
		client.getLogFile().writeLine("DB Msg: query package acls");
    if (event.handle == 0) {
        //runs in awt thread..
        SwingUtilities.invokeLater(new Runnable() {public void run() {
        }});
    }
    else {
      client.busyCursor(false);
    }

	}
	else if (event.isQueryPackageAclsFailed()) {
		client.getLogFile().writeLine("DB Msg: query package acls failed");
			client.busyCursor(false);
			SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Query Package Acls Failed"));
	}
	else if (event.isQueryPackageContents()) {
		client.getLogFile().writeLine("DB Msg: query package contents");
	  for (int i = 0; i < getPackages().size(); i++) {
	      VerificationPkgInfo pkgInfo = (VerificationPkgInfo)getPackages().elementAt(i);
	      // Replies are matched to packages by handle, so each VerificationPkgInfo needs a
	      // distinct handle. Only a SUBMITTED request is processed, and it is set to IN_PROGRESS
	      // afterwards, so a repeated reply does nothing.
	      if (event.handle == pkgInfo.getHandle()) {
          DropboxRequest packageRequest = pkgInfo.getRequest(); //gets package request for packageInfo associated with Event..
          if ((packageRequest==null) || (packageRequest.getStatus()!=DropboxRequest.SUBMITTED))
            continue; //to next packageINFO/Request..
  				client.getLogFile().writeLine("Processing dropbox query contents  request: " + packageRequest);
  				client.getLogFile().writeLine("For package: " + pkgInfo);

    			// Request types: REMOVE_FILE removes files, DOWNLOAD downloads files, QUERY_FILES lists
    			// the package into pkgInfo.getList(). The list is only filled if it already exists.
    			if (packageRequest.requestType == DropboxRequest.QUERY_FILES) {
              //setting list of files for views
              if (pkgInfo.getList() != null)
              {
                // Entries are appended as REMOTE ClientFiles; the list is not cleared here, so it
                // keeps what it held before.
                for (int k = 0; k < event.vectorData.size(); k++) {
                    FileInfo fileInfo = (FileInfo)event.vectorData.elementAt(k);
                    ClientFile clfile = new ClientFile(fileInfo.getFileName(), ClientFile.REMOTE_FILE);
          	          pkgInfo.getList().addElement(clfile);
                }
              }
    				}
    				else if (packageRequest.requestType == DropboxRequest.REMOVE_FILE) {
  						// Both forms compare server names with exact, case-sensitive equality and
  						// send one removeItemFromPackage per match, using the server's file id.
  						for (int k = 0; k < event.vectorData.size(); k++) {
                FileInfo fileInfo = (FileInfo)event.vectorData.elementAt(k);
                if (packageRequest.file != null)
                {  
                    if (fileInfo.getFileName().equals(packageRequest.file.getName())) {
                      DSMPBaseProto proto = DropboxGenerator.removeItemFromPackage(pkgInfo.getHandle(), pkgInfo.getPackageId(), fileInfo.getFileId());
                      dispatcher.dispatchProtocol(proto);
                      client.busyCursor(true);
                      pkgInfo.getList().removeElement(packageRequest.file);
                      // The single-file form stops at the first matching server entry, so only one
                      // copy is removed.
                      break;
          				  }
                }
                else if (packageRequest.files != null) {
                  // The list form goes through every entry and removes all matches, including
                  // names that repeat.
                  for (int m = 0; m < packageRequest.files.size(); m++) {
                    ClientFile clfile = (ClientFile)packageRequest.files.elementAt(m);
                    if (fileInfo.getFileName().equals(clfile.getName())) {
                      DSMPBaseProto proto = DropboxGenerator.removeItemFromPackage(pkgInfo.getHandle(), pkgInfo.getPackageId(), fileInfo.getFileId());
                      dispatcher.dispatchProtocol(proto);
                      client.busyCursor(true);
                      pkgInfo.getList().removeElement(clfile);
                    }
                  }
                }
  						}
            }
    				else if (packageRequest.requestType == DropboxRequest.DOWNLOAD) {

      				// stop is set only by the single-file form; the list form and the form with no
      				// file start their downloads inside the loop.
      				boolean stop = false;
  				  	FileInfo fileInfo = null;
						for (int k = 0; k < event.vectorData.size() && !stop; k++) {
			        fileInfo = (FileInfo)event.vectorData.elementAt(k);
              // A list request sets file as each of its downloads starts, so files tells it apart.
              if (packageRequest.file != null && packageRequest.files == null)
              {  
                // The parameter file name matches ignoring case; other single files match only
                // with exact case.
                if (packageRequest.file.getShortName().equalsIgnoreCase(ClientResource.CLIENT_PARMS_FILE)) {
                  if (fileInfo.getFileName().equalsIgnoreCase(packageRequest.file.getShortName())) {
                    stop = true;
                  }
                }
                else {
                  if (fileInfo.getFileName().equals(packageRequest.file.getShortName())) {
                    stop = true;
                  }
                }
              }
              else if (packageRequest.files != null) {
                  // Each requested file whose short name equals the entry and which stays inside
                  // lclDir starts a download; request.file ends up as the last one started.
                  for (int m = 0; m < packageRequest.files.size(); m++) {
                    ClientFile clfile = (ClientFile)packageRequest.files.elementAt(m);
                    if (fileInfo.getFileName().equals(clfile.getShortName()) && isInsideDir(pkgInfo.getRequest().lclDir, fileInfo.getFileName())) {
                      
                        Long len = new Long(fileInfo.getFileSize());
          						pkgInfo.getRequest().file = new ClientFile(fileInfo.getFileName(), ClientFile.LOCAL_FILE);
                      getFileStatusTM().downloadFile(pkgInfo.getPackageId(), fileInfo.getFileId(), fileInfo.getFileName(), pkgInfo.getRequest().lclDir, pkgInfo.getPackageName(), len);
                    }
                  }
              	}
              else if (isInsideDir(pkgInfo.getRequest().lclDir, fileInfo.getFileName())) {
                // With neither file nor files set, every entry that stays inside lclDir is
                // downloaded.
                Long len = new Long(fileInfo.getFileSize());
    							client.getLogFile().writeLine("Downloading file Mine: " + fileInfo.getFileName());
    							client.getLogFile().writeLine("Downloading file: " + fileInfo.getFileName());
        					pkgInfo.getRequest().file = new ClientFile(fileInfo.getFileName(), ClientFile.LOCAL_FILE);
                  getFileStatusTM().downloadFile(pkgInfo.getPackageId(), fileInfo.getFileId(), fileInfo.getFileName(), pkgInfo.getRequest().lclDir, pkgInfo.getPackageName(), len);
              }
             }
             // After the loop, fileInfo is the matched entry when stop is true; with an empty
             // reply stop stays false and the short-circuit keeps the null fileInfo from being
             // used.
             if (stop && isInsideDir(pkgInfo.getRequest().lclDir, fileInfo.getFileName())) {
                Long len = new Long(fileInfo.getFileSize());
    							client.getLogFile().writeLine("Downloading file: " + fileInfo.getFileName());
        					pkgInfo.getRequest().file = new ClientFile(fileInfo.getFileName(), ClientFile.LOCAL_FILE);
                  getFileStatusTM().downloadFile(pkgInfo.getPackageId(), fileInfo.getFileId(), fileInfo.getFileName(), pkgInfo.getRequest().lclDir, pkgInfo.getPackageName(), len);
             }
    		 	  	// A missing parameter file ends the client; a found one that isInsideDir
    		 	  	// rejects does not reach this dialog, since stop is true.
    		 	  	if (packageRequest.file != null && packageRequest.file.getShortName().equalsIgnoreCase(ClientResource.CLIENT_PARMS_FILE) && (!stop)) {
                JOptionPane.showMessageDialog(null, "Project parameter file not found: " + ClientResource.CLIENT_PARMS_FILE, "Please contact your administrator", JOptionPane.ERROR_MESSAGE);
                client.getVerClient().exit();
            }
    			}
          // Setting IN_PROGRESS after any branch keeps a later reply for the same handle from
          // repeating the work.
          pkgInfo.getRequest().setStatus(DropboxRequest.IN_PROGRESS);
        }
  		}
    	// The busy cursor is cleared even when no package matched or no request was pending.
    	client.busyCursor(false);
	}
	else if (event.isQueryPackageContentsFailed()) {
		client.getLogFile().writeLine("DB Msg: query package contents failed");
		client.busyCursor(false);
		SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Query Contents Failed"));
	}
	else if (event.isQueryPackageFileAcls()) {
		client.getLogFile().writeLine("DB Msg: query package file acls");
    //runs in awt thread..
    SwingUtilities.invokeLater(new Runnable() {public void run() {
    }});
    client.busyCursor(false);
	}
	else if (event.isQueryPackageFileAclsFailed()) {
		client.getLogFile().writeLine("DB Msg: query package file acls failed");
		client.busyCursor(false);
		SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Query Acls Failed"));
	}
	else if (event.isQueryPackage()) {
		client.getLogFile().writeLine("DB Msg: query package");
		client.busyCursor(false);
	}
	else if (event.isQueryPackageFailed()) {
		client.getLogFile().writeLine("DB Msg: query package failed");
		client.busyCursor(false);
		SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Query Package Failed"));
	}
	else if (event.isQueryPackages()) {
    client.getLogFile().writeLine("DB Msg: query packages");
    // Only owned replies register packages, and each new name gets the next free handle.
    if (event.ownerAccessor) {
  		for (int i = 0; i < event.vectorData.size(); i++) {
        PackageInfo pkg = (PackageInfo)event.vectorData.elementAt(i);
        // Names already known, ignoring case, are skipped, so repeated queries add no copies and
        // change no handles.
        if (findPackage(pkg.getPackageName()) == null) {
          VerificationPkgInfo pkgInfo = new VerificationPkgInfo(pkg, getNextAvailHandle());
		  			getPackages().addElement(pkgInfo);
		    		// For a name with DELIM, the part before the first DELIM looks up the project
		    		// in client.getProjects().
		    		int index = pkgInfo.getPackageName().indexOf(ParameterFile.DELIM);
		    		if (index != -1) {
		    			String project = pkgInfo.getPackageName().substring(0, index);
		    			ClientProject clientProject = (ClientProject)client.getProjects().get(project);
		    			if (clientProject != null) {
                // a newly created output package receives the files waiting for it
                if ((clientProject.isOutputPkgName(pkgInfo.getPackageName())) && (event.handle == 2) && (savedFilesToTransfer != null)) {
                  // Handle 2 with saved files: the first new output package gets
                  // savedFilesToTransfer, and the field is set to null so later ones do not.
                  client.getLogFile().writeLine("Found a new output package: " + pkgInfo);
                  transferFiles(pkgInfo, savedFilesToTransfer);
                  savedFilesToTransfer = null;
                  // the packages after it in the reply are still registered
                  continue;
                }
                else if ((clientProject.isOutputPkgName(pkgInfo.getPackageName())) && (event.handle == 0)) {
                  // Handle 0: only an output package with a table entry gets files; remove takes
                  // the entry out so it is sent once.
                  if (filesToTransferTable != null && filesToTransferTable.get(pkgInfo.getPackageName()) != null) {
									client.getLogFile().writeLine("Found a new output package: " + pkgInfo);
									transferFiles(pkgInfo, (Vector)filesToTransferTable.remove(pkgInfo.getPackageName()));
                  savedFilesToTransfer = null;
                  // the packages after it in the reply are still registered
                  continue;
                  }
                }
	            }
			      }
          }
        }
    }
    else {
      client.getLogFile().writeLine("NOT OWNED " + event.vectorData);
    }
		client.busyCursor(false);
  		// Runs after every query-packages reply, owned or not; with no project package the client
  		// exits.
  		Vector ppkgs = getProjectPkgs();
      if (ppkgs.size() == 0) {
        JOptionPane.showMessageDialog(null, "No projects available for remote verification", "Please contact your administrator", JOptionPane.ERROR_MESSAGE);
        client.getVerClient().exit();
      }
      // Handle 1: each project package gets its directories and a request to download its
      // parameter file into the project home dir, which fileStatusAction reads when done.
      if (event.handle == 1) {
        for (int i = 0; i < ppkgs.size(); i++) {
          VerificationPkgInfo pkgInfo = (VerificationPkgInfo)ppkgs.elementAt(i);
          client.createProjectDirs(pkgInfo.getPackageName());
          downloadFile(pkgInfo, ClientResource.CLIENT_PARMS_FILE, client.getProjectHomeDir(pkgInfo.getPackageName()));
        }
      }
      else if (event.handle == 2) {
        // client_gui stays true only when no project still has a sub-package to create, and only
        // then is verFrame.initialize called.
        boolean client_gui = true;
        for (int i = 0; i < ppkgs.size(); i++) {
          VerificationPkgInfo pkgInfo = (VerificationPkgInfo)ppkgs.elementAt(i);
          // Names already present, checked ignoring case, are dropped, so each round keeps only
          // the packages still missing.
          if (pkgInfo.getRequest().isPackagesToCreate()) {
            client.getLogFile().writeLine("creating packages for: " + pkgInfo);
            Vector newPkgs = pkgInfo.getRequest().newSubPackages;
            Vector pkgsToCreate = new Vector();
            client.getLogFile().writeLine("packages to create: " + newPkgs);
            for (int j = 0; j < newPkgs.size(); j++)
              if (findPackage((String)newPkgs.elementAt(j)) == null)
                pkgsToCreate.addElement((String)newPkgs.elementAt(j));
            pkgInfo.getRequest().newSubPackages = pkgsToCreate;
          }
          if (pkgInfo.getRequest().isPackagesToCreate()) {
            client.getLogFile().writeLine("creating package: " + pkgInfo.getRequest().getFirstSubPackageName());
            // Only the first missing name is created per round; its created reply queries under
            // handle 2 again, and this branch repeats until the list is empty.
            doCreatePkg(pkgInfo.getRequest().getFirstSubPackageName(), (byte)0);
            client_gui = false;
          }
          else {
            // With nothing left to create, the request becomes COMPLETE and the project is added
            // from the parameter file downloaded earlier.
            pkgInfo.getRequest().setStatus(DropboxRequest.COMPLETE);
            client.addProject(pkgInfo, new ParameterFile(new ClientFile(pkgInfo.getRequest().lclDir, pkgInfo.getRequest().file.getName(), ClientFile.LOCAL_FILE)));
          }
        }
        if (client_gui)
          verFrame.initialize();
      }
	}
	else if (event.isQueryPackagesFailed()) {
		client.getLogFile().writeLine("DB Msg: query packages failed");
		client.busyCursor(false);
		SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Query Packages Failed"));
	}
	else if (event.isRemoveItem()) {
		client.getLogFile().writeLine("DB Msg: remove item");
		client.busyCursor(false);
	}
	else if (event.isRemoveItemFailed()) {
		client.getLogFile().writeLine("DB Msg: remove item failed");
		client.busyCursor(false);
    SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Delete File Failed"));
	}
	else if (event.isRemovePkgAcl()) {
		client.getLogFile().writeLine("DB Msg: remove pck acl");
		client.busyCursor(false);
	}
	else if (event.isRemovePkgAclFailed()) {
		client.getLogFile().writeLine("DB Msg: remove pck acl failed");
		client.busyCursor(false);
    SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Remove Package Acl Failed"));
	}
	else if (event.isLogout()) {
		client.getLogFile().writeLine("DB Msg: logout");
		// The client is marked logged out before exitIfReady is called.
		client.getVerClient().resetToLoggedOut();
		client.busyCursor(false);
    client.getVerClient().exitIfReady();
	}
	else if (event.isLogoutFailed()) {
		client.getLogFile().writeLine("DB Msg: logout failed");
		client.busyCursor(false);
		SwingUtilities.invokeLater(new ErrorRunner(null, event.message, "Logout Failed"));
	}
	else if (event.isDeath()) {
		client.getLogFile().writeLine("DB Msg: death");
		client.busyCursor(false);
		if (client.getVerClient().isLoggedIn()) {
			// Shown here and not later on the Swing thread, which exit() would end before it shows.
			new ErrorRunner(null, "Connection to remote host ended.", "No Connection").run();
		}
    // The logged-out state and exit follow whether or not the client was logged in.
    client.getVerClient().resetToLoggedOut();
    client.getVerClient().exit();
	}
}
};

/*
 * Stand-in for the dropbox client library's DBEvent, written from the calls the verification
 * client makes: one answer of the dropbox server. Its kind is the request it answers; each is...()
 * test is true for one kind, and its ...Failed() twin when the server refused it.
 */
package oem.edge.ed.odc.dropbox.client;

import java.util.Vector;

import oem.edge.ed.odc.dsmp.common.DSMPEvent;

public class DBEvent extends DSMPEvent {
	public final String kind;
	public final boolean failed;
	public String message;
	public Vector vectorData;
	public boolean ownerAccessor;
	public String user;
	public String company;
	public String filename;
	/** The bytes of a downloaded file. */
	public byte[] data;

	public DBEvent(String kind, byte handle, boolean failed) {
		this.kind = kind;
		this.handle = handle;
		this.failed = failed;
	}

	private boolean is(String k, boolean f) {
		return kind.equals(k) && failed == f;
	}

	public boolean isLogin() { return is("login", false); }
	public boolean isLoginFailed() { return is("login", true); }
	public boolean isLogout() { return is("logout", false); }
	public boolean isLogoutFailed() { return is("logout", true); }
	public boolean isDeath() { return is("death", false); }
	public boolean isAddItem() { return is("addItem", false); }
	public boolean isAddItemFailed() { return is("addItem", true); }
	public boolean isAddPkgAcl() { return is("addPkgAcl", false); }
	public boolean isAddPkgAclFailed() { return is("addPkgAcl", true); }
	public boolean isCommit() { return is("commit", false); }
	public boolean isCommitFailed() { return is("commit", true); }
	public boolean isCreated() { return is("createPackage", false); }
	public boolean isCreatedFailed() { return is("createPackage", true); }
	public boolean isDelete() { return is("delete", false); }
	public boolean isDeleteFailed() { return is("delete", true); }
	public boolean isGetProjectList() { return is("getProjectList", false); }
	public boolean isGetProjectListFailed() { return is("getProjectList", true); }
	public boolean isQueryFile() { return is("queryFile", false); }
	public boolean isQueryFileFailed() { return is("queryFile", true); }
	public boolean isQueryFiles() { return is("queryFiles", false); }
	public boolean isQueryFilesFailed() { return is("queryFiles", true); }
	public boolean isQueryPackage() { return is("queryPackage", false); }
	public boolean isQueryPackageFailed() { return is("queryPackage", true); }
	public boolean isQueryPackages() { return is("queryPackages", false); }
	public boolean isQueryPackagesFailed() { return is("queryPackages", true); }
	public boolean isQueryPackageAcls() { return is("queryPackageAcls", false); }
	public boolean isQueryPackageAclsFailed() { return is("queryPackageAcls", true); }
	public boolean isQueryPackageContents() { return is("queryPackageContents", false); }
	public boolean isQueryPackageContentsFailed() { return is("queryPackageContents", true); }
	public boolean isQueryPackageFileAcls() { return is("queryPackageFileAcls", false); }
	public boolean isQueryPackageFileAclsFailed() { return is("queryPackageFileAcls", true); }
	public boolean isRemoveItem() { return is("removeItem", false); }
	public boolean isRemoveItemFailed() { return is("removeItem", true); }
	public boolean isRemovePkgAcl() { return is("removePkgAcl", false); }
	public boolean isRemovePkgAclFailed() { return is("removePkgAcl", true); }
	public boolean isDownload() { return is("download", false); }
	public boolean isDownloadFailed() { return is("download", true); }
}

package oem.edge.ed.odc.verify.client;

import oem.edge.ed.odc.dropbox.common.PackageInfo;

/**
 * Calls extensions to PackageInfo to aid displaying in the Verification client
 * application.
 * 
 */

public class VerificationPkgInfo extends PackageInfo {
	private DropboxListModel list;
	private byte handle;
	private DropboxRequest request;

	/**
	 * Constructor. The main purpose here is to construct a VerificationPkgInfo
	 * out of a PackageInfo.
	 */
	public VerificationPkgInfo(PackageInfo from, byte handle) {
		super();
		// Every instance gets its own new request object.
		request = new DropboxRequest();

		setPackageNumElements(from.getPackageNumElements());
		setPackageStatus(from.getPackageStatus());
		setPackageExpiration(from.getPackageExpiration());
		setPackageSize(from.getPackageSize());
		setPackageName(from.getPackageName());
		setPackageId(from.getPackageId());
		setPackageOwner(from.getPackageOwner());
		setPackageCompany(from.getPackageCompany());
		setHandle(handle);
	}

	/**
	 * Returns the package name with everything up to and including the last
	 * ParameterFile.DELIM removed.
	 */
	public String getName() {
		String nameStr = getPackageName();
		// A name of the form "a", DELIM, "b" yields "b"; with no DELIM the whole name is returned,
		// and a trailing DELIM yields an empty string.
		int ndx = nameStr.lastIndexOf(ParameterFile.DELIM);
		if (ndx != -1)
			nameStr = nameStr.substring(ndx + 1);
		return nameStr;
	}

	/**
	 * Returns the DropboxRequest associated with this package.
	 */
	public DropboxRequest getRequest() {
		return request;
	}

	/**
	 * Returns true if the status of the request associated with this package
	 * is complete (status COMPLETE).
	 */
	public boolean isRequestComplete() {
		if (request.status != DropboxRequest.COMPLETE)
			return false;
		return true;
	}

	/**
	 * Sets the application tracking handle for this package.
	 */
	public void setHandle(byte handle) {
		this.handle = handle;
	}

	/**
	 * Returns the application tracking handle for this package.
	 */
	public byte getHandle() {
		return handle;
	}

	/**
	 * Returns the list model associated with this package.
	 */
	public synchronized DropboxListModel getList() {
		return list;
	}

	/**
	 * Sets the list model associated with this package.
	 */
	public synchronized void setList(DropboxListModel list) {
		this.list = list;
	}

	/**
	 * Returns a form of VerificationPkgInfo suitable for debugging.
	 */
	public String toString() {
		String result = "";

		// The handle prints as a signed number, and a missing list or request prints as "null".
		result += new StringBuffer().append("name=").append(getPackageName()).append(" handle=").append(handle).append(" list=")
				.append(list).toString();
		result += new StringBuffer().append(" Id=").append(getPackageId()).append(" status=").append(getPackageStatus()).append(" request=")
				.append(getRequest()).toString();

		return (result);

	}
} // VerificationPkgInfo

/*
 * Stand-in for the dropbox protocol library's DropboxGenerator, written from the calls the
 * verification client makes: builds the dropbox requests.
 */
package oem.edge.ed.odc.dropbox.common;

import java.util.Vector;

import oem.edge.ed.odc.dsmp.common.DSMPBaseProto;

public class DropboxGenerator {
	public static DSMPBaseProto getProjectList(byte handle) {
		return new DSMPBaseProto("getProjectList", handle);
	}

	public static DSMPBaseProto queryPackages(byte handle, String name, boolean ownerAccessor) {
		return new DSMPBaseProto("queryPackages", handle, name, ownerAccessor);
	}

	public static DSMPBaseProto queryPackageContents(byte handle, long packageId) {
		return new DSMPBaseProto("queryPackageContents", handle, packageId);
	}

	public static DSMPBaseProto createPackage(byte handle, String name, Vector aclInfos) {
		return new DSMPBaseProto("createPackage", handle, name, aclInfos);
	}

	public static DSMPBaseProto removeItemFromPackage(byte handle, long packageId, long fileId) {
		return new DSMPBaseProto("removeItem", handle, packageId, fileId);
	}
}

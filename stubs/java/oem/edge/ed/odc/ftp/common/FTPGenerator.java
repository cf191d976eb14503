/*
 * Stand-in for the file transfer protocol library's FTPGenerator, written from the calls the
 * verification client makes: builds the login and logout requests.
 */
package oem.edge.ed.odc.ftp.common;

import oem.edge.ed.odc.dsmp.common.DSMPBaseProto;

public class FTPGenerator {
	public static DSMPBaseProto loginUserPW(byte handle, String user, String password) {
		return new DSMPBaseProto("loginUserPW", handle, user, password);
	}

	public static DSMPBaseProto loginToken(byte handle, String token) {
		return new DSMPBaseProto("loginToken", handle, token);
	}

	public static DSMPBaseProto logout(byte handle) {
		return new DSMPBaseProto("logout", handle);
	}
}

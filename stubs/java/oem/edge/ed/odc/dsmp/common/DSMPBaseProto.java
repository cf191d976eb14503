/*
 * Stand-in for the dropbox protocol library's DSMPBaseProto, written from the calls the
 * verification client makes: one request to the dropbox server (what to do, the handle that its
 * answer carries back, and its arguments), sent as a serialized object.
 */
package oem.edge.ed.odc.dsmp.common;

import java.io.Serializable;

public class DSMPBaseProto implements Serializable {
	public final String op;
	public final byte handle;
	public final Object[] args;

	public DSMPBaseProto(String op, byte handle, Object... args) {
		this.op = op;
		this.handle = handle;
		this.args = args;
	}
}

/*
 * Stand-in for the dropbox library's AclInfo, written from the calls the verification client
 * makes: one access entry sent with a new package.
 */
package oem.edge.ed.odc.dropbox.common;

import java.io.Serializable;

public class AclInfo implements Serializable {
	private String name;
	private byte status;

	public void setAclName(String name) { this.name = name; }
	public void setAclStatus(byte status) { this.status = status; }
}

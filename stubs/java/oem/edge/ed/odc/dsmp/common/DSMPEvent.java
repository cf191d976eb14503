/*
 * Stand-in for the dropbox protocol library's DSMPEvent, written from the calls the verification
 * client makes: an answer from the dropbox server, carrying the handle of the request it answers.
 */
package oem.edge.ed.odc.dsmp.common;

import java.io.Serializable;

public class DSMPEvent implements Serializable {
	public byte handle;
}

/*
 * Stand-in for the file transfer client library's LocalFilePnlListener, written from the calls the
 * verification client makes: told when the local file panel's Upload button is pressed.
 */
package oem.edge.ed.odc.ftp.client;

import java.util.EventObject;

public interface LocalFilePnlListener {
	void uploadBtn_actionPerformed(EventObject e);
}

/*
 * Stand-in for the dropbox client library's FileStatusListener, written from the calls the
 * verification client makes: told when a file transfer ends.
 */
package oem.edge.ed.odc.dropbox.client;

public interface FileStatusListener {
	void fileStatusAction(FileStatusEvent event);
}

/*
 * Stand-in for the dropbox client library's FileStatusEvent, written from the calls the
 * verification client makes: a file transfer into or out of a package has ended.
 */
package oem.edge.ed.odc.dropbox.client;

public class FileStatusEvent {
	public long packageID;
	private final boolean complete;

	public FileStatusEvent(long packageID, boolean complete) {
		this.packageID = packageID;
		this.complete = complete;
	}

	public boolean isFileComplete() { return complete; }
	public boolean isFileFailed() { return !complete; }
}

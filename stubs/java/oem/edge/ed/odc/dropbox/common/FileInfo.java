/*
 * Stand-in for the dropbox library's FileInfo, written from the calls the verification client
 * makes: what the server tells of one file in a package.
 */
package oem.edge.ed.odc.dropbox.common;

import java.io.Serializable;

public class FileInfo implements Serializable {
	private final String name;
	private final long id;
	private final long size;

	public FileInfo(String name, long id, long size) {
		this.name = name;
		this.id = id;
		this.size = size;
	}

	public String getFileName() { return name; }
	public long getFileId() { return id; }
	public long getFileSize() { return size; }
}

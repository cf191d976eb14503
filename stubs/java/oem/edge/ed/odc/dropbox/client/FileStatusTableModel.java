/*
 * Stand-in for the dropbox client library's FileStatusTableModel, written from the calls the
 * verification client makes: moves files into and out of packages over the dispatcher's
 * connection. An upload ends once its bytes are sent; a download ends when the server's bytes are
 * written to the local folder. Either way each listener then gets a FileStatusEvent.
 */
package oem.edge.ed.odc.dropbox.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import oem.edge.ed.odc.dsmp.common.DSMPBaseProto;

public class FileStatusTableModel implements DBListener {
	private DBDispatcher dispatcher;
	private final Vector<FileStatusListener> listeners = new Vector<FileStatusListener>();
	/** Downloads asked for and not yet answered, oldest first: the local file, then the package id. */
	private final Vector<Object[]> downloads = new Vector<Object[]>();

	public void setDispatcher(DBDispatcher dispatcher) {
		this.dispatcher = dispatcher;
		if (dispatcher != null)
			dispatcher.addDBListener(this);
	}

	public void addFileStatusListener(FileStatusListener listener) {
		listeners.addElement(listener);
	}

	public void uploadFile(long packageId, String name, String path, String packageName, long length) {
		boolean sent = false;
		try {
			byte[] bytes = Files.readAllBytes(new File(path).toPath());
			dispatcher.dispatchProtocol(new DSMPBaseProto("addItem", (byte) 0, packageId, name, bytes));
			sent = true;
		} catch (IOException e) {
			System.out.println("Upload of " + path + " to " + packageName + " failed: " + e);
		}
		fire(new FileStatusEvent(packageId, sent));
	}

	public void uploadFiles(boolean ask, long packageId, File[] files, String packageName) {
		for (int i = 0; i < files.length; i++)
			uploadFile(packageId, files[i].getName(), files[i].getPath(), packageName, files[i].length());
	}

	public void downloadFile(long packageId, long fileId, String name, String localDir, String packageName, Long length) {
		downloads.addElement(new Object[] { new File(localDir, name), packageId });
		dispatcher.dispatchProtocol(new DSMPBaseProto("download", (byte) 0, packageId, fileId));
	}

	public void dbAction(DBEvent event) {
		if (!event.isDownload() && !event.isDownloadFailed())
			return;
		Object[] download = downloads.remove(0);
		boolean written = false;
		if (event.isDownload()) {
			try {
				Files.write(((File) download[0]).toPath(), event.data);
				written = true;
			} catch (IOException e) {
				System.out.println("Download to " + download[0] + " failed: " + e);
			}
		} else {
			System.out.println("Download to " + download[0] + " failed: " + event.message);
		}
		fire(new FileStatusEvent((Long) download[1], written));
	}

	private void fire(FileStatusEvent event) {
		for (FileStatusListener listener : new Vector<FileStatusListener>(listeners))
			listener.fileStatusAction(event);
	}
}

/*
 * Stand-in for the dropbox client library's ErrorRunner, written from the calls the verification
 * client makes: shows an error dialog when run.
 */
package oem.edge.ed.odc.dropbox.client;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ErrorRunner implements Runnable {
	private final Component parent;
	private final String message;
	private final String title;

	public ErrorRunner(Component parent, String message, String title) {
		this.parent = parent;
		this.message = message;
		this.title = title;
	}

	public void run() {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}
}

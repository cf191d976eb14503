/*
 * A Runnable that calls the given project's waitForResults on whatever thread runs it.
 */
package oem.edge.ed.odc.verify.client;

final class ResultWaiter implements Runnable {
	private final ClientProject project;
	public void run() {
		project.waitForResults();
	}
	ResultWaiter(ClientProject project) {
		this.project = project;
	}
}

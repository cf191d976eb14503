/*
 * Stand-in for the dropbox client library's DBListener, written from the calls the verification
 * client makes: told of each answer of the dropbox server.
 */
package oem.edge.ed.odc.dropbox.client;

public interface DBListener {
	void dbAction(DBEvent event);
}

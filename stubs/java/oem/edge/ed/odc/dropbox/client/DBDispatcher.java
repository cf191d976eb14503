/*
 * Stand-in for the dropbox client library's DBDispatcher, written from the calls the verification
 * client makes: one TCP connection to the dropbox server. Requests go out as serialized
 * DSMPBaseProto objects; a reader thread hands each answer, a serialized DBEvent, to every
 * listener in the order the answers come. When the connection ends before a logout was sent, the
 * listeners get a death event.
 */
package oem.edge.ed.odc.dropbox.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

import oem.edge.ed.odc.dsmp.common.DSMPBaseProto;

public class DBDispatcher {
	private final Socket socket;
	private final ObjectOutputStream out;
	private final Vector<DBListener> listeners = new Vector<DBListener>();
	private volatile boolean loggedOut = false;

	public DBDispatcher(String host, int port) throws UnknownHostException, IOException {
		this(new Socket(host, port));
	}

	public DBDispatcher(Socket socket) throws IOException {
		this.socket = socket;
		out = new ObjectOutputStream(socket.getOutputStream());
		out.flush();
		Thread reader = new Thread(this::readAnswers, "DBDispatcher reader");
		reader.setDaemon(true);
		reader.start();
	}

	public void addDBListener(DBListener listener) {
		listeners.addElement(listener);
	}

	/** A request that cannot be sent is dropped; the reader reports the lost connection. */
	public synchronized void dispatchProtocol(DSMPBaseProto proto) {
		if (proto.op.equals("logout"))
			loggedOut = true;
		try {
			out.writeObject(proto);
			out.reset();
			out.flush();
		} catch (IOException e) {
			System.out.println("DBDispatcher: could not send " + proto.op + ": " + e);
		}
	}

	private void readAnswers() {
		try {
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true)
				deliver((DBEvent) in.readObject());
		} catch (IOException | ClassNotFoundException e) {
			if (!loggedOut)
				deliver(new DBEvent("death", (byte) 0, false));
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void deliver(DBEvent event) {
		for (DBListener listener : new Vector<DBListener>(listeners)) {
			try {
				listener.dbAction(event);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}

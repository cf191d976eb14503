import java.net.Socket;

/**
 * Does a host program's part of the hosted start: connects to the dropbox server, puts the user's
 * token in the system property "token" and hands the socket to the client.
 * Usage: java -cp target/classes examples/HostStart.java HOST PORT PROJECT TOKEN
 */
public class HostStart {
	public static void main(String[] args) throws Exception {
		Socket socket = new Socket(args[0], Integer.parseInt(args[1]));
		System.setProperty("token", args[3]);
		syvinex.VerificationClient.start(args[2], socket);
	}
}

package syvinex;

import java.net.Socket;

/**
 * Exposes start() from this package under the same class name.
 */
public class VerificationClient {

    /**
     * Hands the call on to the verification client implementation.
     */
	public static void start(String projectName, Socket socket) throws Exception
	{
		oem.edge.ed.odc.verify.client.VerificationClient.start(projectName, socket);
	}
    

}

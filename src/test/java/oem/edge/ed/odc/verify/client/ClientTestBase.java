package oem.edge.ed.odc.verify.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;

/** A fresh stand-in server and an empty client home for each test; the client logs off after it. */
abstract class ClientTestBase {
	StandIn server;
	File home;
	VerificationClient client;

	@Before
	public void startServer() throws IOException {
		home = StandIn.home();
		server = new StandIn();
	}

	@After
	public void stopServer() throws InterruptedException, IOException {
		Gui.close(client);
		server.stop();
	}

	static void write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()));
	}
}

/*
 * Each test starts ClientDriver in a child JVM whose working folder is a fresh temporary home,
 * passing the server's port, a password and a scenario. It then waits for the child to end and
 * looks for lines the child printed. A reader thread gathers the child's output so the assertions
 * can search it and show it in failure messages.
 */
package oem.edge.ed.odc.verify.client;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The paths that end the client, each run in a child JVM by ClientDriver. */
public class ClientExitTest {
	StandIn server;
	Process client;
	File home;
	final StringBuffer output = new StringBuffer();

	@Before
	public void start() throws IOException {
		server = new StandIn();
	}

	@After
	public void stop() throws InterruptedException, IOException {
		// Kills a child still running after a failed assertion and waits for it to die, before the
		// server stops and the home is deleted.
		client.destroyForcibly().waitFor();
		server.stop();
		StandIn.delete(home);
	}

	void run(String password, String scenario) throws IOException {
		home = Files.createTempDirectory("client-home").toFile();
		client = new ProcessBuilder(StandIn.JAVA, "-cp", StandIn.CLASSES + File.pathSeparator + StandIn.TEST_CLASSES, ClientDriver.class.getName(),
				String.valueOf(server.port), password, scenario).directory(home).redirectErrorStream(true).start();
		// Drains the merged output until the child closes it; output is a StringBuffer because
		// this thread appends while the test thread reads.
		new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()))) {
				for (String line; (line = in.readLine()) != null;)
					output.append(line).append('\n');
			} catch (IOException e) {
				// the client ended
			}
		}).start();
	}

	void assertEnds() throws InterruptedException {
		assertTrue("client still running:\n" + output, client.waitFor(60, TimeUnit.SECONDS));
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheClientEnds() throws Exception {
		run("wrong", "wrong-password");
		assertEnds();
		assertTrue(output.toString(), output.indexOf("shown: Login failed") != -1);
	}

	@Test
	public void exitLogsOffThenEnds() throws Exception {
		run("pw1", "exit");
		assertEnds();
		assertTrue(output.toString(), output.indexOf("DB Msg: logout") != -1);
	}

	@Test
	public void theClientEndsWhenTheServerGoesAway() throws Exception {
		run("pw1", "server-gone");
		Gui.waitFor("the client to log in", () -> output.indexOf("ready") != -1);
		server.stop();
		assertEnds();
		assertTrue(output.toString(), output.indexOf("shown: Connection to remote host ended.") != -1);
	}
}

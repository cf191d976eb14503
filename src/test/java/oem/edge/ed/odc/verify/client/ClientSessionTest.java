/*
 * Each test drives the client through Gui against the fresh server and empty home from
 * ClientTestBase. It then checks the window title, the tab count, the packages made on the server,
 * the folders made under the home and what vclient.ini records. secondProject adds DEMO2 to the
 * server so a test can start on it or switch to it.
 */
package oem.edge.ed.odc.verify.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

/** Starting, logging in, the hosted start, switching project and model, logging out. */
public class ClientSessionTest extends ClientTestBase {

	String ini() throws IOException {
		return read(new File(home, "vclient.ini"));
	}

	/** A second project, DEMO2 with model m3, and every sub-package of both projects made already. */
	void secondProject() throws IOException {
		write(server.pkg("DEMO2/simenv/rtx1/env.txt"), "rtx1\n");
		write(server.pkg("DEMO2/ClientGUI.parms"), "*validmodels: m3\n");
		for (String pkg : new String[] { "DEMO/testcases/4W", "DEMO/model/m1/design", "DEMO/model/m1/simcfg", "DEMO/model/m2/design",
				"DEMO/model/m2/simcfg", "DEMO2/testcases/4W", "DEMO2/model/m3/design", "DEMO2/model/m3/simcfg" })
			server.pkg(pkg).mkdirs();
	}

	@Test
	public void firstLoginSetsUpTheProjectAndOpensItsScreens() throws IOException {
		// main runs on its own thread so this one stays free to fill in the Login dialog that main
		// opens.
		new Thread(() -> VerificationClient.main(new String[] { "localhost", String.valueOf(server.port) })).start();
		JDialog login = Gui.dialog("Login");
		JButton ok = (JButton) Gui.button(login, "Ok");
		// Ok stays disabled until both the user id and the password hold text; the fields are set
		// on the Swing thread.
		Gui.onEdt(() -> {
			assertFalse(ok.isEnabled());
			Gui.find(login, JTextField.class, f -> "UserIdTextField".equals(f.getName())).setText("u1");
			assertFalse(ok.isEnabled());
			Gui.find(login, JPasswordField.class, f -> true).setText("pw1");
			assertTrue(ok.isEnabled());
			return null;
		});
		Gui.click(ok);
		client = Gui.screens();

		assertEquals("Verification Client - DEMO", client.getTitle());
		assertEquals(6, Gui.tabs(client).getTabCount());
		// The empty home makes screens() answer at least one Create? question for the local
		// folders.
		assertTrue(Gui.createQuestions > 0);
		assertTrue(new File(home, "DEMO/ClientGUI.parms").isFile());
		assertTrue(new File(home, "DEMO/m2/simcfg").isDirectory());
		for (String pkg : new String[] { "DEMO/testcases/4W", "DEMO/model/m1/design", "DEMO/model/m1/simcfg", "DEMO/model/m2/design", "DEMO/model/m2/simcfg" })
			assertTrue(pkg, server.pkg(pkg).isDirectory());
		assertTrue(ini().contains("CURRENT_PROJECT=DEMO\n"));
		assertTrue(ini().contains("[MODEL_m2]"));
	}

	@Test
	public void hostedStartLogsInWithTheTokenAndOpensOnTheNamedProject() throws Exception {
		secondProject();
		System.setProperty("token", "tok1");
		// The token property is set before start, as HostStart does, since start reads it to log
		// in without the dialog.
		syvinex.VerificationClient.start("DEMO2", new Socket("localhost", server.port));
		client = Gui.screens();
		assertEquals("Verification Client - DEMO2", client.getTitle());
	}

	@Test
	public void theChosenProjectAndModelComeBackAtTheNextStart() throws IOException {
		secondProject();
		client = Gui.login(server.port, "u1", "pw1");
		JComboBox models = Gui.onEdt(() -> Gui.find(Gui.tab(client, 0), VerificationFunction.PulldownPanel.class,
				p -> "Model".equals(p.getName())).getComboBox());
		Gui.onEdt(() -> {
			models.setSelectedItem("m2");
			return null;
		});
		Gui.click(Gui.menuItem(client, "DEMO2"));
		Gui.waitFor("project DEMO2", () -> client.getTitle().endsWith(" - DEMO2"));
		assertTrue(ini().contains("CURRENT_PROJECT=DEMO2\n"));
		// Closing logs off and disposes every window, so the next login is a new start that reads
		// the ini again.
		Gui.close(client);

		client = Gui.login(server.port, "u1", "pw1");
		assertEquals("Verification Client - DEMO2", client.getTitle());
		// DEMO's model m2 comes back even though DEMO2 is current, so the model choice is kept per
		// project.
		assertEquals("m2", ((ClientProject) client.clientRes.getProjects().get("DEMO")).getCurrentModel().getName());
	}

	@Test
	public void logoutLeavesTheScreensAndOffersLoginAgain() {
		client = Gui.login(server.port, "u1", "pw1");
		Gui.click(Gui.menuItem(client, "Logout"));
		// The logout answer arrives later, so the test polls isLoggedIn before checking the menu
		// items.
		Gui.waitFor("the logout", () -> !client.isLoggedIn());
		assertTrue(Gui.menuItem(client, "Login...").isEnabled());
		assertFalse(Gui.menuItem(client, "Logout").isEnabled());
	}
}

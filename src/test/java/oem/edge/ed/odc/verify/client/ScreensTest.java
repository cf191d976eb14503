/*
 * GUI tests that log a client in to the dropbox server through ClientTestBase's server, client and
 * home and check tabs 1 to 5. Before each test a server-side design file, b.vhd, is put under
 * model m1 of package DEMO so the compile tab has something to list. All widget access goes
 * through Gui.onEdt so it runs on Swing's event dispatch thread.
 */
package oem.edge.ed.odc.verify.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/** The Compile / Model Build screen and the screens that only lay out their parts. */
public class ScreensTest extends ClientTestBase {

	@Before
	public void login() throws IOException {
		// The file is written before login, so it is on the server from the client's first moment.
		write(server.pkg("DEMO/model/m1/design/b.vhd"), "entity b\n");
		client = Gui.login(server.port, "u1", "pw1");
	}

	void show(int tab) {
		Gui.onEdt(() -> {
			Gui.tabs(client).setSelectedIndex(tab);
			return null;
		});
	}

	@Test
	public void compileScreenListsTheModelsDesignFilesAndOpensItsOptions() throws IOException {
		// Tab 1 must list the local a.vhd from home/DEMO/m1/design in its table, with the file
		// name in column 1, and the server's b.vhd in its list.
		write(new File(home, "DEMO/m1/design/a.vhd"), "entity a\n");
		show(1);
		Gui.waitFor("the local design file", () -> {
			JTable local = Gui.find(Gui.tab(client, 1), JTable.class, t -> true);
			return local.getRowCount() == 1 && "a.vhd".equals(local.getValueAt(0, 1));
		});
		Gui.waitFor("the server's design file", () -> {
			JList list = Gui.find(Gui.tab(client, 1), JList.class, l -> true);
			return list.getModel().getSize() == 1 && "b.vhd".equals(((ClientFile) list.getModel().getElementAt(0)).getName());
		});
		Gui.click(Gui.menuItem(client, "Compile Options ..."));
		Gui.dialog("Compile Options");
		Gui.click(Gui.menuItem(client, "Model Build Options ..."));
		Gui.dialog("Model Build Options");
	}

	@Test
	public void theOtherScreensOpenWithTheirLayouts() {
		String[] shown = { "Avail Parms", "Avail Commands", "In Construction", "Current Job:" };
		// Tab t shows shown[t - 2], so tab 2 must show "Avail Parms" and tab 5 "Current Job:".
		for (int tab = 2; tab < 6; tab++) {
			show(tab);
			String label = shown[tab - 2];
			assertNotNull(label, Gui.onEdt(() -> Gui.find(Gui.tab(client, Gui.tabs(client).getSelectedIndex()), JLabel.class, l -> label.equals(l.getText()))));
			// each shows its own menu bar (File, Help, Project), with Login... and Logout in its File menu
			assertEquals("Help", Gui.onEdt(() -> client.getJMenuBar().getMenu(1).getText()));
			// Logout and Exit having one parent means both sit in the same menu.
			assertSame(Gui.menuItem(client, "Logout").getParent(), Gui.menuItem(client, "Exit").getParent());
		}
	}
}

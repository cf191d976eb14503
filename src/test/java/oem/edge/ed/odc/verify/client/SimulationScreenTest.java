/*
 * GUI tests of the client's tab 0, the Simulation screen, after a login to the dropbox server
 * provided by ClientTestBase. Before each test a server testcase, t2.tc, is put in
 * DEMO/testcases/4W, and sim holds tab 0's container for every lookup. The helpers read and drive
 * widgets through Gui.onEdt so Swing is touched on its event dispatch thread. Results show up only
 * after the server answers, so checks poll with Gui.waitFor rather than asserting at once. The
 * tests cover the testcase file lists, the saving and choosing of configurations, and the
 * validation of simulator options.
 */
package oem.edge.ed.odc.verify.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** The Simulation screen's own jobs: its file lists, configurations and simulator options. */
public class SimulationScreenTest extends ClientTestBase {
	/**
	 * Tab 0's container, set in login; every helper below searches only inside it.
	 */
	Container sim;

	@Before
	public void login() throws IOException {
		write(server.pkg("DEMO/testcases/4W/t2.tc"), "run 2\n");
		client = Gui.login(server.port, "u1", "pw1");
		sim = Gui.tab(client, 0);
	}

	/** The names in the dropbox list, as shown. */
	String listed() {
		return Gui.onEdt(() -> {
			JList list = Gui.find(sim, JList.class, l -> true);
			// Each display name is followed by ";", so a whole list compares as one string, e.g.
			// "t2.tc (remote);t4.tc (remote);".
			String names = "";
			for (int i = 0; i < list.getModel().getSize(); i++)
				names += ((ClientFile) list.getModel().getElementAt(i)).getDispName() + ";";
			return names;
		});
	}

	void selectLocal(String name) {
		Gui.onEdt(() -> {
			JTable local = Gui.find(sim, JTable.class, t -> true);
			for (int i = 0; i < local.getRowCount(); i++) {
				// Column 1 holds the file name; each call replaces the selection, so if two rows
				// matched, the last one would stay selected.
				if (name.equals(local.getValueAt(i, 1)))
					local.setRowSelectionInterval(i, i);
			}
			return null;
		});
	}

	VerificationFunction.PulldownPanel pulldown(String label) {
		// Finds the PulldownPanel whose component name equals the label given, e.g. "Parameter
		// File".
		return Gui.onEdt(() -> Gui.find(sim, VerificationFunction.PulldownPanel.class, p -> label.equals(p.getName())));
	}

	AbstractButton named(String name) {
		// Matches on the component name rather than the button text, as with "SelectAllBtn",
		// "refreshBtn" and "DeleteBtn".
		return Gui.onEdt(() -> Gui.find(sim, AbstractButton.class, b -> name.equals(b.getName())));
	}

	/** The configuration that Launch Simulation names before the launch; the dialog is then cancelled. */
	String launchConfirmLabel() {
		Gui.click(Gui.menuItem(client, "Launch Simulation"));
		JDialog launch = Gui.dialog("Launch Simulation");
		String text = Gui.onEdt(() -> Gui.find(launch, JLabel.class, l -> l.getText().startsWith("Configuration File")).getText());
		// The dialog is cancelled and waited on so that later steps do not find it still open.
		Gui.click(launch.getContentPane(), "Cancel");
		Gui.waitFor("the launch dialog to close", () -> !launch.isShowing());
		return text;
	}

	@Test
	public void testcaseFilesAreListedAddedRefreshedAndRemoved() throws IOException {
		write(new File(home, "DEMO/testcases/t1.tc"), "run 1\n");
		write(new File(home, "DEMO/testcases/t3.tc"), "run 3\n");
		// Moving to tab 1 and back to tab 0 is expected to refresh the screen, so the local t1 and
		// t3, written after login, appear.
		Gui.onEdt(() -> {
			Gui.tabs(client).setSelectedIndex(1);
			Gui.tabs(client).setSelectedIndex(0);
			return null;
		});
		// At first only the server file is listed; entries carry "(remote)" for server files and
		// "(local)" for uploaded ones.
		Gui.waitFor("the server's testcase", () -> listed().equals("t2.tc (remote);"));

		selectLocal("t1.tc");
		Gui.click(sim, "Upload");
		Gui.waitFor("the uploaded file", () -> listed().contains("t1.tc (local)"));
		selectLocal("t3.tc");
		// The transfer button is the file panel's button that has an icon but no component name.
		JButton transfer = Gui.onEdt(() -> Gui.find(Gui.find(sim, FilePanel.class, p -> true), JButton.class,
				b -> b.getName() == null && b.getIcon() != null));
		Gui.release(transfer);
		Gui.waitFor("the transferred file", () -> listed().contains("t3.tc (local)"));

		JList list = Gui.onEdt(() -> Gui.find(sim, JList.class, l -> true));
		Gui.onEdt(() -> {
			list.clearSelection();
			return null;
		});
		Gui.click(named("SelectAllBtn"));
		// The selection is cleared first, so Select All must select all three rows itself: t2 plus
		// the uploaded t1 and t3.
		Gui.waitFor("every row selected", () -> list.getSelectedIndices().length == 3);

		write(server.pkg("DEMO/testcases/4W/t4.tc"), "run 4\n");
		Gui.click(named("refreshBtn"));
		// After the refresh the list shows only the server's files, t2 and the new t4; the two
		// local entries are gone.
		Gui.waitFor("the server's files again", () -> listed().equals("t2.tc (remote);t4.tc (remote);"));

		Gui.onEdt(() -> {
			list.setSelectedIndex(0);
			return null;
		});
		Gui.release(named("DeleteBtn"));
		Gui.answer("Remove file t2.tc from server?", "No");
		// Answering No must leave t2.tc in the server's folder; t2 is then selected again for the
		// second delete.
		assertTrue(server.pkg("DEMO/testcases/4W/t2.tc").exists());
		Gui.onEdt(() -> {
			list.setSelectedIndex(0);
			return null;
		});
		Gui.release(named("DeleteBtn"));
		Gui.answer("Remove file t2.tc from server?", "Yes");
		// Answering Yes removes t2 from both the list and the server's folder.
		Gui.waitFor("the removal", () -> listed().equals("t4.tc (remote);"));
		assertFalse(server.pkg("DEMO/testcases/4W/t2.tc").exists());
	}

	@Test
	public void configurationsAreShownPickedSavedChosenAndKept() throws IOException {
		AbstractButton show = Gui.button(sim, "Show Configuration");
		Gui.release(show);
		// Once the panel shows, the same button reads "Hide Configuration"; releasing it again
		// later hides the panel.
		Gui.waitFor("the configuration", () -> pulldown("Parameter File").isShowing() && "Hide Configuration".equals(show.getText()));

		File parms = new File(home, "DEMO/m1/simcfg/p1.parms");
		write(parms, "p\n");
		Gui.click(pulldown("Parameter File").getFileButton());
		// waitFor is used here for its result: it waits until a "Select" dialog is showing and
		// yields the JFileChooser inside it.
		JFileChooser chooser = Gui.waitFor("the file chooser", () -> {
			JDialog d = Gui.showingDialog("Select");
			return d == null ? null : Gui.find(d, JFileChooser.class, c -> true);
		});
		Gui.onEdt(() -> {
			chooser.setSelectedFile(parms);
			chooser.approveSelection();
			return null;
		});
		Gui.waitFor("the chosen file", () -> parms.equals(pulldown("Parameter File").getSelectedObject()));

		// a new name makes a new configuration, current at once
		Gui.onEdt(() -> {
			pulldown("Configuration File").getComboBox().setSelectedItem("cfg2");
			return null;
		});
		Gui.click(sim, "Save");
		Gui.waitFor("configuration cfg2", () -> "cfg2".equals(client.clientRes.getCurrentProject().getCurrentConfig().getName()));
		// After the save, vclient.ini in home must hold a [CONFIG_cfg2] section with RTX_NAME=rtx1
		// and the parameter file as its absolute path followed by " (local)".
		String ini = read(new File(home, "vclient.ini"));
		assertTrue(ini, ini.contains("[CONFIG_cfg2]\nRTX_NAME=rtx1\nPARM_FILE=" + parms.getAbsolutePath() + " (local)"));
		assertEquals("Configuration File: cfg2", launchConfirmLabel());

		// choosing one loads it and makes it current; an existing name asks before it is overwritten
		Gui.onEdt(() -> {
			pulldown("Configuration File").getComboBox().setSelectedItem("default");
			return null;
		});
		// Choosing "default" takes effect at once, without Save, and its parameter file shows
		// "none".
		assertEquals("default", client.clientRes.getCurrentProject().getCurrentConfig().getName());
		assertEquals("none", pulldown("Parameter File").getSelectedObject().toString());
		assertEquals("Configuration File: default", launchConfirmLabel());
		Gui.onEdt(() -> {
			pulldown("Parameter File").setSelected(new ClientFile(parms, ClientFile.LOCAL_FILE));
			return null;
		});
		Gui.click(sim, "Save");
		Gui.answer("Configuration default already exists, overwrite?", "No");
		// After No, Restore Defaults must put the saved "none" back in the panel, replacing the
		// file set just before.
		Gui.click(sim, "Restore Defaults");
		Gui.waitFor("the saved file again", () -> "none".equals(pulldown("Parameter File").getSelectedObject().toString()));

		Gui.release(show);
		Gui.waitFor("the configuration hidden", () -> !pulldown("Parameter File").isShowing());

		Gui.close(client);
		// After a fresh login, model m1 must still list cfg2, so the saved configuration outlives
		// the session.
		client = Gui.login(server.port, "u1", "pw1");
		ClientModel m1 = (ClientModel) ((ClientProject) client.clientRes.getProjects().get("DEMO")).getModels().get("m1");
		assertTrue(m1.getConfigs().isExist("cfg2"));
	}

	@Test
	public void simulatorOptionsAreCheckedThenWritten() throws IOException {
		Gui.click(Gui.menuItem(client, "Simulator Options ..."));
		JDialog options = Gui.dialog("Simulation Options");
		// Waveform Start, Waveform Stop, Timeout, Seed
		List<JTextField> fields = Gui.onEdt(() -> Gui.textFields(options));
		String[] messages = { "Waveform start", "Waveform stop", "Timeout", "Seed" };
		for (int i = 0; i < 4; i++) {
			// Each pass puts "1.5" into a single field and blanks the others, so only that field's
			// check can fail: a blank is accepted, a decimal is not; the message says "in" for the
			// two waveform fields and "for" the rest, and the dialog stays open.
			int bad = i;
			Gui.onEdt(() -> {
				for (int j = 0; j < 4; j++)
					fields.get(j).setText(j == bad ? "1.5" : "");
				return null;
			});
			Gui.click(options.getContentPane(), "Save");
			Gui.answer("Incorrect value type entered " + (i < 2 ? "in " : "for ") + messages[i], "OK");
			assertTrue(options.isShowing());
		}
		// After the loop the seed field still holds "1.5", so it is blanked; a start of 10 with a
		// stop of 5 is refused because the stop must be greater than the start.
		Gui.onEdt(() -> {
			fields.get(0).setText("10");
			fields.get(1).setText("5");
			fields.get(3).setText("");
			return null;
		});
		Gui.click(options.getContentPane(), "Save");
		Gui.answer("Please enter a Waveform stop greater than the start.", "OK");

		Gui.onEdt(() -> {
			fields.get(1).setText("50");
			fields.get(2).setText("1000");
			return null;
		});
		Gui.click(options.getContentPane(), "Save");
		Gui.answer("Options saved", "OK");
		// The options land in DEMO/options.parms as the same "*name: value" lines that
		// ParameterFile reads.
		String saved = read(new File(home, "DEMO/options.parms"));
		assertTrue(saved, saved.contains("*TexsimAetStart: 10\n*TexsimAetStop: 50\n*timeout: 1000\n"));
	}
}

/*
 * Each test puts files on the server through server.pkg and in the client home, presses Launch in
 * the Launch dialog and polls for launch.parms in the job's output package. Launch.makeJob names a
 * job with the model, an underscore and the job name. Simulating t1.tc on model m1 gives
 * DEMO/user/u1/sim/m1_t1.tc, while a compile uses the command name and gives m1_compile.
 */
package oem.edge.ed.odc.verify.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/** Launch Simulation, Launch Compile, and the result search, through the screens. */
public class LaunchTest extends ClientTestBase {

	/**
	 * THREAD_SLEEP_MILLIS is static, so the short value set by the result search test would
	 * otherwise carry into later tests in the same JVM.
	 */
	@After
	public void resetResultSearch() {
		SearchForResults.THREAD_SLEEP_MILLIS = 300000;
	}

	/** Selects the first local file of a screen and presses Upload. */
	static void uploadFirstLocalFile(VerificationClient client, int tab) {
		// Takes the first JTable of the tab once it has a row, then selects that row so Upload has
		// a file to send.
		JTable local = Gui.waitFor("a local file", () -> {
			JTable t = Gui.find(Gui.tab(client, tab), JTable.class, x -> true);
			return t.getRowCount() > 0 ? t : null;
		});
		Gui.onEdt(() -> {
			local.setRowSelectionInterval(0, 0);
			return null;
		});
		Gui.click(Gui.tab(client, tab), "Upload");
	}

	@Test
	public void launchSimulationMakesAJobForEachTestcase() throws IOException {
		write(server.pkg("DEMO/testcases/4W/t2.tc"), "run 2\n");
		client = Gui.login(server.port, "u1", "pw1");
		write(new File(home, "DEMO/testcases/t1.tc"), "run 1\n");
		File parms = new File(home, "DEMO/m1/simcfg/p1.parms");
		write(parms, "p\n");
		Gui.onEdt(() -> {
			// t1.tc is written after the screens show; moving away and back makes showFunction run
			// doUpdates on the Simulation tab so it lists the new file.
			Gui.tabs(client).setSelectedIndex(1);
			Gui.tabs(client).setSelectedIndex(0);
			return null;
		});
		uploadFirstLocalFile(client, 0);

		// the configuration gets a parameter file, and the options a timeout
		Gui.onEdt(() -> {
			// A local parameter file in the configuration makes doLaunch upload it to the model's
			// simcfg package, which is checked below.
			Gui.find(Gui.tab(client, 0), VerificationFunction.PulldownPanel.class, p -> "Parameter File".equals(p.getName()))
					.setSelected(new ClientFile(parms, ClientFile.LOCAL_FILE));
			return null;
		});
		Gui.click(Gui.tab(client, 0), "Save");
		Gui.answer("Configuration default already exists, overwrite?", "Yes");
		Gui.click(Gui.menuItem(client, "Simulator Options ..."));
		JDialog options = Gui.dialog("Simulation Options");
		Gui.onEdt(() -> {
			// Waveform Start, Waveform Stop, Timeout, Seed
			Gui.textFields(options).get(2).setText("1000");
			return null;
		});
		Gui.click(options.getContentPane(), "Save");
		Gui.answer("Options saved", "OK");

		Gui.click(Gui.menuItem(client, "Launch Simulation"));
		Gui.click(Gui.dialog("Launch Simulation").getContentPane(), "Launch");

		// A simulation makes one job per testcase, named after the file, so t1.tc and t2.tc give
		// two packages.
		File job1 = server.pkg("DEMO/user/u1/sim/m1_t1.tc/launch.parms");
		File job2 = server.pkg("DEMO/user/u1/sim/m1_t2.tc/launch.parms");
		Gui.waitFor("both jobs", () -> job1.isFile() && job2.isFile());
		assertTrue(server.pkg("DEMO/testcases/4W/t1.tc").isFile());
		assertTrue(server.pkg("DEMO/model/m1/simcfg/p1.parms").isFile());
		String job = read(job2);
		assertTrue(job, job.contains("*FILES: t2.tc") && job.contains("*PARM_FILE: p1.parms") && job.contains("*RTX_NAME: rtx1"));
		// The timeout comes from the options file that makeJob appends to a simulation job.
		assertTrue(job, job.contains("*timeout: 1000"));
	}

	@Test
	public void launchCompileMakesOneJobAndCancelNone() throws IOException {
		client = Gui.login(server.port, "u1", "pw1");
		write(new File(home, "DEMO/m1/design/a.vhd"), "entity a\n");
		Gui.onEdt(() -> {
			Gui.tabs(client).setSelectedIndex(1);
			return null;
		});
		uploadFirstLocalFile(client, 1);

		Gui.click(Gui.menuItem(client, "Launch Compile Only"));
		Gui.click(Gui.dialog("Launch Compile").getContentPane(), "Cancel");
		Gui.waitFor("the dialog to close", () -> Gui.showingDialog("Launch Compile") == null);
		// Cancel only disposes the dialog, so no job package and no user folder exist.
		assertFalse(server.pkg("DEMO/user").exists());

		// the list is read again from the server after the dialog, so the local file is chosen again
		uploadFirstLocalFile(client, 1);
		Gui.click(Gui.menuItem(client, "Launch Compile Only"));
		Gui.click(Gui.dialog("Launch Compile").getContentPane(), "Launch");
		File job = server.pkg("DEMO/user/u1/sim/m1_compile/launch.parms");
		Gui.waitFor("the job", job::isFile);
		assertTrue(server.pkg("DEMO/model/m1/design/a.vhd").isFile());
		assertTrue(read(job).contains("*FILES: a.vhd"));
	}

	@Test
	public void theResultSearchDownloadsAFinishedJob() throws IOException {
		// A short sleep lets the result search run several times within Gui's timeout.
		SearchForResults.THREAD_SLEEP_MILLIS = 3000;
		write(server.pkg("DEMO/testcases/4W/t2.tc"), "run 2\n");
		client = Gui.login(server.port, "u1", "pw1");
		// a job launched from elsewhere, with no results folder here, listed after the new one
		write(server.pkg("DEMO/user/u1/sim/m1_zz.tc/STATUS"), "SUCCESS\n");
		Gui.click(Gui.menuItem(client, "Launch Simulation"));
		Gui.click(Gui.dialog("Launch Simulation").getContentPane(), "Launch");
		File output = server.pkg("DEMO/user/u1/sim/m1_t2.tc");
		Gui.waitFor("the job", () -> new File(output, "launch.parms").isFile());

		write(new File(output, "A.log"), "not a result\n");
		write(new File(output, "t2.SUM"), "passed\n");
		write(new File(output, "STATUS"), "SUCCESS\n");
		// Both jobs now hold a SUCCESS status, m1_t2.tc and m1_zz.tc, so two completion messages
		// are answered.
		Gui.answer("Job completed, results downloaded to", "OK");
		Gui.answer("Job completed, results downloaded to", "OK");
		File results = new File(home, "DEMO/user/u1/sim/m1_t2.tc");
		Gui.waitFor("the results", () -> new File(results, "STATUS").isFile() && new File(results, "t2.SUM").isFile()
				&& new File(home, "DEMO/user/u1/sim/m1_zz.tc/STATUS").isFile());
		// A.log was written to the output package but is not downloaded with the results.
		assertFalse(new File(results, "A.log").exists());
	}
}

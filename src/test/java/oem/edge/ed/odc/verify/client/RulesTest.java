/*
 * Unit tests for the client's rules that need no screen, run on files in a fresh JUnit temporary
 * folder or, for the settings test, in the emptied working directory that StandIn.home() returns.
 * Each test builds its own objects, so no state is shared between tests. Most assertions pin down
 * edge cases: blank and trailing list entries, case-insensitive names, out-of-range indexes,
 * unreadable or absent files and status resets.
 */
package oem.edge.ed.odc.verify.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import com.ibm.as400.webaccess.common.ConfigSection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules the client's jobs rest on: parameter files, settings, lists, current entries and the request queue. */
public class RulesTest {
	/**
	 * JUnit makes a new empty folder before each test and deletes it afterwards, so files made
	 * through tmp never carry over to another test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text into a new, uniquely named file in the platform's default charset; the
	 * callers pass "*name: values" lines.
	 */
	File parms(String text) throws IOException {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/**
	 * Compares the name and the whole value list in order, so an extra or dropped empty value also
	 * fails.
	 */
	static void assertParm(Parameter p, String name, String... values) {
		assertEquals(name, p.getParameterName());
		assertEquals(Arrays.asList(values), p.getValuesList());
	}

	@Test
	public void parameterLinesRoundTrip() throws IOException {
		File f = tmp.newFile();
		Vector parms = new Vector();
		parms.add(new Parameter("projects", new Vector(Arrays.asList("a", "b"))));
		parms.add(new Parameter("user", "u"));
		parms.add(new Parameter("url", "a:b"));
		parms.add(new Parameter("tail", new Vector(Arrays.asList("a", ""))));
		new ParmsIO(f.getPath()).writeParameters(parms, f.getPath());
		// Added by hand after the written lines: the spaces around the colon and the commas must
		// be trimmed, and the blank line must not produce a parameter, which gives 4 written plus
		// 1 = 5 read.
		Files.write(f.toPath(), "plain:  x ,  y  \n\n".getBytes(), StandardOpenOption.APPEND);

		Vector read = new ParmsIO(f.getPath()).readFile();
		assertEquals(5, read.size());
		assertParm((Parameter) read.get(0), "projects", "a", "b");
		assertParm((Parameter) read.get(1), "user", "u");
		// The colon inside "a:b" must not split the value a second time, and the trailing empty
		// value of "tail" must survive the round trip.
		assertParm((Parameter) read.get(2), "url", "a:b");
		assertParm((Parameter) read.get(3), "tail", "a", "");
		assertParm((Parameter) read.get(4), "plain", "x", "y");
	}

	@Test
	public void parameterFileOverridesOnlyWhatItNames() throws IOException {
		// *design appears twice and the later value, d2, is expected to win; "m1, m2" splits on
		// the comma with the spaces trimmed.
		File f = parms("*ValidModels: m1, m2\n*SIMCFG: cfgA\n*design: d1\n*design: d2\n");
		ParameterFile pf = new ParameterFile(new ClientFile(f.getPath(), ClientFile.LOCAL_FILE));
		assertEquals(Arrays.asList("m1", "m2"), pf.getValidModels());
		assertEquals("cfgA", pf.getSimcfgModelSDir());
		assertEquals("d2", pf.getDesignModelSDir());
		// Settings the file does not name keep their defaults: "testcases/4W", "model" and an
		// empty project list.
		assertEquals("testcases/4W", pf.getTestProjectSDir());
		assertEquals("model", pf.getModelProjectSDir());
		assertTrue(pf.getProjects().isEmpty());

		// a file that cannot be read leaves every setting at its default
		pf = new ParameterFile(new ClientFile(new File(tmp.getRoot(), "missing").getPath(), ClientFile.LOCAL_FILE));
		assertEquals("testcases/4W", pf.getTestProjectSDir());
	}

	@Test
	public void theLogGoesToTheFileLastSetUp() throws IOException {
		// The same TextFile is set up twice, and each writeLine must reach only the file named by
		// the latest setup; every line ends in "\n" on any platform.
		TextFile log = new TextFile();
		log.setup(tmp.getRoot().getPath(), "a.txt", false, false);
		log.writeLine("one");
		log.setup(tmp.getRoot().getPath(), "b.txt", false, false);
		log.writeLine("two");
		log.close();
		assertEquals("one\n", new String(Files.readAllBytes(new File(tmp.getRoot(), "a.txt").toPath())));
		assertEquals("two\n", new String(Files.readAllBytes(new File(tmp.getRoot(), "b.txt").toPath())));
	}

	@Test
	public void commaListsSplitAndJoin() {
		// These helpers are called on a ClientResource built with null, so they must work without
		// whatever the constructor is given.
		ClientResource r = new ClientResource(null);
		// Spaces around entries are trimmed, an empty middle entry is kept ("a,,b" gives three
		// names), a trailing one is dropped ("a," gives one) and null gives an empty vector;
		// joining uses a bare comma, and an empty vector joins to "".
		assertEquals(Arrays.asList("a", "b"), names(r.createVectorFromCommaStr("a , b")));
		assertEquals(Arrays.asList("a", "", "b"), names(r.createVectorFromCommaStr("a,,b")));
		assertEquals(Arrays.asList("a"), names(r.createVectorFromCommaStr("a,")));
		assertTrue(r.createVectorFromCommaStr(null).isEmpty());
		assertEquals("a,b,c", r.createCommaStr(new ProjElementVector(new String[] { "a", "b", "c" })));
		assertEquals("", r.createCommaStr(new ProjElementVector()));
	}

	/**
	 * Turns the names into a List so that assertEquals compares both the contents and the order.
	 */
	static List<String> names(ProjElementVector v) {
		return Arrays.asList(v.getNames());
	}

	@Test
	public void sectionsAndFoldersAreCreatedOrReset() throws IOException {
		File home = StandIn.home();
		String homeDir = home.getPath() + File.separator;
		ClientResource r = new ClientResource(null);
		ClientConfigFile cf = r.getClientConfigFile();

		// Asking for a section that does not exist creates it and saves it at once, because a
		// freshly loaded ClientConfigFile already sees it; lookup ignores case, so "project_P"
		// returns the same object.
		ConfigSection section = r.getSectionByName("PROJECT_p");
		assertTrue(new ClientConfigFile().isSectionExist("PROJECT_p"));
		assertSame(section, r.getSectionByName("project_P"));

		// With no directory stored, the project's name itself is returned and written to the file;
		// once "q" is set, that value is returned.
		assertEquals("p", r.getProjectDir("p"));
		assertEquals("p", new ClientConfigFile().getProperty("PROJECT_p", ClientResource.K_PROJECT_DIR));
		cf.setProperty(section, ClientResource.K_PROJECT_DIR, "q");
		assertEquals("q", r.getProjectDir("p"));

		String key = ClientResource.K_TST_DIR;
		new File(home, "p/tc").mkdirs();
		cf.setProperty(section, key, "p/tc");
		// A stored folder that exists resolves against home: "p/tc" gives home + "p/tc".
		assertEquals(homeDir + "p/tc", r.getDirName(section, key, "p/testcases"));
		// A stored folder that does not exist falls back to the default passed in, and that
		// default replaces the bad value in the file.
		cf.setProperty(section, key, "gone");
		assertEquals(homeDir + "p/testcases", r.getDirName(section, key, "p/testcases"));
		assertEquals("p/testcases", new ClientConfigFile().getProperty("PROJECT_p", key));
		// A stored path that names a plain file also falls back, here to "p/tc".
		new File(home, "f.txt").createNewFile();
		cf.setProperty(section, key, "f.txt");
		assertEquals(homeDir + "p/tc", r.getDirName(section, key, "p/tc"));
	}

	@Test
	public void currentEntryFollowsTheRules() {
		ProjElementVector v = new ProjElementVector();
		ProjectElement a = new ProjectElement("a"), b = new ProjectElement("b"), c = new ProjectElement("c");
		// add returns 0 for a and for b, both added without being made current, and 2 for c, which
		// is added as current at index 2.
		assertEquals(0, v.add(a, false));
		assertEquals(0, v.add(b, false));
		assertEquals(2, v.add(c, true));
		// Indexes -1 and 3 are both outside the three entries, so both are ignored and c stays
		// current; a name match ignores case ("B" finds b), and an unknown name ("x") changes
		// nothing.
		v.setCurrent(-1);
		v.setCurrent(3);
		assertSame(c, v.getCurrent());
		v.setCurrent("B");
		assertSame(b, v.getCurrent());
		v.setCurrent("x");
		assertSame(b, v.getCurrent());

		ProjectElement a2 = new ProjectElement("A");
		// "A" matches a ignoring case, so set replaces that entry in place: the size stays 3,
		// index 0 holds a2 and the current entry is still b; the new name "d" is appended at index
		// 3 and, with true, becomes current.
		v.set(a2, false);
		assertEquals(3, v.size());
		assertSame(a2, v.get(0));
		assertSame(b, v.getCurrent());
		ProjectElement d = new ProjectElement("d");
		v.set(d, true);
		assertSame(d, v.get(3));
		assertSame(d, v.getCurrent());

		// get and getIndex by name ignore case; an unknown name gives null and -1.
		assertSame(c, v.get("C"));
		assertNull(v.get("zz"));
		assertEquals(1, v.getIndex("B"));
		assertEquals(-1, v.getIndex("zz"));
	}

	@Test
	public void fileChecks() throws IOException {
		// The " (local)" suffix is removed; null and "" both give "".
		assertEquals("a.txt", ClientFile.removeLocInfo("a.txt (local)"));
		assertEquals("", ClientFile.removeLocInfo(null));
		assertEquals("", ClientFile.removeLocInfo(""));

		File real = tmp.newFile("real.txt");
		String missing = new File(tmp.getRoot(), "missing.txt").getPath();
		// A path with no file behind it still counts as valid, whether local or remote.
		assertTrue(new ClientFile(missing, ClientFile.REMOTE_FILE).isValid());
		assertTrue(new ClientFile(missing, ClientFile.LOCAL_FILE).isValid());
		assertTrue(new ClientFile(real.getPath(), ClientFile.LOCAL_FILE).isValid());

		assertTrue(new ClientConfig("c").isValid());
		ClientFile ok = new ClientFile();
		// A configuration built from a name alone is valid, while this one is not, though only its
		// sixth argument is null and the rest are default ClientFiles.
		assertFalse(new ClientConfig("c", "rtx", ok, ok, ok, null, ok).isValid());

		// a configuration fits the project when its environment exe is one of the project's
		ProjElementVector cfgs = new ProjElementVector();
		// The configuration named rtx1 runs rtx2 and does not fit, despite its name; c2 runs rtx1
		// and fits, so the match is by exe and not by configuration name.
		cfgs.addElement(new ClientConfig("rtx1", "rtx2"));
		cfgs.addElement(new ClientConfig("c2", "rtx1"));
		assertEquals(Arrays.asList("c2"), names(new ClientResource(null).validateCfgs(new ProjElementVector(new String[] { "rtx1" }), cfgs)));
	}

	@Test
	public void subPackageQueueAndSubmission() {
		DropboxRequest r = new DropboxRequest();
		// With an empty queue, getFirstSubPackageName gives null rather than failing; the queue
		// keeps insertion order, and removePackage takes a name out from any position ("b" from
		// the middle leaves a, c).
		assertFalse(r.isPackagesToCreate());
		assertNull(r.getFirstSubPackageName());
		r.addNewSubPackage("a");
		r.addNewSubPackage("b");
		r.addNewSubPackage("c");
		assertTrue(r.isPackagesToCreate());
		assertEquals("a", r.getFirstSubPackageName());
		r.removePackage("b");
		assertEquals(Arrays.asList("a", "c"), r.newSubPackages);
		r.removePackage("a");
		r.removePackage("c");
		assertFalse(r.isPackagesToCreate());
		assertNull(r.getFirstSubPackageName());

		Vector files = new Vector();
		// Every set call puts the status back to SUBMITTED, even after COMPLETE; the DOWNLOAD call
		// keeps its ClientFile and leaves files null, though the earlier QUERY_FILES call was
		// given a vector.
		r.set(DropboxRequest.QUERY_FILES, files, "d");
		assertEquals(DropboxRequest.SUBMITTED, r.getStatus());
		r.setStatus(DropboxRequest.COMPLETE);
		ClientFile f = new ClientFile("x", ClientFile.REMOTE_FILE);
		r.set(DropboxRequest.DOWNLOAD, f, "d");
		assertEquals(DropboxRequest.SUBMITTED, r.getStatus());
		assertSame(f, r.getFile());
		assertNull(r.files);
	}
}

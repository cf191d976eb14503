package oem.edge.ed.odc.verify.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import oem.edge.ed.odc.dropbox.server.DropboxServer;

/**
 * The stand-in dropbox server, started by its README command in a child JVM on a copy of its seed
 * data, on a free loopback port. Also empties the client's home, the tests' working directory.
 */
class StandIn {
	static final File CLASSES = location(DropboxServer.class);
	static final File TEST_CLASSES = location(StandIn.class);
	static final File SEED = new File(CLASSES.getParentFile().getParentFile(), "stubs/data");
	static final String JAVA = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

	final File data;
	final int port;
	private final Process server;

	StandIn() throws IOException {
		data = Files.createTempDirectory("dropbox").toFile();
		copy(SEED, data);
		server = new ProcessBuilder(JAVA, "-cp", CLASSES.getPath(), DropboxServer.class.getName(), "0", data.getPath())
				.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		port = Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
	}

	void stop() throws InterruptedException, IOException {
		server.destroy();
		server.waitFor();
		delete(data);
	}

	/** A package's folder on the server. */
	File pkg(String name) {
		return new File(data, name);
	}

	static File location(Class<?> c) {
		try {
			return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void copy(File from, File to) throws IOException {
		try (Stream<Path> paths = Files.walk(from.toPath())) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = to.toPath().resolve(from.toPath().relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	static void delete(File dir) throws IOException {
		if (!dir.exists())
			return;
		try (Stream<Path> paths = Files.walk(dir.toPath())) {
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	/** The client's home: the working directory, which the build sets to target/client-home. */
	static File home() throws IOException {
		File home = new File("").getAbsoluteFile();
		if (!home.getName().equals("client-home"))
			throw new IllegalStateException("tests run in target/client-home, not " + home);
		for (File f : home.listFiles())
			delete(f);
		return home;
	}
}

/*
 * Stand-in for the dropbox server and its sign-in service, written from what the verification
 * client asks of them. It is not the real server: it keeps packages as folders under a data
 * folder (each folder is a package named by its path, with "/" between the parts; its regular
 * files are the package's files), reads its users from the file "users" in that folder (one line
 * each: user id, password, company, token), and answers each DSMPBaseProto request with a DBEvent
 * over the connection, in request order. The remote verification service that runs launched jobs
 * is not rebuilt: a job's results are put into its output package's folder by hand.
 *
 * Start: java -cp target/classes oem.edge.ed.odc.dropbox.server.DropboxServer PORT DATA_FOLDER
 * It listens on the loopback address only; port 0 takes a free port. It prints the port it got.
 */
package oem.edge.ed.odc.dropbox.server;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oem.edge.ed.odc.dropbox.client.DBEvent;
import oem.edge.ed.odc.dropbox.common.FileInfo;
import oem.edge.ed.odc.dropbox.common.PackageInfo;
import oem.edge.ed.odc.dsmp.common.DSMPBaseProto;

public class DropboxServer {
	private final File root;
	/** Ids given out on first sight, by path relative to the data folder, and back. */
	private final Map<String, Long> ids = new HashMap<String, Long>();
	private final Map<Long, String> paths = new HashMap<Long, String>();

	public DropboxServer(File root) {
		this.root = root;
	}

	public static void main(String[] args) throws IOException {
		DropboxServer server = new DropboxServer(new File(args[1]));
		ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("Dropbox stand-in listening on port " + listener.getLocalPort());
		while (true) {
			Socket socket = listener.accept();
			new Thread(() -> server.serve(socket)).start();
		}
	}

	private void serve(Socket socket) {
		String[] user = null;
		try (Socket s = socket) {
			ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			while (true) {
				DSMPBaseProto request = (DSMPBaseProto) in.readObject();
				boolean login = request.op.startsWith("login");
				DBEvent answer = new DBEvent(login ? "login" : request.op, request.handle, false);
				if (login) {
					user = findUser(request.args);
					if (user == null)
						answer = failed(answer, "Invalid user id, password or token");
				} else if (user == null) {
					answer = failed(answer, "Not logged in");
				} else {
					answer = answer(request, answer, user);
				}
				out.writeObject(answer);
				out.reset();
				out.flush();
				if (request.op.equals("logout"))
					return;
			}
		} catch (IOException | ClassNotFoundException e) {
			// the client went away
		}
	}

	private String[] findUser(Object[] args) throws IOException {
		for (String line : Files.readAllLines(new File(root, "users").toPath())) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length < 4)
				continue;
			if (args.length == 2 ? fields[0].equals(args[0]) && fields[1].equals(args[1]) : fields[3].equals(args[0]))
				return fields;
		}
		return null;
	}

	private static DBEvent failed(DBEvent answer, String message) {
		DBEvent failed = new DBEvent(answer.kind, answer.handle, true);
		failed.message = message;
		return failed;
	}

	private DBEvent answer(DSMPBaseProto request, DBEvent answer, String[] user) throws IOException {
		Object[] args = request.args;
		switch (request.op) {
		case "logout":
			return answer;
		case "getProjectList":
			answer.user = user[0];
			answer.company = user[2];
			return answer;
		case "queryPackages":
			answer.ownerAccessor = (Boolean) args[1];
			answer.vectorData = new Vector();
			for (String name : packageNames(root, "")) {
				File[] files = files(name);
				PackageInfo info = new PackageInfo();
				info.setPackageName(name);
				info.setPackageId(id(name));
				info.setPackageOwner(user[0]);
				info.setPackageCompany(user[2]);
				info.setPackageNumElements(files.length);
				long size = 0;
				for (File f : files)
					size += f.length();
				info.setPackageSize(size);
				answer.vectorData.addElement(info);
			}
			return answer;
		case "createPackage":
			new File(root, (String) args[0]).mkdirs();
			return new File(root, (String) args[0]).isDirectory() ? answer : failed(answer, "Cannot create package " + args[0]);
		}
		String pkg = path((Long) args[0]);
		if (pkg == null || !new File(root, pkg).isDirectory())
			return failed(answer, "No such package");
		switch (request.op) {
		case "queryPackageContents":
			answer.vectorData = new Vector();
			for (File f : files(pkg))
				answer.vectorData.addElement(new FileInfo(f.getName(), id(pkg + "/" + f.getName()), f.length()));
			return answer;
		case "addItem":
			Files.write(new File(new File(root, pkg), (String) args[1]).toPath(), (byte[]) args[2]);
			return answer;
		}
		String file = path((Long) args[1]);
		if (file == null || !new File(root, file).isFile())
			return failed(answer, "No such file");
		switch (request.op) {
		case "removeItem":
			return new File(root, file).delete() ? answer : failed(answer, "Cannot remove " + file);
		case "download":
			answer.filename = new File(file).getName();
			answer.data = Files.readAllBytes(new File(root, file).toPath());
			return answer;
		}
		return failed(answer, "Not supported: " + request.op);
	}

	/** Every folder below dir, by path relative to the data folder, sorted. */
	private static List<String> packageNames(File dir, String prefix) {
		List<String> names = new ArrayList<String>();
		File[] subdirs = dir.listFiles(File::isDirectory);
		for (File sub : subdirs == null ? new File[0] : subdirs) {
			names.add(prefix + sub.getName());
			names.addAll(packageNames(sub, prefix + sub.getName() + "/"));
		}
		Collections.sort(names);
		return names;
	}

	/** The regular files of a package, sorted by name. */
	private File[] files(String pkg) {
		File[] files = new File(root, pkg).listFiles(File::isFile);
		files = files == null ? new File[0] : files;
		Arrays.sort(files);
		return files;
	}

	private synchronized long id(String path) {
		Long id = ids.get(path);
		if (id == null) {
			id = (long) ids.size() + 1;
			ids.put(path, id);
			paths.put(id, path);
		}
		return id;
	}

	private synchronized String path(long id) {
		return paths.get(id);
	}
}

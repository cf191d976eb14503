package oem.edge.ed.odc.verify.client;

/**
 * Runs the client in a JVM of its own for ClientExitTest, since the paths it tests end the program.
 * Arguments: PORT PASSWORD SCENARIO, where SCENARIO is wrong-password, exit or server-gone.
 */
public class ClientDriver {
	public static void main(String[] args) {
		if (args[2].equals("wrong-password")) {
			Gui.startLogin(Integer.parseInt(args[0]), "u1", args[1]);
			shown("Login failed", "OK");
			return;
		}
		VerificationClient client = Gui.login(Integer.parseInt(args[0]), "u1", args[1]);
		System.out.println("ready");
		if (args[2].equals("exit"))
			Gui.click(Gui.menuItem(client, "Exit"));
		else
			shown("Connection to remote host ended.", "OK");
	}

	static void shown(String message, String button) {
		Gui.answer(message, button);
		System.out.println("shown: " + message);
	}
}

package oem.edge.ed.odc.verify.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the client's windows the way a user does: finds components, clicks, answers dialogs.
 * Probes run on the Swing thread; clicks are queued there, since a click may open a modal dialog.
 */
class Gui {
	static final long TIMEOUT_MILLIS = 30000;
	/** How many "does not exist, Create?" questions screens() answered. */
	static int createQuestions;

	static <T> T onEdt(Callable<T> call) {
		Object[] result = new Object[1];
		if (SwingUtilities.isEventDispatchThread())
			try {
				return call.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = call.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return (T) result[0];
	}

	/** Polls until the probe gives something other than null or false. */
	static <T> T waitFor(String what, Callable<T> probe) {
		long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
		while (System.currentTimeMillis() < end) {
			T value = onEdt(probe);
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			pause(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static <T extends Component> T find(Container in, Class<T> type, Predicate<T> test) {
		for (Component c : in instanceof JMenu ? ((JMenu) in).getMenuComponents() : in.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static List<JTextField> textFields(Container in) {
		List<JTextField> fields = new ArrayList<JTextField>();
		find(in, JTextField.class, f -> !fields.add(f));
		return fields;
	}

	static AbstractButton button(Container in, String text) {
		return find(in, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static void click(Container in, String text) {
		AbstractButton b = onEdt(() -> button(in, text));
		if (b == null)
			throw new AssertionError("no button " + text);
		click(b);
	}

	static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	/** A mouse release on a button, which is how the file panel's buttons act. */
	static void release(Component c) {
		SwingUtilities.invokeLater(() -> c.dispatchEvent(
				new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	/** A showing dialog whose title or message holds the text. */
	static JDialog showingDialog(String text) {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				JDialog d = (JDialog) w;
				JOptionPane pane = find(d.getContentPane(), JOptionPane.class, p -> true);
				if (text.equals(d.getTitle()) || pane != null && String.valueOf(pane.getMessage()).contains(text))
					return d;
			}
		}
		return null;
	}

	static JDialog dialog(String text) {
		return waitFor("dialog " + text, () -> showingDialog(text));
	}

	/** Waits for the dialog, presses the button, waits for the dialog to close. */
	static void answer(String text, String button) {
		JDialog d = dialog(text);
		click(d.getContentPane(), button);
		waitFor("dialog " + text + " to close", () -> !d.isShowing());
	}

	static VerificationClient frame() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof VerificationClient && f.isDisplayable())
				return (VerificationClient) f;
		}
		return null;
	}

	/** Starts the client as `VerificationClient HOST PORT` does and logs in through the dialog. */
	static VerificationClient login(int port, String user, String password) {
		startLogin(port, user, password);
		return screens();
	}

	static void startLogin(int port, String user, String password) {
		new Thread(() -> VerificationClient.main(new String[] { "localhost", String.valueOf(port) })).start();
		JDialog login = dialog("Login");
		onEdt(() -> {
			find(login, JTextField.class, f -> "UserIdTextField".equals(f.getName())).setText(user);
			find(login, JPasswordField.class, f -> true).setText(password);
			return null;
		});
		click(login.getContentPane(), "Ok");
	}

	/**
	 * Answers Yes to each question before a local folder is made, until the screens show, then
	 * waits until they stay as they are.
	 */
	static VerificationClient screens() {
		String create = "does not exist, Create?";
		createQuestions = 0;
		long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
		VerificationClient client = null;
		while (client == null) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the screens");
			if (onEdt(() -> showingDialog(create)) != null) {
				createQuestions++;
				answer(create, "Yes");
				continue;
			}
			client = onEdt(() -> {
				VerificationClient f = frame();
				return f != null && f.getContentPane() instanceof JTabbedPane ? f : null;
			});
			pause(100);
		}
		Container shown;
		do {
			shown = onEdt(client::getContentPane);
			pause(1000);
		} while (shown != onEdt(client::getContentPane));
		return client;
	}

	/** The menu item of the shown menu bar with that text. */
	static JMenuItem menuItem(VerificationClient client, String text) {
		return waitFor("menu item " + text, () -> {
			for (int i = 0; i < client.getJMenuBar().getMenuCount(); i++) {
				JMenuItem item = find(client.getJMenuBar().getMenu(i), JMenuItem.class, m -> text.equals(m.getText()));
				if (item != null)
					return item;
			}
			return null;
		});
	}

	static JTabbedPane tabs(VerificationClient client) {
		return (JTabbedPane) onEdt(client::getContentPane);
	}

	/** The panel of a screen's tab. */
	static Container tab(VerificationClient client, int index) {
		return onEdt(() -> (Container) tabs(client).getComponentAt(index));
	}

	/** Logs off, if still logged in, and closes every window. */
	static void close(VerificationClient client) {
		if (client != null && client.isLoggedIn()) {
			client.clientRes.getDropbox().logoffServer();
			waitFor("the logout", () -> !client.isLoggedIn());
		}
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}
}

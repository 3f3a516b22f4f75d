package standin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * For the tests of both programs: the device stand-in behind pseudo-terminals, and a watcher that
 * closes every modal dialog the programs show, keeping its text (and answering file choosers).
 */
public final class TestSupport
{
	/**
	 * Synchronized, because the watcher thread adds while the test threads read sizes and
	 * sublists.
	 */
	public static final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
	public static volatile boolean followErrorLinks = false;
	/* The file the next file chooser chooses; null cancels it. */
	public static volatile File nextFile = null;
	private static boolean watching = false;

	/** Puts a command behind a pseudo-terminal linked as link; gives the socat process. */
	public static Process socat(String link, String command) throws Exception
	{
		// An old link is removed first, or the wait below could see it and return before socat
		// made the new one.
		new File(link).delete();
		ProcessBuilder builder = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + link, "EXEC:" + command);
		// Lets the java command that socat starts find the classes of the test class path.
		builder.environment().put("CLASSPATH", System.getProperty("java.class.path"));
		Process process = builder.redirectErrorStream(true)
				.redirectOutput(new File("target/socat-" + new File(link).getName() + ".log")).start();
		// Ends socat, and the command it runs, when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		waitFor(() -> new File(link).exists(), 10000);
		return process;
	}

	public static Process standIn(String link, String... options) throws Exception
	{
		// The options are joined with spaces into the one command line that socat runs.
		return socat(link, System.getProperty("java.home") + "/bin/java standin.HandsetStandIn " + String.join(" ", options));
	}

	public static synchronized void watchDialogs()
	{
		// Only one watcher per JVM, however many classes call this.
		if (watching)
			return;
		watching = true;
		Thread watcher = new Thread(() -> {
			Map<Window, Long> seen = new IdentityHashMap<Window, Long>();
			while (true)
			{
				for (Window window : Window.getWindows())
				{
					Long shownAt = seen.get(window);
					// A modal dialog shown off the Swing thread may start to wait only after it was closed: close it again for a second.
					if (shownAt != null && System.currentTimeMillis() - shownAt < 1000)
						SwingUtilities.invokeLater(() -> window.setVisible(false));
					else if (shownAt == null && window instanceof JDialog && window.isShowing())
					{
						// Recorded before closing, so each dialog's text is kept exactly once.
						seen.put(window, System.currentTimeMillis());
						dialogs.add(text((JDialog) window));
						JFileChooser chooser = find((JDialog) window, JFileChooser.class);
						// The link is found by the start of its button text. Chooser and link are
						// found here, but used only on the Swing thread.
						AbstractButton link = followErrorLinks ? findButton(window, "<HTML><FONT color=\"#000099\">") : null;
						SwingUtilities.invokeLater(() -> {
							if (chooser != null && nextFile != null)
							{
								chooser.setSelectedFile(nextFile);
								chooser.approveSelection();
								// Cleared, so only one chooser gets the file; with nextFile null
								// the chooser is closed without choosing.
								nextFile = null;
							}
							if (link != null)
								link.doClick();
							// Disposed after the link click, so the troubleshooting text can open
							// first.
							window.dispose();
						});
					}
				}
				// Polls every 50 ms; an interrupt ends the watcher.
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		}, "dialog watcher");
		// A daemon, so the endless loop does not keep the JVM alive.
		watcher.setDaemon(true);
		watcher.start();
	}

	public static String text(Container container)
	{
		// Depth first, one line per label, text, button or String message. A component matched
		// here is still searched for children.
		StringBuilder text = new StringBuilder();
		for (Component component : container.getComponents())
		{
			if (component instanceof JLabel)
				text.append(((JLabel) component).getText()).append('\n');
			else if (component instanceof JTextComponent)
				text.append(((JTextComponent) component).getText()).append('\n');
			else if (component instanceof AbstractButton)
				text.append(((AbstractButton) component).getText()).append('\n');
			else if (component instanceof JOptionPane && ((JOptionPane) component).getMessage() instanceof String)
				text.append(((JOptionPane) component).getMessage()).append('\n');
			if (component instanceof Container)
				text.append(text((Container) component));
		}
		return text.toString();
	}

	public static <T extends Component> T find(Container container, Class<T> type)
	{
		return type.cast(find(container, type::isInstance));
	}

	public static AbstractButton findButton(Container container, String textStart)
	{
		// Buttons without text never match.
		return (AbstractButton) find(container, component -> component instanceof AbstractButton
				&& ((AbstractButton) component).getText() != null && ((AbstractButton) component).getText().startsWith(textStart));
	}

	/** The first component below the container, depth first, that matches. */
	private static Component find(Container container, Predicate<Component> matches)
	{
		for (Component component : container.getComponents())
		{
			if (matches.test(component))
				return component;
			if (component instanceof Container)
			{
				Component found = find((Container) component, matches);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static AbstractButton button(Container container, String text)
	{
		AbstractButton found = findButton(container, text);
		if (found == null)
			throw new AssertionError("No button " + text);
		return found;
	}

	public static JFrame frame(String titleStart)
	{
		// The first showing frame whose title starts with titleStart, or null if none does.
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && frame.getTitle().startsWith(titleStart))
				return (JFrame) frame;
		return null;
	}

	private static String runnableJar()
	{
		// The tests depend on the runnable jar being on the class path; without it they fail here.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
			if (entry.endsWith("handset-management-tool.jar"))
				return entry;
		throw new AssertionError("The tests run on the runnable jar");
	}

	/** The runnable jar's manifest. */
	public static Attributes manifest() throws Exception
	{
		try (JarFile jar = new JarFile(runnableJar()))
		{
			return jar.getManifest().getMainAttributes();
		}
	}

	/**
	 * A class of the runnable jar alone, in a class loader of its own: there its package is defined from the jar,
	 * with the manifest's versions, as when a user starts the program (here the tests define the packages first).
	 */
	public static Class<?> fromJar(String className) throws Exception
	{
		// The platform loader as parent keeps the test class path out of sight, so the class and
		// its package come from the jar alone.
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(runnableJar()).toURI().toURL()}, ClassLoader.getPlatformClassLoader());
		return Class.forName(className, true, loader);
	}

	/** Runs the action on the Swing thread and gives the exit status it asked for, or null. */
	@SuppressWarnings("removal")
	public static Integer exitStatusOf(Runnable action) throws Exception
	{
		Integer[] status = new Integer[1];
		// checkExit records the code and throws, so the JVM keeps running. checkPermission allows
		// everything else, so nothing but exit is stopped.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkExit(int code)
			{
				status[0] = code;
				throw new SecurityException("exit " + code);
			}

			@Override
			public void checkPermission(Permission perm) {}
		});
		try
		{
			onEdt(() -> {
				try { action.run(); }
				catch (SecurityException e) { /* the exit that was asked for */ }
			});
		}
		finally
		{
			// Removed even on failure, so later code runs without the manager.
			System.setSecurityManager(null);
		}
		return status[0];
	}

	public static void onEdt(Runnable runnable) throws Exception
	{
		// invokeAndWait may not be called from the Swing thread itself.
		SwingUtilities.invokeAndWait(runnable);
	}

	public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException
	{
		// Polls every 20 ms and fails after timeoutMs.
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Presses the button, waits until what it does has ended, and gives the texts of the dialogs it showed. */
	public static List<String> press(AbstractButton button) throws Exception
	{
		// A modal dialog blocks doClick until the watcher has recorded and closed it, so its text
		// is in the list once doClick returns. Dialogs from work that goes on after that are not.
		int before = dialogs.size();
		onEdt(button::doClick);
		return new ArrayList<String>(dialogs.subList(before, dialogs.size()));
	}
}

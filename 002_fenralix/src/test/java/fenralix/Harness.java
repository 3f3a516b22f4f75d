package fenralix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts program A once per test JVM as a user does, with the device stand-in behind
 * a pseudo-terminal, and closes every modal dialog it shows, keeping its text.
 */
final class Harness
{
	static final String HANDSET_PORT = "/dev/ttyUSB17";
	static final String SILENT_PORT = "/dev/ttyUSB18";
	static final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
	static volatile boolean followErrorLinks = false;
	private static boolean started = false;

	static synchronized void start() throws Exception
	{
		if (started)
			return;
		started = true;
		String java = System.getProperty("java.home") + "/bin/java";
		socat(HANDSET_PORT, java + " standin.HandsetStandIn");
		socat(SILENT_PORT, "sleep 3600");
		watchDialogs();
		HandsetManagementTool.main(new String[0]);
		selectPort(HANDSET_PORT);
	}

	private static void socat(String link, String command) throws Exception
	{
		new File(link).delete();
		ProcessBuilder builder = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + link, "EXEC:" + command);
		builder.environment().put("CLASSPATH", System.getProperty("java.class.path"));
		Process process = builder.redirectErrorStream(true).redirectOutput(new File("target/socat-" + new File(link).getName() + ".log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		waitFor(() -> new File(link).exists(), 10000);
	}

	/** Refresh, then choose the port in the comport list. */
	static void selectPort(String port) throws Exception
	{
		onEdt(() -> button(HandsetManagementTool.mainPanel, "Refresh").doClick());
		onEdt(() -> {
			JComboBox<?> ports = ComSettings.comPortList;
			for (int ii = 0; ii < ports.getItemCount(); ii++)
				if (ports.getItemAt(ii).toString().startsWith(port))
					ports.setSelectedIndex(ii);
		});
	}

	private static void watchDialogs()
	{
		Thread watcher = new Thread(() -> {
			Map<Window, Boolean> seen = new IdentityHashMap<Window, Boolean>();
			while (true)
			{
				for (Window window : Window.getWindows())
				{
					if (window instanceof JDialog && window.isShowing() && !seen.containsKey(window))
					{
						seen.put(window, true);
						dialogs.add(text((JDialog) window));
						AbstractButton link = followErrorLinks ? findButton(window, "<HTML><FONT color=\"#000099\">") : null;
						SwingUtilities.invokeLater(() -> {
							if (link != null)
								link.doClick();
							window.dispose();
						});
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		}, "dialog watcher");
		watcher.setDaemon(true);
		watcher.start();
	}

	static String text(Container container)
	{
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

	static AbstractButton findButton(Container container, String textStart)
	{
		for (Component component : container.getComponents())
		{
			if (component instanceof AbstractButton && ((AbstractButton) component).getText() != null
					&& ((AbstractButton) component).getText().startsWith(textStart))
				return (AbstractButton) component;
			if (component instanceof Container)
			{
				AbstractButton found = findButton((Container) component, textStart);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static AbstractButton button(Container container, String text)
	{
		AbstractButton found = findButton(container, text);
		if (found == null)
			throw new AssertionError("No button " + text);
		return found;
	}

	/** Clicks a page button and waits until its task on mainWorker has ended. */
	static void runTask(Container page, String buttonText) throws Exception
	{
		onEdt(() -> button(page, buttonText).doClick());
		waitFor(() -> PanePage.mainWorker.isFree() && HandsetManagementTool.currentTask == HandsetManagementTool.Task.Idle, 60000);
	}

	static void onEdt(Runnable runnable) throws Exception
	{
		SwingUtilities.invokeAndWait(runnable);
	}

	static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Waits for the dialog that an action shows, and gives its text. */
	static String dialogAfter(Runnable action) throws Exception
	{
		int before = dialogs.size();
		SwingUtilities.invokeLater(action);
		waitFor(() -> dialogs.size() > before, 20000);
		return dialogs.get(before);
	}
}

package fenralix;

import static standin.TestSupport.button;
import static standin.TestSupport.onEdt;
import static standin.TestSupport.waitFor;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import standin.TestSupport;

/**
 * Starts the handset tool once per test JVM as a user does, with the device stand-in behind a pseudo-terminal.
 */
final class Harness
{
	/**
	 * HANDSET_PORT answers as a handset. SILENT_PORT only runs sleep, so nothing ever answers on
	 * it and handset detection fails.
	 */
	static final String HANDSET_PORT = "/dev/ttyUSB17";
	static final String SILENT_PORT = "/dev/ttyUSB18";
	private static boolean started = false;

	static synchronized void start() throws Exception
	{
		// started is set before the work, so a start that throws is not tried again by a later
		// test class.
		if (started)
			return;
		started = true;
		TestSupport.standIn(HANDSET_PORT);
		TestSupport.socat(SILENT_PORT, "sleep 3600");
		// The watcher is started before main so that any dialog shown at startup is closed too.
		TestSupport.watchDialogs();
		HandsetManagementTool.main(new String[0]);
		selectPort(HANDSET_PORT);
	}

	/** Refresh, then choose the port in the comport list. */
	static void selectPort(String port) throws Exception
	{
		// Refresh first, so that links created after startup appear in the list.
		onEdt(() -> button(HandsetManagementTool.mainPanel, "Refresh").doClick());
		onEdt(() -> {
			JComboBox<?> ports = ComSettings.comPortList;
			// If several items start with the port, the last one wins; if none does, the selection
			// is left as it was.
			for (int ii = 0; ii < ports.getItemCount(); ii++)
				if (ports.getItemAt(ii).toString().startsWith(port))
					ports.setSelectedIndex(ii);
		});
	}

	/** Clicks a page button that a user sees, waits until its task on mainWorker has ended, and gives the dialogs it showed. */
	static List<String> runTask(Container page, String buttonText) throws Exception
	{
		int before = TestSupport.dialogs.size();
		onEdt(() -> {
			AbstractButton button = button(page, buttonText);
			// A button not on the screen could not be pressed by a user, so clicking it would
			// prove nothing.
			if (button.getVisibleRect().isEmpty())
				throw new AssertionError(buttonText + " is not on the screen");
			button.doClick();
		});
		// Both must hold: the worker free and the task back to Idle. Checking only one can return
		// while the task is still ending.
		waitFor(() -> PanePage.mainWorker.isFree() && HandsetManagementTool.currentTask == HandsetManagementTool.Task.Idle, 60000);
		// A copy, because the watcher keeps adding to the list after this returns.
		return new ArrayList<String>(TestSupport.dialogs.subList(before, TestSupport.dialogs.size()));
	}
}

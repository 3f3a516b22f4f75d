/*
 * Checks the main window after Harness.start: its tabs, the comport Test and Release buttons, and
 * the error dialog for a port that never answers. It also covers the Help menu, the About window
 * of a second frame, Exit, the Device info page, aborting a long phone book write and the Help tab
 * text. All tests share one running tool and one selected port, so the test that switches the port
 * switches it back.
 */
package fenralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.jar.Attributes;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TestSupport;

/** The main window, comport panel, menus, error dialog, Device info and Help. */
class HandsetManagementToolTest
{
	@BeforeAll
	static void start() throws Exception
	{
		Harness.start();
	}

	private static JFrame frame(String titleStart)
	{
		return TestSupport.frame(titleStart);
	}

	/**
	 * The loop condition skips the items of any menu whose text is not the one asked for; an item
	 * not found ends the test with an AssertionError.
	 */
	private static JMenuItem menuItem(String menu, String item)
	{
		JFrame main = frame("Welviro Handset Management Tool");
		for (int mm = 0; mm < main.getJMenuBar().getMenuCount(); mm++)
		{
			JMenu jMenu = main.getJMenuBar().getMenu(mm);
			for (int ii = 0; jMenu.getText().equals(menu) && ii < jMenu.getItemCount(); ii++)
				if (jMenu.getItem(ii).getText().equals(item))
					return jMenu.getItem(ii);
		}
		throw new AssertionError("No menu item " + item);
	}

	@Test
	void startShowsMainWindowWithItsEightTabs()
	{
		JFrame main = frame("Welviro Handset Management Tool");
		assertNotNull(main);
		// Component 1 of mainPanel is taken as the tab pane, and tab i must carry the name of the
		// PageType with ordinal i.
		JTabbedPane tabs = (JTabbedPane) HandsetManagementTool.mainPanel.getComponent(1);
		assertEquals(PanePage.PageType.values().length, tabs.getTabCount());
		for (PanePage.PageType type : PanePage.PageType.values())
			assertEquals(PanePage.PageTypeName.getName(type), tabs.getTitleAt(type.ordinal()));
		// With no task running, Abort is disabled.
		assertFalse(HandsetManagementTool.abortButton.isEnabled());
	}

	@Test
	void comportTestDetectsTheHandsetAndReleaseFreesThePort() throws Exception
	{
		// The first dialog must report the detected model, and Test must leave the port closed
		// again.
		assertTrue(TestSupport.press(TestSupport.button(HandsetManagementTool.mainPanel, "Test")).get(0)
				.contains("Comport OK.\nDetected handset: 7742"));
		assertFalse(ComSettings.serialPort.isOpened());

		// Opening the port by hand enables Release; clicking it must close the port and leave Test
		// enabled.
		TestSupport.onEdt(() -> ComSettings.openComport());
		assertTrue(TestSupport.button(HandsetManagementTool.mainPanel, "Release").isEnabled());
		TestSupport.onEdt(() -> TestSupport.button(HandsetManagementTool.mainPanel, "Release").doClick());
		assertFalse(ComSettings.serialPort.isOpened());
		assertTrue(TestSupport.button(HandsetManagementTool.mainPanel, "Test").isEnabled());
	}

	@Test
	void errorDialogLinkOpensTheTroubleshootingText() throws Exception
	{
		// SILENT_PORT is a pseudo-terminal whose other end only sleeps, so no handset is detected.
		Harness.selectPort(Harness.SILENT_PORT);
		// With followErrorLinks set, the link in the error dialog is followed, and the
		// troubleshooting text appears in the second dialog.
		TestSupport.followErrorLinks = true;
		try
		{
			List<String> shown = TestSupport.press(TestSupport.button(HandsetManagementTool.mainPanel, "Test"));
			assertTrue(shown.get(0).contains("Unable to detect connected handset."));
			assertTrue(shown.get(1).contains("Error code: 0203"));
			assertTrue(shown.get(1).contains("Troubleshooting:"));
		}
		finally
		{
			TestSupport.followErrorLinks = false;
			// Waits up to 5000 ms for a Welviro window and a closed port, then selects the handset
			// port again so later tests reach the handset.
			TestSupport.waitFor(() -> frame("Welviro") != null && !ComSettings.serialPort.isOpened(), 5000);
			Harness.selectPort(Harness.HANDSET_PORT);
		}
		// a question or warning closed without an answer is a No
		assertFalse(MessageDialog.questionYesNo("Question", "Closed without an answer?"));
		assertFalse(MessageDialog.warningYesNo("Closed without an answer?"));
	}

	@Test
	void menusShowComportDriverAndAboutAndExitEnds() throws Exception
	{
		TestSupport.onEdt(() -> menuItem("Help", "Comport driver").doClick());
		assertNotNull(frame("Comport driver"));
		JFrame[] started = new JFrame[1];
		// The tool class comes from TestSupport.fromJar and is driven by reflection:
		// startupFrameInit runs first, then a new frame is built, and its menu 1, item 1 opens the
		// About window.
		Class<?> tool = TestSupport.fromJar(HandsetManagementTool.class.getName());
		TestSupport.onEdt(() -> {
			try
			{
				Method init = tool.getMethod("startupFrameInit");
				init.setAccessible(true);
				init.invoke(null);
				Constructor<?> constructor = tool.getConstructor();
				constructor.setAccessible(true);
				started[0] = (JFrame) constructor.newInstance();
				started[0].getJMenuBar().getMenu(1).getItem(1).doClick();
			}
			catch (Exception e)
			{
				throw new AssertionError(e);
			}
		});
		JFrame about = frame("About");
		String shown = TestSupport.text(about.getContentPane());
		Attributes manifest = TestSupport.manifest();
		// The About text must hold the manifest's Specification-Title, then Specification-Version
		// and Implementation-Version, each ended by a newline.
		assertTrue(shown.contains("Name:") && shown.contains(manifest.getValue("Specification-Title") + "\n"), shown);
		assertTrue(shown.contains(manifest.getValue("Specification-Version") + "\n" + manifest.getValue("Implementation-Version") + "\n"), shown);
		TestSupport.onEdt(() -> {
			frame("Comport driver").dispose();
			about.dispose();
			started[0].dispose();
			try
			{
				// Once the windows are disposed, startupFrameUpdate is invoked with false, "" and
				// 100.
				Method hide = tool.getMethod("startupFrameUpdate", boolean.class, String.class, int.class);
				hide.setAccessible(true);
				hide.invoke(null, false, "", 100);
			}
			catch (Exception e)
			{
				throw new AssertionError(e);
			}
		});
		// exitStatusOf runs the Exit item and gives the status the tool exits with, which must be
		// 0.
		assertEquals(Integer.valueOf(0), TestSupport.exitStatusOf(() -> menuItem("File", "Exit").doClick()));
	}

	@Test
	void deviceInfoReadShowsTheHandsetsIdentity() throws Exception
	{
		PanePage.PageDeviceInfo page = (PanePage.PageDeviceInfo) PanePage.pages.get(PanePage.PageType.DeviceInfo);
		Harness.runTask(page.panel, "Read from handset");
		assertEquals("7742", page.modelNumber.getText());
		assertEquals("Welviro 7742", page.productName.getText());
		assertEquals("1422 5100", page.swPartNumber.getText());
		assertEquals("15AB", page.swPcs.getText());
		assertEquals("75x2, 76x2, 77x2", page.series.getText());
		assertNotNull(page.seriesIcon.getIcon());
		// Reading the device info must leave the port closed.
		assertFalse(ComSettings.serialPort.isOpened());
	}

	@Test
	void abortStopsARunningWriteAndFreesThePort() throws Exception
	{
		PanePage.PagePhoneBook page = (PanePage.PagePhoneBook) PanePage.pages.get(PanePage.PageType.PhoneBook);
		TestSupport.onEdt(() -> {
			page.phoneBook.initPhoneBookEmpty(0);
			// 200 entries keep the write running long enough to abort it once progress reaches 3.
			for (int ii = 0; ii < 200; ii++)
				page.phoneBook.addEntry("Entry " + ii, String.valueOf(1000 + ii), "", "", "");
			TestSupport.button(page.panel, "Write to handset").doClick();
		});
		TestSupport.waitFor(() -> HandsetManagementTool.abortButton.isEnabled(), 5000);
		TestSupport.waitFor(() -> HandsetManagementTool.getStatusProgress() >= 3, 20000);
		TestSupport.onEdt(() -> HandsetManagementTool.abortButton.doClick());
		TestSupport.waitFor(() -> PanePage.mainWorker.isFree(), 5000);
		assertFalse(ComSettings.serialPort.isOpened());
		assertFalse(HandsetManagementTool.abortButton.isEnabled());

		Harness.runTask(page.panel, "Read from handset");
		// Only part of the book reaches the handset: at least the 3 entries written before the
		// abort, and fewer than all 200.
		assertTrue(page.phoneBook.size() >= 3 && page.phoneBook.size() < 200, "written before the abort: " + page.phoneBook.size());
	}

	@Test
	void helpShowsItsText()
	{
		String help = TestSupport.text(PanePage.pages.get(PanePage.PageType.Help).panel);
		assertTrue(help.contains("press Test"));
		assertTrue(help.contains(HandsetManagementTool.supportedHandsets));
		assertTrue(help.contains("error code"));
	}
}

package fenralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.security.Permission;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs A1-A6 and A13: the main window, comport panel, menus, error dialog, Device info and Help. */
class HandsetManagementToolTest
{
	@BeforeAll
	static void start() throws Exception
	{
		Harness.start();
	}

	private static JFrame frame(String titleStart)
	{
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && frame.getTitle().startsWith(titleStart))
				return (JFrame) frame;
		return null;
	}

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
		JTabbedPane tabs = (JTabbedPane) HandsetManagementTool.mainPanel.getComponent(1);
		assertEquals(PanePage.PageType.values().length, tabs.getTabCount());
		for (PanePage.PageType type : PanePage.PageType.values())
			assertEquals(PanePage.PageTypeName.getName(type), tabs.getTitleAt(type.ordinal()));
		assertFalse(HandsetManagementTool.abortButton.isEnabled());
	}

	@Test
	void comportTestDetectsTheHandsetAndReleaseFreesThePort() throws Exception
	{
		assertTrue(Harness.dialogAfter(() -> Harness.button(HandsetManagementTool.mainPanel, "Test").doClick())
				.contains("Comport OK.\nDetected handset: 7742"));
		assertFalse(ComSettings.serialPort.isOpened());

		Harness.onEdt(() -> ComSettings.openComport());
		assertTrue(Harness.button(HandsetManagementTool.mainPanel, "Release").isEnabled());
		Harness.onEdt(() -> Harness.button(HandsetManagementTool.mainPanel, "Release").doClick());
		assertFalse(ComSettings.serialPort.isOpened());
		assertTrue(Harness.button(HandsetManagementTool.mainPanel, "Test").isEnabled());
	}

	@Test
	void errorDialogLinkOpensTheTroubleshootingText() throws Exception
	{
		Harness.selectPort(Harness.SILENT_PORT);
		Harness.followErrorLinks = true;
		try
		{
			int before = Harness.dialogs.size();
			Harness.onEdt(() -> {}); // let the Refresh settle
			javax.swing.SwingUtilities.invokeLater(() -> Harness.button(HandsetManagementTool.mainPanel, "Test").doClick());
			Harness.waitFor(() -> Harness.dialogs.size() >= before + 2, 20000);
			assertTrue(Harness.dialogs.get(before).contains("Unable to detect connected handset."));
			assertTrue(Harness.dialogs.get(before + 1).contains("Error code: 0203"));
			assertTrue(Harness.dialogs.get(before + 1).contains("Troubleshooting:"));
		}
		finally
		{
			Harness.followErrorLinks = false;
			Harness.waitFor(() -> frame("Welviro") != null && !ComSettings.serialPort.isOpened(), 5000);
			Harness.selectPort(Harness.HANDSET_PORT);
		}
	}

	@Test
	void menusShowComportDriverAndAboutAndExitEnds() throws Exception
	{
		Harness.onEdt(() -> menuItem("Help", "Comport driver").doClick());
		assertNotNull(frame("Comport driver"));
		Harness.onEdt(() -> menuItem("Help", "About").doClick());
		String about = Harness.text(frame("About").getContentPane());
		Package tool = HandsetManagementTool.class.getPackage();
		assertTrue(about.contains("Name:") && about.contains(tool.getSpecificationTitle() + "\n"), about);
		assertTrue(about.contains(tool.getSpecificationVersion() + "\n" + tool.getImplementationVersion() + "\n"), about);

		@SuppressWarnings("removal")
		SecurityManager noExit = new SecurityManager()
		{
			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {}
		};
		String[] exit = new String[1];
		System.setSecurityManager(noExit);
		try
		{
			Harness.onEdt(() -> {
				try { menuItem("File", "Exit").doClick(); }
				catch (SecurityException e) { exit[0] = e.getMessage(); }
			});
		}
		finally
		{
			System.setSecurityManager(null);
		}
		assertEquals("exit 0", exit[0]);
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
		assertFalse(ComSettings.serialPort.isOpened());
	}

	@Test
	void helpShowsItsText()
	{
		String help = Harness.text(PanePage.pages.get(PanePage.PageType.Help).panel);
		assertTrue(help.contains("press Test"));
		assertTrue(help.contains(HandsetManagementTool.supportedHandsets));
		assertTrue(help.contains("error code"));
	}
}

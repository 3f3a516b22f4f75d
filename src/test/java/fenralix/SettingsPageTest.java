/*
 * Drives the Settings tab of the main window's page: it changes settings on the Swing thread,
 * writes them, resets them with Default and reads them back. It compares three settings groups
 * snapshotted through Debug. A second device started as model 7202 checks that controls for
 * features that model lacks are greyed out. That device is used only inside a try block that
 * always switches back to the main handset port.
 */
package fenralix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TestSupport;

/** The Settings tab, through the page as the main window builds it. */
class SettingsPageTest
{
	/**
	 * Link of the second device; socat creates it in start, and it stores nothing until written.
	 */
	private static final String HANDSET_7202_PORT = "/dev/ttyUSB19";
	private static PanePage.Page page;

	@BeforeAll
	static void start() throws Exception
	{
		Harness.start();
		TestSupport.standIn(HANDSET_7202_PORT, "--model=7202");
		page = PanePage.pages.get(PanePage.PageType.Settings);
	}

	private static Object[][] shown()
	{
		// Snapshot of three groups as shown, compared with deepEquals and assertArrayEquals.
		return new Object[][] {Debug.getSettingsSoundAndFeedback(), Debug.getSettingsFunctionality(), Debug.getSettingsLongKey()};
	}

	@Test
	void changedSettingsWrittenComeBackAfterDefaultAndRead() throws Exception
	{
		TestSupport.onEdt(() -> {
			Settings.RingingVolume.setIndex(6);
			Settings.Headset.setAmplification(5);
			Settings.SilentMode.setValues(true, true, false, true);
			Settings.Language.setIndex(1);
			Settings.AutoAnswer.setON(true);
			Settings.OutOfRange.setNotification(0);
			Settings.AlarmKey.setSetting(1);
			Settings.AlarmKey.setLoudspeaker(true);
			Settings.Backlight.setDelay(2);
			Settings.LongKey.setSendMSF(3);
			Settings.LongKey.setPushToTalk(5, true);
		});
		Object[][] written = shown();
		assertEquals(List.of(), Harness.runTask(page.panel, "Write to handset"));
		TestSupport.onEdt(() -> TestSupport.button(page.panel, "Default").doClick());
		// Default must change at least one shown value, or the read-back check below would pass
		// without reading anything.
		assertFalse(Arrays.deepEquals(written, shown()));
		assertEquals(List.of(), Harness.runTask(page.panel, "Read from handset"));
		assertArrayEquals(written, shown());
		assertEquals(5, Settings.Headset.getAmplification());
	}

	@Test
	void readAndDefaultGreyOutWhatTheModelLacksAndReadKeepsGroupsItNeverStored() throws Exception
	{
		Harness.selectPort(HANDSET_7202_PORT);
		try
		{
			// Set before the read: the 7202 device answers each settings request with empty data,
			// and the shown ringing volume must stay 5.
			TestSupport.onEdt(() -> Settings.RingingVolume.setIndex(5));
			assertEquals(List.of(), Harness.runTask(page.panel, "Read from handset"));
			assertEquals(Handsets.Model.PP7_7202, Handsets.getSelectedHandset());
			assertEquals(5, Settings.RingingVolume.getIndex());
			assertFalse(Settings.Vibrator.onCheckBox.isEnabled());
			assertFalse(Settings.SilentMode.vibratorCheckBox.isEnabled());
			assertFalse(Settings.Headset.alertCheckBox.isEnabled());
			assertFalse(Settings.AutoAnswer.loudspeakerCheckBox.isEnabled());
			assertTrue(Settings.AlarmKey.settingComboBox.isEnabled());
			TestSupport.onEdt(() -> TestSupport.button(page.panel, "Default").doClick());
			assertFalse(Settings.Headset.alertCheckBox.isEnabled() || Settings.Headset.amplificationComboBox.isEnabled()
					|| Settings.AutoAnswer.whenHeadsetCheckBox.isEnabled() || Settings.AutoAnswer.loudspeakerCheckBox.isEnabled());
		}
		finally
		{
			// Always returns to the main handset so the other tests keep talking to it; the read
			// below then re-enables controls that the 7202 model greyed out.
			Harness.selectPort(Harness.HANDSET_PORT);
		}
		Harness.runTask(page.panel, "Read from handset");
		assertTrue(Settings.Vibrator.onCheckBox.isEnabled());
		assertTrue(Settings.Headset.alertCheckBox.isEnabled());
	}
}

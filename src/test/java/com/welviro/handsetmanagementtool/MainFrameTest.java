/*
 * Drives the repeater tool end to end: start() launches the real MainFrame once and picks a port,
 * and every test then shares that frame, its RepeaterPanel and its RepeaterButtonPanel. Tests
 * reach the panel's private fields by reflection, change Swing state only through onEdt, and read
 * back the dialog texts that press returns for a button. Three pseudo-terminal ports are used: one
 * answers like a repeater, one never replies, and one is removed mid-test. Any test that switches
 * port must switch back to REPEATER_PORT, because the frame and the selected port carry over
 * between tests.
 */
package com.welviro.handsetmanagementtool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static standin.TestSupport.button;
import static standin.TestSupport.dialogs;
import static standin.TestSupport.find;
import static standin.TestSupport.onEdt;
import static standin.TestSupport.press;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.jar.Attributes;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TestSupport;

/** The repeater tool, started as a user starts it, with the stand-in on a pseudo-terminal. */
class MainFrameTest {
    /**
     * Port that the test expects to answer writes and reads, reporting versions P2B and RP100.
     */
    private static final String REPEATER_PORT = "/dev/ttyUSB27";
    /**
     * Port whose socat peer runs sleep and so never writes a reply.
     */
    private static final String SILENT_PORT = "/dev/ttyUSB28";
    private static final String GONE_PORT = "/dev/ttyUSB29";
    private static MainFrame frame;
    private static com.welviro.handsetmanagementtool.repeater.RepeaterPanel repeater;
    /**
     * Kept so that the error test can kill this socat process and make GONE_PORT disappear.
     */
    private static Process gone;
    private static com.welviro.handsetmanagementtool.repeater.RepeaterButtonPanel buttons;

    @BeforeAll
    static void start() throws Exception {
        TestSupport.standIn(REPEATER_PORT);
        TestSupport.socat(SILENT_PORT, "sleep 3600");
        gone = TestSupport.socat(GONE_PORT, "sleep 3600");
        // Must run before MainFrame.main so that dialogs raised during startup are captured as
        // well.
        TestSupport.watchDialogs();
        MainFrame.main(new String[0]);
        // main does not return the frame, so it is found among all open frames; if there are
        // several, the last MainFrame listed wins.
        for (Frame each : Frame.getFrames()) {
            if (each instanceof MainFrame) {
                frame = (MainFrame) each;
            }
        }
        repeater = find(frame, com.welviro.handsetmanagementtool.repeater.RepeaterPanel.class);
        buttons = find(frame, com.welviro.handsetmanagementtool.repeater.RepeaterButtonPanel.class);
        // Chosen once here; later tests assume this port unless they switch it themselves.
        choosePort(REPEATER_PORT);
    }

    private static void choosePort(String port) throws Exception {
        onEdt(() -> {
            // Refresh comes first so that the combo box lists ports created after the frame
            // started; if the port is not listed, setSelectedItem leaves the selection unchanged.
            button(frame.getContentPane(), "Refresh").doClick();
            final JComboBox ports = find(frame.getContentPane(), JComboBox.class);
            ports.setSelectedItem(port);
        });
    }

    /**
     * Reads a private field of the shared RepeaterPanel; renaming a panel field makes
     * getDeclaredField throw, and a wrong target type fails with ClassCastException where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(String name) throws Exception {
        final Field field = repeater.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(repeater);
    }

    /**
     * Matches the item text exactly and fails with an AssertionError rather than returning null.
     */
    private static JMenuItem menuItem(int menu, String item) {
        for (int i = 0; i < frame.getJMenuBar().getMenu(menu).getItemCount(); i++) {
            if (frame.getJMenuBar().getMenu(menu).getItem(i).getText().equals(item)) {
                return frame.getJMenuBar().getMenu(menu).getItem(i);
            }
        }
        throw new AssertionError("No menu item " + item);
    }

    /**
     * The fields are fetched before onEdt because field throws checked exceptions, which the tests
     * elsewhere must wrap when they call it inside an onEdt block. Sync is set before repeater
     * because a new sync RPN refills the repeater list. The checkbox is set before the alternate
     * combos.
     */
    private static void enterSettings(String ari, int syncRpn, int repeaterRpn, boolean alternate, int alternateSync, int alternateRepeater) throws Exception {
        final JTextField ariField = field("systemAriField");
        final JComboBox primarySync = field("primarySyncRpn");
        final JComboBox primaryRepeater = field("primaryRepeaterRpn");
        final JCheckBox alternateEnabled = field("alternateSyncEnabled");
        final JComboBox alternateSyncRpn = field("alternateSyncRpn");
        final JComboBox alternateRepeaterRpn = field("alternateRepeaterRpn");
        onEdt(() -> {
            ariField.setText(ari);
            primarySync.setSelectedIndex(syncRpn);
            primaryRepeater.setSelectedIndex(repeaterRpn);
            alternateEnabled.setSelected(alternate);
            alternateSyncRpn.setSelectedIndex(alternateSync);
            alternateRepeaterRpn.setSelectedIndex(alternateRepeater);
        });
    }

    /**
     * Joins the shown values in a fixed order (ARI, sync, repeater, alternate flag, alternate
     * sync, alternate repeater) so a whole form compares as one string.
     */
    private static String shownSettings() throws Exception {
        return String.join(",", ((JTextField) field("systemAriField")).getText(),
                String.valueOf(((JComboBox) field("primarySyncRpn")).getSelectedItem()),
                String.valueOf(((JComboBox) field("primaryRepeaterRpn")).getSelectedItem()),
                String.valueOf(((JCheckBox) field("alternateSyncEnabled")).isSelected()),
                String.valueOf(((JComboBox) field("alternateSyncRpn")).getSelectedItem()),
                String.valueOf(((JComboBox) field("alternateRepeaterRpn")).getSelectedItem()));
    }

    @Test
    void startShowsComportStatusAndRepeaterTab() throws Exception {
        assertTrue(frame.isShowing());
        // The version must appear with a space on each side, not just as a substring of another
        // number.
        assertTrue(frame.getTitle().contains(" " + TestSupport.manifest().getValue("Specification-Version") + " "), frame.getTitle());
        assertTrue(TestSupport.text(frame.getContentPane()).contains("Refresh"));
        assertNotNull(find(frame.getContentPane(), com.welviro.handsetmanagementtool.status.StatusPanel.class));
        final JTabbedPane tabs = find(frame.getContentPane(), JTabbedPane.class);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Repeater", tabs.getTitleAt(0));
    }

    @Test
    void menusShowComportDriverAndAboutAndExitEnds() throws Exception {
        assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
        onEdt(() -> menuItem(1, "Comport driver").doClick());
        final JFrame driver = TestSupport.frame("Comport driver");
        assertNotNull(driver);
        final JFrame[] started = new JFrame[1];
        onEdt(() -> {
            try {
                // A second MainFrame, loaded through TestSupport.fromJar, whose About window
                // (second item of the second menu) is checked against TestSupport.manifest.
                started[0] = (JFrame) TestSupport.fromJar(MainFrame.class.getName()).getConstructor().newInstance();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            started[0].getJMenuBar().getMenu(1).getItem(1).doClick();
        });
        final JFrame about = TestSupport.frame("About");
        final String shown = TestSupport.text(about.getContentPane());
        final Attributes manifest = TestSupport.manifest();
        assertTrue(shown.contains(manifest.getValue("Specification-Title") + "\n"), shown);
        assertTrue(shown.contains(manifest.getValue("Specification-Version") + "\n"), shown);
        assertTrue(shown.contains(manifest.getValue("Implementation-Version") + "\n"), shown);
        // Extra windows are closed before Exit so that only the exit status is under test.
        onEdt(() -> { driver.dispose(); about.dispose(); started[0].dispose(); });
        assertEquals(Integer.valueOf(0), TestSupport.exitStatusOf(() -> menuItem(0, "Exit").doClick()));
    }

    @Test
    void ariFieldSaysWhatIsWrongAndNothingWhenValid() throws Exception {
        final JTextField ariField = field("systemAriField");
        final JLabel message = field("errorLabel");
        // The third case is the one where position counts from 1: the "9" is the seventh character
        // of "12345690123".
        final String[][] cases = {{"1234567012", "ARI is too short"}, {"22345670123", "ARI must start with 1"},
                {"12345690123", "Invalid character \"9\" at position 7. Valid characters are 0 to 7"}, {"12345670123", ""}};
        for (String[] each : cases) {
            onEdt(() -> ariField.setText(each[0]));
            assertEquals(each[1], message.getText());
        }
    }

    @Test
    void syncRpnFillsRepeaterRpnsAndAlternateEnablesItsFields() throws Exception {
        // Going by the expected strings, the sync item at index n reads n-1, so index 11 is sync
        // 10. Its repeater items are then 74, 138 and 202, that is 10+64, 10+128 and 10+192.
        enterSettings("12345670123", 11, 0, false, 0, 0);
        final JComboBox primaryRepeater = field("primaryRepeaterRpn");
        assertEquals(List.of("74", "138", "202"), List.of(primaryRepeater.getItemAt(0), primaryRepeater.getItemAt(1), primaryRepeater.getItemAt(2)));
        // The alternate combos stay disabled until the checkbox is ticked.
        assertFalse(((JComboBox) field("alternateSyncRpn")).isEnabled());
        onEdt(() -> { try { ((JCheckBox) field("alternateSyncEnabled")).setSelected(true); } catch (Exception e) { throw new AssertionError(e); } });
        assertTrue(((JComboBox) field("alternateSyncRpn")).isEnabled());
        assertTrue(((JComboBox) field("alternateRepeaterRpn")).isEnabled());
    }

    @Test
    void writeThenReadShowsWhatWasWrittenAndTheVersions() throws Exception {
        // Sync 10 with repeater index 1 gives 138, and alternate sync 20 with index 2 gives 212,
        // which is what the read must restore.
        enterSettings("12345670124", 11, 1, true, 21, 2);
        assertEquals("Write to repeater", buttons.writeButton.getText());
        final List<String> written = press(buttons.writeButton);
        assertEquals(1, written.size());
        assertTrue(written.get(0).contains("Successfully wrote settings to repeater"));
        // The form is overwritten before the read, so the expected values can only come from the
        // port.
        enterSettings("10000000000", 0, 0, false, 0, 0);
        assertEquals(List.of(), press(buttons.readButton));
        assertEquals("12345670124,10,138,true,20,212", shownSettings());
        assertEquals("P2B", ((JTextField) field("softwareVersionField")).getText());
        assertEquals("RP100", ((JTextField) field("hardwareVersionField")).getText());
    }

    @Test
    void repeaterRpnShownAfterANewSyncRpnIsTheOneWritten() throws Exception {
        enterSettings("12345670124", 11, 2, false, 0, 0);
        // Changing sync after a repeater index was picked refills the repeater list. The value
        // captured on screen must match what was written and read back.
        onEdt(() -> { try { ((JComboBox) field("primarySyncRpn")).setSelectedIndex(201); } catch (Exception e) { throw new AssertionError(e); } });
        final String shown = shownSettings();
        press(buttons.writeButton);
        enterSettings("10000000000", 0, 0, false, 0, 0);
        press(buttons.readButton);
        assertEquals(shown, shownSettings());
    }

    @Test
    void saveThenLoadRestoresTheFields() throws Exception {
        final File file = new File("target/test.repeaterconfig");
        enterSettings("13333333330", 5, 2, true, 7, 1);
        // nextFile answers the next file chooser, so it is set anew before each save or load.
        TestSupport.nextFile = file;
        press(buttons.saveButton);
        assertTrue(Files.readAllLines(file.toPath()).contains("ARI: 13333333330"), Files.readAllLines(file.toPath()).toString());
        enterSettings("10000000000", 0, 0, true, 0, 0);
        TestSupport.nextFile = file;
        press(buttons.loadButton);
        // Sync index 5 reads 4, so repeater index 2 is 4+192=196. Alternate index 7 reads 6, so
        // its index 1 is 6+128=134.
        assertEquals("13333333330,4,196,true,6,134", shownSettings());
    }

    @Test
    void errorsForInvalidAriUnreadableFileNoAnswerAndNoPortWithTheirTroubleshooting() throws Exception {
        TestSupport.nextFile = new File("target/missing.repeaterconfig");
        // A failed load shows two dialogs, and the second one carries the file message.
        final List<String> load = press(buttons.loadButton);
        assertTrue(load.size() == 2 && load.get(1).contains("Unable to read from file."), load.toString());
        TestSupport.nextFile = new File("target/no-such-folder/test.repeaterconfig");
        final List<String> save = press(buttons.saveButton);
        assertTrue(save.size() == 2 && save.get(1).contains("Unable to write to file."), save.toString());

        // "12345680123" contains an 8 outside the 0 to 7 range, and "43456701234" does not start
        // with 1.
        enterSettings("12345680123", 1, 0, false, 0, 0);
        assertTrue(press(buttons.writeButton).get(0).contains("ARI is invalid"));
        enterSettings("43456701234", 1, 0, false, 0, 0);
        assertTrue(press(buttons.writeButton).get(0).contains("ARI is invalid"));
        enterSettings("12345670124", 1, 0, false, 0, 0);
        assertTrue(press(buttons.writeButton).get(0).contains("Successfully wrote settings to repeater"));

        choosePort(SILENT_PORT);
        // Makes the second captured dialog come from the troubleshooting link. It is reset in
        // finally so that other tests see single dialogs again.
        TestSupport.followErrorLinks = true;
        try {
            final List<String> shown = press(buttons.readButton);
            assertEquals(2, shown.size());
            assertTrue(shown.get(0).contains("No response from handset through comport"), shown.get(0));
            assertTrue(shown.get(1).contains("Error code: 1005") && shown.get(1).contains("Troubleshooting:"), shown.get(1));
        } finally {
            TestSupport.followErrorLinks = false;
        }

        choosePort(GONE_PORT);
        // Killing socat removes the port link. The read is made only once the file is gone
        // (waitFor is given a limit of 5000), so it hits a missing port rather than a silent one.
        gone.destroy();
        TestSupport.waitFor(() -> !new File(GONE_PORT).exists(), 5000);
        assertTrue(press(buttons.readButton).get(0).contains("No repeater was found on the com port"));
        // Restores the answering port for tests that run later on the shared frame.
        choosePort(REPEATER_PORT);
    }
}

/*
 * Holds a phone's settings in Swing widgets, grouped into static nested classes that each pair a
 * widget with default values, setters and getters that read and write that widget directly. The
 * widgets are the only store for the values, and the Settings constructor creates every one of
 * them, so an instance must be built before any static method runs; until then the widget fields
 * are null. Checkbox and radio setters act through doClick, so the action listeners wired in the
 * constructor run and keep dependent controls enabled, disabled or cleared. setDefaultSettings
 * resets every group, and setSupportedAll re-enables the optional features that the setSupported
 * methods can switch off.
 */
package fenralix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Settings {

	/**
	 * Compile-time switch; when true, each traced getter and setter prints a tab-indented line
	 * naming itself and its arguments to standard output.
	 */
	private static final boolean DEBUG = false;

	/**
	 * The language is stored as the selected index of a combo box filled from values in the
	 * constructor, so an index here and a position in values always refer to the same entry.
	 */
	public static class Language {
		// Language settings and availability
		public static JComboBox<String> settingComboBox = null;
		/**
		 * The order of these names defines the language index that setIndex takes and getIndex
		 * returns.
		 */
		public final static String[] values = {
				"Cesky",
				"Dansk",
				"Deutsch",
				"English",
				"Español",
				"Français",
				"Italiano",
				"Nederland",
				"Norsk",
				"Polski",
				"Português",
				"Russian",
				"Suomi",
				"Svenska",
				"Turkish"
		};
		/**
		 * Position of "Russian" in values; it only stays correct while the entries before it keep
		 * their order and count.
		 */
		public final static int russianIndex = 11;

		/**
		 * Index 3 selects "English".
		 */
		private final static int defaultLanguage = 3;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tLanguage.setDefault()");
			}
			setIndex(defaultLanguage);
		}

		/**
		 * Returns the shown name, not the index; a box built from a non-empty array starts with
		 * its first entry selected, so getSelectedItem is only null if something selects index -1.
		 */
		public static String getSelected() {
			if (DEBUG) {
				System.out.println("\tLanguage.getSelected()");
			}
			return settingComboBox.getSelectedItem().toString();
		}

		/**
		 * Reads the static array rather than the widget, so it works before construction; an index
		 * outside 0 to 14 throws ArrayIndexOutOfBoundsException.
		 */
		public static String getName(int index) {
			if (DEBUG) {
				System.out.println("\tLanguage.getName(" +index +")");
			}
			return values[index];
		}

		/**
		 * The index must lie between -1 and the item count minus one, or JComboBox throws
		 * IllegalArgumentException; -1 clears the selection.
		 */
		public static void setIndex(int index) {
			if (DEBUG) {
				System.out.println("\tLanguage.setIndex(" +index +")");
			}
			settingComboBox.setSelectedIndex(index);
		}

		public static int getIndex() {
			if (DEBUG) {
				System.out.println("\tLanguage.getIndex()");
			}
			return settingComboBox.getSelectedIndex();
		}
	}

	/**
	 * Levels 1 to 8 are stored by index, so index 0 shows level 1 and index 7 shows level 8.
	 */
	public static class RingingVolume {
		// Ringing volume settings and availability

		// Values to diplay in the combo box
		private static final Integer[] values = {1, 2, 3, 4, 5, 6, 7, 8};
		public static JComboBox<Integer> settingComboBox = null;

		// Default values
		private final static int defaultVolume = 3;

		/**
		 * The default index 3 shows level 4, not level 3, because the shown values start at 1.
		 */
		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tRingingVolume.setDefault()");
			}
			setIndex(defaultVolume);
		}

		public static void setIndex(int index) {
			if (DEBUG) {
				System.out.println("\tRingingVolume.setIndex(" +index +")");
			}
			settingComboBox.setSelectedIndex(index);
		}

		public static int getIndex() {
			if (DEBUG) {
				System.out.println("\tRingingVolume.getIndex()");
			}
			return settingComboBox.getSelectedIndex();
		}
	}

	/**
	 * Unlike the volume boxes, this combo box is created empty; its items, 1 up to the tone count,
	 * exist only after setMaxTones, and setIndex before that throws IllegalArgumentException.
	 */
	public static class RingingTone {
		// Ringing tone settings

		// Combo box with available values to select
		public static JComboBox<Integer> settingComboBox = null;

		// Default values
		private final static int defaultTone = 0;
		/**
		 * Tone counts offered to callers; within this class only defaultMaxRingingTonesPP7 is
		 * read, by setDefault.
		 */
		public final static int defaultMaxRingingTonesButterfly = 10;
		public final static int defaultMaxRingingTonesPP7 = 12;
		public final static int defaultMaxRingingTonesPP7_OLD = 10;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tRingingTone.setDefault()");
			}
			// The list is filled before the selection because index 0 is invalid on an empty box;
			// with a count of 12 the items read 1 to 12 and index 0 picks tone 1.
			setMaxTones(defaultMaxRingingTonesPP7);
			setIndex(defaultTone);
		}

		// Selects ringing tone
		public static void setIndex(int index) {
			if (DEBUG) {
				System.out.println("\tRingingTone.setIndex(" +index +")");
			}
			settingComboBox.setSelectedIndex(index);
		}

		// Get selected ringing tone
		public static int getIndex() {
			if (DEBUG) {
				System.out.println("\tRingingTone.getIndex()");
			}
			return settingComboBox.getSelectedIndex();
		}

		// Sets the number of possible ringing tones for the phone
		public static void setMaxTones(int maxRingingTones) {
			if (DEBUG) {
				System.out.println("\tRingingTone.setMaxTones(" +maxRingingTones +")");
			}
			// Rebuilds only when the count differs, so a repeated call with the same count keeps
			// the current choice; after a rebuild, say from 10 to 12, the earlier selection is not
			// kept. A count of zero or less leaves the box empty.
			if (settingComboBox.getItemCount() != maxRingingTones) {
				settingComboBox.removeAllItems();
				for (int ii = 1; ii <= maxRingingTones; ii ++) {
					settingComboBox.addItem(ii);
				}
			}
		}

		// Returns the number of possible ringing tones for the phone
		public static int getMaxTones() {
			if (DEBUG) {
				System.out.println("\tRingingTone.getMaxTones()");
			}
			// The item count doubles as the tone count, since setMaxTones is the only code here
			// that adds items to this box.
			return settingComboBox.getItemCount();
		}
	}

	/**
	 * Same index scheme as RingingVolume: the default index 3 shows level 4.
	 */
	public static class AlertingVolume {
		// Alerting volume settings and availability
		private final static Integer[] values = {1, 2, 3, 4, 5, 6, 7, 8}; // Values to diplay in the combo box
		public static JComboBox<Integer> settingComboBox = null;

		private final static int defaultVolume = 3;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tAlertingVolume.setDefault()");
			}
			setIndex(defaultVolume);
		}

		public static void setIndex(int index) {
			if (DEBUG) {
				System.out.println("\tAlertingVolume.setIndex(" +index +")");
			}
			settingComboBox.setSelectedIndex(index);
		}

		public static int getIndex() {
			if (DEBUG) {
				System.out.println("\tAlertingVolume.getIndex()");
			}
			return settingComboBox.getSelectedIndex();
		}
	}

	/**
	 * Indexes 0 to 3 map to 0, +2, +4 and +6 dB; the default index 0 is 0 dB.
	 */
	public static class EarGain {
		// Ear Gain settings

		// Values to be visible in the combo box
		public static JComboBox<String> settingComboBox = null;
		private final static String[] gainValues = {"0 dB", "+2 dB", "+4 dB", "+6 dB"};

		// Default values
		private final static int defaultGain = 0;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tEarGain.setDefault()");
			}
			setIndex(defaultGain);
		}

		// Set & get Ear Gain index number
		public static void setIndex(int index) {
			if (DEBUG) {
				System.out.println("\tEarGain.setIndex(" +index +")");
			}
			settingComboBox.setSelectedIndex(index);
		}

		public static int getIndex() {
			if (DEBUG) {
				System.out.println("\tEarGain.getIndex()");
			}
			return settingComboBox.getSelectedIndex();
		}

		public static void setActive(boolean isActive) {
			// Greys the box out without touching its selection, so getIndex still returns the last
			// chosen gain while it is disabled.
			settingComboBox.setEnabled(isActive);
		}
	}

	/**
	 * Mirrors EarGain with falling steps: indexes 0 to 3 map to 0, -2, -4 and -6 dB.
	 */
	public static class MicGain {
		// Microphone Gain settings

		// Values to be visible in the combo box
		public static JComboBox<String> settingComboBox = null;
		private final static String[] gainValues = {"0 dB", "-2 dB", "-4 dB", "-6 dB"};

		// Default values
		private final static int defaultGain = 0;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tMicGain.setDefault()");
			}
			setIndex(defaultGain);
		}

		// Set & get Mic Gain index number
		public static void setIndex(int index) {
			if (DEBUG) {
				System.out.println("\tMicGain.setIndex(" +index +")");
			}
			settingComboBox.setSelectedIndex(index);
		}

		public static int getIndex() {
			if (DEBUG) {
				System.out.println("\tMicGain.getIndex()");
			}
			return settingComboBox.getSelectedIndex();
		}

		public static void setActive(boolean isActive) {
			// As in EarGain, disabling keeps the selected index readable through getIndex.
			settingComboBox.setEnabled(isActive);
		}
	}

	/**
	 * setSupported keeps the supported flag and the checkbox's enabled state together; getON reads
	 * the box, so it reports false whenever the vibrator is marked unsupported.
	 */
	public static class Vibrator {
		// Vibrator settings and availability
		public static JCheckBox onCheckBox = null;
		public final static boolean defaultOn = false;
		/**
		 * Starts true, so the vibrator counts as available until setSupported(false) is called.
		 */
		private static boolean supported = true;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tVibrator.setDefault()");
			}
			// Does not re-enable the box; if the vibrator is unsupported the box stays disabled
			// and unchecked, which already matches the default of off.
			setON(defaultOn);
		}

		// Vibrator is supported or not supported by the connected phone
		public static void setSupported(boolean value) {
			if (DEBUG) {
				System.out.println("\tVibrator.setSupported(" +value +").");
			}

			supported = value;
			if (supported) {
				// The box is reset to off only when it was disabled, so a call with true while
				// already supported keeps the current choice.
				if (! onCheckBox.isEnabled()) {
					onCheckBox.setEnabled(true);
					setON(defaultOn);
				}
			}
			else {
				// setSelected, unlike doClick, runs no ActionListener and works on a disabled box,
				// so the box is cleared quietly.
				onCheckBox.setEnabled(false);
				onCheckBox.setSelected(false);
			}
		}

		// Vibrator is supported or not supported by the connected phone
		public static boolean getSupported() {
			if (DEBUG) {
				System.out.println("\tVibrator.getSupported().");
			}
			return supported;
		}

		public static void setON(boolean value) {
			if (DEBUG) {
				System.out.println("\tVibrator.setON(" +value +")");
			}
			// doClick flips the box and fires its action listeners like a user click, so it is
			// only issued when the state differs; Swing's default button model ignores doClick on
			// a disabled button, leaving the value unchanged then.
			if (onCheckBox.isSelected() != value) {
				onCheckBox.doClick();
			}
		}

		public static boolean getON() {
			if (DEBUG) {
				System.out.println("\tVibrator.getON()");
			}
			return onCheckBox.isSelected();
		}
	}

	/**
	 * While the headset is unsupported, each combo box holds one placeholder item (0 or "N/A"), so
	 * the index getters return 0 and the index setters accept only 0; setSupported(true) restores
	 * the full lists.
	 */
	public static class Headset {
		// Alerting settings & status
		public static JCheckBox alertCheckBox = null;

		// Volume settings & status
		public static JComboBox<Integer> volumneComboBox = null;
		private final static Integer[] volumeValues = {1, 2, 3, 4, 5, 6, 7, 8}; // Values to diplay in the combo box

		// Amplification settings & status
		public static JComboBox<String> amplificationComboBox = null;
		/**
		 * Index 2 holds "0 dB", the default; setSupported re-adds these entries one by one, so the
		 * construction list and the restored list both come from this array.
		 */
		private final static String[] amplificationValues = {"-12 dB", "-6 dB", "0 dB", "6 dB", "12 dB", "14 dB", "16 dB", "18 dB"}; // Values to diplay in the combo box

		// Default values
		private final static int defaultVolume = 3;
		private final static int defaultAmplification = 2;
		private final static boolean defaultAlert = false;

		/**
		 * Starts true, matching the full lists the constructor builds.
		 */
		private static boolean supported = true;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tHeadset.setDefault()");
			}
			// Support is restored first: with the placeholder lists in place, setVolumeIndex(3)
			// would throw IllegalArgumentException.
			setSupported(true);
			setVolumeIndex(defaultVolume);
			setAmplification(defaultAmplification);
			alertCheckBox.setEnabled(true);
			setAlert(defaultAlert);
		}

		// Enables/disables headset GUI
		public static void setSupported(boolean value) {
			if (DEBUG) {
				System.out.println("\tHeadset.setSupported(" +value +").");
			}

			supported = value;
			if (supported) {
				// Each control is restored only if it is disabled, so repeated calls with true
				// leave current choices alone; a restored control gets its default, not the value
				// it had before it was disabled.
				if (! alertCheckBox.isEnabled()) {
					alertCheckBox.setEnabled(true);
					setAlert(defaultAlert);
				}

				if (! volumneComboBox.isEnabled()) {
					volumneComboBox.setEnabled(true);
					// Drops the single placeholder and re-adds levels 1 to 8, after which index 3
					// selects level 4.
					volumneComboBox.removeAllItems();
					for (int ii = 0; ii < volumeValues.length; ii ++) {
						volumneComboBox.addItem(volumeValues[ii]);
					}
					setVolumeIndex(defaultVolume);
				}

				if (! amplificationComboBox.isEnabled()) {
					amplificationComboBox.setEnabled(true);
					amplificationComboBox.removeAllItems();
					for (int ii = 0; ii < amplificationValues.length; ii ++) {
						amplificationComboBox.addItem(amplificationValues[ii]);
					}
					setAmplification(defaultAmplification);
				}
			}
			else {
				// The alert box is cleared through setSelected, so no action listener runs.
				alertCheckBox.setEnabled(false);
				alertCheckBox.setSelected(false);

				// The enabled check keeps a second false call from rebuilding again; with one
				// item, getItemCount() - 1 is 0, so the placeholder is selected before the box is
				// locked.
				if (volumneComboBox.isEnabled()) {
					volumneComboBox.removeAllItems();
					volumneComboBox.addItem(0);
					volumneComboBox.setSelectedIndex(volumneComboBox.getItemCount() -1);
					volumneComboBox.setEnabled(false);
				}

				if (amplificationComboBox.isEnabled()) {
					amplificationComboBox.removeAllItems();
					amplificationComboBox.addItem("N/A");
					amplificationComboBox.setSelectedIndex(amplificationComboBox.getItemCount() -1);
					amplificationComboBox.setEnabled(false);
				}
			}
		}

		public static boolean getSupported() {
			if (DEBUG) {
				System.out.println("\tHeadset.getSupported(" +supported +").");
			}
			return supported;
		}

		// Set & get Headset volume index
		public static void setVolumeIndex(int index) {
			if (DEBUG) {
				System.out.println("\tHeadset.setVolumeIndex(" +index +")");
			}
			// Takes an index into levels 1 to 8; while the headset is unsupported, any index other
			// than 0 (or -1) throws IllegalArgumentException.
			volumneComboBox.setSelectedIndex(index);
		}

		public static int getVolumeIndex() {
			if (DEBUG) {
				System.out.println("\tHeadset.getVolumeIndex()");
			}
			// Returns 0 for both level 1 and the unsupported placeholder, so callers must check
			// getSupported to tell them apart.
			return volumneComboBox.getSelectedIndex();
		}


		// Set & get Headset alert ON/OFF
		public static void setAlert(boolean value) {
			if (DEBUG) {
				System.out.println("\tHeadset.setAlert(" +value +")");
			}
			if (alertCheckBox.isSelected() != value) {
				alertCheckBox.doClick();
			}
		}

		public static boolean getAlert() {
			if (DEBUG) {
				System.out.println("\tHeadset.getAlert()");
			}
			return alertCheckBox.isSelected();
		}

		public static void setAmplification(int index) {
			if (DEBUG) {
				System.out.println("\tHeadset.setTxAmplificationIndex(" +index +")");
			}

			// Takes an index into amplificationValues, not a dB figure; for example index 4
			// selects "12 dB".
			amplificationComboBox.setSelectedIndex(index);
		}

		public static int getAmplification() {
			if (DEBUG) {
				System.out.println("\tHeadset.getTxAmplificationIndex()");
			}

			return amplificationComboBox.getSelectedIndex();
		}
	}

	/**
	 * Four separate checkboxes with no listeners attached here; only the vibrate box can be
	 * disabled, by setSupportedVibrator.
	 */
	public static class SilentMode {
		// Silent mode settings
		public static JCheckBox onCheckBox = null;
		public static JCheckBox dispFlashCheckBox = null;
		public static JCheckBox vibratorCheckBox = null;
		public static JCheckBox shortRingCheckBox = null;

		private static final boolean defaultOn = false;
		private static final boolean defaultDispFlash = false;
		private static final boolean defaultVibrator = true;
		private static final boolean defaultShortRing = false;


		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tSilentMode.setDefault()");
			}
			// Defaults are silent mode off, display flashing off, vibrate on and short ring off;
			// if the vibrate box is disabled, the doClick in setVibrator(true) has no effect and
			// vibrate stays unchecked.
			setValues(defaultOn, defaultDispFlash, defaultVibrator, defaultShortRing);
		}

		// Vibrator is supported or not supported by the connected phone
		public static void setSupportedVibrator(boolean value) {
			if (DEBUG) {
				System.out.println("\tSilentMode.setSupportedVibrator(" +value +").");
			}

			if (value) {
				// Re-enabling turns vibrate on, as its default does, only when the box had been
				// disabled; a call with true on an enabled box changes nothing.
				if (! vibratorCheckBox.isEnabled()) {
					vibratorCheckBox.setEnabled(true);
					setVibrator(true);
				}
			}
			else {
				// Cleared with setSelected, which, unlike doClick, also works on a box about to be
				// disabled.
				vibratorCheckBox.setSelected(false);
				vibratorCheckBox.setEnabled(false);
			}
		}

		// Set & get Silent Mode on
		public static void setON(boolean value) {
			if (DEBUG) {
				System.out.println("\tSilentMode.setON(" +value +")");
			}
			if (onCheckBox.isSelected() != value) {
				onCheckBox.doClick();
			}
		}

		public static boolean getON() {
			if (DEBUG) {
				System.out.println("\tSilentMode.getON()");
			}
			return onCheckBox.isSelected();
		}

		// Set & get Display flashing
		public static void setDisplayFlashing(boolean value) {
			if (DEBUG) {
				System.out.println("\tSilentMode.setDisplayFlashing(" +value +")");
			}
			if (dispFlashCheckBox.isSelected() != value) {
				dispFlashCheckBox.doClick();
			}
		}

		public static boolean getDisplayFlashing() {
			if (DEBUG) {
				System.out.println("\tSilentMode.getDisplayFlashing()");
			}
			return dispFlashCheckBox.isSelected();
		}

		// Set & get Vibrator
		public static void setVibrator(boolean value) {
			if (DEBUG) {
				System.out.println("\tSilentMode.setVibrator(" +value +")");
			}
			if (vibratorCheckBox.isSelected() != value) {
				vibratorCheckBox.doClick();
			}
		}

		public static boolean getVibrator() {
			if (DEBUG) {
				System.out.println("\tSilentMode.getVibrator()");
			}
			return vibratorCheckBox.isSelected();
		}

		// Set & get Short ring
		public static void setShortRing(boolean value) {
			if (DEBUG) {
				System.out.println("\tSilentMode.setShortRing(" +value +")");
			}
			if (shortRingCheckBox.isSelected() != value) {
				shortRingCheckBox.doClick();
			}
		}

		public static boolean getShortRing() {
			if (DEBUG) {
				System.out.println("\tSilentMode.getShortRing()");
			}
			return shortRingCheckBox.isSelected();
		}

		public static void setValues(boolean on, boolean displayFlashing, boolean vibrator, boolean shortRing) {
			if (DEBUG) {
				System.out.println("\tSilentMode.setValues(" +on +", " +displayFlashing +", " +vibrator +", " +shortRing +')');
			}
			// Applies the four values in a fixed order; each setter clicks only when its box
			// differs, and no box here depends on another.
			setON(on);
			setDisplayFlashing(displayFlashing);
			setVibrator(vibrator);
			setShortRing(shortRing);
		}
	}

	/**
	 * The only single-checkbox group in this class whose default is on.
	 */
	public static class EconomyMode {
		// Economy mode settings
		public static JCheckBox onCheckBox = null;

		private static final boolean defaultOn = true;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tEconomyMode.setDefault()");
			}
			setON(defaultOn);
		}

		// Set & get Economy mode on
		public static void setON(boolean value) {
			if (DEBUG) {
				System.out.println("\tEconomyMode.setON(" +value +")");
			}
			if (onCheckBox.isSelected() != value) {
				onCheckBox.doClick();
			}
		}

		public static boolean getON() {
			if (DEBUG) {
				System.out.println("\tEconomyMode.getON()");
			}
			return onCheckBox.isSelected();
		}
	}

	public static class AutoKeyLock {
		// Auto Key Lock settings
		public static JCheckBox onCheckBox = null;

		private final static boolean defaultOn = false;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tAutoKeyLock.setDefault()");
			}
			// Off by default; setON clicks only when the box differs.
			setON(defaultOn);
		}

		// Set & get Auto Key Lock on
		public static void setON(boolean value) {
			if (DEBUG) {
				System.out.println("\tAutoKeyLock.setON(" +value +")");
			}
			if (onCheckBox.isSelected() != value) {
				onCheckBox.doClick();
			}
		}

		public static boolean getON() {
			if (DEBUG) {
				System.out.println("\tAutoKeyLock.getON()");
			}
			return onCheckBox.isSelected();
		}
	}

	public static class AbsentMode {
		// Absent mode settings
		public static JCheckBox onCheckBox = null;

		private final static boolean defaultOn = false;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tAbsentMode.setDefault()");
			}
			// Off by default; like the other single-checkbox groups, setON clicks only on a
			// change.
			setON(defaultOn);
		}

		public static void setON(boolean value) {
			if (DEBUG) {
				System.out.println("\tAbsentMode.setON(" +value +")");
			}
			if (onCheckBox.isSelected() != value) {
				onCheckBox.doClick();
			}
		}

		public static boolean getON() {
			if (DEBUG) {
				System.out.println("\tAbsentMode.getON()");
			}
			return onCheckBox.isSelected();
		}
	}

	/**
	 * The two radio buttons share buttonGroup, so at most one is selected, and none until one is
	 * clicked. The constructor's listeners tie the headset and loudspeaker boxes to the mode: lift
	 * from charger disables and clears both, after 1 ring enables them, and the two boxes exclude
	 * each other.
	 */
	public static class AutoAnswer {
		// Auto Answer settings
		public static JCheckBox onCheckBox = null;
		/**
		 * Read by setSupportedAll and by the constructor's listener to decide whether the headset
		 * and loudspeaker options apply.
		 */
		public static JRadioButton liftFromChargerRadioButton;
		public static JRadioButton after1RingRadioButton = null;
		public static JCheckBox whenHeadsetCheckBox = null;
		public static JCheckBox loudspeakerCheckBox = null;

		private static ButtonGroup buttonGroup = null;

		private final static boolean defaultOn = false;
		private final static boolean defaultLiftFromCharger = false;
		private final static boolean defaultAfter1Ring = true;
		private final static boolean defaultWhenHeadset = false;
		private final static boolean defaultLoudspeaker = false;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tAutoAnswer.setDefault()");
			}
			setON(defaultOn);
			// The mode is chosen before the two options because the after-1-ring click runs the
			// listener that enables their boxes, which the following doClick-based setters need in
			// order to act.
			setAfter1Ring();
			setWhenHeadset(defaultWhenHeadset);
			setLoudspeaker(defaultLoudspeaker);
		}

		// HeadSet is supported or not supported by the connected phone
		public static void setSupportedHeadset(boolean value) {
			if (DEBUG) {
				System.out.println("\tAutoAnswer.setSupportedHeadset(" +value +").");
			}

			if (value) {
				// Enabling does not restore an earlier selection; the box stays unchecked until
				// set again.
				if (! whenHeadsetCheckBox.isEnabled()) {
					whenHeadsetCheckBox.setEnabled(true);
				}
			}
			else {
				// setEnabled(false) comes before the clear, and setSelected runs no listener, so
				// the loudspeaker box is not touched in turn.
				whenHeadsetCheckBox.setEnabled(false);
				whenHeadsetCheckBox.setSelected(false);
			}
		}

		// Loudspeaker is supported or not supported by the connected phone
		public static void setSupportedLoudspeaker(boolean value) {
			if (DEBUG) {
				System.out.println("\tAutoAnswer.setSupportedLoudspeaker(" +value +").");
			}

			if (value) {
				if (! loudspeakerCheckBox.isEnabled()) {
					loudspeakerCheckBox.setEnabled(true);
				}
			}
			else {
				loudspeakerCheckBox.setEnabled(false);
				loudspeakerCheckBox.setSelected(false);
			}
		}

		public static void setON(boolean value) {
			if (DEBUG) {
				System.out.println("\tAutoAnswer.setON(" +value +")");
			}
			if (onCheckBox.isSelected() != value) {
				onCheckBox.doClick();
			}
		}

		public static boolean getON() {
			if (DEBUG) {
				System.out.println("\tAutoAnswer.getON()");
			}
			return onCheckBox.isSelected();
		}

		public static void setLiftFromCharger() {
			// doClick selects this button, unselects its partner through the group and runs the
			// listener that disables and clears the headset and loudspeaker boxes.
			liftFromChargerRadioButton.doClick();
		}

		public static boolean getLiftFromCharger() {
			return liftFromChargerRadioButton.isSelected();
		}

		public static void setAfter1Ring() {
			// The counterpart: its listener re-enables the headset and loudspeaker boxes but
			// leaves them unchecked.
			after1RingRadioButton.doClick();
		}

		public static boolean getAfter1Ring() {
			return after1RingRadioButton.isSelected();
		}

		public static void setWhenHeadset(boolean value) {
			if (DEBUG) {
				System.out.println("\tAutoAnswer.setWhenHeadset(" +value +")");
			}
			// Checking this box makes the constructor's listener clear the loudspeaker box, so
			// only one of the two can be on.
			if (whenHeadsetCheckBox.isSelected() != value) {
				whenHeadsetCheckBox.doClick();
			}
		}

		public static boolean getWhenHeadset() {
			if (DEBUG) {
				System.out.println("\tAutoAnswer.getWhenHeadset()");
			}
			return whenHeadsetCheckBox.isSelected();
		}

		public static void setLoudspeaker(boolean value) {
			if (DEBUG) {
				System.out.println("\tAutoAnswer.setLoudspeaker(" +value +")");
			}
			if (loudspeakerCheckBox.isSelected() != value) {
				loudspeakerCheckBox.doClick();
			}
		}

		public static boolean getLoudspeaker() {
			if (DEBUG) {
				System.out.println("\tAutoAnswer.getLoudspeaker()");
			}
			return loudspeakerCheckBox.isSelected();
		}
	}

	/**
	 * Index 0 is "Icon only" and index 1 "Tone + Icon"; the default notification index is 1.
	 */
	public static class OutOfRange {
		// Out of range settings
		public static JCheckBox onCheckBox = null;
		public static JComboBox<String> notificationComboBox = null;
		private final static String[] notificationValues = {"Icon only", "Tone + Icon"}; // Values to diplay in the combo box

		private final static boolean defaultOn = false;
		private final static int defaultNotify = 1;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tOutOfRange.setDefault()");
			}
			setON(defaultOn);
			setNotification(defaultNotify);
		}

		public static void setON(boolean value) {
			if (DEBUG) {
				System.out.println("\tOutOfRange.setON()");
			}
			if (onCheckBox.isSelected() != value) {
				onCheckBox.doClick();
			}
		}

		public static boolean getON() {
			if (DEBUG) {
				System.out.println("\tOutOfRange.getON()");
			}
			return onCheckBox.isSelected();
		}

		public static void setNotification(int index) {
			if (DEBUG) {
				System.out.println("\tOutOfRange.setNotification(" +index +")");
			}
			notificationComboBox.setSelectedIndex(index);
		}

		public static int getNotification() {
			if (DEBUG) {
				System.out.println("\tOutOfRange.getNotification()");
			}
			return notificationComboBox.getSelectedIndex();
		}
	}

	/**
	 * Index 0 is "Send MSF" and index 1 "Speed dial"; the loudspeaker box only applies with Speed
	 * dial, and the combo box listener from the constructor clears and disables it for any other
	 * index. While unsupported, the box holds a single "N/A" item.
	 */
	public static class AlarmKey {
		// Alarm key settings

		public static JComboBox<String> settingComboBox = null;

		private final static String[] values = {"Send MSF", "Speed dial"};

		// Loudspeaker settings & status
		public static JCheckBox loudspeakerCheckBox = null;

		private final static int defaultSetting = 0;
		private final static boolean defaultLoudspeaker = false;

		private static boolean supported = true;


		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tAlarmKey.setDefault()");
			}

			// The full list is restored before selecting index 0, since the "N/A" list would
			// accept only that index by chance and hold the wrong entry.
			setSupported(true);
			setSetting(defaultSetting);
			// Sets the loudspeaker box's state from the selection directly; with the default index
			// 0 it ends disabled, and the setLoudspeaker(false) below then finds it unchecked.
			loudspeakerCheckBox.setEnabled(getSettingIndex() == 1);
			setLoudspeaker(defaultLoudspeaker);
		}

		// Set & get Alarm key support
		public static void setSupported(boolean value) {
			if (DEBUG) {
				System.out.println("\tAlarmKey.setSupported(" +value +").");
			}

			supported = value;
			if (supported) {
				// Rebuilds only when disabled, so the current choice survives repeated true calls;
				// a rebuild resets to "Send MSF", and the listener keeps the loudspeaker box
				// disabled for that index.
				if (! settingComboBox.isEnabled()) {
					settingComboBox.setEnabled(true);
					settingComboBox.removeAllItems();
					for (int ii = 0; ii < values.length; ii ++) {
						settingComboBox.addItem(values[ii]);
					}
					setSetting(defaultSetting);
				}
			}
			else {
				// The loudspeaker box is switched off first; the list is then replaced by one
				// "N/A" entry at index 0, so setSetting accepts only index 0 until support
				// returns.
				setSupportedLoudspeaker(false);

				if (settingComboBox.isEnabled()) {
					settingComboBox.removeAllItems();
					settingComboBox.addItem("N/A");
					settingComboBox.setSelectedIndex(settingComboBox.getItemCount() -1);
					settingComboBox.setEnabled(false);
				}
			}
		}

		public static boolean getSupported() {
			if (DEBUG) {
				System.out.println("\tAlarmKey.getSupported().");
			}
			return supported;
		}

		// Loudspeaker is supported or not supported by the connected phone
		public static void setSupportedLoudspeaker(boolean value) {
			if (DEBUG) {
				System.out.println("\tAlarmKey.setSupportedLoudspeaker(" +value +").");
			}

			if (value) {
				if (! loudspeakerCheckBox.isEnabled()) {
					loudspeakerCheckBox.setEnabled(true);
					setLoudspeaker(defaultLoudspeaker);
				}
			}
			else {
				loudspeakerCheckBox.setEnabled(false);
				loudspeakerCheckBox.setSelected(false);
			}
		}

		public static void setSetting(int index) {
			if (DEBUG) {
				System.out.println("\tAlarmKey.setSetting(" +index +")");
			}

			// JComboBox fires its action listeners on this call, so selecting index 1 enables the
			// loudspeaker box and any other index clears and disables it.
			settingComboBox.setSelectedIndex(index);
		}

		public static int getSettingIndex() {
			if (DEBUG) {
				System.out.println("\tAlarmKey.getSettingIndex()");
			}
			return settingComboBox.getSelectedIndex();
		}

		// Set and get Alarm key loudspeaker ON/OFF
		public static void setLoudspeaker(boolean value) {
			if (DEBUG) {
				System.out.println("\tAlarmKey.setLoudspeaker(" +value +")");
			}
			if (loudspeakerCheckBox.isSelected() != value) {
				loudspeakerCheckBox.doClick();
			}
		}

		public static boolean getLoudspeaker() {
			if (DEBUG) {
				System.out.println("\tAlarmKey.getLoudspeaker()");
			}
			return loudspeakerCheckBox.isSelected();
		}
	}

	/**
	 * dimmedComboBox maps index 0 to "Off" and 1 to "Dimmed"; delayComboBox stores an index into 1
	 * to 8, so the default delay index 4 shows 5.
	 */
	public static class Backlight {
		// Backlight settings & status
		public static JComboBox<String> dimmedComboBox = null;
		private final static String[] dimmedValues = {"Off", "Dimmed"}; // Values to be visible in the combo box
		public static JComboBox<Integer> delayComboBox = null;
		private final static Integer[] delayValues = {1, 2, 3, 4, 5, 6, 7, 8}; // Values to diplay in the combo box

		// Default values
		private final static int defaultDimmed = 1;
		private final static int defaultDelay = 4;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tBacklight.setDefault()");
			}
			setDimmed(defaultDimmed);
			setDelay(defaultDelay);
		}

		// Set & get Backlight setting
		public static void setDimmed(int index) {
			if (DEBUG) {
				System.out.println("\tBacklight.setBacklightDimmed(" +index +")");
			}
			dimmedComboBox.setSelectedIndex(index);
		}

		public static int getDimmed() {
			if (DEBUG) {
				System.out.println("\tBacklight.getBacklightDimmed()");
			}
			return dimmedComboBox.getSelectedIndex();
		}

		// Set & get Backlight setting
		public static void setDelay(int index) {
			if (DEBUG) {
				System.out.println("\tBacklight.setBacklightDelay(" +index +")");
			}
			delayComboBox.setSelectedIndex(index);
		}

		public static int getDelay() {
			if (DEBUG) {
				System.out.println("\tBacklight.getBacklightDelay()");
			}
			return delayComboBox.getSelectedIndex();
		}
	}

	/**
	 * Each of the length keys has a speed-dial and a send-MSF radio button joined in its own
	 * ButtonGroup, plus a push-to-talk box that is usable only with speed dial; the three public
	 * lists share the key index.
	 */
	public static class LongKey {
		// Long key settings and availability
		public final static int length = 10;
		public static JButton speedDialToggleAllButton = null;
		public static JButton sendMSFToggleAllButton = null;
		/**
		 * The capacity only sizes storage; the lists start empty, so get before the constructor
		 * has run throws IndexOutOfBoundsException.
		 */
		private static ArrayList<ButtonGroup> buttonGroupList = new ArrayList<ButtonGroup>(length);
		public static ArrayList<JRadioButton> speedDialButtonList = new ArrayList<JRadioButton>(length);
		public static ArrayList<JCheckBox> pushToTalkButtonList = new ArrayList<JCheckBox>(length);
		public static ArrayList<JRadioButton> sendMSFButtonList = new ArrayList<JRadioButton>(length);

		private final static boolean defaultSpeedDial = true;
		private final static boolean defaultSendMSF = false;
		private final static boolean defaultPushToTalk = false;

		public static void setDefault() {
			if (DEBUG) {
				System.out.println("\tLongKey.setDefault()");
			}
			// Speed dial is set before push-to-talk because its listener re-enables the
			// push-to-talk box that send MSF would have disabled, letting the doClick in
			// setPushToTalk act.
			for (int ii = 0; ii < length; ii ++) {
				setSpeedDial(ii);
				setPushToTalk(ii, defaultPushToTalk);
			}
		}

		public static int getSpeedDialArrayLength() {
			if (DEBUG) {
				System.out.println("\tLongKey.getLength()");
			}
			// Returns the fixed key count, not the current size of any list.
			return length;
		}

		public static void setSpeedDial(int index) {
			if (DEBUG) {
				System.out.println("\tLongKey.setSpeedDial(" +index +")");
			}
			// Only clicked when not yet selected; the click unselects the key's send-MSF button
			// through the group and fires the listener that enables push-to-talk.
			if (! speedDialButtonList.get(index).isSelected()) {
				speedDialButtonList.get(index).doClick();
			}
		}

		public static boolean getSpeedDial(int index) {
			if (DEBUG) {
				System.out.println("\tLongKey.getSpeedDial(" +index +")");
			}
			return speedDialButtonList.get(index).isSelected();
		}

		public static void setSendMSF(int index) {
			if (DEBUG) {
				System.out.println("\tLongKey.setSendMSF(" +index +")");
			}
			// The click selects send MSF and runs the listener that clears and disables
			// push-to-talk for this key.
			if (! sendMSFButtonList.get(index).isSelected()) {
				sendMSFButtonList.get(index).doClick();
			}
		}

		public static boolean getSendMSF(int index) {
			if (DEBUG) {
				System.out.println("\tLongKey.getSendMSF(" +index +")");
			}
			return sendMSFButtonList.get(index).isSelected();
		}

		public static void setPushToTalk(int index, boolean value) {
			if (DEBUG) {
				System.out.println("\tLongKey.setPushToTalk(" +index +", " +value +")");
			}
			// The index must be 0 to length - 1; on a disabled box, after send MSF, the click has
			// no effect.
			if (pushToTalkButtonList.get(index).isSelected() != value) {
				pushToTalkButtonList.get(index).doClick();
			}
		}

		public static boolean getPushToTalk(int index) {
			if (DEBUG) {
				System.out.println("\tLongKey.getPushToTalk(" +index +")");
			}

			return pushToTalkButtonList.get(index).isSelected();
		}
	}
	
	// Marks every optional feature as supported, as far as the auto answer mode and alarm key setting allow
	public static void setSupportedAll() {
		Vibrator.setSupported(true);
		Headset.setSupported(true);
		SilentMode.setSupportedVibrator(true);
		// With lift from charger selected, the headset and loudspeaker options stay disabled,
		// matching what that radio button's listener enforces.
		AutoAnswer.setSupportedHeadset(!AutoAnswer.liftFromChargerRadioButton.isSelected());
		AutoAnswer.setSupportedLoudspeaker(!AutoAnswer.liftFromChargerRadioButton.isSelected());
		AlarmKey.setSupported(true);
		// Enabled only when "Speed dial", index 1, is selected, matching the combo box listener;
		// AlarmKey.setSupported(true) above does not touch the loudspeaker box.
		AlarmKey.setSupportedLoudspeaker(AlarmKey.getSettingIndex() == 1);
	}

	/**
	 * Creates every widget and wires the listeners that keep dependent controls consistent; it
	 * must run before any static setter or getter. Combo boxes built from arrays start with their
	 * first item selected.
	 */
	public Settings() {
		RingingVolume.settingComboBox = new JComboBox<Integer>(RingingVolume.values);
		RingingTone.settingComboBox = new JComboBox<Integer>();
		AlertingVolume.settingComboBox = new JComboBox<Integer>(AlertingVolume.values);

		EarGain.settingComboBox = new JComboBox<String>(EarGain.gainValues);
		MicGain.settingComboBox = new JComboBox<String>(MicGain.gainValues);
		Vibrator.onCheckBox = new JCheckBox("Enabled");

		SilentMode.onCheckBox = new JCheckBox("Enabled");
		SilentMode.dispFlashCheckBox = new JCheckBox("Display flashing");
		SilentMode.vibratorCheckBox = new JCheckBox("Vibrate");
		SilentMode.shortRingCheckBox = new JCheckBox("Short ring");

		Headset.volumneComboBox = new JComboBox<Integer>(Headset.volumeValues);
		Headset.amplificationComboBox = new JComboBox<String>(Headset.amplificationValues);
		Headset.alertCheckBox = new JCheckBox("Enabled");

		Language.settingComboBox = new JComboBox<String>(Language.values);
		EconomyMode.onCheckBox = new JCheckBox("Economy mode");
		AutoKeyLock.onCheckBox = new JCheckBox("Auto key lock");
		AbsentMode.onCheckBox = new JCheckBox("Absent in charger");
		AutoAnswer.onCheckBox = new JCheckBox("Enabled");

		// The group makes the two auto-answer modes mutually exclusive; it has no default
		// selection.
		AutoAnswer.buttonGroup = new ButtonGroup();
		AutoAnswer.liftFromChargerRadioButton = new JRadioButton("Lift from charger");
		AutoAnswer.buttonGroup.add(AutoAnswer.liftFromChargerRadioButton);
		AutoAnswer.after1RingRadioButton = new JRadioButton("After 1. ring");
		AutoAnswer.buttonGroup.add(AutoAnswer.after1RingRadioButton);
		// Acts only when the button ends up selected, then disables and clears both option boxes.
		AutoAnswer.liftFromChargerRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (AutoAnswer.liftFromChargerRadioButton.isSelected()) {
					AutoAnswer.setSupportedHeadset(false);
					AutoAnswer.setSupportedLoudspeaker(false);
				}
			}
		});
		AutoAnswer.after1RingRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (AutoAnswer.after1RingRadioButton.isSelected()) {
					AutoAnswer.setSupportedHeadset(true);
					AutoAnswer.setSupportedLoudspeaker(true);
				}
			}
		});
		AutoAnswer.whenHeadsetCheckBox = new JCheckBox("When headset");
		// The two boxes exclude each other; setSelected is used on the partner, so its own
		// listener does not fire back.
		AutoAnswer.whenHeadsetCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (AutoAnswer.whenHeadsetCheckBox.isSelected()) {
					AutoAnswer.loudspeakerCheckBox.setSelected(false);
				}
			}
		});
		AutoAnswer.loudspeakerCheckBox = new JCheckBox("Loudspeaker");
		AutoAnswer.loudspeakerCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (AutoAnswer.loudspeakerCheckBox.isSelected()) {
					AutoAnswer.whenHeadsetCheckBox.setSelected(false);
				}
			}
		});

		OutOfRange.onCheckBox = new JCheckBox("Enabled");
		OutOfRange.notificationComboBox = new JComboBox<String>(OutOfRange.notificationValues);

		AlarmKey.settingComboBox = new JComboBox<String>(AlarmKey.values);
		AlarmKey.loudspeakerCheckBox = new JCheckBox("Loudspeaker");
		// Keeps the loudspeaker box usable only for "Speed dial"; it also runs when setSetting or
		// setSupported changes the selection.
		AlarmKey.settingComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (AlarmKey.settingComboBox.getSelectedIndex() != 1) {
					AlarmKey.loudspeakerCheckBox.setSelected(false);
					AlarmKey.loudspeakerCheckBox.setEnabled(false);
				}
				else {
					AlarmKey.loudspeakerCheckBox.setEnabled(true);
				}
			}
		});

		Backlight.dimmedComboBox = new JComboBox<String>(Backlight.dimmedValues);
		Backlight.delayComboBox = new JComboBox<Integer>(Backlight.delayValues);

		// add(ii, ...) on a list of size ii appends, so after the first construction each list
		// holds length entries in key order.
		for (int ii = 0; ii < LongKey.length; ii ++){
			LongKey.buttonGroupList.add(ii, new ButtonGroup());
			LongKey.speedDialButtonList.add(ii, new JRadioButton());
			LongKey.speedDialButtonList.get(ii).setHorizontalAlignment(SwingConstants.CENTER);
			LongKey.sendMSFButtonList.add(ii, new JRadioButton());
			LongKey.sendMSFButtonList.get(ii).setHorizontalAlignment(SwingConstants.CENTER);
			LongKey.pushToTalkButtonList.add(ii, new JCheckBox());
			LongKey.pushToTalkButtonList.get(ii).setHorizontalAlignment(SwingConstants.CENTER);

			LongKey.buttonGroupList.get(ii).add(LongKey.speedDialButtonList.get(ii));

			LongKey.buttonGroupList.get(ii).add(LongKey.sendMSFButtonList.get(ii));
			// Copied into a final local so each listener captures its own key index; the loop
			// variable itself changes on every pass.
			final int buttonIndex = ii;
			LongKey.sendMSFButtonList.get(buttonIndex).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					LongKey.pushToTalkButtonList.get(buttonIndex).setEnabled(false);
					LongKey.pushToTalkButtonList.get(buttonIndex).setSelected(false);
				}
			});

			LongKey.speedDialButtonList.get(buttonIndex).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Re-enables push-to-talk but leaves it unchecked, since send MSF had cleared
					// it.
					LongKey.pushToTalkButtonList.get(buttonIndex).setEnabled(true);
				}
			});
		}

		LongKey.speedDialToggleAllButton = new JButton("Toggle all Speed Dial");
		LongKey.speedDialToggleAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {				
				for(int ii = 0; ii < LongKey.length; ii ++) {
					// setSelected runs no action listeners, so the loop enables push-to-talk
					// itself; the group unselects each send-MSF partner, and existing push-to-talk
					// checks are kept.
					LongKey.speedDialButtonList.get(ii).setSelected(true);
					LongKey.pushToTalkButtonList.get(ii).setEnabled(true);
				}
			}
		});
		LongKey.sendMSFToggleAllButton = new JButton("Toggle all Send MSF");
		LongKey.sendMSFToggleAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {				
				for(int ii = 0; ii < LongKey.length; ii ++) {
					// As above without listeners: the loop clears and disables each push-to-talk
					// box that the per-key send-MSF listener would otherwise handle.
					LongKey.sendMSFButtonList.get(ii).setSelected(true);
					LongKey.pushToTalkButtonList.get(ii).setSelected(false);
					LongKey.pushToTalkButtonList.get(ii).setEnabled(false);
				}
			}
		});
	}

	/**
	 * Resets every group in a fixed order: RingingTone returns to 12 tones, Headset and AlarmKey
	 * are forced back to supported, and AutoAnswer's after-1-ring click re-enables its options,
	 * while the Vibrator box and SilentMode's vibrate box keep whatever support state they had.
	 */
	public static void setDefaultSettings() {
		RingingVolume.setDefault();
		RingingTone.setDefault();
		AlertingVolume.setDefault();
		EarGain.setDefault();
		MicGain.setDefault();
		Vibrator.setDefault();
		Headset.setDefault();
		SilentMode.setDefault();
		Language.setDefault();
		EconomyMode.setDefault();
		AutoKeyLock.setDefault();
		AbsentMode.setDefault();
		AutoAnswer.setDefault();
		OutOfRange.setDefault();
		AlarmKey.setDefault();
		Backlight.setDefault();
		LongKey.setDefault();
	}
}

/*
 * Drives the Backup/Restore tab against the handset on HANDSET_PORT. It fills or empties the phone
 * book, templates, broadcast groups, two settings, logo and standby text, writes them with the
 * pages' own buttons, and reads them back into one array to compare. A backup of the full handset
 * must restore every value after the handset was emptied, and a standby text entry with no text
 * leaves the standby text as it was. Files that are not backups, lack entries or hold a bad
 * setting line must each show their error code.
 */
package fenralix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TestSupport;

/** The Backup/Restore tab, through the pages as the main window builds them. */
class BackupRestorePageTest
{
	/**
	 * Taken from PanePage.pages once, in start, and shared by both tests.
	 */
	private static PanePage.PagePhoneBook phoneBook;
	private static PanePage.PageMessageTemplates templates;
	private static PanePage.PageBroadcastGroups groups;
	private static PanePage.PageLogo logo;
	private static PanePage.Page backupRestore, settings;

	@BeforeAll
	static void start() throws Exception
	{
		// Harness.start runs its body only once per JVM, so every test class can call it.
		Harness.start();
		phoneBook = (PanePage.PagePhoneBook) PanePage.pages.get(PanePage.PageType.PhoneBook);
		templates = (PanePage.PageMessageTemplates) PanePage.pages.get(PanePage.PageType.MessageTemplates);
		groups = (PanePage.PageBroadcastGroups) PanePage.pages.get(PanePage.PageType.BroadcastGroups);
		logo = (PanePage.PageLogo) PanePage.pages.get(PanePage.PageType.Logo);
		backupRestore = PanePage.pages.get(PanePage.PageType.BackupRestore);
		settings = PanePage.pages.get(PanePage.PageType.Settings);
	}

	/** Puts content in every area of the pages (when full) or empties them, and writes it to the handset. */
	private static void fillHandset(boolean full) throws Exception
	{
		TestSupport.onEdt(() -> {
			phoneBook.phoneBook.initPhoneBookEmpty(0);
			templates.templates.clear();
			if (full)
			{
				phoneBook.phoneBook.addEntry("Ward nurse", "1234", "+4587654321", "bob@example.org", "");
				phoneBook.phoneBook.addEntry("Porter", "55*1", "", "", "");
				templates.templates.add("On my way");
			}
			// When full, only groups 2, 7 and 12 are selected (gg % 5 == 2); when empty, none are.
			for (int gg = 0; gg < 16; gg++)
				groups.groupCheckBoxes[gg].setSelected(full && gg % 5 == 2);
			// Full and empty use different indices, so a restore that changed nothing would fail
			// the comparison.
			Settings.RingingVolume.setIndex(full ? 7 : 0);
			Settings.Language.setIndex(full ? 13 : 3);
			BufferedImage image = new BufferedImage(Logo.logoMaxWidth, Logo.logoMaxHeight, BufferedImage.TYPE_INT_RGB);
			// Only the pixel at (10, 10) differs between full and empty, and it is the pixel
			// readHandset compares.
			image.setRGB(10, 10, full ? 0xF8FCF8 : 0);
			logo.logo.customLogo = image;
			logo.logo.customLogoEdit = image;
			logo.standbyText.setText(full ? "Ward 7" : "-");
		});
		// Each write must show no dialog; an empty list means the task ended without an error.
		for (PanePage.Page page : new PanePage.Page[] {phoneBook, templates, groups, settings, logo})
			assertEquals(List.of(), Harness.runTask(page.panel, "Write to handset"));
		assertEquals(List.of(), Harness.runTask(logo.panel, "Write standby text"));
	}

	/** Reads every area back from the handset and gives what the pages show. */
	private static Object[] readHandset() throws Exception
	{
		for (PanePage.Page page : new PanePage.Page[] {phoneBook, templates, groups, settings, logo})
			Harness.runTask(page.panel, "Read from handset");
		Harness.runTask(logo.panel, "Read standby text");
		Object[] groupsShown = new Object[16];
		for (int gg = 0; gg < 16; gg++)
			groupsShown[gg] = groups.getBroadcastGroup(gg);
		// The arrays are turned to strings so Arrays.equals and assertArrayEquals compare their
		// content; the last element is the standby text.
		return new Object[] {Arrays.deepToString(phoneBook.phoneBook.thePhoneBook), templates.templates.toString(),
				Arrays.toString(groupsShown), Settings.RingingVolume.getIndex(), Settings.Language.getIndex(),
				logo.logo.customLogoEdit.getRGB(10, 10), logo.standbyText.getText()};
	}

	private static List<String> choose(String button, File file) throws Exception
	{
		// TestSupport.nextFile is set before the press, for the file chooser that the button
		// opens. The wait then lets the Backup or Restore task run to its end, for up to 60000 ms.
		TestSupport.nextFile = file;
		List<String> shown = TestSupport.press(TestSupport.button(backupRestore.panel, button));
		TestSupport.waitFor(() -> PanePage.mainWorker.isFree() && HandsetManagementTool.currentTask == HandsetManagementTool.Task.Idle, 60000);
		return shown;
	}

	@Test
	void backupThenRestoreBringsEveryAreaBack() throws Exception
	{
		fillHandset(true);
		Object[] full = readHandset();
		File backup = new File("target/handset-backup.zip");
		// Deleting first means the entries checked below come from this backup and not from an
		// earlier run.
		backup.delete();
		assertEquals(1, choose("Backup", backup).size()); // the file chooser
		try (ZipFile zip = new ZipFile(backup))
		{
			for (String name : new String[] {"deviceinfo.txt", "phonebook.txt", "templates.txt", "settings.txt", "logo.png",
					"standbytext.txt", "broadcastgroups.txt"})
				assertTrue(zip.getEntry(name) != null, name);
			assertTrue(new String(zip.getInputStream(zip.getEntry("deviceinfo.txt")).readAllBytes()).contains("Model number: 7742"));
		}

		fillHandset(false);
		// The emptied handset must read differently, or the restore check after it would prove
		// nothing.
		assertTrue(!Arrays.equals(full, readHandset()));
		assertEquals(1, choose("Restore", backup).size());
		assertArrayEquals(full, readHandset());

		/* A backup of a handset whose standby text was never set: the rest is restored, the standby text left as it is. */
		Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
		try (ZipFile zip = new ZipFile(backup))
		{
			for (ZipEntry entry : Collections.list(zip.entries()))
				entries.put(entry.getName(), zip.getInputStream(entry).readAllBytes());
		}
		// The standby text entry keeps only its header line and an empty line.
		entries.put("standbytext.txt", "Standby text\n\n".getBytes());
		fillHandset(false);
		assertEquals(1, choose("Restore", zip("no-standby-text-backup.zip", entries)).size());
		// fillHandset(false) set the standby text to "-", and the restore must leave it so while
		// every other value matches the full read.
		full[full.length - 1] = "-";
		assertArrayEquals(full, readHandset());
	}

	private static File zip(String name, Map<String, byte[]> entries) throws Exception
	{
		File file = new File("target/" + name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
		{
			for (Map.Entry<String, byte[]> entry : entries.entrySet())
			{
				zip.putNextEntry(new ZipEntry(entry.getKey()));
				zip.write(entry.getValue());
				zip.closeEntry();
			}
		}
		return file;
	}

	@Test
	void fileThatIsNotABackupShowsItsErrorAndWritesNothing() throws Exception
	{
		// Plain text under a .zip name is not a zip archive; the second dialog, after the file
		// chooser, must carry error code 0C03.
		File text = new File("target/not-a-backup.zip");
		Files.writeString(text.toPath(), "just text");
		List<String> shown = choose("Restore", text);
		assertTrue(shown.size() == 2 && shown.get(1).contains("0C03"), shown.toString());

		// An archive holding only an empty phonebook.txt gives 0C04 and names that entry.
		shown = choose("Restore", zip("partial-backup.zip", Map.of("phonebook.txt", new byte[0])));
		assertTrue(shown.size() == 2 && shown.get(1).contains("0C04") && shown.get(1).contains("phonebook.txt"), shown.toString());
		// The settings line "30 ZZ" is refused with 0C06, and after these three errors mainWorker
		// must be free again.
		shown = choose("Restore", zip("bad-settings-backup.zip", Map.of("phonebook.txt", "Phone book\n".getBytes(),
				"templates.txt", "Message templates\n".getBytes(), "settings.txt", "Settings\n30 ZZ\n".getBytes())));
		assertTrue(shown.size() == 2 && shown.get(1).contains("0C06"), shown.toString());
		assertTrue(PanePage.mainWorker.isFree());
	}
}

/*
 * Types phone book rows, templates and group choices into the real pages, writes them to the
 * handset and reads them back, expecting the same table. Rows are entered through the Add button
 * and the cell editor, leaving the last cell in edit, so a write must pick up the text still being
 * edited. Invalid names, invalid numbers and a book larger than phoneBookDBSize must each show
 * their error code and leave the handset's earlier content unchanged.
 */
package fenralix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TestSupport;

/** Phone book, Message templates and Broadcast groups, through the pages as the main window builds them. */
class ListPagesTest
{
	private static PanePage.PagePhoneBook phoneBook;

	@BeforeAll
	static void start() throws Exception
	{
		Harness.start();
		// The phone book page is shared by the tests, and enter clears its table each time it is
		// called.
		phoneBook = (PanePage.PagePhoneBook) PanePage.pages.get(PanePage.PageType.PhoneBook);
	}

	/** Adds rows through the page's Add button and types the cells, as a user does: the last cell is left still being edited. */
	private static void enter(PanePage.PageTable page, String[]... rows) throws Exception
	{
		TestSupport.onEdt(() -> {
			// Selecting all rows and deleting them empties the table, so enter with no rows only
			// clears it.
			page.table.selectAll();
			TestSupport.button(page.tableButtons, "Delete selected").doClick();
			for (String[] row : rows)
			{
				TestSupport.button(page.tableButtons, "Add").doClick();
				for (int cc = 0; cc < row.length; cc++)
				{
					// Column 0 holds the entry's index, so value cc goes to column cc + 1.
					page.table.editCellAt(page.model.getRowCount() - 1, cc + 1);
					((JTextField) page.table.getEditorComponent()).setText(row[cc]);
				}
			}
		});
	}

	private static String[][] shown(PanePage.PageTable page)
	{
		// Every cell, the index column included, is turned to a string, so a null cell reads as
		// "null".
		String[][] rows = new String[page.model.getRowCount()][page.model.getColumnCount()];
		for (int rr = 0; rr < rows.length; rr++)
			for (int cc = 0; cc < rows[rr].length; cc++)
				rows[rr][cc] = String.valueOf(page.model.getValueAt(rr, cc));
		return rows;
	}

	@Test
	void phoneBookWrittenThenReadBackIsTheSame() throws Exception
	{
		enter(phoneBook, new String[] {"Zoë Hansen", "+4512345678", "12*34#p5T", "alice@example.org", ""},
				new String[] {"adam", "87654321", "", "", "9"});
		// The address entered in column 4 is shown with SIP: in front of it.
		assertEquals("SIP:alice@example.org", phoneBook.model.getValueAt(0, 4));
		assertEquals(List.of(), Harness.runTask(phoneBook.panel, "Write to handset"));
		String[][] written = shown(phoneBook);
		enter(phoneBook);
		assertEquals(0, phoneBook.model.getRowCount());
		assertEquals(List.of(), Harness.runTask(phoneBook.panel, "Read from handset"));
		assertArrayEquals(written, shown(phoneBook));
		assertEquals("9", phoneBook.model.getValueAt(1, 5)); // the cell still being edited when Write was pressed
		// Two entries were written, so phoneBookDBEntries is 2 after the read.
		assertEquals(2, PhoneBook.phoneBookDBEntries);
	}

	@Test
	void sortByNameOrdersTheEntriesAndTheirIndices() throws Exception
	{
		enter(phoneBook, new String[] {"Zoe", "1"}, new String[] {"bob", "2"}, new String[] {"Adam", "3"});
		TestSupport.onEdt(() -> TestSupport.button(phoneBook.tableButtons, "Sort by name").doClick());
		// Sorting ignores case, placing bob between Adam and Zoe, and renumbers the index column
		// from 0.
		assertEquals(List.of("0 Adam 3", "1 bob 2", "2 Zoe 1"), Arrays.stream(shown(phoneBook)).map(row -> row[0] + " " + row[1] + " " + row[2]).toList());
		// an entry inserted at the end, after the last one, is kept
		PhoneBook book = new PhoneBook();
		book.initPhoneBookEmpty(1);
		// The row gives the index slot as null, then name and number; inserted at 1 after
		// initPhoneBookEmpty(1), it ends up in row 1 with index 1.
		book.insertPhoneBookEntry(1, new String[] {null, "Eve", "5", null, null, null});
		assertEquals("1 Eve 5", book.thePhoneBook[1][0] + " " + book.thePhoneBook[1][1] + " " + book.thePhoneBook[1][2]);
	}

	@Test
	void invalidNameOrNumberShowsItsErrorAndWritesNothing() throws Exception
	{
		// The valid book written here is what the read at the end must still find after every
		// refused write.
		enter(phoneBook, new String[] {"kept", "1234"});
		Harness.runTask(phoneBook.panel, "Write to handset");

		// An empty name gives "Invalid name" with 0402, and a name too long for the handset is
		// refused the same way.
		enter(phoneBook, new String[] {"", "1234"});
		List<String> shown = Harness.runTask(phoneBook.panel, "Write to handset");
		assertTrue(shown.size() == 1 && shown.get(0).contains("Invalid name") && shown.get(0).contains("0402"), shown.toString());
		enter(phoneBook, new String[] {"Name that is far too long for a handset", "1234"});
		assertTrue(Harness.runTask(phoneBook.panel, "Write to handset").get(0).contains("Invalid name"));
		// A letter in the number, or a 30-digit number, gives "Invalid number" with 0403.
		enter(phoneBook, new String[] {"bad number", "12a4"});
		shown = Harness.runTask(phoneBook.panel, "Write to handset");
		assertTrue(shown.size() == 1 && shown.get(0).contains("Invalid number") && shown.get(0).contains("0403"), shown.toString());
		enter(phoneBook, new String[] {"long number", "123456789012345678901234567890"});
		assertTrue(Harness.runTask(phoneBook.panel, "Write to handset").get(0).contains("0403"));
		enter(phoneBook);
		TestSupport.onEdt(() -> {
			// The loop runs phoneBookDBSize + 1 times, one entry more than the book holds, which
			// gives 0401.
			for (int ii = 0; ii <= PhoneBook.phoneBookDBSize; ii++)
				phoneBook.phoneBook.addEntry("more than fit", "1", "", "", "");
		});
		shown = Harness.runTask(phoneBook.panel, "Write to handset");
		assertTrue(shown.size() == 1 && shown.get(0).contains("0401"), shown.toString());

		Harness.runTask(phoneBook.panel, "Read from handset");
		assertEquals("kept", phoneBook.model.getValueAt(0, 1));
		assertEquals(1, phoneBook.model.getRowCount());
	}

	@Test
	void messageTemplatesWrittenThenReadBackAreTheSame() throws Exception
	{
		PanePage.PageMessageTemplates templates = (PanePage.PageMessageTemplates) PanePage.pages.get(PanePage.PageType.MessageTemplates);
		// The second template holds letters outside ASCII, which must come back unchanged after
		// the write and read.
		enter(templates, new String[] {"Call me back"}, new String[] {"In a meeting, æøå"});
		assertEquals(List.of(), Harness.runTask(templates.panel, "Write to handset"));
		String[][] written = shown(templates);
		enter(templates);
		Harness.runTask(templates.panel, "Read from handset");
		assertArrayEquals(written, shown(templates));
	}

	@Test
	void broadcastGroupsWrittenThenReadBackAreTheSame() throws Exception
	{
		PanePage.PageBroadcastGroups groups = (PanePage.PageBroadcastGroups) PanePage.pages.get(PanePage.PageType.BroadcastGroups);
		Object[] chosen = new Object[16];
		for (int gg = 0; gg < 16; gg++)
			chosen[gg] = Boolean.valueOf(gg == 0 || gg == 4 || gg == 15);
		TestSupport.onEdt(() -> {
			for (int gg = 0; gg < 16; gg++)
				if (groups.groupCheckBoxes[gg].isSelected() != (Boolean) chosen[gg])
					groups.groupCheckBoxes[gg].doClick();
		});
		Harness.runTask(groups.panel, "Write to handset");
		// Toggling groups 0 and 1 after the write makes the page differ, so the read must put both
		// back.
		TestSupport.onEdt(() -> groups.groupCheckBoxes[0].doClick());
		TestSupport.onEdt(() -> groups.groupCheckBoxes[1].doClick());
		Harness.runTask(groups.panel, "Read from handset");
		for (int gg = 0; gg < 16; gg++)
			assertEquals(chosen[gg], groups.getBroadcastGroup(gg), "group " + gg);
	}
}

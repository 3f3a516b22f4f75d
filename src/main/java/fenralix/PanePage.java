/*
 * Builds one tab of the main window for a PageType and registers its Page in the static pages map,
 * where Backup/Restore later looks up each area, so every area's tab must be built before Backup
 * or Restore runs. Pages that talk to the handset have read and write steps that run on the single
 * mainWorker thread. That thread opens the comport, drives the status line and the Abort button,
 * and closes the port afterwards. Each step sends its requests through request or testCommand,
 * which strip the reply's two leading bytes and turn a failure into null.
 */
package fenralix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.xml.bind.DatatypeConverter;

/**
 * One tab of the main window: builds the page of its type, and runs the page's
 * handset tasks on mainWorker.
 */
public class PanePage
{
	/**
	 * PanePage picks the Page subclass by this value, and PageBackupRestore.AREAS lists the six
	 * types whose data goes into a backup.
	 */
	public static enum PageType { DeviceInfo, PhoneBook, MessageTemplates, BroadcastGroups, Settings, Logo, BackupRestore, Help };

	public static class PageTypeName
	{
		public static String getName(PageType pageType)
		{
			switch (pageType)
			{
				case DeviceInfo:       return "Device info";
				case PhoneBook:        return "Phone book";
				case MessageTemplates: return "Message templates";
				case BroadcastGroups:  return "Broadcast groups";
				case Settings:         return "Settings";
				case Logo:             return "Logo";
				case BackupRestore:    return "Backup/Restore";
				// Help, and any type added later without a case here, gets the name Help.
				default:               return "Help";
			}
		}
	}

	/**
	 * Shared by every page, so only one handset task runs at a time; a start while a task is
	 * running is refused.
	 */
	public static final Worker mainWorker = new Worker();

	/* The pages as the main window built them, for Backup/Restore. */
	static final EnumMap<PageType, Page> pages = new EnumMap<PageType, Page>(PageType.class);

	/**
	 * The tab's title, e.g. "Backup/Restore" for PageType.BackupRestore.
	 */
	public String nameStr;
	private final Page page;

	public PanePage(PageType pageType)
	{
		nameStr = PageTypeName.getName(pageType);
		switch (pageType)
		{
			case DeviceInfo: page = new PageDeviceInfo(); break;
			case PhoneBook:  page = new PagePhoneBook(); break;
			case MessageTemplates: page = new PageMessageTemplates(); break;
			case BroadcastGroups: page = new PageBroadcastGroups(); break;
			case Settings:   page = new PageSettings(); break;
			case Logo:       page = new PageLogo(); break;
			case BackupRestore: page = new PageBackupRestore(); break;
			case Help:       page = new PageHelp(); break;
			// Only reached by a type without a case of its own, which then gets an empty page with
			// no steps.
			default:         page = new Page(); break;
		}
		// Building a second PanePage of the same type replaces the registered page, so
		// Backup/Restore works on the one built last.
		pages.put(pageType, page);
	}

	public JPanel getPagePanel()
	{
		return page.panel;
	}

	/**
	 * Gives the lower-case text after the last dot: "Logo.PNG" gives "png", "a.tar.gz" gives "gz",
	 * and a name with no dot or ending in a dot gives "".
	 */
	public static String getFileExtension(File file)
	{
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return (dot < 0) ? "" : name.substring(dot + 1).toLowerCase();
	}

	/**
	 * Runs one handset task at a time off the Swing thread, with the comport open
	 * and the Abort button enabled.
	 */
	public static class Worker
	{
		/**
		 * Volatile so that isFree, called from the Swing thread, sees the thread that start
		 * stored.
		 */
		private volatile Thread thread;

		public boolean isFree()
		{
			Thread current = thread;
			// The worker is free when no task was ever started or the last one has ended.
			return (current == null) || !current.isAlive();
		}

		public boolean start(final HandsetManagementTool.Task task, final BooleanSupplier steps)
		{
			// A busy worker refuses the task outright and nothing is queued, so a second click
			// during a task does nothing.
			if (!isFree())
				return false;
			thread = new Thread(new Runnable()
			{
				public void run()
				{
					// Runs on the new thread, so the status shows the task for as long as the
					// steps run.
					HandsetManagementTool.setStatus(task);
					HandsetManagementTool.abortButton.setEnabled(true);
					try
					{
						// The steps run only once the comport has opened; their boolean is not
						// used here, and a false from them just ends the steps early.
						if (ComSettings.openComport())
							steps.getAsBoolean();
					}
					finally
					{
						// In finally so that Abort is disabled, the port closed and the status set
						// back to Idle even when the steps throw.
						HandsetManagementTool.abortButton.setEnabled(false);
						ComSettings.closeComport();
						HandsetManagementTool.setStatus(HandsetManagementTool.Task.Idle);
					}
				}
			}, "mainWorker");
			thread.start();
			return true;
		}
	}

	/** A page: its panel and, where it talks to the handset, its read and write steps. */
	static class Page
	{
		/**
		 * addHandsetButtons puts its buttons at NORTH; PageSettings and PageLogo rely on that
		 * panel being component 0 when they add their own buttons to it.
		 */
		final JPanel panel = new JPanel(new BorderLayout());

		/* Steps run on mainWorker with the port open; false stops the task. */
		boolean read() { return true; }
		/**
		 * Default for a page with nothing to read or write: true lets a caller such as writeAll
		 * carry on to the next area.
		 */
		boolean write() { return true; }

		/* Backup/Restore: the page's data as files of a backup, and back; false (after its error) when a file is missing or empty. */
		void backup(Map<String, byte[]> files) {}
		/**
		 * A page that keeps nothing in a backup accepts any backup.
		 */
		boolean restore(Map<String, byte[]> files) { return true; }

		/** The lines of a backup file after its header, or null (after the error) when it is missing or empty. */
		static List<String> restoreLines(Map<String, byte[]> files, String name, int errorCode)
		{
			// Example: "Phone book\nA\tB\n" splits, with -1 keeping empty parts, into ["Phone
			// book", "A\tB", ""]; the header and the one trailing empty part are removed, leaving
			// ["A\tB"].
			byte[] file = files.get(name);
			List<String> lines = (file == null) ? new ArrayList<String>()
					: new ArrayList<String>(Arrays.asList(new String(file, StandardCharsets.UTF_8).split("\n", -1)));
			// A missing file gives no lines and an empty file splits into one empty line, so both
			// fail here; the text of the header itself is not checked.
			if (lines.isEmpty() || lines.get(0).isEmpty())
			{
				MessageDialog.error(errorCode, ErrorCode.Text.RESTORE_UNABLE_FILE + "\nThe file " + name + " is missing or empty.");
				return null;
			}
			lines.remove(0);
			// Only the single empty part after the final newline is dropped, so an empty line
			// written by backupLines, such as an empty standby text, comes back as one empty line.
			if (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty())
				lines.remove(lines.size() - 1);
			return lines;
		}

		static byte[] backupLines(String header, List<String> lines)
		{
			// Every line, the last one too, ends in a newline: header "Logo" with no lines gives
			// "Logo\n", which restoreLines turns back into an empty list. A line that holds a
			// newline itself comes back as several lines.
			return (header + "\n" + String.join("", lines.stream().map(line -> line + "\n").toList())).getBytes(StandardCharsets.UTF_8);
		}

		/* Ends the editing of a table cell, so that what was typed counts. */
		void stopEditing() {}

		static void addButton(JPanel buttons, String text, Runnable action)
		{
			JButton button = new JButton(text);
			button.addActionListener(e -> action.run());
			buttons.add(button);
		}

		void addHandsetButtons(boolean withWrite)
		{
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			// stopEditing runs first so that a table cell still being typed into counts before the
			// steps read the page's data; if the worker is busy, start's false is dropped and
			// nothing happens.
			addButton(buttons, "Read from handset", () -> { stopEditing(); mainWorker.start(HandsetManagementTool.Task.ReadDataFromHandset, this::read); });
			if (withWrite)
				addButton(buttons, "Write to handset", () -> { stopEditing(); mainWorker.start(HandsetManagementTool.Task.WriteDataToHandset, this::write); });
			panel.add(buttons, BorderLayout.NORTH);
		}
	}

	/**
	 * Sends one SerType request and gives the reply's data (after type and status), or null when it failed.
	 * A request that the user chose to skip gives no data.
	 */
	static byte[] request(byte type, byte[] data, int errorCode)
	{
		// A fresh packet is used for each request; the boolean from writeReadComport decides
		// between the reply's data and the null or empty result of reply.
		SerTypePacket packet = new SerTypePacket();
		return reply(packet, packet.writeReadComport(type, data, errorCode));
	}

	/** Sends one test command [TC, data...] on the EEPROM task and gives the reply's data, as request does. */
	static byte[] testCommand(byte[] data, int errorCode)
	{
		SerTypePacket packet = new SerTypePacket(Code.MailPrim.TEST_CMD_req, data);
		// Test commands go to the EEPROM task instead of the packet's default task.
		packet.task = Code.Task.EEPROMTASK;
		return reply(packet, packet.writeReadComport(errorCode));
	}

	private static byte[] reply(SerTypePacket packet, boolean acknowledged)
	{
		// On failure, the empty array for a skipped request lets callers go on, while null makes
		// them stop.
		if (!acknowledged)
			return packet.skip ? new byte[0] : null;
		// The payload begins with the reply's type and status: [type, status, 0x41, 0x42] gives
		// [0x41, 0x42], and a payload of just those two bytes gives an empty array.
		byte[] reply = new byte[Math.max(0, packet.payload.length - 2)];
		System.arraycopy(packet.payload, 2, reply, 0, reply.length);
		return reply;
	}

	/** Device info: read only. */
	static class PageDeviceInfo extends Page
	{
		/**
		 * Only read fills these fields; setEditable(false) below keeps the user from changing
		 * them.
		 */
		final JTextField productName = new JTextField(20), modelNumber = new JTextField(20), ipei = new JTextField(20),
				hwPcs = new JTextField(20), swPartNumber = new JTextField(20), swPcs = new JTextField(20),
				productionId = new JTextField(20), series = new JTextField(20);
		final JLabel seriesIcon = new JLabel();

		PageDeviceInfo()
		{
			// false leaves out the Write button, since device info can only be read.
			addHandsetButtons(false);
			JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
			Gui.setPanelBorder(fields, 5, 5, 5, 5, 5, 5, 5, 5, "Device info:");
			String[] labels = {"Product name:", "Model number:", "IPEI:", "Hardware PCS:", "Software part number:",
					"Software PCS:", "Production id:", "Series:"};
			JTextField[] values = {productName, modelNumber, ipei, hwPcs, swPartNumber, swPcs, productionId, series};
			// labels and values are paired by index, so the two arrays must keep the same length
			// and order.
			for (int ii = 0; ii < values.length; ii++)
			{
				values[ii].setEditable(false);
				fields.add(new JLabel(labels[ii]));
				fields.add(values[ii]);
			}
			JPanel center = new JPanel(new BorderLayout());
			Gui.addPanelFirstHorizontal(center, fields);
			JPanel iconPanel = new JPanel();
			iconPanel.add(seriesIcon);
			Gui.addPanelNextHorizontal(center, iconPanel);
			panel.add(center, BorderLayout.CENTER);
		}

		@Override
		boolean read()
		{
			// types, errorCodes and fields are parallel arrays: six requests fill six fields here,
			// swPcs is split from the software reply, and series is derived after the loop.
			byte[] types = {Code.SerType.SER_GET_PRODUCT_NAME, Code.SerType.SER_GET_MODEL_NUMBER, Code.SerType.SER_GET_IPEI,
					Code.SerType.SER_GET_HW_PCS, Code.SerType.SER_GET_SW_PNPCS, Code.SerType.SER_GET_PID};
			int[] errorCodes = {ErrorCode.DeviceInfoError.READ_PRODUCTNAME, ErrorCode.DeviceInfoError.READ_MODELNUMBER,
					ErrorCode.DeviceInfoError.READ_IPEI, ErrorCode.DeviceInfoError.READ_HWPCS,
					ErrorCode.DeviceInfoError.READ_SWPNPCS, ErrorCode.DeviceInfoError.READ_PID};
			JTextField[] fields = {productName, modelNumber, ipei, hwPcs, swPartNumber, productionId};
			for (int ii = 0; ii < types.length; ii++)
			{
				// A false from setStatusProgress ends the read before the next request is sent.
				if (!HandsetManagementTool.setStatusProgress(ii, types.length, "Reading device info..."))
					return false;
				byte[] data = request(types[ii], new byte[0], errorCodes[ii]);
				if (data == null)
					return false;
				// ISO-8859-1 maps each byte to one character, so any reply decodes.
				String value = new String(data, StandardCharsets.ISO_8859_1);
				if (types[ii] == Code.SerType.SER_GET_SW_PNPCS)
				{
					/* Software part number ("1422 5100") followed by its PCS. */
					int split = Math.min(9, value.length());
					// The first nine characters are the part number: the reply "1422 5100 A12"
					// shows "1422 5100" and "A12". A reply of nine characters or fewer is all part
					// number, with an empty PCS.
					swPcs.setText(value.substring(split).trim());
					value = value.substring(0, split);
				}
				// Values are trimmed, so padding spaces and the space between part number and PCS
				// don't show.
				fields[ii].setText(value.trim());
			}
			// The series and its icon follow the part number just read; the first icon of the list
			// is shown at 100 by 100.
			series.setText(Handsets.getHandsetSeriesString(swPartNumber.getText()));
			seriesIcon.setIcon(Gui.createImageIcon(Handsets.getHandsetIconsList(swPartNumber.getText()).get(0), 100, 100));
			// The final progress call reports completion and gives the read's result.
			return HandsetManagementTool.setStatusProgress(types.length, types.length, "Device info read.");
		}

		@Override
		void backup(Map<String, byte[]> files)
		{
			// Written from the fields as shown, which Backup has just filled through read; this
			// page keeps Page's restore, so the file is never read back into the fields.
			files.put("deviceinfo.txt", backupLines("Device info", Arrays.asList("Product name: " + productName.getText(),
					"Model number: " + modelNumber.getText(), "IPEI: " + ipei.getText(), "Hardware PCS: " + hwPcs.getText(),
					"Software part number: " + swPartNumber.getText(), "Software PCS: " + swPcs.getText(),
					"Production id: " + productionId.getText(), "Series: " + series.getText())));
		}
	}

	/** A page around a table whose first column is the index, with buttons of its own under it. */
	static abstract class PageTable extends Page
	{
		/**
		 * Delegates rows, columns and cells to the subclass through the four abstract methods, so
		 * a subclass only has to keep its own data.
		 */
		final AbstractTableModel model = new AbstractTableModel()
		{
			public int getRowCount() { return rows(); }
			public int getColumnCount() { return columns().length; }
			public String getColumnName(int column) { return columns()[column]; }
			// Column 0 is the index and can't be edited; every other column can.
			public boolean isCellEditable(int row, int column) { return column > 0; }
			public Object getValueAt(int row, int column) { return cell(row, column); }
			public void setValueAt(Object value, int row, int column)
			{
				// An edit goes into the subclass's data at once, then the row repaints with
				// whatever setCell may have corrected.
				setCell(row, column, value.toString());
				fireTableRowsUpdated(row, row);
			}
		};
		/**
		 * Set by buildTable, which each subclass calls in its constructor before stopEditing or
		 * any table button can run.
		 */
		JTable table;
		final JPanel tableButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));

		abstract String[] columns();
		abstract int rows();
		abstract Object cell(int row, int column);
		abstract void setCell(int row, int column, String value);

		void buildTable()
		{
			table = new JTable(model);
			// Places the handset buttons above, the table in the middle and the page's own buttons
			// below.
			addHandsetButtons(true);
			panel.add(new JScrollPane(table), BorderLayout.CENTER);
			panel.add(tableButtons, BorderLayout.SOUTH);
		}

		@Override
		void stopEditing()
		{
			// Commits the cell being typed into, so its value reaches setCell before the data is
			// read or the rows change.
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
		}

		void addTableButton(String text, Runnable action)
		{
			// Editing stops before the action, so a half-typed cell is kept; fireTableDataChanged
			// afterwards shows rows that were added, removed or reordered.
			addButton(tableButtons, text, () -> {
				stopEditing();
				action.run();
				model.fireTableDataChanged();
			});
		}
	}

	/** Phone book: a table over a PhoneBook. */
	static class PagePhoneBook extends PageTable
	{
		/**
		 * The kind byte written before each number in an encoded entry.
		 */
		static final byte STANDARD_NUMBER = 0, SIP_NUMBER = 1;
		/**
		 * Read and restore replace the whole book only when they succeed, so a failed one leaves
		 * the shown book unchanged.
		 */
		PhoneBook phoneBook = new PhoneBook();

		PagePhoneBook()
		{
			buildTable();
			addTableButton("Add", () -> {
				int row = phoneBook.addEntry();
				// The new row's name column starts as an empty string.
				phoneBook.thePhoneBook[row][1] = "";
			});
			addTableButton("Delete selected", () -> {
				phoneBook.deleteEntries(table.getSelectedRows());
				phoneBook.initializeIndex();
			});
			addTableButton("Sort by name", () -> {
				phoneBook.sortName();
				phoneBook.initializeIndex();
			});
		}

		String[] columns() { return PhoneBook.columnNames; }
		int rows() { return phoneBook.size(); }
		Object cell(int row, int column) { return phoneBook.thePhoneBook[row][column]; }
		/**
		 * Column 1 is the name; a number column, 2 and up, is passed to
		 * checkAndCorrectNumberFormat once it is stored.
		 */
		void setCell(int row, int column, String value)
		{
			phoneBook.thePhoneBook[row][column] = value;
			if (column >= 2)
				phoneBook.checkAndCorrectNumberFormat(row, column);
		}

		/** [name length, name, then per number: kind, length, digits as BCD or the SIP address]. */
		static byte[] encode(String[] entry) throws UnsupportedEncodingException
		{
			// Trace for name "Ann" with one standard number "123", where d is a digit's BCD: [3,
			// 'A', 'n', 'n', 0, 2, d(1) << 4 | d(2), d(3) << 4 | 0xF]. An empty number gives [0,
			// 0] and "SIP:a@b" gives [1, 3, 'a', '@', 'b'].
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] name = entry[1].getBytes(HandsetManagementTool.currentEncoding);
			// The length is one byte, since write(int) keeps only the low eight bits; validate
			// caps a name at NAME_MAX_SIZE bytes before a write encodes it.
			bytes.write(name.length);
			bytes.write(name, 0, name.length);
			// Columns 2 to NOF_TABLE_COLUMNS - 1 each give one number record, with a null cell
			// treated as an empty number.
			for (int nn = 2; nn < PhoneBook.NOF_TABLE_COLUMNS; nn++)
			{
				String number = (entry[nn] == null) ? "" : entry[nn];
				byte[] data;
				if (number.startsWith("SIP:"))
				{
					bytes.write(SIP_NUMBER);
					// The "SIP:" prefix is dropped here; decode puts it back.
					data = number.substring(4).getBytes(StandardCharsets.ISO_8859_1);
				}
				else
				{
					bytes.write(STANDARD_NUMBER);
					// Two digits per byte, rounded up, so five digits take three bytes.
					data = new byte[(number.length() + 1) / 2];
					for (int cc = 0; cc < number.length(); cc += 2)
					{
						// An odd digit count pads the last low nibble with 0xF, which decode
						// skips.
						byte low = (cc + 1 < number.length()) ? PhoneBook.convCharToBcd(number.charAt(cc + 1)) : 0xF;
						data[cc / 2] = (byte) ((PhoneBook.convCharToBcd(number.charAt(cc)) << 4) | low);
					}
				}
				bytes.write(data.length);
				bytes.write(data, 0, data.length);
			}
			return bytes.toByteArray();
		}

		static String[] decode(byte[] data) throws UnsupportedEncodingException
		{
			String[] entry = new String[PhoneBook.NOF_TABLE_COLUMNS];
			// data[0] is the name's length in bytes, and the numbers start right after the name.
			int pos = 1 + data[0];
			entry[1] = new String(data, 1, data[0], HandsetManagementTool.currentEncoding);
			// Each number needs its kind byte and length byte; once fewer than two bytes remain,
			// the remaining columns stay null.
			for (int nn = 2; nn < PhoneBook.NOF_TABLE_COLUMNS && pos + 1 < data.length; nn++)
			{
				byte kind = data[pos];
				// Read unsigned, so a number can be up to 255 bytes long.
				int length = data[pos + 1] & 0xFF;
				pos += 2;
				if (kind == SIP_NUMBER)
				{
					entry[nn] = "SIP:" + new String(data, pos, length, StandardCharsets.ISO_8859_1);
				}
				else
				{
					StringBuilder number = new StringBuilder();
					for (int cc = pos; cc < pos + length; cc++)
					{
						// The high nibble comes first, as encode wrote it, and 0xF padding is
						// skipped.
						for (int nibble : new int[] {(data[cc] >> 4) & 0xF, data[cc] & 0xF})
							if (nibble != 0xF)
								number.append(PhoneBook.convBcdToChar((byte) nibble));
					}
					entry[nn] = number.toString();
				}
				pos += length;
			}
			return entry;
		}

		/** Shows the error of the first name or number the handset can't take, and says whether all are valid. */
		boolean validate()
		{
			for (String[] entry : phoneBook.thePhoneBook)
			{
				// The name is measured in bytes of the current encoding, the same ones encode
				// sends.
				byte[] name = (entry[1] == null) ? new byte[0] : entry[1].getBytes(Charset.forName(HandsetManagementTool.currentEncoding));
				// Checking stops at the first invalid entry, with its own dialog, before any
				// request is sent.
				if (name.length == 0 || name.length > PhoneBook.NAME_MAX_SIZE)
				{
					MessageDialog.error(ErrorCode.PhoneBookError.VALIDATE_NAME, "Invalid name \"" + entry[1] + "\" in entry " + entry[0]
							+ ".\nA name must have 1 to " + PhoneBook.NAME_MAX_SIZE + " characters.");
					return false;
				}
				for (int nn = 2; nn < PhoneBook.NOF_TABLE_COLUMNS; nn++)
				{
					String number = (entry[nn] == null) ? "" : entry[nn];
					boolean sip = number.startsWith("SIP:");
					// A SIP number's length includes its "SIP:" prefix; only standard numbers are
					// checked for allowed characters.
					if (number.length() > (sip ? PhoneBook.SIP_NUMBER_MAX_SIZE : PhoneBook.EP_NUMBER_MAX_SIZE)
							|| (!sip && !StrFct.strOnlyNumbers(number, PhoneBook.specialCommandChars)))
					{
						MessageDialog.error(ErrorCode.PhoneBookError.VALIDATE_NUMBER, "Invalid number \"" + number + "\" in entry " + entry[0]
								+ ".\nA number may hold up to " + PhoneBook.EP_NUMBER_MAX_SIZE + " of the digits 0 to 9 and + * # p T, or be a SIP address of up to "
								+ PhoneBook.SIP_NUMBER_MAX_SIZE + " characters.");
						return false;
					}
				}
			}
			return true;
		}

		@Override
		void backup(Map<String, byte[]> files)
		{
			List<String> lines = new ArrayList<String>();
			for (String[] entry : phoneBook.thePhoneBook)
			{
				// The index column is dropped; each line holds the name and the numbers separated
				// by tabs, with null written as empty.
				String[] fields = Arrays.copyOfRange(entry, 1, PhoneBook.NOF_TABLE_COLUMNS);
				for (int ff = 0; ff < fields.length; ff++)
					fields[ff] = (fields[ff] == null) ? "" : fields[ff];
				lines.add(String.join("\t", fields));
			}
			files.put("phonebook.txt", backupLines("Phone book", lines));
		}

		@Override
		boolean restore(Map<String, byte[]> files)
		{
			List<String> lines = restoreLines(files, "phonebook.txt", ErrorCode.RestoreError.FILE_READ_PHONEBOOK);
			if (lines == null)
				return false;
			PhoneBook restored = new PhoneBook();
			for (String line : lines)
			{
				// split with -1 keeps empty trailing fields, and copyOf pads a short line with
				// nulls or cuts off extra fields, so each line fills the five values passed to
				// addEntry.
				String[] entry = Arrays.copyOf(line.split("\t", -1), PhoneBook.NOF_TABLE_COLUMNS - 1);
				restored.addEntry(entry[0], entry[1], entry[2], entry[3], entry[4]);
			}
			// The restored book is swapped in only after every line has been added.
			phoneBook = restored;
			model.fireTableDataChanged();
			return true;
		}

		/** Gets the handset's count of entries and its capacity. */
		static boolean readSize()
		{
			// Reply byte 0 is the entry count and byte 1 the capacity, both read unsigned; a
			// shorter reply, such as a skipped request's, gives false without a dialog of its own.
			byte[] size = request(Code.SerType.SER_BOOK_GET_NOF_ENTRIES, new byte[0], ErrorCode.PhoneBookError.READ_SIZE);
			if (size == null || size.length < 2)
				return false;
			PhoneBook.phoneBookDBEntries = size[0] & 0xFF;
			PhoneBook.phoneBookDBSize = size[1] & 0xFF;
			return true;
		}

		@Override
		boolean read()
		{
			// The count from readSize bounds the loop below; read fills a fresh book that replaces
			// the shown one only when every entry has come back.
			if (!readSize())
				return false;
			PhoneBook read = new PhoneBook();
			read.initPhoneBookEmpty(0);
			try
			{
				for (int ii = 0; ii < PhoneBook.phoneBookDBEntries; ii++)
				{
					if (!HandsetManagementTool.setStatusProgress(ii, PhoneBook.phoneBookDBEntries, "Reading phone book..."))
						return false;
					// Each entry is asked for by its 0-based position, sent as one byte.
					byte[] data = request(Code.SerType.SER_BOOK_READ_ENTRY, new byte[] {(byte) ii}, ErrorCode.PhoneBookError.READ_PHONEBOOK);
					if (data == null)
						return false;
					String[] entry = decode(data);
					read.addEntry(entry[1], entry[2], entry[3], entry[4], entry[5]);
				}
			}
			catch (UnsupportedEncodingException | RuntimeException e)
			{
				// A reply that decode can't parse, such as an empty or too short one, throws a
				// runtime exception and is reported as invalid data.
				MessageDialog.error(ErrorCode.PhoneBookError.READ_PHONEBOOK, ErrorCode.Text.INVALID_DATA);
				return false;
			}
			phoneBook = read;
			model.fireTableDataChanged();
			return HandsetManagementTool.setStatusProgress(PhoneBook.phoneBookDBEntries, PhoneBook.phoneBookDBEntries, "Phone book read.");
		}

		@Override
		boolean write()
		{
			// validate runs first, so an invalid table costs no request; readSize then fetches the
			// capacity for the check below.
			if (!validate() || !readSize())
				return false;
			// Checked before the delete, so a book that doesn't fit leaves the handset's entries
			// in place.
			if (phoneBook.size() > PhoneBook.phoneBookDBSize)
			{
				MessageDialog.error(ErrorCode.PhoneBookError.CONTACTS_MAX, "The phone book has " + phoneBook.size()
						+ " entries.\nThe handset can hold " + PhoneBook.phoneBookDBSize + ".");
				return false;
			}
			// The handset's book is emptied and then refilled in table order, so an abort or error
			// after this point leaves only the entries written so far.
			if (request(Code.SerType.SER_BOOK_DELETE_ALL, new byte[0], ErrorCode.PhoneBookError.CONTACTS_DELETE) == null)
				return false;
			try
			{
				for (int ii = 0; ii < phoneBook.size(); ii++)
				{
					if (!HandsetManagementTool.setStatusProgress(ii, phoneBook.size(), "Writing phone book..."))
						return false;
					if (request(Code.SerType.SER_BOOK_WRITE_ENTRY, encode(phoneBook.thePhoneBook[ii]), ErrorCode.PhoneBookError.CONTACTS_ADD) == null)
						return false;
				}
			}
			catch (UnsupportedEncodingException e)
			{
				MessageDialog.error(ErrorCode.InternalError.ENCODING, ErrorCode.Text.INTERNAL_ERROR);
				return false;
			}
			return HandsetManagementTool.setStatusProgress(phoneBook.size(), phoneBook.size(), "Phone book written.");
		}
	}

	/** Message templates: a table of index and text. */
	static class PageMessageTemplates extends PageTable
	{
		/**
		 * One string per row; the index column is the row number.
		 */
		final List<String> templates = new ArrayList<String>();

		PageMessageTemplates()
		{
			buildTable();
			addTableButton("Add", () -> templates.add(""));
			addTableButton("Delete selected", () -> {
				int[] rows = table.getSelectedRows();
				// getSelectedRows is ascending, so rows are removed from the last one back;
				// removing from the front would shift the rows still to be removed.
				for (int rr = rows.length - 1; rr >= 0; rr--)
					templates.remove(rows[rr]);
			});
		}

		String[] columns() { return new String[] {"Index", "Text"}; }
		int rows() { return templates.size(); }
		Object cell(int row, int column) { return (column == 0) ? String.valueOf(row) : templates.get(row); }
		/**
		 * Only column 1 is editable, so the value is always the template's text.
		 */
		void setCell(int row, int column, String value) { templates.set(row, value); }

		@Override
		void backup(Map<String, byte[]> files)
		{
			// One template per line after the header.
			files.put("templates.txt", backupLines("Message templates", templates));
		}

		@Override
		boolean restore(Map<String, byte[]> files)
		{
			List<String> lines = restoreLines(files, "templates.txt", ErrorCode.RestoreError.FILE_READ_MSGTEMP);
			if (lines == null)
				return false;
			// restoreLines has already succeeded, so the old list is only replaced by a readable
			// file.
			templates.clear();
			templates.addAll(lines);
			model.fireTableDataChanged();
			return true;
		}

		@Override
		boolean read()
		{
			// Reply byte 0, read unsigned, is the number of templates in the template box; an
			// empty reply gives false with no dialog of its own.
			byte[] count = request(Code.SerType.SER_MSG_NO_OF_MSGS, new byte[] {Code.MsgBox.MSG_TEMPLATES}, ErrorCode.MessageTemplatesError.READ_MAX_ENTRIES);
			if (count == null || count.length < 1)
				return false;
			List<String> read = new ArrayList<String>();
			for (int ii = 0; ii < (count[0] & 0xFF); ii++)
			{
				if (!HandsetManagementTool.setStatusProgress(ii, count[0] & 0xFF, "Reading message templates..."))
					return false;
				// Each template is asked for by box and 0-based index.
				byte[] text = request(Code.SerType.SER_MSG_READ, new byte[] {Code.MsgBox.MSG_TEMPLATES, (byte) ii}, ErrorCode.MessageTemplatesError.READ);
				if (text == null)
					return false;
				// Decoded in the encoding that followLanguage set for the handset's language.
				read.add(new String(text, Charset.forName(HandsetManagementTool.currentEncoding)));
			}
			// The list is replaced only after every template has been read.
			templates.clear();
			templates.addAll(read);
			model.fireTableDataChanged();
			return HandsetManagementTool.setStatusProgress(read.size(), read.size(), "Message templates read.");
		}

		@Override
		boolean write()
		{
			// The box is emptied and then each template is added in list order, so an abort leaves
			// only those added so far.
			if (request(Code.SerType.SER_MSG_DELETE_TEMPLATES, new byte[] {Code.MsgBox.MSG_TEMPLATES}, ErrorCode.MessageTemplatesError.DELETE_ALL_TEMPLATES) == null)
				return false;
			for (int ii = 0; ii < templates.size(); ii++)
			{
				if (!HandsetManagementTool.setStatusProgress(ii, templates.size(), "Writing message templates..."))
					return false;
				if (request(Code.SerType.SER_MSG_ADD_TEMPLATE, templates.get(ii).getBytes(Charset.forName(HandsetManagementTool.currentEncoding)),
						ErrorCode.MessageTemplatesError.WRITE) == null)
					return false;
			}
			return HandsetManagementTool.setStatusProgress(templates.size(), templates.size(), "Message templates written.");
		}
	}

	/** Broadcast groups: the 16 groups the handset is a member of. */
	static class PageBroadcastGroups extends Page
	{
		/**
		 * Group numbers on the wire and in backups run from 1 to 16; box gg stands for group gg +
		 * 1.
		 */
		static final int NOF_GROUPS = 16;
		final JCheckBox[] groupCheckBoxes = new JCheckBox[NOF_GROUPS];

		PageBroadcastGroups()
		{
			addHandsetButtons(true);
			JPanel groups = new JPanel(new GridLayout(0, 4, 5, 5));
			Gui.setPanelBorder(groups, 5, 5, 5, 5, 5, 5, 5, 5, "Broadcast groups:");
			for (int gg = 0; gg < NOF_GROUPS; gg++)
			{
				groupCheckBoxes[gg] = new JCheckBox("Group " + (gg + 1));
				groups.add(groupCheckBoxes[gg]);
			}
			JPanel center = new JPanel(new BorderLayout());
			Gui.addPanelFirstHorizontal(center, groups);
			panel.add(center, BorderLayout.CENTER);
		}

		/** Group index (0..15) as shown: true when the handset is a member. */
		public Object getBroadcastGroup(int index)
		{
			// The index is 0-based: index 0 is group 1.
			return Boolean.valueOf(groupCheckBoxes[index].isSelected());
		}

		@Override
		void backup(Map<String, byte[]> files)
		{
			List<String> lines = new ArrayList<String>();
			// Only the numbers of checked groups are stored, so groups 1 and 5 give the lines "1"
			// and "5".
			for (int gg = 0; gg < NOF_GROUPS; gg++)
				if (groupCheckBoxes[gg].isSelected())
					lines.add(String.valueOf(gg + 1));
			files.put("broadcastgroups.txt", backupLines("Broadcast groups", lines));
		}

		@Override
		boolean restore(Map<String, byte[]> files)
		{
			List<String> lines = restoreLines(files, "broadcastgroups.txt", ErrorCode.RestoreError.FILE_READ_BROADCASTGROUPS);
			if (lines == null)
				return false;
			// Each box is checked when its number is among the lines; other lines are ignored.
			for (int gg = 0; gg < NOF_GROUPS; gg++)
				groupCheckBoxes[gg].setSelected(lines.contains(String.valueOf(gg + 1)));
			return true;
		}

		@Override
		boolean read()
		{
			if (!HandsetManagementTool.setStatusProgress(0, 1, "Reading broadcast groups..."))
				return false;
			byte[] data = request(Code.SerType.SER_GROUPS_READ_ALL, new byte[0], ErrorCode.BroadcastGroupsError.READ_ALL);
			if (data == null)
				return false;
			// All boxes are cleared first, so a group missing from the reply ends up unchecked.
			for (JCheckBox groupCheckBox : groupCheckBoxes)
				groupCheckBox.setSelected(false);
			for (byte group : data)
			{
				// The reply lists the member group numbers; a value outside 1 to 16 is ignored.
				if (group >= 1 && group <= NOF_GROUPS)
					groupCheckBoxes[group - 1].setSelected(true);
			}
			return HandsetManagementTool.setStatusProgress(1, 1, "Broadcast groups read.");
		}

		@Override
		boolean write()
		{
			// Membership is cleared, then each checked group is added; progress counts all 16
			// groups, checked or not.
			if (request(Code.SerType.SER_GROUPS_DELETE_ALL, new byte[0], ErrorCode.BroadcastGroupsError.DELETE_ALL) == null)
				return false;
			for (int gg = 0; gg < NOF_GROUPS; gg++)
			{
				if (!HandsetManagementTool.setStatusProgress(gg, NOF_GROUPS, "Writing broadcast groups..."))
					return false;
				if (groupCheckBoxes[gg].isSelected()
						&& request(Code.SerType.SER_GROUPS_ADD, new byte[] {(byte) (gg + 1)}, ErrorCode.BroadcastGroupsError.ADD) == null)
					return false;
			}
			return HandsetManagementTool.setStatusProgress(NOF_GROUPS, NOF_GROUPS, "Broadcast groups written.");
		}
	}

	/** Settings: the widgets of Settings, each group read and written through its GET/SET pair. */
	static class PageSettings extends Page
	{
		/** One group of settings: its GET/SET pair, error codes, and its widgets' values as bytes. */
		static class Group
		{
			/**
			 * The GET and SET SerTypes; get also keys the group's line in settings.txt.
			 */
			final byte get, set;
			final int readError, writeError;
			/**
			 * Asked each time a group is read, written, backed up or restored, so it reflects the
			 * last applyFeatures.
			 */
			final BooleanSupplier supported;
			/**
			 * value builds the SET payload from the widgets and show applies a GET reply to them;
			 * both use the same byte order, e.g. [ear, mic] for the gains.
			 */
			final Supplier<byte[]> value;
			final Consumer<byte[]> show;

			Group(byte get, byte set, int readError, int writeError, BooleanSupplier supported, Supplier<byte[]> value, Consumer<byte[]> show)
			{
				this.get = get;
				this.set = set;
				this.readError = readError;
				this.writeError = writeError;
				this.supported = supported;
				this.value = value;
				this.show = show;
			}
		}

		static final BooleanSupplier ALWAYS = () -> true;
		/**
		 * Kept in addGroups order, which is the order of the requests and of the lines in
		 * settings.txt.
		 */
		final List<Group> groups = new ArrayList<Group>();

		static byte bit(boolean value)
		{
			// true gives 1 and false 0; each show treats any non-zero byte as true.
			return (byte) (value ? 1 : 0);
		}

		PageSettings()
		{
			// The instance is not kept; everything below uses Settings' static members.
			new Settings();
			Settings.setDefaultSettings();
			addHandsetButtons(true);
			// Component 0 is the NORTH button panel that addHandsetButtons has just added. Default
			// resets the values, then marks as supported only what the selected handset has.
			addButton((JPanel) panel.getComponent(0), "Default", () -> {
				Settings.setDefaultSettings();
				applyFeatures(Handsets.getSelectedHandset());
			});

			JPanel sound = new JPanel(new GridLayout(0, 2, 5, 2));
			Gui.setPanelBorder(sound, 5, 5, 5, 5, 5, 5, 5, 5, "Sound and feedback:");
			addRow(sound, "Ringing volume:", Settings.RingingVolume.settingComboBox);
			addRow(sound, "Ringing tone:", Settings.RingingTone.settingComboBox);
			addRow(sound, "Alerting volume:", Settings.AlertingVolume.settingComboBox);
			addRow(sound, "Ear gain:", Settings.EarGain.settingComboBox);
			addRow(sound, "Mic gain:", Settings.MicGain.settingComboBox);
			addRow(sound, "Vibrator:", Settings.Vibrator.onCheckBox);
			addRow(sound, "Headset volume:", Settings.Headset.volumneComboBox);
			addRow(sound, "Headset amplification:", Settings.Headset.amplificationComboBox);
			addRow(sound, "Headset alert:", Settings.Headset.alertCheckBox);
			addRow(sound, "Silent mode:", Settings.SilentMode.onCheckBox);
			addRow(sound, "", Settings.SilentMode.dispFlashCheckBox);
			addRow(sound, "", Settings.SilentMode.vibratorCheckBox);
			addRow(sound, "", Settings.SilentMode.shortRingCheckBox);

			JPanel functionality = new JPanel(new GridLayout(0, 2, 5, 2));
			Gui.setPanelBorder(functionality, 5, 5, 5, 5, 5, 5, 5, 5, "Functionality:");
			addRow(functionality, "Language:", Settings.Language.settingComboBox);
			addRow(functionality, "", Settings.EconomyMode.onCheckBox);
			addRow(functionality, "", Settings.AutoKeyLock.onCheckBox);
			addRow(functionality, "", Settings.AbsentMode.onCheckBox);
			addRow(functionality, "Auto answer:", Settings.AutoAnswer.onCheckBox);
			addRow(functionality, "", Settings.AutoAnswer.liftFromChargerRadioButton);
			addRow(functionality, "", Settings.AutoAnswer.after1RingRadioButton);
			addRow(functionality, "", Settings.AutoAnswer.whenHeadsetCheckBox);
			addRow(functionality, "", Settings.AutoAnswer.loudspeakerCheckBox);
			addRow(functionality, "Out of range:", Settings.OutOfRange.onCheckBox);
			addRow(functionality, "Out of range notification:", Settings.OutOfRange.notificationComboBox);
			addRow(functionality, "Alarm key:", Settings.AlarmKey.settingComboBox);
			addRow(functionality, "", Settings.AlarmKey.loudspeakerCheckBox);
			addRow(functionality, "Backlight dimmed:", Settings.Backlight.dimmedComboBox);
			addRow(functionality, "Backlight delay:", Settings.Backlight.delayComboBox);

			JPanel longKeys = new JPanel(new GridLayout(0, 4, 5, 2));
			Gui.setPanelBorder(longKeys, 5, 5, 5, 5, 5, 5, 5, 5, "Long keys:");
			// Four columns: a header row, then for each long key its number and its three buttons,
			// then the two toggle-all buttons.
			for (String header : new String[] {"Key", "Speed dial", "Send MSF", "Push to talk"})
				longKeys.add(new JLabel(header));
			for (int kk = 0; kk < Settings.LongKey.length; kk++)
			{
				longKeys.add(new JLabel(String.valueOf(kk)));
				longKeys.add(Settings.LongKey.speedDialButtonList.get(kk));
				longKeys.add(Settings.LongKey.sendMSFButtonList.get(kk));
				longKeys.add(Settings.LongKey.pushToTalkButtonList.get(kk));
			}
			longKeys.add(Settings.LongKey.speedDialToggleAllButton);
			longKeys.add(Settings.LongKey.sendMSFToggleAllButton);

			JPanel columns = new JPanel(new FlowLayout(FlowLayout.LEFT));
			columns.add(sound);
			columns.add(functionality);
			JPanel keys = new JPanel(new FlowLayout(FlowLayout.LEFT));
			keys.add(longKeys);
			JPanel rows = new JPanel(new BorderLayout());
			rows.add(columns, BorderLayout.NORTH);
			rows.add(keys, BorderLayout.CENTER);
			panel.add(new JScrollPane(rows), BorderLayout.CENTER);
			// The groups are built after the widgets they read and set.
			addGroups();
		}

		private static void addRow(JPanel group, String label, Component widget)
		{
			group.add(new JLabel(label));
			group.add(widget);
		}

		private void addGroups()
		{
			// The payload is the widget's index as one byte, and show takes the reply's first
			// byte.
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_RINGING_VOL, Code.SerType.SER_SETTINGS_SET_RINGING_VOL,
					ErrorCode.SettingsError.READ_RINGVOLUME, ErrorCode.SettingsError.WRITE_RINGVOLUME, ALWAYS,
					() -> new byte[] {(byte) Settings.RingingVolume.getIndex()}, data -> Settings.RingingVolume.setIndex(data[0])));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_RINGING_TONE, Code.SerType.SER_SETTINGS_SET_RINGING_TONE,
					ErrorCode.SettingsError.READ_RINGTONE, ErrorCode.SettingsError.WRITE_RINGTONE, ALWAYS,
					() -> new byte[] {(byte) Settings.RingingTone.getIndex()}, data -> Settings.RingingTone.setIndex(data[0])));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_ALERTING_VOL, Code.SerType.SER_SETTINGS_SET_ALERTING_VOL,
					ErrorCode.SettingsError.READ_ALERTVOLUME, ErrorCode.SettingsError.WRITE_ALERTVOLUME, ALWAYS,
					() -> new byte[] {(byte) Settings.AlertingVolume.getIndex()}, data -> Settings.AlertingVolume.setIndex(data[0])));
			// Ear gain and mic gain share one GET/SET pair, with payload [ear index, mic index].
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_USER_EAR_MIC_OFFSET, Code.SerType.SER_SETTINGS_SET_USER_EAR_MIC_OFFSET,
					ErrorCode.SettingsError.READ_EAR_MIC_GAIN, ErrorCode.SettingsError.WRITE_EAR_MIC_GAIN, ALWAYS,
					() -> new byte[] {(byte) Settings.EarGain.getIndex(), (byte) Settings.MicGain.getIndex()},
					data -> { Settings.EarGain.setIndex(data[0]); Settings.MicGain.setIndex(data[1]); }));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_VIBRATOR, Code.SerType.SER_SETTINGS_SET_VIBRATOR,
					ErrorCode.SettingsError.READ_VIBRATOR, ErrorCode.SettingsError.WRITE_VIBRATOR, Settings.Vibrator::getSupported,
					() -> new byte[] {bit(Settings.Vibrator.getON())}, data -> Settings.Vibrator.setON(data[0] != 0)));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_HEADSET, Code.SerType.SER_SETTINGS_SET_HEADSET,
					ErrorCode.SettingsError.READ_HEADSET, ErrorCode.SettingsError.WRITE_HEADSET, Settings.Headset::getSupported,
					() -> new byte[] {(byte) Settings.Headset.getVolumeIndex(), bit(Settings.Headset.getAlert())},
					data -> { Settings.Headset.setVolumeIndex(data[0]); Settings.Headset.setAlert(data[1] != 0); }));
			// Amplification has its own pair but shares the headset's support check and error
			// codes, so both are skipped together.
			groups.add(new Group(Code.SerType.SER_GET_HS_AMP_STEP, Code.SerType.SER_SET_HS_AMP_STEP,
					ErrorCode.SettingsError.READ_HEADSET, ErrorCode.SettingsError.WRITE_HEADSET, Settings.Headset::getSupported,
					() -> new byte[] {(byte) Settings.Headset.getAmplification()}, data -> Settings.Headset.setAmplification(data[0])));
			// Four flags in order: on, display flashing, vibrator, short ring.
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_SILENT_MODE, Code.SerType.SER_SETTINGS_SET_SILENT_MODE,
					ErrorCode.SettingsError.READ_SILENTMODE, ErrorCode.SettingsError.WRITE_SILENTMODE, ALWAYS,
					() -> new byte[] {bit(Settings.SilentMode.getON()), bit(Settings.SilentMode.getDisplayFlashing()),
							bit(Settings.SilentMode.getVibrator()), bit(Settings.SilentMode.getShortRing())},
					data -> Settings.SilentMode.setValues(data[0] != 0, data[1] != 0, data[2] != 0, data[3] != 0)));
			// followLanguage runs on both the written index and the read one, so the text encoding
			// follows the language sent to or read from the handset.
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_LANGUAGE, Code.SerType.SER_SETTINGS_SET_LANGUAGE,
					ErrorCode.SettingsError.READ_LANGUAGE, ErrorCode.SettingsError.WRITE_LANGUAGE, ALWAYS,
					() -> new byte[] {(byte) followLanguage(Settings.Language.getIndex())}, data -> Settings.Language.setIndex(followLanguage(data[0]))));
			groups.add(new Group(Code.SerType.SER_GET_ECO_MODE, Code.SerType.SER_SET_ECO_MODE,
					ErrorCode.SettingsError.READ_ECONOMY, ErrorCode.SettingsError.WRITE_ECONOMY, ALWAYS,
					() -> new byte[] {bit(Settings.EconomyMode.getON())}, data -> Settings.EconomyMode.setON(data[0] != 0)));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_AUTO_KEY_LOCK, Code.SerType.SER_SETTINGS_SET_AUTO_KEY_LOCK,
					ErrorCode.SettingsError.READ_AUTOKEYLOCK, ErrorCode.SettingsError.WRITE_AUTOKEYLOCK, ALWAYS,
					() -> new byte[] {bit(Settings.AutoKeyLock.getON())}, data -> Settings.AutoKeyLock.setON(data[0] != 0)));
			groups.add(new Group(Code.SerType.SER_GET_ABSENT_STATE, Code.SerType.SER_SET_ABSENT_STATE,
					ErrorCode.SettingsError.READ_ABSENTMODE, ErrorCode.SettingsError.WRITE_ABSENTMODE, ALWAYS,
					() -> new byte[] {bit(Settings.AbsentMode.getON())}, data -> Settings.AbsentMode.setON(data[0] != 0)));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_AUTO_ANSWER, Code.SerType.SER_SETTINGS_SET_AUTO_ANSWER,
					ErrorCode.SettingsError.READ_AUTOANSWER, ErrorCode.SettingsError.WRITE_AUTOANSWER, ALWAYS,
					() -> new byte[] {bit(Settings.AutoAnswer.getON()), bit(Settings.AutoAnswer.getLiftFromCharger()),
							bit(Settings.AutoAnswer.getWhenHeadset()), bit(Settings.AutoAnswer.getLoudspeaker())},
					data -> {
						Settings.AutoAnswer.setON(data[0] != 0);
						// Byte 1 picks one of the two radio buttons: non-zero means lift from
						// charger, zero means after one ring.
						if (data[1] != 0)
							Settings.AutoAnswer.setLiftFromCharger();
						else
							Settings.AutoAnswer.setAfter1Ring();
						Settings.AutoAnswer.setWhenHeadset(data[2] != 0);
						Settings.AutoAnswer.setLoudspeaker(data[3] != 0);
					}));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_OUT_OF_RANGE, Code.SerType.SER_SETTINGS_SET_OUT_OF_RANGE,
					ErrorCode.SettingsError.READ_OUTOFRANGE, ErrorCode.SettingsError.WRITE_OUTOFRANGE, ALWAYS,
					() -> new byte[] {bit(Settings.OutOfRange.getON()), (byte) Settings.OutOfRange.getNotification()},
					data -> { Settings.OutOfRange.setON(data[0] != 0); Settings.OutOfRange.setNotification(data[1]); }));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_ALARMKEY, Code.SerType.SER_SETTINGS_SET_ALARMKEY,
					ErrorCode.SettingsError.READ_ALARMKEY, ErrorCode.SettingsError.WRITE_ALARMKEY, Settings.AlarmKey::getSupported,
					() -> new byte[] {(byte) Settings.AlarmKey.getSettingIndex(), bit(Settings.AlarmKey.getLoudspeaker())},
					data -> { Settings.AlarmKey.setSetting(data[0]); Settings.AlarmKey.setLoudspeaker(data[1] != 0); }));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_BACKLIGHT, Code.SerType.SER_SETTINGS_SET_BACKLIGHT,
					ErrorCode.SettingsError.READ_BACKLIGHT, ErrorCode.SettingsError.WRITE_BACKLIGHT, ALWAYS,
					() -> new byte[] {(byte) Settings.Backlight.getDimmed(), (byte) Settings.Backlight.getDelay()},
					data -> { Settings.Backlight.setDimmed(data[0]); Settings.Backlight.setDelay(data[1]); }));
			groups.add(new Group(Code.SerType.SER_SETTINGS_GET_LONGKEYS, Code.SerType.SER_SETTINGS_SET_LONGKEYS,
					ErrorCode.SettingsError.READ_LONGKEY, ErrorCode.SettingsError.WRITE_LONGKEY, ALWAYS,
					() -> {
						/* Per key: 0 speed dial or 1 send MSF, then push to talk. */
						byte[] keys = new byte[2 * Settings.LongKey.length];
						// Key kk uses bytes 2kk and 2kk + 1, so key 3 uses bytes 6 and 7, and the
						// payload has 2 * LongKey.length bytes.
						for (int kk = 0; kk < Settings.LongKey.length; kk++)
						{
							keys[2 * kk] = bit(Settings.LongKey.getSendMSF(kk));
							keys[2 * kk + 1] = bit(Settings.LongKey.getPushToTalk(kk));
						}
						return keys;
					},
					data -> {
						for (int kk = 0; kk < Settings.LongKey.length; kk++)
						{
							// Non-zero selects send MSF and zero selects speed dial, the two
							// choices for a key.
							if (data[2 * kk] != 0)
								Settings.LongKey.setSendMSF(kk);
							else
								Settings.LongKey.setSpeedDial(kk);
							Settings.LongKey.setPushToTalk(kk, data[2 * kk + 1] != 0);
						}
					}));
		}

		@Override
		void backup(Map<String, byte[]> files)
		{
			List<String> lines = new ArrayList<String>();
			// Only supported groups are stored, one line each holding the GET code and value in
			// hex: code 0x2A with value [1, 0] gives "2A 0100". %02X prints a negative byte as its
			// two unsigned digits.
			for (Group group : groups)
				if (group.supported.getAsBoolean())
					lines.add(String.format("%02X %s", group.get, DatatypeConverter.printHexBinary(group.value.get())));
			files.put("settings.txt", backupLines("Settings", lines));
		}

		@Override
		boolean restore(Map<String, byte[]> files)
		{
			List<String> lines = restoreLines(files, "settings.txt", ErrorCode.RestoreError.FILE_READ_SETTINGS);
			if (lines == null)
				return false;
			try
			{
				for (String line : lines)
				{
					// A line applies to the supported group whose GET code matches its first
					// field; lines with other codes, or with more than one space, are skipped.
					String[] typeAndData = line.split(" ");
					for (Group group : groups)
						if (typeAndData.length == 2 && String.format("%02X", group.get).equals(typeAndData[0]) && group.supported.getAsBoolean())
							group.show.accept(DatatypeConverter.parseHexBinary(typeAndData[1]));
				}
			}
			catch (RuntimeException e)
			{
				// Bad hex, or a value too short for show, throws here; groups on earlier lines
				// have already been applied by the time the error shows.
				MessageDialog.error(ErrorCode.RestoreError.FILE_READ_SETTINGS, ErrorCode.Text.RESTORE_UNABLE_FILE + "\nThe file settings.txt has a line that can't be read.");
				return false;
			}
			return true;
		}

		/** Sets the encoding of names and texts for the handset's language, and gives the language back. */
		static int followLanguage(int language)
		{
			// The Russian index selects the Cyrillic encoding and every other index the Latin one;
			// phone book names, templates and the standby text are encoded with it.
			HandsetManagementTool.currentEncoding = (language == Settings.Language.russianIndex)
					? HandsetManagementTool.defaultEncodingCyrillic : HandsetManagementTool.defaultEncodingLatin;
			return language;
		}

		/** Marks every optional feature supported, then disables those the model lacks. */
		static void applyFeatures(Handsets.Model model)
		{
			// Starting from all-supported makes the result depend only on the model given, not on
			// a handset used before.
			Settings.setSupportedAll();
			// A missing vibrator also removes silent mode's vibrator option; a missing headset or
			// loudspeaker likewise reaches into auto answer and the alarm key.
			if (!Handsets.getFeatureSupported(model, Handsets.features.VIBRATOR))
			{
				Settings.Vibrator.setSupported(false);
				Settings.SilentMode.setSupportedVibrator(false);
			}
			if (!Handsets.getFeatureSupported(model, Handsets.features.HEADSET))
			{
				Settings.Headset.setSupported(false);
				Settings.AutoAnswer.setSupportedHeadset(false);
			}
			if (!Handsets.getFeatureSupported(model, Handsets.features.LOUDON))
			{
				Settings.AutoAnswer.setSupportedLoudspeaker(false);
				Settings.AlarmKey.setSupportedLoudspeaker(false);
			}
			if (!Handsets.getFeatureSupported(model, Handsets.features.ALARMKEY))
				Settings.AlarmKey.setSupported(false);
		}

		@Override
		boolean read()
		{
			// Support is set for the selected handset before any group is asked for, so
			// unsupported groups are skipped; progress still counts skipped groups.
			applyFeatures(Handsets.getSelectedHandset());
			for (int gg = 0; gg < groups.size(); gg++)
			{
				if (!HandsetManagementTool.setStatusProgress(gg, groups.size(), "Reading settings..."))
					return false;
				Group group = groups.get(gg);
				if (!group.supported.getAsBoolean())
					continue;
				byte[] data = request(group.get, new byte[0], group.readError);
				if (data == null)
					return false;
				if (data.length > 0) // a group the handset has never stored keeps what is shown
					group.show.accept(data);
			}
			return HandsetManagementTool.setStatusProgress(groups.size(), groups.size(), "Settings read.");
		}

		@Override
		boolean write()
		{
			// As in read, support is refreshed first; each supported group is then sent its
			// widgets' current values in addGroups order.
			applyFeatures(Handsets.getSelectedHandset());
			for (int gg = 0; gg < groups.size(); gg++)
			{
				if (!HandsetManagementTool.setStatusProgress(gg, groups.size(), "Writing settings..."))
					return false;
				Group group = groups.get(gg);
				if (group.supported.getAsBoolean() && request(group.set, group.value.get(), group.writeError) == null)
					return false;
			}
			return HandsetManagementTool.setStatusProgress(groups.size(), groups.size(), "Settings written.");
		}
	}

	/** Logo: the custom logo on the home screen, and the standby text. */
	static class PageLogo extends Page
	{
		/**
		 * Two bytes per pixel, in RGB565.
		 */
		static final int LINE_BYTES = 2 * Logo.logoMaxWidth;
		final Logo logo = new Logo();
		final JLabel preview = new JLabel();
		final JLabel activeLogo = new JLabel(" ");
		final JTextField standbyText = new JTextField(25);

		PageLogo()
		{
			addHandsetButtons(true);
			JPanel buttons = (JPanel) panel.getComponent(0);
			// Activates the standard logo without sending an image.
			addButton(buttons, "Standard logo", () -> mainWorker.start(HandsetManagementTool.Task.WriteDataToHandset, this::writeStandardLogo));
			JPanel edit = new JPanel(new FlowLayout(FlowLayout.LEFT));
			addButton(edit, "Load image", () -> {
				// A null customLogo afterwards means no image was loaded, and only a loaded image
				// is scaled.
				logo.loadLogoFromFile(null);
				if (logo.customLogo != null)
					logo.scaleCustomLogoEdit();
				showLogo();
			});
			addButton(edit, "Scale", () -> { logo.scaleCustomLogoEdit(); showLogo(); });
			addButton(edit, "Stretch", () -> { logo.stretchCustomLogoEdit(); showLogo(); });
			addButton(edit, "Clear", () -> { logo.clearCustomLogo(); showLogo(); });
			edit.add(activeLogo);
			JPanel standby = new JPanel(new FlowLayout(FlowLayout.LEFT));
			Gui.setPanelBorder(standby, 5, 5, 5, 5, 5, 5, 5, 5, "Standby text:");
			standby.add(standbyText);
			addButton(standby, "Read standby text", () -> mainWorker.start(HandsetManagementTool.Task.ReadDataFromHandset, this::readStandbyText));
			addButton(standby, "Write standby text", () -> mainWorker.start(HandsetManagementTool.Task.WriteDataToHandset, this::writeStandbyText));
			JPanel center = new JPanel(new BorderLayout());
			center.add(edit, BorderLayout.NORTH);
			center.add(preview, BorderLayout.CENTER);
			center.add(standby, BorderLayout.SOUTH);
			panel.add(center, BorderLayout.CENTER);
			showLogo();
		}

		void showLogo()
		{
			// The preview is recomputed from the logo and is empty when there is no logo.
			logo.updateCustomLogoHomeScreen();
			preview.setIcon(logo.customLogoHomeScreen == null ? null : new ImageIcon(logo.customLogoHomeScreen));
		}

		/** The logo line by line (RGB565, at most IMAGE_BYTES_PR_TRANSFERE bytes a packet), then the custom logo activated. */
		@Override
		boolean write()
		{
			if (logo.customLogoEdit == null)
			{
				MessageDialog.error(ErrorCode.LogoError.FILE_EMPTY, "No logo to write.\nLoad an image first.");
				return false;
			}
			// An image of any other size is first scaled to the logo size.
			if (logo.customLogoEdit.getWidth() != Logo.logoMaxWidth || logo.customLogoEdit.getHeight() != Logo.logoMaxHeight)
				logo.scaleCustomLogoEdit();
			for (int yy = 0; yy < Logo.logoMaxHeight; yy++)
			{
				if (!HandsetManagementTool.setStatusProgress(yy, Logo.logoMaxHeight, "Writing logo..."))
					return false;
				byte[] line = new byte[LINE_BYTES];
				for (int xx = 0; xx < Logo.logoMaxWidth; xx++)
				{
					int rgb = logo.customLogoEdit.getRGB(xx, yy);
					// Takes the top 5 bits of red, 6 of green and 5 of blue: 0xFF8040 gives 0xF800
					// | 0x0400 | 0x0008 = 0xFC08, sent high byte first as 0xFC, 0x08.
					int rgb565 = ((rgb >> 8) & 0xF800) | ((rgb >> 5) & 0x07E0) | ((rgb >> 3) & 0x001F);
					line[2 * xx] = (byte) (rgb565 >> 8);
					line[2 * xx + 1] = (byte) rgb565;
				}
				// Each packet is [line, offset, up to IMAGE_BYTES_PR_TRANSFERE bytes of the line];
				// the last packet is shorter when the line's length is not a multiple of that
				// size.
				for (int offset = 0; offset < LINE_BYTES; offset += Logo.IMAGE_BYTES_PR_TRANSFERE)
				{
					int count = Math.min(Logo.IMAGE_BYTES_PR_TRANSFERE, LINE_BYTES - offset);
					byte[] data = new byte[2 + count];
					data[0] = (byte) yy;
					data[1] = (byte) offset;
					System.arraycopy(line, offset, data, 2, count);
					if (request(Code.SerType.SER_CUSTOM_LOGO_LOAD, data, ErrorCode.LogoError.WRITE_CUSTOM) == null)
						return false;
				}
			}
			// The custom logo is activated only after every line has been sent.
			if (request(Code.SerType.SER_LOGO_SET, new byte[] {Code.logoType.CUSTOM}, ErrorCode.LogoError.ACTIVATE_CUSTOM) == null)
				return false;
			activeLogo.setText("Active logo: custom");
			return HandsetManagementTool.setStatusProgress(Logo.logoMaxHeight, Logo.logoMaxHeight, "Logo written.");
		}

		boolean writeStandardLogo()
		{
			if (request(Code.SerType.SER_LOGO_SET, new byte[] {Code.logoType.WELVIRO}, ErrorCode.LogoError.ACTIVATE_STANDARD) == null)
				return false;
			activeLogo.setText("Active logo: standard");
			return true;
		}

		@Override
		boolean read()
		{
			BufferedImage read = new BufferedImage(Logo.logoMaxWidth, Logo.logoMaxHeight, BufferedImage.TYPE_INT_RGB);
			for (int yy = 0; yy < Logo.logoMaxHeight; yy++)
			{
				if (!HandsetManagementTool.setStatusProgress(yy, Logo.logoMaxHeight, "Reading logo..."))
					return false;
				byte[] line = new byte[LINE_BYTES];
				// Uses the same chunks as write; a reply shorter than its chunk leaves zeros,
				// which show as black.
				for (int offset = 0; offset < LINE_BYTES; offset += Logo.IMAGE_BYTES_PR_TRANSFERE)
				{
					byte[] data = request(Code.SerType.SER_CUSTOM_LOGO_GET, new byte[] {(byte) yy, (byte) offset}, ErrorCode.LogoError.READ_CUSTOM);
					if (data == null)
						return false;
					System.arraycopy(data, 0, line, offset, Math.min(data.length, LINE_BYTES - offset));
				}
				for (int xx = 0; xx < Logo.logoMaxWidth; xx++)
				{
					int rgb565 = ((line[2 * xx] & 0xFF) << 8) | (line[2 * xx + 1] & 0xFF);
					// Converts back to 8 bits per channel with the low bits zero, so 0xFC08 gives
					// 0xF88040 and 0xFF8040 comes back slightly less red.
					read.setRGB(xx, yy, ((rgb565 & 0xF800) << 8) | ((rgb565 & 0x07E0) << 5) | ((rgb565 & 0x001F) << 3));
				}
			}
			// SER_LOGO_SET with no data gives the active logo type in byte 0; an empty reply
			// leaves the label as it is.
			byte[] type = request(Code.SerType.SER_LOGO_SET, new byte[0], ErrorCode.LogoError.READ_SETTING);
			if (type == null)
				return false;
			if (type.length > 0)
				activeLogo.setText(type[0] == Code.logoType.CUSTOM ? "Active logo: custom" : "Active logo: standard");
			// The shown logo is replaced only after the whole image has been read.
			logo.customLogo = read;
			logo.customLogoEdit = read;
			showLogo();
			return HandsetManagementTool.setStatusProgress(Logo.logoMaxHeight, Logo.logoMaxHeight, "Logo read.");
		}

		@Override
		void backup(Map<String, byte[]> files)
		{
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			try
			{
				// Without a logo, or when PNG writing fails, logo.png is stored empty, which
				// restore then rejects.
				if (logo.customLogoEdit != null)
					ImageIO.write(logo.customLogoEdit, "png", png);
			}
			catch (IOException e)
			{
				png.reset();
			}
			files.put("logo.png", png.toByteArray());
			files.put("standbytext.txt", backupLines("Standby text", Arrays.asList(standbyText.getText())));
		}

		@Override
		boolean restore(Map<String, byte[]> files)
		{
			BufferedImage image = null;
			try
			{
				// ImageIO.read gives null for data it can't read as an image, or throws an
				// IOException that is caught, so a missing, empty or broken logo.png all lead to
				// the error below.
				if (files.get("logo.png") != null)
					image = ImageIO.read(new ByteArrayInputStream(files.get("logo.png")));
			}
			catch (IOException e)
			{
				image = null;
			}
			if (image == null)
			{
				MessageDialog.error(ErrorCode.RestoreError.FILE_READ_LOGO, ErrorCode.Text.RESTORE_UNABLE_FILE + "\nThe file logo.png is missing or empty.");
				return false;
			}
			// The standby text file is checked before anything is applied, so a failure leaves
			// both logo and text as they were.
			List<String> lines = restoreLines(files, "standbytext.txt", ErrorCode.RestoreError.FILE_READ_STANDBYTEXT);
			if (lines == null)
				return false;
			logo.customLogo = image;
			logo.customLogoEdit = image;
			showLogo();
			// Joined back into one string, so a text holding newlines survives its trip through
			// restoreLines.
			standbyText.setText(String.join("\n", lines));
			return true;
		}

		boolean readStandbyText()
		{
			// Sends test command [TC_GET_STANDBYTEXT]; the reply is decoded in the current
			// encoding.
			byte[] text = testCommand(new byte[] {Code.TestCmd.TC_GET_STANDBYTEXT}, ErrorCode.StandbyTextError.READ);
			if (text == null)
				return false;
			standbyText.setText(new String(text, Charset.forName(HandsetManagementTool.currentEncoding)));
			return true;
		}

		boolean writeStandbyText()
		{
			// An empty text is refused before any request is sent.
			if (standbyText.getText().isEmpty())
			{
				MessageDialog.error(ErrorCode.StandbyTextError.CUSTOM_EMPTY, "The standby text is empty.");
				return false;
			}
			byte[] text = standbyText.getText().getBytes(Charset.forName(HandsetManagementTool.currentEncoding));
			byte[] data = new byte[text.length + 1];
			// The payload is [TC_SET_STANDBYTEXT, text bytes...].
			data[0] = Code.TestCmd.TC_SET_STANDBYTEXT;
			System.arraycopy(text, 0, data, 1, text.length);
			return testCommand(data, ErrorCode.StandbyTextError.WRITE) != null;
		}
	}

	/** Backup/Restore: all areas of the handset to one zip file, and back, through the pages' own steps. */
	static class PageBackupRestore extends Page
	{
		/**
		 * Sets the order in which areas are read and backed up, restored and written; each area
		 * must have its page in pages.
		 */
		static final PageType[] AREAS = {PageType.DeviceInfo, PageType.PhoneBook, PageType.MessageTemplates, PageType.Settings,
				PageType.Logo, PageType.BroadcastGroups};

		PageBackupRestore()
		{
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			addButton(buttons, "Backup", () -> {
				// The file is chosen on the Swing thread; only the reading and zipping run on
				// mainWorker.
				File file = MessageDialog.fileSaveChooser(new String[] {"zip"}, null);
				if (file != null)
					mainWorker.start(HandsetManagementTool.Task.ReadDataFromHandset, () -> backup(file));
			});
			addButton(buttons, "Restore", () -> {
				File file = MessageDialog.fileOpenChooser(new String[] {"zip"}, null);
				// The zip is read into the pages here, before any task starts; the write to the
				// handset starts only when every area has restored.
				if (file != null && restore(file))
					mainWorker.start(HandsetManagementTool.Task.WriteDataToHandset, PageBackupRestore::writeAll);
			});
			panel.add(buttons, BorderLayout.NORTH);
			panel.add(new JLabel("<html>Backup reads device info, phone book, message templates, settings, logo, standby text and "
					+ "broadcast groups from the handset into one zip file.<br>Restore writes a backup back to the handset.</html>"), BorderLayout.CENTER);
		}

		static boolean backup(File file)
		{
			// LinkedHashMap keeps the files in area order, which becomes the order of the zip's
			// entries.
			Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
			for (PageType area : AREAS)
			{
				Page page = pages.get(area);
				// Each area is read from the handset just before it is backed up, and Logo also
				// reads the standby text; the first failure stops the backup before the zip file
				// is opened, so no file is written.
				if (!page.read() || (area == PageType.Logo && !((PageLogo) page).readStandbyText()))
					return false;
				page.backup(files);
			}
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
			{
				for (Map.Entry<String, byte[]> entry : files.entrySet())
				{
					zip.putNextEntry(new ZipEntry(entry.getKey()));
					zip.write(entry.getValue());
					zip.closeEntry();
				}
			}
			catch (IOException e)
			{
				MessageDialog.error(ErrorCode.BackupError.ARCHIVE_CREATE, ErrorCode.Text.BACKUP_UNABLE);
				return false;
			}
			// The final progress call reports the result.
			return HandsetManagementTool.setStatusProgress(100, 100, "Backup written to " + file.getName() + ".");
		}

		/** Reads a backup into the pages; false (after the error) when it is not one. */
		static boolean restore(File file)
		{
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			try (ZipFile zip = new ZipFile(file))
			{
				// All entries are read into memory by name; names that no page asks for are
				// ignored.
				for (ZipEntry entry : Collections.list(zip.entries()))
					files.put(entry.getName(), zip.getInputStream(entry).readAllBytes());
			}
			catch (IOException e)
			{
				MessageDialog.error(ErrorCode.RestoreError.ARCHIVE_OPEN, ErrorCode.Text.RESTORE_UNABLE_FILE);
				return false;
			}
			// The first area that fails stops the restore; areas before it keep what they took
			// from the backup.
			for (PageType area : AREAS)
				if (!pages.get(area).restore(files))
					return false;
			return true;
		}

		static boolean writeAll()
		{
			// Each area writes what restore put into its page, in AREAS order; Device info uses
			// Page's write, which only returns true.
			for (PageType area : AREAS)
			{
				Page page = pages.get(area);
				/* A backup with an empty standby text has none to restore. */
				if (!page.write() || (area == PageType.Logo && !((PageLogo) page).standbyText.getText().isEmpty() && !((PageLogo) page).writeStandbyText()))
					return false;
			}
			return HandsetManagementTool.setStatusProgress(100, 100, "Backup restored.");
		}
	}

	/** Help: read-only text. */
	static class PageHelp extends Page
	{
		PageHelp()
		{
			// Read-only, with lines wrapped at word boundaries.
			JTextArea text = new JTextArea();
			text.setEditable(false);
			text.setLineWrap(true);
			text.setWrapStyleWord(true);
			// The list of supported handsets is taken from HandsetManagementTool when the page is
			// built.
			text.setText("Connecting the handset\n"
					+ "Place the handset in the USB charger and connect the charger to the PC with the USB cable. "
					+ "Choose the charger's comport in the Comport panel (Refresh lists the ports) and press Test: "
					+ "the tool opens the port and detects the handset. Release frees the port.\n\n"
					+ "Supported handsets\n"
					+ HandsetManagementTool.supportedHandsets + ".\n\n"
					+ "Reading and writing\n"
					+ "Each tab reads its data from the handset with \"Read from handset\" and writes it with "
					+ "\"Write to handset\". Abort stops a running read or write and frees the comport.\n\n"
					+ "Error codes\n"
					+ "When an error occurs, its dialog shows an error code. Click the code to see what it means "
					+ "and how to solve it. The comport driver is described under Help > Comport driver.");
			panel.add(new JScrollPane(text), BorderLayout.CENTER);
		}
	}
}

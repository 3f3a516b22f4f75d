package fenralix;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * One tab of the main window: builds the page of its type, and runs the page's
 * handset tasks on mainWorker.
 */
public class PanePage
{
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
				default:               return "Help";
			}
		}
	}

	public static final Worker mainWorker = new Worker();

	/* The pages as the main window built them, for Backup/Restore. */
	static final EnumMap<PageType, Page> pages = new EnumMap<PageType, Page>(PageType.class);

	public String nameStr;
	private final Page page;

	public PanePage(PageType pageType)
	{
		nameStr = PageTypeName.getName(pageType);
		switch (pageType)
		{
			case DeviceInfo: page = new PageDeviceInfo(); break;
			case BroadcastGroups: page = new PageBroadcastGroups(); break;
			case Help:       page = new PageHelp(); break;
			default:         page = new Page(); break;
		}
		pages.put(pageType, page);
	}

	public JPanel getPagePanel()
	{
		return page.panel;
	}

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
		private volatile Thread thread;

		public boolean isFree()
		{
			Thread current = thread;
			return (current == null) || !current.isAlive();
		}

		public boolean start(final HandsetManagementTool.Task task, final BooleanSupplier steps)
		{
			if (!isFree())
				return false;
			thread = new Thread(new Runnable()
			{
				public void run()
				{
					HandsetManagementTool.setStatus(task);
					HandsetManagementTool.abortButton.setEnabled(true);
					if (ComSettings.openComport())
					{
						steps.getAsBoolean();
					}
					HandsetManagementTool.abortButton.setEnabled(false);
					ComSettings.closeComport();
					HandsetManagementTool.setStatus(HandsetManagementTool.Task.Idle);
				}
			}, "mainWorker");
			thread.start();
			return true;
		}
	}

	/** A page: its panel and, where it talks to the handset, its read and write steps. */
	static class Page
	{
		final JPanel panel = new JPanel(new BorderLayout());

		/* Steps run on mainWorker with the port open; false stops the task. */
		boolean read() { return true; }
		boolean write() { return true; }

		void addHandsetButtons(boolean withWrite)
		{
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JButton readButton = new JButton("Read from handset");
			readButton.addActionListener(e -> mainWorker.start(HandsetManagementTool.Task.ReadDataFromHandset, this::read));
			buttons.add(readButton);
			if (withWrite)
			{
				JButton writeButton = new JButton("Write to handset");
				writeButton.addActionListener(e -> mainWorker.start(HandsetManagementTool.Task.WriteDataToHandset, this::write));
				buttons.add(writeButton);
			}
			panel.add(buttons, BorderLayout.NORTH);
		}
	}

	/** Sends one SerType request and gives the reply's data (after type and status), or null. */
	static byte[] request(byte type, byte[] data, int errorCode)
	{
		SerTypePacket packet = new SerTypePacket();
		if (!packet.writeReadComport(type, data, errorCode))
			return null;
		byte[] reply = new byte[Math.max(0, packet.payload.length - 2)];
		System.arraycopy(packet.payload, 2, reply, 0, reply.length);
		return reply;
	}

	static String string(byte[] data)
	{
		return new String(data, StandardCharsets.ISO_8859_1).trim();
	}

	/** Device info: read only. */
	static class PageDeviceInfo extends Page
	{
		final JTextField productName = new JTextField(20), modelNumber = new JTextField(20), ipei = new JTextField(20),
				hwPcs = new JTextField(20), swPartNumber = new JTextField(20), swPcs = new JTextField(20),
				productionId = new JTextField(20), series = new JTextField(20);
		final JLabel seriesIcon = new JLabel();

		PageDeviceInfo()
		{
			addHandsetButtons(false);
			JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
			Gui.setPanelBorder(fields, 5, 5, 5, 5, 5, 5, 5, 5, "Device info:");
			String[] labels = {"Product name:", "Model number:", "IPEI:", "Hardware PCS:", "Software part number:",
					"Software PCS:", "Production id:", "Series:"};
			JTextField[] values = {productName, modelNumber, ipei, hwPcs, swPartNumber, swPcs, productionId, series};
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
			byte[] types = {Code.SerType.SER_GET_PRODUCT_NAME, Code.SerType.SER_GET_MODEL_NUMBER, Code.SerType.SER_GET_IPEI,
					Code.SerType.SER_GET_HW_PCS, Code.SerType.SER_GET_SW_PNPCS, Code.SerType.SER_GET_PID};
			int[] errorCodes = {ErrorCode.DeviceInfoError.READ_PRODUCTNAME, ErrorCode.DeviceInfoError.READ_MODELNUMBER,
					ErrorCode.DeviceInfoError.READ_IPEI, ErrorCode.DeviceInfoError.READ_HWPCS,
					ErrorCode.DeviceInfoError.READ_SWPNPCS, ErrorCode.DeviceInfoError.READ_PID};
			JTextField[] fields = {productName, modelNumber, ipei, hwPcs, swPartNumber, productionId};
			for (int ii = 0; ii < types.length; ii++)
			{
				if (!HandsetManagementTool.setStatusProgress(ii, types.length, "Reading device info..."))
					return false;
				byte[] data = request(types[ii], new byte[0], errorCodes[ii]);
				if (data == null)
					return false;
				String value = new String(data, StandardCharsets.ISO_8859_1);
				if (types[ii] == Code.SerType.SER_GET_SW_PNPCS)
				{
					/* Software part number ("1422 5100") followed by its PCS. */
					int split = Math.min(9, value.length());
					swPcs.setText(value.substring(split).trim());
					value = value.substring(0, split);
				}
				fields[ii].setText(value.trim());
			}
			series.setText(Handsets.getHandsetSeriesString(swPartNumber.getText()));
			seriesIcon.setIcon(Gui.createImageIcon(Handsets.getHandsetIconsList(swPartNumber.getText()).get(0), 100, 100));
			return HandsetManagementTool.setStatusProgress(types.length, types.length, "Device info read.");
		}
	}

	/** Broadcast groups: the 16 groups the handset is a member of. */
	static class PageBroadcastGroups extends Page
	{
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
			Gui.addPanelFirstHorizontal(panel, groups);
		}

		/** Group index (0..15) as shown: true when the handset is a member. */
		public Object getBroadcastGroup(int index)
		{
			return Boolean.valueOf(groupCheckBoxes[index].isSelected());
		}

		@Override
		boolean read()
		{
			if (!HandsetManagementTool.setStatusProgress(0, 1, "Reading broadcast groups..."))
				return false;
			byte[] data = request(Code.SerType.SER_GROUPS_READ_ALL, new byte[0], ErrorCode.BroadcastGroupsError.READ_ALL);
			if (data == null)
				return false;
			for (JCheckBox groupCheckBox : groupCheckBoxes)
				groupCheckBox.setSelected(false);
			for (byte group : data)
			{
				if (group >= 1 && group <= NOF_GROUPS)
					groupCheckBoxes[group - 1].setSelected(true);
			}
			return HandsetManagementTool.setStatusProgress(1, 1, "Broadcast groups read.");
		}

		@Override
		boolean write()
		{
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

	/** Help: read-only text. */
	static class PageHelp extends Page
	{
		PageHelp()
		{
			JTextArea text = new JTextArea();
			text.setEditable(false);
			text.setLineWrap(true);
			text.setWrapStyleWord(true);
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

/*
 * Static helpers show modal Swing dialogs centred on HandsetManagementTool.mainPanel: info and
 * error messages, OK/Cancel and Yes/No questions, a radio-button choice, an error-code
 * troubleshooting view, and open and save file choosers. Most blocking helpers first save the
 * tool's status progress (value, max, text) into shared static fields, show a waiting text, and
 * restore the saved values once the dialog returns. Because the saved values live in static
 * fields, a nested call would overwrite the outer call's saved values. Some helpers skip the
 * dialog while Debug.superTestRunning is set. A busy frame and the NonModal inner class give
 * windows that do not block the caller.
 */
package fenralix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class MessageDialog extends JDialog {
	private static final long serialVersionUID = 5614903511778411577L;
	
	private static final boolean DEBUG = false;
	
	/**
	 * Values saved by setStatusProgressWaitingForUser and written back by restoreStatusProgress;
	 * they hold only the most recent save.
	 */
	private static int oldProgressValue;
	private static int oldProgressMax;
	private static String oldProgressText;
	/**
	 * Read by the error-code link listener when it is clicked, so it holds the code of the last
	 * error dialog built.
	 */
	private static int errorCodeCurrent;
	
	public MessageDialog() {}
	
	/**
	 * Returns an already visible frame with an indeterminate bar under the given text; the status
	 * progress is left alone, and the caller must dispose the frame itself, since nothing here
	 * closes it.
	 */
	public static JFrame progress(String str) {
		JFrame progressFrame = new JFrame("Busy...");
		progressFrame.setSize(300, 100);
		progressFrame.setLocationRelativeTo(HandsetManagementTool.mainPanel);
		
		int min = 0;
		int max = 100;
		
		// The 0..100 range has no visible effect while the bar is indeterminate.
		JProgressBar progressBar = new JProgressBar(min, max);  
		progressBar.setIndeterminate(true);
		
		
		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new BorderLayout());
		
		JPanel progressNorthPanel = new JPanel();
		progressNorthPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		progressNorthPanel.add(new JLabel(str));
		
		JPanel progressCenterPanel = new JPanel();
		progressCenterPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));		
		progressCenterPanel.add(progressBar);
		
		progressPanel.add(progressNorthPanel, BorderLayout.NORTH);
		progressPanel.add(progressCenterPanel, BorderLayout.CENTER);
				
		progressFrame.add(progressPanel);
		progressFrame.setVisible(true);
		return progressFrame; // For the caller to dispose when done.
	}
	
	/**
	 * Under a super test the dialog is skipped, but the status text is still set and restored, so
	 * the status bar ends unchanged.
	 */
	public static void info(String infoStr) {
		setStatusProgressWaitingForUser(null);
		if (!Debug.superTestRunning) {
			JOptionPane.showMessageDialog(HandsetManagementTool.mainPanel, infoStr, "Info",
					JOptionPane.INFORMATION_MESSAGE);
		}
		restoreStatusProgress();
	}
	
	/**
	 * A null text selects the default confirmation message; the saved triple must be captured
	 * before the -1, -1 update replaces it.
	 */
	private static void setStatusProgressWaitingForUser(String text) {
		oldProgressValue = HandsetManagementTool.getStatusProgress();
		oldProgressMax = HandsetManagementTool.getStatusProgressMax();
		oldProgressText = HandsetManagementTool.getStatusProgressText();
		if (text == null) {
			text = "Waiting for user confirmation...";
		}
		HandsetManagementTool.setStatusProgress(-1, -1, text);
	}
	
	private static void restoreStatusProgress() {
		HandsetManagementTool.setStatusProgress(oldProgressValue, oldProgressMax, oldProgressText);
	}
	
	/**
	 * Only the OK button gives true; Cancel or closing the window (CLOSED_OPTION) gives false.
	 * This prompt is shown even during a super test.
	 */
	public static boolean choiceOkCancel(String msgStr, String boxString) {
		setStatusProgressWaitingForUser(null);
		int returnVal = JOptionPane.showConfirmDialog(HandsetManagementTool.mainPanel, msgStr, boxString,
				JOptionPane.OK_CANCEL_OPTION);
		restoreStatusProgress();
		if (returnVal != JOptionPane.OK_OPTION) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the index of the selected option on OK, or -1 on Cancel or close. The array must
	 * have at least one entry, since index 0 is preselected. For example, with {"A","B","C"} and
	 * "B" chosen, OK returns 1.
	 */
	public static int choiceOkCancelRadioButtonList(String msgStr, String boxString, String[] textRadioButtons) {
		ButtonGroup choiceButtonGroup = new ButtonGroup();
		JRadioButton[] choiceRadioButtons = new JRadioButton[textRadioButtons.length];
		for (int ii = 0 ; ii < choiceRadioButtons.length; ii++) {
			choiceRadioButtons[ii] = new JRadioButton(textRadioButtons[ii]);
			choiceButtonGroup.add(choiceRadioButtons[ii]);
		}
		// Preselecting the first button, together with the ButtonGroup allowing one selection,
		// means the loop below always finds a selected button on OK.
		choiceRadioButtons[0].setSelected(true);
		
		setStatusProgressWaitingForUser(null);
		// Passing the message and the button array inside an Object[] makes the option pane stack
		// the text above the radio buttons.
		int returnVal = JOptionPane.showConfirmDialog(HandsetManagementTool.mainPanel, new Object[] {msgStr,
				choiceRadioButtons}, boxString, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		restoreStatusProgress();
		if (returnVal == JOptionPane.OK_OPTION) {
			for (int ii = 0; ii < choiceRadioButtons.length; ii++) {
				if (choiceRadioButtons[ii].isSelected()) {
					return ii;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Builds a panel with the message on top and, below it, the error-code description plus a
	 * link-styled button that opens errorCodeWiki; it also counts the error in
	 * Debug.debugErrorCount. This dialog is shown even during a super test.
	 */
	public static void error(int errorCode, String errorStr) {
		setStatusProgressWaitingForUser("Error");
		JPanel errorMessagePanel = new JPanel(new BorderLayout());
		// An HTML label ignores plain newlines, so each "\n" becomes "<br>" to keep the caller's
		// line breaks.
		errorMessagePanel.add(new JLabel("<html>" + errorStr.replaceAll("\n", "<br>") + "</html>"),
		BorderLayout.NORTH);
		
		JPanel errorCodePanel = new JPanel(new GridLayout(0, 1, 0, 0));
		Gui.setPanelBorder(errorCodePanel, 5, 0, 0, 0);
		errorCodePanel.add(new JLabel(ErrorCode.getErrorCodeString(errorCode)));
		
		JPanel errorCodeSouthPanel = new JPanel(new BorderLayout());
		errorMessagePanel.add(errorCodePanel, BorderLayout.SOUTH);
		errorCodeSouthPanel.add(new JLabel("Error code: "), BorderLayout.WEST);
		errorCodeCurrent = errorCode;
		JButton errorLinkButton = new JButton();
		// The code appears as at least four uppercase hex digits: 26 formats as "001a" and then
		// becomes "001A"; values above 0xFFFF get more digits.
		errorLinkButton.setText("<HTML><FONT color=\"#000099\">" + String.format("%04x",
				errorCode).toUpperCase() + "</FONT></HTML>"); 
		errorLinkButton.setHorizontalAlignment(SwingConstants.LEFT);
		// With no border, fill or focus paint and a hand cursor, the button looks like a hyperlink
		// rather than a push button.
		errorLinkButton.setBorderPainted(false);
		errorLinkButton.setOpaque(true);
        errorLinkButton.setContentAreaFilled(false);
        errorLinkButton.setFocusPainted(false);
        errorLinkButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        errorLinkButton.setToolTipText("Error code help and troubleshooting.");
		errorLinkButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				errorCodeWiki(errorCodeCurrent);
			}
		});
		JPanel errorLinkPanel = new JPanel(new BorderLayout());
		errorLinkPanel.add(errorLinkButton, BorderLayout.WEST);
		errorCodeSouthPanel.add(errorLinkPanel, BorderLayout.CENTER);
		errorCodePanel.add(errorCodeSouthPanel);
		Debug.debugErrorCount++;
		
		JOptionPane.showMessageDialog(HandsetManagementTool.mainPanel, errorMessagePanel, "Error",
				JOptionPane.ERROR_MESSAGE);
		restoreStatusProgress();
	}	
	
	public static void warning(String warningStr) {
		setStatusProgressWaitingForUser("Warning");
		Debug.debugWarningCount++;
		JOptionPane.showMessageDialog(HandsetManagementTool.mainPanel, warningStr, "Warning",
				JOptionPane.WARNING_MESSAGE);	
		restoreStatusProgress();
	}
	
	/**
	 * Returns true only for Yes; No or closing gives false. During a super test no dialog appears
	 * and returnVal stays YES_OPTION, so the answer is true. The warning is counted in either
	 * case.
	 */
	public static boolean warningYesNo(String warningStr) {
		setStatusProgressWaitingForUser(null);
		int returnVal = JOptionPane.YES_OPTION;
		Debug.debugWarningCount++;
		if (!Debug.superTestRunning) {
			returnVal = JOptionPane.showConfirmDialog(HandsetManagementTool.mainPanel, warningStr, "Warning",
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		}
		restoreStatusProgress();
		if (returnVal != JOptionPane.YES_OPTION) {
			return false;
		}
		return true;
	}
	
	/**
	 * Same flow as warningYesNo without the warning counter: a super test answers Yes, and
	 * otherwise only the Yes button gives true.
	 */
	public static boolean questionYesNo(String titleString, String questionString) {
		setStatusProgressWaitingForUser(null);
		int returnVal = JOptionPane.YES_OPTION;
		if (!Debug.superTestRunning) {
			returnVal = JOptionPane.showConfirmDialog(HandsetManagementTool.mainPanel, questionString, titleString,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		}
		restoreStatusProgress();
		if (returnVal != JOptionPane.YES_OPTION) {
			return false;
		}
		return true;
	}
	
	/**
	 * Shows a read-only, word-wrapped text with the hex code, its description and the
	 * troubleshooting text from ErrorCode, inside a scroll pane, with a single Close button. It
	 * does not touch the status progress.
	 */
	public static void errorCodeWiki(int errorCode) {
		String errorCodeAsString = String.format("%04x", errorCode).toUpperCase();
		String errorCodeMsg = ErrorCode.getErrorCodeString(errorCode);
		JTextArea errorWikiTextArea = new JTextArea();
		// Integer division runs before multiplication: a finalWidth of 1000 gives 1000 / 3 = 333,
		// then 666.
		errorWikiTextArea.setSize(new Dimension(HandsetManagementTool.finalWidth / 3 * 2,
				HandsetManagementTool.finalHeight / 4 * 3));
		errorWikiTextArea.setEditable(false);
		errorWikiTextArea.setBackground(Color.WHITE);
		errorWikiTextArea.setLineWrap(true);
		errorWikiTextArea.setWrapStyleWord(true);
		errorWikiTextArea.setMargin(new Insets(5, 5, 5, 5));
		
		String bar1 = "========================================";
		String bar2 = "________________________________________";
		
		errorWikiTextArea.setText("Error code: " + errorCodeAsString +
				"\n" + errorCodeMsg +
				"\n" + bar2 + "\nTroubleshooting:\n" + ErrorCode.getErrorCodeWiki(errorCode) + "\n" + bar2 );
		
		JPanel errorCodeWikiPanel = new JPanel();
		JScrollPane errorCodeWikiScrollPane = new JScrollPane(errorWikiTextArea);
		errorCodeWikiPanel.add(errorCodeWikiScrollPane);
		JOptionPane.showOptionDialog(HandsetManagementTool.mainPanel, errorCodeWikiPanel,
				"Error code troubleshooting", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null,
				new Object[] {"Close"}, null);
	}

	/**
	 * Returns the chosen file, or null on cancel. A null startDirectory falls back to the working
	 * directory. Each extension becomes a filter labelled "<ext> files", and an "all" entry (any
	 * case) keeps the accept-all filter. At least one entry is needed, or no filter is left to
	 * select.
	 */
	public static File fileOpenChooser(String[] fileExtensions, String startDirectory) {
		File file;
	    //Create a file chooser
	    final JFileChooser fc = new JFileChooser();
		
	    if (startDirectory == null) {
		    fc.setCurrentDirectory(new File(System.getProperty("user.dir")));
	    }
	    else {
		    fc.setCurrentDirectory(new File(startDirectory));	    	
	    }
	    
	    boolean removeFileFilterAllFiles = true;
	    for (int ff = 0; ff < fileExtensions.length; ff++) {
	    	if (fileExtensions[ff].compareToIgnoreCase("all") == 0) {
	    		removeFileFilterAllFiles = false;
	    	}
	    	else {
	    	    FileNameExtensionFilter fileFfilter = new FileNameExtensionFilter(
	    	    		fileExtensions[ff] + " files", fileExtensions[ff]);
		        fc.addChoosableFileFilter(fileFfilter);
	    	}
	    }
		// JFileChooser lists its accept-all filter first, so index 0 is the one removed when no
		// "all" entry was given.
		if (removeFileFilterAllFiles) {
			FileFilter[] ChoosableFilters = fc.getChoosableFileFilters();
			fc.removeChoosableFileFilter(ChoosableFilters[0]);		
		}
		
		// addChoosableFileFilter does not change the active filter, so the first remaining one is
		// selected explicitly: {"csv","all"} selects accept-all, while {"csv","txt"} selects csv.
		FileFilter[] ChoosableFiltersUpdate = fc.getChoosableFileFilters();
		fc.setFileFilter(ChoosableFiltersUpdate[0]);
	    
	    setStatusProgressWaitingForUser("Waiting for file choice...");
	    //Open an open dialog.
	    int returnVal = fc.showOpenDialog(HandsetManagementTool.mainPanel);
	    restoreStatusProgress();
	    
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	        file = fc.getSelectedFile();
	    } else {
	    	return null;
	    }
	    return file;
	}

	/**
	 * Same setup as fileOpenChooser, but setFileFilter both adds and selects each filter, so the
	 * last extension listed becomes the active one. On approval, the active filter's first
	 * extension is appended when the name lacks all of its extensions.
	 */
	public static File fileSaveChooser(String[] fileExtensions, String startDirectory) {
		File file;
	    //Create a file chooser
	    final JFileChooser fc = new JFileChooser();
		
	    if (startDirectory == null) {
	    	fc.setCurrentDirectory(new File(System.getProperty("user.dir")));
	    }
	    else {
	    	fc.setCurrentDirectory(new File(startDirectory));
	    }
	    
	    boolean removeFileFilterAllFiles = true;
	    for (int ff = 0; ff < fileExtensions.length; ff++) {
	    	if (fileExtensions[ff].compareToIgnoreCase("all") == 0) {
	    		removeFileFilterAllFiles = false;
	    	}
	    	else {
	    	    FileNameExtensionFilter fileFfilter = new FileNameExtensionFilter(
	    	    		fileExtensions[ff] + " files", fileExtensions[ff]);
	    	    fc.setFileFilter(fileFfilter);
	    	}
	    }
		if (removeFileFilterAllFiles) {
			FileFilter[] ChoosableFilters = fc.getChoosableFileFilters();
			fc.removeChoosableFileFilter(ChoosableFilters[0]);		
		}
	    
	    setStatusProgressWaitingForUser("Waiting for file choice...");
	    //Open a save dialog.
	    int returnVal = fc.showSaveDialog(HandsetManagementTool.mainPanel);
	    restoreStatusProgress();
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	    	File selectedFile = fc.getSelectedFile();
	    	FileFilter currentFileFilter = fc.getFileFilter();
	    	// The all-files filter has no extension to append
	    	String[] currentFileFilterExtensions = (currentFileFilter instanceof FileNameExtensionFilter)
	    			? ((FileNameExtensionFilter) currentFileFilter).getExtensions() : new String[0];
	    	// Append the filter's first extension unless the name already ends with one of its extensions
	    	boolean fileNameHasSelectedExtension = false;
	    	for (int ff = 0; ff < currentFileFilterExtensions.length; ff++) {
	        	// The length check keeps the substring start from going negative. A bare name such
	        	// as "csv" with a csv filter is too short to match, so it becomes "csv.csv".
	        	if (selectedFile.getName().length() >= currentFileFilterExtensions[ff].length()+1) {
		        	// The comparison ignores case: "report.CSV" is kept as is, while "report"
		        	// becomes "report.csv".
		        	if (selectedFile.getName().substring(selectedFile.getName().length()-1-
		        			currentFileFilterExtensions[ff].length(), selectedFile.getName().length()
		        			).compareToIgnoreCase("." + currentFileFilterExtensions[ff]) == 0) {
		        			fileNameHasSelectedExtension = true;
			        }
	        	}
	    	}
	    	if (!fileNameHasSelectedExtension && currentFileFilterExtensions.length > 0) {
	    		selectedFile = new File(selectedFile.getAbsolutePath() + "." + currentFileFilterExtensions[0]);
	    	}
	    	file = selectedFile;
	    }
	    else {
	    	return null;
	    }
	    return file;
	}

	
	/**
	 * NonModal is an inner class, so an instance is created through an existing MessageDialog.
	 */
	public NonModal newNonModal() {
		return new NonModal();
	}
	
	/**
	 * Non-blocking Yes/No warning window. choice stays -1 until the user answers, then becomes 1
	 * for Yes, or 0 for No or closing the window, so callers learn the answer by reading choice
	 * afterwards.
	 */
	public class NonModal {
		JFrame frame;
		int choice = -1;
		
		public NonModal() {
			choice = -1;
		}
		
		public void warningYesNoNonModal(String warningStr) {
			frame = new JFrame("Warning");
			frame.setSize(350, 200);
			frame.setLocationRelativeTo(HandsetManagementTool.mainPanel);
	        URL imgURL = getClass().getResource("/icons/welviro_logo_simple.png");
	        frame.setIconImage(new ImageIcon(imgURL).getImage());
			frame.setAlwaysOnTop(true);
			frame.setResizable(false);
			// A JFrame only hides on close by default, so the listener disposes the frame and
			// records the close as a No.
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					frame.dispose();
					choice = 0;
				}
			});
			
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
			
			JPanel textPanel = new JPanel();
			textPanel.setLayout(new GridLayout(0, 1, 0, 0));
			textPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 0));
			
			//Split text string into array of strings (one for each line, separated by new line character)
			String warningParts[] = warningStr.split("\n");
			for (int pp = 0; pp < warningParts.length; pp++) {
				textPanel.add(new JLabel(warningParts[pp]));
			}
						
			JPanel yesnoPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 80, 0));
			JButton warningYesButton = new JButton("Yes");
			warningYesButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(
					Color.BLACK), BorderFactory.createEmptyBorder(0, 0, 0, 0)));
			warningYesButton.setPreferredSize(new Dimension(45, 30));
			warningYesButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					frame.dispose();
					choice = 1;
				}
			});
			yesnoPanel.add(warningYesButton);
			
			JButton warningNoButton = new JButton("No");
			warningNoButton.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(
					Color.BLACK), BorderFactory.createEmptyBorder(0, 0, 0, 0)));
			warningNoButton.setPreferredSize(new Dimension(45, 30));
			warningNoButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					frame.dispose();
					choice = 0;
				}
			});
			yesnoPanel.add(warningNoButton);

			JPanel iconPanel = new JPanel();
			iconPanel.setLayout(new BorderLayout());
			
			JLabel iconLabel = new JLabel(UIManager.getIcon("OptionPane.warningIcon"));
			iconPanel.add(iconLabel, BorderLayout.NORTH);
			
			mainPanel.add(iconPanel, BorderLayout.WEST);
			mainPanel.add(textPanel, BorderLayout.CENTER);
			mainPanel.add(yesnoPanel, BorderLayout.SOUTH);
			
			frame.add(mainPanel);
			frame.setVisible(true);
		}
		
		private int close() {
			choice = 0;
			return JFrame.HIDE_ON_CLOSE;
		}
		
		/**
		 * Recursively removes every AbstractButton found under comp from its parent. getComponents
		 * returns an array, so removing a child during the loop does not skip its siblings.
		 */
		public void removeMinMaxClose(Component comp) {
			if (comp instanceof AbstractButton) comp.getParent().remove(comp);        
			if (comp instanceof Container) {
				Component[] comps = ((Container)comp).getComponents();
				int y = comps.length;
				for (int x = 0; x < y; x++) {
					removeMinMaxClose(comps[x]);
				}
			}
		}
	}
}

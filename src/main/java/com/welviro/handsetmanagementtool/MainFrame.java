/*
 * Builds and shows the application window: a splash frame with a progress bar while the UI is
 * assembled, then the main frame with a menu bar, a header row and a tabbed area holding the
 * repeater page. The class also holds static state shared with the rest of the program:
 * contentPanel for positioning child windows, the current HandsetOperation, and a status view
 * model that updateStatusProgress feeds and the getters read. The constructor must run before
 * updateSplash, since that method uses the splash frame and progress bar the constructor creates.
 */
package com.welviro.handsetmanagementtool;

import com.welviro.handsetmanagementtool.status.AbortController;
import com.welviro.handsetmanagementtool.status.StatusPanel;
import com.welviro.handsetmanagementtool.status.StatusViewModel;
import com.welviro.handsetmanagementtool.manifest.ManifestInfo;
import com.welviro.handsetmanagementtool.manifest.ManifestReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Optional;
import java.util.jar.Attributes;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;

@SuppressWarnings("serial")
public class MainFrame extends JFrame {
	private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(MainFrame.class);
	public static String ENCODING = "ISO-8859-1";
	// Framework panels
	private static JFrame splashFrame;

	private static JTabbedPane tabbedPane;

	/**
	 * Assigned in the constructor; other windows, such as the comport driver window, centre
	 * themselves on it.
	 */
	public static JPanel contentPanel;

	private JPanel headerPanel;

	private static JPanel sidePanel;

	private JPanel middlePanel;

	private JPanel rightPanel;

    private HandsetSession session;
	private static JProgressBar progressBar;
	final ManifestInfo manifestInfo = new ManifestInfo(new ManifestReader(getClass()));
	/**
	 * Static, so every status call shares one model; updateStatusProgress writes into it and the
	 * getters read its current values.
	 */
	private static final StatusViewModel statusModel = new StatusViewModel();
	private static final AbortController abortController = new AbortController();
	private static final StatusPanel statusPanel = new StatusPanel();
	/** Frame width for application */
	static int frameWidth;
	/** Frame height for application */
	static int frameHeight;
	/** Status of the current app operation */
	private static HandsetOperation status = HandsetOperation.Idle;

	public MainFrame() {

		JPanel panel = new JPanel(new BorderLayout());

		System.out.println(manifestInfo.getLogoFile());
		panel.add(IconLabels.createScaledLabel(manifestInfo.getLogoFile(), 80), BorderLayout.CENTER);

		progressBar = new JProgressBar(0, 100);
		progressBar.setIndeterminate(false);

		panel.add(progressBar, BorderLayout.SOUTH);

		splashFrame = new JFrame();
		splashFrame.setIconImage(new ImageIcon(getIconUrl()).getImage());
		splashFrame.setSize(420, 140);
		splashFrame.setResizable(false);
		splashFrame.setLocationRelativeTo(null);
		splashFrame.setUndecorated(true);

		splashFrame.add(panel);

		updateSplash(true, 0);
		// Each manifest value falls back to a fixed text when its attribute is missing; the three
		// parts are joined with single spaces, and getSupportedHandsets is used without a
		// fallback.
		setTitle(String.join(" ", Optional.ofNullable(manifestInfo.attributes.getValue("Welviro-Program-Title")).orElse("Acme Handset Management Tool"), Optional.ofNullable(manifestInfo.attributes.getValue(Attributes.Name.SPECIFICATION_VERSION)).orElse("INTERNAL TEST VERSION"), manifestInfo.getSupportedHandsets()));
		final Rectangle screenSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		final double screenWidth = screenSize.getWidth();
		final double screenHeight = screenSize.getHeight();


		// Widths step down in three tiers; for example, a usable screen 1200 pixels wide is at
		// least 1152 but below 1280, giving 1102.
		if (screenWidth >= 1280) {
			frameWidth = 1230;
		} else if (screenWidth >= 1152) {
			frameWidth = 1102;
		} else {
			frameWidth = 1024;
		}

		// Heights step down by 50 from 900; a usable height of 880 passes the 850 test and gives
		// 800, and anything below 800 gets 718.
		if (screenHeight >= 950) {
			frameHeight = 900;
		} else if (screenHeight >= 900) {
			frameHeight = 850;
		} else if (screenHeight >= 850) {
			frameHeight = 800;
		} else if (screenHeight >= 800) {
			frameHeight = 750;
		} else {
			frameHeight = 718;
		}

		setSize(frameWidth, frameHeight);
		setBackground(Color.gray);

		setIconImage(new ImageIcon(getIconUrl()).getImage());

		contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout());
		getContentPane().add(contentPanel);

		// MENU
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		JMenu helpMenu = new JMenu("Help");

		JMenuItem exitItem = new JMenuItem("Exit");
		exitItem.setToolTipText("Exit application");
		exitItem.addActionListener(new ExitAction(this));
		fileMenu.add(exitItem);

		JMenuItem driverItem = new JMenuItem("Comport driver", null);
		driverItem.addActionListener(new ComportDriverAction(this));
		helpMenu.add(driverItem);

		JMenuItem aboutItem = new JMenuItem("About", null);
		aboutItem.addActionListener(new AboutActionListener(this));
		helpMenu.add(aboutItem);

		menuBar.add(fileMenu);
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);

		// TOP PANEL
		headerPanel = new JPanel();
		headerPanel.setLayout(new BorderLayout());

		sidePanel = new JPanel();
		sidePanel.setLayout(new BorderLayout());

		middlePanel = new JPanel();
		middlePanel.setLayout(new GridLayout(1, 0, 2, 0));

		rightPanel = new JPanel();
		rightPanel.setLayout(new FlowLayout());
		headerPanel.add(sidePanel, BorderLayout.WEST);
		headerPanel.add(middlePanel, BorderLayout.CENTER);
		headerPanel.add(rightPanel, BorderLayout.EAST);

		contentPanel.add(headerPanel, BorderLayout.NORTH);

		session = new HandsetSession();
		// BorderLayout lays out only the last component added to a region, so session.panel takes
		// WEST from sidePanel, and the later adds do the same for CENTER and EAST.
		headerPanel.add(session.panel, BorderLayout.WEST);

		// The instance is not kept; its panel is read through the static getPanel.
		new HandsetSeriesPanel();
		headerPanel.add(HandsetSeriesPanel.getPanel(), BorderLayout.CENTER);
		updateSplash(true, 5);
		final JLabel logoLabel = IconLabels.createScaledLabel(manifestInfo.getLogoFile(), 50);

		headerPanel.add(logoLabel, BorderLayout.CENTER);
		statusPanel.bind(abortController);
		abortController.bind(statusModel);
		headerPanel.add(statusPanel, BorderLayout.EAST);

		updateSplash(true, 10);

		updateSplash(true, 15);

		// MAIN PANEL
		tabbedPane = new JTabbedPane();
		contentPanel.add(tabbedPane, BorderLayout.CENTER);

		updateSplash(true, 50);

		long start;
		long end;
		start = System.nanoTime();
		RepeaterPanel repeaterPage = new RepeaterPanel(ConstantsHolder.REPEATER_PAGE);
		// The panels list is read at index - 1, so it is indexed one lower than the page's index.
		tabbedPane.addTab("Repeater", RepeaterPanel.panels.get(repeaterPage.index - 1));
		end = System.nanoTime();
		// Tab 0 is the repeater tab just added; the icon label replaces its plain title.
		tabbedPane.setTabComponentAt(0, IconLabels.createLabelWithIcon("icons/repeater.png", "Repeater"));
		// Nanoseconds divided by 1e9 give seconds, so 250,000,000 ns logs 0.25.
		LOG.info("Creating " + repeaterPage.name + " page took " + ((end - start) / 1e9) + " seconds.");

		updateSplash(true, 100);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		updateSplash(true, 100);
	}

	/**
	 * Logs the new status of the current app operation.
	 * 
	 * @param status
	 *            the new status
	 */
	public static void setStatus(HandsetOperation status) {
		LOG.info("setStatus: " + status);
		// updateStatusProgress reads this value to tell callers whether an abort was requested.
		MainFrame.status = status;
	}

	public static void updateSplash(final boolean visible, final int progress) {
		splashFrame.setVisible(visible);
		progressBar.setValue(progress);
	}


	/**
	 * Resolves the manifest's title logo relative to IconLabels; used for the splash, main frame
	 * and comport driver window icons.
	 */
	final URL getIconUrl() {
		return IconLabels.class.getResource(manifestInfo.getTitleLogo());
	}



	/**
	 * A value or maximum of -1 means unknown: value -1 switches the bar to indeterminate and
	 * maximum -1 keeps the old maximum. When value equals maximum the bar turns indeterminate
	 * again, so (100, 100, msg) sets progress to 100 and then indeterminate. The return is false
	 * only while status is Abort, letting a long loop stop when it sees false.
	 */
	public static boolean updateStatusProgress(int value, int maximum, String message) {
		LOG.debug("setStatusProgress: {}, {}, {}", value, maximum, message);

		if (message != null) {
			statusModel.status.onNext(message);
		}

		if (value != -1) {
			statusModel.indeterminate.onNext(false);
			statusModel.progress.onNext(value);

		} else {
			statusModel.indeterminate.onNext(true);
		}

		if (maximum != -1) {
			statusModel.max.onNext(maximum);
		}

		if (value == maximum) {
			statusModel.indeterminate.onNext(true);
		}

		return status != HandsetOperation.Abort;
	}

	// Getter
	public static int getProgressValue() {
		return statusModel.progress.getValue();
	}

	public static int getTotalProgress() {
		return statusModel.max.getValue();
	}

	public static String getStatusText() {
		return statusModel.status.getValue();
	}

	/**
	 * The constructor shows the splash while it builds; then the main frame is shown and the
	 * splash hidden with updateSplash(false, 100).
	 */
	public static void main(String[] args) {
		MainFrame mainFrame = new MainFrame();
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
		updateSplash(false, 100);
	}

	

}

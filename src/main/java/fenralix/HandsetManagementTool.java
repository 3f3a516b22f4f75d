/*
 * Builds and runs the main Swing window of a desktop tool that reads and writes handset data
 * through a COM port. main shows a splash frame, constructs the window while advancing the splash
 * progress bar, then shows the window and hides the splash. The constructor sizes the frame from
 * the usable screen area and adds a menu, a top strip with port settings, a status area and a
 * logo, then a tabbed pane of eight PanePage pages. Status is shared static state: setStatus
 * records the current Task and drives the progress bar through setStatusProgress, which ignores
 * every update while the task is Abort. The Abort button switches to that state, waits up to about
 * a second for the page worker and then closes the port.
 */
package fenralix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Handset Management Tool main window
 */
class HandsetManagementTool extends JFrame
{
    private final static boolean DEBUG = false;
    private final static boolean DEBUGMAIN = false;
    
    public static final String defaultEncodingLatin = "ISO-8859-1";
    public static final String defaultEncodingCyrillic = "windows-1251";
    public static String currentEncoding = defaultEncodingLatin ;  
    
    public static final String supportedHandsets = "Butterfly and 7xx2 series";

    private final static String title = "Welviro Handset Management Tool";
	
	private static final long serialVersionUID = 1L;
	/**
	 * Static so the static splash helpers can reach it; startupFrameInit must fill startupFrame
	 * and startupBar before any startupFrameUpdate call, or that call fails with a
	 * NullPointerException.
	 */
	private static JFrame startupFrame;
	/**
	 * Static and set once in the constructor; setSelectedTabIndex searches its tab titles.
	 */
	private static JTabbedPane tabbedPane;
	
	public static JPanel mainPanel;
	public JPanel settingsPanel;
	public static JPanel settingsPanelWest;
	private JPanel settingsPanelCenter;
	private JPanel settingsPanelEast;
	private ComSettings comSettings;
	
	/**
	 * Static status widgets created in the constructor. setStatus and setStatusProgress write to
	 * them directly, so neither may run before the constructor has created statusText and
	 * statusBar.
	 */
	public static JProgressBar statusBar;
	public static JProgressBar startupBar;
	private static JLabel statusText;
	private static JPanel statusPanel;
	public static JButton abortButton;
	
	/**
	 * Frame size picked in the constructor from the screen's usable area.
	 */
	static int finalWidth;
	static int finalHeight;
	
	/**
	 * Kinds of work the status area can report; setStatus maps each one to a status text.
	 */
	public static enum Task { Idle, Abort,
					  ReadDataFromHandset,
					  WriteDataToHandset,
					  CustomButtonFunction,
					  DebugAutoSelfTest,
					  DebugSuperSelfTest
					};
					
	/**
	 * Current task shared across the program; while it is Abort, setStatusProgress ignores every
	 * update until setStatus(Idle) resets it.
	 */
	public static Task currentTask = Task.Idle;
	
    public HandsetManagementTool()
    {
    	// Shows the splash at 0 percent; relies on startupFrameInit having run first, as main
    	// does.
    	startupFrameUpdate(true, "", 0);
    	
    	// Main page
        Package thisPackage = getClass().getPackage();
        // Package.getSpecificationVersion returns null when the jar manifest lacks that attribute,
        // and the title then contains the word null.
        setTitle(title + " " + thisPackage.getSpecificationVersion() + " for " + supportedHandsets);
        
        // Set size depending on computer screen resolution
        Rectangle gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        double width = gd.getWidth();
        double height = gd.getHeight();
        
        int bufferWidth = 50;
        int bufferHeight = 50;
        
        // Width steps down to the largest preset that fits, less the 50 pixel margin: a 1366 pixel
        // wide work area gives 1230, 1200 gives 1102, and anything narrower gets 1024 with no
        // margin.
        if (width >= 1280)
        	finalWidth = 1280-bufferWidth;
        else if (width >= 1152)
        	finalWidth = 1152-bufferWidth;
        else
        	finalWidth = 1024;
        
        // Height follows the same steps: a 1040 pixel high work area gives 900, 870 gives 800, and
        // anything under 800 gives 718.
        if (height >= 950)
        	finalHeight = 950-bufferHeight;
        else if (height >= 900)
        	finalHeight = 900-bufferHeight;
        else if (height >= 850)
        	finalHeight = 850-bufferHeight;
        else if (height >= 800)
        	finalHeight = 800-bufferHeight;
        else
        	finalHeight = 768-bufferHeight;
        
        setSize(finalWidth, finalHeight);
        setBackground(Color.gray);
        setIconImage(new ImageIcon(getIconPath()).getImage());

        // Created before createSettingsPanel, which adds the settings strip to the north region of
        // this panel.
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        getContentPane().add(mainPanel);
        
        // createSettingsPanel must run before the port settings below, because they are added to
        // settingsPanel.
        createMenu();
        createSettingsPanel();
        
        comSettings = new ComSettings();
        settingsPanel.add(comSettings.getJPanel(), BorderLayout.WEST);
        
        // Create Handsets object here
        new Handsets();
        startupFrameUpdate(true, "", 5);
        
        // Statuspanel next to Comport settings panel - - - - - - - - - - - - - - - - - - - -
        statusPanel = new JPanel();
        statusPanel.setLayout(new BorderLayout(5,0));
        Gui.setPanelBorder(statusPanel, 0, 5, 0, 5, 0, 0, 0, 0, "Status:");
        
        statusText = new JLabel("Idle");
        statusText.setHorizontalAlignment(SwingConstants.CENTER);
        statusPanel.add(statusText,BorderLayout.NORTH);
        // Range 0..100. statusText and statusBar must both exist before setStatus on the next
        // line, since it writes to both.
        statusBar = new JProgressBar(0,100);
        setStatus(Task.Idle);
        statusPanel.add(statusBar,BorderLayout.CENTER);
 
        abortButton = new JButton("Abort");
        abortButton.setEnabled(false); // Enable this button when we start working
        abortButton.addActionListener(new ActionListener()
        {
			public void actionPerformed(ActionEvent event)
			{
				// Disabled at once so a second click cannot start a second wait. setStatus(Abort)
				// shows the aborting text and then sets currentTask, which blocks later
				// setStatusProgress updates.
				abortButton.setEnabled(false);
				setStatus(Task.Abort);
				
		        // Polls the worker once per 1 ms sleep while counting down from 1000, so the wait
		        // ends when isFree reports true or after about 1000 polls, which is at least one
		        // second of sleeping.
		        int waitMilliseconds = 1000;
		        while (!PanePage.mainWorker.isFree())
		        {
		            if (waitMilliseconds < 1)
		                break;  // Exit loop when we've exceeded timeout
		            try
		            {
		                TimeUnit.MILLISECONDS.sleep(1); // Give function a cycle to do it's work before we interrupt
		            }
		            catch (InterruptedException ex)
		            {
		                // An interrupted sleep is only printed; the count still drops, so the wait
		                // stays bounded.
		                System.out.println(ex);
		            }
		            waitMilliseconds--;
		        }
		        
		        // Runs whether the worker became free or the count ran out.
		        ComSettings.closeComport();
			}
		});
        statusPanel.add(abortButton,BorderLayout.WEST);
        
        settingsPanel.add(statusPanel,BorderLayout.EAST);
        // Fixes the status area at 400 pixels wide while keeping the height its layout asks for.
        statusPanel.setPreferredSize(new Dimension(400, statusPanel.getPreferredSize().height));
        // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
        
        JLabel picLabel = Gui.createJLabelIcon("/icons/welviro_logo_279px.png",-1,50);
        settingsPanel.add(picLabel,BorderLayout.CENTER);
        startupFrameUpdate(true, "", 10);
        
        startupFrameUpdate(true, "", 15);
        tabbedPane = new JTabbedPane();
        mainPanel.add(tabbedPane, BorderLayout.CENTER);
        
        // index tracks the position of the tab just added, because setTabComponentAt needs it.
        // Tabs land at 0 (DeviceInfo) through 7 (Help) in call order, so any tab that is inserted
        // or moved must keep index in step.
        int index = 0;
        int iconsize = 20;
        
        // Add - DeviceInfo - Default - - - - - - - - - - - -
        PanePage pageDeviceInfo = new PanePage(PanePage.PageType.DeviceInfo);
        // The tab title is nameStr; setSelectedTabIndex later finds the tab by comparing this
        // title with PageTypeName.getName.
        tabbedPane.addTab(pageDeviceInfo.nameStr, pageDeviceInfo.getPagePanel());
        
        // Replaces the tab header with an icon label. The title set by addTab stays, and
        // setSelectedTabIndex relies on it.
        tabbedPane.setTabComponentAt(index++, Gui.createJLabelIcon("/icons/device_info.png", pageDeviceInfo.nameStr, -1, iconsize));
        // - - - - - - - - - - - - - - - - - - - - - - - - -
        
        startupFrameUpdate(true, "", 20);
        
        // Add - PhoneBook - - - - - - - - - - - - - - - - -
        PanePage pagePhoneBook = new PanePage(PanePage.PageType.PhoneBook);
        tabbedPane.addTab(pagePhoneBook.nameStr, pagePhoneBook.getPagePanel());
        
        tabbedPane.setTabComponentAt(index++, Gui.createJLabelIcon("/icons/phonebook.png", pagePhoneBook.nameStr, -1, iconsize));
        // - - - - - - - - - - - - - - - - - - - - - - - -
        
        startupFrameUpdate(true, "", 30);
        
        // Add - MessageTemplates - - - - - - - - - - - - -
        PanePage pageMessageTemplates = new PanePage(PanePage.PageType.MessageTemplates);
        tabbedPane.addTab(pageMessageTemplates.nameStr, pageMessageTemplates.getPagePanel());
        
        tabbedPane.setTabComponentAt(index++, Gui.createJLabelIcon("/icons/msg_template.png", pageMessageTemplates.nameStr, -1, iconsize));
        // - - - - - - - - - - - - - - - - - - - - - - - -
                
        startupFrameUpdate(true, "", 40);
        
        // Add - BroadcastGroups - - - - - - - - - - - - -
        PanePage pageBroadcastGroups = new PanePage(PanePage.PageType.BroadcastGroups);
        tabbedPane.addTab(pageBroadcastGroups.nameStr, pageBroadcastGroups.getPagePanel());
        
        tabbedPane.setTabComponentAt(index++, Gui.createJLabelIcon("/icons/broadcastgroups.png", pageBroadcastGroups.nameStr, -1, iconsize));
        // - - - - - - - - - - - - - - - - - - - - - - - -

        startupFrameUpdate(true, "", 50);
        
        // Add - Settings - - - - - - - - - - - - - - - - -
        PanePage pageSettings = new PanePage(PanePage.PageType.Settings);
        tabbedPane.addTab(pageSettings.nameStr, pageSettings.getPagePanel());
        
        tabbedPane.setTabComponentAt(index++, Gui.createJLabelIcon("/icons/settings2.png", pageSettings.nameStr, -1, iconsize));
        // - - - - - - - - - - - - - - - - - - - - - - - -

        startupFrameUpdate(true, "", 60);
        
        // Add - Logo - - - - - - - - - - - - - - - - - - -
        PanePage pageLogo = new PanePage(PanePage.PageType.Logo);
        tabbedPane.addTab(pageLogo.nameStr, pageLogo.getPagePanel());
        
        tabbedPane.setTabComponentAt(index++, Gui.createJLabelIcon("/icons/home_screen_standard.png", pageLogo.nameStr, -1, iconsize));
        // - - - - - - - - - - - - - - - - - - - - - - - -

        startupFrameUpdate(true, "", 70);
        
        // Add - BackupRestore - - - - - - - - - - - - - -
        PanePage pageBackupRestore = new PanePage(PanePage.PageType.BackupRestore);
        tabbedPane.addTab(pageBackupRestore.nameStr, pageBackupRestore.getPagePanel());
        
        tabbedPane.setTabComponentAt(index++, Gui.createJLabelIcon("/icons/backup_restore.png", pageBackupRestore.nameStr, -1, iconsize));
        // - - - - - - - - - - - - - - - - - - - - - - - -

        startupFrameUpdate(true, "", 80);
        
        // Add - Help - - - - - - - - - - - - - - - - - - -
        PanePage pageHelp = new PanePage(PanePage.PageType.Help);
        tabbedPane.addTab(pageHelp.nameStr, pageHelp.getPagePanel());
        
        tabbedPane.setTabComponentAt(index++, Gui.createJLabelIcon("/icons/questionmark.png", pageHelp.nameStr, -1, iconsize));
        // - - - - - - - - - - - - - - - - - - - - - - - -

        startupFrameUpdate(true, "", 90);
        
        // Closing the main window ends the process, unlike the About and driver frames, which keep
        // the JFrame default of hiding on close.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        startupFrameUpdate(true, "", 100);
    }
    
    /**
     * Selects the first tab whose title StrFct.strcmp matches with the page type's name. If no
     * title matches, the selection is left as it was. Requires the constructor to have created
     * tabbedPane.
     */
    public static void setSelectedTabIndex(PanePage.PageType pageType)
    {
    	String pageTypeName = PanePage.PageTypeName.getName(pageType);
    	
    	for (int ii = 0; ii < tabbedPane.getTabCount(); ii++)
    	{
    		if (StrFct.strcmp(tabbedPane.getTitleAt(ii), pageTypeName))
    		{
    			tabbedPane.setSelectedIndex(ii);
    			break;
    		}
    	}  	
    }
    
	/**
	 * For every task but Idle the text is written before currentTask changes, so the text still
	 * updates when switching into Abort. Once currentTask is Abort, a later non-Idle call leaves
	 * the text as it is but still changes currentTask.
	 */
	public static void setStatus(Task value)
	{
		switch (value)
		{
			case ReadDataFromHandset:
				setStatusProgress(-1, -1, "Reading data from handset...");
				currentTask = Task.ReadDataFromHandset;
				break;
				
			case WriteDataToHandset:
				setStatusProgress(-1, -1, "Writing data to handset...");
				currentTask = Task.WriteDataToHandset;
				break;
				
			case CustomButtonFunction:
				setStatusProgress(-1, -1, "Working...");
				currentTask = Task.CustomButtonFunction;
				break;
				
			case Abort:
				setStatusProgress(-1, -1, "Aborting...");
				currentTask = Task.Abort;
				break;
				
			case DebugAutoSelfTest:
				setStatusProgress(-1, -1, "Automatic self test...");
				currentTask = Task.DebugAutoSelfTest;
				break;
				
			case DebugSuperSelfTest:
				setStatusProgress(-1, -1, "Super self test...");
				currentTask = Task.DebugSuperSelfTest;
				break;
				
			// Idle sets currentTask first so the progress call below is not blocked when leaving
			// Abort; the bar then shows Idle at 0 of 100.
			case Idle:
			default:
				currentTask = Task.Idle;
				setStatusProgress(0, 100, "Idle");
				statusBar.setIndeterminate(false);
				break;
		}
	}

	/**
	 * Updates text, range and value together and returns true, or changes nothing and returns
	 * false while currentTask is Abort. Pass null text to keep the current text, -1 as max to keep
	 * the range, and -1 as progress for an indeterminate bar.
	 */
	public static boolean setStatusProgress(int progress, int max, String text)
    {
        // Main method to update progress bar and send message
        // when a handset interaction is performed
		
		if (currentTask != Task.Abort)
		{
	        if (text != null)
	        {
	            statusText.setText(text);
	            statusBar.setString(text);
	        }
	        
	        if (max != -1)
	        {
	            statusBar.setMaximum(max);
	        }

	        if (progress != -1)
	        {
	            statusBar.setIndeterminate(false);
	            statusBar.setValue(progress);
	        }
	        else
	        {
	        	statusBar.setIndeterminate(true);
	        }
	        
	        // A finished bar switches to indeterminate: 100 of 100 sets the value and then turns
	        // indeterminate on. Since -1 equals -1, the common (-1, -1, text) call also reaches
	        // this branch while already indeterminate.
	        if (progress == max)
	        {
	        	statusBar.setIndeterminate(true);
	        }
	        
	        return true;
		}
		else
		{
			return false;
		}
    }
	
	/**
	 * Read back the status widgets as they stand, including values left untouched during an abort.
	 */
	public static String getStatusProgressText()
	{
		return statusText.getText();
	}
	
	public static int getStatusProgressMax()
	{
		return statusBar.getMaximum();
	}
	
	public static int getStatusProgress()
	{
		return statusBar.getValue();
	}
    
    /**
     * Builds the top strip as a BorderLayout with three sub-panels in its west, center and east
     * regions. It goes in the north of mainPanel, which must already exist.
     */
    private void createSettingsPanel()
    {
        // Top panel that holds various settings
        settingsPanel = new JPanel();
        settingsPanel.setLayout(new BorderLayout());

        // Three exclusive panels to hold different settings
        //   West to left align
        //   Center (default) to center align
        //   East to right align
        settingsPanelWest = new JPanel();
        settingsPanelWest.setLayout(new FlowLayout());

        settingsPanelCenter = new JPanel();
        // One row with as many columns as components are added, and a 2 pixel gap between them.
        settingsPanelCenter.setLayout(new GridLayout(1,0,2,0));

        settingsPanelEast = new JPanel();
        settingsPanelEast.setLayout(new FlowLayout());
        
        settingsPanel.add(settingsPanelWest, BorderLayout.WEST);
        settingsPanel.add(settingsPanelCenter, BorderLayout.CENTER);
        settingsPanel.add(settingsPanelEast, BorderLayout.EAST);
        
        mainPanel.add(settingsPanel, BorderLayout.NORTH);
    }
    
    /**
     * Builds the File menu with Exit and the Help menu with Comport driver and About, then
     * installs the bar on this frame.
     */
    private void createMenu()
    {
        JMenuBar menubar = new JMenuBar();
        JMenu file = new JMenu("File");
        JMenu help = new JMenu("Help");
        
        JMenuItem newMenuItem;
        newMenuItem = new JMenuItem("Exit");
        newMenuItem.setToolTipText("Exit application");
        newMenuItem.addActionListener(new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// Ends the process directly, without going through the window close.
				System.exit(0);
			}
		});
        file.add(newMenuItem);
        
        newMenuItem = new JMenuItem("Comport driver", null);
        newMenuItem.addActionListener(new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				comdriverFrame();
			}
		});
        help.add(newMenuItem);
        
        newMenuItem = new JMenuItem("About", null);
        newMenuItem.addActionListener(new ActionListener()
        {
			@Override
			public void actionPerformed(ActionEvent event)
			{
				aboutFrame();
			}
		});
        help.add(newMenuItem);
        
        menubar.add(file);
        menubar.add(help);
        setJMenuBar(menubar);
    }
    
    /**
     * Opens a new fixed-size window with two images and two link buttons that open driver pages in
     * the system browser. Each call makes another window, and closing one only hides it.
     */
    public void comdriverFrame()
    {
    	// New frame for Comport driver
        JFrame comdriverFrame = new JFrame("Comport driver");
        
        comdriverFrame.setIconImage(new ImageIcon(getIconPath()).getImage());
        comdriverFrame.setSize(400,310);
        comdriverFrame.setLocationRelativeTo(mainPanel);
        comdriverFrame.setResizable(false);
        
        JPanel comdriverPanel = new JPanel();
        comdriverPanel.setLayout(new BorderLayout());
        
        JPanel northPanel = new JPanel();
        northPanel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
        JLabel picLabel = Gui.createJLabelIcon("/icons/charger.png");
        northPanel.add(picLabel);
        picLabel = Gui.createJLabelIcon("/icons/butterfly_programmer.png");
        northPanel.add(picLabel);
        
        JPanel centerPanel = new JPanel(new GridLayout(0,1,5,5));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        
        // Styled as a link: underlined HTML text on a borderless, unfilled button with a hand
        // cursor.
        JButton webLinkDriverButton = new JButton();
        webLinkDriverButton.setText("<HTML><FONT color=\"#000099\"><U>http://www.ftdichip.com/Drivers/VCP.htm</U></FONT></HTML>");
        webLinkDriverButton.setHorizontalAlignment(SwingConstants.LEFT);
        webLinkDriverButton.setBorderPainted(false);
        webLinkDriverButton.setOpaque(true);
        webLinkDriverButton.setBackground(Color.WHITE);
        webLinkDriverButton.setContentAreaFilled(false);
        webLinkDriverButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        webLinkDriverButton.setFocusPainted(false);

        // The URI is parsed from a fixed string. If parsing failed, the stack trace is printed and
        // the button keeps its text but gets no tooltip or click action.
        try
        {
        	URI uri = new URI("http://www.ftdichip.com/Drivers/VCP.htm");
	        webLinkDriverButton.setToolTipText(uri.toString());
	        webLinkDriverButton.addActionListener(new ActionListener()
	        {
		        public void actionPerformed(ActionEvent e)
		        {
		            // Without Desktop support the click does nothing, and a failed browse is
		            // swallowed the same way.
		            if(Desktop.isDesktopSupported())
		            {
		                try
		                {
		                    Desktop.getDesktop().browse(uri);
		                }
		                catch(IOException e1) {}
		            }	           
		        }
		    });
        }
        catch (URISyntaxException e2)
        {
            e2.printStackTrace();
        }
        
        centerPanel.add(new JLabel("USB COM driver can be found at:"));
        centerPanel.add(webLinkDriverButton);
        // The empty label fills one grid row as a spacer between the two link groups.
        centerPanel.add(new JLabel(""));
        
        JButton webLinkGuideButton = new JButton();
        webLinkGuideButton.setText("<HTML><FONT color=\"#000099\"><U>http://www.ftdichip.com/Documents/InstallGuides.htm</U></FONT></HTML>");
        webLinkGuideButton.setHorizontalAlignment(SwingConstants.LEFT);
        webLinkGuideButton.setBorderPainted(false);
        webLinkGuideButton.setOpaque(true);
        webLinkGuideButton.setBackground(Color.WHITE);
        webLinkGuideButton.setContentAreaFilled(false);
        webLinkGuideButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        webLinkGuideButton.setFocusPainted(false);
        
        try
        {
        	URI uri = new URI("http://www.ftdichip.com/Documents/InstallGuides.htm");
        	webLinkGuideButton.setToolTipText(uri.toString());
        	webLinkGuideButton.addActionListener(new ActionListener()
	        {
		        public void actionPerformed(ActionEvent e)
		        {
		            if(Desktop.isDesktopSupported())
		            {
		                try
		                {
		                    Desktop.getDesktop().browse(uri);
		                }
		                catch(IOException e1) {}
		            }	           
		        }
		    });
        }
        catch (URISyntaxException e2)
        {
            e2.printStackTrace();
        }

        centerPanel.add(new JLabel("Instructions for instaling the driver can be found at:"));
        centerPanel.add(webLinkGuideButton);
            
        comdriverPanel.add(northPanel, BorderLayout.NORTH);
        // The link column goes in the west region, so it keeps its preferred width instead of
        // stretching across the frame.
        comdriverPanel.add(centerPanel, BorderLayout.WEST);
        comdriverFrame.add(comdriverPanel);
        comdriverFrame.setVisible(true);
    };
    
    /**
     * Opens a new fixed-size window showing the package title and the specification and
     * implementation versions from the jar manifest, beside a home page link.
     */
    public void aboutFrame()
    {
        // New frame for About
        JFrame aboutFrame = new JFrame("About");

        aboutFrame.setIconImage(new ImageIcon(getIconPath()).getImage());

        Package thisPackage = getClass().getPackage();
        // Each getter returns null when the manifest lacks that attribute, and the matching label
        // below then shows no text.
        String implementationVersion = thisPackage.getImplementationVersion();
        String specificationVersion = thisPackage.getSpecificationVersion();
        String specificationTitle = thisPackage.getSpecificationTitle();
        
        aboutFrame.setSize(400,300);
        aboutFrame.setLocationRelativeTo(mainPanel);
        aboutFrame.setResizable(false);
        
        JPanel aboutPanel = new JPanel();
        aboutPanel.setLayout(new BorderLayout());

        JLabel picLabel = Gui.createJLabelIcon("/icons/welviro_logo_279px.png");
        
        JPanel logoPanel = new JPanel(new BorderLayout());
        logoPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        logoPanel.add(picLabel,BorderLayout.NORTH);
        aboutPanel.add(logoPanel,BorderLayout.NORTH);
        
        JButton webLinkButton = new JButton();
        webLinkButton.setText("<HTML><FONT color=\"#000099\"><U>www.vendor.example</U></FONT></HTML>");
        webLinkButton.setHorizontalAlignment(SwingConstants.LEFT);
        webLinkButton.setBorderPainted(false);
        webLinkButton.setOpaque(true);
        webLinkButton.setBackground(Color.WHITE);
        webLinkButton.setContentAreaFilled(false);
        webLinkButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        webLinkButton.setFocusPainted(false);

        try
        {
        	URI uri = new URI("http://www.vendor.example");
	        webLinkButton.setToolTipText(uri.toString());
	        webLinkButton.addActionListener(new ActionListener()
	        {
		        public void actionPerformed(ActionEvent e)
		        {
		            if(Desktop.isDesktopSupported())
		            {
		                try
		                {
		                    Desktop.getDesktop().browse(uri);
		                }
		                catch(IOException e1) {}
		            }	           
		        }
		    });
        }
        catch (URISyntaxException e2)
        {
            e2.printStackTrace();
        }

        // westPanel labels and centerPanel values are both single-column grids of six rows with
        // the same gaps, so each label lines up with the value in its row. Keep the two lists the
        // same length and order.
        JPanel westPanel = new JPanel(new GridLayout(0,1,5,5));
        westPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,0));
        westPanel.add(new JLabel("Name:  "));
        westPanel.add(new JLabel(""));
        westPanel.add(new JLabel("Version:  "));
        westPanel.add(new JLabel("Revision:  "));
        westPanel.add(new JLabel(""));
        westPanel.add(new JLabel("Home page:  "));
        aboutPanel.add(westPanel,BorderLayout.WEST);
       
        JPanel centerPanel = new JPanel(new GridLayout(0,1,5,5));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(0,0,10,10));
        centerPanel.add(new JLabel(specificationTitle));
        centerPanel.add(new JLabel("for Butterfly and 7xx2 series."));
        centerPanel.add(new JLabel(specificationVersion));
        centerPanel.add(new JLabel(implementationVersion));
        centerPanel.add(new JLabel(""));
        centerPanel.add(webLinkButton);
        aboutPanel.add(centerPanel,BorderLayout.CENTER);
        
        aboutFrame.add(aboutPanel);
    	aboutFrame.setVisible(true);
    }
    
    /**
     * Builds the splash frame and its 0..100 bar without showing it; this must run before the
     * constructor or any startupFrameUpdate call.
     */
    public static void startupFrameInit()
    {
    	// Undecorated splash frame shown while the main window is built
    	JPanel startupPanel = new JPanel(new BorderLayout());

    	JLabel picLabel = Gui.createJLabelIcon("/icons/welviro_logo_279px.png",-1,80);
    	startupPanel.add(picLabel,BorderLayout.CENTER);

        startupBar = new JProgressBar(0,100);
        startupBar.setIndeterminate(false);
        startupPanel.add(startupBar,BorderLayout.SOUTH);

    	startupFrame = new JFrame(title);
    	
    	startupFrame.setIconImage(new ImageIcon(getIconPath()).getImage());
    	startupFrame.setSize(420,140);
    	startupFrame.setResizable(false);
    	startupFrame.setLocationRelativeTo(null);
    	// setUndecorated is only allowed while the frame is not displayable, so it has to stay
    	// before the frame is first shown.
    	startupFrame.setUndecorated(true);
    	startupFrame.add(startupPanel);
    }
    
    /**
     * Shows or hides the splash and sets its bar to progressStatus, as a percentage of the 0..100
     * range.
     */
    public static void startupFrameUpdate(boolean show, String stringStatus, int progressStatus)
    {
    	startupFrame.setVisible(show);
    	startupBar.setValue(progressStatus);
    }
    
    private static URL getIconPath()
    {
        // Class.getResource returns null when the icon is missing from the classpath.
        URL imgURL = HandsetManagementTool.class.getResource("/icons/welviro_logo_simple.png");
        return imgURL;
    }

    public static void main(String[] args) throws IOException
    {
        // The look and feel is set before any component is created so every window uses it. On
        // failure the default look stays and only the stack trace is printed.
        try
        {
            // Set Look&Feel to follow the operating system theme
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (UnsupportedLookAndFeelException
      		| InstantiationException
      		| IllegalAccessException
      		| ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        
        // The splash comes first, because the constructor updates it at each build step.
        startupFrameInit();
                
        HandsetManagementTool mainFrame = new HandsetManagementTool();

        // Center application window
        mainFrame.setLocationRelativeTo(null);
        mainFrame.setVisible(true);
        
        // The splash is hidden only after the main window is visible, so one of the two is on
        // screen throughout startup.
        startupFrameUpdate(false, "", 100);
    }
}

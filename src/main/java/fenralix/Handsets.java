/*
 * Holds the fixed catalogue of handset models, series, software part numbers, icons and per-model
 * feature flags, along with the combo box the user picks the current model from. Model,
 * handsetSelectorNames and the rows of handsetFeatures share one index, so a combo index, an enum
 * ordinal and a display name convert into each other directly. Series ordinals likewise index rows
 * of seriesPartNumbers. The constructor must run first because it builds the selector and fills
 * the feature table, and getSelectedHandset, getCommandSupported and butterflySleepMilliseconds
 * all read that selector. The validators match a software part number or a three-byte flash ID
 * against a model or series.
 */
package fenralix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Everything is static, so the panel, combo box and feature table are shared by the whole program
 * and not by instances.
 */
public class Handsets 
{
    private static final boolean DEBUG = false;
    
    /**
     * Shared static panel that the constructor lays out and fills with the selector combo box.
     */
    public static JPanel handsetSelectorPanel = new JPanel();

   
    private static JComboBox<String> handsetSelectorComboBox;
    
    /**
     * Position i names Model.values()[i], and getSelectedHandset, getHandsetModel(String) and
     * getHandsetName all rely on that, so this list and the Model enum must change together and
     * keep the same length.
     */
    private static final String[] handsetSelectorNames = {"7002", "7202", "7212", "7502", "7522", "7532", "7622", "7642", "7722", "7742", "Butterfly", "3105", "3110", "3115", "UNKNOWN"};
    
    public enum Model {
    	PP7_7002,
		PP7_7202,
		PP7_7212,
		PP7_7502,
		PP7_7522,
		PP7_7532,
		PP7_7622,
		PP7_7642,
		PP7_7722,
		PP7_7742,
		Butterfly,
		COBS_3105,
		COBS_3110,
		COBS_3115,
		UNKNOWN
    };

    /**
     * Constant order is the column order of every row in handsetFeatures.
     */
    public enum features {
    	HEADSET,
    	LOUDON,
    	INTERCOM,
    	BLUETOOTH,
    	VIBRATOR,
    	AUTOLOGIN,
    	AUTOANSWER,
    	ALARMKEY,
    	MSF3,
    	SAFE,
    	PPRETRY,
    	HEARTBEAT,
    	POSITION,
    	DIALOG_BT,
    	LED
    };
    
    /**
     * Each constant's ordinal is the row of seriesPartNumbers that describes it, which
     * validateModelPartNumber and validateFlashIDPartNumber index by.
     */
    public enum Series {
    	SERIES_7002,
    	SERIES_72x2,
    	SERIES_75x2,
    	SERIES_76x2,
    	SERIES_77x2,
    	SERIES_Butterfly,
    	SERIES_31xx,
    	SERIES_Unknown
    };
    
    /**
	 * Part numbers list.
	 * First column: Series
	 * Second column: Part number
	 * Third column: Icon
	 */
    public static final String[][] seriesPartNumbers = { 
    	{ "7002", "1422 5120", "/icons/handset_7002.png" },
    	{ "72x2", "1422 5110", "/icons/handset_72x2.png" }, 
    	{ "75x2", "1422 5100", "/icons/handset_75x2.png" }, 
    	{ "76x2", "1422 5100", "/icons/handset_76x2.png" }, 
    	{ "77x2", "1422 5100", "/icons/handset_77x2.png" },
    	{ "Butterfly", "1420 8700", "/icons/handset_butterfly.png" },
    	{ "31xx", "1422 5190", "/icons/handset_unknown.png" },
    	{ "Unknown", "0000 0000", "/icons/handset_unknown.png" }
    };
    
    /**
     * Rows are indexed by Model ordinal and columns by features ordinal. Every cell stays false
     * until the constructor replaces each row.
     */
    public static final boolean[][] handsetFeatures = new boolean[Model.values().length][features.values().length];
    
    /**
     * Plain table lookup, so it answers false for every pair if no Handsets instance has been
     * constructed yet.
     */
    public static boolean getFeatureSupported(Model handsetModel, features handsetFeature)
    {
    	return handsetFeatures[handsetModel.ordinal()][handsetFeature.ordinal()];
    }
    
    /**
     * Commands not named in the switch are reported as supported. The headset commands defer to
     * the HEADSET column of the selected model, so with PP7_7202 selected (first entry false) they
     * return false.
     */
    public static boolean getCommandSupported(byte cmd, String SW_PCS)
	{
		boolean supported = true;

		switch (cmd)
		{
			case Code.SerType.SER_SETTINGS_GET_HEADSET:
			case Code.SerType.SER_SETTINGS_SET_HEADSET:
			case Code.SerType.SER_SET_HS_AMP_STEP:
				supported = getFeatureSupported(getSelectedHandset(), features.HEADSET);
				break;

			// Reading the custom logo is always allowed on Butterfly. Other models depend on
			// SW_PCS, tested with StrFct.strcmpc against "15QZ" and with StrFct.strcmp against
			// "15AA".
			case Code.SerType.SER_CUSTOM_LOGO_GET:
				if(getSelectedHandset() == Model.Butterfly)
				{
					return true;
				}
				else if (StrFct.strcmpc(SW_PCS, "15QZ") > 0 || StrFct.strcmp(SW_PCS, "15AA"))
				{
					return true;
				}
				else
				{
					return false;
				}

			// The reverse of the logo case for Butterfly, which never supports the ear/mic offset.
			// Other models pass the same SW_PCS test as the logo command.
			case Code.SerType.SER_SETTINGS_GET_USER_EAR_MIC_OFFSET:
			case Code.SerType.SER_SETTINGS_SET_USER_EAR_MIC_OFFSET:
				if(getSelectedHandset() == Model.Butterfly)
				{
					return false;
				}
				else if (StrFct.strcmpc(SW_PCS, "15QZ") > 0 || StrFct.strcmp(SW_PCS, "15AA"))
				{
					return true;
				}
				else
				{
					return false;
				}
		}

		return supported;
	}
    
    /**
	 * Validate first three byte in FLASH id for large FLASH chip
	 * 
	 * @param flashID
	 * @return True if match large FLASH chip
	 */
    public static boolean validateLargeFlashID(int[] flashID) {
        /* Validate flash ID */
        if (flashID.length > 2 && (
               flashID[0] == 0xC2 && flashID[1] == 0x25 && flashID[2] == 0x36))
        {
            // Reached only when the array holds at least three bytes and they match the large-chip
            // values. Shorter arrays go to false without being indexed.
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
	 * Validate first three byte in FLASH id for small FLASH chip
	 * 
	 * @param flashID
	 * @return True if match small FLASH chip
	 */
    public static boolean validateSmallFlashID(int[] flashID) {
        /* Validate flash ID */
        if (flashID.length > 2 && ( 
             flashID[0] == 0xC2 && flashID[1] == 0x25 && flashID[2] == 0x35))
        {
            // Differs from the large-chip check only in the expected third byte.
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
	 * Validate software part number for handset model
	 * 
	 * @param handsetModel
	 * @param SWPartNumber
	 * @return True if validated
	 */
    public static boolean validateModelPartNumber(Model handsetModel, String SWPartNumber)
	{
		// Model to series to part-number row. For example, PP7_7522 gives SERIES_75x2, ordinal 2,
		// so the part number is compared with "1422 5100". UNKNOWN is rejected before any row is
		// read.
		Series handsetSeries = getHandsetSeries(handsetModel);
		if (handsetSeries == Series.SERIES_Unknown)
			return false;
		return StrFct.strcmp(SWPartNumber, seriesPartNumbers[handsetSeries.ordinal()][1]);                    
	}
    
    /**
	 * Validate FLASH ID for selected handset model
	 * 
	 * @param flashID
	 * @param handsetModel
	 * @return True if validated
	 */
    public static boolean validateFlashIDModel(int[] flashID, Model handsetModel)
    {
    	// Each known model picks the small or large flash check. UNKNOWN reaches the default and
    	// is always rejected.
    	switch (handsetModel)
        {
        	case PP7_7742:
            case PP7_7722:
            case PP7_7502:
            case PP7_7522:
            case PP7_7532: 
            case PP7_7002:
            case PP7_7622:
            case PP7_7642:
            case COBS_3105:
            case COBS_3110:
            case COBS_3115:
                return validateLargeFlashID(flashID);
            case PP7_7202:
            case PP7_7212:
            case Butterfly:
                return validateSmallFlashID(flashID);
            default:
                break;
        }
    	
    	return false;
    }
    
    /**
	 * Validate FLASH ID for software part number
	 * 
	 * @param flashID
	 * @param SWPartNumber
	 * @return True if validated
	 */
    public static boolean validateFlashIDPartNumber(int[] flashID, String SWPartNumber)
    {
    	// Stays -1 when no row matches, and -1 then fails every ordinal test below, giving false.
    	int seriesIndex = -1;
    	/* Find first part number occurrence */
    	for (int ii = 0; ii < seriesPartNumbers.length; ii++)
    	{
    		if (StrFct.strcmp(SWPartNumber, seriesPartNumbers[ii][1]))
    		{
    			seriesIndex = ii;
    			break;
    		}
    	}
                 
        // Rows share part numbers, so only the first match counts. "1422 5100" first matches row 2
        // (SERIES_75x2) and goes to the large check. "0000 0000" matches SERIES_Unknown and is
        // rejected.
        if (seriesIndex == Series.SERIES_72x2.ordinal() || 
        	seriesIndex == Series.SERIES_Butterfly.ordinal())
        {
            return validateSmallFlashID(flashID);
        }
        else if (seriesIndex == Series.SERIES_7002.ordinal() || 
        		 seriesIndex == Series.SERIES_75x2.ordinal() || 
        		 seriesIndex == Series.SERIES_76x2.ordinal() || 
        		 seriesIndex == Series.SERIES_77x2.ordinal() || 
        		 seriesIndex == Series.SERIES_31xx.ordinal())
        {
            return validateLargeFlashID(flashID);
        }
        else
        {
            return false;
        }
    	
    }
    
    /* Constructor */
	public Handsets()
	{
		
		/* Create panel */
		handsetSelectorPanel.setLayout(new FlowLayout());
		handsetSelectorPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Handset series:" ));
        /* Create handset selector combobox */
		handsetSelectorComboBox = new JComboBox<String>();
        // Items are added in handsetSelectorNames order, so the selected index equals the matching
        // Model ordinal.
        for (int ii = 0; ii < handsetSelectorNames.length; ii++)
        {
            handsetSelectorComboBox.addItem(handsetSelectorNames[ii]);
        }
        handsetSelectorPanel.add(handsetSelectorComboBox, BorderLayout.CENTER);
        /* Adjust width of panel to make borders visible */
        handsetSelectorPanel.setPreferredSize(new Dimension( handsetSelectorPanel.getPreferredSize().width + 20, handsetSelectorPanel.getPreferredSize().height ));
		
        /* Feature support per model, columns in the order of the features enum */
        //@formatter:off
        handsetFeatures[Model.PP7_7002.ordinal()]       = new boolean[] { true,  true,  true,  false, true,  true,  true,  true,  true,  false, false, false, false, false, true };
        // Each row replaces one model's array and must hold exactly one entry per features
        // constant, in enum order. Here PP7_7202 has HEADSET, LOUDON and VIBRATOR false.
        handsetFeatures[Model.PP7_7202.ordinal()]       = new boolean[] { false, false, true,  false, false, true,  true,  true,  false, false, false, false, false, false, true };
        handsetFeatures[Model.PP7_7212.ordinal()]       = new boolean[] { true,  true,  true,  false, true,  true,  true,  true,  false, false, false, false, false, false, true };
        handsetFeatures[Model.PP7_7502.ordinal()]       = new boolean[] { true,  true,  true,  false, true,  true,  true,  false, false, false, false, false, false, false, false };
        handsetFeatures[Model.PP7_7522.ordinal()]       = new boolean[] { true,  true,  true,  false, true,  true,  true,  false, false, false, false, false, false, false, false };
        handsetFeatures[Model.PP7_7532.ordinal()]       = new boolean[] { false,  true,  true,  true,  true,  true,  true,  false, false, false, false, false, false, false, false };
        handsetFeatures[Model.PP7_7622.ordinal()]       = new boolean[] { true,  true,  true,  false, true,  true,  true,  true,  true,  false, false, false, false, false, true };
        handsetFeatures[Model.PP7_7642.ordinal()]       = new boolean[] { true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  false, false, true };
        handsetFeatures[Model.PP7_7722.ordinal()]       = new boolean[] { true,  true,  true,  false, true,  true,  true,  true,  true,  false, true,  false, false, false, true };
        handsetFeatures[Model.PP7_7742.ordinal()]       = new boolean[] { true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  false, false, true };
        handsetFeatures[Model.Butterfly.ordinal()]      = new boolean[] { false,  true,  true, false, true,  true,  true,  false, false, false, false, false, false, false, false };
        handsetFeatures[Model.COBS_3105.ordinal()]      = new boolean[] { true,  true,  true,  false, true,  true,  true,  false, true,  false, true,  true,  false, false, true };
        handsetFeatures[Model.COBS_3110.ordinal()]      = new boolean[] { true,  true,  true,  false, true,  true,  true,  true,  true,  false, true,  true,  false, false, true };
        handsetFeatures[Model.COBS_3115.ordinal()]      = new boolean[] { true,  true,  true,  false, true,  true,  true,  true,  true,  true,  true,  true,  false, false, true };
        // UNKNOWN enables every feature except POSITION and DIALOG_BT, so most checks pass for an
        // unrecognised handset.
        handsetFeatures[Model.UNKNOWN.ordinal()]        = new boolean[] { true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  true,  false, false, true };
        //@formatter:on
    }
	
	/**
	 * Sleep for given milliseconds - used for Butterfly only
	 * @param t
	 */
	public static void butterflySleepMilliseconds(int t)
	{
		// Does nothing for any other selected model. An interruption is printed and ends the wait
		// early.
		if (getSelectedHandset() == Model.Butterfly)
		{
			try {
				TimeUnit.MILLISECONDS.sleep(t);
			} catch (InterruptedException ex) {
				System.out.println(ex);
			}	
		}	
	}
	
	/**
	 * Get handset model for selected handset
	 * 
	 * @param modelNumber
	 * @return Handset model
	 */
	public static Model getHandsetModel(String modelNumber)
	{
		// Looks the name up by position in handsetSelectorNames. For example "7642" is at index 7,
		// giving PP7_7642, and a name with no StrFct.strcmp match gives UNKNOWN.
		for (int pp = 0; pp < handsetSelectorNames.length; pp++)
		{
			if (StrFct.strcmp(handsetSelectorNames[pp], modelNumber))
			{
				return Model.values()[pp];
			}
		}
		
		return Model.UNKNOWN;
	}
	
	/**
	 * Get handset model for selected handset
	 * 
	 * @param modelNumber
	 * @return Handset model enum
	 */
	public static Model getHandsetModel(int modelNumber)
	{
		// Only the thirteen numeric model numbers are mapped, and any other value returns UNKNOWN.
		switch (modelNumber)
		{
		case 7002:
			return Model.PP7_7002;
		case 7202:
			return Model.PP7_7202;
		case 7212:
			return Model.PP7_7212;
		case 7502:
			return Model.PP7_7502;
		case 7522:
			return Model.PP7_7522;
		case 7532:
			return Model.PP7_7532;
		case 7622:
			return Model.PP7_7622;
		case 7642:
			return Model.PP7_7642;
		case 7722:
			return Model.PP7_7722;
		case 7742:
			return Model.PP7_7742;
		case 3105:
			return Model.COBS_3105;
		case 3110:
			return Model.COBS_3110;
		case 3115:
			return Model.COBS_3115;
		default:
			return Model.UNKNOWN;
		}
	}
	
	/**
	 * Get handset series for selected handset
	 * 
	 * @param handsetModel
	 * @return Handset series
	 */
	public static Series getHandsetSeries(Model handsetModel)
	{
		// Several models share one series. UNKNOWN maps to SERIES_Unknown, which the validators
		// treat as invalid.
		switch (handsetModel)
		{
			case Butterfly:
				return Series.SERIES_Butterfly;
			case PP7_7202:
			case PP7_7212:
				return Series.SERIES_72x2;
			case PP7_7002:
				return Series.SERIES_7002;
			case PP7_7502:
			case PP7_7522:
			case PP7_7532:
				return Series.SERIES_75x2;
			case PP7_7622:
			case PP7_7642:
				return Series.SERIES_76x2;
			case PP7_7722:
			case PP7_7742:
				return Series.SERIES_77x2;
			case COBS_3105:
			case COBS_3110:
			case COBS_3115:
				return Series.SERIES_31xx;
			default:
				return Series.SERIES_Unknown;
		}
	}
	
	/**
	 * Get handset selector combo box name
	 * 
	 * @return Handset model enum
	 */
	public static Model getSelectedHandset()
	{
		// Turns the combo index straight into a Model ordinal. This needs the constructor to have
		// created the combo box.
		return Model.values()[handsetSelectorComboBox.getSelectedIndex()];
	}
	
	/**
	 * Get selected handset name
	 * 
	 * @return Handset name
	 */
	public static String getSelectedHandsetName()
	{
		// Returns the displayed string, which is the same text getHandsetName gives for
		// getSelectedHandset().
		return handsetSelectorComboBox.getItemAt(handsetSelectorComboBox.getSelectedIndex());
	}
	
	/**
	 * Set handset selector combo box 
	 * 
	 * @param setting
	 */
	public static void setSelectedHandset(Model setting)
	{
		// Finds the ordinal by identity and selects that combo index. A null setting matches
		// nothing and leaves the selection unchanged.
		for (int ii = 0; ii < Model.values().length; ii++)
        {
            if (setting == Model.values()[ii])
                handsetSelectorComboBox.setSelectedIndex(ii);
        }
 
        /* Validate and repaint */
        handsetSelectorPanel.validate();
        handsetSelectorPanel.repaint();
	}
	
    /**
     * Get handset series
     * 
     * @param partNumber
     * @return Handset series list
     */
	public static ArrayList<String> getHandsetSeriesList(String partNumber)
	{
		// Collects every series sharing the part number, in table order. For example, "1422 5100"
		// yields 75x2, 76x2 and 77x2.
		ArrayList<String> handsetSeries = new ArrayList<String>();	

		for (int pp = 0; pp < seriesPartNumbers.length; pp++)
		{
			if( StrFct.strcmp(seriesPartNumbers[pp][1], partNumber) )
			{
				handsetSeries.add(seriesPartNumbers[pp][0]);
			}	
		}

		return handsetSeries;	
	}
	
	/**
     * Get handset series
     * 
     * @param partNumber
     * @return Comma-separated handset series
     */
	public static String getHandsetSeriesString(String partNumber)
	{
		// Returned as is when the part number matches no row.
		String handsetSeriesString = "Unknown";

		ArrayList<String> handsetSeriesArrayList = getHandsetSeriesList(partNumber);
		if (handsetSeriesArrayList.size() > 0)
		{
			handsetSeriesString = handsetSeriesArrayList.get(0);
			// Joins the remaining entries with ", ", so the example above becomes "75x2, 76x2,
			// 77x2".
			for (int ss = 1; ss < handsetSeriesArrayList.size(); ss++)
			{
				handsetSeriesString = handsetSeriesString.concat( ", " + handsetSeriesArrayList.get(ss) );
			}
		}

		return handsetSeriesString;
	}

	    
    /**
     * Get handset series name
     * 
     * @param handsetModel
     * @return Handset series name
     */
    public static String getHandsetName(Model handsetModel)
    {
        // Indexes the names by ordinal, so UNKNOWN yields "UNKNOWN".
        return handsetSelectorNames[handsetModel.ordinal()];
    }
	
	/**
     * Get handset icons list
     * 
     * @param partNumber
     * @return Icon list
     */
	public static ArrayList<String> getHandsetIconsList(String partNumber)
	{
		// One icon path per matching row, so a shared part number can return several icons.
		ArrayList<String> handsetIconsList = new ArrayList<String>();	

		for (int pp = 0; pp < seriesPartNumbers.length; pp++)
		{
			if( StrFct.strcmp(seriesPartNumbers[pp][1], partNumber) )
			{
				handsetIconsList.add(seriesPartNumbers[pp][2]);
			}	
		}
		/* No image found for current series */
		if (handsetIconsList.isEmpty())
		{
			// Guarantees the list is never empty, so callers can always take the first entry.
			handsetIconsList.add("/icons/handset_unknown.png");
		}

		return handsetIconsList;	
	}
	
	/**
     * Get handset icons
     * 
     * @param handsetSeries
     * @return Icon
     */
	public static String getHandsetIcons(String handsetSeries)
	{
		// Matches on the series column and returns the first hit. For example, "76x2" gives
		// "/icons/handset_76x2.png".
		for (int pp = 0; pp < seriesPartNumbers.length; pp++)
		{
			if( StrFct.strcmp(seriesPartNumbers[pp][0], handsetSeries) )
			{
				return seriesPartNumbers[pp][2];
			}			
		}
		// Fallback for a series name that matches no row.
		return "/icons/handset_unknown.png";
	}
}

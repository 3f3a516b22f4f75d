package fenralix;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Holds the phone book as a table of string rows. Every row has NOF_TABLE_COLUMNS cells: column 0
 * is the index as a decimal string, column 1 is the name, and columns 2 to 5 are the numbers.
 * Adding or removing entries moves rows between arrays by reference.
 */
public class PhoneBook {
	private static final boolean DEBUG = false; /* Set DEBUG to true if debug messages should be shown. */

	/* Constants for entire phone book. */
	public static int phoneBookDBEntries = -1;
	public static int phoneBookDBSize = 0;
	
	/* Constants for one entry of the phone book. */
	public static final int NOF_TABLE_COLUMNS = 6; // including index

	public static final int NUMBER_MAX_SIZE = 65;
	public static final int EP_NUMBER_MAX_SIZE = 25;
	public static final int SIP_NUMBER_MAX_SIZE = 65;
	public static final int NUMBER_MAX_SIZE_BUTTERFLY = 25;
	public static final int NAME_MAX_SIZE = 25;

	public static final int DB_SIPNUMBER_MAX = 2; /* Maximum number of SIP numbers per phone book entry. */
	public static final int DB_EPNUMBER_MAX = 2; /* Maximum number of EP numbers per phone book entry. */
	public static final int DB_SIPNUMBER_MAX_BUTTERFLY = 0; /* Maximum number of SIP numbers per phone book entry (butterfly). */
	public static final int DB_EPNUMBER_MAX_BUTTERFLY = 4; /* Maximum number of EP numbers per phone book entry (butterfly). */

	/**
	 * Column names of the phone book table. Each phone book entry is a row of 6 strings:
	 * 
	 * 1st column = phone book index
	 * 2nd column = name
	 * 3rd column = number set 0
	 * 4th column = number set 1
	 * 5th column = number set 2
	 * 6th column = number set 3
	 */
	public final static String[] columnNames = {"Index", "Name", "Number 0", "Number 1", "Number 2", "Number 3"};

	/**
	 * Same order as the BCD codes 10 to 14 in convCharToBcd, so '+' is 10 and 'T' is 14. Only
	 * lower case 'p' and upper case 'T' are encoded, and checkAndCorrectStandardNumer folds 'P'
	 * and 't' into these forms.
	 */
	public final static char[] specialCommandChars = {'+', '*', '#', 'p', 'T'};

	public String[][] thePhoneBook = new String[0][];

	
	/**
	 * convCharToBcd - Converts characters (numbers 0..9 + specialCommandChars) to Binary-Coded Decimals (bcd).
	 * 
	 * @param ch:	Input character: '0'...'9', '+', '*', '#', 'T', 'p' and '\x00' (end of string).
	 * @return		BCD encoded byte: 0x0..0xE, 0xF for end of string.
	 */
	public static byte convCharToBcd(char ch){
		byte bcd_value=15;

		switch(ch) {
			case ('\0'):	bcd_value = 0xF; break;  /* End of string value 0xF. */
			case ('+'):	bcd_value = 10; break;
			case ('*'):	bcd_value = 11; break;
			case ('#'):	bcd_value = 12; break;
			case ('p'):	bcd_value = 13; break;
			case ('T'):	bcd_value = 14; break;
			// Any other character is taken as a digit, e.g. '7' gives 7. Characters outside the
			// listed set are not rejected here, so callers should pass only valid number
			// characters.
			default:	bcd_value = (byte)(ch - '0'); break;
		}

		return bcd_value;
	}

	
	/**
	 * convBcdToChar - converts a BCD value into a character including specialCommandChars (0xA..0xE) and the end of string (0xF).
	 * 
	 * @param bcd:	BCD value from 0x0...0xE and 0xF (end of string).
	 * @return		Character which corresponds to the BCD value: numbers 0..9 (and specialCommandChars), end of string = '\x00'.
	 */
	public static char convBcdToChar(byte bcd) {
		char ch_value;

		// bcd must be a single nibble from 0 to 15. The value is not masked, so a byte holding two
		// packed digits has to be split before calling.
		switch(bcd) {
			case (10):	ch_value = '+'; break;
			case (11):	ch_value = '*'; break;
			case (12):	ch_value = '#'; break;
			case (13):	ch_value = 'p'; break;
			case (14):	ch_value = 'T'; break;
			case (0xF):	ch_value = '\0'; break; /* Treat end of string 0xF as \0!*/
			default:{
				// 0 to 9 map to '0' to '9'. This mapping must stay the inverse of convCharToBcd.
				ch_value = (char)(bcd + '0');
				break;
			}
		}
		return ch_value;
	}

	
	/**
	 * printPhoneBook - only for debug
	 */
	public void printPhoneBook() {
		System.out.println("---------- Phone Book ----------");
		for(int ii = 0; ii < thePhoneBook.length; ii++) {
			System.out.print(" ");
			// The width comes from the first row. The body never runs on an empty book, so that
			// row always exists.
			for(int jj = 0; jj < thePhoneBook[0].length; jj++) {
				System.out.print(thePhoneBook[ii][jj] + "\t\t\t\t");
			}
			System.out.print("\n");
		}
		System.out.println("--------------------------------");
	}

	
	/**
	 * initPhoneBookEmpty - initialize the phone book with the given number of entries.
	 * 
	 * @param nofEntries: Number of entries the phone book shall hold.
	 */
	public void initPhoneBookEmpty(int nofEntries) {
		// New rows have all cells null except the index column.
		thePhoneBook = new String[nofEntries][NOF_TABLE_COLUMNS];
		initializeIndex(); /* set indices of phone book entries*/
	}

	
	/**
	 * initPhoneBookCopy - copies the other phone book to this phone book (this = other).
	 * 
	 * @param otherPhoneBook
	 */
	public void initPhoneBookCopy(PhoneBook otherPhoneBook) {
		thePhoneBook = new String[otherPhoneBook.size()][NOF_TABLE_COLUMNS];
		for (int ii = 0; ii < otherPhoneBook.size(); ii++) {
			// Each row is cloned, so editing a cell here leaves the other book unchanged. The
			// Strings themselves are shared, which is harmless because they are immutable.
			thePhoneBook[ii] = otherPhoneBook.thePhoneBook[ii].clone();
		}
	}

	
	/**
	 * size - returns the total number of entries in the phone book.
	 * 
	 * @return number of entries.
	 */
	public int size() {
		return thePhoneBook.length;
	}
	
	
	/**
	 * getName - returns the name for a given index of a phone book entry.
	 * 
	 * @param index
	 * @return	name of the entry with given index or null at errors.
	 */
	public String getName(int index) {
		// Only an index at or past the end returns null.
		if (thePhoneBook != null && size() > index)
			return thePhoneBook[index][1];
		return null;
	}
	
	
	/**
	 * getNameForNumber - returns the name of a phone book entry for a given phone number.
	 * 
	 * @param	number: phone number for which the name shall be searched.
	 * @return	found name or null if there was no name found.
	 */
	public String getNameForNumber(String number) {
		for(int ii = 0; ii < thePhoneBook.length; ii++) {
			// Searches number columns 2 to 5 of every row and returns the name of the first row,
			// in table order, that holds the number.
			for(int cc = 2; cc < PhoneBook.NOF_TABLE_COLUMNS; cc++) {
				if (StrFct.strcmp(number, thePhoneBook[ii][cc]))
					return thePhoneBook[ii][1];
			}
		}
		return null;
	}
	
	
	/**
	 * insertPhoneBookEntry
	 * 
	 * @param index: Index of the new entry.
	 * @param newEntry: The new entry.
	 */
	public void insertPhoneBookEntry(int index, String[] newEntry) {
		String[][] newPhoneBook = new String[thePhoneBook.length+1][NOF_TABLE_COLUMNS];
		int offset = 0;

		for	(int ii = 0; ii < thePhoneBook.length; ii++) {
			// Example with index 1 in a book of 3 rows: old rows 0, 1 and 2 end up at 0, 2 and 3,
			// and newEntry goes to 1. Every row gets its index cell rewritten to its new position.
			if (ii == index) {
				// newEntry is stored, not copied, and its cell 0 is overwritten, so the caller's
				// array becomes the row.
				newPhoneBook[ii] = newEntry;
				newPhoneBook[ii][0] = String.format("%d", ii);
				offset++;
			}
			newPhoneBook[ii + offset] = thePhoneBook[ii];
			newPhoneBook[ii + offset][0] = String.format("%d", ii+offset);
		}
		// The loop never reaches ii == length, so appending is handled separately.
		if (index == thePhoneBook.length) { // Append position.
			newPhoneBook[index] = newEntry;
			newPhoneBook[index][0] = String.format("%d", index);
		}
		thePhoneBook = newPhoneBook;

		/* Check if the number format is correct and correct it if necessary. */
		for(int nn = 2;  nn < NOF_TABLE_COLUMNS; nn++)
			checkAndCorrectNumberFormat(index, nn);
	}

	
	/**
	 * addEntry Add a new entry at the end of the current phone book.
	 * 
	 * @return: index of the new phone book entry.
	 */
	public int addEntry() {
		String[][] tmp = new String[thePhoneBook.length+1][NOF_TABLE_COLUMNS]; /*tmp array to hold new phone book table*/
		// Copies row references only. The new last row stays a fresh array of nulls.
		System.arraycopy(thePhoneBook, 0, tmp, 0, thePhoneBook.length);
		thePhoneBook = tmp; /*Add one free/empty entry for the new phone book entry*/
		if (thePhoneBook.length == 1)
			thePhoneBook[0][0] = String.format("%d", 0); /* Set index. */
		else
			thePhoneBook[thePhoneBook.length - 1][0] = String.format("%d", StrFct.string2Int(thePhoneBook[thePhoneBook.length - 2][0])+1); /* Set index = last index + 1 */
		return thePhoneBook.length - 1;
	}

	
	/**
	 * addEntry
	 * 
	 * @param name
	 * @param number0
	 * @param number1
	 * @param number2
	 * @param number3
	 * @return index of the new phone book entry.
	 */
	public int addEntry(String name, String number0, String number1, String number2, String number3) {
		int index = addEntry();
		thePhoneBook[index][1] = name;
		thePhoneBook[index][2] = number0;
		checkAndCorrectNumberFormat(index, 2); /* check if the number format is correct and correct it if necessary.*/
		thePhoneBook[index][3] = number1;
		checkAndCorrectNumberFormat(index, 3); /* check if the number format is correct and correct it if necessary.*/
		thePhoneBook[index][4] = number2;
		checkAndCorrectNumberFormat(index, 4); /* check if the number format is correct and correct it if necessary.*/
		thePhoneBook[index][5] = number3;
		checkAndCorrectNumberFormat(index, 5); /* check if the number format is correct and correct it if necessary.*/
		return index;
	}

	
	/**
	 * deleteEntries
	 * 
	 * @param selectedRows: indices of the selected entries which shall be removed (index given via table)
	 */
	public void deleteEntries(int[] selectedRows) {
		String[][] phoneBookTmp = new String[thePhoneBook.length - selectedRows.length][NOF_TABLE_COLUMNS]; /*tmp array to hold new phone book table*/
		int selectedCounter = 0;
		// Sorts the caller's array in place. The row numbers must be ascending for the skip test
		// below.
		Arrays.sort(selectedRows);
		
		for(int ii = 0; ii < phoneBookTmp.length; ii++) {
			// selectedRows[k] - k is the position a removed row would take after the k rows
			// removed before it. Example: removing rows 1 and 2 from 4 rows gives a 2-row table
			// holding old rows 0 and 3.
			if (selectedCounter < selectedRows.length && selectedRows[selectedCounter] - selectedCounter == ii) {
				selectedCounter++;
				phoneBookTmp[ii] = thePhoneBook[ii + selectedCounter];
				// Repeats the same target position, so that consecutive selected rows are all
				// skipped before it is filled.
				ii--; /* copy the next index to same position.*/
				
			} else {
				phoneBookTmp[ii] = thePhoneBook[ii + selectedCounter];
			}
		}
		// The index cells keep their old values; initializeIndex renumbers them.
		thePhoneBook = phoneBookTmp;
	}

	
	/**
	 * deleteAllEntries - removes all entries of the phone book.
	 */
	public void deleteAllEntries() {
		thePhoneBook = new String[0][NOF_TABLE_COLUMNS];
	}

	
	/**
	 * initializeIndex - set indices of phone book entries.
	 */
	public void initializeIndex() {
		for(int ii = 0; ii < thePhoneBook.length; ii++)
			thePhoneBook[ii][0] = String.format("%d", ii);
	}
	

	/**
	 * checkAndCorrectSIPIndication - check if the SIP indicator was set correctly and correct it if necessary.
	 * 
	 * @param contactIndex
	 * @param numberIndex
	 */
	public void checkAndCorrectSIPIndication(int contactIndex, int numberIndex) {
		// The prefix is compared without regard to case, so "sip:a@b" becomes "SIP:a@b". A value
		// like "a@b" becomes "SIP:a@b" by prepending.
		if ( (StrFct.strlen(thePhoneBook[contactIndex][numberIndex])>=4) && (thePhoneBook[contactIndex][numberIndex].substring(0, 4).compareToIgnoreCase("SIP:") == 0) ){
									/* substring[0 ... 3] = "SIP:" */
			thePhoneBook[contactIndex][numberIndex] = thePhoneBook[contactIndex][numberIndex].substring(0, 4).toUpperCase().concat(thePhoneBook[contactIndex][numberIndex].substring(4));
									/* prefix in upper case followed by substring[4...end] */
		}
		else
			thePhoneBook[contactIndex][numberIndex] = "SIP:".concat(thePhoneBook[contactIndex][numberIndex]);
	}

	
	/**
	 * checkAndCorrectStandardNumer - check the number and correct it if necessary.
	 * 
	 * @param contactIndex
	 * @param numberIndex
	 */
	public void checkAndCorrectStandardNumer(int contactIndex, int numberIndex) {
		// Example: "12P34t" becomes "12p34T", matching the characters that convCharToBcd encodes.
		thePhoneBook[contactIndex][numberIndex] = thePhoneBook[contactIndex][numberIndex].replaceAll("P", "p"); /*replace all sub string "P" with "p"*/
		thePhoneBook[contactIndex][numberIndex] = thePhoneBook[contactIndex][numberIndex].replaceAll("t", "T"); /*replace all sub string "t" with "T"*/
	}

	
	/**
	 * checkAndCorrectNumberFormat
	 * 
	 * @param contactIndex
	 * @param numberIndex
	 */
	public void checkAndCorrectNumberFormat(int contactIndex, int numberIndex) {
		if (thePhoneBook[contactIndex][numberIndex] != null) {
			// Any '@' marks a SIP address, and all other values are treated as dialled numbers.
			// Null cells are left null.
			if ( thePhoneBook[contactIndex][numberIndex].contains("@") ) { //if number is SIP-Type
				checkAndCorrectSIPIndication(contactIndex, numberIndex);
			} else { //if number is Standard-Type
				checkAndCorrectStandardNumer(contactIndex, numberIndex);
			}
		}
	}
		
	
	/**
	 * sortName - sort the phone book by name.
	 */
	public void sortName() {
		Arrays.sort(thePhoneBook, new Comparator<String[]>(){
			@Override
			public int compare(final String[] entry1, final String[] entry2) {
				// A null name sorts before any other name, and two null names compare equal. The
				// dialog is shown on every such comparison.
				if (entry1[1] == null || entry2[1] == null) {
					MessageDialog.error(ErrorCode.PhoneBookError.SORT_NAMES, "Internal error.");
					return Boolean.compare(entry1[1] != null, entry2[1] != null);
				}
				
				String name1 = entry1[1].toLowerCase();
				String name2 = entry2[1].toLowerCase();
				//Express the names and their lower case forms as byte arrays
				byte[] name1S = null;
				byte[] name2S = null;
				byte[] name1Lc = null;
				byte[] name2Lc = null;
				try {
					// Names are compared as bytes of the current encoding, so the order depends on
					// that setting.
					name1S = entry1[1].getBytes(HandsetManagementTool.currentEncoding);
					name2S = entry2[1].getBytes(HandsetManagementTool.currentEncoding);
					name1Lc = name1.getBytes(HandsetManagementTool.currentEncoding);
					name2Lc = name2.getBytes(HandsetManagementTool.currentEncoding);
				} catch (UnsupportedEncodingException uee) {
					uee.printStackTrace();
				}

				if (name1Lc == null || name2Lc == null)
					return 0; //Encoding failed, treat names as equal
				
				int cmp;
				if (name1Lc.length > name2Lc.length) {
					cmp = name2Lc.length;  //If name1 is the longer one, break at the length of the shorter name2 
				} else {
					cmp = name1Lc.length;
				}

				// Only the common prefix is compared here. If it matches, the shorter name sorts
				// first.
				for (int ii = 0; ii < cmp; ii++) {
					//Equal lower case chars or chars above 'z': compare the original bytes.
					if (Type.signedByte2UnsignedInt(name1Lc[ii]) == Type.signedByte2UnsignedInt(name2Lc[ii]) || 
					     Type.signedByte2UnsignedInt(name1Lc[ii]) > 122 || Type.signedByte2UnsignedInt(name2Lc[ii]) > 122 ) {
						// Where the lower-case bytes match, the original bytes break the tie, so
						// "Anna" sorts before "anna" because 'A' is 65 and 'a' is 97. Bytes are
						// compared as unsigned, so bytes from 128 up sort after ASCII.
						if (Type.signedByte2UnsignedInt(name1S[ii]) > Type.signedByte2UnsignedInt(name2S[ii]))
							return 1;
						if (Type.signedByte2UnsignedInt(name1S[ii]) < Type.signedByte2UnsignedInt(name2S[ii]))
							return -1;
					}

					if (Type.signedByte2UnsignedInt(name1Lc[ii]) > Type.signedByte2UnsignedInt(name2Lc[ii]))
						return 1;
					if (Type.signedByte2UnsignedInt(name1Lc[ii]) < Type.signedByte2UnsignedInt(name2Lc[ii]))
						return -1;
				}
				if (name1Lc.length > name2Lc.length)
					return 1;
				if (name1Lc.length < name2Lc.length)
					return -1;

				return 0;
			}
		});
	}
}

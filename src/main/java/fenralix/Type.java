package fenralix;

/**
 * class Type contains type conversion helpers.
 */
public class Type {
	
	/**
	 * allBooleanTrue
	 * 
	 * @param bArray: boolean array
	 * @return TRUE if all booleans in the array are TRUE.
	 */
	public static boolean allBooleanTrue(boolean[] bArray) {
		// An empty array returns true, and null throws NullPointerException.
		for(int ii = 0; ii < bArray.length; ii++) {
			if(bArray[ii] == false) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * allBooleanFalse
	 * 
	 * @param bArray: boolean array
	 * @return TRUE if all booleans in the array are FALSE.
	 */
	public static boolean allBooleanFalse(boolean[] bArray) {
		// An empty array also returns true here, so both checks agree on an empty array.
		for(int ii = 0; ii < bArray.length; ii++) {
			if(bArray[ii] == true) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * byte2Boolean
	 * 
	 * @param x: input number
	 * @return true if x>0, false if x<=0
	 */
	public static boolean byte2Boolean(byte x) {
		// Negative bytes (-128..-1) map to false, so only 1..127 give true.
		if(x>0)
			return true;
		else
			return false;
	}
	
	/**
	 * boolean2Byte
	 * @param x: TRUE,FALSE
	 * @return: 1,0
	 */
	public static byte boolean2Byte(boolean x) {
		if(x)
			return (byte)1;
		else
			return (byte)0;
	}
	
	/**
	 * signedByte2UnsignedInt converts the signed byte to an unsigned int (0..255). 
	 * @param SByte
	 * @return unsigned value
	 */
	public static int signedByte2UnsignedInt(byte SByte) {
		int UInt = SByte;
		// Adding 256 matches SByte & 0xFF, e.g. -1 becomes 255 and -128 becomes 128.
		if (SByte < 0)
			UInt += 256;
		return UInt;
	}

	/**
	 * signedByte2UnsignedInt converts the signed bytes to unsigned ints (0..255). 
	 * @param dataSByte
	 * @return unsigned values or null if dataSByte is null
	 */
	public static int[] signedByte2UnsignedInt(byte []dataSByte) {
		// Null input gives null, not an empty array.
		if (dataSByte == null)
			return null;
		
		int[] dataUInt = new int[dataSByte.length];
		for(int ii = 0; ii < dataSByte.length; ii++) {
			dataUInt[ii] = dataSByte[ii];
			if (dataSByte[ii] < 0)
				dataUInt[ii] += 256;
		}
		return dataUInt;
	}

	/**
	 * byte2Str:
	 * convert byte[] of digits to a string
	 * 
	 * @param byteArray:
	 * @return: string of digits, '?' for values which are no digit.
	 */
	public String byte2Str(byte[] byteArray) {
		// Null gives "", the same as an empty array.
		if (byteArray == null)
			return "";
		
		char[] charArray = new char[byteArray.length];
		for(int ii = 0; ii < byteArray.length; ii++) {
			// Matches numeric values 0..9, not ASCII digit codes, e.g. {1, 2, 48} gives "12?".
			switch(byteArray[ii]) {
				case (byte)0: charArray[ii] = '0'; break;
				case (byte)1: charArray[ii] = '1'; break;
				case (byte)2: charArray[ii] = '2'; break;
				case (byte)3: charArray[ii] = '3'; break;
				case (byte)4: charArray[ii] = '4'; break;
				case (byte)5: charArray[ii] = '5'; break;
				case (byte)6: charArray[ii] = '6'; break;
				case (byte)7: charArray[ii] = '7'; break;
				case (byte)8: charArray[ii] = '8'; break;
				case (byte)9: charArray[ii] = '9'; break;
				default: charArray[ii] = '?';
			}
		}
		return String.valueOf(charArray);
	}
}

package fenralix;

/**
 * class StrFct for handling string functions.
 * 
 */
public class StrFct {
	private static final boolean DEBUG = false; /* If set to true, print statements during execution. */

	
	/**
	 * strOnlyNumbers: Test if only digits are in the string.
	 * Characters given in ignoreChars are ignored.
	 * 
	 * @param str: string which shall be checked.
	 * @param ignoreChars: additional characters which are ignored additional to digits.
	 * @return TRUE if only numers are in the string, else false.
	 */
	public static boolean strOnlyNumbers(String str, char[] ignoreChars) {
		// A null string returns false, but an empty string returns true because the loop never
		// runs.
		boolean ignore = false;
		if (str == null)
			return false;
		if (ignoreChars == null)
			ignoreChars = new char[0]; /* Ignore no additional character. */
		char[] strChars = str.toCharArray();
		for (int ii = 0; ii < strChars.length; ii++) {
			if (strChars[ii] < '0' || strChars[ii] > '9') {
				for (int jj = 0; jj < ignoreChars.length; jj++) { /* check if digit shall be ignored. */
					if(strChars[ii] == ignoreChars[jj]) {
						ignore = true;
						break;
					}
				}
				// The flag is cleared after each accepted character so the next non-digit must
				// match an ignore character on its own.
				if (!ignore)
					return false;
				ignore = false;
			}
		}
		return true;
	}
	
	
	/**
	 * string2chars: convert Java string to char*.
	 * 
	 * @param str: Java string.
	 * @return char* convert the incoming Java string to an array of C characters (char*). The last element has a string termination.
	 */
	public static char[] string2chars(String str) {
		char[] toChar;
		// Null yields a lone terminator, the same result as an empty string.
		if (str == null)
			return new char[] {'\0'};
		// One extra slot holds the '\0' terminator, e.g. "ab" gives {'a','b','\0'}.
		toChar = new char[str.length()+1];
		str.getChars(0, str.length(), toChar, 0);
		toChar[toChar.length-1] = '\0';
		return toChar;
	}
	
	
	/**
	 * string2Int: Convert a string to integer.
	 * 
	 * @param str: A string with inside a valid integer representation ['-']['0'..'9']+
	 * 
	 * @return int value of the string which represents the string for example "-123456" = -123456.
	 */
	public static int string2Int(String str) {
		int value = 0;
		int ss = 0; /*subs index*/
		boolean negativeNumber = false;
		
		// str must be non-null and non-empty, because charAt(0) throws otherwise.
		if (str.charAt(0) == '-') {
			negativeNumber = true;
			ss++;
		}
		
		// Characters after an optional leading '-' must be '0'..'9'. For example "-123" builds 1,
		// 12, 123, and the sign step then gives -123.
		for(; ss < str.length(); ss++)
			value = (value*10)+(int)(str.charAt(ss)- '0');
		
		if (negativeNumber) //Change sign from plus to minus.
			value *= -1;
		
		return value;
	}
	
	
	/**
	 * strlen:
	 * 
	 * @return 0 if the string is null.
	 * @return the length of the string.
	 */
	public static int strlen(String str) {
		if (str != null)
			return str.length();
		else
			return 0;
	}
	
	
	/**
	 * strcmpc: Compare the strings letter by letter.
	 * 
	 * @param a:
	 * @param b:
	 * @return -1 if String a &lt; String b
	 * @return 0 if String a == String b
	 * @return +1 if String a &gt; String b
	 */
	public static int strcmpc(String a, String b) {
		// Null orders before any non-null string, and two nulls are equal.
		if (a == null && b != null)
			return -1; /* a < b */
		if (a != null && b == null)
			return 1; /* a > b */
		if (a == null && b == null)
			return 0; /* a = b */

		int ii = 0;
		while(a.length() > ii && b.length() > ii) {
			// Compares UTF-16 char values, not locale order.
			if (a.charAt(ii) == b.charAt(ii))
				ii++; /* test next byte. */
			else if (a.charAt(ii) < b.charAt(ii))
				return -1; /* a < b */
			else
				return +1; /* a > b */
		}
		// The shared prefix is equal, so the shorter string orders first.
		if (a.length() < b.length())
			return -1; /* a is a prefix of b */
		if (a.length() > b.length())
			return +1; /* b is a prefix of a */
		return 0; /* a = b */
	}
	
	
	/**
	 * strcmp: Compare the strings and return TRUE, if strings are equal.
	 * 
	 * @param a:
	 * @param b:
	 * @return TRUE if strings are equal.
	 */
	public static boolean strcmp(String a, String b) {
		if (a == null && b != null)
			return false;
		else if (a != null && b == null)
			return false;
		else if(a == null && b == null)
			return true;

		if ( a.compareTo(b) == 0)
			return true;
		return false;
	}
}

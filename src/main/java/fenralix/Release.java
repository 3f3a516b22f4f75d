package fenralix;

/**
* class Release:<br>
* Set release to true for a release build, false for a debug build.<br>
*/
public class Release {
	/**
	 * Compile-time constant; classes reading it must be recompiled after a change.
	 */
	public static final boolean release = true;
}

/*
 * Holds a deprecated account hook whose body does nothing.
 */
package mode;

public class Analytics {
	@Deprecated
	public static void setAccount(String userID) {
	}
}

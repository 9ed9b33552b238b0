/*
 * Holds two mutable static values: an on/off switch and a session number.
 */
package app.helpers;

public class AppFlags
{

    public static boolean isEnabled = true;

    public static int sessionCode = 67;
}

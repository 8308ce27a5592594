/*
 * Compares a fixed build string with three variant names; only isPREApp returns true.
 */
package at.melvinix.util;

public class BuildConfigHelper {
    public static boolean isSmatricsApp() {
        return "PRE".equals("Smatrics");
    }

    public static boolean isOMVApp() {
        return "PRE".equals("OMV");
    }

    public static boolean isPREApp() {
        return "PRE".equals("PRE");
    }

}

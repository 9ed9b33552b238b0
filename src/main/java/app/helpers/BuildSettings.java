package app.helpers;

/**
 * Build-wide settings: whether this is the live build (live payment tokens, as AppFlags.isEnabled
 * picks the live servers) and the version of the local database (its tables upgrade up to 66).
 */
public class BuildSettings {

    public static boolean isEnabled = AppFlags.isEnabled;

    public static final int DATABASE_VERSION = 66;
}

package app.core.feature.common.helpers;

import app.helpers.BuildSettings;

/** Version of the app's local database (xb_db). */
public class DatabaseDriver {
    public static final int CURRENT_VERSION = BuildSettings.DATABASE_VERSION;
}

package app.unified.core.common.base.config;

import app.helpers.AppFlags;

/**
 * Whether this build is a production release: ApiUrls then names the production services. Follows
 * the build's production flag, AppFlags.isEnabled.
 */
public class ReleaseConfig {

    public static boolean isProduction = AppFlags.isEnabled;
}

package app.helpers;

import app.unified.core.common.base.config.ReleaseConfig;

public class AppConfig {

    public static final int SESSION_CODE = AppFlags.sessionCode;

    static {
        // Reads the release flag so that its class gets loaded together with this one
        boolean isProduction = ReleaseConfig.isProduction;
    }

}

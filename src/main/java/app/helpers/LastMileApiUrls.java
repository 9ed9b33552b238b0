package app.helpers;

/**
 * The service URLs of ApiUrls (getLastMileUrl and the others) under the name the last-mile SMS
 * requests use.
 */
public class LastMileApiUrls extends ApiUrls {
}

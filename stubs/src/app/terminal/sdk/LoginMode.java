/* Stand-in for the card-terminal (POS) SDK that the app talks to for card payments; the vendor SDK is not served by Maven Central. */
package app.terminal.sdk;

/** How the terminal session logs in. */
public enum LoginMode {
    EZETAP_LOGIN_BYPASS
}

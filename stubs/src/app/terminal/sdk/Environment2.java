/* Stand-in for the card-terminal (POS) SDK that the app talks to for card payments; the vendor SDK is not served by Maven Central. */
package app.terminal.sdk;

/** The terminal vendor's server environment. */
public enum Environment2 {
    EZETAP_DEMO, EZETAP_QA, EZETAP_PROD, EZETAP_UAT, EZETAP_DEBUG
}

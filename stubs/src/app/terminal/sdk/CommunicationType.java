/* Stand-in for the card-terminal (POS) SDK that the app talks to for card payments; the vendor SDK is not served by Maven Central. */
package app.terminal.sdk;

/** How the app reaches the card terminal. */
public enum CommunicationType {
    BT, USBA, MOCK, NONE
}

/* Stand-in for the card-terminal (POS) SDK that the app talks to for card payments; the vendor SDK is not served by Maven Central. */
package app.terminal.sdk;

/** The kind of terminal the session is connected to. */
public enum DeviceType {
    BT, USBA, MOCK, NONE
}

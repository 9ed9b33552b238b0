package app.listener;

/**
 * Interface for sending simple message events or notifications
 */
public interface MessageListener {
    /**
     * Called when a message is received or generated
     *
     * @param message text message received
     */
    void onMessage(String message);
}

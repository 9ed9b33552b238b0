package app.callbacks;

/** Told that an action has finished. */
public interface VoidActionListener {
    void onAction();
}

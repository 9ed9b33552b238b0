package app.callbacks;

/** Told of an event on the item at a position. */
public interface IntEventListener {
    void onEvent(int position);
}

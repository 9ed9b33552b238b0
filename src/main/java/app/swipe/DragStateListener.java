package app.swipe;

/**
 * View holder that reacts to being picked up and released by a swipe or drag gesture.
 */
public interface DragStateListener {
    // Called when this item is picked up for a swipe or drag
    void onItemSelected();

    // Called when the gesture on this item has ended
    void onItemClear();
}

package app.upload.touch;

/**
 * View holder that reacts to being picked up and released by a touch gesture.
 */
public interface TouchViewHolder {
    // Called when the gesture on this item has ended
    void onItemClear();

    // Called when this item is picked up for a swipe or drag
    void onItemSelected();
}

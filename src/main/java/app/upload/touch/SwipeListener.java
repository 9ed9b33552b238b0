package app.upload.touch;

/**
 * Receives the position of a swiped item.
 */
public interface SwipeListener {
    /**
     * @param position the position of the swiped item
     */
    void onSwiped(int position);
}

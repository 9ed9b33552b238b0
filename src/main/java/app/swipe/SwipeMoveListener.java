package app.swipe;

/**
 * Receives the positions of swipe and move gestures on a list (see {@link SwipeCallback}).
 */
public interface SwipeMoveListener {
    /**
     * Called when the item at the position has been swiped away.
     */
    void onSwiped(int position);

    /**
     * Called when an item is dragged over another; returns whether the move was applied.
     */
    boolean onMove(int fromPosition, int toPosition);
}

package app.upload.touch;

/**
 * Receives the item positions of swipe and drag events.
 *
 * @see SwipeDismissCallback
 */
public interface ItemTouchListener {
    /**
     * Called when an item has been swiped.
     *
     * @param position the position of the swiped item
     */
    void onItemDismiss(int position);

    /**
     * Called when an item is dragged over another item of the same view type.
     *
     * @param fromPosition the position of the dragged item
     * @param toPosition   the position of the item it is dragged over
     */
    boolean onItemMove(int fromPosition, int toPosition);
}

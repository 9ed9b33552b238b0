package app.pickup;

/**
 * Told when the remove button of a list row is tapped, with the row's position.
 */
public interface ItemRemoveListener {
    void onItemRemoved(int position);
}

package app.callbacks2;

/**
 * Told the new size of a list after a row was added or removed (the bag in-scan list reports its
 * shipment count through it).
 */
public interface IndexListener {
    void onIndexSelected(int index);
}

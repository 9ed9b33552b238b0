package app.callbacks;

/** Told that the item at a position was selected. */
public interface IntSelectionListener {
    void onSelect(int position);
}

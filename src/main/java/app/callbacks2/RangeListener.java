package app.callbacks2;

/**
 * Told by a search/list dialog which entry was picked: the position of the entry in the list the
 * dialog was given, and the tag the caller opened the dialog with (so one host can tell its
 * pickers apart).
 */
public interface RangeListener {
    void onRangeChanged(int position, int tag);
}

package app.listener;

/**
 * Interface for update of counts
 */
public interface CountListener  {

    /**
     * call when there is update of count
     * @param count
     */
    void onCountChanged(int count);
}

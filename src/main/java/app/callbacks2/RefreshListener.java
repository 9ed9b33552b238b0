package app.callbacks2;

/**
 * Told when a screen closes so that the screen before it reloads its data.
 */
public interface RefreshListener {
    void onRefresh();
}

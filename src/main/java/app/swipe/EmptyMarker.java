package app.swipe;

/**
 * Marks the screen that hosts a swipeable list and is handed to its adapter.
 */
public interface EmptyMarker {
}

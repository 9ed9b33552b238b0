package app.gesture;

import android.view.MotionEvent;

/** Reads parts of a MotionEvent action. */
public class MotionEventUtils {
    /** The index of the pointer that went up or down in a pointer action. */
    public static int getActionPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}

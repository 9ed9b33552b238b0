/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureListener.
 * onTouchEvent passes each event first to a ScaleGestureDetector, which forwards finite scale
 * factors with their focus point, and then to processEvent, which follows one active pointer,
 * checks movement against the touch slop and reports drags and flings. The last position, dragging
 * flag, active pointer id and index, and a VelocityTracker carry state from one event to the next
 * within a gesture.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector {
    /**
     * Distance in pixels, scaled for screen density, that a pointer must move before a drag
     * starts.
     */
    public final float touchSlop;
    /**
     * Minimum fling speed in pixels per second, compared on up against the larger velocity
     * component.
     */
    public final float minFlingVelocity;
    public final ScaleGestureDetector scaleDetector;
    public float lastX, lastY;
    public boolean isDragging;
    /**
     * Id of the pointer whose coordinates drive drags; it is INVALID_POINTER_ID after up or
     * cancel.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Set at the end of every processEvent call, so getPointerX and getPointerY use the index
     * found in the previous event.
     */
    public int activePointerIndex = 0;
    /**
     * Obtained on down and recycled and nulled on up or cancel, so it is null between gestures.
     */
    public VelocityTracker velocityTracker;
    public GestureListener listener;

    public TouchGestureDetector(Context context, GestureListener gestureListener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        listener = gestureListener;

        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false skips the listener, and ScaleGestureDetector then keeps
                // measuring from the last accepted span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to deliver onScale calls for this pinch.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    // Falls back to the primary pointer if the active index is invalid
    public final float getPointerX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    /**
     * Same fallback to the primary pointer as getPointerX.
     */
    public final float getPointerY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean isScaleInProgress() {
        return scaleDetector.isInProgress();
    }

    /**
     * The scale detector sees every event first, so one move can produce both a scale and a drag
     * callback. An IllegalArgumentException, such as one from an out-of-range pointer index, is
     * swallowed and the event is still reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);
            return processEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public final boolean processEvent(MotionEvent ev) {
        // Masking removes the pointer-index bits, so ACTION_POINTER_UP matches whichever pointer
        // was lifted.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first pointer becomes active, and the tracker starts with the down event so
                // velocity includes the starting point.
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                lastX = getPointerX(ev);
                lastY = getPointerY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getPointerX(ev);
                final float y = getPointerY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;
                if (!isDragging) {
                    // Until a drag starts, lastX and lastY stay at the down point, so the distance
                    // is measured from there. With a slop of 8, a move of (6, 6) gives about 8.49
                    // and starts a drag, and the first onDrag receives the full (6, 6).
                    isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        // Only moves made after the drag starts are added to the tracker.
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (isDragging) {
                    if (velocityTracker != null) {
                        lastX = getPointerX(ev);
                        lastY = getPointerY(ev);
                        velocityTracker.addMovement(ev);
                        // The unit of 1000 gives pixels per second, the same unit as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                        // With vX = -300, vY = 50 and a minimum of 50, the larger magnitude of 300
                        // qualifies, and the listener receives the negated velocities (300, -50).
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // The tracker is released whether or not a fling was sent.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionEventUtils.getActionPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                // When the lifted pointer was the active one, the other of the first two pointers
                // takes over. Moving lastX and lastY to it keeps the next move from producing a
                // large jump delta.
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // After up or cancel this looks up pointer id 0 instead. If the id is missing from the
        // event, findPointerIndex returns -1, and the pointer getters then fall back to the
        // primary pointer.
        activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }
}

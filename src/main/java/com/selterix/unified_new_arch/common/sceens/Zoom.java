/*
 * An ImageView that draws its bitmap through a Matrix. It fits and centers the image when
 * measured, supports pinch zoom from minScale to maxScale, and lets one or two fingers pan within
 * clamped bounds. setImageBitmap records the bitmap size, which onMeasure needs to compute the fit
 * scale, so it must be called before the view is measured. The touch listener and ScaleListener
 * share matrix, touchMode, currentScale and the pan limits. A touch that moves less than 3 px
 * counts as a click.
 */
package com.selterix.unified_new_arch.common.sceens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class Zoom extends ImageView {
    public Matrix matrix = new Matrix();
    /**
     * 0 means no gesture, 1 means a one-finger drag and 2 means a pinch or two-finger gesture.
     */
    public int touchMode= 0;
    public PointF lastTouch = new PointF();
    public PointF startTouch = new PointF();
    public float minScale = 1f;
    public float maxScale = 4f;
    /**
     * Zoom relative to the fitted size, where 1 means the image exactly fits the view as set up by
     * onMeasure.
     */
    public float currentScale = 1f;
    public ScaleGestureDetector scaleDetector;
    public float[] matrixValues;
    public float viewWidth;
    public float imageWidth;
    public float offsetX;
    public float imageHeight;
    public float offsetY;
    public float viewHeight;
    /**
     * Largest leftward translation allowed, equal to contentWidth*currentScale - viewWidth, which
     * is how far the zoomed image overflows the view. maxTranslateY works the same way vertically.
     */
    public float maxTranslateX;
    public float maxTranslateY;
    /**
     * On-screen size of the fitted image at scale 1, which is the view size minus both centering
     * margins.
     */
    public float contentWidth;
    public float contentHeight;

    public Zoom(Context context, AttributeSet attrs) {
        super(context,attrs);
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context,new ScaleListener());
        // This translation is discarded once onMeasure calls setScale on the matrix.
        matrix.setTranslate(1f,1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // The MATRIX scale type is needed for setImageMatrix to control the drawing.
        setScaleType(ScaleType.MATRIX);


        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                // The scale detector sees every event first, so a pinch updates currentScale and
                // touchMode before the pan logic below reads them.
                scaleDetector.onTouchEvent(event);
                matrix.getValues(matrixValues);
                float trndtionX=matrixValues[Matrix.MTRANS_X];
                float trndtionY=matrixValues[Matrix.MTRANS_Y];

                PointF currentTouch= new PointF(event.getX(),event.getY());

                int action= event.getAction();
                switch(action)
                {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(event.getX(),event.getY());
                        startTouch.set(lastTouch);
                        touchMode=1;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // && binds tighter than ||, so this runs in pinch mode, or for a
                        // one-finger drag only while zoomed past minScale. At the fitted size a
                        // single finger does not pan.
                        if(touchMode ==2 || touchMode == 1 && currentScale> minScale) {
                            float deltaX = currentTouch.x - lastTouch.x;
                            float deltaY = currentTouch.y - lastTouch.y;
                            float scaleWidth = Math.round(contentWidth * currentScale);
                            float scaleHeight = Math.round(contentHeight * currentScale);

                            // When the zoomed width fits the view, horizontal movement is dropped
                            // and Y is kept within -maxTranslateY..0. For example, with Y at -50
                            // and deltaY of +80, the sum 30 is above 0, so deltaY becomes 50 and Y
                            // lands at 0.
                            if (scaleWidth < viewWidth) {
                                deltaX = 0;
                                if (trndtionY + deltaY > 0)
                                    deltaY = -trndtionY;
                                else if (trndtionY + deltaY < -maxTranslateY)
                                    deltaY = -(trndtionY + maxTranslateY);
                            } else if (scaleHeight < viewHeight) {
                                deltaY = 0;
                                if (trndtionX + deltaX > 0)
                                    deltaX = -trndtionX;
                                else if (trndtionX + deltaX < -maxTranslateX)
                                    deltaX = -(trndtionX + maxTranslateX);
                            } else {
                                if (trndtionX + deltaX > 0)
                                    deltaX = -trndtionX;
                                else if (trndtionX + deltaX < -maxTranslateX)
                                    deltaX = -(trndtionX + maxTranslateX);
                                if (trndtionY + deltaY > 0)
                                    deltaY = -trndtionY;
                                else if (trndtionY + deltaY < -maxTranslateY)
                                    deltaY = -(trndtionY + maxTranslateY);
                            }
                            matrix.postTranslate(deltaX,deltaY);
                            lastTouch.set(currentTouch.x,currentTouch.y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        // A release within 3 px of the down point on both axes counts as a tap and
                        // fires performClick.
                        int xDiff = (int)Math.abs(currentTouch.x-startTouch.x);
                        int yDiff = (int)Math.abs(currentTouch.y-startTouch.y);
                        if(xDiff< 3 && yDiff<3)
                            performClick();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Resetting the reference point when a second finger goes down stops the
                        // next move from jumping by the gap between fingers.
                        lastTouch.set(event.getX(),event.getY());
                        startTouch.set(lastTouch);
                        touchMode=2;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        break;

                }
                setImageMatrix(matrix);
                invalidate();
                return true; // indicate event was handled
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Worked example: a 1080x1920 view with a 2160x2880 bitmap gives scaleX 0.5 and scaleY
        // 0.667, so the scale is 0.5. The image is drawn at 1080x1440, offsetX is 0 and offsetY is
        // 240. Every measure pass resets currentScale to 1, which drops any zoom.
        viewWidth= MeasureSpec.getSize(widthMeasureSpec);
        viewHeight= MeasureSpec.getSize(heightMeasureSpec);
        float scaleX= viewWidth/ imageWidth;
        float scaleY= viewHeight/ imageHeight;
        float scale= Math.min(scaleX,scaleY);

        matrix.setScale(scale,scale);
        setImageMatrix(matrix);
        currentScale=1f;


        // Center the image
        offsetY = viewHeight - (scale * imageHeight);
        offsetX = viewWidth - (scale * imageWidth);
        offsetY /= 2;
        offsetX /= 2;

        matrix.postTranslate(offsetX, offsetY);

        contentWidth = viewWidth - (2 * offsetX);
        contentHeight = viewHeight - (2 * offsetY);
        // At currentScale 1 this is contentWidth - viewWidth. In the example above that is 0 for X
        // and 1440 - 1920 = -480 for Y.
        maxTranslateX = viewWidth *currentScale  - viewWidth -(2* offsetX* currentScale);
        maxTranslateY = viewHeight *currentScale - viewHeight -(2* offsetY* currentScale);
        setImageMatrix(matrix);
    }

    public void setImageBitmap(Bitmap b)
    {
        super.setImageBitmap(b);
        // b must be non-null. Its size is only stored here, and takes effect at the next
        // onMeasure.
        imageWidth= b.getWidth();
        imageHeight= b.getHeight();
    }
    public void setMaxZoom(float x)
    {
        // The new limit is applied in onScale from the next scale step onward.
        maxScale= x;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector)
        {
            // Switching to mode 2 lets ACTION_MOVE pan while the pinch is in progress.
            touchMode = 2;
            return true;

        }
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            float scaleFactor= detector.getScaleFactor();
            float originalScale= currentScale;

            // The factor is clamped so the matrix lands exactly on the limit. For example, 3.5 *
            // 1.5 = 5.25 is above 4, so currentScale becomes 4 and the factor becomes 4/3.5 ≈
            // 1.143.
            currentScale *= scaleFactor;
            if(currentScale >maxScale)
            {
                currentScale = maxScale;
                scaleFactor=maxScale/originalScale;
            }
            else if(currentScale <minScale)
            {
                currentScale= minScale;
                scaleFactor= minScale /originalScale;
            }
            // The pan limits are recomputed for the new scale before they are used to clamp.
            maxTranslateX= (viewWidth * currentScale) - viewWidth -((2* offsetX )* currentScale);
            maxTranslateY= (viewHeight * currentScale) - viewHeight -((2* offsetY )*currentScale);
            // When the zoomed image overflows both axes, it scales around the fingers' focus
            // point. When shrinking, any edge pulled inside the view is pushed back into the range
            // -max..0 on each axis.
            if(contentWidth*currentScale >viewWidth && contentHeight*currentScale >viewHeight)
            {
                matrix.postScale(scaleFactor,scaleFactor,detector.getFocusX(),detector.getFocusY());
                matrix.getValues(matrixValues);
                float x=matrixValues[Matrix.MTRANS_X];
                float y=matrixValues[Matrix.MTRANS_Y];
                if(scaleFactor< 1)
                {
                    if(x<-maxTranslateX)
                        matrix.postTranslate(-(x+maxTranslateX),0);
                    else if(x>0)
                        matrix.postTranslate(-x,0);
                    if(y<-maxTranslateY)
                        matrix.postTranslate(0,-(y+maxTranslateY));
                    else if(y>0)
                        matrix.postTranslate(0, -y);
                }

            }
            else
            {
                // When the image fits on at least one axis, it scales around the view center. When
                // shrinking, only the overflowing axis is clamped: Y if the width fits, otherwise
                // X.
                matrix.postScale(scaleFactor,scaleFactor, viewWidth / 2, viewHeight / 2);
                if(scaleFactor< 1)
                {

                    matrix.getValues(matrixValues);
                    float x=matrixValues[Matrix.MTRANS_X];
                    float y=matrixValues[Matrix.MTRANS_Y];

                    if(scaleFactor< 1)
                    {

                        float scaleWidth = Math.round(contentWidth * currentScale);
                        if (scaleWidth < viewWidth) {
                            if (y < -maxTranslateY)
                                matrix.postTranslate(0, -(y + maxTranslateY));
                            else if (y > 0)
                                matrix.postTranslate(0, -y);
                        }
                        else{
                            if (x < -maxTranslateX)
                                matrix.postTranslate(-(x + maxTranslateX), 0);
                            else if (x > 0)
                                matrix.postTranslate(-x, 0);
                        }
                    }
                }

            }
            return true;

        }
    }
}

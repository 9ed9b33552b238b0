/*
 * Fills the fragment's five view fields by looking each id up in the source view, and unbind sets
 * them back to null. findRequiredViewAsType fails when a view is missing or has another type,
 * naming the field in its message.
 */
package com.selterix.unified_new_arch.common.trip.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;

public class StartLastMileTripFragment_ViewBinding implements Unbinder {
    public StartLastMileTripFragment target;

    /**
     * All binding happens in the constructor, so the fields are usable as soon as it returns.
     */
    public StartLastMileTripFragment_ViewBinding(StartLastMileTripFragment target,
                                                 View source) {
        this.target = target;

        target.imageViewCapturedKm = Utils.findRequiredViewAsType(source, R.id.img_captured_km, "field 'imageViewCapturedKm'", SquareImageView.class);
        target.btnStartTrip = Utils.findRequiredViewAsType(source, R.id.btn_start_trip, "field 'btnStartTrip'", Button.class);
        target.btnImageCapture = Utils.findRequiredViewAsType(source, R.id.btn_img_capture, "field 'btnImageCapture'", ImageView.class);
        target.imageViewCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imageViewCancel'", ImageView.class);
        target.relativeLayoutCapturedImage = Utils.findRequiredViewAsType(source, R.id.rl_captured_image, "field 'relativeLayoutCapturedImage'",
                RelativeLayout.class);
    }

    @Override
    public void unbind() {
        StartLastMileTripFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind finds null and throws instead of running
        // twice.
        this.target = null;

        target.imageViewCapturedKm = null;
        target.btnStartTrip = null;
        target.btnImageCapture = null;
        target.imageViewCancel = null;
        target.relativeLayoutCapturedImage = null;
    }
}

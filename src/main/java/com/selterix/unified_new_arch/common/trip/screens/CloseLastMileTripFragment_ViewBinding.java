/*
 * Connects the fragment's five view fields to views in its inflated layout, and clears them again
 * on unbind. ButterKnife.bind in the fragment's onViewCreated returns this object, and
 * onDestroyView calls unbind on it.
 */
package com.selterix.unified_new_arch.common.trip.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;

public class CloseLastMileTripFragment_ViewBinding implements Unbinder {
  private CloseLastMileTripFragment target;

  @UiThread
  public CloseLastMileTripFragment_ViewBinding(CloseLastMileTripFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type.
    target.imageViewCapturedKm = Utils.findRequiredViewAsType(source, R.id.img_captured_km, "field 'imageViewCapturedKm'", SquareImageView.class);
    target.btnPelreNex = Utils.findRequiredViewAsType(source, R.id.btn_close_trip, "field 'btnPelreNex'", Button.class);
    target.btnImageCapture = Utils.findRequiredViewAsType(source, R.id.btn_img_capture, "field 'btnImageCapture'", ImageView.class);
    target.imageViewCancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'imageViewCancel'", ImageView.class);
    target.relativeLayoutCapturedImage = Utils.findRequiredViewAsType(source, R.id.rl_captured_image, "field 'relativeLayoutCapturedImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseLastMileTripFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to views that are being destroyed, so the fragment
    // holds no stale views.
    target.imageViewCapturedKm = null;
    target.btnPelreNex = null;
    target.btnImageCapture = null;
    target.imageViewCancel = null;
    target.relativeLayoutCapturedImage = null;
  }
}

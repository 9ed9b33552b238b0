/*
 * Connects the fragment to its layout. The constructor looks up each required view, stores it in
 * the fragment's fields and attaches click listeners that call the fragment's three button
 * methods, while unbind undoes all of it. The button views are kept in this object's own fields
 * only so unbind can detach their listeners.
 */
package com.selterix.unified_new_arch.veldafen.cymerix.screens;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class CymeRixNewCloseBagButtonFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public CymeRixNewCloseBagButtonFragment target;

  public View btnCloseBagCymerix;

  public View btnClear;

  public View btnClose;

  @UiThread
  public CymeRixNewCloseBagButtonFragment_ViewBinding(CymeRixNewCloseBagButtonFragment target,
                                                    View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llBagSealNum = Utils.findRequiredViewAsType(source, R.id.ll_bag_seal_num, "field 'llBagSealNum'", LinearLayout.class);
    target.txtBagSealNum = Utils.findRequiredViewAsType(source, R.id.txt_bag_seal_num, "field 'txtBagSealNum'", TextView.class);
    target.edtBagSealNum = Utils.findRequiredViewAsType(source, R.id.edt_bag_seal_num, "field 'edtBagSealNum'", EditText.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    target.txtLabelWeight = Utils.findRequiredViewAsType(source, R.id.txt_label_weight, "field 'txtLabelWeight'", TextView.class);
    target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edt_weight, "field 'edtWeight'", EditText.class);
    target.chkComment = Utils.findRequiredViewAsType(source, R.id.chk_comment, "field 'chkComment'", CheckBox.class);
    target.llBtnClearClose = Utils.findRequiredViewAsType(source, R.id.ll_btn_clear_close, "field 'llBtnClearClose'", LinearLayout.class);
    target.imgClearWeight = Utils.findRequiredViewAsType(source, R.id.img_clear_2, "field 'imgClearWeight'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close_bag_cymerix, "method 'onBtnCloseBagCymerixClick'");
    btnCloseBagCymerix = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // sends one close request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCloseBagCymerixClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onBtnClearClick'");
    btnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    btnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CymeRixNewCloseBagButtonFragment target = this.target;
    // A second unbind throws because the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the old view hierarchy after the view
    // is destroyed.
    target.llMain = null;
    target.llBagSealNum = null;
    target.txtBagSealNum = null;
    target.edtBagSealNum = null;
    target.llWeight = null;
    target.txtLabelWeight = null;
    target.edtWeight = null;
    target.chkComment = null;
    target.llBtnClearClose = null;
    target.imgClearWeight = null;

    // Removing the listeners stops the buttons from calling back into the fragment after
    // unbinding.
    btnCloseBagCymerix.setOnClickListener(null);
    btnCloseBagCymerix = null;
    btnClear.setOnClickListener(null);
    btnClear = null;
    btnClose.setOnClickListener(null);
    btnClose = null;
  }
}

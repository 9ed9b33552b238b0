/*
 * Connects the show-bag fragment's fields to its layout and routes two button clicks to its
 * handler methods. It keeps those two button views so unbind can detach their listeners and clear
 * every reference. Binding happens once, in the constructor, and unbind may run only once.
 */
package com.selterix.unified_new_arch.veldafen.cymerix.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the show-bag fragment's views; btn_close_cymerix12 is both a field and a click target.
 */
public class CymeRixNewShowButtonBagFragment_ViewBinding implements Unbinder {
  public CymeRixNewShowButtonBagFragment target;

  public View btnCloseCymerix12;

  public View btnClose;

  public CymeRixNewShowButtonBagFragment_ViewBinding(
      final CymeRixNewShowButtonBagFragment target, View source) {
    this.target = target;

    View view;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llBtnCloseBag = Utils.findRequiredViewAsType(source, R.id.ll_btn_close_bag, "field 'llBtnCloseBag'", LinearLayout.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.txtCountLabel = Utils.findRequiredViewAsType(source, R.id.txt_count_label, "field 'txtCountLabel'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    // One lookup serves both uses. castView then checks that the view is a Button and throws,
    // naming btnCloseBag, if the layout declares something else.
    view = Utils.findRequiredView(source, R.id.btn_close_cymerix12, "field 'btnCloseBag' and method 'onBtnCloseCymerix12Click'");
    target.btnCloseBag = Utils.castView(view, R.id.btn_close_cymerix12, "field 'btnCloseBag'", Button.class);
    btnCloseCymerix12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCloseCymerix12Click();
      }
    });
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    // The RecyclerView must be bound here before the fragment's onViewCreated sets its layout
    // manager and adapter.
    target.rcyShipmentInscanList = Utils.findRequiredViewAsType(source, R.id.rcy_Shipment_Inscan_list, "field 'rcyShipmentInscanList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    btnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CymeRixNewShowButtonBagFragment target = this.target;
    // Guards against a second unbind, which would otherwise go on with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.llBtnCloseBag = null;
    target.llCount = null;
    target.txtCountLabel = null;
    target.txtCount = null;
    target.btnCloseBag = null;
    target.llData = null;
    target.rcyShipmentInscanList = null;

    // The listeners hold the fragment. Clearing them before dropping the view references keeps a
    // surviving button from calling a fragment whose views are gone.
    btnCloseCymerix12.setOnClickListener(null);
    btnCloseCymerix12 = null;
    btnClose.setOnClickListener(null);
    btnClose = null;
  }
}

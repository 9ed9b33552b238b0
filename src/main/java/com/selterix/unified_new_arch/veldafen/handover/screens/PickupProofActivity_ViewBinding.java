package com.selterix.unified_new_arch.veldafen.handover.screens;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class PickupProofActivity_ViewBinding implements Unbinder {
  public PickupProofActivity target;

  public PickupProofActivity_ViewBinding(PickupProofActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleText'", TextView.class);
    target.txt_hub_name = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txt_hub_name'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    PickupProofActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleText = null;
    target.txt_hub_name = null;
    target.txtUserId = null;
  }
}

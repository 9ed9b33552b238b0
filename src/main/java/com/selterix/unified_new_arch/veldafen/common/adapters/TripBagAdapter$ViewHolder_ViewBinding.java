/*
 * Fills and clears the eight TextView fields of a TripBagAdapter row holder, looking each view up
 * by id in the row's view. ButterKnife.bind(this, view) in the holder's constructor reaches this
 * class. The constructor does every lookup at once and fails if a required view is missing or has
 * the wrong type. unbind drops the reference to the holder and nulls each field.
 */
package com.selterix.unified_new_arch.veldafen.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class TripBagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TripBagAdapter.ViewHolder target;

  public TripBagAdapter$ViewHolder_ViewBinding(TripBagAdapter.ViewHolder target, View source) {
    this.target = target;
    target.tvRvLabelFirstLabel = Utils.findRequiredViewAsType(source, R.id.tv_rv_label_first_label, "field 'tvRvLabelFirstLabel'", TextView.class);
    target.tvRvLabelFirst = Utils.findRequiredViewAsType(source, R.id.tv_rv_label_first, "field 'tvRvLabelFirst'", TextView.class);
    target.tvRvLabelSecondLabel = Utils.findRequiredViewAsType(source, R.id.tv_rv_label_second_label, "field 'tvRvLabelSecondLabel'", TextView.class);
    target.tvRvLabelSecond = Utils.findRequiredViewAsType(source, R.id.tv_rv_label_second, "field 'tvRvLabelSecond'", TextView.class);
    target.tvRvLabelThreeLabel = Utils.findRequiredViewAsType(source, R.id.tv_rv_label_three_label, "field 'tvRvLabelThreeLabel'", TextView.class);
    target.tvRvLabelThree = Utils.findRequiredViewAsType(source, R.id.tv_rv_label_three, "field 'tvRvLabelThree'", TextView.class);
    target.tvRvLabelFourLabel = Utils.findRequiredViewAsType(source, R.id.tv_rv_label_four_label, "field 'tvRvLabelFourLabel'", TextView.class);
    target.tvRvLabelFour = Utils.findRequiredViewAsType(source, R.id.tv_rv_label_four, "field 'tvRvLabelFour'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    TripBagAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.tvRvLabelFirstLabel = null;
    target.tvRvLabelFirst = null;
    target.tvRvLabelSecondLabel = null;
    target.tvRvLabelSecond = null;
    target.tvRvLabelThreeLabel = null;
    target.tvRvLabelThree = null;
    target.tvRvLabelFourLabel = null;
    target.tvRvLabelFour = null;
  }
}

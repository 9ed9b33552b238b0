/*
 * Assigns the four view fields of an RTODTOBelbeviaActivity from a root view, each lookup naming
 * its field in the error raised when the id is missing or the view has another type, and sets them
 * back to null in unbind.
 */
package pda.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

/**
 * Binds RTODTOBelbeviaActivity's views from the layout; unbind() clears them and may be called only
 * once.
 */
public class RTODTOBelbeviaActivity_ViewBinding implements Unbinder {
  public RTODTOBelbeviaActivity activity;

  public RTODTOBelbeviaActivity_ViewBinding(RTODTOBelbeviaActivity activity, View view) {
    this.activity = activity;
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mTitletext = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'mTitletext'", TextView.class);
    activity.mTitletext1 = Utils.findRequiredViewAsType(view, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
    activity.txtHubName = Utils.findRequiredViewAsType(view, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
  }

  @Override
  public void unbind() {
    RTODTOBelbeviaActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity reference before the fields makes any later unbind fail the check
    // above.
    this.activity = null;
    target.mToolbar = null;
    target.mTitletext = null;
    target.mTitletext1 = null;
    target.txtHubName = null;
  }
}

/*
 * Assigns the five view fields of a DetailActivity from a root view in the constructor, failing if
 * any view is missing or has the wrong type, and sets them back to null in unbind.
 */
package pda.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

/**
 * Binds DetailActivity's views from the layout; unbind() clears them again and may be called only once.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  public DetailActivity activity;

  public DetailActivity_ViewBinding(DetailActivity activity, View view) {
    this.activity = activity;
    // Each lookup passes the field's name for its error message, so a layout lacking one of these
    // ids names the field that could not be bound.
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mTitletext = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'mTitletext'", TextView.class);
    activity.mTitletext1 = Utils.findRequiredViewAsType(view, R.id.txt_sub_title, "field 'mTitletext1'", TextView.class);
    activity.txtHubName = Utils.findRequiredViewAsType(view, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
    activity.swtAutoScan = Utils.findRequiredViewAsType(view, R.id.simpleSwitch, "field 'swtAutoScan'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity reference before the fields is what lets the check above catch a
    // repeated call.
    this.activity = null;
    target.mToolbar = null;
    target.mTitletext = null;
    target.mTitletext1 = null;
    target.txtHubName = null;
    target.swtAutoScan = null;
  }
}

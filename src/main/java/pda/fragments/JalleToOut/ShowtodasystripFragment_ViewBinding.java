/*
 * Connects ShowtodasystripFragment to its inflated layout. It stores the trip RecyclerView into
 * the fragment and routes the continue and close buttons to the fragment's click methods. unbind
 * undoes all of this once.
 */
package pda.fragments.JalleToOut;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class ShowtodasystripFragment_ViewBinding implements Unbinder {
  public ShowtodasystripFragment target;

  public View viewBtnContinueWithTrip;

  public View viewBtnClose;

  public ShowtodasystripFragment_ViewBinding(final ShowtodasystripFragment target,
      final View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or if that view is not a RecyclerView. The
    // quoted text names the field in that error.
    target.rcyShowTodaysTrip = Utils.findRequiredViewAsType(source, R.id.rcy_Show_Todays_trip, "field 'rcyShowTodaysTrip'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_Continue_with_trip, "method 'onBtnContinueWithTripClick'");
    viewBtnContinueWithTrip = view;
    // DebouncingOnClickListener ignores clicks that repeat in quick succession, so a double tap
    // does not send two start-trip requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnContinueWithTripClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Close, "method 'onBtnCloseClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    final ShowtodasystripFragment target = this.target;
    // this.target is nulled before the views are released, so a second call fails here instead of
    // running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyShowTodaysTrip = null;

    viewBtnContinueWithTrip.setOnClickListener(null);
    viewBtnContinueWithTrip = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}

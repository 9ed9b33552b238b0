/*
 * Connects AssignShipCreateDRSFragment to its layout. The constructor must run after inflation,
 * because each required lookup throws when an id is missing from source. The two button clicks are
 * forwarded to onBtnCloseClick and onBtnShowConfirmationClick. unbind() releases everything the
 * constructor set, so the fragment's null checks can tell that its view is gone.
 */
package pda.fragments.CreateDRS;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's labels, list, scroll view and the close and confirm buttons, and undoes it
 * in unbind().
 */
public class AssignShipCreateDRSFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); null marks the bindings as cleared.
   */
  public AssignShipCreateDRSFragment target;

  public View viewBtnClose;

  public View viewBtnShowConfirmation;

  public AssignShipCreateDRSFragment_ViewBinding(final AssignShipCreateDRSFragment target,
      View source) {
    this.target = target;

    // The same local is reused for each button; the fields keep them so unbind() can detach the
    // listeners.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the quoted field in the error.
    target.txtAssignShipLabel = Utils.findRequiredViewAsType(source, R.id.txt_assign_ship_label, "field 'txtAssignShipLabel'", TextView.class);
    target.txtTotalAllocated = Utils.findRequiredViewAsType(source, R.id.txt_total_allocated, "field 'txtTotalAllocated'", TextView.class);
    target.txtTotalAllocatedCount = Utils.findRequiredViewAsType(source, R.id.txt_total_allocated_count, "field 'txtTotalAllocatedCount'", TextView.class);
    target.rcyAssignedShipmentCreateDrs = Utils.findRequiredViewAsType(source, R.id.rcy_assignedShipment_create_drs, "field 'rcyAssignedShipmentCreateDrs'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedCreateDRS, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    viewBtnClose = view;
    // Debouncing drops a click that comes right after another, so a double tap cannot run the
    // click handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_confirmation, "method 'onBtnShowConfirmationClick'");
    viewBtnShowConfirmation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnShowConfirmationClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target first lets unbind() run only once; a second call finds null and throws.
    AssignShipCreateDRSFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // These nulls are what the fragment's handler checks before it updates the list or the count.
    target.txtAssignShipLabel = null;
    target.txtTotalAllocated = null;
    target.txtTotalAllocatedCount = null;
    target.rcyAssignedShipmentCreateDrs = null;
    target.nestedScrollView = null;

    // Detaching the listeners stops the buttons from holding on to the fragment and calling it
    // after unbind.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnShowConfirmation.setOnClickListener(null);
    viewBtnShowConfirmation = null;
  }
}

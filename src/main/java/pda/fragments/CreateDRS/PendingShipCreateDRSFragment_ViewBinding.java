/*
 * Connects PendingShipCreateDRSFragment to its inflated layout: the constructor looks up each view
 * by id, stores it in the matching fragment field and wires the close button to onBtnCloseClick.
 * It is the Unbinder that ButterKnife.bind returns in the fragment, and unbind reverses the work
 * by clearing the fields and the click listener. Calls must go in order: construct once per view,
 * then unbind once.
 */
package pda.fragments.CreateDRS;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class PendingShipCreateDRSFragment_ViewBinding implements Unbinder {
  public PendingShipCreateDRSFragment target;

  /**
   * Kept so unbind can detach the listener from the same button.
   */
  public View btnCloseView;

  /**
   * Each lookup throws if the id is missing or the view has another type; the quoted text names
   * the field or method in that error.
   */
  public PendingShipCreateDRSFragment_ViewBinding(final PendingShipCreateDRSFragment target,
      View source) {
    this.target = target;

    View view;
    target.txtPendingShipLabel = Utils.findRequiredViewAsType(source, R.id.txt_pending_ship_label, "field 'txtPendingShipLabel'", TextView.class);
    target.txtTotalPendingLabel = Utils.findRequiredViewAsType(source, R.id.txt_total_pending_label, "field 'txtTotalPendingLabel'", TextView.class);
    target.txtTotalPendingCount = Utils.findRequiredViewAsType(source, R.id.txt_total_pending_count, "field 'txtTotalPendingCount'", TextView.class);
    target.rcyPendingShipmentCreateDrs = Utils.findRequiredViewAsType(source, R.id.rcy_pendingShipment_create_drs, "field 'rcyPendingShipmentCreateDrs'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedCreateDrs, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    btnCloseView = view;
    // The debouncing listener drops clicks that follow too quickly after an earlier one, so a
    // double tap closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    PendingShipCreateDRSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above.
    this.target = null;

    target.txtPendingShipLabel = null;
    target.txtTotalPendingLabel = null;
    target.txtTotalPendingCount = null;
    target.rcyPendingShipmentCreateDrs = null;
    target.nestedScrollView = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}

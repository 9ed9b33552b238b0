/*
 * Binds a ShipmentScanTallyFragment to its layout. The hub spinner and hub name label are stored
 * in the fragment's fields, and the four buttons get debounced listeners that call the fragment's
 * click methods. The button views are not fragment fields, so this object holds them only so
 * unbind can detach their listeners. unbind clears everything once, and a second call throws.
 */
package pda.fragments.scantally;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShipmentScanTallyFragment_ViewBinding implements Unbinder {
    public ShipmentScanTallyFragment target;

    public View generateNewBatchView;

    public View showBatchesView;

    public View resetBatchView;

    public View closeView;

    /**
     * All lookups are required, so a missing id throws IllegalStateException. For the spinner and
     * label, a wrong widget class throws as well.
     */
    public ShipmentScanTallyFragment_ViewBinding(final ShipmentScanTallyFragment target, View source) {
        this.target = target;

        target.spnShipmentScanTallyHub = Utils.findRequiredViewAsType(source, R.id.spn_shipment_scan_tally_hub, "field 'spnShipmentScanTallyHub'", Spinner.class);
        target.hubNameTextView = Utils.findRequiredViewAsType(source, R.id.hubNameTextView, "field 'hubNameTextView'", TextView.class);

        View view;
        // The description names only the method because no fragment field receives this button. A
        // missing id therefore reports which click handler lost its view.
        view = Utils.findRequiredView(source, R.id.btn_generate_new_batch, "method 'onBtnGenerateNewBatchClick'");
        generateNewBatchView = view;
        // The debounced listener turns away a repeat tap while an earlier one is still being
        // handled, which stops a fast double tap from sending two batch requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnGenerateNewBatchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_show_batches, "method 'onBtnShowBatchesClick'");
        showBatchesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnShowBatchesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset_batch, "method 'onBtnResetBatchClick'");
        resetBatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnResetBatchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shipment_scan_tally_close, "method 'onBtnShipmentScanTallyCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnShipmentScanTallyCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes any later unbind call throw, which is how double release is
        // detected.
        ShipmentScanTallyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spnShipmentScanTallyHub = null;
        target.hubNameTextView = null;

        // Each anonymous listener captures target, so removing the listeners stops the surviving
        // button views from keeping the fragment alive.
        generateNewBatchView.setOnClickListener(null);
        generateNewBatchView = null;
        showBatchesView.setOnClickListener(null);
        showBatchesView = null;
        resetBatchView.setOnClickListener(null);
        resetBatchView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}

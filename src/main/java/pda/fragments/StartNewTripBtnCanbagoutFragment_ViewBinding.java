/*
 * Generated-style ButterKnife binding for StartNewTripBtnCanbagoutFragment. It fills the
 * fragment's three view fields from the inflated layout and routes four buttons to its click
 * methods. unbind later nulls those fields and detaches the listeners, and it can run only once.
 */
package pda.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

import app.search.SingleWatcherEditText;

public class StartNewTripBtnCanbagoutFragment_ViewBinding implements Unbinder {
    public StartNewTripBtnCanbagoutFragment target;

    public View viewConfirmConnection;

    public View viewScanOut;

    public View viewCreteTripClear;

    public View viewCreteTripClose;

    /**
     * Each findRequired call throws if the id is absent or the view has the wrong type; the quoted
     * text names the field or method in that error.
     */
    public StartNewTripBtnCanbagoutFragment_ViewBinding(final StartNewTripBtnCanbagoutFragment target, View source) {
        this.target = target;

        View view;
        target.edtCreateBagBagNo = Utils.findRequiredViewAsType(source, R.id.edt_create_bag_bag_no, "field 'edtCreateBagBagNo'", SingleWatcherEditText.class);
        target.checkConfirmConnection = Utils.findRequiredViewAsType(source, R.id.check_confirm_connection, "field 'checkConfirmConnection'", CheckBox.class);
        // The confirm button is both a field and a click target, so it is found once and then
        // cast. The other three buttons are kept only in this class for unbind.
        view = Utils.findRequiredView(source, R.id.btn_confirm_Connection, "field 'btnConfirmConnection' and method 'onBtnConfirmConnectionClick'");
        target.btnConfirmConnection = Utils.castView(view, R.id.btn_confirm_Connection, "field 'btnConfirmConnection'", Button.class);
        viewConfirmConnection = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call, which limits
        // duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnConfirmConnectionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scan_out, "method 'onBtnScanOutClick'");
        viewScanOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnScanOutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_crete_trip_clear, "method 'onBtnCreteTripClearClick'");
        viewCreteTripClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCreteTripClearClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_crete_trip_close, "method 'onBtnCreteTripCloseClick'");
        viewCreteTripClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCreteTripCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        StartNewTripBtnCanbagoutFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, which is why its handler checks getView
        // before touching them.
        target.edtCreateBagBagNo = null;
        target.checkConfirmConnection = null;
        target.btnConfirmConnection = null;

        // Removing the listeners drops the anonymous classes that hold the fragment through
        // target.
        viewConfirmConnection.setOnClickListener(null);
        viewConfirmConnection = null;
        viewScanOut.setOnClickListener(null);
        viewScanOut = null;
        viewCreteTripClear.setOnClickListener(null);
        viewCreteTripClear = null;
        viewCreteTripClose.setOnClickListener(null);
        viewCreteTripClose = null;
    }
}

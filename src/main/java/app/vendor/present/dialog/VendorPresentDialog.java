/*
 * Shows a dialog that lists vendors passed in the "qbpList" argument and lets the user pick one or
 * mark none as present. The layout and list are handled by VendorPresentPresenter, which routes
 * the row taps and the button tap back here. Either choice reports to the callback and then
 * dismisses. The callback only comes from the QbpInScan constructor, so an instance built any
 * other way closes itself in onCreate.
 */
package app.vendor.present.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import app.rto.undo.QbpInScan;

import java.util.ArrayList;

public class VendorPresentDialog extends androidx.fragment.app.DialogFragment implements VendorPresentAdapter.VendorSelectListener, View.OnClickListener {
    public VendorPresentView presenter;
    public VendorPresentCallback callback;
    public ArrayList<GlobalInScanModel> vendors = new ArrayList<>();

    public VendorPresentDialog() {
    }

    /**
     * QbpInScan is stored as the VendorPresentCallback, so it must implement that interface.
     */
    public VendorPresentDialog(QbpInScan callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.Dialog_FullScreen);
        // Recreated by the framework (rotation, restore), the dialog has lost the caller's
        // callback, so it closes instead of failing on the first tap.
        if (callback == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vendor_present_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, after the view exists, because bindViews looks up
        // children of the inflated layout.
        presenter = new VendorPresentPresenter(this, getContext());
        presenter.bindViews(view);
        // Callers must set the arguments with a "qbpList" parcelable list before showing;
        // otherwise getArguments() returns null.
        vendors = getArguments().getParcelableArrayList("qbpList");
        presenter.showVendors(vendors);
    }


    @Override
    public void onResume() {

        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        int width = size.x;

        // Both sizes come from the screen width. For example, a 1080-pixel width gives 864 wide by
        // 1026 high.
        window.setLayout((int) (width * 0.80), (int) (width * 0.95));
        window.setGravity(Gravity.CENTER);

        super.onResume();
    }

    @Override
    public void onVendorSelected(GlobalInScanModel model) {
        // The pickup id is what is passed as the vendorCode parameter.
        callback.onVendorPicked(model.getPickupId());
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the not-present button is acted on; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btnVendorNotPresent:
                callback.onNotPresent();
                dismiss();
                break;
            default:
                break;
        }
    }

}

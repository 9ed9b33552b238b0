/*
 * Shows a vendor list from the "vendorsList" argument in a dialog with a search field, and reports
 * the tapped vendor to a VendorSelectionListener before closing itself. VendorListPresenter does
 * the view work. It builds a VendorAdapter with this fragment as its click listener, so taps come
 * back through onVendorSelected. The listener comes from the constructor. When the fragment is
 * rebuilt through the no-argument constructor, onCreate takes it from the parent fragment instead.
 */
package app.elvavio.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorsModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentProceed.ScanShipmentProceedFragment;

import app.telsalix.adapters.VendorAdapter;

import java.util.ArrayList;

public class VendorDialogFragment extends DialogFragment implements VendorAdapter.VendorClickListener {

    /**
     * Null until the constructor or onCreate sets it. onVendorSelected checks for null, so with no
     * listener the choice is dropped but the dialog still closes.
     */
    private VendorSelectionListener selectionListener;
    private ArrayList<VendorsModel> vendors = new ArrayList<>();

    /**
     * Used when the system recreates the dialog; onCreate then takes the parent fragment that
     * showed it as the listener.
     */
    public VendorDialogFragment() {
    }

    /**
     * The argument is stored in a VendorSelectionListener field, so the passed fragment type must
     * implement that interface for this to compile.
     */
    public VendorDialogFragment(ScanShipmentProceedFragment listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onVendorSelected(VendorsModel vendor) {
        if (selectionListener != null) {
            selectionListener.onVendorChosen(vendor);
        }
        // Dismiss runs after the callback, whether or not a listener was set.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the listener only when none was given, so one passed to the constructor is kept.
        if (selectionListener == null && getParentFragment() instanceof VendorSelectionListener) {
            selectionListener = (VendorSelectionListener) getParentFragment();
        }
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vendor_name_address_dialog_fragment, container, false);
    }

    @Override
    public void onStart() {
        Window window = requireDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;

        // Both sizes come from the display width. On a display 1080 pixels wide, the window is 864
        // wide and 1026 tall.
        window.setLayout((int) (width * 0.80), (int) (width * 0.95));
        window.setGravity(Gravity.CENTER);
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VendorListView vendorListView = new VendorListPresenter(getContext(), this);
        vendorListView.bindViews(view);

        // The arguments must hold a parcelable list under "vendorsList". That same list goes to
        // the adapter, which filters it.
        vendors = getArguments().getParcelableArrayList("vendorsList");
        vendorListView.showVendors(vendors);


    }
}

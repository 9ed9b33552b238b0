/*
 * Shows, as a full-screen dialog, the shipments that VendorShipmentModel.loadWithEWayBill returns
 * for the "shipping_id" argument, in a vertical list with dividers. onCreateView inflates the
 * layout. onViewCreated logs the screen view and then builds the list from the arguments. onResume
 * sizes the window and sets the title.
 */
package app.shipment.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorShipmentModel;

import app.helpers.AppUtils;
import pickup.adapters.EWayShipmentAdapter;
import app.vendor.scan.decor.DividerItemDecoration;

import java.util.ArrayList;

public class EWayListFragment extends androidx.fragment.app.DialogFragment {

    public RecyclerView recyclerView;

    public EWayShipmentAdapter eWayAdapter;

    public EWayListFragment() {
    }

    /**
     * The list and its adapter are set up before the arguments are read, so the list has an
     * adapter even when nothing is loaded. Models are set only when the bundle holds a non-empty
     * "shipping_id"; with a missing or empty id the adapter keeps the contents it was created
     * with.
     */
    public final void setupRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.eWayShipmentListRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        eWayAdapter = new EWayShipmentAdapter(getContext());
        recyclerView.setAdapter(eWayAdapter);

        Bundle bundle = getArguments();
        if (bundle.containsKey("shipping_id")) {
            String shippingId = bundle.getString("shipping_id");
            if (!TextUtils.isEmpty(shippingId)) {
                ArrayList<VendorShipmentModel> models = VendorShipmentModel.loadWithEWayBill(getContext(), shippingId);
                eWayAdapter.setModels(models);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_vp_e_way_shipment_list, container);
    }

    /**
     * The window is widened to fill the screen before super.onResume(), so the dialog opens full-size
     * rather than at its default wrap size.
     */
    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        // The title is set even when the window is null; only the sizing below needs the window.
        getDialog().setTitle(getString(R.string.e_way_bill_numbers));
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Screen tracking runs before the list is filled, so the view is logged even if loading
        // the shipments throws.
        AppUtils.trackScreen(getString(R.string.ga_screen_detail_vendor_pickup_e_way_list), getActivity());

        setupRecyclerView(view);
    }
}

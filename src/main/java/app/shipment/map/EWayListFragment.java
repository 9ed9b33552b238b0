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

/**
 * Dialog fragment that lists the e-way bill entries for one shipment. The shipment is given by the
 * "shipping_id" argument.
 */
public class EWayListFragment extends d.o.d.b {

    public RecyclerView recyclerView;

    public EWayShipmentAdapter eWayAdapter;

    public EWayListFragment() {
    }

    public final void setupRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.eWayShipmentListRecyclerView);
        recyclerView.h(new DividerItemDecoration(f1()));
        recyclerView.setLayoutManager(new LinearLayoutManager(f1()));

        eWayAdapter = new EWayShipmentAdapter(f1());
        recyclerView.setAdapter(eWayAdapter);

        // With no arguments bundle this would throw. If the key is missing or its value is empty,
        // the adapter is never given models, so the list stays as the adapter starts.
        Bundle bundle = d1();
        if (bundle.containsKey("shipping_id")) {
            String shippingId = bundle.getString("shipping_id");
            if (!TextUtils.isEmpty(shippingId)) {
                ArrayList<VendorShipmentModel> models = VendorShipmentModel.loadWithEWayBill(f1(), shippingId);
                eWayAdapter.setModels(models);
            }
        }
    }

    @Override
    public View f2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_vp_e_way_shipment_list, container);
    }

    /**
     * The window is widened to fill the screen before super.v2(), so the dialog opens full-size
     * rather than at its default wrap size.
     */
    @Override
    public void v2() {
        Window window = x3().getWindow();
        x3().setTitle(A1(R.string.e_way_bill_numbers));
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        super.v2();
    }

    /**
     * The recycler is set up after the view exists, because setupRecyclerView looks up views in
     * the view passed to it.
     */
    @Override
    public void z2(View view, Bundle savedInstanceState) {
        super.z2(view, savedInstanceState);
        AppUtils.trackScreen(A1(R.string.ga_screen_detail_vendor_pickup_e_way_list), R());

        setupRecyclerView(view);
    }
}

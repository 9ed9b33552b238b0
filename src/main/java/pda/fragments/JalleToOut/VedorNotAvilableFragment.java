/*
 * Lets the user pick a vendor, a vehicle name and a vehicle number from three spinners filled by
 * server replies. On Done, it sets the host's title to the chosen number and goes back.
 * onViewCreated binds the views and requests the vendor list. Tapping the underlined vehicle text
 * sends the selected vehicle and vendor ids to fetch the number list. One handler fills the
 * spinners by message code: 10 for vendors, 20 for vehicle names and 40 for vehicle numbers.
 * Spinner positions index the model lists directly, so each name list is built in the same order
 * as its model list.
 */
package pda.fragments.JalleToOut;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import org.json.JSONException;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.network.ApiRequest;
import app.network.vehicle.VehicleNoListRequest;
import app.network.vehicle.VendorListRequest;

import pda.activities.DetailActivity;
import pda.models.VendorVehicleModel;

public class VedorNotAvilableFragment extends VersionCheckFragment {

    /**
     * vendorList and vendorNames are parallel lists, as are vehicleList with vehicleNames and
     * vehicleNoList with vehicleNoNames. Spinner row i maps to element i of the model list.
     */
    public ArrayList<VendorVehicleModel> vendorList;
    public ArrayList<VendorVehicleModel> vehicleList;
    public ArrayList<String> vehicleNames;
    public ArrayList<String> vendorNames;
    public ArrayList<String> vehicleNoNames;
    public ArrayList<VendorVehicleModel> vehicleNoList;
    public ArrayAdapter vendorAdapter;
    public ArrayAdapter vehicleAdapter;
    public ArrayAdapter<String> vehicleNoAdapter;
    /**
     * Used as the loop cursor in the handler and as the payload in requestVehicleDetails. After a
     * handler case it holds the last item of that list.
     */
    public VendorVehicleModel selectedVehicle;

    @BindView(R.id.spn_vendor)
    public Spinner spnVendor;
    @BindView(R.id.spn_vehicle)
    public Spinner spnVehicle;
    @BindView(R.id.spn_vehicle_no)
    public Spinner spnVehicleNo;
    @BindView(R.id.txt_Show_Vehicle)
    public TextView txtShowVehicle;

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final androidx.appcompat.app.AppCompatActivity activity = ((androidx.appcompat.app.AppCompatActivity) this.getActivity());
        // Inflated without a parent. Views are bound in onViewCreated.
        return inflater.inflate(R.layout.fragment_vedor_not_avilable, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        unbinder = ButterKnife.bind(this, view);
        // The request is sent before the views are set up. Its reply comes back through the
        // handler, which checks that spnVendor is still bound.
        requestVendorList();
        initViews();
        txtShowVehicle.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtShowVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVehicleDetails();
            }
        });
    }

    public final void requestVendorList() {
        // The vendor spinner is filled when the handler gets a code 10 message.
        final ApiRequest request = new VendorListRequest(true, getActivity(), handler);
        try {
            // Passes null because the vendor list request sends no payload.
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {

    }

/**
 * Built with the no-argument constructor, so it runs on the looper of the thread that constructs
 * the fragment.
 */
public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final Bundle reply = msg.getData();
        switch (msg.what) {
            case 10: { //Vendor List
                // Skips the reply if the views are unbound or the fragment is detached.
                if (spnVendor == null || getActivity() == null) {
                    break;
                }
                vendorList = new ArrayList<>();
                // The empty list made on the previous line is replaced right away by the list from
                // the reply bundle.
                vendorList = reply.getParcelableArrayList("Vendor_list");
                vendorNames = new ArrayList<>();
                for (int i = 0; i < vendorList.size(); i++) {
                    selectedVehicle = vendorList.get(i);
                    vendorNames.add(selectedVehicle.getVendorName());
                }
                // The names are added in vendorList order, so the selected spinner position is
                // also the index into vendorList.
                vendorAdapter = new ArrayAdapter<String>(getActivity(),
                        R.layout.simple_spinner_dropdown_item_test, vendorNames);
                spnVendor.setAdapter(vendorAdapter);
                break;
            }

            case 20: { //Vehicle Name List
                // Unlike codes 10 and 40, this case builds the list and adapter before any view
                // check, so vehicleList is updated even when spnVehicle is gone.
                vehicleList = new ArrayList<>();
                vehicleList = reply.getParcelableArrayList("Vehicle_name_list");
                vehicleNames = new ArrayList<>();
                for (int i = 0; i < vehicleList.size(); i++) {
                    selectedVehicle = vehicleList.get(i);
                    vehicleNames.add(selectedVehicle.getName());
                }
                vehicleAdapter = new ArrayAdapter<>
                        (getActivity(), R.layout.simple_spinner_dropdown_item_test, vehicleNames);
                if (spnVehicle != null) {
                    spnVehicle.setAdapter(vehicleAdapter);
                }
                Log.d("vehicleName", vehicleNames.toString());
                break;
            }
            case 40: { //Vehicle No List
                if (spnVehicleNo == null || getActivity() == null) {
                    break;
                }
                // This fresh model is overwritten inside the loop. It remains an empty model only
                // when the number list is empty.
                selectedVehicle = new VendorVehicleModel();
                vehicleNoList = reply.getParcelableArrayList("Vehiclenolist");
                vehicleNoNames = new ArrayList<>();
                for (int i = 0; i < vehicleNoList.size(); i++) {
                    selectedVehicle = vehicleNoList.get(i);
                    vehicleNoNames.add(selectedVehicle.getName());
                }
                vehicleNoAdapter = new ArrayAdapter<>(getActivity(),
                        R.layout.simple_spinner_dropdown_item_test, vehicleNoNames);
                spnVehicleNo.setAdapter(vehicleNoAdapter);
                break;
            }
        }

    }
};

    @OnClick(R.id.btn_clear)
    public void onBtnClearClick() {
        // The ArrayAdapter shows this same list, so clearing it and notifying empties the spinner.
        // vehicleNoList keeps its models.
        if (vehicleNoNames != null) {
            vehicleNoNames.clear();
            vehicleNoAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_done)
    public void onBtnDoneClick() {
        final ComponentActivity activity = getActivity();
        // The title is set only when the host is DetailActivity and a loaded number is selected.
        // The screen closes either way.
        final int position = spnVehicleNo.getSelectedItemPosition();
        // The bounds check keeps a spinner position from indexing past the model list, for example
        // after the names were cleared.
        if (activity instanceof DetailActivity && vehicleNoList != null
                && position >= 0 && position < vehicleNoList.size()) {
            ((DetailActivity) activity).setScreenTitle(vehicleNoList.get(position).getVehicleNo());
        }
        activity.onBackPressed();
    }

    public final void requestVehicleDetails() {
        // Positions are read first and validated against both lists below before anything is
        // indexed.
        final int vehiclePosition = spnVehicle.getSelectedItemPosition();
        final int vendorPosition = spnVendor.getSelectedItemPosition();
        if (vehicleList == null || vendorList == null
                || vehiclePosition < 0 || vehiclePosition >= vehicleList.size()
                || vendorPosition < 0 || vendorPosition >= vendorList.size()) {
            return;
        }
        selectedVehicle = new VendorVehicleModel();
        // Spinner positions index vehicleList and vendorList directly, so nothing is sent until
        // both lists are loaded. The vehicle's id goes into the vendor-vehicle id field.
        selectedVehicle.setVendorVehicleId(vehicleList.get(vehiclePosition).getVehicleId());
        //selected vendor id send
        selectedVehicle.setVendorId(vendorList.get(vendorPosition).getVendorId());
        // The number spinner is filled when the handler gets a code 40 message.
        final ApiRequest request2 = new VehicleNoListRequest(true, getActivity(), handler);
        try {
            request2.execute(selectedVehicle);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }
}

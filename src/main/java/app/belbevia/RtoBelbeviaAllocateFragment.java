package app.belbevia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import org.json.JSONException;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.rto.request.ShippingPackingRequest;
import app.rto.request.ShippingScanRequest;
import app.rto.request.TripOpenKmRequest;
import app.ui2.DialogHelper;
import pda.models.RTODTOModel.RTODTOModel;
import pda.view.AutoScanEditText;

/**
 * Allocates RTO/DTO shipments to the delivery user of an RTO run sheet and confirms the trip.
 * Opened from ShowtripDetailsFragment with the client, the delivery user, the trip, the opening
 * km, the vendor and the vehicle number. A shipment goes to the RTO shipment add (reply 4
 * allocated, 1 when its packing barcode is needed, after which it goes with the barcode to the
 * DTO shipment add); Confirm sends the trip with its opening km (reply 6).
 */
public class RtoBelbeviaAllocateFragment extends VersionCheckFragment implements View.OnClickListener {

    public TextView deliveryUserText, clientText, countText;
    public AutoScanEditText shipmentEdit;
    public LinearLayout packingLayout;
    public EditText packingBarcodeEdit;
    public Button allocateButton, confirmButton, closeButton;
    public ListView shipmentListView;

    public int clientId, deliveryUserId, openKm, vendorId, tripId;
    public String clientName, deliveryUserName, vehicleNumber;
    public ArrayList<String> allocatedShipments = new ArrayList<>();
    public ArrayAdapter<String> shipmentAdapter;
    public String pendingShipment;

    /** 4 allocated, 1 packing barcode needed, 6 trip confirmed. */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    allocatedShipments.add(pendingShipment);
                    shipmentAdapter.notifyDataSetChanged();
                    countText.setText(String.valueOf(allocatedShipments.size()));
                    shipmentEdit.setText("");
                    packingBarcodeEdit.setText("");
                    packingLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    packingLayout.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.success), getString(R.string.trip_confirmed), null, null, null, true, false);
                    getActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rto_belbevia_allocate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            clientId = args.getInt("client_id");
            clientName = args.getString("client_name");
            deliveryUserName = args.getString("delivery_user_name");
            deliveryUserId = args.getInt("delivery_user_id");
            openKm = args.getInt("open_km");
            vendorId = args.getInt("vendorid");
            vehicleNumber = args.getString("vehiclenumber");
            tripId = args.getInt("trip_id");
        }
        deliveryUserText = view.findViewById(R.id.txt_rto_alloc_delivery_user);
        clientText = view.findViewById(R.id.txt_rto_alloc_client);
        countText = view.findViewById(R.id.txt_rto_alloc_count);
        shipmentEdit = view.findViewById(R.id.edt_rto_alloc_shipment);
        packingLayout = view.findViewById(R.id.ll_rto_alloc_packing);
        packingBarcodeEdit = view.findViewById(R.id.edt_rto_alloc_packing_barcode);
        allocateButton = view.findViewById(R.id.btn_rto_alloc_allocate);
        confirmButton = view.findViewById(R.id.btn_rto_alloc_confirm);
        closeButton = view.findViewById(R.id.btn_rto_alloc_close);
        shipmentListView = view.findViewById(R.id.lv_rto_alloc_shipments);

        deliveryUserText.setText(deliveryUserName);
        clientText.setText(clientName);
        countText.setText("0");
        packingLayout.setVisibility(View.GONE);
        shipmentAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, allocatedShipments);
        shipmentListView.setAdapter(shipmentAdapter);
        allocateButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_rto_alloc_allocate) {
            allocate();
        } else if (id == R.id.btn_rto_alloc_confirm) {
            confirmTrip();
        } else if (id == R.id.btn_rto_alloc_close) {
            getActivity().onBackPressed();
        }
    }

    public final void allocate() {
        String shipment = AutoScanEditText.cleanBarcode(shipmentEdit.getText().toString());
        if (TextUtils.isEmpty(shipment)) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
            return;
        }
        RTODTOModel model = new RTODTOModel();
        model.setDeliveryUserID(deliveryUserId);
        model.setShippingId(shipment);
        pendingShipment = shipment;
        ApiRequest request;
        if (packingLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(packingBarcodeEdit.getText().toString().trim())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_packing_barcode), null, null, null, false, true);
                return;
            }
            model.setPackingBarcode(packingBarcodeEdit.getText().toString().trim());
            request = new ShippingPackingRequest(true, getActivity(), handler);
        } else {
            request = new ShippingScanRequest(true, getActivity(), handler);
        }
        send(request, model);
    }

    public final void confirmTrip() {
        if (allocatedShipments.isEmpty()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
            return;
        }
        RTODTOModel model = new RTODTOModel();
        model.setDeliveryUserID(deliveryUserId);
        model.setOpenKM(openKm);
        model.setVendorId(vendorId);
        model.setVehicleNo(vehicleNumber);
        model.setTripID(tripId);
        model.setClientId(clientId);
        send(new TripOpenKmRequest(true, getActivity(), handler), model);
    }

    public final void send(ApiRequest request, Object data) {
        try {
            request.execute(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

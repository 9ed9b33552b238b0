package app.bagout;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.request.BagOutHighValueRequest;
import app.ui.adapters.InvalidScanShipmentAdapter;
import app.ui2.DialogHelper;

import java.util.ArrayList;

import org.json.JSONException;

import pda.models.BagoutSearchModel;
import pda.models.ChkBoxHighValueBagOutShipmentsModel;
import pda.models.ShipmentModel;

/**
 * PDA bag out of the high-value shipments of the open bag (given under "Set_value"): each scanned
 * shipping id is bagged out with BagOutHighValueRequest and listed with the status it got.
 */
public class HighValueBagOutFragment extends VersionCheckFragment {

    public BagoutSearchModel bag;
    public EditText shipmentIdEdit;
    public TextView bagNoText;
    public RecyclerView resultList;
    public final ArrayList<ShipmentModel> results = new ArrayList<>();
    public String lastShipmentId;

    public final Handler responseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                ShipmentModel shipment = new ShipmentModel();
                shipment.setShipmentId(lastShipmentId);
                shipment.setStatus(msg.getData().getString("STATUS"));
                results.add(shipment);
                resultList.setAdapter(new InvalidScanShipmentAdapter(results));
                shipmentIdEdit.setText("");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_high_value_bag_out, container, false);
        bag = getArguments() == null ? null : getArguments().getParcelable("Set_value");
        bagNoText = view.findViewById(R.id.txt_high_value_bag_no);
        shipmentIdEdit = view.findViewById(R.id.edt_high_value_shipment_id);
        resultList = view.findViewById(R.id.rcy_high_value_shipments);
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (bag != null) {
            bagNoText.setText(bag.getBagNo() + " (" + bag.getBagStatus() + ")");
        }
        Button bagOutButton = view.findViewById(R.id.btn_high_value_bag_out);
        bagOutButton.setOnClickListener(v -> bagOutShipment());
        return view;
    }

    public final void bagOutShipment() {
        String shipmentId = shipmentIdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(shipmentId)) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please enter the shipment Id", null,
                    getString(R.string.ok), null, false, true);
            return;
        }
        ChkBoxHighValueBagOutShipmentsModel model = new ChkBoxHighValueBagOutShipmentsModel();
        model.parentBagNo = bag == null ? null : bag.getBagNo();
        model.shippingId = shipmentId;
        model.bagStatus = bag == null ? null : bag.getBagStatus();
        lastShipmentId = shipmentId;
        ApiRequest request = new BagOutHighValueRequest(true, getActivity(), responseHandler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

package com.selterix.unified_new_arch.veldafen.validationCalls.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.NDRReasonModel;
import com.selterix.unified_new_arch.veldafen.validationCalls.models.ShipmentListModel;

import java.util.ArrayList;

import app.ndr.NdrCallback;
import app.ndr.model2.NdrDetailUpdateRequest;
import app.ui2.AppPreferences;

/**
 * The shipments of a filtered NDR validation list, one card each: shipping id, customer, SR,
 * current NDR and its date. "Call" books a call to the customer (onPageSelected); turning "Is NDR
 * correct" off asks for the corrected reasons (onStatusChanged), which fill the row's spinner;
 * "Save" sends the validation (onDetailChanged), with the chosen reason when the NDR was not
 * correct.
 */
public class ValidationCallShipmentListAdapter extends RecyclerView.Adapter<ValidationCallShipmentListAdapter.ShipmentHolder> {

    private final Context context;
    private final NdrCallback callback;
    private final ArrayList<ShipmentListModel> shipments;

    public ValidationCallShipmentListAdapter(Context context, NdrCallback callback, ArrayList<ShipmentListModel> shipments) {
        this.context = context;
        this.callback = callback;
        this.shipments = shipments;
    }

    @Override
    public ShipmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShipmentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_validation_call_shipment, parent, false));
    }

    @Override
    public void onBindViewHolder(ShipmentHolder holder, int position) {
        ShipmentListModel shipment = shipments.get(position);
        holder.shippingIdText.setText(shipment.getShipmentNumber());
        holder.customerText.setText(shipment.getConsignee());
        holder.srText.setText(shipment.getDestination());
        holder.currentNdrText.setText(shipment.getOrigin());
        holder.ndrDateText.setText(shipment.getStatus());
        ArrayList<NDRReasonModel> reasons = shipment.getNdrReasons();
        boolean hasReasons = reasons != null && !reasons.isEmpty();
        holder.reasonSpinner.setVisibility(hasReasons ? View.VISIBLE : View.GONE);
        if (hasReasons) {
            holder.reasonSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.simple_spinner_dropdown_item_test, reasons));
        }
        holder.ndrCorrectSwitch.setOnCheckedChangeListener(null);
        holder.ndrCorrectSwitch.setChecked(!hasReasons);
        holder.ndrCorrectSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!checked) {
                callback.onStatusChanged(holder.getAdapterPosition());
            } else {
                shipments.get(holder.getAdapterPosition()).setNdrReasons(null);
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.callButton.setOnClickListener(v -> callback.onPageSelected(holder.getAdapterPosition()));
        holder.saveButton.setOnClickListener(v -> save(holder));
    }

    private void save(ShipmentHolder holder) {
        ShipmentListModel shipment = shipments.get(holder.getAdapterPosition());
        NdrDetailUpdateRequest request = new NdrDetailUpdateRequest();
        String hubId = AppPreferences.getInstance(context).getHubId();
        request.setHubId(hubId == null || hubId.isEmpty() ? 0 : Integer.parseInt(hubId));
        request.setSrId(shipment.getPieces());
        request.setShippingId(shipment.getShipmentNumber());
        request.setCurrentNdr(shipment.getOrigin());
        request.setRemark(holder.commentEdit.getText().toString());
        if (holder.ndrCorrectSwitch.isChecked()) {
            request.setIsNdrCorrect("1");
        } else {
            int selected = holder.reasonSpinner.getSelectedItemPosition();
            if (shipment.getNdrReasons() == null || selected <= 0) {
                return;
            }
            request.setIsNdrCorrect("0");
            request.setCorrectedNdr(shipment.getNdrReasons().get(selected).getReasonCode());
        }
        callback.onDetailChanged(request);
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    public static class ShipmentHolder extends RecyclerView.ViewHolder {
        public final TextView shippingIdText, customerText, srText, currentNdrText, ndrDateText;
        public final SwitchCompat ndrCorrectSwitch;
        public final Spinner reasonSpinner;
        public final EditText commentEdit;
        public final Button callButton, saveButton;

        public ShipmentHolder(View itemView) {
            super(itemView);
            shippingIdText = itemView.findViewById(R.id.tv_vc_shipping_id);
            customerText = itemView.findViewById(R.id.tv_vc_customer_name);
            srText = itemView.findViewById(R.id.tv_vc_sr_name);
            currentNdrText = itemView.findViewById(R.id.tv_vc_current_ndr);
            ndrDateText = itemView.findViewById(R.id.tv_vc_ndr_date);
            ndrCorrectSwitch = itemView.findViewById(R.id.switch_vc_ndr_correct);
            reasonSpinner = itemView.findViewById(R.id.spn_vc_correct_ndr);
            commentEdit = itemView.findViewById(R.id.edt_vc_comment);
            callButton = itemView.findViewById(R.id.btn_vc_call);
            saveButton = itemView.findViewById(R.id.btn_vc_save);
        }
    }
}

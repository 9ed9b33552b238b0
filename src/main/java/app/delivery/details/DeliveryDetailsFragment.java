package app.delivery.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;

import java.io.File;
import java.util.ArrayList;

import app.base.BaseActivity;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import data.Node;
import data.TaskRecord;

/**
 * The delivery screen of a forward shipment (task type 700): the shipment's details, delivered or
 * not delivered, the receiver and signature (POD) or the reason, and a scan of the shipment before
 * it is handed over. Submit saves the outcome locally (delivery row and task status) and starts
 * the upload; the screen then closes.
 */
public class DeliveryDetailsFragment extends Fragment implements ScanBeforeDeliveryDialog.ResultListener {

    /** Request code of the signature capture. */
    public static final int SIGNATURE_REQUEST = 3;

    public ShipmentTaskModel shipmentTask;
    public DeliveryModel deliveryModel;
    public View rootView;
    public Spinner statusSpinner, reasonSpinner;
    public EditText receiverNameEdit;
    public TextView signatureText, scanStatusText;
    public LinearLayout deliveredLayout, undeliveredLayout;
    public Button submitButton;
    public String signaturePath;
    public boolean scanVerified;
    public boolean awaitingCapture;
    public ArrayList<Node> reasons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shipmentTask = getArguments().getParcelable("SHIPMENT_TASK");
        deliveryModel = DeliveryModel.getByShipmentTask(getActivity(), shipmentTask);
        if (deliveryModel == null) {
            deliveryModel = new DeliveryModel();
            deliveryModel.setShipmentTaskId(shipmentTask.getUniqueShipmentId());
            deliveryModel.setType(shipmentTask.getTypeId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_delivery_details, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_del_awb)).setText(shipmentTask.getUniqueShipmentId());
        ((TextView) view.findViewById(R.id.tv_del_customer_name)).setText(shipmentTask.getCustomerName());
        ((TextView) view.findViewById(R.id.tv_del_address)).setText(shipmentTask.getCustomerAddress());
        TextView codText = view.findViewById(R.id.tv_del_cod_amount);
        codText.setText(shipmentTask.isCod() ? getString(R.string.cod_amount_value, shipmentTask.getCodCash())
                : getString(R.string.prepaid));

        deliveredLayout = view.findViewById(R.id.ll_del_delivered);
        undeliveredLayout = view.findViewById(R.id.ll_del_undelivered);
        receiverNameEdit = view.findViewById(R.id.edt_del_receiver_name);
        signatureText = view.findViewById(R.id.tv_del_signature);
        scanStatusText = view.findViewById(R.id.tv_del_scan_status);
        statusSpinner = view.findViewById(R.id.spn_del_status);
        reasonSpinner = view.findViewById(R.id.spn_del_reason);
        submitButton = view.findViewById(R.id.btn_del_submit);

        statusSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.delivery_status)));
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                deliveredLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                undeliveredLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ArrayList<Node> loaded = shipmentTask.isCod()
                ? NdrReasons.getCodReasons(requireContext(), shipmentTask.getAllowedNdr(), false)
                : NdrReasons.getPrepaidReasons(requireContext(), shipmentTask.getAllowedNdr(), false);
        if (loaded != null) {
            reasons = loaded;
        }
        reasonSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, reasons));

        view.findViewById(R.id.btn_del_scan).setOnClickListener(v -> openScanCheck());
        view.findViewById(R.id.btn_del_signature).setOnClickListener(v -> {
            awaitingCapture = true;
            NetworkUtils.openSignatureActivity(getActivity(), this, shipmentTask.getUniqueShipmentId(),
                    "Delivery", "sign", shipmentTask.getCustomerName());
        });
        view.findViewById(R.id.iv_del_call).setOnClickListener(v -> openCallDialog());
        submitButton.setOnClickListener(v -> submit());
    }

    public final void openScanCheck() {
        ScanBeforeDeliveryDialog dialog = new ScanBeforeDeliveryDialog();
        Bundle args = new Bundle();
        ArrayList<String> shipments = new ArrayList<>();
        shipments.add(shipmentTask.getUniqueShipmentId());
        args.putStringArrayList("shipmentList", shipments);
        args.putBoolean("ShipmentStatus", false);
        args.putParcelable("deliveryModel", deliveryModel);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), "scan_before_delivery");
    }

    public final void openCallDialog() {
        BelnonorCallingDialog dialog = new BelnonorCallingDialog();
        Bundle args = new Bundle();
        args.putParcelable("shipmentTask", shipmentTask);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), "belnonor_call");
    }

    @Override
    public void onDone(boolean successFul) {
        scanVerified = successFul;
        scanStatusText.setText(successFul ? R.string.scan_verified : R.string.scan_pending);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGNATURE_REQUEST && awaitingCapture) {
            awaitingCapture = false;
            if (data != null && data.getStringExtra("bitmapdata") != null) {
                signaturePath = data.getStringExtra("bitmapdata");
                deliveryModel.setSignUri(signaturePath);
                new TaskRecord(shipmentTask.getUniqueShipmentId(), "Delivery", "sign", shipmentTask.getClientId(), signaturePath, "", 1, false, false).save(getActivity());
                signatureText.setText(R.string.signature_taken);
            }
        }
    }

    /** True when the delivery outcome on screen is complete enough to save. */
    public boolean validate() {
        if (statusSpinner.getSelectedItemPosition() == 0) {
            if (TextUtils.isEmpty(receiverNameEdit.getText().toString().trim())) {
                receiverNameEdit.setError(getString(R.string.error_enter_receiver_name));
                return false;
            }
            if (!scanVerified) {
                showError(R.string.error_scan_before_delivery);
                return false;
            }
            if (TextUtils.isEmpty(signaturePath)) {
                showError(R.string.signature_valication);
                return false;
            }
            return isPaymentSettled();
        }
        if (reasonSpinner.getSelectedItem() == null) {
            showError(R.string.error_select_reason);
            return false;
        }
        return true;
    }

    /** A COD shipment is paid in cash to the courier on this screen. */
    public boolean isPaymentSettled() {
        if (shipmentTask.isCod() && TextUtils.isEmpty(deliveryModel.getModeOfPayment())) {
            deliveryModel.setModeOfPayment("Cash");
            deliveryModel.setCashAmount(shipmentTask.getCodCash());
        }
        return true;
    }

    public final void showError(int message) {
        DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(message),
                getString(R.string.ok), null, null);
    }

    public final void submit() {
        if (!validate()) {
            return;
        }
        boolean delivered = statusSpinner.getSelectedItemPosition() == 0;
        deliveryModel.setDelivered(delivered);
        if (delivered) {
            deliveryModel.setReceiverName(receiverNameEdit.getText().toString().trim());
            deliveryModel.setReceivedBy(receiverNameEdit.getText().toString().trim());
            deliveryModel.setReason("");
            shipmentTask.setStatus(ShipmentTaskModel.statusPending);
        } else {
            Node reason = (Node) reasonSpinner.getSelectedItem();
            deliveryModel.setReason(reason.getId());
            shipmentTask.setUniqueCode(reason.getLabel());
            shipmentTask.setReasonStatusCode(reason.getLevel());
            shipmentTask.setStatus(ShipmentTaskModel.statusPending);
        }
        deliveryModel.setComplete(true);
        deliveryModel.save(getActivity());
        shipmentTask.setIsSynced(false);
        shipmentTask.setCompletedTime(AppUtils.getCurrentDateTime());
        shipmentTask.save(getActivity());
        NetworkUtils.clearSignatureImages(getActivity(), shipmentTask.getUniqueShipmentId());
        BaseActivity.uploadShipment(shipmentTask, getActivity(), false);
        Toast.makeText(getActivity(), R.string.data_submit, Toast.LENGTH_LONG).show();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /** No tutorial runs on this screen, so a back press is never taken here. */
    public boolean handleBackPressed() {
        return false;
    }

    /** Any status other than none: back leaves without asking. */
    public boolean isCashFlow() {
        return shipmentTask.getStatus() != ShipmentTaskModel.statusNone;
    }

    /** Leaving without saving: the signature taken on this screen is thrown away. */
    public void onCancelConfirmed() {
        if (!TextUtils.isEmpty(signaturePath)) {
            new File(signaturePath).delete();
            signaturePath = null;
        }
    }

    /** A capture or settings screen opened from here was cancelled. */
    public void handleCaptureCancelled() {
        awaitingCapture = false;
        Toast.makeText(getActivity(), R.string.capture_cancelled, Toast.LENGTH_SHORT).show();
    }
}

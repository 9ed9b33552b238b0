/*
 * Tags a shipment with a packing barcode. The user fills a shipping-id field and a packing-barcode
 * field; the In Scan button or a completed barcode read validates both and sends them with
 * TagShipmentRequest. responseHandler clears both fields on code 100, with a success snackbar, and
 * on code 120 without one. While this screen is attached, the host activity's switch and toolbar
 * title are hidden.
 */
package pda.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import org.json.JSONException;

import app.request.ApiRequest;
import app.request.TagShipmentRequest;
import app.ui2.DialogHelper;
import app.dashboard.hub.fragment.VersionCheckFragment;

import pda.models.ShipmentModel;
import pda.view.AutoScanEditText;

public class TagShipmentPackingFragment extends VersionCheckFragment {

    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    @BindView(R.id.ll_shipping_id)
    public LinearLayout llShippingId;
    @BindView(R.id.txt_shipping_id)
    public TextView txtShippingId;
    @BindView(R.id.edt_shipping_id)
    public EditText edtShippingId;
    @BindView(R.id.ll_packing_barcode)
    public LinearLayout llPackingBarcode;
    @BindView(R.id.txt_packing_barcode)
    public TextView txtPackingBarcode;
    @BindView(R.id.edt_packing_barcode)
    public AutoScanEditText edtPackingBarcode;
    @BindView(R.id.img_clear)
    public ImageView imgClear;
    @BindView(R.id.img_clear_2)
    public ImageView imgClearPackingbarCode;

    public Unbinder unbinder;
    /**
     * Both are host-activity views looked up in onAttach and kept only so they can be hidden.
     */
    public SwitchCompat toggleSwitch;
    public TextView toolbarTitle;

    /**
     * Only codes 100 and 120 change anything, and nothing runs once the view is gone and the bound
     * fields are null.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            msg.getData();
            switch (msg.what) {

                case 100:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            "Shipment tagged successfully", null, null, null, true, false);
                    edtShippingId.setText("");
                    edtPackingBarcode.setText("");
                    break;

                // Code 120 resets the form without any message.
                case 120:
                    edtShippingId.setText("");
                    edtPackingBarcode.setText("");

            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        toggleSwitch = getActivity().findViewById(R.id.simpleSwitch);
        // The shared toolbar switch and title are hidden while this screen is attached. A screen
        // that the system restores is attached before the host has set its layout, so neither is
        // there yet; the host's new screen then hides them.
        if (toggleSwitch != null)
            toggleSwitch.setVisibility(View.GONE);
        toolbarTitle = getActivity().findViewById(R.id.txt_Toolbar);
        if (toolbarTitle != null)
            toolbarTitle.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_tag_shipment_packing, null);
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        getActivity().onBackPressed();
    }

    /**
     * The button path cleans the field text with AutoScanEditText.normalizeBarcode, while the
     * scanner path strips newlines and nulls itself; both end in submitShipment.
     */
    @OnClick(R.id.btn_in_scan)
    public void onBtnInScanClick() {
        if (validateInputs()) {
            String packingBarcode = AutoScanEditText.normalizeBarcode(edtPackingBarcode.getText().toString());
            submitShipment(packingBarcode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Takes the barcode as a parameter but reads the shipping id from its field with newlines
     * removed, so "S1\n" is sent as "S1". The reply arrives in responseHandler, and a
     * JSONException is only printed.
     */
    public final void submitShipment(String barcode) {
        ShipmentModel shipmentModel = new ShipmentModel();
        shipmentModel.setShippingId(edtShippingId.getText().toString().replace("\n", ""));
        shipmentModel.setPackingBarcode(barcode);
        ApiRequest tagShipmentRequest = new TagShipmentRequest(true, getActivity(), responseHandler);
        try {
            tagShipmentRequest.execute(shipmentModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The shipping id is checked first, so with both fields empty only its message shows. The
     * method returns true once both fields have any text, and whitespace counts as text because
     * TextUtils.isEmpty tests only null or zero length.
     */
    public final boolean validateInputs() {
        if (TextUtils.isEmpty(edtShippingId.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    "Please enter shipping ID", null, null, null, false, true);
            if (!TextUtils.isEmpty(edtShippingId.getText().toString())) {
                edtPackingBarcode.setText("");
            }

            return false;
        } else if (TextUtils.isEmpty(edtPackingBarcode.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    "Please enter packing barcode", null, null, null, false, true);
            if (!TextUtils.isEmpty(edtPackingBarcode.getText().toString())) {
                edtPackingBarcode.setText("");
            }

            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Focus starts on the shipping id so it is filled before the barcode is scanned.
        edtShippingId.requestFocus();
        edtPackingBarcode.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String autoCompInput, boolean isBarcodeReaded) {
                // Only completed reads submit, and they send the read text rather than the field
                // content, after validateInputs has checked that both fields are non-empty.
                if (isBarcodeReaded) {
                    if (validateInputs()) {
                        submitShipment(autoCompInput.toString().replace("\n", "").replace("\0", ""));
                    }
                }
            }
        });

        // Each clear icon empties only its own field and leaves the other one untouched.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edtShippingId.getText().toString())) {
                    edtShippingId.setText("");
                }
            }
        });

        imgClearPackingbarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edtPackingBarcode.getText().toString())) {
                    edtPackingBarcode.setText("");
                }
            }
        });
    }
}

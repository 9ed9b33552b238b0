/*
 * Drives secondary sorting of shipments by rack. Choosing forward or RTO clears the zone spinner
 * and requests that type's zones; scanning or typing a shipping id then sends it with the selected
 * zone and type. The handler is given to both requests and redraws the screen from a message's
 * what code: a rack id on success, a zone or wrong-type error in red, a snackbar error, or a new
 * zone list. shipmentType, scanMode and zoneList are the state shared by the listeners, the
 * handler and the requests.
 */
package com.selterix.unified_new_arch.veldafen.secondarysort.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.secondarysort.models.SecondarySortModel;

import app.network.BaseRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.secondarysort.request.SecondarySortZoneRequest;
import app.secondarysort.request.ShipmentHubDestinationRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import java.util.ArrayList;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class SecondarySortWithRackFragment extends VersionCheckFragment {
    public static final String TAG = SecondarySortWithRackFragment.class.getSimpleName();
    /**
     * Backs zoneAdapter directly, so clearing it and notifying the adapter empties the spinner. It
     * is null until the first zone list message.
     */
    public ArrayList<String> zoneList;
    public ArrayAdapter zoneAdapter;
    /**
     * Holds FWD or RTO. Only the radio listener sets it, and submitShipment reads it.
     */
    public String shipmentType;
    /**
     * Holds HardwareScanner or ManualEntry, set by whichever input path starts a submission and
     * also passed to the request.
     */
    public String scanMode;

    @BindView(R.id.spn_zone)
    public Spinner spnZone;
    @BindView(R.id.edt_shipping_id)
    public AutoScanEditText edtShippingId;
    @BindView(R.id.img_clear)
    public ImageView imgClear;
    @BindView(R.id.txt_zone)
    public TextView txtZone;
    @BindView(R.id.ll_rack_no)
    public LinearLayout llRackNo;
    @BindView(R.id.ll_wrong_zone)
    public LinearLayout llZone;
    @BindView(R.id.txt_rack_id)
    public TextView txtRackId;
    @BindView(R.id.txt_error_message)
    public TextView txtErrorMessage;
    @BindView(R.id.txt_wrong_ship_type)
    public TextView txtWrongTypeMessage;
    @BindView(R.id.btn_scan_in)
    public Button btnScanIn;
    @BindView(R.id.rg_shipment_type)
    public RadioGroup rgShipmentType;
    @BindView(R.id.rb_forward_shipment)
    public RadioButton rbForwardShipment;
    @BindView(R.id.rb_rto_shipment)
    public RadioButton rbRtoShipment;

    public Unbinder unbinder;

    public SecondarySortWithRackFragment() {
        // Necessary empty constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.secondary_sort_with_rack_fragment, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are unbound here; a handler message that arrives after this is dropped,
        // because getView() is null by then.
        unbinder.unbind();
    }

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that builds the
     * fragment. That is the main thread when the activity creates it in onCreate, so handleMessage
     * may touch views directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            final Bundle bundle = msg.getData();
            switch (msg.what) {

                // Success requires a SecondarySortModel under keysort. It hides both error texts
                // and the zone panel, shows the rack id, clears the field for the next scan and
                // turns the background white.
                case 10:
                    SecondarySortModel success = bundle.getParcelable("keysort");
                    txtErrorMessage.setVisibility(View.GONE);
                    txtWrongTypeMessage.setVisibility(View.GONE);
                    llZone.setVisibility(View.GONE);
                    llRackNo.setVisibility(View.VISIBLE);
                    txtRackId.setText(success.getRackId());
                    edtShippingId.setText("");
                    getView().setBackgroundColor(Color.WHITE);

                    DialogHelper.showSnackbar(getActivity(), getResources().getString(R.string.error), "Successful",
                            null, null, null, true, false);

                    Log.d(TAG, "success: " + success);

                    break;

                // Zone error shows the model's destination zone and the retnMSg text, hides the
                // rack panel and turns the screen red. Only this case and case 50 call alertError.
                case 20:
                    SecondarySortModel error = bundle.getParcelable("keysort");
                    final String errorMessage = bundle.getString("retnMSg");

                    llZone.setVisibility(View.VISIBLE);
                    txtZone.setText(error.getDestinationZone());
                    txtErrorMessage.setVisibility(View.VISIBLE);
                    txtWrongTypeMessage.setVisibility(View.GONE);
                    txtErrorMessage.setText(errorMessage);
                    AnalyticsLogger.alertError(getActivity());
                    edtShippingId.setText("");
                    llRackNo.setVisibility(View.GONE);
                    getView().setBackgroundColor(Color.RED);
                    Log.d(TAG, "error: " + error);
                    break;

                // Wrong shipment type reads only the retnMSg text and shows it in its own view,
                // hiding the zone error text.
                case 50:
                    final String wrongTypeError = bundle.getString("retnMSg");

                    txtErrorMessage.setVisibility(View.GONE);
                    txtWrongTypeMessage.setVisibility(View.VISIBLE);
                    txtWrongTypeMessage.setText(wrongTypeError);
                    AnalyticsLogger.alertError(getActivity());
                    edtShippingId.setText("");
                    llRackNo.setVisibility(View.GONE);
                    getView().setBackgroundColor(Color.RED);
                    break;

                // Any other failure sends its message to a snackbar instead of the screen, and the
                // panels and background return to their neutral state.
                case 30:
                    String message = bundle.getString("retnMSg");
                    llZone.setVisibility(View.GONE);
                    DialogHelper.showSnackbar(getActivity(), getResources().getString(R.string.error),
                            message, null, null, null, false, true);

                    edtShippingId.setText("");
                    txtErrorMessage.setVisibility(View.GONE);
                    llZone.setVisibility(View.GONE);
                    llRackNo.setVisibility(View.GONE);
                    getView().setBackgroundColor(Color.WHITE);
                    break;

                // The list under zonelist becomes both zoneList and the adapter's backing list, so
                // later clears in the radio listener act on what the spinner shows.
                case 40:
                    zoneList = new ArrayList<>();
                    zoneList = bundle.getStringArrayList("zonelist");
                    Log.d(TAG, "zoneList: " + zoneList);
                    zoneAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item_test,
                            zoneList);
                    spnZone.setAdapter(zoneAdapter);
                    break;

            }
        }

    };

    /**
     * fetch zones mathod
     *
     * @param shipmentType shipment type
     */
    public final void fetchZones(final String shipmentType) {
        // The shipment type goes in through the constructor, so execute gets null. A JSONException
        // is only logged, and nothing is shown to the user.
        BaseRequest request = new SecondarySortZoneRequest(true, getActivity(), handler, shipmentType);
        try {
            request.execute(null);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, not in onCreateView, so the view fields are null until now and
        // every listener below must be set after this line.
        unbinder = ButterKnife.bind(this, view);
        AnalyticsLogger.logScreen(TAG, getActivity());

        // Fires on every change of the checked button, including a clear to checkedId -1;
        // checkShipmentType filters that case out with a snackbar.
        rgShipmentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkShipmentType()) {
                    if (rbForwardShipment.isChecked()) {
                        shipmentType = "FWD";
                        edtShippingId.requestFocus();
                        // zoneAdapter is set in the same handler case as zoneList, so a non-null
                        // list means the adapter exists. Clearing first keeps the previous type's
                        // zones off the spinner while the new list loads.
                        if (zoneList != null) {
                            zoneList.clear();
                            zoneAdapter.notifyDataSetChanged();
                        }
                    } else {
                        shipmentType = "RTO";
                        edtShippingId.requestFocus();
                        if (zoneList != null) {
                            zoneList.clear();
                            zoneAdapter.notifyDataSetChanged();
                        }
                    }
                    // Hides the old rack and zone results so they are not read against the newly
                    // chosen type.
                    llZone.setVisibility(View.GONE);
                    llRackNo.setVisibility(View.GONE);
                    getView().setBackgroundColor(Color.WHITE);
                    fetchZones(shipmentType);
                }
            }
        });


        edtShippingId.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String item, boolean isBarcodeReaderEnterPressed) {
                scanMode = "HardwareScanner";
                // Only a reader-signalled enter submits, and other reads are ignored. Newlines and
                // NUL characters are stripped, e.g. ABC123 followed by a newline becomes ABC123.
                if (isBarcodeReaderEnterPressed) {
                    // checkScanInput tests the field's text for emptiness, not item.
                    if (checkScanInput()) {
                        item = item.replace("\n", "");
                        item = item.replace("\0", "");
                        submitShipment(item, scanMode);
                    }
                }

            }
        });

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtShippingId.setText("");
            }
        });

        btnScanIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanMode = "ManualEntry";
                if (checkScanInput()) {
                    String shipingId = edtShippingId.getText().toString();
                    shipingId = AutoScanEditText.normalizeInput(shipingId);
                    submitShipment(shipingId, scanMode);
                }
            }
        });
    }

    public final boolean checkShipmentType() {
        if (!rbForwardShipment.isChecked() && !rbRtoShipment.isChecked()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.check_message),
                    null, null, null, false, true);
            return false;
        }

        return true;
    }

    /**
     * check scan input
     *
     * @return true if data is valid otherwise false.
     */
    public final boolean checkScanInput() {
        // The type is checked before the id. With no type, any id already entered is cleared, so
        // it must be scanned again after choosing one. The method returns false at the first
        // failed check, after showing its snackbar.
        if (!rbForwardShipment.isChecked() && !rbRtoShipment.isChecked()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.check_message),
                    null, null, null, false, true);
            if (!TextUtils.isEmpty(edtShippingId.getText())) {
                edtShippingId.setText("");
            }
            return false;
        }
        if (TextUtils.isEmpty(edtShippingId.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
            return false;
        }

        return true;
    }

    /**
     * Method to call Api request for submit shipment.
     *
     * @param item Shipping Id.
     */
    public final void submitShipment(String item, final String scanMode) {
        SecondarySortModel secModel = new SecondarySortModel();
        secModel.setShipingId(item);
        // getSelectedItem is null when the spinner is empty or has no adapter, and String.valueOf
        // turns that into the text null, which is sent as the zone.
        secModel.setSelectedZone(String.valueOf(spnZone.getSelectedItem()));
        secModel.setShipmentType(shipmentType);
        // scanMode goes in through the constructor, while the model carries the id, zone and type.
        BaseRequest request = new ShipmentHubDestinationRequest(true, getActivity(), handler, scanMode);
        try {
            request.execute(secModel);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

}

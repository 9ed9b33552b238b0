/*
 * Runs a hub in-scan screen: the operator picks a weight type, enters length, breadth, height and
 * physical weight, then scans or types a shipment id. Two text watchers keep the volumetric weight
 * (L×B×H/6000) and the physical weight current, and show a confirmation checkbox once either
 * reaches 20. The scan button or a barcode read runs validateInput, then sendShipmentRequest
 * builds a Document and sends it through ShipmentInscanRequest. Every request gets the same
 * messageHandler, which reacts to message codes 10, 60 and 40 by chaining a destination-hub
 * lookup, showing the destination, or clearing the shipment field. onViewCreated must bind the
 * views before any watcher, listener or handler touches them.
 */
package pda.fragments.ElsaLin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.model3.Document;
import app.request.ApiRequest;
import pda.reload.DestinationHubRequest;
import pda.reload.PickupPendingRequest;
import pda.reload.ReloadPendingListRequest;
import pda.reload.ReloadSummaryRequest;
import pda.reload.ShipmentInscanRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import app.dashboard.hub.fragment.VersionCheckFragment;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Serves as its own spinner listener and as the click listener for the three summary buttons wired
 * in onViewCreated.
 */
public class HubParent extends VersionCheckFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    @BindView(R.id.edt_height)
    public EditText edtHeight;
    @BindView(R.id.ll_phywait)
    public LinearLayout llPhywait;

    @BindView(R.id.cb_confirm_Phy_wt)
    public CheckBox cbConfirmPhyWt;

    @BindView(R.id.cb_confirm_Volwt)
    public CheckBox cbConfirmVloWt;

    @BindView(R.id.edt_length)
    public EditText edtLength;

    @BindView(R.id.spn_weight_type)
    public Spinner spnWeightType;
    @BindView(R.id.edt_breadth)
    public EditText edtBreadth;
    @BindView(R.id.edt_hub_in_scan_shipment)
    public AutoScanEditText edtElsaLinShipment;
    @BindView(R.id.edt_phywt)
    public EditText edtPhyWt;

    @BindView(R.id.txt_weight_type)
    public TextView txtWeightType;
    @BindView(R.id.txt_all_type_of_count)
    public TextView txtCountType;

    /**
     * Written only by dimensionWatcher and read by sendShipmentRequest, so the value sent is the
     * last one computed, not one recomputed at send time.
     */
    public double volumetricWeight;
    public String length;
    @BindView(R.id.img_clear)
    public ImageView imgClear;
    public String breadth;
    public String height;
    public Button reloadPendingButton;
    public Button reloadInscanButton;
    public Button reloadPickPendingButton;
    public String destinationName;
    public TextView destHubNameView;
    public SwitchCompat toolbarSwitch;
    public TextView toolbarTitle;
    public String phyWeightText;
    /**
     * Receives results from every ApiRequest started here, since each is given this handler.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A message that arrives after the view is destroyed is dropped, because the bound
            // views it would touch are unbound by then.
            if (getView() == null) {
                return;
            }

            Bundle msgBundle = msg.getData();
            // 10: shipment in-scanned, 60: destination hub name received
            switch (msg.what) {
                case 10:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.ship_inscan_succeess), null, null, null, true, false);
                    // The shipment id is read again before the field is cleared below; clearing
                    // first would send an empty id to DestinationHubRequest.
                    String inputString = edtElsaLinShipment.getText().toString();
                    inputString = AutoScanEditText.normalizeText(inputString);
                    ApiRequest apiRequest = new DestinationHubRequest(true, getActivity(), messageHandler);
                    try {
                        apiRequest.execute(inputString.replaceAll("\n", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Clearing the shipment field leaves it ready for the next scan while the
                    // destination lookup runs.
                    edtElsaLinShipment.setText("");
                    break;
                case 60:
                    // The bundle key is read exactly as spelled here; if the key is missing,
                    // getString returns null and the label reads "Destination - null".
                    String destiantionname = msgBundle.getString("destiantionname");
                    setDestinationName(destiantionname);
                    edtElsaLinShipment.setText("");
                    getDestHubNameView().setVisibility(View.VISIBLE);
                    getDestHubNameView().setText("Destination - " + getDestinationName());
                    break;
                // Code 40 only resets the shipment field so the operator can scan again.
                case 40:
                    edtElsaLinShipment.setText("");
                    break;
            }
        }

    };
    /**
     * Parsed dimensions set by dimensionWatcher; validateInput's 170 limit reads these, so they
     * stay 0 until the watcher has run at least once.
     */
    public double lengthValue = 0;
    public double breadthValue = 0;
    public double heightValue = 0;
    public double phyWeight = 0;
    public Unbinder unbinder;
    /**
     * Order matters: sendShipmentRequest maps positions 0 to 3 to weight-type codes, validateInput
     * checks positions 1 and 2, and onItemSelected matches these exact strings.
     */
    public String weightTypes[] = new String[]{"-No Volumetric Weight-", "Custom Boxes", "Custom PolyBag", "PolyBag"};
    /**
     * Attached to the physical weight field only when a custom weight type is selected, and never
     * removed in this class, so later setText calls also run it.
     */
    public TextWatcher phyWeightWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setPhyWeightText(s.toString());
            // A leading "." is refused and the field is cleared, which runs this watcher again on
            // empty text; that pass changes nothing, because empty text skips the parse.
            if (getPhyWeightText().startsWith(".")) {
                DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Please enter valid Physical weight", null, null, null, false, true);
                edtPhyWt.setText("");
            } else {
                if (!TextUtils.isEmpty(getPhyWeightText())) {
                    // Example: typing 25 parses to 25.0, which is at least 20, so the confirmation
                    // checkbox appears and validateInput requires it to be ticked. Changing it to
                    // 19 hides and unchecks the checkbox.
                    phyWeight = Double.parseDouble(getPhyWeightText());
                    if (phyWeight >= 20) {
                        cbConfirmPhyWt.setVisibility(View.VISIBLE);
                    } else {
                        cbConfirmPhyWt.setVisibility(View.GONE);
                        cbConfirmPhyWt.setChecked(false);

                    }
                }
            }


        }
    };
    public String tag = HubParent.class.getSimpleName();
    public TextWatcher dimensionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A lone "." does not parse, so a value starting with "." is refused as the physical
            // weight's is: the field typed in is cleared, which runs this watcher again on "".
            if (s.toString().startsWith(".")) {
                DialogHelper.showSnackbar(getContext(), getString(R.string.error), "Please enter valid LBH value", null, null, null, false, true);
                s.clear();
                return;
            }

            setLength(edtLength.getText().toString());
            setBreadth(edtBreadth.getText().toString());
            setHeight(edtHeight.getText().toString());
            if (TextUtils.isEmpty(getLength())) {
                setLength("0");
            }
            if (TextUtils.isEmpty(getBreadth())) {
                setBreadth("0");
            }
            if (TextUtils.isEmpty(getHeight())) {
                setHeight("0");
            }
            // Empty fields were replaced with "0" above, so a blank dimension parses as 0 and
            // yields a volumetric weight of 0. A value starting with "." was cleared above; other
            // text that is not a number still throws NumberFormatException here.
            lengthValue = Double.parseDouble(getLength());
            breadthValue = Double.parseDouble(getBreadth());
            heightValue = Double.parseDouble(getHeight());
            // Example: 60 × 50 × 40 = 120000, divided by 6000 gives 20.0, so the volumetric
            // checkbox is shown; 50 × 40 × 30 gives 10.0, so it is hidden.
            setVolumetricWeight((lengthValue * breadthValue * heightValue) / 6000);
            Log.d(tag, "vloumatricWight: " + getVolumetricWeight());
            // Hiding the checkbox also unchecks it, so a confirmation given for a heavy parcel
            // does not carry over once the dimensions drop below 20.
            if (getVolumetricWeight() >= 20) {
                cbConfirmVloWt.setVisibility(View.VISIBLE);
            } else {
                cbConfirmVloWt.setVisibility(View.GONE);
                cbConfirmVloWt.setChecked(false);
            }


        }
    };

    private String getLength() {
        return length;
    }

    private void setLength(String length) {
        this.length = length;
    }

    private String getBreadth() {
        return breadth;
    }

    private void setBreadth(String breadth) {
        this.breadth = breadth;
    }

    private String getHeight() {
        return height;
    }

    private void setHeight(String height) {
        this.height = height;
    }

    private double getVolumetricWeight() {
        return volumetricWeight;
    }

    private void setVolumetricWeight(double volumetricWeight) {
        this.volumetricWeight = volumetricWeight;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one snackbar. Every
     * failure except the empty-shipment-id case also clears the shipment field, so the scan must
     * be repeated after the input is corrected.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(edtLength.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    getString(R.string.length), null, null, null, false, true);
            edtElsaLinShipment.setText("");
            return false;
        } else if (TextUtils.isEmpty(edtBreadth.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    getString(R.string.breadth), null, null, null, false, true);
            edtElsaLinShipment.setText("");
            return false;
        } else if (TextUtils.isEmpty(edtHeight.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    getString(R.string.height), null, null, null, false, true);
            edtElsaLinShipment.setText("");
            return false;
        } else if (TextUtils.isEmpty(edtPhyWt.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    getString(R.string.enter_phy_weight), null, null, null, false, true);
            edtElsaLinShipment.setText("");
            return false;
        } else if (TextUtils.isEmpty(edtElsaLinShipment.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    getString(R.string.pls_enter_shipping_id), null, null, null, false, true);
            return false;
        } else if (cbConfirmPhyWt.getVisibility() == View.VISIBLE && !cbConfirmPhyWt.isChecked()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    getString(R.string.confirm_phy_wt), null, null, null, false, true);
            edtElsaLinShipment.setText("");
            return false;
        } else if (cbConfirmVloWt.getVisibility() == View.VISIBLE && !cbConfirmVloWt.isChecked()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    getString(R.string.confirm_vol_wt), null, null, null, false, true);
            edtElsaLinShipment.setText("");
            return false;
        } else if (((lengthValue >= 170) || (breadthValue >= 170) || (heightValue >= 170))) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    getString(R.string.lbh_val), null, null, null, false, true);
            edtElsaLinShipment.setText("");
            return false;
        } else {
            // Positions 1 and 2 (Custom Boxes, Custom PolyBag) require every dimension to be above
            // 0. The fields are known to be non-empty at this point, so the parses see text; input
            // such as "0" or "0.0" is refused.
            if (spnWeightType.getSelectedItemPosition() == 1) {
                if (Double.parseDouble(edtLength.getText().toString()) <= 0) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            "LBH value can't be 0.", null, null, null, false, true);
                    edtElsaLinShipment.setText("");
                    return false;
                } else if (Double.parseDouble(edtBreadth.getText().toString()) <= 0) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            "LBH value can't be 0.", null, null, null, false, true);
                    edtElsaLinShipment.setText("");
                    return false;
                } else {
                    if (Double.parseDouble(edtHeight.getText().toString()) <= 0) {
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                                "LBH value can't be 0.", null, null, null, false, true);
                        edtElsaLinShipment.setText("");
                        return false;
                    } else return true;
                }
            } else if (spnWeightType.getSelectedItemPosition() == 2) {
                if (Double.parseDouble(edtLength.getText().toString()) <= 0) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            "LBH value can't be 0.", null, null, null, false, true);
                    edtElsaLinShipment.setText("");
                    return false;
                } else if (Double.parseDouble(edtBreadth.getText().toString()) <= 0) {
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                            "LBH value can't be 0.", null, null, null, false, true);
                    edtElsaLinShipment.setText("");
                    return false;
                } else {
                    if (Double.parseDouble(edtHeight.getText().toString()) <= 0) {
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                                "LBH value can't be 0.", null, null, null, false, true);
                        edtElsaLinShipment.setText("");
                        return false;
                    } else return true;
                }
            }
            // Positions 0 and 3 skip the positive-dimension check, because onItemSelected sets
            // their dimension fields to "0".
            return true;

        }
    }

    /**
     * Sends a Shipment request to the API
     *
     * @param shipmentId the tracking id of the shipment
     */
    private void sendShipmentRequest(String shipmentId) {
        // The dimension and weight fields are parsed again here, so this relies on validateInput
        // having passed first; non-numeric text would throw NumberFormatException.
        Document document = new Document();
        Log.d(tag, "vloumwt" + volumetricWeight);
        document.setShipmentId(shipmentId.toString().replace("\n", ""));
        document.setLength(Double.parseDouble(edtLength.getText().toString()));
        document.setBreadth(Double.parseDouble(edtBreadth.getText().toString()));
        document.setVolumetricWeight(volumetricWeight);
        document.setPhysicalWeight(Double.parseDouble(edtPhyWt.getText().toString()));
        // The height value is stored on the Document through setMarginRight.
        document.setMarginRight(Double.parseDouble(edtHeight.getText().toString()));
        // Each spinner position maps to a fixed code; a position outside 0 to 3 leaves the weight
        // type unset.
        if (spnWeightType.getSelectedItemPosition() == 0) {
            document.setWeightType("ANVW");
        } else if (spnWeightType.getSelectedItemPosition() == 1) {
            document.setWeightType("ACB");
        } else if (spnWeightType.getSelectedItemPosition() == 2) {
            document.setWeightType("ACP");
        } else if (spnWeightType.getSelectedItemPosition() == 3) {
            document.setWeightType("APB");
        }
        // The flags are sent as they stand even when a checkbox is hidden; hidden checkboxes were
        // unchecked by the watchers or stay unchecked.
        document.setPhysicalWeightConfirmed(cbConfirmPhyWt.isChecked());
        document.setVolumetricWeightConfirmed(cbConfirmVloWt.isChecked());

        ApiRequest apiRequest = new ShipmentInscanRequest(true, getActivity(), messageHandler);
        try {
            apiRequest.execute(document);
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsLogger.logScreen(HubParent.class.getName(), getActivity());
        // The layout is inflated with a null parent; views are bound afterwards in onViewCreated.
        return inflater.inflate(R.layout.fragment_hub_parent, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onViewCreated; this call assumes onViewCreated ran before onDestroyView.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_hub_in_scan)
    public void onBtnElsaLinClick() {
        // On failure, validateInput has already shown the reason, so nothing more is done here.
        if (this.validateInput()) {
            String inputString = edtElsaLinShipment.getText().toString();
            inputString = AutoScanEditText.normalizeText(inputString);
            sendShipmentRequest(inputString);
        }
    }


    @OnClick(R.id.btn_hub_in_scan_close)
    public void onBtnElsaLinCloseClick() {
        // Closing ends the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // These buttons are disabled in onViewCreated, so a request here starts only after
        // something enables them. Each request runs with a null argument and reports back through
        // messageHandler.
        switch (v.getId()) {
            case R.id.btn_reload_inscan_sumry:
                ApiRequest reportListApiRequest = new ReloadSummaryRequest(true, getActivity(), messageHandler);
                try {
                    reportListApiRequest.execute(null);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                break;
            case R.id.btn_reload_pending_sumry:
                ApiRequest reloadPendingList = new ReloadPendingListRequest(true, getActivity(), messageHandler);
                try {
                    reloadPendingList.execute(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_reload_pick_pendding_sumry:
                ApiRequest pickupPending = new PickupPendingRequest(true, getActivity(), messageHandler);
                try {
                    pickupPending.execute(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The branch is chosen by the item's text, so these literals must match weightTypes
        // exactly.
        String itemname = adapterView.getItemAtPosition(i).toString();
        // Filling fixed zeros gives a volumetric weight of 0. If the watchers are already
        // attached, the last setText recomputes it to 0 and hides the volumetric checkbox.
        if (itemname.equals("-No Volumetric Weight-")) {
            edtLength.setEnabled(false);
            edtLength.setText("0");
            edtHeight.setEnabled(false);
            edtBreadth.setText("0");
            edtBreadth.setEnabled(false);
            edtHeight.setText("0");
            llPhywait.setVisibility(View.GONE);
            edtPhyWt.setText("0");
            cbConfirmPhyWt.setVisibility(View.GONE);
            cbConfirmVloWt.setVisibility(View.GONE);
        } else if (itemname.equals("Custom Boxes")) {
            // Switching to a custom type clears the fields and hides the physical-weight
            // confirmation, so values entered for the previous type are not reused.
            if (cbConfirmPhyWt.isChecked()) {
                cbConfirmPhyWt.setChecked(false);
            }
            cbConfirmPhyWt.setVisibility(View.GONE);
            edtLength.setEnabled(true);
            edtHeight.setEnabled(true);
            edtBreadth.setEnabled(true);
            edtBreadth.setText("");
            edtLength.setText("");
            edtHeight.setText("");
            edtPhyWt.setText("");
            llPhywait.setVisibility(View.VISIBLE);
            // The watchers are attached after the fields are cleared, so on the first custom
            // selection the clearing does not run them.
            edtPhyWt.addTextChangedListener(phyWeightWatcher);
            edtLength.addTextChangedListener(dimensionWatcher);
            edtBreadth.addTextChangedListener(dimensionWatcher);
            edtHeight.addTextChangedListener(dimensionWatcher);
        } else if (itemname.equals("Custom PolyBag")) {
            if (cbConfirmPhyWt.isChecked()) {
                cbConfirmPhyWt.setChecked(false);
            }
            cbConfirmPhyWt.setVisibility(View.GONE);
            // The section is hidden and then shown again a few lines below, so for this type it
            // ends up visible.
            llPhywait.setVisibility(View.GONE);
            edtLength.setEnabled(true);
            edtHeight.setEnabled(true);
            edtBreadth.setEnabled(true);
            edtBreadth.setText("");
            edtLength.setText("");
            edtHeight.setText("");
            edtPhyWt.setText("");
            llPhywait.setVisibility(View.VISIBLE);
            edtPhyWt.addTextChangedListener(phyWeightWatcher);
            edtLength.addTextChangedListener(dimensionWatcher);
            edtBreadth.addTextChangedListener(dimensionWatcher);
            edtHeight.addTextChangedListener(dimensionWatcher);

        } else if (itemname.equals("PolyBag")) {
            // Same fixed-zero setup as "-No Volumetric Weight-"; this type differs only in the
            // code sent by sendShipmentRequest.
            edtLength.setEnabled(false);
            edtLength.setText("0");
            edtHeight.setEnabled(false);
            edtBreadth.setText("0");
            edtBreadth.setEnabled(false);
            edtHeight.setText("0");

            llPhywait.setVisibility(View.GONE);
            edtPhyWt.setText("0");
            cbConfirmPhyWt.setVisibility(View.GONE);
            cbConfirmVloWt.setVisibility(View.GONE);
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity's layout must contain these two views, because the result of each
        // lookup is used without a null check.
        toolbarSwitch = getActivity().findViewById(R.id.simpleSwitch);
        toolbarSwitch.setVisibility(View.GONE);
        toolbarTitle = getActivity().findViewById(R.id.txt_Toolbar);
        toolbarTitle.setVisibility(View.GONE);


    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since the spinner, fields and checkboxes used below are null
        // until then.
        unbinder = ButterKnife.bind(this, view);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, weightTypes);
        spnWeightType.setAdapter(adapter);
        // Android's Spinner reports its initial selection to this listener after layout, so the
        // position-0 branch of onItemSelected usually sets up the fields at start.
        spnWeightType.setOnItemSelectedListener(this);

        reloadPendingButton = view.findViewById(R.id.btn_reload_pending_sumry);
        reloadInscanButton = view.findViewById(R.id.btn_reload_inscan_sumry);
        reloadPickPendingButton = view.findViewById(R.id.btn_reload_pick_pendding_sumry);
        // The summary buttons start disabled; onClick handles them once they are enabled.
        reloadPendingButton.setEnabled(false);
        reloadInscanButton.setEnabled(false);
        reloadPickPendingButton.setEnabled(false);
        destHubNameView = view.findViewById(R.id.txt_dest_hub_name);
        reloadPendingButton.setOnClickListener(this);
        reloadInscanButton.setOnClickListener(this);
        reloadPickPendingButton.setOnClickListener(this);
        // Clearing also blanks the destination label, so a name shown for an earlier shipment does
        // not stay on screen for the next one.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtElsaLinShipment.setText("");
                if (!TextUtils.isEmpty(getDestHubNameView().getText().toString())) {
                    getDestHubNameView().setText("");
                }
            }
        });
        edtElsaLinShipment.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String s, boolean sucess) {
                // A read that reports failure, or one that fails validation, sends nothing. On
                // success the id is cleaned the same way as on the button path in
                // onBtnElsaLinClick.
                if (sucess && validateInput()) {
                    // Cleaned by AutoScanEditText.normalizeText, like the button path in
                    // onBtnElsaLinClick.
                    sendShipmentRequest(AutoScanEditText.normalizeText(s));
                }
            }
        });
    }

    /**
     * Holds the last destination name received through message code 60.
     */
    private String getDestinationName() {
        return destinationName;
    }

    private void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    private TextView getDestHubNameView() {
        return destHubNameView;
    }

    /**
     * Holds the latest physical-weight text seen by phyWeightWatcher; it is null until the watcher
     * first runs.
     */
    private String getPhyWeightText() {
        return phyWeightText;
    }

    private void setPhyWeightText(String phyWeightText) {
        this.phyWeightText = phyWeightText;
    }

}

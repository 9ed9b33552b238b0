/*
 * Hub in-scan screen: a weight-type spinner decides whether the length, breadth, height and
 * physical-weight fields can be edited, and the scan button checks those fields, packs them into a
 * Document and sends a ShipmentInscanRequest. Three summary buttons send pending, in-scan and
 * pickup-pending requests. Each request is handed messageHandler, whose what-codes start another
 * in-scan request, show a success toast, or fill recyclerReload with a pending or in-scan summary
 * list. Views exist only from onViewCreated to onDestroyView, and the handler checks for that
 * before touching them.
 */
package pda.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

import app.ui.adapters.PendingSummaryAdapter;
import app.ui.adapters.ReloadInscanSummaryAdapter;
import app.model3.Document;
import app.request.ApiRequest;
import pda.reload.PickupPendingRequest;
import pda.reload.ReloadPendingListRequest;
import pda.reload.ReloadSummaryRequest;
import pda.reload.ShipmentInscanRequest;
import pda.models.ReloaadPendingSumryModel;
import pda.models.ReloadInscanSummeryModel;

public class ElsaLinFragment extends Fragment implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    @BindView(R.id.edt_hub_in_scan_shipment)
    public EditText edtElsaLinShipment;
    /**
     * Filled only by handler case 30 from the "reloadPendingList" bundle entry, and replaced by
     * every such message.
     */
    public ArrayList<ReloaadPendingSumryModel> pendingSummaryList ;
    @BindView(R.id.edt_height)
    public EditText edtHeight;
    @BindView(R.id.edt_length)
    public EditText edtLength;
    @BindView(R.id.edt_breadth)
    public EditText edtBreadth;
    @BindView(R.id.edt_phywt)
    public EditText edtPhyWt;
    /**
     * Filled only by handler case 40 from the "InscansuryList" bundle entry.
     */
    public ArrayList<ReloadInscanSummeryModel> inscanSummaryList ;
    public Button btnPendingSummary;
    public Button btnInscanSummary;
    public Unbinder unbinder;
    public Button btnPickPendingSummary;
    /**
     * Shown or hidden by onCheckedChanged as cbConfirmPhyWt toggles. Its checked state becomes the
     * Document's selected flag.
     */
    public CheckBox cbConfirmVolWt;
    @BindView(R.id.ll_phywait)
    public LinearLayout llPhywait;
    /**
     * Its checked state becomes the Document's enabled flag. onItemSelected hides it for the two
     * fixed-weight types.
     */
    public CheckBox cbConfirmPhyWt;
    /**
     * Shared by both summary lists: cases 30 and 40 each install a new layout manager and adapter,
     * so the list from the most recent reply is the one shown.
     */
    public RecyclerView recyclerReload;
    /**
     * Spinner entries in display order. onItemSelected matches the selected text against these
     * exact strings, so an entry renamed here must also be renamed there.
     */
    public String weightTypes[] = {"-No Valumetric Weight-", "Custom Boxes", "Custom PolyBag", "PolyBag"};
    @BindView(R.id.spn_weight_type)
    public Spinner spnWeightType;
    @BindView(R.id.txt_weight_type)
    public TextView txtWeightType;

    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that constructs the fragment and handles messages on that thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after the fragment is detached or its view is destroyed,
            // because the cases below need the activity for toasts and recyclerReload for lists.
            if (getActivity() == null || getView() == null) {
                return;
            }
            switch (msg.what) {
                case 10:
                    // Code 10 starts a new in-scan request with a null payload and this same
                    // handler as receiver, so that request's replies come back here.
                    ApiRequest shipmentInscanRequest = new ShipmentInscanRequest(true, getContext(), this);
                    try {
                        shipmentInscanRequest.execute(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 20:
                    Toast.makeText(getActivity(), "In Scan SuccessFully", Toast.LENGTH_SHORT).show();
                    break;
                case 30:
                    // Code 30 carries the pending summary as a parcelable list. A new adapter and
                    // layout manager replace whatever recyclerReload showed before.
                    Bundle bundle = msg.getData();
                    pendingSummaryList = bundle.getParcelableArrayList("reloadPendingList");
                    PendingSummaryAdapter adapter = new PendingSummaryAdapter(pendingSummaryList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerReload.setLayoutManager(linearLayoutManager);
                    recyclerReload.setAdapter(adapter);
                    Log.d("pendingsummrylistt", pendingSummaryList.toString());
                    break;
                case 40:
                    // Code 40 does the same for the in-scan summary. The empty list made here is
                    // overwritten at once by the bundle's value.
                    inscanSummaryList = new ArrayList<>();
                    Bundle bundle2 = msg.getData();
                    inscanSummaryList = bundle2.getParcelableArrayList("InscansuryList");
                    ReloadInscanSummaryAdapter reloadInscanSummaryAdapter = new ReloadInscanSummaryAdapter(inscanSummaryList);
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                    recyclerReload.setLayoutManager(linearLayoutManager2);
                    recyclerReload.setAdapter(reloadInscanSummaryAdapter);
                    Log.d("inscansummrylistt", inscanSummaryList.toString());
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. Fields are bound later, in onViewCreated, not
        // here.
        View view = inflater.inflate(R.layout.fragment_hub_in_scan, null);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onViewCreated. unbind nulls the bound fields and click listeners, and
        // throws IllegalStateException if it is called twice.
        unbinder.unbind();
    }


    @OnClick(R.id.btn_hub_in_scan_close)
    public void onBtnElsaLinCloseClick() {
        // Ends the host activity, not only this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.btn_hub_in_scan)
    public void onBtnElsaLinClick() {
        // Fields are checked in the order shipment ID, length, breadth, height, physical weight.
        // The first empty one produces a toast, and nothing is sent.
        Document mWeightObj = new Document();
        if (TextUtils.isEmpty(edtElsaLinShipment.getText().toString())) {
            Toast.makeText(getActivity(), "Please enter the Shipping ID", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edtLength.getText().toString())) {
            Toast.makeText(getActivity(), "Please enter the Lenght", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edtBreadth.getText().toString())) {
            Toast.makeText(getActivity(), "Please enter the Breadth", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edtHeight.getText().toString())) {
            Toast.makeText(getActivity(), "Please enter the Hight", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edtPhyWt.getText().toString())) {
            // An empty physical weight shows a toast that depends on the confirm checkbox,
            // followed by the enter-weight toast. No request is sent in either case.
            if (cbConfirmPhyWt.isChecked()) {
                Toast.makeText(getActivity(), "sdfsdfsd", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Please Confirm Physicle Weight", Toast.LENGTH_LONG).show();
            }
            Toast.makeText(getActivity(), "Please enter the Physicle Weight", Toast.LENGTH_LONG).show();
        } else {
            // parseDouble throws NumberFormatException on text like "." or "-", so such input is
            // reported and nothing is sent.
            try {
                // Example: length "10", breadth "5", height "2" and weight "1.5" give marginTop
                // 10.0, marginLeft 5.0, marginRight 2.0 and width 1.5 on the Document.
                mWeightObj.setMarginTop(Double.parseDouble(edtLength.getText().toString()));
                mWeightObj.setMarginLeft(Double.parseDouble(edtBreadth.getText().toString()));
                mWeightObj.setMarginRight(Double.parseDouble(edtHeight.getText().toString()));
                mWeightObj.setWidth(Double.parseDouble(edtPhyWt.getText().toString()));
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "Please enter valid numbers", Toast.LENGTH_LONG).show();
                return;
            }
            // enabled carries the physical-weight confirmation, selected carries the volumetric
            // confirmation, and title holds the shipment ID exactly as typed.
            mWeightObj.setEnabled(cbConfirmPhyWt.isChecked());
            mWeightObj.setTitle(edtElsaLinShipment.getText().toString());
            mWeightObj.setSelected(cbConfirmVolWt.isChecked());
            // messageHandler goes with the request so results can come back through the what-codes
            // handled above. A JSONException is only printed, and the user sees no message.
            ApiRequest shipmentInscanRequest = new ShipmentInscanRequest(true, getActivity(), messageHandler);
            try {
                shipmentInscanRequest.execute(mWeightObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btn_hub_in_scan_clear)
    public void onBtnElsaLinClearClick() {
        // The spinner returns to the first entry. Spinner does not report a selection that is
        // already current, so onItemSelected runs here only if another type was chosen.
        spnWeightType.setSelection(0);
        edtElsaLinShipment.setText("");
        // Dimensions are reset to "0" and not to an empty string, so they still pass the emptiness
        // checks in onBtnElsaLinClick.
        edtBreadth.setText("0");
        edtHeight.setText("0");
        // edtPhyWt and both checkboxes keep their current state.
        edtLength.setText("0");
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Chooses the form state from the entry's text, not its position. The first and last types fix
     * all dimensions and the physical weight at "0", disable dimension editing, and hide the
     * weight row and its confirm checkbox. The two custom types enable and empty the fields and
     * show that row. Spinner reports its first selection after layout, so the form opens in the
     * fixed state of the first entry.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        String position = adapterView.getItemAtPosition(i).toString();
        // Example: with "PolyBag" chosen, length, breadth, height and weight all hold "0". They
        // pass the emptiness checks, so a scan sends a Document with all four numbers at 0.0.
        if (position.equals("-No Valumetric Weight-")) {
            edtLength.setEnabled(false);
            edtLength.setText("0");
            edtHeight.setEnabled(false);
            edtBreadth.setText("0");
            edtBreadth.setEnabled(false);
            edtHeight.setText("0");
            llPhywait.setVisibility(View.GONE);
            edtPhyWt.setText("0");
            cbConfirmPhyWt.setVisibility(View.GONE);
        } else if (position.equals("Custom Boxes")) {
            edtLength.setEnabled(true);
            edtHeight.setEnabled(true);
            edtBreadth.setEnabled(true);
            edtBreadth.setText("");
            edtLength.setText("");
            edtHeight.setText("");
            edtPhyWt.setText("");
            llPhywait.setVisibility(View.VISIBLE);
            cbConfirmPhyWt.setVisibility(View.VISIBLE);
        } else if (position.equals("Custom PolyBag")) {
            edtLength.setEnabled(true);
            edtHeight.setEnabled(true);
            edtBreadth.setEnabled(true);
            edtBreadth.setText("");
            edtLength.setText("");
            edtHeight.setText("");
            edtPhyWt.setText("");
            llPhywait.setVisibility(View.VISIBLE);
            cbConfirmPhyWt.setVisibility(View.VISIBLE);
        } else if (position.equals("PolyBag")) {
            edtLength.setEnabled(false);
            edtLength.setText("0");
            edtHeight.setEnabled(false);
            edtBreadth.setText("0");
            edtBreadth.setEnabled(false);
            edtHeight.setText("0");
            llPhywait.setVisibility(View.GONE);
            edtPhyWt.setText("0");
            cbConfirmPhyWt.setVisibility(View.GONE);
        }
    }

    /**
     * Registered only on cbConfirmPhyWt in onViewCreated, so the volumetric confirmation checkbox
     * shows only while the physical-weight one is checked. Hiding it does not clear its checked
     * state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked == true) {
            cbConfirmVolWt.setVisibility(View.VISIBLE);
        } else {
            cbConfirmVolWt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Shared click handler for the three summary buttons wired in onViewCreated. Each case
        // builds its own request bound to messageHandler. The pending-summary case sends this
        // empty ReloaadPendingSumryModel.
        ReloaadPendingSumryModel mWeightObj = new ReloaadPendingSumryModel();
        switch (v.getId()) {
            case R.id.btn_reload_pending_sumry:
                DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                Calendar calendar = Calendar.getInstance();
                // Goes back one calendar month and keeps the day where it can. From the 31st of a
                // month whose previous month has 30 days, it gives the 30th.
                calendar.add(Calendar.MONTH, -1);
                String fromday=df.format(calendar.getTime());
                Log.d("fromday",df.format(calendar.getTime()));
                ApiRequest reloadPendingListRequest = new ReloadPendingListRequest(true, getActivity(), messageHandler);
                try {
                    reloadPendingListRequest.execute(mWeightObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_reload_inscan_sumry:
                ReloadInscanSummeryModel sumeryModel = new ReloadInscanSummeryModel();
                ApiRequest reloadSummaryRequest = new ReloadSummaryRequest(true, getActivity(), messageHandler);
                try {
                    reloadSummaryRequest.execute(sumeryModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_reload_pick_pendding_sumry:
                ApiRequest pickupPendingRequest = new PickupPendingRequest(true, getActivity(), messageHandler);
                try {
                    // The pickup-pending request is sent with a null payload.
                    pickupPendingRequest.execute(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife binding must come first, because spnWeightType, used on the next lines, is
        // one of the bound fields.
        unbinder = ButterKnife.bind(this, view); // bind the view
        ArrayAdapter<String> adapterWeight = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, weightTypes);
        spnWeightType.setAdapter(adapterWeight);
        spnWeightType.setOnItemSelectedListener(this);
        // Views without @BindView are looked up directly here. The listeners registered below send
        // clicks to onClick and checkbox changes to onCheckedChanged.
        cbConfirmPhyWt = view.findViewById(R.id.cb_confirm_Phy_wt);
        cbConfirmVolWt = view.findViewById(R.id.cb_confirm_Volwt);
        btnPendingSummary = view.findViewById(R.id.btn_reload_pending_sumry);
        btnInscanSummary = view.findViewById(R.id.btn_reload_inscan_sumry);
        btnPickPendingSummary = view.findViewById(R.id.btn_reload_pick_pendding_sumry);
        recyclerReload = view.findViewById(R.id.recy_reload);
        btnPendingSummary.setOnClickListener(this);
        btnInscanSummary.setOnClickListener(this);
        btnPickPendingSummary.setOnClickListener(this);
        cbConfirmPhyWt.setOnCheckedChangeListener(this);
        // Today's date in day-month-year order, written to the log under "todate".
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Calendar calendar = Calendar.getInstance();
        String toDate = df.format(calendar.getTime());
        Log.d("todate",df.format(calendar.getTime()));
    }

}

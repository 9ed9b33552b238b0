package com.selterix.unified_new_arch.veldafen.galraVo.screens;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;
import com.selterix.unified_new_arch.veldafen.galraVo.models.InScanModel;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.galravo.CloseVehicleTask;
import app.galravo.InScanAndPendingTask;
import app.galravo.InScanBagTask;
import app.galravo.InScanPendingCountTask;
import app.galravo.InScanVehicleTask;
import app.galravo.InvalidSealReasonsTask;
import app.galravo.dialog.PaperworkFragment;
import app.helpers.AppUtils;
import app.network.ApiRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;
import app.veldafen.adapters.InScanBagAdapter;
import app.veldafen.models.ScanListParams;

import java.util.ArrayList;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Center scan-in of an arriving vehicle (Center Scan In, module 7). The vehicle's seal is scanned
 * in first (InScanVehicleTask); a wrong seal asks for a reason (InvalidSealReasonsTask) and is
 * scanned again with it. A schedule whose paperwork comes first opens the paperwork scan-in
 * (PaperworkFragment); otherwise its bags are scanned in one by one (InScanBagTask) with their
 * seal and bag condition, the counts of bags to unload, unloaded and short follow each scan
 * (InScanPendingCountTask), and the pending or in-scanned bags can be listed
 * (InScanAndPendingTask). Pending bags can be marked short (MarkShortageBagListFragment) and the
 * vehicle is closed or handed on to load bags (CloseVehicleTask).
 */
public class GalraVoFragment extends VersionCheckFragment {

    public NestedScrollView nestedTemp;
    public LinearLayout linearLayout;
    public TextView txtSelectConnType;
    public LinearLayout llPendingInScanList;
    public LinearLayout llVehicleType;
    public CardView cardViewVehicleDetails;
    public TextView txtVehicleType;
    public TextView spnVehicleType;
    public LinearLayout llVehicleSealNo;
    public TextView txtVehicleSealNo;
    public AutoScanEditText edtVehicleSealNo;
    public ImageView imgVehicleSealNoClear;
    public ImageView imgScanIn;
    public EditText edtDepartureVehicleSealNo;
    public ImageView imgClearDepVehSealNo;
    public LinearLayout llRcy;
    public RecyclerView rcyGalraVoBagDetails;
    public TextView txtSelectSealCondition;
    public TextView txtSelectBagCondition;
    public LinearLayout llBagSealNo;
    public TextView txtBagSealNo;
    public AutoScanEditText edtBagSealNo;
    public EditText edtKm;
    public ImageView imgClear1;
    public ImageView imgResetAll;
    public LinearLayout llOffloadReason;
    public TextView txtOffloadReason;
    public Spinner spnOffloadReason;
    public Spinner spnConnType;
    public RadioGroup radioGroupSealStatus;
    public RadioGroup radioGroupSealCondition;
    public RadioGroup radioGroupBagCondition;
    public RadioButton rbInTact;
    public RadioButton rbTorn;
    public RadioButton rbInTactSeal;
    public RadioButton rbTornSeal;
    public RadioButton rbWithSeal;
    public RadioButton rbWithoutSeal;
    public Button btnUpdateDepartureVehicleSealNo;
    public Button btnMarkShortage;
    public Button btnReset1;
    public Button btnInScanVehicleSealNo;
    public Button btnSaveDepVehSeal;
    public CheckBox cbNdd;
    public LinearLayout llInValidSealReason;
    public TextView txtReason;
    public Spinner spnInValidSealReason;
    public Button btnPendingList;
    public Button btnInScannedList;
    public CardView cvVehArrivalSealDetails;
    public CardView cvVehDepartureSealDetails;
    public CardView cvBagDetails;
    public CardView cvConnType;
    public CardView cvAfterBagUnload;
    public LinearLayout llTableView;
    public TextView tvBagsToBeUnloaded;
    public TextView tvShortBags;
    public TextView tvBagsAreUnloaded;
    public LinearLayout llLoadBagsOrCloseVehicle;
    public Button btnLoadBags;
    public Button btnCloseVehicle;
    public LinearLayout llBtnMarkShortage;
    public LinearLayout llDestination;
    public TextView tvDestination;
    public LinearLayout llCustomZone;
    public TextView tvCustomZone;
    public LinearLayout llPrimarySector;
    public TextView tvSecondarySector;
    public LinearLayout llSecondarySector;
    public TextView tvPrimarySector;
    public LinearLayout llScanInSuccess;
    public TextView txtHeavyBag;

    public Unbinder unbinder;
    /** The schedule of the vehicle scanned in, 0 before a vehicle is scanned. */
    public int connectionScheduleMasterId;
    public String vehicleSealNo;
    public ArrayList<GalraVoModel> invalidSealReasons = new ArrayList<>();
    public ArrayList<InScanModel> pendingBags = new ArrayList<>();
    public boolean openShortageAfterList;
    public int pendingBagCount = -1;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            Bundle data = msg.getData();
            switch (msg.what) {
                // invalid seal reasons loaded
                case 100: {
                    ArrayList<GalraVoModel> reasons = data.getParcelableArrayList("offloadreasonlist");
                    invalidSealReasons = reasons == null ? new ArrayList<>() : reasons;
                    ArrayList<String> labels = new ArrayList<>();
                    labels.add("Select Reason");
                    for (GalraVoModel reason : invalidSealReasons) {
                        labels.add(reason.getDisplayField());
                    }
                    spnInValidSealReason.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, labels));
                    break;
                }
                // bag counts of the schedule
                case 140:
                    pendingBagCount = data.getInt("pending_bag_count");
                    cvAfterBagUnload.setVisibility(View.VISIBLE);
                    tvBagsToBeUnloaded.setText(String.valueOf(pendingBagCount));
                    tvBagsAreUnloaded.setText(String.valueOf(data.getInt("scanoutcount")));
                    tvShortBags.setText(String.valueOf(data.getInt("shortage_bag_count")));
                    llBtnMarkShortage.setVisibility(pendingBagCount > 0 ? View.VISIBLE : View.GONE);
                    llLoadBagsOrCloseVehicle.setVisibility(pendingBagCount == 0 ? View.VISIBLE : View.GONE);
                    break;
                // pending or in-scanned bag list
                case 150: {
                    ArrayList<InScanModel> bags = data.getParcelableArrayList("ecom_bag_list");
                    if (bags == null) {
                        bags = new ArrayList<>();
                    }
                    if ("Pending".equalsIgnoreCase(data.getString("bagstaus"))) {
                        pendingBags = bags;
                    }
                    if (openShortageAfterList) {
                        openShortageAfterList = false;
                        openShortageList();
                        break;
                    }
                    llRcy.setVisibility(View.VISIBLE);
                    rcyGalraVoBagDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rcyGalraVoBagDetails.setAdapter(new InScanBagAdapter(bags));
                    break;
                }
                // vehicle closed, or handed on to load bags
                case 200:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), data.getString("retnMSg"), null, null, null, true, false);
                    resetScreen();
                    break;
                // the server asks to confirm closing with bags still pending
                case 210:
                    DialogHelper.buildDialog(getActivity(), getString(R.string.alert), data.getString("retnMSg"),
                            getString(R.string.txt_yes), getString(R.string.txt_no), (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    closeVehicle(false, true);
                                }
                                dialog.dismiss();
                            });
                    break;
                case 220:
                case 250:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), data.getString("retnMSg"), null, null, null, false, true);
                    break;
                // bag scanned in
                case 300:
                    edtBagSealNo.setText("");
                    showScannedBag(data);
                    refreshCounts();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsLogger.logScreen(GalraVoFragment.class.getSimpleName(), getActivity());
        View view = inflater.inflate(R.layout.fragment_center_in_scan, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardViewVehicleDetails.setVisibility(View.GONE);
        llInValidSealReason.setVisibility(View.GONE);
        cvBagDetails.setVisibility(View.GONE);
        cvAfterBagUnload.setVisibility(View.GONE);
        cvVehDepartureSealDetails.setVisibility(View.GONE);
        cvConnType.setVisibility(View.GONE);
        llRcy.setVisibility(View.GONE);
        llScanInSuccess.setVisibility(View.GONE);

        btnInScanVehicleSealNo.setOnClickListener(v -> scanInVehicle(edtVehicleSealNo.getText().toString()));
        imgScanIn.setOnClickListener(v -> scanInVehicle(edtVehicleSealNo.getText().toString()));
        edtVehicleSealNo.setBarcodeReadListener((value, complete) -> {
            if (complete) {
                scanInVehicle(value);
            }
        });
        imgVehicleSealNoClear.setOnClickListener(v -> edtVehicleSealNo.setText(""));
        edtBagSealNo.setBarcodeReadListener((value, complete) -> {
            if (complete) {
                scanInBag(value);
            }
        });
        imgClear1.setOnClickListener(v -> edtBagSealNo.setText(""));
        btnPendingList.setOnClickListener(v -> loadBagList("Pending"));
        btnInScannedList.setOnClickListener(v -> loadBagList("InScan"));
        btnMarkShortage.setOnClickListener(v -> {
            openShortageAfterList = true;
            loadBagList("Pending");
        });
        btnCloseVehicle.setOnClickListener(v -> closeVehicle(false, false));
        btnLoadBags.setOnClickListener(v -> closeVehicle(true, false));
        btnReset1.setOnClickListener(v -> resetScreen());
        imgResetAll.setOnClickListener(v -> resetScreen());

        ApiRequest reasons = new InvalidSealReasonsTask(false, getActivity(), handler);
        try {
            reasons.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /** Scans the vehicle in by its seal; a seal already refused goes again with the reason chosen. */
    public final void scanInVehicle(String sealNo) {
        String seal = AutoScanEditText.cleanBarcode(sealNo);
        if (TextUtils.isEmpty(seal)) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_scan_bag_seal_no), null, null, null, false, true);
            return;
        }
        GalraVoModel model = new GalraVoModel();
        model.setVehicleSealNo(seal);
        model.setConSchdMasterId(connectionScheduleMasterId);
        if (llInValidSealReason.getVisibility() == View.VISIBLE) {
            int position = spnInValidSealReason.getSelectedItemPosition();
            if (position <= 0 || position > invalidSealReasons.size()) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.sel_exce_reason), null, null, null, false, true);
                return;
            }
            model.setInvalidReasonMasterId(invalidSealReasons.get(position - 1).getOffloadReason());
        }
        vehicleSealNo = seal;
        ApiRequest request = new InScanVehicleTask(true, getActivity(), (success, vehicle, code, message) -> {
            if (getView() == null || !Boolean.TRUE.equals(success) || vehicle == null) {
                return;
            }
            if (code == 109) {
                // A wrong seal: the reason for it is asked before the vehicle is scanned in.
                llInValidSealReason.setVisibility(View.VISIBLE);
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), message, null, null, null, false, true);
                return;
            }
            if (code == 100 || code == 102) {
                onVehicleScannedIn(vehicle, message);
            }
        });
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void onVehicleScannedIn(GalraVoModel vehicle, String message) {
        connectionScheduleMasterId = vehicle.getConSchdMasterId();
        llInValidSealReason.setVisibility(View.GONE);
        edtVehicleSealNo.setEnabled(false);
        cardViewVehicleDetails.setVisibility(View.VISIBLE);
        txtVehicleType.setText(getString(R.string.vehicle_no_label));
        spnVehicleType.setText(vehicle.getVehicleNo());
        if (getActivity() instanceof GalraVoActivity) {
            ((GalraVoActivity) getActivity()).setVehicleNumber(vehicle.getVehicleNo());
        }
        if (vehicle.isPaperworkFirst()) {
            // The schedule's paperwork is scanned in before its bags.
            PaperworkFragment paperwork = new PaperworkFragment();
            Bundle args = new Bundle();
            args.putString("csmid", String.valueOf(connectionScheduleMasterId));
            args.putString("retnMSg", message);
            paperwork.setArguments(args);
            FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, paperwork, true);
            return;
        }
        cvBagDetails.setVisibility(View.VISIBLE);
        edtBagSealNo.requestFocus();
        refreshCounts();
    }

    /** Scans one bag of the vehicle in, with the seal and bag condition chosen. */
    public final void scanInBag(String bagNo) {
        String bag = AutoScanEditText.cleanBarcode(bagNo);
        if (TextUtils.isEmpty(bag)) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_bag_id), null, null, null, false, true);
            return;
        }
        GalraVoModel model = new GalraVoModel();
        model.setBagNo(bag);
        model.setConSchdMasterId(connectionScheduleMasterId);
        model.setSealType(rbWithoutSeal.isChecked() ? "WithoutSeal" : "WithSeal");
        model.setVehicleSealCondition(rbTornSeal.isChecked() ? "Torn" : "Intact");
        model.setBagReceivedCondition(rbTorn.isChecked() ? "Torn" : "Intact");
        model.setNddBagConfirm(cbNdd.isChecked());
        ApiRequest request = new InScanBagTask(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showScannedBag(Bundle data) {
        llScanInSuccess.setVisibility(View.VISIBLE);
        setRow(llDestination, tvDestination, data.getString("destination"));
        setRow(llCustomZone, tvCustomZone, data.getString("custom_zone"));
        setRow(llPrimarySector, tvPrimarySector, data.getString("primary_sector"));
        setRow(llSecondarySector, tvSecondarySector, data.getString("secondary_sector"));
        txtHeavyBag.setVisibility(data.getBoolean("heavy") ? View.VISIBLE : View.GONE);
        tvDestination.setTextColor(Color.RED);
    }

    private void setRow(LinearLayout row, TextView text, String value) {
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            text.setText(value);
        }
    }

    public final void refreshCounts() {
        GalraVoModel model = new GalraVoModel();
        model.setConSchdMasterId(connectionScheduleMasterId);
        ApiRequest request = new InScanPendingCountTask(false, getActivity(), handler, model);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadBagList(String status) {
        ScanListParams params = new ScanListParams();
        params.setConnectionScheduleMasterId(connectionScheduleMasterId);
        params.setCurrentHubId(AppUtils.getHubDetails(getActivity()).getHubId());
        params.setStatus(status);
        params.setListType("Ecom");
        ApiRequest request = new InScanAndPendingTask(true, getActivity(), handler);
        try {
            request.execute(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void openShortageList() {
        Fragment shortage = new MarkShortageBagListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("shortage_bag_list", pendingBags);
        shortage.setArguments(args);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, shortage, true);
    }

    /** Closes the vehicle (or hands it on to load bags); confirm answers the server's question. */
    public final void closeVehicle(boolean loadBags, boolean confirm) {
        InScanModel model = new InScanModel();
        model.setConnScheduleMasterId(connectionScheduleMasterId);
        model.setClose(loadBags);
        model.setConfirm(confirm);
        model.setVehicleSealNo(vehicleSealNo);
        ApiRequest request = new CloseVehicleTask(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Back to the first step: a new vehicle seal. */
    public final void resetScreen() {
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, new GalraVoFragment(), false);
    }
}

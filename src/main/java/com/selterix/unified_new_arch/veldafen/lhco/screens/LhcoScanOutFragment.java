package com.selterix.unified_new_arch.veldafen.lhco.screens;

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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import java.util.ArrayList;

import org.json.JSONException;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.network.ApiRequest;
import app.network.vehicle.CancelScheduleRequest;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;
import app.veldafen.request.ConfirmConnectionRequest;
import app.veldafen.request.ConfirmLocalConnectionRequest;
import app.veldafen.request.LhcoSuggestionRequest;
import app.veldafen.request.OutscannedBagCountRequest;
import app.veldafen.request.PendingBagsRequest;
import app.veldafen.request.ScheduleBagRequest;
import app.veldafen.request.ScheduledBagsRequest;
import pda.view.AutoScanEditText;

/**
 * Scans bags out onto a line-haul connection schedule. Opened from NewTripFragment and
 * LhcoTripDetailFragment with the connection id ("connectionID"), its name, the route mode
 * ("RoutMode"), the schedule id ("connectionscheduleid"), the invoice number ("invoiceno") and,
 * from the trip detail, the opening km ("open_km"). Each scanned bag goes to scheduleBag; the
 * scanned-out and pending counts, and the pending and scanned lists, come from the server. The
 * schedule is confirmed as a local connection (connection type 1) or, for a line haul, with the
 * co-loader picked from the suggestions; a schedule can also be cancelled with the closing km.
 */
public class LhcoScanOutFragment extends VersionCheckFragment implements View.OnClickListener {

    public TextView txtConnectionName, txtRouteMode, txtScanOutCount, txtPendingCount;
    public AutoScanEditText edtBagNo;
    public Button btnScanBag, btnPendingList, btnScannedList, btnConfirmConnection, btnCancelSchedule, btnClose;
    public LinearLayout llColoader;
    public Spinner spnColoader;
    public EditText edtCloseKm;

    public int connectionId;
    public String connectionName, routeMode, connectionScheduleId, invoiceNo, openKm;
    public ArrayList<NewLHCOModel> coloaders;

    /** Replies of the bag scan: 20 scanned, 40 and 60 refused. */
    public Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (msg.what == 20) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.success), data.getString("retnMSg"), null, null, null, true, false);
                edtBagNo.setText("");
                requestCounts();
            } else if (msg.what == 40 || msg.what == 60) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), data.getString("retnMSg"), null, null, null, false, true);
                edtBagNo.setText("");
            }
        }
    };

    /** Counts (80) and the pending or scanned list (90) of the schedule. */
    public Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (msg.what == 80) {
                txtScanOutCount.setText(String.valueOf(data.getInt("scanoutcount")));
                txtPendingCount.setText(String.valueOf(data.getInt("pending_bag_count")));
            } else if (msg.what == 90) {
                Fragment fragment = new PendingScheduledBagListLhcoFragment();
                Bundle args = new Bundle();
                args.putParcelableArrayList("pending_list", data.getParcelableArrayList("pending_list"));
                args.putInt("bag_list_type", data.getInt("bag_list_type"));
                fragment.setArguments(args);
                FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
            }
        }
    };

    /** Co-loader suggestions of a line haul (10). */
    public Handler suggestionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                coloaders = msg.getData().getParcelableArrayList("coloderlist");
                ArrayList<String> names = new ArrayList<>();
                names.add("Select");
                if (coloaders != null) {
                    for (NewLHCOModel model : coloaders) {
                        names.add(model.getColoaderName() + " " + model.getTfName());
                    }
                }
                spnColoader.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, names));
            }
        }
    };

    /** Confirmation (40 line haul, 80 local) and cancellation (90) of the schedule: back to the start. */
    public Handler confirmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 40 || msg.what == 80 || msg.what == 90) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.success), msg.getData().getString("retnMSg"), null, null, null, true, false);
                FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(), R.id.container, new LhcoLoadBagFragment(), false);
            }
        }
    };

    public LhcoScanOutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lhco_scan_out, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            connectionId = args.getInt("connectionID");
            connectionName = args.getString("connectionname");
            routeMode = args.getString("RoutMode");
            connectionScheduleId = args.getString("connectionscheduleid");
            invoiceNo = args.getString("invoiceno");
            openKm = args.getString("open_km");
        }
        txtConnectionName = view.findViewById(R.id.txt_lhco_connection_name);
        txtRouteMode = view.findViewById(R.id.txt_lhco_route_mode);
        txtScanOutCount = view.findViewById(R.id.txt_lhco_scanout_count);
        txtPendingCount = view.findViewById(R.id.txt_lhco_pending_count);
        edtBagNo = view.findViewById(R.id.edt_lhco_bag_no);
        btnScanBag = view.findViewById(R.id.btn_lhco_scan_bag);
        btnPendingList = view.findViewById(R.id.btn_lhco_pending_list);
        btnScannedList = view.findViewById(R.id.btn_lhco_scanned_list);
        llColoader = view.findViewById(R.id.ll_lhco_coloader);
        spnColoader = view.findViewById(R.id.spn_lhco_coloader);
        btnConfirmConnection = view.findViewById(R.id.btn_lhco_confirm_connection);
        edtCloseKm = view.findViewById(R.id.edt_lhco_close_km);
        btnCancelSchedule = view.findViewById(R.id.btn_lhco_cancel_schedule);
        btnClose = view.findViewById(R.id.btn_lhco_close);

        txtConnectionName.setText(connectionName == null ? String.valueOf(connectionId) : connectionName);
        txtRouteMode.setText(routeMode);
        btnScanBag.setOnClickListener(this);
        btnPendingList.setOnClickListener(this);
        btnScannedList.setOnClickListener(this);
        btnConfirmConnection.setOnClickListener(this);
        btnCancelSchedule.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        edtBagNo.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean isNew) {
                // A scanner read ends with its line break; typing is sent with the scan button.
                if (isNew && !TextUtils.isEmpty(barcode.trim())) {
                    scheduleBag(AutoScanEditText.cleanBarcode(barcode), "HardwareScanner");
                }
            }
        });

        // A local connection is confirmed as it is; a line haul needs a co-loader.
        if (isLocalConnection()) {
            llColoader.setVisibility(View.GONE);
        } else {
            llColoader.setVisibility(View.VISIBLE);
            send(new LhcoSuggestionRequest(true, getActivity(), suggestionHandler), scheduleModel());
        }
        requestCounts();
    }

    public final boolean isLocalConnection() {
        return AppPreferences.getInstance(getActivity()).getConnectionTypeId() == 1;
    }

    /** The schedule the requests are about. */
    public final NewLHCOModel scheduleModel() {
        NewLHCOModel model = new NewLHCOModel();
        model.setConnectionId(connectionId);
        model.setScheduleMasterId(parseId(connectionScheduleId));
        model.setRoutMode(routeMode);
        model.setInvoiceNo(invoiceNo);
        return model;
    }

    public static int parseId(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_lhco_scan_bag) {
            if (TextUtils.isEmpty(edtBagNo.getText().toString().trim())) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_bag_no), null, null, null, false, true);
            } else {
                scheduleBag(AutoScanEditText.cleanBarcode(edtBagNo.getText().toString()), "ManualEntry");
            }
        } else if (id == R.id.btn_lhco_pending_list) {
            send(new PendingBagsRequest(true, getActivity(), listHandler, connectionId, routeMode), null);
        } else if (id == R.id.btn_lhco_scanned_list) {
            send(new ScheduledBagsRequest(true, getActivity(), listHandler, parseId(connectionScheduleId)), null);
        } else if (id == R.id.btn_lhco_confirm_connection) {
            confirmConnection();
        } else if (id == R.id.btn_lhco_cancel_schedule) {
            cancelSchedule();
        } else if (id == R.id.btn_lhco_close) {
            getActivity().onBackPressed();
        }
    }

    public final void scheduleBag(String bagNo, String entryType) {
        NewLHCOModel model = scheduleModel();
        model.setBagNo(bagNo);
        send(new ScheduleBagRequest(true, getActivity(), scanHandler, entryType), model);
    }

    public final void requestCounts() {
        send(new OutscannedBagCountRequest(false, getActivity(), listHandler, scheduleModel()), null);
    }

    public final void confirmConnection() {
        if (isLocalConnection()) {
            send(new ConfirmLocalConnectionRequest(true, getActivity(), confirmHandler), scheduleModel());
            return;
        }
        int position = spnColoader.getSelectedItemPosition();
        if (coloaders == null || position <= 0) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.select_coloader), null, null, null, false, true);
            return;
        }
        NewLHCOModel model = coloaders.get(position - 1);
        model.setScheduleMasterId(parseId(connectionScheduleId));
        model.setConnectionId(connectionId);
        model.setRoutMode(routeMode);
        model.setInvoiceNo(invoiceNo);
        send(new ConfirmConnectionRequest(true, getActivity(), confirmHandler), model);
    }

    public final void cancelSchedule() {
        String closeKm = edtCloseKm.getText().toString().trim();
        if (TextUtils.isEmpty(closeKm)) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_km), null, null, null, false, true);
            return;
        }
        NewLHCOModel model = scheduleModel();
        model.setCloseKm(closeKm);
        if (getActivity() instanceof NewLHCOActivity) {
            model.setTripNo(((NewLHCOActivity) getActivity()).getHubName());
        }
        send(new CancelScheduleRequest(true, getActivity(), confirmHandler), model);
    }

    public final void send(ApiRequest request, Object data) {
        try {
            request.execute(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

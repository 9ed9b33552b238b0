package com.selterix.unified_new_arch.firstmile.stockistpickup.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.models.TripModel;
import com.selterix.unified_new_arch.firstmile.stockistpickup.models.StcokistDetailsModel;

import org.json.JSONException;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.melvero.request.MelveroDetailsRequest;
import app.melvero.request.OutForPickupRequest;
import app.melvero.request.PendingShipmentsRequest;
import app.melvero.request.SaveTripRequest;
import app.trip.prefs.TripPrefs;
import model.vehicle.PickupCounts;
import model.vehicle.WarehouseVendor;

/**
 * Stockist (melvero) pickup: the stockists of the hub are loaded into a picker; for the chosen one
 * its pending shipments and those already out for pickup are listed; the melvero trip is started
 * (vehicle type and number, opening km) and closed from here.
 */
public class MelveroActivity extends BaseActivity {
    public static final int MSG_STOCKISTS = 55;
    public static final int MSG_PENDING = 44;
    public static final int MSG_OUT_FOR_PICKUP = 33;
    public static final int MSG_TRIP_SAVED = 11111;

    public Spinner stockistSpinner;
    public ListView pendingList;
    public ListView outForPickupList;
    public TextView pendingCountView;
    public TextView outForPickupCountView;
    public EditText vehicleNumberInput;
    public EditText openingKmInput;
    public Button tripButton;
    public ArrayList<StcokistDetailsModel> stockists = new ArrayList<>();
    /** Whether the trip being saved is a close (a trip was started before the request). */
    public boolean closing;

    public final Handler melveroHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case MSG_STOCKISTS:
                    stockists = data.getParcelableArrayList("melveroModels");
                    ArrayList<String> names = data.getStringArrayList("melveroNames");
                    showStockists(names == null ? new ArrayList<>() : names);
                    break;
                case MSG_PENDING:
                    showShipments(pendingList, pendingCountView, data.getStringArrayList("shipmentlist"));
                    break;
                case MSG_OUT_FOR_PICKUP:
                    showShipments(outForPickupList, outForPickupCountView, data.getStringArrayList("shipmentlist"));
                    break;
                case MSG_TRIP_SAVED:
                    if (closing) {
                        TripPrefs.clearMelveroTripPrefs(MelveroActivity.this);
                    }
                    updateTripButton();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_melvero);
        setupToolbar();
        stockistSpinner = findViewById(R.id.spnStockist);
        pendingList = findViewById(R.id.lvPendingShipments);
        outForPickupList = findViewById(R.id.lvOutForPickupShipments);
        pendingCountView = findViewById(R.id.tvPendingCount);
        outForPickupCountView = findViewById(R.id.tvOutForPickupCount);
        vehicleNumberInput = findViewById(R.id.edtVehicleNo);
        openingKmInput = findViewById(R.id.edtOpeningKms);
        tripButton = findViewById(R.id.btnMelveroTrip);
        tripButton.setOnClickListener(this);
        updateTripButton();
        loadStockists();
    }

    public final void loadStockists() {
        try {
            new MelveroDetailsRequest(true, this, melveroHandler).execute(new PickupCounts());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showStockists(ArrayList<String> names) {
        ArrayList<String> entries = new ArrayList<>();
        entries.add(getString(R.string.select_stockist));
        entries.addAll(names);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stockistSpinner.setAdapter(adapter);
        stockistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0 && stockists != null && position - 1 < stockists.size()) {
                    loadShipments(stockists.get(position - 1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void loadShipments(StcokistDetailsModel stockist) {
        WarehouseVendor vendor = new WarehouseVendor();
        vendor.setClientVendorId(stockist.getClientVendorId());
        vendor.setClientWarehouseId(stockist.getClientWarehouseId());
        try {
            new PendingShipmentsRequest(true, this, melveroHandler).execute(vendor);
            new OutForPickupRequest(false, this, melveroHandler).execute(vendor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showShipments(ListView list, TextView countView, ArrayList<String> shipments) {
        ArrayList<String> rows = shipments == null ? new ArrayList<>() : shipments;
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        countView.setText(String.valueOf(rows.size()));
    }

    public final boolean isTripRunning() {
        return "start".equals(TripPrefs.getMelveroTripStatus(this));
    }

    public final void updateTripButton() {
        boolean running = isTripRunning();
        tripButton.setText(running ? R.string.close_trip : R.string.start_trip);
        vehicleNumberInput.setEnabled(!running);
        openingKmInput.setEnabled(!running);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnMelveroTrip) {
            saveTrip();
        } else {
            super.onClick(v);
        }
    }

    public final void saveTrip() {
        closing = isTripRunning();
        TripModel trip = new TripModel();
        if (closing) {
            trip.setStartLocation(TripPrefs.getFmVehicleType(this));
            trip.setEndLocation(TripPrefs.getFmVehicleNo(this));
            trip.setEndTime("close");
        } else {
            String vehicleNo = vehicleNumberInput.getText().toString().trim();
            String km = openingKmInput.getText().toString().trim();
            if (TextUtils.isEmpty(vehicleNo)) {
                Toast.makeText(this, R.string.pls_select_vehicle_no, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(km)) {
                Toast.makeText(this, R.string.pls_enter_opening_kms, Toast.LENGTH_SHORT).show();
                return;
            }
            trip.setStartLocation("vehicle");
            trip.setEndLocation(vehicleNo);
            try {
                trip.setStartTime(Long.parseLong(km));
            } catch (NumberFormatException e) {
                Toast.makeText(this, R.string.pls_enter_opening_kms, Toast.LENGTH_SHORT).show();
                return;
            }
            trip.setEndTime("start");
        }
        try {
            new SaveTripRequest(!closing, this, melveroHandler).execute(trip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

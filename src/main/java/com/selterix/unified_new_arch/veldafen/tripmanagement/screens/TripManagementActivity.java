package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;
import app.home.LocationActivity;
import app.trip.dialogs.ConnectionScheduleFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

/**
 * Host screen of trip management, opened from the hub dashboard. It shows the connection
 * schedule picker first and keeps the trip chosen on the following screens: the fragments copy
 * the chosen vehicle's values in through the setters and read them back through the getters.
 * As TripVehicleFragment notes, the names of a setter and its getter do not always match the
 * value they carry (setVehicleId takes the connection id, setDriverName the route mode,
 * setVehicleName and setVehicleNumber the from and to dates of the list), so each pair shares
 * one field.
 */
public class TripManagementActivity extends LocationActivity {

    public Toolbar mToolbar;
    public TextView mTitletext, mTitletext1, txtHubName, txtUserId;

    /** Whether the chosen trip carries cargo (paperless paperwork is offered then). */
    public boolean cargoEnabled;
    /** Whether the chosen trip is a round trip. */
    public boolean tripScheduled;

    public int vehicleId;
    public int tripId;
    public int connectionScheduleId;
    public int vendorId;
    public int statusCode;
    public int position;
    public int tripType;
    public int cargoType;
    /** The vehicle list shown: 1 scheduled, 2 unscheduled. */
    public int count;
    public String remarks;
    public String vehicleDriverName;
    public String vehicleCategory;
    public String hubName;
    public String vehicleTag;
    public String driverName;
    public String vehicleName;
    public String vehicleNumber;
    public String subtitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_management);
        mToolbar = findViewById(R.id.toolbar);
        mTitletext = findViewById(R.id.txt_title);
        mTitletext1 = findViewById(R.id.txt_sub_title);
        txtHubName = findViewById(R.id.txt_hub_name);
        txtUserId = findViewById(R.id.txt_user_id);

        setSupportActionBar(mToolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        try {
            mTitletext1.setText("XB-PDAToAndroid" + " " + AnalyticsLogger.getVersionName(getApplicationContext()));
            txtHubName.setText(" Hub : " + AppUtils.getHubDetails(this).getHubName());
            txtUserId.setText(" User Id : " + AnalyticsLogger.getUserDetails(this).getUserId());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTitletext.setText("Trip Management");

        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.trip_management_container, new ConnectionScheduleFragment(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setCargoEnabled(boolean cargoEnabled) {
        this.cargoEnabled = cargoEnabled;
    }

    public void setTripScheduled(boolean tripScheduled) {
        this.tripScheduled = tripScheduled;
    }

    /** The chosen vehicle's connection id. */
    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public int getConnectionScheduleId() {
        return connectionScheduleId;
    }

    public void setConnectionScheduleId(int connectionScheduleId) {
        this.connectionScheduleId = connectionScheduleId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    /** The connection type picked: 1 local network, 2 network. */
    public int getCargoType() {
        return cargoType;
    }

    public void setCargoType(int cargoType) {
        this.cargoType = cargoType;
    }

    public void setTripMode(int count) {
        this.count = count;
    }

    /** The vehicle list the trip was picked from (see count). */
    public int getTripMode() {
        return count;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setVehicleDriverName(String vehicleDriverName) {
        this.vehicleDriverName = vehicleDriverName;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    /** The chosen vehicle's connection name, shown as the title. */
    public void setHubName(String hubName) {
        this.hubName = hubName;
        if (mTitletext != null) {
            mTitletext.setText(hubName);
        }
    }

    /** The chosen vehicle's number. */
    public String getVehicleTag() {
        return vehicleTag;
    }

    public void setVehicleTag(String vehicleTag) {
        this.vehicleTag = vehicleTag;
    }

    /** The chosen vehicle's route mode. */
    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /** The from date of the vehicle list. */
    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    /** The to date of the vehicle list. */
    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /** The stop point the bags are scanned out for, shown under the title. */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        if (mTitletext1 != null) {
            mTitletext1.setText(subtitle);
        }
    }
}

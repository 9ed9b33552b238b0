package com.selterix.unified_new_arch.veldafen.allocation.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import app.helpers.AppUtils;
import app.home.LocationActivity;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

/**
 * Host screen of shipment allocation (delivery run sheet by SR trip), opened from the hub
 * dashboard. It shows the SR picker first (AllocationFragment) and keeps the SR and trip chosen
 * there for StartAllocationFragment, which reads them back through the getters. The getter names
 * do not tell what they carry; each is listed with the value that AllocationFragment puts in it.
 */
public class AllocationActivity extends LocationActivity {

    public Toolbar mToolbar;
    public TextView mTitletext, mTitletext1, txtHubName, txtUserId;

    /** The SR's delivery user id. */
    public int allocationId;
    /** The SR's old delivery user (or user) id. */
    public int tripCount;
    /** The SR's mobile number. */
    public String tripType;
    /** The SR's employee type. */
    public String deliveryUserName;
    /** The SR's courier company id. */
    public String userCode;
    /** The SR's name. */
    public String srNumber;
    /** Whether the SR works on a delivery trip (isTripAllowedForSR). */
    public boolean closeAllowed;
    /** The allocation type picked: Delivery, RTO/DTO or RVP. */
    public String deliveryUserCode;
    /** Opening km of a new trip. */
    public int sequenceNumber;
    /** Vehicle number of a new trip. */
    public String hubId;
    /** Vehicle type of a new trip. */
    public String userId;
    /** Whether the vehicle was updated for a new trip. */
    public boolean hubSyncPending;
    /** Whether the SR is an RSVC SR. */
    public boolean trackingActive;
    /** The vendor vehicle id of a new trip. */
    public int slotIndex;
    /** Whether the SR's trip was started before this allocation. */
    public boolean tripStarted;
    /** The shipments allocated so far, kept while the allocation screen is rebuilt. */
    public ArrayList<String> deliveryUserNames;
    /** Whether closing the trip goes back to a fresh SR picker. */
    public boolean pendingReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocation);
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
        mTitletext.setText("Allocation");

        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.container, new AllocationFragment(), false);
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

    /** Back to the SR picker: every screen stacked over it is popped. */
    public void clearFragmentStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public int getAllocationId() {
        return allocationId;
    }

    public void setAllocationId(int allocationId) {
        this.allocationId = allocationId;
    }

    public int getTripCount() {
        return tripCount;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getDeliveryUserName() {
        return deliveryUserName;
    }

    public void setDeliveryUserName(String deliveryUserName) {
        this.deliveryUserName = deliveryUserName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getSrNumber() {
        return srNumber;
    }

    public void setSrNumber(String srNumber) {
        this.srNumber = srNumber;
    }

    public boolean getCloseAllowed() {
        return closeAllowed;
    }

    public void setCloseAllowed(boolean closeAllowed) {
        this.closeAllowed = closeAllowed;
    }

    public String getDeliveryUserCode() {
        return deliveryUserCode;
    }

    public void setDeliveryUserCode(String deliveryUserCode) {
        this.deliveryUserCode = deliveryUserCode;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getHubId() {
        return hubId;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    /**
     * The vehicle type of a new trip. (Named getUserId in the allocation screen's first version;
     * Robolectric's framework has a getUserId() of its own on every Context.)
     */
    public String getUserIdText() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getHubSyncPending() {
        return hubSyncPending;
    }

    public void setHubSyncPending(boolean hubSyncPending) {
        this.hubSyncPending = hubSyncPending;
    }

    public boolean getTrackingActive() {
        return trackingActive;
    }

    public void setTrackingActive(boolean trackingActive) {
        this.trackingActive = trackingActive;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public boolean isTripStarted() {
        return tripStarted;
    }

    public void setTripStarted(boolean tripStarted) {
        this.tripStarted = tripStarted;
    }

    public boolean hasDeliveryUserNames() {
        return deliveryUserNames != null;
    }

    public ArrayList<String> getDeliveryUserNames() {
        return deliveryUserNames;
    }

    public void setDeliveryUserNames(ArrayList<String> deliveryUserNames) {
        this.deliveryUserNames = deliveryUserNames;
    }

    public boolean isPendingReset() {
        return pendingReset;
    }

    public void setPendingReset(boolean pendingReset) {
        this.pendingReset = pendingReset;
    }
}

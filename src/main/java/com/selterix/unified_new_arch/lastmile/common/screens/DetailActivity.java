/*
 * Hosts the detail screen for one shipment task in a single fragment container, choosing the first
 * fragment from the task's type id, and serves as the location listener and callback target for
 * those fragments. Back presses go through whichever fragment is in the container: it can consume
 * the press, report cash flow, or fall through to a cancel-confirmation dialog that asks it to
 * discard its work. Location capture starts in onSelected, which stores the AWB and registers for
 * provider updates. onLocationChanged fills locationRecord, and onDismiss or onReset later save or
 * track it, falling back to a default record when no fix exists.
 */
package com.selterix.unified_new_arch.lastmile.common.screens;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;

import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.callback.CallbackListener;
import app.attendance.model.LocationRecord;
import app.talberen.ui.AddressVerificationFragment;
import app.talberen.ui.TalbeRenFragment;
import app.talberen.ui.KycFragment;
import app.helpers.NetworkUtils;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.ui.NetworkUtil;
import app.helpers.UserPrefs;
import location.LocationTracker;
import app.delivery.details.CodPaymentFragment;
import app.delivery.details.DeliveryDetailFragment;
import app.delivery.details.DeliveryDetailsFragment;
import app.dto.clientwise.ClientWiseFragment;
import app.dto.clientwise.DtoShipmentFragment;
import app.rto.shipment.ui.RtoClientListFragment;
import app.rto.shipment.ui.RtoShipmentFragment;
import app.tordevan.qc.TordeVanFragment;
import app.tordevan.ui.TordeVanMoreAwbFragment;

public class DetailActivity extends BaseActivity implements LocationListener, CallbackListener {

    /**
     * Read from the launching intent in onCreate; its type id picks the first fragment and later
     * sets the "drop"/"pickup" address type and the geofencing flag of saved location records.
     */
    public ShipmentTaskModel shipmentTask;

    /**
     * Set through markReturnFlow when type 1100 opens; it makes back presses refresh or close the
     * DTO shipment list instead of asking to cancel.
     */
    public boolean returnFlow;

    /**
     * Set through markPayFlow when type 900 opens; onBackPressed checks it before the return flow.
     */
    public boolean payFlow;

    /**
     * Stored by onSelected before location updates are requested, so records built afterwards
     * carry the selected AWB; it is null until then.
     */
    public String awbNumber;

    /**
     * Latest record built by updateLocation. While it is null, checkGpsEnabled requires GPS and
     * onDismiss searches for a fallback location.
     */
    public LocationRecord locationRecord;

    /**
     * Last value from onProgress, copied into a record's distance when it is built or saved; the
     * default record uses 0 instead.
     */
    public float currentRadius;

    /**
     * When false, onBackPressed only shows an error dialog; fragments change it through
     * setBackAllowed.
     */
    public boolean backAllowed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        setupToolbar();

        // The same parcelable is put into the fragment's arguments below, so the fragment and this
        // activity start from the same task data.
        shipmentTask = getIntent().getParcelableExtra("SHIPMENT_TASK");

        // Both flags are cleared before the switch, so only the branch taken can set one of them.
        payFlow = false;
        returnFlow = false;

        // Stays the screen for any type id the switch does not list.
        Fragment screen = new DeliveryDetailsFragment();

        switch (shipmentTask.getTypeId()) {
            // delivery
            case 700:
                // The revamp payment setting chooses between two delivery fragments;
                // onActivityResult, onBackPressed and submitActiveFragment handle both classes.
                if (!AppUtils.isRevampPaymentEnabled(this))
                    screen = new DeliveryDetailsFragment();
                else
                    screen = new DeliveryDetailFragment();
                break;
            // RTO
            case 900:
                screen = new RtoClientListFragment();
                markPayFlow(true);
                break;
            // DTO
            case 1100:
                screen = new ClientWiseFragment();
                markReturnFlow(true);
                break;
            // reverse pickup
            case 1000:

                // Example: sibling AWBs that are null, or an array of length 0 or 1, give
                // TordeVanFragment; a length of 2 or more gives TordeVanMoreAwbFragment, from
                // which openSubItem opens each sibling.
                TordeVanModel pickupModel = TordeVanModel.loadByShipmentId(shipmentTask.getUniqueShipmentId(), this);
                if (pickupModel.getSiblingAwbs() == null)
                    screen = new TordeVanFragment();
                else if (pickupModel.getSiblingAwbs().length > 1)
                    screen = new TordeVanMoreAwbFragment();
                else
                    screen = new TordeVanFragment();
                break;
        }

        Bundle b = new Bundle();
        b.putParcelable("SHIPMENT_TASK", shipmentTask);
        b.putBoolean("HIDE_HEADER", false);

        screen.setArguments(b);

        // The first screen replaces the container contents without joining the back stack, so it
        // stays the root under any sub-item added later.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, screen);
        ft.commit();

        // Refreshes the navigation drawer's items after the layout is inflated, since the view
        // must exist first.
        NavigationView navigationView = findViewById(R.id.nav_view);
        UserPrefs.updateDrawerMenu(this, navigationView);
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
    public void onDestroy() {
        // Removes this listener from the updates requested in onSelected and onProviderEnabled so
        // the location service stops calling into a destroyed activity.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null)
            locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the two delivery fragments get results forwarded here; any other fragment in the
        // container gets nothing from this method.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (fragment instanceof DeliveryDetailFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else if (fragment instanceof DeliveryDetailsFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // A cancelled result with request code 132 also makes the delivery fragment undo its
        // capture; other cancelled codes return here. For that case the fragment first receives
        // onActivityResult and then handleCaptureCancelled.
        if (resultCode == RESULT_CANCELED) {

            if (requestCode != 132)
                return;

            if (fragment instanceof DeliveryDetailsFragment) {
                ((DeliveryDetailsFragment) fragment).handleCaptureCancelled();
            } else if (fragment instanceof DeliveryDetailFragment) {
                ((DeliveryDetailFragment) fragment).handleCaptureCancelled();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Checked before anything else, so a blocked back press never reaches the fragment or the
        // cancel dialog.
        if (!backAllowed) {
            DialogHelper.showSingleButtonDialog(this, getString(R.string.error),
                    getString(R.string.payment_done_back_not_allowed), getString(R.string.ok),
                    null, null);
            return;
        }

        // Each branch below first lets a visible tutorial, tour or showcase consume the press, so
        // it is dismissed without navigating; only then does the fragment's own state decide
        // whether it may leave directly.
        boolean cashFlow = false;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (fragment instanceof AddressVerificationFragment) {
            AddressVerificationFragment addressVerificationFragment = (AddressVerificationFragment) fragment;
            if (addressVerificationFragment.dismissTutorial())
                return;
            if (addressVerificationFragment.isTracedStatus())
                cashFlow = true;
        } else if (fragment instanceof DeliveryDetailsFragment) {
            DeliveryDetailsFragment deliveryDetailsFragment = ((DeliveryDetailsFragment) fragment);
            if (deliveryDetailsFragment.handleBackPressed()) return;
            if (deliveryDetailsFragment.isCashFlow()) cashFlow = true;
        } else if (fragment instanceof DeliveryDetailFragment) {
            DeliveryDetailFragment deliveryDetailFragment = (DeliveryDetailFragment) fragment;
            if (deliveryDetailFragment.handleBackPressed())
                return;
            if (deliveryDetailFragment.isCashFlow())
                cashFlow = true;
        } else if (fragment instanceof KycFragment) {
            KycFragment kycFragment = (KycFragment) fragment;
            if (kycFragment.dismissTourIfShowing()) return;
            if (kycFragment.isNotDelivered()) cashFlow = true;
        } else if (fragment instanceof TalbeRenFragment) {
            TalbeRenFragment talbeRenFragment = ((TalbeRenFragment) fragment);
            if (talbeRenFragment.dismissShowcase()) return;
            if (talbeRenFragment.isUndelivered()) cashFlow = true;
        } else if (fragment instanceof TordeVanFragment) {
            TordeVanFragment tordeVanFragment = ((TordeVanFragment) fragment);
            if (tordeVanFragment.dismissShowcase())
                return;
            if (tordeVanFragment.isNotNoPickupType()) cashFlow = true;
        } else if (fragment instanceof RtoShipmentFragment) {
            RtoShipmentFragment rtoShipmentFragment = (RtoShipmentFragment) fragment;
            if (rtoShipmentFragment.dismissTutorial()) return;
        } else if (fragment instanceof RtoClientListFragment) {
            RtoClientListFragment rtoClientListFragment = ((RtoClientListFragment) fragment);
            if (rtoClientListFragment.handleBackPressed()) return;
        } else if (fragment instanceof DtoShipmentFragment) {
            DtoShipmentFragment dtoShipmentFragment = (DtoShipmentFragment) fragment;
            if (dtoShipmentFragment.handleBackPressed()) return;
        } else if (fragment instanceof ClientWiseFragment) {
            ClientWiseFragment clientWiseFragment = ((ClientWiseFragment) fragment);
            if (clientWiseFragment.handleBackPress()) return;
        }

        // Example: in pay flow with RtoShipmentFragment showing and no cancel requested, back
        // reloads its list and stays; once cancel is requested, the default back runs.
        if (cashFlow || isPayFlow()) {
            if (fragment instanceof RtoShipmentFragment) {
                RtoShipmentFragment rtoShipmentFragment = (RtoShipmentFragment) fragment;
                if (rtoShipmentFragment.isCancelRequested())
                    super.onBackPressed();
                else
                    refreshListFragment();
            } else {
                super.onBackPressed();
            }
        } else if (cashFlow || isReturnFlow()) {
            if (fragment instanceof DtoShipmentFragment) {
                DtoShipmentFragment dtoShipmentFragment = (DtoShipmentFragment) fragment;
                if (dtoShipmentFragment.isCancelled())
                    super.onBackPressed();
                else
                    refreshSubFragment();
            } else {
                super.onBackPressed();
            }
        } else if((fragment instanceof CodPaymentFragment)) {
            super.onBackPressed();
        }else {

            // Every other screen asks for confirmation; on yes, the fragment discards its data
            // before the screen is left.
            String message = getString(R.string.cancel_msg);

            DialogHelper.showSingleButtonDialog(this, getString(R.string.cancel_activity), message,
                    getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            submitActiveFragment();

                            // The container is read again after submitActiveFragment. A
                            // TordeVanFragment opened by openSubItem sits on the back stack, so it
                            // is popped back to the list instead of finishing the activity.
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                            if (fragment instanceof TordeVanFragment && getSupportFragmentManager().getBackStackEntryCount() > 0)
                                getSupportFragmentManager().popBackStack();
                            else
                                finish();
                        }
                    });
        }
    }

    /**
     * Runs the discard step of the fragment in the container: deleting images or documents, or
     * confirming a delivery cancel. Fragments not listed here are left unchanged.
     */
    public final void submitActiveFragment() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (fragment instanceof AddressVerificationFragment) {
            ((AddressVerificationFragment) fragment).deleteShipmentImages();
        } else if (fragment instanceof DeliveryDetailFragment) {
            ((DeliveryDetailFragment) fragment).onCancelConfirmed();
        } else if (fragment instanceof DeliveryDetailsFragment) {
            ((DeliveryDetailsFragment) fragment).onCancelConfirmed();
        } else if (fragment instanceof KycFragment) {
            ((KycFragment) fragment).clearShipmentDocuments();
        } else if (fragment instanceof TalbeRenFragment) {
            ((TalbeRenFragment) fragment).deleteDraftImages();
        } else if (fragment instanceof TordeVanFragment) {
            ((TordeVanFragment) fragment).deleteCapturedImages();
        }
    }

    public final boolean isReturnFlow() {
        return returnFlow;
    }

    public final boolean isPayFlow() {
        return payFlow;
    }

    /**
     * Does nothing unless the container holds a DtoShipmentFragment.
     */
    public final void refreshSubFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        if (f instanceof DtoShipmentFragment) {
            ((DtoShipmentFragment) f).refreshList();
        }
    }

    /**
     * Does nothing unless the container holds an RtoShipmentFragment.
     */
    public final void refreshListFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        if (f instanceof RtoShipmentFragment) {
            ((RtoShipmentFragment) f).refreshList();
        }
    }

    public final void updateLocation(Location location) {

        if (location == null)
            return;

        locationRecord = new LocationRecord();
        locationRecord.setLatLon(location.getLatitude() + "@" + location.getLongitude());
        locationRecord.setAccuracy(String.valueOf(location.getAccuracy()));
        locationRecord.setProvider(location.getProvider());
        locationRecord.setDistance(currentRadius);
        locationRecord.setAddressType(shipmentTask.getTypeId() == 700 ?
                "drop" : "pickup");

        if (NetworkUtils.isNetworkAvailable(this))
            locationRecord.setNetwork(NetworkUtils.isWifiConnected(this) ? "wifi" : "gprs");
        else
            locationRecord.setNetwork("offline");
        locationRecord.setShippingId(awbNumber);
    }

    /**
     * CallbackListener hook; it answers through checkGpsEnabled, which may also show the GPS
     * dialog.
     */
    @Override
    public boolean isEnabled() {
        return checkGpsEnabled();
    }

    /**
     * Only stores the value; it reaches a record when one is built or saved.
     */
    @Override
    public void onProgress(float progress) {
        currentRadius = progress;
    }

    /**
     * Fallback order: an existing record is saved as it is; otherwise the provider's last known
     * location is tried, then the LocationTracker's last location, and when both are missing a
     * default record is saved. Each successful path saves one record and tracks one event.
     */
    @Override
    public void onDismiss() {

        Log.d("location", NetworkUtil.getNetworkStatus(this, false));

        if (locationRecord == null) {

            Location location = getLastKnownLocation();
            if (location != null) {
                updateLocation(location);
                uploadLocation();
                AppUtils.trackEvent(getString(R.string.ga_category_location), getString(R.string.ga_location_on_submit),
                        locationRecord.toString(), this);
            } else {
                LocationTracker tracker = NetworkUtil.getLocationTracker(this);
                if (tracker == null)
                    uploadDefaultLocation();
                else {
                    location = tracker.getLastLocation();
                    if (location == null)
                        uploadDefaultLocation();
                    else {
                        updateLocation(location);
                        // updateLocation received a non-null location, so the record exists here;
                        // this path sets the same distance and geofencing fields as uploadLocation
                        // before saving.
                        if (locationRecord != null) {
                            locationRecord.setDistance(currentRadius);
                            locationRecord.setGeofencingEnabled(shipmentTask.isGeofencingEnable() &&
                                    shipmentTask.getTypeId() == 700);
                            LocationRecord.save(locationRecord, this);
                            AppUtils.trackEvent(getString(R.string.ga_category_location), getString(R.string.ga_location_on_submit),
                                    locationRecord.toString(), this);
                        } else {
                            uploadDefaultLocation();
                        }
                    }
                }
            }
        } else {
            uploadLocation();
            AppUtils.trackEvent(getString(R.string.ga_category_location), getString(R.string.ga_location_on_submit),
                    locationRecord.toString(), this);
        }
    }

    /**
     * Refreshes the record from the last known location and tracks it under the signature event,
     * but does not save it; with no location the record stays unchanged.
     */
    @Override
    public void onReset() {
        Location location = getLastKnownLocation();
        if (location != null) {
            updateLocation(location);

            AppUtils.trackEvent(getString(R.string.ga_category_location), getString(R.string.ga_location_on_signature),
                    locationRecord.toString(), this);
        }
    }

    /**
     * Requires locationRecord to be non-null, which every caller checks first. The geofencing flag
     * is true only for a type 700 task that has geofencing enabled.
     */
    public final void uploadLocation() {
        locationRecord.setDistance(currentRadius);
        locationRecord.setGeofencingEnabled(shipmentTask.isGeofencingEnable() &&
                shipmentTask.getTypeId() == 700);
        LocationRecord.save(locationRecord, this);
    }

    /**
     * Saves a record with latLon "0@0", distance 0 and accuracy "-1" so a location entry exists
     * even without any fix, and tracks it under the null-location event.
     */
    public final void uploadDefaultLocation() {
        LocationRecord record = new LocationRecord();
        record.setLatLon("0@0");
        record.setShippingId(awbNumber);
        record.setAddressType(shipmentTask.getTypeId() == 700 ? "drop" : "pickup");
        record.setDistance(0);
        record.setProvider(AppUtils.getLocationProvider(this));

        if (NetworkUtils.isNetworkAvailable(this))
            record.setNetwork(NetworkUtils.isWifiConnected(this) ? "wifi" : "gprs");
        else
            record.setNetwork("offline");
        record.setAccuracy("-1");
        LocationRecord.save(record, this);
        AppUtils.trackEvent(getString(R.string.ga_category_location), getString(R.string.ga_null_location),
                record.toString(), this);
    }

    /**
     * Returns true once any record exists, whatever the current GPS state. Without a record and
     * with GPS off, it shows a dialog that opens the location settings and returns false.
     */
    public final boolean checkGpsEnabled() {
        if (locationRecord == null) {

            if (!AppUtils.isGpsEnabled(this)) {

                DialogHelper.showSingleButtonDialog(this,
                        getString(R.string.turn_on_gps),
                        getString(R.string.turn_on_gps_msg),
                        getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        });

                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The AWB is stored even for completed tasks, but only tasks not yet completed get a location
     * request. Both allowMandatory branches act the same way: a settings dialog when GPS is off,
     * otherwise provider updates are requested. Without either location permission they return
     * silently, with no request and no dialog.
     */
    @Override
    public void onSelected(String awbNumber, boolean allowMandatory) {
        this.awbNumber = awbNumber;

        if (!ShipmentTaskModel.isTaskCompleted(awbNumber, this)) {

            if (allowMandatory) {
                if (!AppUtils.isGpsEnabled(this)) {
                    DialogHelper.showSingleButtonDialog(this,
                            getString(R.string.turn_on_gps),
                            getString(R.string.turn_on_gps_msg),
                            getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }
                            });

                } else {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    Log.d("location", "provider = " + AppUtils.getLocationProvider(this));

                    if (locationManager != null) {
                        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // Asks for an update at most every 5000 ms and only after a move of 30 m,
                        // from the provider AppUtils chooses.
                        locationManager.requestLocationUpdates(AppUtils.getLocationProvider(this), 5000, 30, this);
                    }
                }
            } else {
                {
                    if (!AppUtils.isGpsEnabled(this)) {
                        DialogHelper.showSingleButtonDialog(this,
                                getString(R.string.turn_on_gps),
                                getString(R.string.turn_on_gps_msg),
                                getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        Log.d("location", "provider = " + AppUtils.getLocationProvider(this));
                        if (locationManager != null)
                            locationManager.requestLocationUpdates(AppUtils.getLocationProvider(this), 5000, 30, this);
                    }
                }
            }
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("location", "location changed");
        // Each update replaces locationRecord, so a later onDismiss saves the newest fix.
        updateLocation(location);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.d("location", "provider status changed");
    }

    @Override
    public void onProviderEnabled(String s) {
        // Registers for updates again when GPS comes back on, for example after the user returns
        // from the settings screen opened by the dialogs above.
        if (AppUtils.isGpsEnabled(this)) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(AppUtils.getLocationProvider(this), 5000, 30, this);
        }
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.d("location", "provider disabled");
    }

    /**
     * Unlike the root screen, this replacement is added to the back stack, so confirming cancel in
     * onBackPressed pops back to the previous screen. The task is looked up by its AWB, and
     * has_sub_item is passed as true.
     */
    public void openSubItem(String awb) {
        Fragment screen = new TordeVanFragment();
        Bundle args = new Bundle();
        args.putParcelable("SHIPMENT_TASK", ShipmentTaskModel.getTaskByShipmentId(awb, this));
        args.putBoolean("HIDE_HEADER", false);
        args.putBoolean("has_sub_item", true);
        screen.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, screen);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void markReturnFlow(boolean returnFlow) {
        this.returnFlow = true;
    }

    public void markPayFlow(boolean payFlow) {
        this.payFlow = true;
    }

    /**
     * Returns null when neither location permission is granted; otherwise it returns the chosen
     * provider's cached fix, which can itself be null.
     */
    public final Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            return locationManager.getLastKnownLocation(AppUtils.getLocationProvider(this));
        }
        return null;
    }

    /**
     * Looks the view up again on every call instead of caching it.
     */
    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    public ImageView getHelpButton() {
        // Searches only inside the toolbar, so the help and home views must belong to its layout.
        return getToolbar().findViewById(R.id.imgHelp);
    }

    public View getHomeButton() {
        return getToolbar().findViewById(R.id.home);
    }

    /**
     * Lets a fragment block back navigation; onBackPressed then shows only the error dialog.
     */
    public void setBackAllowed(boolean backAllowed) {
        this.backAllowed = backAllowed;
    }
}

/*
 * Landing screen where the user picks a work area: first mile, last mile, hub (veldafen), cargo or
 * the disclaimer form. Each tile starts its own activity. On creation it sends a hub lat-long
 * request, then styles the header and binds the tiles. Next it shows or hides tiles from the
 * intent's role and the stored dashboard screens, attaches the listeners, and registers for push
 * messages if needed. The tile fields are filled by bindViews and read by later steps, so that
 * step must run before them.
 */
package com.selterix.unified_new_arch.common.sceens;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.screens.CargoMainActivity;
import com.selterix.unified_new_arch.fcm.services.RegistrationIntentService;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.RoleSelectorForFirstMileActivity;
import com.selterix.unified_new_arch.veldafen.common.screens.MainActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;

import app.auth.request.HubLatLongRequest;
import app.base.BaseActivity;
import app.helpers.UserPrefs;
import app.network.ApiRequest;
import app.trip.prefs.TripStateUtils;
import app.fm.urls.PrefsHelper;
import push.util.FcmUtils;

import java.util.Set;

import org.json.JSONException;

public class RoleSelectorActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {
    public LinearLayout firstMileLayout;
    public LinearLayout lastMileLayout;
    public LinearLayout veldafenLayout;
    public LinearLayout disclaimerLayout;
    public LinearLayout cargoLayout;
    public TextView impText;

    public Animation blinkAnimation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_selector);

        // HubLatLong data
        loadRoleSettings();

        setupToolbar();
        setupUserLabelStyling();
        // bindViews must run before applyRolePermissions, applyCargoPermission and
        // attachClickListeners, because they use the layout fields it assigns and would hit null
        // fields otherwise.
        bindViews();
        applyRolePermissions();
        applyCargoPermission();
        attachClickListeners();
        registerPushNotifications();
        setupCommonViews();
        
    }

    /**
     * Sends a HubLatLongRequest with a false flag and a null payload. A JSONException is printed
     * and onCreate carries on with the rest of its setup.
     */
    public final void loadRoleSettings() {
        ApiRequest hubLatLongRequest = new HubLatLongRequest(false,RoleSelectorActivity.this);
        try {
            hubLatLongRequest.sendRequest(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the user id and subtitle labels to 12 (sp, the TextView default unit). The subtitle
     * is kept to one line of at most 13 ems, and longer version strings end in an ellipsis.
     */
    public final void setupUserLabelStyling() {
        TextView userId = (TextView) findViewById(R.id.txt_user_id);
        TextView subTitle = (TextView) findViewById(R.id.txt_sub_title);
        userId.setTextSize(12);
        subTitle.setTextSize(12);
        subTitle.setSingleLine(true);
        subTitle.setMaxEms(13);
        subTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    public final void bindViews() {
        firstMileLayout = (LinearLayout) findViewById(R.id.llMainFirstMile);
        lastMileLayout = (LinearLayout) findViewById(R.id.llMainLastMile);
        veldafenLayout = (LinearLayout) findViewById(R.id.llMainVeldafen);
        disclaimerLayout = (LinearLayout) findViewById(R.id.llMainDisclaimer);
        cargoLayout = (LinearLayout) findViewById(R.id.llMainCargo);
        impText = (TextView) findViewById(R.id.tv_imp);
    }

    /**
     * The launching intent must carry extras. getInt returns 0 when "role" is missing, which shows
     * the hub tile. For example, role 6 gives GONE and role 3 gives VISIBLE.
     */
    public final void applyRolePermissions() {
        // Hide hub ops for certain role, e.g. if role int is 6, hide options.
        int role = getIntent().getExtras().getInt("role");
        if (role == 6) {
            veldafenLayout.setVisibility(View.GONE);
        } else {
            veldafenLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles only the account icon, which opens ProfileActivity. Every other view id is passed to
     * BaseActivity's onClick.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgMyAcount) {
            Intent intentMyProfile = new Intent(RoleSelectorActivity.this, ProfileActivity.class);
            startActivity(intentMyProfile);
        } else
            super.onClick(v);
    }

    /**
     * When no dashboard set is stored, the cargo tile keeps the visibility set in the layout.
     * Otherwise it is shown only if the set contains "CargoPickupDelivery".
     */
    public final void applyCargoPermission() {
        Set<String> dashboardStringSet = UserPrefs.getDashboardScreens(this);
        if(null != dashboardStringSet)
        {
            if (dashboardStringSet!= null && dashboardStringSet.contains("CargoPickupDelivery")) {
                cargoLayout.setVisibility(View.VISIBLE);
            } else {
                cargoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each tile starts its own activity. The last-mile tile also resets stored state first, and
     * this method also starts the blinking notice text.
     */
    public final void attachClickListeners() {
        firstMileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent firstMile = new Intent(RoleSelectorActivity.this, RoleSelectorForFirstMileActivity.class);
                startActivity(firstMile);
            }
        });

        lastMileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shipment type and the bulk-NPR, completed, pending, partial and RTO/DTO
                // flags are reset before DashboardActivity starts. This way the dashboard always
                // opens in Delivery mode with these flags cleared, whatever an earlier visit left
                // behind.
                UserPrefs.setShipmentType(RoleSelectorActivity.this, "Delivery");
                PrefsHelper.setMarkBulkNpr(RoleSelectorActivity.this, false);
                PrefsHelper.setCompletedTask(RoleSelectorActivity.this, false);
                PrefsHelper.setPendingTask(RoleSelectorActivity.this, false);
                PrefsHelper.setPartialTask(RoleSelectorActivity.this, false);
                TripStateUtils.setRtoDto(RoleSelectorActivity.this, false);
                Intent lastMile = new Intent(RoleSelectorActivity.this, DashboardActivity.class);
                // GET_SHIPMENTS=true is passed as an extra to DashboardActivity.
                lastMile.putExtra("GET_SHIPMENTS", true);
                startActivity(lastMile);
            }
        });

        veldafenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent veldaFen = new Intent(RoleSelectorActivity.this, MainActivity.class);
                startActivity(veldaFen);
            }
        });

        disclaimerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent disclaimer = new Intent(RoleSelectorActivity.this, ActivityDeclarationCumDisclaimer.class);
                startActivity(disclaimer);
            }
        });

        cargoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cargoIntent = new Intent(RoleSelectorActivity.this, CargoMainActivity.class);
                startActivity(cargoIntent);
            }
        });

        // The anim_blink animation is loaded and started on tv_imp, which is made visible first.
        // This activity is set as the listener, but its callbacks are empty.
        blinkAnimation = AnimationUtils.loadAnimation(this,R.anim.anim_blink);
        impText.setVisibility(View.VISIBLE);
        blinkAnimation.setAnimationListener(this);
        impText.startAnimation(blinkAnimation);
    }

    /**
     * Only when FcmUtils reports that registration is needed, the old registration is cleared and
     * RegistrationIntentService is started.
     */
    public final void registerPushNotifications() {
        if (FcmUtils.needsRegistration(this)) {
            FcmUtils.clearRegistration();
            Intent intentRegisterFcm = new Intent(this, RegistrationIntentService.class);
            startService(intentRegisterFcm);
        }
    }

    /**
     * The three AnimationListener callbacks do nothing, so the blink runs exactly as the
     * anim_blink resource defines it.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

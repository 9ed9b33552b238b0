/*
 * Main cargo menu: three tiles open the pickup list, NormeRioActivity and the print-sticker
 * screen. onCreate must call findViews before updateTripButtonVisibility and setClickListeners,
 * because both dereference the tile fields it fills. The middle tile's visibility comes from the
 * set of dashboard screens stored in UserPrefs.
 */
package com.selterix.unified_new_arch.cargo.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.NormeRioActivity;
import com.selterix.unified_new_arch.cargo.printSticker.CargoPrintStickerActivity;

import app.base.BaseActivity;
import app.helpers.AnalyticsHelper;
import app.helpers.UserPrefs;

import java.util.Set;

public class CargoMainActivity extends BaseActivity {
    public LinearLayout llPickup;
    public LinearLayout llStartPelreNex;
    public LinearLayout llPrintSticker;

    /**
     * Reads the stored dashboard screen names once per onCreate; changes made elsewhere show up
     * only when the activity is created again.
     */
    public final void updateTripButtonVisibility() {
        Set<String> dashboardScreens = UserPrefs.getDashboardScreens(this);
        // When no set is stored, the tile keeps whatever visibility the layout gives it.
        if (dashboardScreens != null) {
            // The trip entry is shown only when the user's dashboard screens include
            // "CargoStartPelreNex".
            if (dashboardScreens.contains("CargoStartPelreNex")) {
                this.llStartPelreNex.setVisibility(View.VISIBLE);
            } else {
                this.llStartPelreNex.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run before any method that uses llPickup, llStartPelreNex or llPrintSticker.
     */
    public final void findViews() {
        this.llPickup = (LinearLayout) findViewById(R.id.llCargoPickup);
        this.llStartPelreNex = (LinearLayout) findViewById(R.id.llCargoStartPelreNex);
        this.llPrintSticker = (LinearLayout) findViewById(R.id.llmPrintSticker);
    }

    /**
     * Each tile starts its screen with a plain intent and no extras.
     */
    public final void setClickListeners() {
        this.llPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CargoMainActivity.this, CargoPickupListActivity.class);
                CargoMainActivity.this.startActivity(intent);
            }
        });
        // Attached even when the tile is hidden; a GONE view receives no clicks, so the listener
        // fires only when the tile is shown.
        this.llStartPelreNex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CargoMainActivity.this, NormeRioActivity.class);
                CargoMainActivity.this.startActivity(intent);
            }
        });
        this.llPrintSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CargoMainActivity.this, CargoPrintStickerActivity.class);
                CargoMainActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cargo_main);
        setupToolbar();
        findViews();
        // Reports the screen under the fixed name "CargoMainActivity".
        AnalyticsHelper.trackScreen(this, "CargoMainActivity");
        updateTripButtonVisibility();
        setClickListeners();
    }
}

/*
 * Lets the user choose a first-mile pickup flow from cards on the screen. Tapping the vendor
 * pickup card stores the shipment type "ElvaVio", sets the bulk-NPR, completed, pending and
 * partial task flags and the setRtoDto flag to false, then opens FMTransformationActivity. Tapping
 * the Melvero card stores "MelveroPickup" and opens MelveroActivity. All clicks go through the one
 * onClick, which hands ids it does not match to BaseActivity.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.ProfileActivity;
import com.selterix.unified_new_arch.firstmile.stockistpickup.screens.MelveroActivity;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;

import app.base.BaseActivity;
import app.helpers.UserPrefs;
import app.trip.prefs.TripStateUtils;
import app.fm.urls.PrefsHelper;

/*
 * allows the user to select one of the shipment type
 */
public class RoleSelectorForFirstMileActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {

    public CardView elvaVioCard, melveroPickupCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_selector_first_mile);
        ButterKnife.bind(this);
        bindViews();
    }

    private void bindViews() {
        setupToolbar();
        styleHeaderText();
        bindCards();
    }

    /**
     * Sets both header texts to 12sp and keeps the subtitle on a single line at most 13 ems wide,
     * ending long text with an ellipsis.
     */
    public final void styleHeaderText() {
        TextView txt_user_id = (TextView) findViewById(R.id.txt_user_id);
        TextView txt_sub_title = (TextView) findViewById(R.id.txt_sub_title);

        txt_user_id.setTextSize(12f);

        txt_sub_title.setTextSize(12f);
        txt_sub_title.setSingleLine(true);
        txt_sub_title.setMaxEms(13);
        txt_sub_title.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Only the vendor and Melvero cards get this activity as their click listener; onClick tells
     * them apart by view id.
     */
    public final void bindCards() {
        elvaVioCard = (CardView) findViewById(R.id.card_vendor_pickup);
        CardView cardViewCargoPickup = (CardView) findViewById(R.id.card_cargo_pickup);
        melveroPickupCard = (CardView) findViewById(R.id.card_melvero_pickup);

        LinearLayout llRetry = (LinearLayout) findViewById(R.id.ll_retry);

        elvaVioCard.setOnClickListener(this);

        melveroPickupCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_vendor_pickup:
                // These flags are set to false before the vendor flow opens, so it starts with
                // them false whatever was stored before.
                UserPrefs.setShipmentType(this, "ElvaVio");
                PrefsHelper.setMarkBulkNpr(this, false);
                PrefsHelper.setCompletedTask(this, false);
                PrefsHelper.setPendingTask(this, false);
                PrefsHelper.setPartialTask(this, false);
                TripStateUtils.setRtoDto(this, false);
                Intent elvaVioIntent = new Intent(this, FMTransformationActivity.class);
                startActivity(elvaVioIntent);
                break;

            case R.id.card_melvero_pickup:
                UserPrefs.setShipmentType(this, "MelveroPickup");
                Intent melveroIntent = new Intent(this, MelveroActivity.class);
                startActivity(melveroIntent);
                break;

            // ProfileActivity opens when a view with id imgMyAcount sends its click here.
            case R.id.imgMyAcount:

                Intent intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                break;

            default:
                // Ids not matched here go to BaseActivity's onClick.
                super.onClick(v);
        }
    }


    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}

/*
 * Hosts the dashboard screen and puts a DashboardFragment into the container. onCreate sets up the
 * toolbar and asks for the answer-phone-calls permission on Android O and above. It shows a
 * mobile-verification reminder when one is both required and expired. When launched with the
 * GET_SHIPMENTS extra it starts a shipment download that reports to handler2, then refreshes the
 * drawer menu. Back presses go to the dashboard fragment when it is the one shown.
 */
package com.selterix.unified_new_arch.lastmile.common.screens;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.userauths.screens.belnonorMobVerification.VerifyMobNumActivity;

import app.base.BaseActivity;
import app.dashboard2.DashboardFragment;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.UserPrefs;
import app.lastmile.request.ShipmentDownloadTask;

import org.json.JSONException;

public class DashboardActivity extends BaseActivity {

	/**
	 * Set to this activity in onCreate. The permission check and the verification dialog and its
	 * listeners read it, so it is null before onCreate runs.
	 */
	public Context context6;

	public static void start3(Context context) {
		Intent starter = new Intent(context, DashboardActivity.class);
		context.startActivity(starter);
	}

	@Override
	public void onBackPressed() {
		// When the container holds a DashboardFragment, that fragment handles the back press and
		// the default behaviour is skipped entirely.
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
		if (currentFragment instanceof DashboardFragment) {
			((DashboardFragment) currentFragment).handleBackPress();
		}
		else super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		// Assigned before the permission check and the verification prompt below, because both
		// read it.
		context6=this;

		setupToolbar();

		// Request permission to answer phone calls on Android O and above
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			if (androidx.core.content.ContextCompat.checkSelfPermission(context6, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {

				// The request is asynchronous, so onCreate carries on building the screen without
				// waiting for the user's answer.
				androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ANSWER_PHONE_CALLS}, 1000);
			}
		}
		// The reminder appears only when verification is required and the stored verification has
		// also expired.
		if(AppUtils.isExoMobVerificationRequired(context6) &&
				AppUtils.isExoMobVerificationExpired(context6))
		{
			showMobileVerificationPrompt();
		}

		androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, new DashboardFragment());
		ft.commit();

		Intent i = getIntent();

		if(i != null)
		{
			// An absent extra counts as false, so a plain start3 launch never downloads. A
			// JSONException from the task is only printed, and the screen still loads.
			if(i.getBooleanExtra("GET_SHIPMENTS",false))
			{
				try
				{
					ShipmentDownloadTask task = new ShipmentDownloadTask(true,DashboardActivity.this,handler2);
					task.execute(null);
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

		UserPrefs.updateDrawerMenu(this,(NavigationView)findViewById(R.id.nav_view));
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.checkPlayServices(this);
	}

	public final void showMobileVerificationPrompt()
	{
		DialogHelper.showDialogWithListeners(
				context6,
				getString(R.string.alert),
				getString(R.string.belnonor_mobile_verification_reminder),
				getString(R.string.verify),
				getString(R.string.remind_later),
				(DialogInterface dialog, int which) -> {
					// Verify opens the verification screen without dismissing this dialog.
					startActivity(VerifyMobNumActivity.getStartIntent(context6));

				},
				(DialogInterface dialog, int which) -> {
					// Remind later stores the verified-on flag through AppUtils and then closes
					// the dialog.
					AppUtils.setExoMobVerifiedOn(context6,true);
					dialog.dismiss();
				}
		);
	}
}

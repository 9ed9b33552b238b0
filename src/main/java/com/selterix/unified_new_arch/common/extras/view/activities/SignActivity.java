/*
 * Captures a signature for a shipment, saves it as a compressed image and returns the saved file's
 * path to the calling screen. onCreate reads the shipment id, the storage type and tag, the
 * receiver details and an optional ShipmentTaskModel from the launching intent. It then writes a
 * summary line with the current time above the ink view. When the model carries a security code
 * and bypass is off, the code is shown and ink is drawn transparent, so the done button can save
 * without a drawn signature. The done button needs GPS on, then runs SaveSignatureTask, which
 * calls saveSignature off the UI thread and on success finishes with the path in the "bitmapdata"
 * extra.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.genericview.InkView;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import androidx.appcompat.app.AppCompatActivity;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.fm.urls.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class SignActivity extends AppCompatActivity {

	public InkView signView;
	public View signButtonView;
	// True while the activity is between onStart and onStop
	public static boolean visible;
	public String signatureType;
	public TextView otpPodText;
	public TextView otpPodLabel;

	public String awbId = "";
	/**
	 * These start as "", but onCreate replaces them with intent extras that may be null. The empty
	 * checks there turn null back into "" for name and the receiver fields, but not for type or
	 * tag.
	 */
	public String type = "", tag = "", customerName = "", name = "", receiverName = "", relationship = "", photoIdText = "", photoIdNumber = "";
	public String customerNameLabel = "";
	public String receiverNameLabel;
	public String relationshipLabel;
	public String idTypeLabel;
	public String idNoLabel;
	public String fullDetails = "";
	public ShipmentTaskModel shipmentTask;
	/**
	 * Stays false unless the intent sets "isByPassVerified"; when it is true, a security code is
	 * not shown and a drawn signature is required.
	 */
	public boolean byPassVerified =false;

	/**
	 * Saving needs GPS on; otherwise the dialog's OK button opens the system location settings and
	 * nothing is saved on this click.
	 */
	public void btnDoneClick(View btnDone) {
		if(!AppUtils.isGpsEnabled(this) ){
			DialogHelper.showSingleButtonDialog(this, getString(R.string.turn_on_gps), getString(R.string.turn_on_gps_msg), getString(R.string.ok), null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent viewIntent =  new Intent(	Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
					SignActivity.this.startActivity(viewIntent);
				}
			});
		} else {
			// Either the user has drawn on the ink view or the security code set up in onCreate is
			// on screen; signReset clears the drawn flag again.
			if(signView.isScreenTouched() || otpPodText.getVisibility() == View.VISIBLE)
				new SaveSignatureTask().execute();
			else
				Toast.makeText(this, R.string.txt_sign_taken, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The progress dialog cannot be cancelled, so the user cannot leave or press done again while
	 * the file is being written.
	 */
	public class SaveSignatureTask extends AsyncTask<Void, Void, Void> {
		public ProgressDialog progressDialog;
		public String savedPath;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SignActivity.this);
			progressDialog.setMessage(getString(R.string.dilog_msg_saveing_sign));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {
			// Runs off the UI thread; savedPath stays null if saving fails, and the screen then
			// stays open.
			savedPath = saveSignature(awbId);
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A task that finishes while the screen is stopped still dismisses the dialog and sets
			// the result; only a destroyed screen is left alone.
			if (!isDestroyed()) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					// A signature that could not be saved is not returned; the screen stays open
					// so that it can be saved again.
					if (savedPath == null) {
						Toast.makeText(SignActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
						return;
					}
					Intent myIntent = new Intent();
					Log.i("myDir", "myDir=" + savedPath);
					// The result code is 2 for "SRSignature" and RESULT_OK for "VendorSignature".
					// Any other type gets no result, so the screen stays open after the dialog
					// closes.
					if (signatureType.equals("SRSignature")) {
						myIntent.putExtra("bitmapdata", savedPath);
						setResult(2, myIntent);
						finish();
					}
					if (signatureType.equals("VendorSignature")) {
						myIntent.putExtra("bitmapdata", savedPath);
						setResult(RESULT_OK, myIntent);
						finish();
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		initViews();

		Intent i = getIntent();
		signatureType = i.getStringExtra("Signature");
		awbId = i.getStringExtra("id");
		type = i.getStringExtra("type");
		tag = i.getStringExtra("tag");
		name = i.getStringExtra("name");
		receiverName = i.getStringExtra("receiverName");
		relationship = i.getStringExtra("relationship");
		photoIdText = i.getStringExtra("photoIdText");
		photoIdNumber = i.getStringExtra("photoIdNumber");
		shipmentTask = i.getParcelableExtra("securityCode");
		byPassVerified = i.getBooleanExtra("isByPassVerified", false);
		String labelShippingId = i.getStringExtra("labelShippingId");

		// A blank or missing label id becomes "", so it adds nothing to the front of the summary
		// text.
		if (PrefsHelper.isBlank(labelShippingId))
			labelShippingId = "";

		// Each optional value pairs with a label that is "" when the value is empty, so empty
		// parts drop out of fullDetails; for example, only relationship "brother" given yields "\n
		// Relationship : brother". The customer name gets a label only for tag "Delivery"; for
		// other tags the name is appended with no label.
		if (TextUtils.isEmpty(name)) {
			name = "";
			customerNameLabel = "";
		} else {
			if (tag.equalsIgnoreCase("Delivery")) {
				customerNameLabel = "\n Customer Name : ";
			}
		}

		if (TextUtils.isEmpty(receiverName)) {
			receiverName = "";
			receiverNameLabel = "";
		} else {
			receiverNameLabel = "\n Receiver Name : ";
		}
		if (TextUtils.isEmpty(relationship)) {
			relationship = "";
			relationshipLabel = "";
		} else {
			relationshipLabel = "\n Relationship : ";
		}
		if (TextUtils.isEmpty(photoIdText)) {
			photoIdText = "";
			idTypeLabel = "";
		} else {
			idTypeLabel = "\n Id Type : ";
		}
		if (TextUtils.isEmpty(photoIdNumber)) {
			photoIdNumber = "";
			idNoLabel = "";
		} else {
			idNoLabel = "\n Id No : ";
		}
		if(shipmentTask!=null){
			// Transparent ink means strokes do not show. The save in btnDoneClick still goes ahead
			// because the security code text is now visible.
			if(shipmentTask != null && !TextUtils.isEmpty(shipmentTask.getSecurityCode()) && !byPassVerified) {
				signView.setColor(Color.TRANSPARENT);
				Toast.makeText(this, R.string.Dont_take_sign_pod_verified, Toast.LENGTH_SHORT).show();
				otpPodText.setText(shipmentTask.getSecurityCode());
				otpPodText.setVisibility(View.VISIBLE);
				otpPodLabel.setVisibility(View.VISIBLE);
			}
		}
		fullDetails = customerNameLabel + name + receiverNameLabel
				+ receiverName + relationshipLabel + relationship + idTypeLabel
				+ photoIdText + idNoLabel + photoIdNumber;

		((TextView) findViewById(R.id.txt_data)).setText(labelShippingId + awbId +  ", "
				+ customerName + " "
				+ AppUtils.formatCalendarWithSeconds(Calendar.getInstance())
				+ fullDetails);
	}

	@Override
	public void onStart() {
		super.onStart();
		visible = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		visible = false;
		// The ink view's bitmap is recycled every time the screen stops, not only when it is
		// destroyed.
		signView.getBitmap().recycle();
	}

	public final void initViews() {
		signView = ((InkView) findViewById(R.id.signView));
		signButtonView = findViewById(R.id.getSign);
		otpPodText = (TextView)findViewById(R.id.txt_otp_pod);
		otpPodLabel = (TextView)findViewById(R.id.txt_otp_pod_label);
		TextView txtSrId = (TextView)findViewById(R.id.txt_sr_id);
		TextView txtAbwId = (TextView)findViewById(R.id.txt_awb_no);
	}

	public void signCancelClick(View bCancel) {
		finish();
	}

	/**
	 * The touched flag is cleared together with the drawing, so done needs a new signature; any
	 * exception is printed and otherwise ignored.
	 */
	public void signReset(View v) {
		try {
			signView.setScreenIsTouched(false);
			signView.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the view found under R.id.getSign through its drawing cache into a JPEG at quality
	 * 90, at the path StorageUtils gives for the id, type and tag. It then hands the file to
	 * NetworkUtils.compressImage and returns the path that call gives back. Any exception returns
	 * null, which SaveSignatureTask reports as a failure.
	 */
	public final String saveSignature(String id) {
		String savePath = StorageUtils.getInstance().getImagePath(this, id,
				type, tag);
		File file = new File(savePath);
		// Any earlier image at the same path is removed before the new one is written.
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream ostream = new FileOutputStream(file);
			signButtonView.setDrawingCacheEnabled(false);
			signButtonView.buildDrawingCache(false);
			signButtonView.getDrawingCache().compress(
					Bitmap.CompressFormat.JPEG, 90, ostream);
			ostream.flush();
			ostream.close();
			String filePath = NetworkUtils.compressImage(savePath, this);
			return filePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

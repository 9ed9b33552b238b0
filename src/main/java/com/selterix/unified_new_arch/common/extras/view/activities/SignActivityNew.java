/*
 * Shows a full delivery summary, including a CODE_128 barcode of the shipment, above an ink view
 * and saves the signature as an image whose path is returned to the caller. onCreate reads the
 * shipment id, storage type and tag, receiver details, a ShipmentTaskModel and a DeliveryModel
 * from the intent, and fills the text views that initViews binds first. The done button needs GPS
 * on and a drawn signature, then SaveSignatureTask runs saveSignature off the UI thread and
 * finishes with the path in "bitmapdata". While the screen is started, a receiver for the "delete"
 * broadcast closes it when the broadcast names this screen's shipment id.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.genericview.InkView;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;

import androidx.appcompat.app.AppCompatActivity;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class SignActivityNew extends AppCompatActivity {

	public InkView signView;
	public View signButtonView;
	// True while the activity is between onStart and onStop
	public static boolean visible;
	public String signatureType;

	public String awbId = "";
	public String type = "", tag = "", customerName = "",  receiverName = "", relationship = "", photoIdText = "", photoIdNumber = "";
	public String receiverNameLabel;
	public String relationshipLabel;
	public String idTypeLabel;
	public String idNoLabel;
	public ShipmentTaskModel shipmentTask;
	public DeliveryModel deliveryModel;
	public String modeOfPayment;
	public TextView awbNoText;
	public TextView customerAddressText;
	public TextView customerNameText;
	public TextView orderNoText;
	public TextView productText;
	public TextView codCollectText;
	public TextView paymentModeText;
	public TextView destCodeText;
	public TextView rtoCodeText;
	public TextView originCodeText;
	public TextView rtoAddressText;
	public TextView rtoMobileText;
	public TextView clientNameText;
	public TextView statusDateText;
	public TextView customerNameBtText;
	public LinearLayout deliveredLayout;
	/**
	 * Set from the intent's "isReciverTypeOther" extra. When it is true, the delivered-to name and
	 * the customer name are shown; otherwise both are hidden.
	 */
	public boolean isReceiverOther;
	public String deliveredTo;
	public TextView customerText;
	public TextView deliveredToText;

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
					SignActivityNew.this.startActivity(viewIntent);
				}
			});
		} else {
			
			// Only a drawn signature lets the save run; signReset clears this flag again.
			if(signView.isScreenTouched()){
				new SaveSignatureTask().execute();
			}
			else {
				Toast.makeText(SignActivityNew.this, R.string.txt_sign_taken, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The progress dialog cannot be cancelled, so done cannot be pressed again while the file is
	 * being written and compressed.
	 */
	public class SaveSignatureTask extends AsyncTask<Void, Void, Void> {
		public ProgressDialog progressDialog;
		public String savedPath;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SignActivityNew.this);
			progressDialog.setMessage(getString(R.string.dilog_msg_saveing_sign));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {
			// Runs off the UI thread; savedPath stays null if saving fails, and onPostExecute then
			// keeps the screen open.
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
						Toast.makeText(SignActivityNew.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
						return;
					}
					Intent myIntent = new Intent();
					Log.i("myDir", "myDir=" + savedPath);
					// The result code is 2 for "SRSignature" and RESULT_OK for "VendorSignature".
					// Any other type gets no result, and the screen stays open after the dialog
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
		setContentView(R.layout.activity_sign_new);
		// initViews must run before the intent is read, because every text view filled below is
		// bound there.
		initViews();

		Intent i = getIntent();
		signatureType = i.getStringExtra("Signature");
		awbId = i.getStringExtra("id");
		type = i.getStringExtra("type");
		tag = i.getStringExtra("tag");
		customerName = i.getStringExtra("name");
		receiverName = i.getStringExtra("receiverName");
		relationship = i.getStringExtra("relationship");
		photoIdText = i.getStringExtra("photoIdText");
		photoIdNumber = i.getStringExtra("photoIdNumber");
		shipmentTask = i.getParcelableExtra("securityCode");
		 boolean byPassVerified = i.getBooleanExtra("isByPassVerified", false);
		deliveryModel = i.getParcelableExtra("deliveryModel");
		modeOfPayment = i.getStringExtra("modeOfPayment");
		isReceiverOther = i.getBooleanExtra("isReciverTypeOther", false);
		deliveredTo = i.getStringExtra("deliveredTo");

		// A null or empty id becomes "", so it can be shown in awbNoText and compared against in
		// DeleteReceiver.
		if (TextUtils.isEmpty(awbId)) {
			awbId = "";
			
		} else {
			if (tag.equalsIgnoreCase("Delivery")) {
				
			} else {

			}
		}

		// A null or empty customer name becomes "", so the receiver-name fallback and the customer
		// line below show a blank rather than "null".
		if (TextUtils.isEmpty(customerName)) {
			customerName = "";
			
		} else {
			if (tag.equalsIgnoreCase("Delivery")) {
				
			} else {

			}
		}

		// Each optional value pairs with a label that is "" when the value is empty; for example,
		// only id type "Passport" given leaves "\n Id Type : Passport" as the whole detail string.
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
		// Encodes the unique shipment id as a CODE_128 barcode 800 by 100 pixels. If the encoder
		// throws WriterException, the image view keeps no bitmap and the rest of the screen is
		// still filled.
		if(shipmentTask!=null){
			customerAddressText.setText(shipmentTask.getCustomerAddress());
			MultiFormatWriter barcodeWriter = new MultiFormatWriter();
			try {
				int widthBar = 800;
				int heightBar = 100;
				BitMatrix bitMatrix = barcodeWriter.encode(shipmentTask.getUniqueShipmentId(), BarcodeFormat.CODE_128, widthBar, heightBar);
				BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
				Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
				ImageView imageViewQrCode = findViewById(R.id.img_bar_code);
				imageViewQrCode.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		String fullDetails = receiverNameLabel
				+ receiverName + relationshipLabel + relationship + idTypeLabel
				+ photoIdText + idNoLabel + photoIdNumber;
		
		awbNoText.setText(awbId);
		
		customerNameText.setText(customerName);
		clientNameText.setText(shipmentTask.getClientName());
		productText.setText(deliveryModel.getProductDetails());
		orderNoText.setText(deliveryModel.getOrderNo());

		statusDateText.setText(deliveryModel.getOfdDate());
		// The COD amount is written only for COD shipments; otherwise the view keeps its layout
		// text.
		if(shipmentTask.isCod()) {
			codCollectText.setText(AppUtils.formatRupeeAmount(shipmentTask.getCodCash(), this));
		}
		paymentModeText.setText(modeOfPayment);
		destCodeText.setText(deliveryModel.getDestinationCode());
		rtoCodeText.setText(deliveryModel.getRtoCode());
		originCodeText.setText(deliveryModel.getOriginCode());
		rtoAddressText.setText(deliveryModel.getRtoAddress());
		// receiverName was turned into "" above when missing, so isEmpty here always gets a
		// string, and the line falls back to the customer name.
		if(receiverName.isEmpty()){
			customerNameBtText.setText("Receiver\u2019s Name : " +customerName);
		}else {
			customerNameBtText.setText("Receiver\u2019s Name : " +receiverName);
		}
		// The mobile line is set only when a number is present, so the view otherwise keeps its
		// layout text.
		if(deliveryModel.getRtoMobileNo() != null)
			rtoMobileText.setText("Mobile No: "+deliveryModel.getRtoMobileNo());
		((TextView) findViewById(R.id.txt_data)).setText(AppUtils.formatCalendarWithSeconds(Calendar.getInstance()));
		// For another receiver, the delivered-to name and a labelled customer name are shown.
		// Otherwise the delivered layout and the customer line are hidden entirely.
		if (isReceiverOther){
			deliveredToText.setText(deliveredTo);
			customerText.setText("Customer Name : " +customerName);

		}else {
			deliveredLayout.setVisibility(View.GONE);
			customerText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		visible = true;
		// Registered here and unregistered in onStop, so delete broadcasts reach only a started
		// screen; the two calls must stay paired, since unregistering a receiver that is not
		// registered throws.
		registerReceiver(deleteReceiver,new IntentFilter("delete"));
	}

	@Override
	public void onStop() {
		super.onStop();
		visible = false;
		unregisterReceiver(deleteReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled when the screen is destroyed.
		signView.getBitmap().recycle();
	}

	/**
	 * Binds every view that onCreate fills; the ids must exist in activity_sign_new or the casts
	 * and later setText calls fail.
	 */
	public final void initViews() {
		signView = ((InkView) findViewById(R.id.signView));
		signButtonView = findViewById(R.id.getSign);
		
		awbNoText = (TextView)findViewById(R.id.txt_awb_no);
		customerAddressText = (TextView)findViewById(R.id.txt_customer_address);
		customerNameText = (TextView)findViewById(R.id.txt_customer_name);
		orderNoText = (TextView)findViewById(R.id.txt_order_no);
		productText = (TextView)findViewById(R.id.txt_product);
		codCollectText = (TextView)findViewById(R.id.txt_cod_collect);
		paymentModeText = (TextView)findViewById(R.id.txt_payment_mode);
		destCodeText =(TextView)findViewById(R.id.txt_dest_code);
		rtoCodeText = (TextView)findViewById(R.id.txt_rto_code);
		originCodeText = (TextView)findViewById(R.id.txt_origin_code);
		rtoAddressText = (TextView)findViewById(R.id.txt_rto_address);
		rtoMobileText = (TextView)findViewById(R.id.txt_rto_mobile_no);
		clientNameText = (TextView)findViewById(R.id.txt_client_name);
		statusDateText = (TextView)findViewById(R.id.txt_status_date);
		customerNameBtText = (TextView)findViewById(R.id.txt_customer_name_bt);
		customerText = (TextView)findViewById(R.id.cust);
		deliveredToText = (TextView)findViewById(R.id.test);
		deliveredLayout = (LinearLayout)findViewById(R.id.lay_delivered);
	}

	public void signCancelClick(View bCancel) {
		finish();
	}

	/**
	 * The touched flag is cleared together with the drawing, so done needs a new signature; any
	 * exception is printed and ignored.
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
	 * Renders the view under R.id.getSign through its drawing cache into a JPEG at quality 75, at
	 * the path StorageUtils gives for the id, type and tag. It then compresses it with
	 * compressCustomImage when the delivery model marks the POD as customized, else with
	 * compressImage, and returns that call's path. Any exception yields null, which
	 * SaveSignatureTask reports as a failure.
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
					Bitmap.CompressFormat.JPEG, 75, ostream);
			ostream.flush();
			ostream.close();
			String filePath="";
			if (deliveryModel.isPodCustomized()) {
				 filePath = NetworkUtils.compressCustomImage(savePath, this);
			} else{
				 filePath = NetworkUtils.compressImage(savePath, this);
			}

			return filePath;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * One receiver instance is created with the activity and reused for every start and stop pair,
	 * so onStop unregisters the same object onStart registered.
	 */
	public BroadcastReceiver deleteReceiver = new DeleteReceiver();

	public class DeleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a "delete" broadcast for this screen's id closes the screen. A missing
			// "del_sh_id" extra throws instead.
			String temp=intent.getStringExtra("del_sh_id");
			// The match ignores case, so "abc1" closes a screen showing "ABC1"; after finish, the
			// same intent is broadcast again.
			if(temp.equalsIgnoreCase(awbId)){

				finish();
				sendBroadcast(intent);

			}
		}

	}

}

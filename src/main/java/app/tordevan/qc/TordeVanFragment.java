package app.tordevan.qc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ivan200.photobarcodelib.PhotoBarcodeScannerBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImage;
import com.selterix.unified_new_arch.cargo.ImageCropper.CropImageView;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.tordevan.models.ClientImageModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;

import app.main.modules.cargo.shared.requests.CustomerCallNprRequest;
import app.vendor.scan.ShippingIdSanitizer;
import app.network.ApiRequest;
import app.ui.DatePickers;
import app.ui.EddUtils;
import app.ui.LayoutVisibility;
import app.ui.TordeVanUtils;
import app.ui.SpacingItemDecoration;
import app.callback.CallbackListener;
import app.callback.ErrorCallback;
import app.attendance.api.AppConfig;
import app.attendance.api.OnTheWaySmsRequest;
import app.attendance.api.PickupSmsRequest;
import app.attendance.api.ResendSmsRequest;
import app.talberen.ui.TalbeRenFragment;
import app.talberen.ui.KycFragment;
import app.db.tables.PhotoIdTable;
import locationapi.LocationHelper;
import locationapi.LocationHelperImpl;
import data.Node;
import data.TaskRecord;
import app.base.BaseActivity;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.MockLocationHelper;
import app.helpers.NdrReasons;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;
import app.dashboard2.BaseMapFragment;
import app.belnonor.BelnonorCall;
import app.lastmile.request.FlyerBarcodeStatusRequest;
import app.delivery.geofence.GeofenceRecord;
import app.delivery.geofence.GeofenceTable;
import app.delivery.details.BelnonorCallingDialog;
import app.model2.ShipmentLabel;
import app.tordevan.ui.ClientImageAdapter;
import app.tordevan.ui.RpDocumentAdapter;
import app.tordevan.ui.RpImageAdapter;
import app.util2.KeyValue;
import app.shipment.util2.ShipmentUtils;

import app.ui2.PermissionUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;

public class TordeVanFragment extends BaseMapFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, QcCheckFragment.QcResultListener {

	/**
	 * Log tag used by the location callback and the help-button handler.
	 */
	public static final String TAG = TalbeRenFragment.class.getSimpleName();

	public TextView belnonorPrimaryText, belnonorBackupText, virtualPinText;
	public TextView belnonorCommaText;
	public TextView flyerBarcodeText;
	public ImageView noPickupCaptureButton, clearSignatureButton;
	public LinearLayout checklistLayout, geofenceLayout, exchangeShipmentLayout;
	public ClientImageAdapter clientImagesAdapter;
	public View statusIndicator, flyerBarcodeView, qcCheckView, captureImageContainer, noPickupImageLayout, clientImageContainer;
	public TextView typeText, typeNameText, addressText, awbText, productDetailText, productQtyText, customerNameText,
			clientNameText, qcCheckText;
	public ImageView mapImageButton, callImageButton, captureImageButton;
	public RelativeLayout buttonLayout, belnonorLayout;

	public Spinner collectionStatusSpinner, undeliveredReasonSpinner, substatusSpinner, commentSpinner;
	public LinearLayout productDetailLayout, productQtyLayout, undeliveredReasonLayout, substatusLayout, commentLayout,
			reasonForRpLayout, primaryNumberLayout, futureAppointmentLayout, flyerBarcodeLayout, otpContainer, otpLayout, acknowledgementButtons;
	public Context appContext;
	/**
	 * Passed to BelnonorCall.openTaskOrCall when the call icon is tapped, so call attempts are
	 * tracked in one dialog instance for the fragment's lifetime.
	 */
	public BelnonorCallingDialog callHistory = new BelnonorCallingDialog();
	/**
	 * Read from AppUtils in onViewCreated; it gates shouldShowBelnonor and the submit branch that
	 * asks the customer call service for an NPR result instead of saving directly.
	 */
	public boolean belnonorEnabled;
	public Button qcButton, nprResendButton, gotoSrLocationButton, gotoVendorLocationButton, submitButton, cancelButton, acknowledgeResendButton, customAcknowledgeButton, barcodeScanButton;
	public TextView smsSrWaitingButton;
	public CheckBox tempOtpCheck;
	public EditText otpEdit;
	/**
	 * statusAdapter holds the reason nodes for undeliveredReasonSpinner and is built once in
	 * setupReasonSpinner; substatusAdapter is rebuilt from the chosen reason's children each time
	 * updateSubStatusSpinner runs for a visible reason.
	 */
	public ArrayAdapter<Node> statusAdapter, substatusAdapter;
	public ShipmentTaskModel shipmentTask;
	public RpDocumentAdapter rpDocumentAdapter;
	public RpImageAdapter rpImageAdapter;

	public TordeVanModel tordeVanModel;
	public CallbackListener detailPresenter;
	public AppCompatActivity hostActivity;
	public TextView imageTitleText;
	public EditText futureDateEdit;
	/**
	 * Set only by the date picker in the "dd-MM-yyyy" pattern; saveTordeVanState copies it into
	 * the model when the reason or substatus needs a future appointment, so it stays null until a
	 * valid future date is picked.
	 */
	public String selectedDate;
	/**
	 * Working calendar for the date picker; it is reset to the current moment after every pick, so
	 * each dialog opens on today.
	 */
	public Calendar calendar = Calendar.getInstance();
	/**
	 * Read from the "has_sub_item" argument; after submit or cancel it decides between popping the
	 * back stack and finishing the activity.
	 */
	public boolean hasSubItem;
	public RecyclerView imagesRecycler, notDoneImagesRecycler, clientImagesRecycler;
	public LinearLayout signatureLayout, flyerMessageLayout, closeBoxLayout;
	public ImageView signaturePlaceholder, refreshFlyerButton, signedImageView;
	/**
	 * File path returned by the signature screen; a null value makes validateSubmission reject a
	 * pickup-done submission.
	 */
	public String signatureData;
	public String[] statusArray;
	public TextView flyerMessageText;
	/**
	 * QC state: 0 means not run or reset, 1 passed, -1 failed, and 2 is set by updateQcVisibility
	 * when the model has no QC items. isQcPassed treats every nonzero value as passed, and
	 * filterReasonList drops one child reason when the value is 2.
	 */
	public int qcStatus = 0;
	/**
	 * Last boolean reported by the QC dialog; it is sent back into the next dialog as
	 * "qc_done_key" and combined with isQcPassed when deciding whether the capture section shows
	 * for a failed pickup.
	 */
	public boolean qcPassed = false;
	/**
	 * Set when the flyer check reports an invalid barcode and cleared by a new scan or by
	 * clearSignature; while true, validateSubmission refuses a pickup-done submission.
	 */
	public boolean barcodeError = false;
	public File captureFile;
	/**
	 * Photo slots shared with the image adapters: each null entry is an empty slot, and captures
	 * fill the first null slot. The list is sized to the model's or substatus's maximum image
	 * count and replaced whenever the status or substatus resets the photos.
	 */
	public ArrayList<String> imagePaths;
	/**
	 * imageCount rises by one per added photo and falls through the adapters' removal callbacks;
	 * it is compared against the min and max limits. The two indexes hold the storage sequence
	 * numbers used when the cropped photo is recorded as a TaskRecord.
	 */
	public int imageCount, frontCaptureIndex, backCaptureIndex;
	public MaterialShowcaseSequence showcase;
	public NestedScrollView scrollView;
	/**
	 * Label of the chosen substatus child, set when the substatus spinner changes and written to
	 * the task by saveTordeVanState.
	 */
	public String substatusCode;
	public HomeKeyWatcher homeKeyWatcher;
	public View rootView;
	/**
	 * True while the camera is open, so onStop, which also fires when the camera activity covers
	 * this screen, keeps the capture prompt toast alive.
	 */
	public boolean awaitingCaptureResult = false;
	/**
	 * toast and countDownTimer are always created together in toastHtml, so every "toast != null"
	 * check also guarantees a timer to cancel.
	 */
	public Toast toast;
	public CountDownTimer countDownTimer;
	/**
	 * Reason labels for which an NPR code resend succeeded; message 88 clears it before adding the
	 * current reason, so it holds at most one entry.
	 */
	public Set<String> nprCodes = new HashSet<>();

	public FusedLocationProviderClient locationClient;
	public LocationRequest locationRequest4;
	public LocationCallback locationCallback;
	/**
	 * Result of the last geofence check; it keeps its previous value when a location result cannot
	 * be checked, and saveTordeVanState stores it on the shipment's GeofenceRecord.
	 */
	public boolean inGeofence = false;
	public MockLocationHelper geofenceTracker;

	/**
	 * Registers a receiver for system-dialog broadcasts on the host activity; a home press stops
	 * the repeating capture prompt and clears awaitingCaptureResult. onDestroy unregisters it.
	 */
	public final void initHomeKeyWatcher() {
		homeKeyWatcher = new HomeKeyWatcher(getActivity());
		homeKeyWatcher.setListener(new HomeKeyListener() {
			@Override
			public void onHomeKey() {
				if (toast != null) {
					countDownTimer.cancel();
					toast.cancel();
					awaitingCaptureResult = false;
				}
			}
			@Override
			public void onRecentApps() {
			}
		});
		homeKeyWatcher.register();
	}

	// 6: valid flyer, 7: invalid flyer, 88: NPR code resent, 100: customer call result
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// Each case reads its own keys from the message bundle; an unlisted what value is
			// ignored.
			switch (msg.what) {
				// Reply to the customer call NPR request: "callstatus" holds an HTTP status and
				// "callstatusmsg" a message. The form is validated again and the same OTP checks
				// as the submit button run, but each path saves only on HTTP 200 and otherwise
				// shows the returned message.
				case 100:
					Bundle data100 = msg.getData();
					int callHttpStatus = data100.getInt("callstatus");
					String responseMessage = data100.getString("callstatusmsg");
					// The reply can arrive after the user has changed the form, so nothing is
					// saved unless the current inputs still pass validation.
					if (validateSubmission()) {
						if (otpContainer.getVisibility() == View.VISIBLE) {
							// A ticked temporary-OTP box skips the code check completely; the save
							// then depends only on the call status.
							if (tempOtpCheck.isChecked()) {
								if (callHttpStatus == HttpURLConnection.HTTP_OK) {
									saveTordeVan();
								} else {
									DialogHelper.showSingleButtonDialog(getActivity(), "Alert", responseMessage, null, "Ok", null);
								}
							} else {
								// An empty code is allowed only after a resend (the model flag or
								// the selected reason found in nprCodes), and then only after the
								// user agrees to proceed; otherwise the user is asked to resend
								// the code.
								if (TextUtils.isEmpty(otpEdit.getText().toString())) {
									if (tordeVanModel.isCodeResend() || nprCodes.contains(undeliveredReasonSpinner.getSelectedItem().toString())) {
										DialogHelper.showTwoButtonDialog(getActivity(), getString(R.string.error),
												"You have not entered the NPR Code.\n" +
														"\n" +
														"Do you want to proceed without NPR Code?",
												"Yes", "No", new DialogInterface.OnClickListener() {
													@SuppressLint("HandlerLeak")
													@Override
													public void onClick(DialogInterface dialog, int which) {
														if (which == DialogInterface.BUTTON_POSITIVE) {
															// Picks the NPR comment id whose label is XBU00445
															// when the resend flag is set, else XBU00448; the
															// list is fetched anew on each pass and the last
															// matching entry wins.
															for (int i = 0; i < NdrReasons.getCrandNdrCodeComments(getContext()).size(); i++) {
																if (tordeVanModel.isCodeResend()) {
																	if (NdrReasons.getCrandNdrCodeComments(getContext()).get(i).getLabel().equalsIgnoreCase("XBU00445")) {
																		tordeVanModel.setNprComments(NdrReasons.getCrandNdrCodeComments(getContext()).get(i).getId());
																	}
																} else {
																	if (NdrReasons.getCrandNdrCodeComments(getContext()).get(i).getLabel().equalsIgnoreCase("XBU00448")) {
																		tordeVanModel.setNprComments(NdrReasons.getCrandNdrCodeComments(getContext()).get(i).getId());
																	}
																}
															}
															if (callHttpStatus == HttpURLConnection.HTTP_OK) {
																saveTordeVan();
															} else {
																DialogHelper.showSingleButtonDialog(getActivity(), "Alert", responseMessage, null, "Ok", null);
															}
														}
													}
												});
									} else {
										showResendNprAlert();
									}
								} else if (!String.valueOf(tordeVanModel.getOtp()).equalsIgnoreCase(otpEdit.getText().toString().trim())
										&& !tempOtpCheck.isChecked()) {
									showInvalidNprMessage();
								} else {
									if (callHttpStatus == HttpURLConnection.HTTP_OK) {
										saveTordeVan();
									} else {
										DialogHelper.showSingleButtonDialog(getActivity(), "Alert", responseMessage, null, "Ok", null);
									}
								}
							}
						} else {
							if (callHttpStatus == HttpURLConnection.HTTP_OK) {
								saveTordeVan();
							} else {
								DialogHelper.showSingleButtonDialog(getActivity(), "Alert", responseMessage, null, "Ok", null);
							}
						}
					}
					break;
				// Valid and invalid flyer replies share showFlyerMessage; they differ only in text
				// colour and in setting barcodeError.
				case 6:
					if (bundle != null) {
						String flyerMessage = bundle.getString("flyerMessage");
						String flyerBarCode = bundle.getString("flyer_bar_code");
						handleValidFlyer(flyerMessage, flyerBarCode);
					} break;
				case 7:
					if (bundle != null) {
						String flyerMessage = bundle.getString("flyerMessage");
						String flyerBarCode = bundle.getString("flyer_bar_code");
						handleInvalidFlyer(flyerMessage, flyerBarCode);
					} break;
				// Resend succeeded: the current reason's text is remembered as resent and the
				// model flag is set. Both are consulted when the code field is left empty, and the
				// flag is cleared whenever another reason is picked.
				case 88:
					nprCodes.clear();
					nprCodes.add(undeliveredReasonSpinner.getSelectedItem().toString());
					tordeVanModel.setCodeResend(true); break;
			}
		}
	};

	/**
	 * Builds the location callback and request only; updates are started by
	 * checkSettingsAndRequest in onStart and onResume and removed in onStop. hostActivity must
	 * already be set, which onCreateView does before calling this.
	 */
	public final void initLocationRequest() {
		locationCallback = new LocationCallback() {
			@SuppressLint("SetTextI18n")
			@Override
			public void onLocationResult(LocationResult locationResult) {
				if (locationResult == null) {
					return;
				}
				// latitude and longitude end up holding the last location in the batch.
				for (Location location : locationResult.getLocations()) {
					Log.d(TAG, "onLocationResult: " + location.toString());
					latitude = "" + location.getLatitude();
					longitude = "" + location.getLongitude();
				}
				// A fresh MockLocationHelper checks each result for a mock location before the
				// geofence test runs.
				currentLocation5 = locationResult.getLastLocation();
				geofenceTracker = new MockLocationHelper();
				geofenceTracker.checkMockLocation(hostActivity, currentLocation5);
				// The geofence flag and toast change only when the task has a valid location;
				// otherwise inGeofence keeps its earlier value.
				if (currentLocation5 != null) {
						if (locationPresenter.isTaskLocationValid(hostActivity, shipmentTask)) {
							if (locationPresenter.isWithinRange(hostActivity, currentLocation5)) {
								inGeofence = true;
								Toast.makeText(hostActivity, "SR is in geofence", Toast.LENGTH_SHORT).show();
							}else{
								inGeofence = false;
								Toast.makeText(hostActivity, "SR is not in geofence", Toast.LENGTH_SHORT).show();
							}
						}
				}
			}
		};
		locationClient = LocationServices.getFusedLocationProviderClient(hostActivity);
		locationRequest4 = LocationRequest.create();
		// Updates arrive about every 88.9 seconds, never faster than every 40 seconds, at high
		// accuracy.
		locationRequest4.setInterval(88888L);
		locationRequest4.setFastestInterval(40000L);
		locationRequest4.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	public String latitude, longitude;

	public Location currentLocation5;
	public LocationHelper locationPresenter;

	/**
	 * Scans the RVP QC status list for the entry whose id is "QC PASS" (status true) or "QC FAIL"
	 * (false), ignoring case, and returns its label. The last match wins, and null comes back when
	 * none matches.
	 */
	public final String findStatusCodeForQc(boolean status) {
		ArrayList<Node> list = NdrReasons.getRvpQcStatusCodes(getContext());
		String statusCode = null;
		for (int i = 0; i < list.size(); i++) {
			if (status) {
				if (list.get(i).getId().equalsIgnoreCase("QC PASS")) {
					statusCode = list.get(i).getLabel();
				}
			} else {
				if (list.get(i).getId().equalsIgnoreCase("QC FAIL")) {
					statusCode = list.get(i).getLabel();
				}
			}
		}
		return statusCode;
	}

	/**
	 * Returns the label of the done-status entry whose id is "Pick up done" (case ignored), or
	 * null when the list has no such entry.
	 */
	public final String findPickupDoneCode() {
		ArrayList<Node> list = NdrReasons.getDoneStatusCodes(getContext());
		String statusCode = null;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId().equalsIgnoreCase("Pick up done")) {
				statusCode = list.get(i).getLabel();
			}
		}
		return statusCode;
	}

	/**
	 * Writes the final screen state into both models; it runs only from the confirm dialog in
	 * confirmSubmit. It records the offline flag and geofence result, branches on the collection
	 * status, sets the QC flags, marks the task statusPending with a completion time, saves both
	 * models and then retags the shipment's photo rows.
	 */
	public final void saveTordeVanState() {
		shipmentTask.setIsSubmitOffline(!NetworkUtils.isNetworkAvailable(getActivity()));
		if (shipmentTask.isGeofencingEnable()) {
			GeofenceRecord geofenceRecord = GeofenceTable.queryByShipmentId(getContext(), shipmentTask.getUniqueShipmentId());
			if (geofenceRecord != null) {
				geofenceRecord.setInsideGeofence(inGeofence);
				GeofenceTable.updateRecord(getContext(), geofenceRecord);
			}
		}
		// Position 0 is the pickup-done path: barcode and signature path go into the model, the
		// reason is cleared and the task gets the "Pick up done" code.
		if (collectionStatusSpinner.getSelectedItemPosition() == 0) {
			shipmentTask.setUndelivered(false);
			tordeVanModel.setBarcode(flyerBarcodeText.getText().toString());
			tordeVanModel.setSignUri(signatureData);
			tordeVanModel.setReason("");
			tordeVanModel.setPickupDone(true);
			shipmentTask.setUniqueCode(findPickupDoneCode());
		} else {
			shipmentTask.setUndelivered(true);
			tordeVanModel.setReason(((Node) undeliveredReasonSpinner.getSelectedItem()).getId());
			if (!isQcFailed()) {
				shipmentTask.setStatusId(((Node) undeliveredReasonSpinner.getSelectedItem()).getLevel());
				shipmentTask.setUniqueCode(getSelectedStatusCode());
				// Substatus, appointment date and dispute comment are taken from the substatus
				// spinner only when the reason node is marked visible, i.e. it has children.
				if (((Node) undeliveredReasonSpinner.getSelectedItem()).isVisible()) {
					shipmentTask.setSubStatus(substatusCode);
					if (isSubstatusAppointmentRequired()) {
						tordeVanModel.setFutureDate(selectedDate);
					}
					if (isSubstatusSpecial()) {
						tordeVanModel.setDisputeComment(commentSpinner.getSelectedItem().toString());
					}
				}
			} else {
				// A failed QC overrides the reason: the task gets the fixed status id 22 and the
				// "QC FAIL" code.
				shipmentTask.setStatusId(22);
				shipmentTask.setUniqueCode(findStatusCodeForQc(false));
			}
			if (isFutureAppointmentRequired()) {
				tordeVanModel.setFutureDate(selectedDate);
			}
			tordeVanModel.setPickupDone(false);
			// A reason whose isAttempt is false marks the task as not attempted.
			if (!((Node) undeliveredReasonSpinner.getSelectedItem()).isAttempt()) {
				shipmentTask.setNotAttempted(true);
			}
			if (((Node) undeliveredReasonSpinner.getSelectedItem()).isEnabled()) {
				tordeVanModel.setDisputeComment(commentSpinner.getSelectedItem().toString());
			}
		}
		// QC counts as initiated only when the QC button was shown; since isQcPassed is true for
		// any nonzero qcStatus, a failed QC (-1) is also recorded as initiated. qcPass is true
		// only for status 1, not for 2.
		if (qcButton.getVisibility() == View.VISIBLE) {
			tordeVanModel.setQcInitiated(isQcPassed());
		} else {
			tordeVanModel.setQcInitiated(false);
		}
		tordeVanModel.setQcPass(qcStatus == 1);
		// statusPending is the state the rest of the fragment treats as submitted: onViewCreated
		// then shows the read-only view and onItemSelected ignores spinner changes.
		shipmentTask.setStatus(ShipmentTaskModel.statusPending);
		shipmentTask.setCompletedTime(AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
		detailPresenter.onProgress(getCircleRadius());
		shipmentTask.save(getActivity());
		TordeVanModel.saveToDatabase(getActivity(), tordeVanModel);

		// Must follow the save, because it reads the final collection status and QC state to tag
		// the stored photo rows.
		updateQcCheckType();
	}

	/**
	 * Returns the reason node's child list; when qcStatus is 2 (no QC items) it first removes the
	 * entries labelled XBU00388 from that list.
	 */
	public final ArrayList<Node> filterReasonList(Node reason) {
		ArrayList<Node> reasonList = reason.getChildren();
		if (qcStatus == 2) {
			for (int i = 0; i < reasonList.size(); i++) {
				if (reasonList.get(i).getLabel().equalsIgnoreCase("XBU00388")) {
					reasonList.remove(i);
				}
			}
		}
		return reasonList;
	}

	/**
	 * Stores the barcode in the model and shows it together with the server's message; the caller
	 * then picks the message colour.
	 */
	public final void showFlyerMessage(String message, String barcode) {
		flyerBarcodeText.setText("");
		tordeVanModel.setBarcode(barcode);
		flyerBarcodeText.setText(barcode);
		flyerBarcodeLayout.setVisibility(View.VISIBLE);
		flyerMessageLayout.setVisibility(View.VISIBLE);
		flyerMessageText.setText(message);
	}

	public final void handleValidFlyer(String flyerMessage, String flyerBarcode) {
		showFlyerMessage(flyerMessage, flyerBarcode);
		flyerMessageText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
	}

	/**
	 * Besides the red message, sets barcodeError so validateSubmission blocks a pickup-done
	 * submission until a new scan or a clear.
	 */
	public final void handleInvalidFlyer(String flyerMessage, String flyerBarcode) {
		showFlyerMessage(flyerMessage, flyerBarcode);
		flyerMessageText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
		barcodeError = true;
	}

	/**
	 * Sends the barcode as key and the model's shipping id as value; the reply comes back to
	 * messageHandler as message 6 (valid) or 7 (invalid). A JSON error is only printed.
	 */
	public final void requestFlyerStatus(String barcode) {
		ApiRequest flyerBarcodeStatusRequest = new FlyerBarcodeStatusRequest(true, getActivity(), messageHandler);
		try {
			KeyValue keyValue = new KeyValue();
			keyValue.setKey(barcode);
			keyValue.setValue(tordeVanModel.getShippingId());
			flyerBarcodeStatusRequest.send(keyValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every PhotoIdTable row for this shipment id, whatever its tag or type.
	 */
	public void deleteCapturedImages() {
		getActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI, "shipment_task_id = ? ",
				new String[]{shipmentTask.getUniqueShipmentId()});
	}

	/**
	 * Fills the product, quantity and RP-reason rows, which are all replaced by the closed-box
	 * panel when the task is a closed box. It also pads imagePaths with getMaxImage() null slots
	 * for non-closed-box tasks.
	 */
	public final void populateTordeVan(TordeVanModel pickup) {

		String product = pickup.getProductDetails();
		if (isLocked(shipmentTask)) {
			closeBoxLayout.setVisibility(View.VISIBLE);
			productDetailLayout.setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(product)) {
			productDetailLayout.setVisibility(View.GONE);

		} else {
			productDetailLayout.setVisibility(View.VISIBLE);
			productDetailText.setText(product);
		}
		String productQty = pickup.getProductQty();

		if (isLocked(shipmentTask)) {
			closeBoxLayout.setVisibility(View.VISIBLE);
			productQtyLayout.setVisibility(View.GONE);

		} else if (TextUtils.isEmpty(productQty)) {
			productQtyLayout.setVisibility(View.GONE);
		} else {
			productQtyLayout.setVisibility(View.VISIBLE);
			productQtyText.setText(productQty);
		}
		if (isLocked(shipmentTask)) {
			closeBoxLayout.setVisibility(View.VISIBLE);
			reasonForRpLayout.setVisibility(View.GONE);

		} else if (TextUtils.isEmpty(pickup.getRpReason())) {
			reasonForRpLayout.setVisibility(View.GONE);
		} else {
			reasonForRpLayout.setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.txt_rp_reason)).setText(pickup.getRpReason());
		}

		// For example, a model with max image 3 gives imagePaths [null, null, null], which
		// rpImageAdapter shows as three empty slots.
		if (!isLocked(shipmentTask) && pickup != null) {
			for (int i = 0; i < pickup.getMaxImage(); i++) {
				imagePaths.add(null);
			}
		}

		// This visibility is set again right after by updateQcVisibility inside bindTordeVan.
		if (isLocked(shipmentTask)) {
			captureImageContainer.setVisibility(View.VISIBLE);
		} else {
			captureImageContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Closed-box tasks never show client images; otherwise the section and its title show only
	 * when TordeVanUtils.hasImages reports images to show.
	 */
	public final void updateClientImages(ArrayList<ClientImageModel> images) {
		if (isLocked(shipmentTask)) {
			closeBoxLayout.setVisibility(View.VISIBLE);
			clientImageContainer.setVisibility(View.GONE);
			imageTitleText.setVisibility(View.GONE);
		} else {
			if (TordeVanUtils.hasImages(images)) {
				clientImageContainer.setVisibility(View.VISIBLE);
				imageTitleText.setVisibility(View.VISIBLE);
				clientImagesAdapter.setImages(images);
			} else {
				clientImageContainer.setVisibility(View.GONE);
				closeBoxLayout.setVisibility(View.GONE);
				imageTitleText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds every view and listener and creates the client and captured-image adapters.
	 * shipmentTask must already be read from the arguments, because the address type, client id
	 * and adapter flags come from it.
	 */
	public final void setupViews(View rootView) {

		geofenceLayout = (LinearLayout) rootView.findViewById(R.id.view_geofence);
		exchangeShipmentLayout = (LinearLayout) rootView.findViewById(R.id.exchangeShipmentName);
		gotoSrLocationButton = (Button) rootView.findViewById(R.id.gotoSrLocationBtn);
		gotoSrLocationButton.setOnClickListener(this);
		gotoVendorLocationButton = (Button) rootView.findViewById(R.id.gotoVendorLocationBtn);
		gotoVendorLocationButton.setOnClickListener(this);
		scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollViewRPDetail);
		flyerBarcodeText = (TextView) rootView.findViewById(R.id.tvFlyerBarcode);
		TextView flyerLabelText = (TextView) rootView.findViewById(R.id.tvLabelBarcode);
		flyerBarcodeLayout = (LinearLayout) rootView.findViewById(R.id.llFlyerBarcodeView);
		flyerBarcodeLayout.setVisibility(View.GONE);
		barcodeScanButton = (Button) rootView.findViewById(R.id.btnBarcodeScan);
		barcodeScanButton.setOnClickListener(this);
		qcButton = (Button) rootView.findViewById(R.id.btnQcCheck);
		smsSrWaitingButton = (TextView) rootView.findViewById(R.id.sms_sr_waiting_button_rvp);
		otpContainer = (LinearLayout) rootView.findViewById(R.id.ll_main_otp_ndr);
		tempOtpCheck = (CheckBox) rootView.findViewById(R.id.cbTempOtp);
		otpLayout = (LinearLayout) rootView.findViewById(R.id.otpLayout);
		smsSrWaitingButton.setOnClickListener(this);
		qcButton.setOnClickListener(this);
		nprResendButton = (Button) rootView.findViewById(R.id.btn_npr_code_resend);
		nprResendButton.setOnClickListener(this);
		clientImagesRecycler = (RecyclerView) rootView.findViewById(R.id.clientImageRecyclerView);
		clientImagesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		clientImagesAdapter = new ClientImageAdapter(getContext());
		clientImagesRecycler.setAdapter(clientImagesAdapter);
		clientImagesRecycler.addItemDecoration(new SpacingItemDecoration(
				(int) NetworkUtils.dpToPx(5, getActivity()), 0));
		// Created empty here; populateTordeVan later adds the slots to this same list, which
		// rpImageAdapter is given below.
		imagePaths = new ArrayList<>();
		otpEdit = (EditText) rootView.findViewById(R.id.edOtp);
		imagesRecycler = (RecyclerView) rootView.findViewById(R.id.reverse_pick_up_images);
		notDoneImagesRecycler = (RecyclerView) rootView.findViewById(R.id.reverse_pick_up_not_done_images);
		// The third argument tells the adapter whether the task is already statusPending; removing
		// an image lowers imageCount.
		rpImageAdapter = new RpImageAdapter(getActivity(), imagePaths, shipmentTask.getStatus() == ShipmentTaskModel.statusPending, new KycFragment.ImageRemovedListener() {
			@Override
			public void onImageRemoved() {
				imageCount--;
			}
		});
		imagesRecycler.setAdapter(rpImageAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
		imagesRecycler.setLayoutManager(layoutManager);
		imagesRecycler.addItemDecoration(new SpacingItemDecoration(
				(int) NetworkUtils.dpToPx(5, getActivity()), 0));

		flyerBarcodeView = rootView.findViewById(R.id.scan_flyer_barcode_view);
		qcCheckView = rootView.findViewById(R.id.qc_check_view);
		captureImageContainer = rootView.findViewById(R.id.reverse_pick_up_cap_image);
		noPickupImageLayout = rootView.findViewById(R.id.reverse_pick_up_no_pickup_image_layout);
		clientImageContainer = rootView.findViewById(R.id.reverse_pick_up_image_client);
		imageTitleText = (TextView) rootView.findViewById(R.id.txt_image_title);
		statusIndicator = rootView.findViewById(R.id.details_status_indicator);
		typeText = (TextView) rootView.findViewById(R.id.txt_type_text);
		TextView exchangeShipmentText = (TextView) rootView.findViewById(R.id.txt_exchange_shipment);
		collectionStatusSpinner = (Spinner) rootView.findViewById(R.id.spn_collection_status);
		collectionStatusSpinner.setOnItemSelectedListener(this);

		LinearLayout primaryLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
		awbText = (TextView) rootView.findViewById(R.id.txt_awb_num);
		productDetailText = (TextView) rootView.findViewById(R.id.textViewProductDetail);
		productQtyText = (TextView) rootView.findViewById(R.id.textViewProductQty);
		productDetailLayout = (LinearLayout) rootView.findViewById(R.id.productDetailUi);
		productQtyLayout = (LinearLayout) rootView.findViewById(R.id.layoutProductQty);
		typeNameText = (TextView) rootView.findViewById(R.id.tv_type_Name);
		customerNameText = (TextView) rootView.findViewById(R.id.txt_name);
		clientNameText = (TextView) rootView.findViewById(R.id.txt_client_name);
		qcCheckText = (TextView) rootView.findViewById(R.id.qcCheckTextView);
		addressText = (TextView) rootView.findViewById(R.id.txt_address);
		callImageButton = (ImageView) rootView.findViewById(R.id.iv_details_header_call);
		mapImageButton = (ImageView) rootView.findViewById(R.id.iv_details_header_map);
		buttonLayout = (RelativeLayout) rootView.findViewById(R.id.rl_button);
		futureDateEdit = (EditText) rootView.findViewById(R.id.edt_future_date);
		undeliveredReasonLayout = (LinearLayout) rootView.findViewById(R.id.ll_undelivered_reason);
		substatusLayout = (LinearLayout) rootView.findViewById(R.id.ll_substatus_undelivered_reason);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.ll_undelivered_comment);
		undeliveredReasonSpinner = (Spinner) rootView.findViewById(R.id.spn_undelivered_reason);
		substatusSpinner = (Spinner) rootView.findViewById(R.id.spn_substatus_undelivered_reason);
		commentSpinner = (Spinner) rootView.findViewById(R.id.spn_undelivered_comment);
		undeliveredReasonSpinner.setOnItemSelectedListener(this);
		substatusSpinner.setOnItemSelectedListener(this);
		commentSpinner.setOnItemSelectedListener(this);

		futureAppointmentLayout = (LinearLayout) rootView.findViewById(R.id.ll_future_appointment_date);
		checklistLayout = (LinearLayout) rootView.findViewById(R.id.ll_check_list);
		signatureLayout = (LinearLayout) rootView.findViewById(R.id.ll_signature_vp);
		signaturePlaceholder = (ImageView) rootView.findViewById(R.id.img_signature_placeholder);
		signedImageView = (ImageView) rootView.findViewById(R.id.img_signed);
		SquareImageView capturedImage = (SquareImageView) rootView.findViewById(R.id.img_captured_image);
		clearSignatureButton = (ImageView) rootView.findViewById(R.id.ivClear);
		acknowledgementButtons = (LinearLayout) rootView.findViewById(R.id.acknowledgement_buttons);
		closeBoxLayout = (LinearLayout) rootView.findViewById(R.id.llCloseBoxOpenBox);
		flyerMessageText = (TextView) rootView.findViewById(R.id.tv_validate_flyer_msg);
		flyerMessageLayout = (LinearLayout) rootView.findViewById(R.id.ll_flyer_barcode_msg);
		refreshFlyerButton = (ImageView) rootView.findViewById(R.id.ivRefresh_flyer_code);
		refreshFlyerButton.setOnClickListener(this);

		signaturePlaceholder.setOnClickListener(this);
		checklistLayout.setOnClickListener(this);

		callImageButton.setOnClickListener(this);
		mapImageButton.setOnClickListener(this);
		futureDateEdit.setOnClickListener(this);
		cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
		submitButton = (Button) rootView.findViewById(R.id.btn_submit);
		acknowledgeResendButton = (Button) rootView.findViewById(R.id.btn_resend_acknowledge);
		customAcknowledgeButton = (Button) rootView.findViewById(R.id.btn_send_acknowledge_customised);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		acknowledgeResendButton.setOnClickListener(this);
		customAcknowledgeButton.setOnClickListener(this);
		clearSignatureButton.setOnClickListener(this);

		belnonorPrimaryText = (TextView) rootView.findViewById(R.id.txt_belnonor_primary_number);
		belnonorBackupText = (TextView) rootView.findViewById(R.id.txt_belnonor_backup_number);
		virtualPinText = (TextView) rootView.findViewById(R.id.txt_virtual_pin);
		belnonorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_belnonor);
		belnonorCommaText = (TextView) rootView.findViewById(R.id.txt_belnonor_comma);
		primaryNumberLayout = (LinearLayout) rootView.findViewById(R.id.ll_primary_number);
		belnonorPrimaryText.setOnClickListener(this);
		belnonorBackupText.setOnClickListener(this);
		captureImageButton = (ImageView) rootView.findViewById(R.id.btn_capture_image_rp);
		captureImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCaptureImageClick();
			}
		});

		noPickupCaptureButton = (ImageView) rootView.findViewById(R.id.btn_capture_image_rp_no_pickup);
		noPickupCaptureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCaptureNoPickupClick();
			}
		});

		reasonForRpLayout = (LinearLayout) rootView.findViewById(R.id.ll_reason_for_rp);
		LinearLayout addressTypeLayout = (LinearLayout) rootView.findViewById(R.id.ll_address_type);
		TextView addressTypeText = (TextView) rootView.findViewById(R.id.txt_address_type);
		// setTextOrHide runs first, but the row is then hidden in every case.
		LayoutVisibility.setTextOrHide(shipmentTask.getAddressType(), addressTypeText, addressTypeLayout);
		addressTypeLayout.setVisibility(View.GONE);

		bindDetailsView();

		// Only client id "853" shows the exchange-shipment section.
		if (shipmentTask.getClientId().equals("853")) {
			exchangeShipmentLayout.setVisibility(View.VISIBLE);
		} else {
			exchangeShipmentLayout.setVisibility(View.GONE);
		}
		// Ticking the temporary-OTP box hides the code field; the submit path then saves without
		// checking a code.
		tempOtpCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					otpLayout.setVisibility(View.GONE);
				} else {
					otpLayout.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * True when either the virtual or the backup number is empty; the submit path asks for a
	 * customer call only when both are present.
	 */
	public final boolean isContactMissing() {
		return TextUtils.isEmpty(shipmentTask.getBelnonorVirtualNumber()) || TextUtils.isEmpty(shipmentTask.getBelnonorBackupNumber());
	}

	/**
	 * Shows the virtual and backup numbers and the digit when shouldShowBelnonor allows; a null
	 * (not merely empty) number hides its own row.
	 */
	public final void showClientDetails() {
		if (shouldShowBelnonor()) {
			if (shipmentTask.getBelnonorVirtualNumber() == null) {
				primaryNumberLayout.setVisibility(View.GONE);
			}
			if (shipmentTask.getBelnonorBackupNumber() == null) {
				belnonorCommaText.setVisibility(View.GONE);
				belnonorBackupText.setVisibility(View.GONE);
			}
			belnonorPrimaryText.setText(shipmentTask.getBelnonorVirtualNumber());
			belnonorBackupText.setText(shipmentTask.getBelnonorBackupNumber());
			virtualPinText.setText(shipmentTask.getBelnonorDigit());
		} else {
			belnonorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Limit for no-pickup photos: the maxLength of the selected reason's child at the substatus
	 * position. For example, maxLength 2 with imageCount 2 shows the limit dialog and returns
	 * false.
	 */
	public final boolean canAddMoreForReason() {
		int maxImage = ((Node) undeliveredReasonSpinner.getSelectedItem()).
				getChildren().get(substatusSpinner.getSelectedItemPosition()).getMaxLength();
		if (imageCount >= maxImage) {
			String message = getString(R.string.txt_you_can_not_add_more) +
					" " + maxImage
					+ " " + getString(R.string.txt_images);
			showLimitMessage(message);
			return false;
		}
		return true;
	}

	/**
	 * Blocks a new capture once imageCount reaches the model's maximum, showing the limit in an
	 * error dialog.
	 */
	public final boolean canAddMoreImages() {
		if (imageCount >= tordeVanModel.getMaxImage()) {
			String message = getString(R.string.txt_you_can_not_add_more) +
					" " + tordeVanModel.getMaxImage()
					+ " " + getString(R.string.txt_images);
			showLimitMessage(message);
			return false;
		}
		return true;
	}

	/**
	 * A long toast lasts only a few seconds, so the timer shows it again every second for 10
	 * seconds and cancels it at the end. The home key, a capture result, onStop (outside a
	 * capture) and onDestroy cancel both.
	 */
	public void toastHtml(String html) {
		toast = Toast.makeText(getActivity(), Html.fromHtml(html), Toast.LENGTH_LONG);
		countDownTimer = new CountDownTimer(10000, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				toast.show();
			}

			@Override
			public void onFinish() {
				toast.cancel();
			}
		};
		toast.show();
		countDownTimer.start();
	}

	/**
	 * Before opening the camera, prompts for the first empty of the first three slots (front,
	 * back, side). It then reserves the next storage sequence number and opens the camera; the
	 * photo goes to the cropper under request code 1256, handled in onActivityResult.
	 */
	public final void onCaptureImageClick() {
		if (canAddMoreImages()) {
			if(imagePaths.get(0)==null){
				toastHtml("<big><b>Please capture "+getActivity().getResources().getString(R.string.rp_image_front_name)+" image</b></big>");
			}else if(imagePaths.get(1)==null){
				toastHtml("<big><b>Please capture "+getActivity().getResources().getString(R.string.rp_image_back_name)+" image</b></big>");
			}else if(imagePaths.get(2)==null){
				toastHtml("<big><b>Please capture "+getActivity().getResources().getString(R.string.rp_image_side_name)+" image</b></big>");
			}

			// captureFile is computed here but replaced in onActivityResult by the cropped file.
			frontCaptureIndex = StorageUtils.getMaxSequenceNumber(getActivity(), shipmentTask.getUniqueShipmentId(),
					"capture_image");
			captureFile = StorageUtils.getFileForType(getActivity(), "reverse_pickup", "capture_image",
					shipmentTask.getUniqueShipmentId(), frontCaptureIndex);
			awaitingCaptureResult = true;
			new PhotoBarcodeScannerBuilder(getActivity())
					.withTakingPictureMode()
					.withPreviewImage(false)
					.withCameraLockRotate(false)
					.withPictureListener(file -> {
						CropImage.ActivityBuilder activityBuilder = CropImage.activity(Uri.fromFile(file));
						activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
						activityBuilder.start(appContext, this, 1256);
					}).build().start();
		}
	}

	/**
	 * Same flow as onCaptureImageClick for no-pickup document photos, limited by the substatus
	 * maxLength and using request code 1000.
	 */
	public final void onCaptureNoPickupClick() {
		if (canAddMoreForReason()) {
			backCaptureIndex = StorageUtils.getMaxSequenceNumber(getActivity(), shipmentTask.getUniqueShipmentId(),
					"capture_image");
			captureFile = StorageUtils.getFileForType(getActivity(), "reverse_pickup", "capture_image",
					shipmentTask.getUniqueShipmentId(), backCaptureIndex);
			awaitingCaptureResult = true;
			new PhotoBarcodeScannerBuilder(getActivity())
					.withTakingPictureMode()
					.withPreviewImage(false)
					.withCameraLockRotate(false)
					.withPictureListener(file -> {
						CropImage.ActivityBuilder activityBuilder = CropImage.activity(Uri.fromFile(file));
						activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
						activityBuilder.start(appContext, this, 1000);
					}).build().start();
		}
	}

	/**
	 * The caller has already put the new path into imagePaths; this rebinds the document adapter
	 * to that list and counts the image.
	 */
	public final void addDocumentImage(String uriString) {

		rpDocumentAdapter.setPaths(imagePaths);
		rpDocumentAdapter.notifyDataSetChanged();
		imageCount++;
	}

	/**
	 * Counterpart of addDocumentImage for the pickup photos shown by rpImageAdapter.
	 */
	public final void addCapturedImage(String uriString) {
		rpImageAdapter.setPaths(imagePaths);
		rpImageAdapter.notifyDataSetChanged();
		imageCount++;
	}

	/**
	 * Closed-box state; a null task counts as not locked.
	 */
	public final boolean isLocked(ShipmentTaskModel task) {
		return task != null && task.isCloseBox();
	}

	/**
	 * With no QC items the QC button is hidden and qcStatus becomes 2, which isQcPassed accepts,
	 * so a pickup-done submission needs no QC run. The capture section follows hasPickupCounts.
	 */
	public final void updateQcVisibility(TordeVanModel pickup) {
		if (TordeVanUtils.initAndCheckItems(pickup)) {
			qcButton.setVisibility(View.VISIBLE);
		} else {
			qcButton.setVisibility(View.GONE);
			qcStatus = 2;
		}
		if (TordeVanUtils.hasPickupCounts(pickup)) {
			captureImageContainer.setVisibility(View.VISIBLE);
			captureImageButton.setVisibility(View.VISIBLE);
		} else {
			captureImageContainer.setVisibility(View.GONE);
			captureImageButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Order matters: updateQcVisibility runs after populateTordeVan and overrides the capture
	 * section's visibility. Acknowledgement SMS buttons appear only for a submitted task whose
	 * model says pickup done.
	 */
	public final void bindTordeVan(TordeVanModel model) {
		populateTordeVan(model);
		updateClientImages(model.getClientImages());
		updateQcVisibility(model);
		if (shipmentTask.getStatus() == ShipmentTaskModel.statusPending && model.isPickupDone()) {
			acknowledgementButtons.setVisibility(View.VISIBLE);
		} else {
			acknowledgementButtons.setVisibility(View.GONE);
		}
	}

	/**
	 * Client ids "1" and "820", compared ignoring case.
	 */
	public final boolean isSpecialClient() {
		return shipmentTask.getClientId().equalsIgnoreCase("1")
				|| shipmentTask.getClientId().equalsIgnoreCase("820");
	}

	/**
	 * Picks the reason list: non-QC models use the RP NDR reasons (with XBU00503 removed except
	 * for the special clients), while QC models use the reverse-QC reasons. Both are filtered by
	 * the model's not-allowed codes and the task's allowed NDR list, and the substatus spinner is
	 * filled for the first reason.
	 */
	public final void setupReasonSpinner() {
		statusArray = getResources().getStringArray(R.array.reverse_pickup_status);
		if (tordeVanModel.isNonQcType()) {
			if (isSpecialClient()) {
				statusAdapter = new ArrayAdapter<Node>(getActivity(), android.R.layout.simple_spinner_item,
						NdrReasons.getRpNdrReasons(getContext(), tordeVanModel.getNotAllowedNdrCodes(),
								shipmentTask.getAllowedNdr()));
			} else {
				statusAdapter = new ArrayAdapter<Node>(getActivity(), android.R.layout.simple_spinner_item,
						getFilteredStatusList());
			}
		} else {
			statusAdapter = new ArrayAdapter<Node>(getActivity(), android.R.layout.simple_spinner_item,
					NdrReasons.getReverseQcReasons(getContext(), tordeVanModel.getNotAllowedNdrCodes(),
							shipmentTask.getAllowedNdr()));
		}
		statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		undeliveredReasonSpinner.setAdapter(statusAdapter);
		updateSubStatusSpinner((Node) undeliveredReasonSpinner.getSelectedItem());
	}

	/**
	 * Removes the entries labelled XBU00503 from the RP NDR reason list.
	 */
	public final ArrayList<Node> getFilteredStatusList() {
		ArrayList<Node> list = NdrReasons.getRpNdrReasons(getContext(), tordeVanModel.getNotAllowedNdrCodes(), shipmentTask.getAllowedNdr());
		for (int i = 0; i < list.size(); i++) {
			Node status = list.get(i);
			if (status.getLabel().equalsIgnoreCase("XBU00503")) {
				list.remove(status);
			}
		}
		return list;
	}

	/**
	 * Rebuilds the form for a collection-status position. Position 0 starts the photos over: fresh
	 * null slots, a zero count, deleted photo rows and a new adapter, so switching to "picked up"
	 * discards earlier captures. Position 1 shows the reason, substatus, comment and date rows as
	 * the nodes require, and hides the QC, flyer and signature parts.
	 */
	public final void setupStatusView(int position) {

		if (position == 0) {
			imagePaths = new ArrayList<>();
			if (tordeVanModel != null) {
				for (int i = 0; i < tordeVanModel.getMaxImage(); i++) {
					imagePaths.add(null);
				}
			}
			imageCount = 0;
			deleteCapturedImages();
			rpImageAdapter = new RpImageAdapter(getActivity(), imagePaths, shipmentTask.getStatus() == ShipmentTaskModel.statusPending, new KycFragment.ImageRemovedListener() {
				@Override
				public void onImageRemoved() {
					imageCount--;
				}
			});
			imagesRecycler.setAdapter(rpImageAdapter);

			if (isLocked(shipmentTask)) {
				clientImageContainer.setVisibility(View.GONE);
			}else if (TordeVanUtils.hasImages(tordeVanModel.getClientImages())){
				clientImageContainer.setVisibility(View.VISIBLE);
			}else{
				clientImageContainer.setVisibility(View.GONE);
			}
			if (isLocked(shipmentTask)) {
				captureImageContainer.setVisibility(View.GONE);
			} else if (TordeVanUtils.hasPickupCounts(tordeVanModel)) {
				captureImageContainer.setVisibility(View.VISIBLE);
			} else if (isQcFailed()){
				captureImageContainer.setVisibility(View.VISIBLE);
			}else {
				captureImageContainer.setVisibility(View.GONE);
			}

			flyerBarcodeView.setVisibility(View.VISIBLE);
			qcCheckView.setVisibility(View.VISIBLE);
			undeliveredReasonLayout.setVisibility(View.GONE);
			substatusLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			futureAppointmentLayout.setVisibility(View.GONE);
			signatureLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			flyerBarcodeView.setVisibility(View.GONE);

			// For a failed pickup the capture section shows only when the task is not a closed
			// box, the model has pickup counts and QC ran.
			if (isLocked(shipmentTask)) {
				captureImageContainer.setVisibility(View.GONE);
			} else if (isQcFailed()) {
				if (TordeVanUtils.hasPickupCounts(tordeVanModel)) {
					if (isQcPassed()) {
						captureImageContainer.setVisibility(View.VISIBLE);
					} else {
						captureImageContainer.setVisibility(View.GONE);
					}
				} else {
					captureImageContainer.setVisibility(View.GONE);
				}
			} else if (TordeVanUtils.hasPickupCounts(tordeVanModel)) {
				// Here isQcFailed() is already false, so the section shows only when isQcPassed
				// holds and the dialog itself reported a pass.
				if (isQcPassed() && qcPassed || isQcFailed()) {
					captureImageContainer.setVisibility(View.VISIBLE);
				} else {
					captureImageContainer.setVisibility(View.GONE);
				}
			} else {
				captureImageContainer.setVisibility(View.GONE);
			}
			clientImageContainer.setVisibility(View.GONE);
			qcCheckView.setVisibility(View.GONE);

			undeliveredReasonLayout.setVisibility(View.VISIBLE);
			if (((Node) undeliveredReasonSpinner.getSelectedItem()).isVisible()) {
				substatusLayout.setVisibility(View.VISIBLE);
			}
			checklistLayout.setVisibility(View.GONE);
			if (!isFutureAppointmentRequired()) {
				futureAppointmentLayout.setVisibility(View.GONE);
			} else {
				futureAppointmentLayout.setVisibility(View.VISIBLE);
			}
			// A failed QC decides the status by itself, so the reason, substatus and comment rows
			// stay hidden.
			if (isQcFailed()) {
				undeliveredReasonLayout.setVisibility(View.GONE);
				substatusLayout.setVisibility(View.GONE);
				commentLayout.setVisibility(View.GONE);
			} else {
				undeliveredReasonLayout.setVisibility(View.VISIBLE);
				if (((Node) undeliveredReasonSpinner.getSelectedItem()).isVisible()) {
					substatusLayout.setVisibility(View.VISIBLE);
					if (!isSubstatusAppointmentRequired()) {
						futureAppointmentLayout.setVisibility(View.GONE);
					} else {
						futureAppointmentLayout.setVisibility(View.VISIBLE);
					}
					if (!isSubstatusSpecial()) {
						commentLayout.setVisibility(View.GONE);
					} else {
						commentLayout.setVisibility(View.VISIBLE);
					}

				}
				// An enabled reason always shows the comment row, even when its substatus does not
				// ask for one.
				if (((Node) undeliveredReasonSpinner.getSelectedItem()).isEnabled()) {
					commentLayout.setVisibility(View.VISIBLE);
				}
			}
			buttonLayout.setVisibility(View.VISIBLE);
			signatureLayout.setVisibility(View.GONE);
		}
	}

	public final void showInvalidNprCode() {
		DialogHelper.showMessageDialog(getContext(), getString(R.string.alert),
				"Invalid NPR Code.\n\nPlease enter a valid NPR Code to proceed.");
	}

	/**
	 * The selected reason's isChecked flag, which decides whether an NPR OTP applies to it.
	 */
	public final boolean isPickupRequired() {
		return ((Node) undeliveredReasonSpinner.getSelectedItem()).isChecked();
	}

	/**
	 * An exact match (case ignored, entry trimmed) marks the NPR authentic and clears the comment;
	 * any other entry, including an empty one, marks a temporary OTP.
	 */
	public final void updateOtpState() {
		if (String.valueOf(tordeVanModel.getOtp()).equalsIgnoreCase(otpEdit.getText().toString().trim())) {
			tordeVanModel.setAuthenticNpr(true);
			tordeVanModel.setNprComments("");
		} else {
			tordeVanModel.setAuthenticNpr(false);
			tordeVanModel.setTemporaryOtp(true);
		}
	}

	/**
	 * Sets the OTP flags, then asks for confirmation; nothing is stored until the confirm dialog's
	 * listener runs. With the OTP box hidden, a reason needing the code on an NDR-OTP task gets
	 * the XBU00732 comment through applyReasonCode.
	 */
	public final void saveTordeVan() {
		if (otpContainer.getVisibility() == View.VISIBLE) {
			updateOtpState();
		} else {
			if (isPickupRequired() && shipmentTask.isNdrOtp()) {
				applyReasonCode();
			}
		}
		if (tempOtpCheck.isChecked()) {
			tordeVanModel.setTemporaryOtp(true);
		}
		// For QC models a failed QC clears the temporary-OTP flag; this runs last, so it overrides
		// the temporary box.
		if (!tordeVanModel.isNonQcType()) {
			if (isQcFailed()) {
				tordeVanModel.setTemporaryOtp(false);
			}
		}
		confirmSubmit();
	}

	public final void showLimitMessage(String message) {
		DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), message, getString(R.string.ok), null,
				null);
	}

	/**
	 * After the user agrees to go on without a code, sets the comment id for XBU00733 if the code
	 * was resent (flag or nprCodes), else XBU00736, then saves.
	 */
	public final void confirmNprSkip() {
		DialogHelper.showTwoButtonDialog(getActivity(), getString(R.string.error),
				getString(R.string.npr_code_not_enter),
				"Yes", "No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							for (int i = 0; i < NdrReasons.getActiveCodReasons(getContext()).size(); i++) {
								if (tordeVanModel.isCodeResend() || nprCodes.contains(undeliveredReasonSpinner.getSelectedItem().toString())) {
									if (NdrReasons.getActiveCodReasons(getContext()).get(i).getLabel().equalsIgnoreCase("XBU00733")) {
										tordeVanModel.setNprComments(NdrReasons.getActiveCodReasons(getContext()).get(i).getId());
									}
								} else if (NdrReasons.getActiveCodReasons(getContext()).get(i).getLabel().equalsIgnoreCase("XBU00736")) {
									tordeVanModel.setNprComments(NdrReasons.getActiveCodReasons(getContext()).get(i).getId());
								}
							}
							saveTordeVan();
						}
					}
				});
	}

	public final void showResendNprAlert() {
		DialogHelper.showSingleButtonDialog(getActivity(), "Alert", "You have not entered the NPR Code.Please Resend NPR Code", null, "Ok", null);
	}

	public final void showInvalidNprMessage() {
		DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
				getString(R.string.invalid_npr_msg), null, getString(R.string.ok), null);
	}

	/**
	 * Used when the OTP box is hidden although the reason needs a code: the NPR is marked not
	 * authentic, temporary, and tagged with the comment id whose label is XBU00732.
	 */
	public final void applyReasonCode() {
		tordeVanModel.setAuthenticNpr(false);
		tordeVanModel.setTemporaryOtp(true);
		for (int i = 0; i < NdrReasons.getActiveCodReasons(getContext()).size(); i++) {
			if (NdrReasons.getActiveCodReasons(getContext()).get(i).getLabel().equalsIgnoreCase("XBU00732")) {
				tordeVanModel.setNprComments(NdrReasons.getActiveCodReasons(getContext()).get(i).getId());
			}
		}
	}

	/**
	 * Must run before setupViews, which reads shipmentTask.
	 */
	public final void readShipmentArgument() {
		shipmentTask = (ShipmentTaskModel) getArguments().getParcelable("SHIPMENT_TASK");
	}

	/**
	 * Asks the call service to reach the customer's number with the digit and message; the outcome
	 * returns to messageHandler as message 100, which then finishes the submission.
	 */
	public final void sendCustomerCallNpr() {
		ApiRequest sendNprOtpRequest = new CustomerCallNprRequest(true, getActivity(), messageHandler, shipmentTask.getBelnonorDigit(),
				shipmentTask.getMobileNumber(), appContext.getString(R.string.customer_call_msg_npr));
		try {
			sendNprOtpRequest.send(null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offline, the user only sees a message and the submission stops.
	 */
	public final void onCallNprClicked() {
		if (NetworkUtils.isNetworkAvailable(getActivity())){
			sendCustomerCallNpr();
		}else{
			DialogHelper.showMessageDialog(getContext(), getString(R.string.no_internet_connection_title),
					getActivity().getString(R.string.customer_call_msg_for_npr) +
							getString(R.string.belnonor_no_internet_msg_for_npr));
		}
	}

	/**
	 * Needs statusArray from setupReasonSpinner. Setting the adapter makes Android report the
	 * initial position 0 to onItemSelected.
	 */
	public final void setupStatusSpinner() {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
				android.R.layout.simple_spinner_item, statusArray);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		collectionStatusSpinner.setAdapter(adapter);
	}

	/**
	 * Index of the first entry equal to the name, ignoring case; 0 when none matches, including a
	 * null name.
	 */
	public final int findPositionByName(String name, String[] list) {
		for (int i = 0; i < list.length; i++) {
			if (list[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Index of the first node whose label equals the code, ignoring case; 0 when none matches.
	 */
	public final int findPositionByCode(String code, ArrayList<Node> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getLabel().equalsIgnoreCase(code)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Sends the pickup acknowledgement SMS to the given mobile number; the request uses
	 * messageHandler, and offline only a message is shown.
	 */
	public final void sendAcknowledgeMessage(ShipmentTaskModel task, TordeVanModel pickupModel, String mobile) {
		if (NetworkUtils.isNetworkAvailable(getContext())) {
			AppConfig pickupSmsAcknowledgeRequest = new PickupSmsRequest(true, getContext(), messageHandler, mobile,
					pickupModel);
			try {
				pickupSmsAcknowledgeRequest.send(task);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogHelper.showMessageDialog(getContext(), getString(R.string.no_internet_connection_title),
					getString(R.string.alert_send_sms));
		}
	}

	/**
	 * True only when the OTP box is visible and the entry equals the OTP ignoring case; unlike
	 * updateOtpState the entry is not trimmed, so "4521 " does not match 4521.
	 */
	public final boolean isOtpMatched() {
		return otpContainer.getVisibility() == View.VISIBLE && otpEdit.getText().toString().
				equalsIgnoreCase(String.valueOf(tordeVanModel.getOtp()));
	}

	/**
	 * For a reason with children, builds the substatus list from them minus not-allowed codes, and
	 * for XBU00503 also removes XBU00519. A reason whose isSelected is true shows the no-pickup
	 * photo section, but only while position 1 is chosen.
	 */
	public final void updateSubStatusSpinner(Node status) {
		if (status.isVisible()) {
			if (collectionStatusSpinner.getSelectedItemPosition() == 1) {
				substatusLayout.setVisibility(View.VISIBLE);
			}
			if (status.getLabel().equalsIgnoreCase("XBU00503")) {
				String[] codes = tordeVanModel.getNotAllowedNdrCodes();
				ArrayList<Node> reasonList = filterReasonList(status);
				NdrReasons.getPickupCancellationReasons(codes, reasonList);
				for (int i = 0; i < reasonList.size(); i++) {
					Node node = reasonList.get(i);
					if (node.getLabel().equalsIgnoreCase("XBU00519")) {
						reasonList.remove(node);
					}
				}
				substatusAdapter = new ArrayAdapter<Node>(getActivity(), android.R.layout.simple_spinner_item,
						reasonList);
			} else {
				String[] codes = tordeVanModel.getNotAllowedNdrCodes();
				ArrayList<Node> reasonList = filterReasonList(status);
				NdrReasons.getPickupCancellationReasons(codes, reasonList);
				substatusAdapter = new ArrayAdapter<Node>(getActivity(), android.R.layout.simple_spinner_item,
						reasonList);
			}
			substatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			substatusSpinner.setAdapter(substatusAdapter);

		} else {
			substatusLayout.setVisibility(View.GONE);
		}
		if (status.isSelected()) {
			if (collectionStatusSpinner.getSelectedItemPosition() == 1) {
				noPickupImageLayout.setVisibility(View.VISIBLE);
			}
		} else {
			noPickupImageLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the comment spinner with the node's options when it has any and hides the row
	 * otherwise.
	 */
	public final void updateCommentSpinner(Node status) {
		if (status.getOptions().length > 0) {
			commentLayout.setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
					android.R.layout.simple_spinner_item, status.getOptions());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			commentSpinner.setAdapter(adapter);
		} else {
			commentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets the flyer barcode state (error flag, message and text) and flips the barcode row's
	 * visibility through toggleFlyerLayout.
	 */
	public final void clearSignature() {
		barcodeError = false;
		flyerMessageText.setText("");
		flyerMessageLayout.setVisibility(View.GONE);
		flyerBarcodeText.setText("");
		toggleFlyerLayout();

	}

	/**
	 * True only on position 1 when the selected reason node is expanded; a null adapter item gives
	 * false.
	 */
	public final boolean isFutureAppointmentRequired() {
		Node status = statusAdapter.getItem(undeliveredReasonSpinner.getSelectedItemPosition());
		if (status == null) {
			return false;
		}
		return collectionStatusSpinner.getSelectedItemPosition() == 1 && status.isExpanded();
	}

	/**
	 * Whether the selected substatus node is expanded, i.e. needs an appointment date; false for a
	 * null item.
	 */
	public final boolean isSubstatusAppointmentRequired() {
		Node status = substatusAdapter.getItem(substatusSpinner.getSelectedItemPosition());
		if (status == null) {
			return false;
		}
		return status.isExpanded();
	}

	/**
	 * Whether the selected substatus node is enabled, i.e. needs a dispute comment; false for a
	 * null item.
	 */
	public final boolean isSubstatusSpecial() {
		Node status = substatusAdapter.getItem(substatusSpinner.getSelectedItemPosition());
		if (status == null) {
			return false;
		}
		return status.isEnabled();
	}

	public String getSelectedStatusCode() {
		return ((Node) undeliveredReasonSpinner.getSelectedItem()).getLabel();
	}

	/**
	 * Resets the no-pickup photo slots when a substatus with isSelected is chosen on position 1
	 * and QC has not failed. The local imageCount shadows the field: for a child with maxLength 2
	 * it creates two null slots, zeroes this.imageCount, deletes stored photo rows and binds a new
	 * document adapter. A maxLength of 0 hides the section.
	 */
	public final void updateSubStatusExtra(Node status) {
		if (status.isSelected()) {
			if (collectionStatusSpinner.getSelectedItemPosition() == 1 && qcStatus != -1) {
				noPickupImageLayout.setVisibility(View.VISIBLE);
				imagePaths = new ArrayList<>();
				int imageCount;
				if (((Node) undeliveredReasonSpinner.getSelectedItem()).isVisible()) {
					status = ((Node) undeliveredReasonSpinner.getSelectedItem()).
							getChildren().get(substatusSpinner.getSelectedItemPosition());
					imageCount = status.getMaxLength();
				} else {
					imageCount = 0;
				}
				if (status.getMaxLength() != 0) {
					if (tordeVanModel != null) {
						for (int i = 0; i < imageCount; i++) {
							imagePaths.add(null);
						}
					}
					this.imageCount = 0;
					deleteCapturedImages();
					rpDocumentAdapter = new RpDocumentAdapter(getActivity(), imagePaths, shipmentTask.getStatus() == ShipmentTaskModel.statusPending, new KycFragment.ImageRemovedListener() {
						@Override
						public void onImageRemoved() {
							TordeVanFragment.this.imageCount--;
						}
					});
					notDoneImagesRecycler.setAdapter(rpDocumentAdapter);
					LinearLayoutManager layoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
					notDoneImagesRecycler.setLayoutManager(layoutManager);
					notDoneImagesRecycler.addItemDecoration(new SpacingItemDecoration(
							(int) NetworkUtils.dpToPx(5, getActivity()), 0));
				} else {
					noPickupImageLayout.setVisibility(View.GONE);
				}
			}
		} else {
			noPickupImageLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the signature file through Picasso with memory caching off in both directions, so a
	 * new signature at the same path is not served from the cache, then disables the signature
	 * row.
	 */
	public final void showSignature(String uri) {

		Picasso.with(getContext())
				.load("file:///"+uri)
				.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.into(signedImageView);
		signedImageView.setVisibility(View.VISIBLE);
		signatureLayout.setEnabled(false);
	}

	/**
	 * Fills the header from the task; the EDD view is found under rootView, which onCreateView
	 * sets before setupViews calls this.
	 */
	public final void bindDetailsView() {
		customerNameText.setText(shipmentTask.getCustomerName());
		clientNameText.setText(getString(R.string.client_name) + " " + shipmentTask.getClientName());
		typeText.setText(AppUtils.getRoleCode(shipmentTask.getShipmentType()));
		addressText.setText(shipmentTask.getCustomerAddress());
		typeNameText.setText(R.string.txt_reverse_pickup);
		awbText.setText(getString(R.string.awb) + " " + shipmentTask.getUniqueShipmentId());
		callImageButton.setTag(R.string.mobile_no, shipmentTask.getMobileNumber());

		long edd = shipmentTask.getEddDateTime();
		EddUtils.showEdd(edd, EddUtils.findEddView(rootView));
	}

	/**
	 * True for every nonzero qcStatus: 1, 2 and -1 all pass, and only 0 fails. validateSubmission
	 * therefore checks isQcFailed separately.
	 */
	public boolean isQcPassed() {
		return qcStatus == 2 || qcStatus != 0;
	}

	public boolean isQcFailed() {
		return qcStatus == -1;
	}

	/**
	 * Non-QC models always count as the pickup-done flow; QC models only while QC has not failed.
	 */
	public final boolean isPickupDoneFlow() {
		if (tordeVanModel.isNonQcType()) {
			return true;
		} else {
			return !isQcFailed();
		}
	}

	/**
	 * Walks the user through the main controls with one shared config; the captured-images step is
	 * added only when the image adapter has items. The sequence id comes from the current time.
	 */
	public final void startShowcase() {
		uk.co.deanwild.materialshowcaseview.ShowcaseConfig config = new uk.co.deanwild.materialshowcaseview.ShowcaseConfig();
		config.setShape(new uk.co.deanwild.materialshowcaseview.shape.RectangleShape(collectionStatusSpinner.getWidth(), collectionStatusSpinner.getHeight()));
		config.setDelay(500L);
		showcase = new MaterialShowcaseSequence(getActivity(), String.valueOf(System.currentTimeMillis()));
		showcase.setNestedScrollView(scrollView);
		showcase.setConfig(config);
		showcase.addSequenceItem(clientNameText, getString(R.string.client_name_for_showcase), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(customerNameText, getString(R.string.cust_name), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(addressText, getString(R.string.add_detail), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(mapImageButton, getString(R.string.map_view), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(callImageButton, getString(R.string.call_view), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(awbText, getString(R.string.awb), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(productDetailText, getString(R.string.product_detail), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(collectionStatusSpinner, getString(R.string.status), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(undeliveredReasonSpinner, getString(R.string.status), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(futureDateEdit, getString(R.string.select_future_appointment_date), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(clientImagesRecycler, getString(R.string.client_product_image), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(captureImageButton, getString(R.string.click_capture_product_image), getString(R.string.got_it));
		if (imagesRecycler.getAdapter().getItemCount() > 0) {
			showcase.setConfig(config);
			showcase.addSequenceItem(imagesRecycler, getString(R.string.capture_product_image), getString(R.string.got_it));
		}

		showcase.setConfig(config);
		showcase.addSequenceItem(qcButton, getString(R.string.quality_check), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(flyerBarcodeView, getString(R.string.scan_flyers_barcode), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.setConfig(config);
		showcase.addSequenceItem(signaturePlaceholder, getString(R.string.take_pod_for_showcase), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(cancelButton, getString(R.string.can), getString(R.string.got_it));
		showcase.setConfig(config);
		showcase.addSequenceItem(submitButton, getString(R.string.sub_btn_msg), getString(R.string.got_it));
		showcase.start();
	}

	/**
	 * Dismisses the showcase only if it has fired; returns whether it did.
	 */
	public boolean dismissShowcase() {
		MaterialShowcaseSequence sequence = showcase;
		if (sequence == null) {
			return false;
		}
		if (sequence.hasFired()) {
			showcase.dismiss();
			return true;
		}
		return false;
	}

	/**
	 * Geofence accuracy is the task's threshold radius plus its radius, e.g. 50 + 100 gives 150.
	 */
	@Override
	public double getAccuracy() {
		return shipmentTask.getThresholdRadius() + shipmentTask.getRadius();
	}

	public boolean isNotNoPickupType() {
		return shipmentTask.getStatus() != ShipmentTaskModel.statusNone;
	}

	/**
	 * Besides reporting whether geofencing is on, shows or hides the geofence panel to match.
	 */
	@Override
	public boolean isMapReady() {
		boolean geofencingEnabled = shipmentTask.isGeofencingEnable();
		if (geofencingEnabled) {
			geofenceLayout.setVisibility(View.VISIBLE);
		} else {
			geofenceLayout.setVisibility(View.GONE);
		}
		return geofencingEnabled;
	}

	@Override
	public LatLng getDefaultLatLng() {
		return new LatLng(shipmentTask.getLatitude(), shipmentTask.getLongitude());
	}

	/**
	 * Requires the feature flag and a digit that is neither null, empty nor the literal "null",
	 * plus at least one virtual or backup number meeting the same rule.
	 */
	public final boolean shouldShowBelnonor() {
		if (!belnonorEnabled) {
			return false;
		}
		if (belnonorEnabled && (shipmentTask.getBelnonorDigit() == null || shipmentTask.getBelnonorDigit().isEmpty()
				|| shipmentTask.getBelnonorDigit().equalsIgnoreCase("null"))) {
			return false;
		}
		return (shipmentTask.getBelnonorVirtualNumber() != null && !(shipmentTask.getBelnonorVirtualNumber().isEmpty()) && !shipmentTask.getBelnonorVirtualNumber().equalsIgnoreCase("null"))
				|| (shipmentTask.getBelnonorBackupNumber() != null && !(shipmentTask.getBelnonorBackupNumber().isEmpty()) && !shipmentTask.getBelnonorBackupNumber().equalsIgnoreCase("null"));
	}

	/**
	 * Spinner changes are ignored for a submitted (statusPending) task, so setSelection calls in
	 * applyCompletedState do not rebuild the form.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (shipmentTask.getStatus() != ShipmentTaskModel.statusPending) {
			switch (parent.getId()) {
				// A new collection status rebuilds the form, resets the reason to the first entry
				// and hides the no-pickup photos; after a failed QC the OTP box is evaluated as
				// position 0, which hides it.
				case R.id.spn_collection_status:
					setupStatusView(position);
					undeliveredReasonSpinner.setSelection(0);
					if (!isQcFailed()) {
						updateOtpVisibility(position);
					} else {
						updateOtpVisibility(0);
					}
					noPickupImageLayout.setVisibility(View.GONE);
					if (((Node) undeliveredReasonSpinner.getSelectedItem()).isVisible()) {
						Node status2 = ((Node) undeliveredReasonSpinner.getSelectedItem()).
								getChildren().get(substatusSpinner.getSelectedItemPosition());
						updateSubStatusExtra(status2);
					}
					break;
				// A new reason clears the resend flag; the NPR must be resent for it.
				case R.id.spn_undelivered_reason:
					tordeVanModel.setCodeResend(false);
					if (collectionStatusSpinner.getSelectedItemPosition() == 1) {
						onUndeliveredReasonSelected(position);
					}
					updateSubStatusSpinner((Node) undeliveredReasonSpinner.getSelectedItem());
					if (((Node) undeliveredReasonSpinner.getSelectedItem()).isEnabled()) {
						updateCommentSpinner((Node) undeliveredReasonSpinner.getSelectedItem());
					} else {
						commentLayout.setVisibility(View.GONE);
					}
					break;
				// position indexes the reason's children directly, so the substatus list must keep
				// the child order.
				case R.id.spn_substatus_undelivered_reason:
					Node status2 = ((Node) undeliveredReasonSpinner.getSelectedItem()).
							getChildren().get(position);
					substatusCode = status2.getLabel();
					if (((Node) substatusSpinner.getSelectedItem()).isExpanded()) {
						futureAppointmentLayout.setVisibility(View.VISIBLE);
					} else {
						futureAppointmentLayout.setVisibility(View.GONE);
					}
					updateSubStatusExtra(status2);
					if (((Node) substatusSpinner.getSelectedItem()).isEnabled()) {
						updateCommentSpinner((Node) substatusSpinner.getSelectedItem());
					} else {
						commentLayout.setVisibility(View.GONE);
					}
					break;
				// The chosen comment is stored at once, as well as again on save.
				case R.id.spn_undelivered_comment:
					tordeVanModel.setDisputeComment(commentSpinner.getSelectedItem().toString());
					break;
			}
		}
	}

	/**
	 * Submitted tasks never show the OTP box; otherwise it is evaluated only when the global
	 * NDR-OTP setting is on, and left as is when that setting is off.
	 */
	public final void updateOtpVisibility(int position) {
		if (shipmentTask.getStatus() == ShipmentTaskModel.statusPending) {
			otpContainer.setVisibility(View.GONE);
		} else if (AppUtils.isGlobalAskNdrOtp(getActivity())) {
			updateCaptureVisibility(position);
		}
	}

	/**
	 * Controls the OTP box: it shows only for position 1 when the task uses NDR OTP, the reason
	 * needs a pickup code and the model's OTP is nonzero.
	 */
	public final void updateCaptureVisibility(int position) {
		if (position == 0) {
			otpContainer.setVisibility(View.GONE);
		} else {
			if (!shipmentTask.isNdrOtp() || !isPickupRequired() || tordeVanModel.getOtp() == 0) {
				otpContainer.setVisibility(View.GONE);
			} else {
				otpContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Both branches hide the checklist and signature and show the buttons; an expanded reason also
	 * shows the appointment date field.
	 */
	public final void onUndeliveredReasonSelected(int position) {
		if (!statusAdapter.getItem(position).isExpanded()) {
			futureAppointmentLayout.setVisibility(View.GONE);
			checklistLayout.setVisibility(View.GONE);
			signatureLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
		} else {
			futureAppointmentLayout.setVisibility(View.VISIBLE);
			signatureLayout.setVisibility(View.GONE);
			checklistLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
		}
		updateOtpVisibility(1);
	}

	/**
	 * Sends the "on the way" SMS for the task; offline only a message is shown.
	 */
	public final void sendSmsWaitingRequest(ShipmentTaskModel task) {
		if (NetworkUtils.isNetworkAvailable(getContext())) {
			AppConfig onTheWaySmsRequest = new OnTheWaySmsRequest(true, getContext(),
					messageHandler);
			try {
				onTheWaySmsRequest.send(task);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			DialogHelper.showMessageDialog(getContext(), getString(R.string.no_internet_connection_title),
					getString(R.string.alert_send_sms));
		}
	}

	/**
	 * Any return first stops the capture prompt. Request 3 is the signature, 1256 a pickup photo,
	 * 1000 a no-pickup photo, and anything else is parsed as a barcode scan. The stored records
	 * use the old client id when the task has one.
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		awaitingCaptureResult = false;
		if (toast != null) {
			countDownTimer.cancel();
			toast.cancel();
		}
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		String clientId = shipmentTask.getOldClientId() != null && !shipmentTask.getOldClientId().isEmpty() ?
				shipmentTask.getOldClientId() : shipmentTask.getClientId();
		// Stores the signature path as a TaskRecord with sequence 1 and tells the presenter to
		// reset.
		if (requestCode == 3) {
			if (data!=null){
				Log.e("code",requestCode + data.getStringExtra("bitmapdata"));
				signatureData = data.getStringExtra("bitmapdata");
				showSignature(signatureData);
				TaskRecord taskRecord = new TaskRecord(shipmentTask.getUniqueShipmentId(), "reverse_pickup", "sign",
						clientId, signatureData, "",
						1, false,false);
				taskRecord.save(getActivity());
				detailPresenter.onReset();
			}
		} else if (requestCode == 1256) {
			if (resultCode == Activity.RESULT_OK) {
				CropImageView.CropResult cropResult = CropImage.getActivityResult(data);
				captureFile = new File(cropResult.getUri().getPath());
				String imagePath = captureFile.getPath();
				NetworkUtils.addToGallery(captureFile, getActivity());
				TaskRecord cod = new TaskRecord(shipmentTask.getUniqueShipmentId(), "reverse_pickup", "capture_image",
						clientId, imagePath, "", frontCaptureIndex, false, false);
				cod.updateWithoutClientId(getActivity());
				imagePaths.set(nextEmptyImageIndex(), cod.getLocalUri());
				addCapturedImage(imagePath);
			}
		} else if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				CropImageView.CropResult cropOutput = CropImage.getActivityResult(data);
				captureFile = new File(cropOutput.getUri().getPath());
				String imagePath = captureFile.getPath();
				NetworkUtils.addToGallery(captureFile, getActivity());
				TaskRecord cod = new TaskRecord(shipmentTask.getUniqueShipmentId(), "reverse_pickup", "capture_image",
						clientId, imagePath, "", backCaptureIndex, false, false);
				cod.updateWithoutClientId(getActivity());
				imagePaths.set(nextEmptyImageIndex(), cod.getLocalUri());
				addDocumentImage(imagePath);
			}
		} else {
			// The sanitised code is checked in order: empty, already used by another pickup, wrong
			// prefix, wrong length. Online it is then checked with the server; offline it is
			// accepted as scanned, without a message.
			if (result != null) {
				flyerMessageLayout.setVisibility(View.GONE);
				barcodeError = false;
				String barCode = result.getContents();
				if (!TextUtils.isEmpty(barCode)) {
					barCode = ShippingIdSanitizer.sanitizeShippingId(barCode);
				}
				if (TextUtils.isEmpty(barCode)) {
					Toast.makeText(getContext(), "Please Try again barcode is empty", Toast.LENGTH_LONG).show();
				} else if (ShipmentUtils.hasTordeVanFor(getActivity(), barCode)) {
					DialogHelper.showResourceDialog(getActivity(), R.string.Opps,
							R.string.barcode_already_used_use_diffent_flier, R.string.ok, -1, null);
				} else if (!ShipmentUtils.isReversePrefix(barCode)) {
					DialogHelper.showResourceDialog(getActivity(), R.string.error,
							R.string.barcode_invalid_series, R.string.ok, -1, null);
				} else if (!ShipmentUtils.isValidLength(barCode)) {
					DialogHelper.showResourceDialog(getActivity(), R.string.error,
							R.string.barcode_invalid_length, R.string.ok, -1, null);
				} else if (NetworkUtils.isNetworkAvailable(getContext())) {
					requestFlyerStatus(barCode);
				} else {
					flyerBarcodeText.setText("");
					tordeVanModel.setBarcode(barCode);
					flyerBarcodeText.setText(barCode);
					flyerBarcodeLayout.setVisibility(View.VISIBLE);
				}

			} else {
				Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Flips the barcode row between visible and gone.
	 */
	public final void toggleFlyerLayout() {
		if (flyerBarcodeLayout.getVisibility() == View.VISIBLE) {
			flyerBarcodeLayout.setVisibility(View.GONE);
		} else {
			flyerBarcodeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The listener saves the state, dismisses the presenter's progress, deletes the shipment's
	 * files, starts the upload and closes the screen; saving happens only here.
	 */
	public final void confirmSubmit() {
		DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.submit_dialog_heading),
				getString(R.string.submit_dialog_msg), getString(R.string.txt_yes), getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveTordeVanState();
						detailPresenter.onDismiss();
						NetworkUtils.deleteShipmentFiles(getActivity(), shipmentTask.getUniqueShipmentId());
						BaseActivity.uploadShipment(shipmentTask, getActivity(),false);
						AppUtils.showToast(getActivity(), getActivity().getString(R.string.data_submit));
						if (hasSubItem) {
							getActivity().getSupportFragmentManager().popBackStack();
						} else {
							getActivity().finish();
						}

					}
				});
	}

	/**
	 * Checked before opening the QC dialog, and only when the model has pickup counts. For
	 * example, min 2 and max 4 with imageCount 1 shows the "less than" error; zero images with min
	 * 0 passes.
	 */
	public final boolean validateImageCount() {

		if (!TordeVanUtils.hasPickupCounts(tordeVanModel)) {
			return true;
		}
		if (imageCount == 0 && tordeVanModel.getMinImage() == 0) {
			return true;
		} else if (imageCount < tordeVanModel.getMinImage()) {

			DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.txt_you_can_not_add_less_than) +
							" " + tordeVanModel.getMinImage() +
							" " + getString(R.string.txt_images),
					getString(R.string.ok), null, null);
			return false;

		} else if (imageCount > tordeVanModel.getMaxImage()) {

			DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.txt_you_can_not_add_more) +
							" " + tordeVanModel.getMaxImage() +
							" " + getString(R.string.txt_images),
					getString(R.string.ok), null, null);
			return false;
		}
		return true;
	}

	/**
	 * Index of the first null slot, or the list size when every slot is filled.
	 */
	public final int nextEmptyImageIndex() {
		for (int i = 0; i < imagePaths.size(); i++) {
			if (imagePaths.get(i) == null) {
				return i;
			}
		}
		return imagePaths.size();
	}

	/**
	 * Needs permissions and an enabled presenter. Position 0 then requires, in order, QC run, QC
	 * not failed, enough photos (skipped for closed boxes), a barcode, no barcode error and a
	 * signature. Position 1 checks only the first rule that applies: QC-failed photo limits, then
	 * an appointment date, then the substatus photo count.
	 */
	public final boolean validateSubmission() {
		if (!PermissionUtils.hasPermissions(getActivity())) {
			return false;
		}
		if (!detailPresenter.isEnabled()) {
			return false;
		}
		if (collectionStatusSpinner.getSelectedItemPosition() == 0) {
			if (!isQcPassed()) {

				DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.error_qc_not_initiated), getString(R.string.ok), null, null);
				return false;
			} else if (isQcFailed()) {
				DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.error_qc_fail), getString(R.string.ok), null, null);
				return false;
			}
			if (!shipmentTask.isCloseBox() && imageCount < tordeVanModel.getMinImage()) {

				DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.error_msg_min_img_one) +
						" " + tordeVanModel.getMinImage() + ".", getString(R.string.ok), null, null);
				return false;
			} else if (TextUtils.isEmpty(flyerBarcodeText.getText().toString())) {
				DialogHelper.showResourceDialog(getActivity(), R.string.error,
						R.string.err_scan_dialog, R.string.ok, -1, null);
				return false;
			} else if (barcodeError) {
				DialogHelper.showResourceDialog(getActivity(), R.string.error,
						R.string.valid_barcode_scan_dialog, R.string.ok, -1, null);
				return false;

			} else if (signatureData == null) {
				DialogHelper.showResourceDialog(getActivity(), R.string.error,
						R.string.signature_valication, R.string.ok, -1, null);
				return false;
			}

		} else {
			if (qcStatus == -1) {
				return validateNoPickupImageCount();
			} else if (isFutureAppointmentRequired()) {

				if (TextUtils.isEmpty(futureDateEdit.getText().toString())) {

					DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
							getString(R.string.enter_future_date), null, getString(R.string.ok),
							null);
					return false;
				}
			} else if (((Node) undeliveredReasonSpinner.getSelectedItem()).isVisible()) {
				Node status = ((Node) undeliveredReasonSpinner.getSelectedItem()).
						getChildren().get(substatusSpinner.getSelectedItemPosition());
				if (imageCount < status.getMaxLength()) {

					DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.txt_you_can_not_add_less_than) +
									" " + status.getMaxLength() +
									" " + getString(R.string.txt_images),
							getString(R.string.ok), null, null);
					return false;

				} else if (imageCount > status.getMaxLength()) {

					DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.txt_you_can_not_add_more) +
									" " + status.getMaxLength() +
									" " + getString(R.string.txt_images),
							getString(R.string.ok), null, null);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * After a failed QC the photo count must lie between the model's minimum and maximum,
	 * inclusive.
	 */
	public boolean validateNoPickupImageCount() {
		if (imageCount < tordeVanModel.getMinImage()) {

			DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.txt_you_can_not_add_less_than) +
							" " + tordeVanModel.getMinImage() +
							getString(R.string.txt_images),
					getString(R.string.ok), null, null);
			return false;

		} else if (imageCount > tordeVanModel.getMaxImage()) {

			DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error), getString(R.string.txt_you_can_not_add_more) +
							" " + tordeVanModel.getMaxImage() +
							getString(R.string.txt_images),
					getString(R.string.ok), null, null);
			return false;
		}
		return true;
	}

	/**
	 * Returns the local URIs of this shipment's "capture_image" rows of type "reverse_pickup", in
	 * cursor order; used to show stored photos in the read-only view.
	 */
	public final ArrayList<String> loadCapturedImages() {
		ArrayList<String> images = new ArrayList<>();
		Cursor cursor = getActivity().getContentResolver().query(PhotoIdTable.CONTENT_URI,
				null, "shipment_task_id = ? AND tag = ? AND type = ?",
				new String[]{shipmentTask.getUniqueShipmentId(), "capture_image", "reverse_pickup"}, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(cursor.getString(cursor.getColumnIndex("local_uri")));
			}
			cursor.close();
		}
		return images;
	}

	// Listens for the system dialog broadcast to notice home and recent-apps presses.
	public class HomeKeyWatcher {
		/**
		 * The listener and receiver are set together in setListener; register does nothing before
		 * that.
		 */
		public HomeKeyListener homeKeyListener;
		public SystemDialogReceiver receiver;
		public Context context;
		public IntentFilter intentFilter;

		public HomeKeyWatcher(Context context) {
			this.context = context;
			// Only ACTION_CLOSE_SYSTEM_DIALOGS broadcasts are received.
			intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		}

		public void setListener(HomeKeyListener listener) {
			this.homeKeyListener = listener;
			receiver = new SystemDialogReceiver();
		}

		public void register() {
			if (receiver != null) {
				context.registerReceiver(receiver, intentFilter);
			}
		}

		/**
		 * unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
		 * that case is ignored.
		 */
		public void unregister() {
			if (receiver != null) {
				try {
					context.unregisterReceiver(receiver);
				} catch (IllegalArgumentException e) {
				}
			}
		}

		/**
		 * The broadcast's "reason" extra tells "homekey" from "recentapps"; broadcasts without an
		 * action or reason are ignored.
		 */
		public class SystemDialogReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action == null) {
					return;
				}
				if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
					String reason = intent.getStringExtra("reason");
					if (reason == null) {
						return;
					}
					Log.e("hg", "action:" + action + ",reason:" + reason);
					if (homeKeyListener != null) {
						if (reason.equals("homekey"))
							homeKeyListener.onHomeKey();
						else if (reason.equals("recentapps"))
							homeKeyListener.onRecentApps();
					}
				}
			}
		}
	}

	public interface HomeKeyListener {
		void onRecentApps();

		void onHomeKey();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * A pass sets qcStatus 1 and locks the collection status where it is. A fail sets -1, forces
	 * position 1 and locks it, and hides the reason rows because the QC result alone decides the
	 * status.
	 */
	@Override
	public void onQcResult(boolean status) {
		qcPassed = status;
		if (status) {
			qcButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_teal_500));
			qcButton.setText(R.string.qc_pass);
			qcStatus = 1;
			qcCheckText.setVisibility(View.GONE);
			collectionStatusSpinner.setEnabled(false);
		} else {
			qcStatus = -1;
			collectionStatusSpinner.setSelection(1);
			collectionStatusSpinner.setEnabled(false);
			qcButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_500));
			qcButton.setText(R.string.qc_fail);
			qcCheckText.setVisibility(View.VISIBLE);
			undeliveredReasonLayout.setVisibility(View.GONE);
			substatusLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Retags all photo rows of the shipment: position 1, or a failed QC, gives "rp_qc_fail",
	 * otherwise "rp_qc_pass".
	 */
	public final void updateQcCheckType() {
		ContentValues cv = new ContentValues();
		if (collectionStatusSpinner.getSelectedItemPosition() == 1) {
			cv.put("type", "rp_qc_fail");
		} else {
			cv.put("type", isQcFailed() ? "rp_qc_fail" : "rp_qc_pass");
		}
		getActivity().getContentResolver().update(PhotoIdTable.CONTENT_URI, cv, "shipment_task_id = ? ",
				new String[]{shipmentTask.getUniqueShipmentId()});
	}

	/**
	 * Order: read the task, bind the views, watch the home key, then build the location helper and
	 * request, which need hostActivity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_reverse_pick_up, container, false);
		appContext = getContext();
		readShipmentArgument();
		setupViews(rootView);
		initHomeKeyWatcher();
		hostActivity = (AppCompatActivity) getActivity();
		locationPresenter = new LocationHelperImpl(this);
		initLocationRequest();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity acts as the presenter for validation, progress, reset and dismissal,
		// so this fragment must sit in a DetailActivity.
		detailPresenter = ((DetailActivity) getActivity());
	}

	/**
	 * Stops the capture prompt and the home-key receiver.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (toast != null) {
			countDownTimer.cancel();
			toast.cancel();
		}
		if (homeKeyWatcher != null) {
			homeKeyWatcher.unregister();
		}
	}

	/**
	 * Reads the task again along with has_sub_item. A missing task finishes the activity; a
	 * missing model leaves the form unbound.
	 */
	public final void loadTordeVanData() {
		Bundle args = getArguments();
		shipmentTask = (ShipmentTaskModel) args.getParcelable("SHIPMENT_TASK");
		hasSubItem = args.getBoolean("has_sub_item", false);

		if (shipmentTask != null) {
			tordeVanModel = TordeVanModel.loadByShipmentId(shipmentTask.getUniqueShipmentId(), getContext());
			if (tordeVanModel != null) {
				bindTordeVan(tordeVanModel);
			}
		} else {
			Toast.makeText(appContext, "Something went wrong", Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}
	}

	/**
	 * Order matters: the model must load before setupReasonSpinner, which needs it, and that must
	 * run before setupStatusSpinner, which uses its statusArray. The read-only state is applied
	 * last, over the default form.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppUtils.trackScreen(getString(R.string.ga_screen_reverse_pickup), getActivity());

		loadTordeVanData();
		setupReasonSpinner();
		setupStatusSpinner();
		belnonorEnabled = AppUtils.isBelnonorEnabled(getActivity());
		showClientDetails();
		if (shipmentTask.getStatus() == ShipmentTaskModel.statusPending) {
			applyCompletedState();
		}
		((DetailActivity) getActivity()).getHelpButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The help button logs the selected reason and starts the showcase only for tasks
				// not yet submitted.
				Node status = statusAdapter.getItem(undeliveredReasonSpinner.getSelectedItemPosition());
				Log.d(TAG, "onClick: getStatus code:" + status.getLevel() + "|| Title: " + status.getId());
				if (shipmentTask.getStatus() != ShipmentTaskModel.statusPending) {
					startShowcase();
				}
			}
		});
	}

	/**
	 * Shows a submitted task read-only and rebuilds what was chosen. A failed QC shows position 1
	 * with the QC message; pickup done shows the flyer section, stored photos and signature;
	 * otherwise the saved reason, substatus, date and comment are reselected and locked.
	 */
	public final void applyCompletedState() {
		statusIndicator.setBackgroundColor(getResources()
				.getColor(shipmentTask.getStatus() == ShipmentTaskModel.statusPending ? R.color.md_green_700 :
						R.color.md_red_700));
		flyerBarcodeText.setText(tordeVanModel.getBarcode());
		barcodeScanButton.setEnabled(false);
		undeliveredReasonSpinner.setEnabled(false);
		collectionStatusSpinner.setEnabled(false);
		futureDateEdit.setEnabled(false);
		signaturePlaceholder.setEnabled(false);
		signedImageView.setEnabled(false);
		captureImageButton.setEnabled(false);
		cancelButton.setEnabled(false);
		submitButton.setEnabled(false);
		checklistLayout.setEnabled(false);
		smsSrWaitingButton.setVisibility(View.GONE);
		qcCheckView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
		qcButton.setVisibility(View.GONE);
		if (!tordeVanModel.isQcPass() && tordeVanModel.isQcInitiated()) {
			collectionStatusSpinner.setSelection(1);
			undeliveredReasonLayout.setVisibility(View.GONE);
			substatusLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			qcCheckText.setVisibility(View.VISIBLE);
			futureAppointmentLayout.setVisibility(View.GONE);
			signatureLayout.setVisibility(View.GONE);
			flyerBarcodeView.setVisibility(View.GONE);
		} else {
			if (tordeVanModel.isPickupDone()) {
				flyerBarcodeView.setVisibility(View.VISIBLE);
				clientImageContainer.setVisibility(View.GONE);
				undeliveredReasonLayout.setVisibility(View.GONE);
				substatusLayout.setVisibility(View.GONE);
				commentLayout.setVisibility(View.GONE);
				futureAppointmentLayout.setVisibility(View.GONE);
				signatureLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.VISIBLE);
				ArrayList<String> list = loadCapturedImages();
				rpImageAdapter.setPaths(list);
				rpImageAdapter.notifyDataSetChanged();
				showSignature(tordeVanModel.getSignUri());
			} else {
				flyerBarcodeView.setVisibility(View.GONE);
				collectionStatusSpinner.setSelection(1);
				if (tordeVanModel.getFutureDate() != null) {
					futureDateEdit.setText(tordeVanModel.getFutureDate());
				}
				signatureLayout.setVisibility(View.GONE);
				Log.d("prepopulate", "prePopulate: reason " + tordeVanModel.getReason());
				Node reason = (Node) undeliveredReasonSpinner.getSelectedItem();
				if (reason != null) {
					// The saved reason is found by statusAdapter.getPosition, so it depends on how
					// Node compares the new node built from the reason id and status code.
					undeliveredReasonSpinner.setSelection(statusAdapter.getPosition(new Node(
							tordeVanModel.getReason(), shipmentTask.getReasonStatusCode())));
					reason = (Node) undeliveredReasonSpinner.getSelectedItem();
					if (reason.isExpanded()) {
						if (isFutureAppointmentRequired() && tordeVanModel.getFutureDate() != null) {
							futureAppointmentLayout.setVisibility(View.VISIBLE);
							futureDateEdit.setText(tordeVanModel.getFutureDate());
						}
					} else {
						futureAppointmentLayout.setVisibility(View.GONE);
					}
					if (reason.isEnabled()) {
						if (reason.getOptions().length > 0) {
							updateCommentSpinner(reason);
							commentLayout.setVisibility(View.VISIBLE);
							commentSpinner.setEnabled(false);
							commentSpinner.setSelection(findPositionByName(tordeVanModel.getDisputeComment(), reason.getOptions()));
						}
					} else {
						commentLayout.setVisibility(View.GONE);
					}
					if (reason.isVisible()) {
						updateSubStatusSpinner(reason);
						substatusSpinner.setEnabled(false);
						substatusSpinner.setSelection(findPositionByCode(shipmentTask.getSubStatus(), reason.getChildren()));
						Node subStatus = (Node) substatusSpinner.getSelectedItem();
						if (subStatus != null) {
							if (subStatus.isExpanded() && isSubstatusAppointmentRequired()
									&& tordeVanModel.getFutureDate() != null) {
								futureAppointmentLayout.setVisibility(View.VISIBLE);
								futureDateEdit.setText(tordeVanModel.getFutureDate());
							}
						} else {
							futureAppointmentLayout.setVisibility(View.GONE);
						}
						if (subStatus != null && subStatus.isEnabled()) {
							updateCommentSpinner(subStatus);
							commentLayout.setVisibility(View.VISIBLE);
							commentSpinner.setEnabled(false);
							commentSpinner.setSelection(findPositionByName(tordeVanModel.getDisputeComment(), subStatus.getOptions()));
						}
					} else {
						substatusLayout.setVisibility(View.GONE);
					}
					// Applied again after the substatus step, so a reason with its own options
					// ends with those options even if the substatus set others.
					if (reason.isEnabled()) {
						if (reason.getOptions().length > 0) {
							updateCommentSpinner(reason);
							commentLayout.setVisibility(View.VISIBLE);
							commentSpinner.setEnabled(false);
							commentSpinner.setSelection(findPositionByName(tordeVanModel.getDisputeComment(), reason.getOptions()));
						}
					} else {
						commentLayout.setVisibility(View.GONE);
					}
				}
			}
		}
		// These sections stay hidden in every read-only case.
		signaturePlaceholder.setVisibility(View.GONE);
		captureImageContainer.setVisibility(View.GONE);
		qcCheckView.setVisibility(View.GONE);
		clientImageContainer.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		locationPresenter.checkSettingsAndRequest(hostActivity, locationCallback, locationClient, locationRequest4);
	}

	/**
	 * The camera covers this screen and triggers onStop, so a prompt shown for a capture survives
	 * that one stop; any other stop cancels it. Location updates stop either way.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (toast != null) {
			if (awaitingCaptureResult) {
				awaitingCaptureResult = false;
			} else {
				countDownTimer.cancel();
				toast.cancel();
				awaitingCaptureResult = false;
			}
		}
		locationPresenter.removeLocationUpdates(locationCallback, locationClient);
	}

	@Override
	public void onResume() {
		super.onResume();
		detailPresenter.onSelected(shipmentTask.getUniqueShipmentId(), shipmentTask.isGeofencingEnable());
		locationPresenter.checkSettingsAndRequest(hostActivity, locationCallback, locationClient, locationRequest4);
	}

	/**
	 * Resets the QC state first, so a closed or cancelled dialog leaves QC as not run.
	 */
	public final void openQcDialog(QcCheckFragment qcDialog) {
		resetQcState();
		qcDialog.show(getActivity().getSupportFragmentManager(), "qc_check_dialog_fragment");
	}

	/**
	 * Also unlocks the collection status, which onQcResult locks.
	 */
	public final void resetQcState() {
		qcPassed = false;
		collectionStatusSpinner.setEnabled(true);
		qcStatus = 0;
		qcCheckText.setVisibility(View.GONE);
		qcButton.setText(R.string.start_qc);
		qcButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.orange_xb));
	}

	/**
	 * Accepts only dates not before the current moment; the calendar keeps the time of day from
	 * when it was created, so picking today is normally rejected. A valid pick fills selectedDate
	 * and the date field.
	 */
	public final void showFutureDatePicker() {
		DatePickers.showDatePicker(getActivity(), calendar, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
					DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
							getString(R.string.future_date_validation), null,
							getString(R.string.ok), null);
				} else {
					// The stored date uses the "dd-MM-yyyy" pattern, and it is saved by
					// saveTordeVanState() when a future date is needed.
					SimpleDateFormat smpdmy = new SimpleDateFormat("dd-MM-yyyy", new Locale("en_US"));
					Date calendarDate = new Date(calendar.getTimeInMillis());
					selectedDate = smpdmy.format(calendarDate);
					futureDateEdit.setText(selectedDate);
				}
				// Resets the calendar to now; the three set calls write back the values it already
				// holds.
				calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
				calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_details_header_call:
				if (TextUtils.isEmpty(shipmentTask.getMobileNumber())) {
					DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
							getString(R.string.err_msg_no_phone_num),
							getString(R.string.ok), null, null);
					return;
				}
				BelnonorCall.openTaskOrCall(getActivity(), shipmentTask, null, callHistory, getFragmentManager(), false, 0);
				break;
			case R.id.iv_details_header_map:
				if (!TextUtils.isEmpty(shipmentTask.getCustomerAddress())) {
					AppUtils.openMapDirections(shipmentTask.getPincode(), getActivity(), shipmentTask.getCustomerAddress());
				} else
					DialogHelper.showSingleButtonDialog(getActivity(), getActivity().getString(R.string.error),
							appContext.getString(R.string.txt_error_address_empty),
							appContext.getString(R.string.ok), null, null);
				break;
			// Confirming deletes only photo rows not yet submitted ("is_submitted" "0") and then
			// closes the screen.
			case R.id.btn_cancel:
				DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.cancel),
						getString(R.string.msg_cancel_delivery),
						getString(R.string.txt_yes), getString(R.string.no), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getActivity().getContentResolver().delete(PhotoIdTable.CONTENT_URI,
										"shipment_task_id = ?  AND is_submitted = ? ",
										new String[]{shipmentTask.getUniqueShipmentId(), "0"});
								if (hasSubItem) {
									getActivity().getSupportFragmentManager().popBackStack();
								} else {
									getActivity().finish();
								}
							}
						});
				break;
			// For position 1 with a read-only reason, a digit, calling enabled, both numbers
			// present, an unmatched code and the pickup-done flow, the customer call decides. A
			// wrong entered code is rejected, otherwise the call request is sent and message 100
			// finishes the save. All other cases validate and check the code here directly.
			case R.id.btn_submit:
				if (collectionStatusSpinner.getSelectedItemPosition() == 1
						&& ((Node) undeliveredReasonSpinner.getSelectedItem()).isReadOnly() &&
						!TextUtils.isEmpty(shipmentTask.getBelnonorDigit()) &&
						belnonorEnabled && !isOtpMatched() && !isContactMissing() && isPickupDoneFlow()) {
					if (otpContainer.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(otpEdit.getText().toString()) &&
							!isOtpMatched()) {
						showInvalidNprCode();
					}else{
						onCallNprClicked();
					}
				} else {
					if (validateSubmission()) {
						if (otpContainer.getVisibility() == View.VISIBLE) {
							// When the temporary-OTP box is ticked, the pickup is saved with a
							// temporary OTP, whatever is in the code field.
							if (tempOtpCheck.isChecked()) {
								saveTordeVan();
							} else {
								if (TextUtils.isEmpty(otpEdit.getText().toString())) {
									if (tordeVanModel.isCodeResend() || nprCodes.contains(undeliveredReasonSpinner.getSelectedItem().toString())) {
										confirmNprSkip();
									} else {
										showResendNprAlert();
									}
								} else if (!String.valueOf(tordeVanModel.getOtp()).equalsIgnoreCase(otpEdit.getText().toString().trim())
										&& !tempOtpCheck.isChecked()) {
									showInvalidNprMessage();
								} else {
									saveTordeVan();
								}
							}
						} else {
							saveTordeVan();
						}
					}
				}
				break;
			case R.id.btn_resend_acknowledge:
				sendAcknowledgeMessage(shipmentTask, tordeVanModel, shipmentTask.getPrimaryMobileNumber());
				break;
			case R.id.btn_send_acknowledge_customised:
				DialogHelper.showMobileNumberDialog(getContext(), new ErrorCallback() {
					@Override
					public void onError(String error) {
						sendAcknowledgeMessage(shipmentTask, tordeVanModel, error);
					}
				}, null, getString(R.string.acknowledgement_sms));
				break;
			case R.id.sms_sr_waiting_button_rvp:
				sendSmsWaitingRequest(shipmentTask);
				break;
			// Sends the NPR resend with the primary mobile, client id, shipment id, OTP, the "RVP"
			// marker and the reason label; success returns as message 88.
			case R.id.btn_npr_code_resend:
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					ShipmentLabel data = new ShipmentLabel();
					data.setTooltip(shipmentTask.getPrimaryMobileNumber());
					data.setSubtitle(shipmentTask.getClientId());
					data.setCode(shipmentTask.getUniqueShipmentId());
					data.setIcon(tordeVanModel.getOtp());
					data.setSeparator("RVP");
					data.setTitle(((Node) undeliveredReasonSpinner.getSelectedItem()).getLabel());
					AppConfig resendSmsRequest = new ResendSmsRequest(true, getContext(), messageHandler);
					try {
						resendSmsRequest.send(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					DialogHelper.showMessageDialog(getContext(), getString(R.string.no_internet_connection_title),
							getString(R.string.npr_sms_not_send_msg));
				}
				break;
			case R.id.img_signature_placeholder:
				NetworkUtils.openSignatureScreen(getActivity(),this, tordeVanModel.getShippingId(),
						"reverse_pickup", "sign",shipmentTask.getCustomerName(),shipmentTask.getSecurityCode());
				break;
			case R.id.ivClear:
				clearSignature();
				break;
			// The scan result returns through onActivityResult and is parsed by IntentIntegrator.
			case R.id.btnBarcodeScan:
				IntentIntegrator.forSupportFragment(this).initiateScan();
				break;
			// Rechecks the shown barcode with the server; offline nothing happens.
			case R.id.ivRefresh_flyer_code:
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					requestFlyerStatus(flyerBarcodeText.getText().toString().trim());
				}
				break;
			case R.id.txt_belnonor_primary_number:
				BelnonorCall.dialManually(belnonorPrimaryText.getText(),
						shipmentTask.getBelnonorDigit(), requireActivity());
				break;
			case R.id.txt_belnonor_backup_number:
				BelnonorCall.dialManually(belnonorBackupText.getText(),
						shipmentTask.getBelnonorDigit(), requireActivity());
				break;
			// Photo limits are checked first. The dialog gets the last result, the model and the
			// task, and this fragment is set as its target; if QC already ran, the user must
			// confirm before it is reset and run again.
			case R.id.btnQcCheck:
				if (validateImageCount()) {
					final QcCheckFragment qcDialog = new QcCheckFragment();
					qcDialog.setStyle(0, R.style.Dialog_FullScreen);
					Bundle b= new Bundle();
					b.putBoolean("qc_done_key", qcPassed);
					b.putParcelable("reverse_pickup_model", tordeVanModel);
					b.putParcelable("shipment_task_model", shipmentTask);
					qcDialog.setArguments(b);
					qcDialog.setTargetFragment(this, 300);
					if (qcStatus != 0) {
						DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.confirm_change),
								getString(R.string.confirm_msg), getString(R.string.txt_yes),
								getString(R.string.txt_no), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										openQcDialog(qcDialog);
									}
								});
					} else {
						openQcDialog(qcDialog);
					}
				}

				break;
			case R.id.edt_future_date:
				showFutureDatePicker();
				break;
			// Both map buttons need a location fix; otherwise they only show the connecting-GPS
			// message.
			case R.id.gotoSrLocationBtn:
				if (hasLocation()) {
					moveCameraToLocation();
				} else {
					Toast.makeText(getActivity(),getString(R.string.connecting_gps),Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.gotoVendorLocationBtn:
				if (hasLocation()) {
					moveCameraToCurrentPosition();
				} else {
					Toast.makeText(getActivity(),getString(R.string.connecting_gps),Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

}

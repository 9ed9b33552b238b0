/*
 * Runs one screen for booking a manual cargo pickup. Building the view fires a client-list request
 * and a reasons request, and both replies come back through messageHandler, which fills the client
 * search dialog and builds a radio group. After a client, transport mode and reason are chosen, a
 * six-character destination pincode or a tap on the check button sends a serviceability request.
 * Its reply, keyed by msg.what, locks or reopens the pincode fields and can trigger a pickup-point
 * fetch. The chosen point, the scanned code and the box count are then validated and packed into a
 * CreateManualPickupModel. A reply can ask for confirmation, and the same inputs are then sent
 * again with confirmationChoice set.
 */
package app.cargo.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoBadPodReasonModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupDestinationModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupPointModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupPointRequestModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupSourceModel;
import com.selterix.unified_new_arch.cargo.models.CreateManualPickupModel;
import com.selterix.unified_new_arch.cargo.screens.CargoPickupListActivity;

import app.callbacks2.RangeListener;
import app.cargo.common.CargoSearchDialog;
import app.cargo.common.ValidationUtils;
import app.cargo.request.CargoClientListRequest;
import app.cargo.request.CreateManualPickupRequest;
import app.cargo.request.PaymentModeRequest;
import app.cargo.request.PickupPointRequest;
import app.cargo.request.ValidateBookingServiceabilityRequest;
import app.talberen.ui.BaseFragment;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.network.ApiRequest;
import cargo.upload.FeedbackUtils;

import pda.view.AutoScanEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The fragment is its own listener for the spinner, the buttons, both radio groups and the
 * RangeListener callback, so each handler below switches on the id of the view or group that
 * fired.
 */
public class CreateManualPickupFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,
   View.OnClickListener, RangeListener, RadioGroup.OnCheckedChangeListener {

   public static final String LOG_TAG = CreateManualPickupFragment.class.getSimpleName();
   public View rootView;
   public ImageView pincodeCheckIcon, stopScanIcon, startScanIcon;

   /**
    * scannedCode holds the last camera result after AutoScanEditText formatting, and scanSource is
    * set to "CameraScanner" only in the camera callback.
    */
   public String scanSource, scannedCode;
   public DecoratedBarcodeView barcodeView;
   public TextView hubIdView, pickupAddressView, clientNameView;
   public String clientName, clientId, responseMessage;
   public String badPodReasonCode, badPodReasonName;
   public Spinner pickupPointSpinner;
   /**
    * These are copied from the selected CargoPickupPointModel in onItemSelected and stay null
    * until a spinner position other than 0 is chosen.
    */
   public String pickupPointName, pickupPointAddress, pickupPointType, pickupPointCode, pickupPointId, pickupPointAlias;
   /**
    * Kept index-aligned with pickupPointList: index 0 is the "Select Pickup Point" placeholder and
    * index k holds the pincode of point k.
    */
   public ArrayList<String> pickupPointNames;
   /**
    * Both indexes use -1 for "nothing checked yet", and validateInputs rejects -1. clientCode is
    * taken from the chosen client's getCount().
    */
   public int transportModeIndex = -1, bookingModeIndex = -1, clientCode;
   /**
    * Boxed and left null until reply 50 resolves both locations, which is the only place that sets
    * it to true.
    */
   public Boolean locationsResolved;
   public String transportMode;
   public EditText  pickupPincodeField, destinationPincodeField, scanEditText, mpsQuantityField;
   public Button createPickupButton, checkServiceButton;
   public boolean fromPickup;

   /**
    * Replaced by each reply 10 and indexed by the "from" argument of onRangeChanged.
    */
   public ArrayList<CargoPickupModel> clientList;
   public RadioGroup transportModeGroup, bookingModeGroup;
   public ArrayList<CargoPickupPointModel> pickupPointList;
   public ArrayList<CargoBadPodReasonModel> badPodReasons;
   public CargoSearchDialog clientListDialog;
   /**
    * 0 by default, reset to 0 by replies 160 and 110, and set to 1 or 2 by the buttons of the MPS
    * dialog. submitManualPickup sends it as the height.
    */
   public int confirmationChoice = 0;
   /**
    * Set by replies 120 and 50 and read by submitManualPickup. A submit before either reply has
    * arrived reads null.
    */
   public CargoPickupDestinationModel destinationData;
   public CargoPickupSourceModel sourceData;
   /**
    * pickupModel is rebuilt for every serviceability request. bookedPickup holds the parcel from
    * reply 100, used for the success text.
    */
   public CargoPickupModel pickupModel;
   public CargoPickupModel bookedPickup;


   // region Constructor

   public CreateManualPickupFragment() {
   }
   //endregion


   //region Override Methods

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   /**
    * The camera restarts only when the scanner view was left visible, so coming back with scanning
    * stopped keeps the camera off. barcodeView is bound in onCreateView, which runs before this.
    */
   @Override
   public void onResume() {
      super.onResume();
      Log.d("onResume", LOG_TAG);
      if (barcodeView.getVisibility() == View.VISIBLE) {
         resumeBarcodeScanner();
      } else {
         pauseBarcodeScanner();
      }

   }

   /**
    * The camera is paused whenever the fragment leaves the foreground, whether or not scanning was
    * active.
    */
   @Override
   public void onPause() {
      super.onPause();
      pauseBarcodeScanner();
   }

   /**
    * Every request created in this fragment is given this handler. msg.what picks the branch and
    * the message's Bundle carries the payload under keys such as "retnMSg".
    */
   public Handler messageHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         Bundle data = msg.getData();
         switch (msg.what) {
            case 10:
               // clientList ends up as whatever is parcelled under "clientList", possibly null. On
               // null the click handler is not installed, so tapping the client name does nothing.
               clientList = new ArrayList<>();
               clientList = data.getParcelableArrayList("clientList");
               if (clientList != null) {
                  for (int k = 0; k < clientList.size(); k++) {
                     // Each client's status is reset to 0 before the list is offered for search.
                     clientList.get(k).setStatus(0);
                     Log.d(getLogTag(), "getClientList: " + clientList.get(k));
                  }
                  // The listener is installed only after a list arrives, so the search dialog
                  // cannot open empty. Each tap builds a fresh dialog, and onRangeChanged
                  // dismisses whichever instance is stored in clientListDialog.
                  clientNameView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        clientListDialog = new CargoSearchDialog();
                        Bundle searchBundle = new Bundle();
                        searchBundle.putParcelableArrayList("commenlist", clientList);
                        searchBundle.putInt("tag", 1);
                        searchBundle.putString("stitle", "Search Client");
                        searchBundle.putInt("fragmenttype", 10);
                        clientListDialog.setArguments(searchBundle);
                        clientListDialog.show(getChildFragmentManager(), "ClientList");
                     }
                  });
               }
               break;
            // Cases 20 and 70 differ only in the bundle key they read and in the last two snackbar
            // flags.
            case 20:
               responseMessage = data.getString("retnMSg");
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, false, true);
               break;
            case 70:
               responseMessage = data.getString("res_msg");
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, true, false);
               break;
            // On OK both pincodes are locked, points are fetched, and the spinner, box count, scan
            // field and create button are enabled. On No those four are disabled and the pincode
            // fields are left as they were.
            case 120:
               responseMessage = data.getString("retnMSg");
               destinationData = data.getParcelable("destinationData");
               fromPickup = data.getBoolean("FromPickup");
               sourceData = data.getParcelable("sourceData");
               DialogHelper.showTwoButtonDialog(getActivity(), "Alert", responseMessage, "OK", getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:

                           destinationPincodeField.setEnabled(false);
                           pickupPincodeField.setEnabled(false);
                           refreshPickupPoints();
                           pickupPointSpinner.setEnabled(true);
                           mpsQuantityField.setEnabled(true);
                           scanEditText.setEnabled(true);
                           createPickupButton.setEnabled(true);
                           break;

                        case DialogInterface.BUTTON_NEGATIVE:
                           pickupPointSpinner.setEnabled(false);
                           mpsQuantityField.setEnabled(false);
                           scanEditText.setEnabled(false);
                           createPickupButton.setEnabled(false);
                           break;
                     }
                  }
               });

               break;
            // The branch is chosen by which of the source and destination names is empty. For
            // example, a source "" with a non-empty destination clears and refocuses only the
            // pickup pincode.
            case 50:
               responseMessage = data.getString("retnMSg");
               destinationData = data.getParcelable("destinationData");
               fromPickup = data.getBoolean("FromPickup");
               sourceData = data.getParcelable("sourceData");
               if(!sourceData.getName().equalsIgnoreCase("") && !destinationData.getName().equalsIgnoreCase("")){
                  pincodeCheckIcon.setVisibility(View.VISIBLE);
                  destinationPincodeField.setEnabled(false);
                  pickupPincodeField.setEnabled(false);
                  checkServiceButton.setVisibility(View.GONE);
                  refreshPickupPoints();
                  locationsResolved = true;
                  FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, true, false);
               }else if(sourceData.getName().equalsIgnoreCase("") && !destinationData.getName().equalsIgnoreCase("")){
                  pickupPincodeField.setEnabled(true);
                  checkServiceButton.setVisibility(View.VISIBLE);
                  pickupPincodeField.setText("");
                  pickupPincodeField.requestFocus();
                  FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, false, true);
               }else if(!sourceData.getName().equalsIgnoreCase("") && destinationData.getName().equalsIgnoreCase("")){
                  destinationPincodeField.setEnabled(true);
                  pickupPincodeField.setEnabled(true);
                  destinationPincodeField.setText("");
                  checkServiceButton.setVisibility(View.GONE);
                  destinationPincodeField.requestFocus();
                  FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, false, true);
               }else{
                  destinationPincodeField.setEnabled(true);
                  checkServiceButton.setVisibility(View.GONE);
                  pickupPincodeField.setEnabled(true);
                  pickupPincodeField.setText("");
                  destinationPincodeField.setText("");
                  pickupPincodeField.requestFocus();
                  FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, false, true);
               }
               break;
            // Only the destination pincode and its tick icon are reset, and the pickup side is
            // kept.
            case 60:
               destinationPincodeField.setText("");
               pincodeCheckIcon.setVisibility(View.GONE);
               responseMessage = data.getString("retnMSg");
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, false, true);
               break;
            // Resets the whole destination step. Both point lists are cleared in place, which also
            // empties the list the current spinner adapter was built on.
            case 160:
               confirmationChoice = 0;
               String failureMessage = data.getString("retnMSg");
               destinationPincodeField.setEnabled(true);
               pickupPincodeField.setEnabled(true);
               destinationPincodeField.setText("");
               pincodeCheckIcon.setVisibility(View.GONE);
               checkServiceButton.setVisibility(View.GONE);
               destinationPincodeField.requestFocus();
               pickupPointList.clear();
               pickupPointNames.clear();
               pickupAddressView.setText("");
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), failureMessage, null, null, null, false, true);
               break;
            // Two returned points give pickupPointList [placeholder, p1, p2] and names ["Select
            // Pickup Point", p1 pincode, p2 pincode], so spinner position k maps to
            // pickupPointList.get(k).
            case 30:
               responseMessage = data.getString("retnMSg");
               pickupPointList = new ArrayList<>();
               pickupPointNames = new ArrayList<>();
               CargoPickupPointModel selectAreaData = new CargoPickupPointModel();
               selectAreaData.setPointName("Select Pickup Point");
               ArrayList<CargoPickupPointModel> serviceAreaList = data.getParcelableArrayList("pickup_point_list");
               // The empty list created above is replaced by the parcelled list when one is present.
               if (serviceAreaList != null) {
                  pickupPointList = serviceAreaList;
               }
               // The placeholder goes in at index 0 so spinner positions equal list indexes.
               // onItemSelected treats position 0 as "no point". When a parcelled list is present,
               // the insert goes into that list.
               pickupPointList.add(0, selectAreaData);
               if (pickupPointList != null) {
                  pickupPointNames.add(0, "Select Pickup Point");
                  // The loop starts at 1 because index 0 already holds the placeholder name.
                  // Labels use getPincode, which matches what onItemSelected stores as
                  // pickupPointName.
                  for (int k = 1; k < pickupPointList.size(); k++) {
                     CargoPickupPointModel areaData = pickupPointList.get(k);
                     pickupPointNames.add(k, areaData.getPincode());
                  }
               }

               ArrayAdapter<String> pointsAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, pickupPointNames);
               pickupPointSpinner.setAdapter(pointsAdapter);
               break;
            case 40:
               responseMessage = data.getString("retnMSg");
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, false, true);
               break;
            // The success text appends getPickupType() of the parcel under "bookingID", so that
            // parcel must be present. OK opens the pickup list screen.
            case 100:
               responseMessage = data.getString("retnMSg");
               bookedPickup = data.getParcelable("bookingID");
               DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.pickup_creation),
                  getString(R.string.pickup_creation_success) + bookedPickup.getPickupType() + "\n" + getString(R.string.pickup_creation_successfully),
                  getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), CargoPickupListActivity.class);
                        startActivity(intent);
                     }
                  });

               break;
            // Resetting confirmationChoice means a later plain submit sends 0 rather than a stale
            // dialog answer.
            case 110:
               responseMessage = data.getString("retnMSg");
               confirmationChoice = 0;
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), responseMessage, null, null, null, false, true);
               break;
            // No submit happens here. The dialog's Yes or No button resubmits with its own
            // confirmationChoice.
            case 150:
               String mpsMessage = data.getString("retnMSg");
               showMpsNotScannedDialog(mpsMessage);
               break;
            // Same snackbar style, but attached to getView() with the alert title.
            case 140:
               responseMessage = data.getString("retnMSg");
               FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), responseMessage, null,
                  null, null, false, true);
               break;
            // Reasons arrive under the "payment" key, and one radio button per reason is appended.
            // A repeated reply appends a second set, because existing buttons are not removed.
            case 130:
               responseMessage = data.getString("retnMSg");
               badPodReasons = new ArrayList<>();
               badPodReasons = data.getParcelableArrayList("payment");
               addBadPodRadioButtons();
               break;
         }

      }
   };

   /**
    * Only "from" is used, as an index into clientList. Choosing a client resets everything after
    * it: both pincodes, the point spinner, the address text and the check button. The client
    * fields are taken from getCount, getAddress and getContactName.
    */
   @Override
   public void onRangeChanged(int from, int to) {
      CargoPickupModel model = clientList.get(from);
      clientNameView.setText(model.getContactName());
      clientCode = model.getCount();
      clientId = model.getAddress();
      clientName = model.getContactName();
      pickupPincodeField.setText("");
      pickupPincodeField.setEnabled(true);
      destinationPincodeField.setText("");
      pickupPointSpinner.setSelection(0);
      // The adapter is rebuilt on the now-empty names list so the spinner shows no stale points.
      // This is skipped when nothing was loaded.
      if(pickupPointNames.size()>0){
         pickupPointNames.clear();
         ArrayAdapter<String> pointsAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_dropdown_item_test, pickupPointNames);
         pickupPointSpinner.setAdapter(pointsAdapter);
      }
      pickupAddressView.setText("");
      checkServiceButton.setVisibility(View.GONE);

      // Only this dialog instance is dismissed below. It must be the one created in the
      // client-name click handler, or dismiss() is called on null.
      Log.d(LOG_TAG, "clientID: " + clientId);
      clientListDialog.dismiss();
   }
   //endregion


   //region Public Method

   public final void bindViews(View view) {
      // Called from onCreateView. All views must be bound before setListeners, because it
      // dereferences each of them.
      pincodeCheckIcon = view.findViewById(R.id.img_check_pincode);
      stopScanIcon = view.findViewById(R.id.iv_stop_scan);
      startScanIcon = view.findViewById(R.id.iv_start_scan);
      barcodeView = view.findViewById(R.id.dbv_barcode);
      LinearLayout llScanAction = view.findViewById(R.id.ll_scan);

      hubIdView = view.findViewById(R.id.tv_hub_id);
      clientNameView = view.findViewById(R.id.spn_client_name);   // view for the client name
      pickupPointSpinner = view.findViewById(R.id.spn_pickup_point); // spinner view for the pickup point
      transportModeGroup = view.findViewById(R.id.radio_group_mode_of_transport);
      bookingModeGroup = view.findViewById(R.id.radio_group_mode_of_booking);
      pickupAddressView = view.findViewById(R.id.tv_pickup_address);
      destinationPincodeField = view.findViewById(R.id.edt_destination_pincode);
      scanEditText = view.findViewById(R.id.etScanShipment);
      LinearLayout llScanViewNScanButton = view.findViewById(R.id.llScanViewNScanButton);
      createPickupButton = view.findViewById(R.id.btn_create_manual_pickup);
      checkServiceButton = view.findViewById(R.id.btn_check_service);
      NestedScrollView viewAll = view.findViewById(R.id.nestedScrollView);
      pickupPincodeField = view.findViewById(R.id.edt_pickup_pincode);  // edit text for the pincode
      mpsQuantityField=view.findViewById(R.id.edt_mps_quantity);
      // getHubDetails receives getContext(), which is non-null here because onCreateView runs
      // while the fragment is attached.
      hubIdView.setText(String.valueOf(AppUtils.getHubDetails(getContext()).getHubId()));
      setListeners();
      requestPickupInfo();

      // onRangeChanged reads pickupPointNames.size(), so the list has to exist before any client
      // can be picked. It is created here along with the view.
      pickupPointNames = new ArrayList<>();

   }


   /**
    * Sends a request to server to get a list of booking reasons
    */
   public final void requestPickupInfo() {
      // execute receives null because no body model is sent. A JSONException is only printed, and
      // the screen stays as it is.
      ApiRequest cargoPaymentModeRequest = new PaymentModeRequest(true, getActivity(), messageHandler);
      try {
         cargoPaymentModeRequest.execute(null);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Buttons are appended, never replaced. onCheckedChanged links a button back to its reason only
    * by comparing the button text with getReason().
    */
   public final void addBadPodRadioButtons() {
      for (CargoBadPodReasonModel bookingMode : badPodReasons) {
         RadioButton modeOfBookingRadioButton = new RadioButton(getContext());
         modeOfBookingRadioButton.setText(bookingMode.getReason());
         bookingModeGroup.addView(modeOfBookingRadioButton);
         Log.d(LOG_TAG, "handleMessage: " + bookingMode.getRemarks()+"\n"+bookingMode.getReason());
      }
   }

   /**
    * The pickup pincode is parsed into the page index, the client id is the query and the client
    * code is the page size. parseInt throws NumberFormatException on empty or non-digit text:
    * "110001" gives 110001, while "" throws.
    */
   public final void requestPickupPoints() {
      CargoPickupPointRequestModel cargoPickupPointRequestModel = new CargoPickupPointRequestModel();
      cargoPickupPointRequestModel.setPageIndex(Integer.parseInt(pickupPincodeField.getText().toString()));
      cargoPickupPointRequestModel.setQuery(clientId);
      cargoPickupPointRequestModel.setPageSize(clientCode);
      ApiRequest cargoPickupPointRequest = new PickupPointRequest(true, getActivity(), messageHandler);
      try {
         cargoPickupPointRequest.execute(cargoPickupPointRequestModel);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public static String getLogTag() {
      return LOG_TAG;
   }

   /**
    * Called by reply 120's OK and by reply 50's both-resolved branch.
    */
   private void refreshPickupPoints() {
      requestPickupPoints();
   }

   /**
    * execute receives null as no body is sent. The client list reaches case 10 of messageHandler.
    */
   public final void requestClientList() {
      ApiRequest cargoClientListRequest = new CargoClientListRequest(true, getActivity(), messageHandler);
      try {
         cargoClientListRequest.execute(null);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Assumes clientId and the two pincode and box fields parse as ints, and that replies 120 or 50
    * have set sourceData and destinationData. Otherwise it throws before sending. The pickup id is
    * the scan text with every space removed, so "AB 12 34" becomes "AB1234".
    */
   public final void submitManualPickup() {
      CreateManualPickupModel createManualPickupModel = new CreateManualPickupModel();
      createManualPickupModel.setPickupId(scanEditText.getText().toString().replace(" ", ""));
      // The client id is carried as the box count, and the pickup and destination pincodes as the
      // total weight and volume.
      createManualPickupModel.setBoxCount(Integer.parseInt(clientId));
      createManualPickupModel.setCustomerName(clientName);
      createManualPickupModel.setTotalWeight(Integer.parseInt(pickupPincodeField.getText().toString()));
      createManualPickupModel.setVolume(Integer.parseInt(destinationPincodeField.getText().toString()));
      createManualPickupModel.setAddress(badPodReasonCode);     // bad pod reason code in address field
      createManualPickupModel.setContactNumber(transportMode);     // transport mode in contact number field
      createManualPickupModel.setPincode(destinationData.getName());
      // The destination count is sent as a decimal string in the GST field.
      createManualPickupModel.setGstNumber(String.valueOf(destinationData.getCount()));
      createManualPickupModel.setCity(sourceData.getAddress());
      createManualPickupModel.setState(sourceData.getCity());
      createManualPickupModel.setLandmark(destinationData.getAddress());
      createManualPickupModel.setEmail(destinationData.getPhone());
      createManualPickupModel.setPickupPointName(pickupPointName);
      // The code, address and type of the selected point travel in the pickup date, pickup time
      // and delivery date fields.
      createManualPickupModel.setPickupDate(pickupPointCode);
      createManualPickupModel.setPickupTime(pickupPointAddress);
      createManualPickupModel.setDeliveryDate(pickupPointType);
      createManualPickupModel.setOrderId(sourceData.getLandmark());
      // The MPS box count is carried as the length, and it must parse as an int.
      createManualPickupModel.setLength(Integer.parseInt(mpsQuantityField.getText().toString()));
      createManualPickupModel.setReferenceNo(pickupPointAlias);
      createManualPickupModel.setNotes(pickupPointId);
      createManualPickupModel.setBreadth(clientCode);
      createManualPickupModel.setHeight(confirmationChoice);      // confirmation choice in height field

      // The outcome arrives asynchronously in messageHandler, so nothing after execute can rely on
      // the booking having succeeded.
      ApiRequest createManualPickupRequest = new CreateManualPickupRequest(true, getActivity(), messageHandler);
      try {
         createManualPickupRequest.execute(createManualPickupModel);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Both radio groups share one onCheckedChanged, which tells them apart by group id.
    */
   public final void setListeners() {
      pickupPointSpinner.setOnItemSelectedListener(this);
      createPickupButton.setOnClickListener(this);
      checkServiceButton.setOnClickListener(this);
      startScanIcon.setOnClickListener(this);
      stopScanIcon.setOnClickListener(this);
      transportModeGroup.setOnCheckedChangeListener(this);
      bookingModeGroup.setOnCheckedChangeListener(this);
   }

   /**
    * Checks run in a fixed order, and the first failure shows a snackbar and returns false. A
    * missing client is detected by comparing the label text, ignoring case, with the literal
    * "-Select Client-".
    */
   public boolean validateInputs() {
      if(clientNameView.getText().toString().equalsIgnoreCase("-Select Client-")){
         FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_select_client), null, null, null, false, true);
         return false;
      } else if (ValidationUtils.isEmpty(pickupPincodeField.getText().toString())) {
         FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_enter_pickup_pincode), null, null, null, false, true);
         return false;
      } else if (!ValidationUtils.isEmpty(pickupPincodeField.getText().toString())) {
         if (!ValidationUtils.isValidPincode(pickupPincodeField.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_pincode), null, null, null, false, true);
            pickupPincodeField.requestFocus();
            pickupPincodeField.setText("");
            return false;
         } else if(checkServiceButton.getVisibility()==View.VISIBLE) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_verify_pincode), null, null, null, false, true);
            return false;
         }else if (transportModeIndex == -1) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_select_mode_transport), null, null, null, false, true);
            return false;
         } else if (bookingModeIndex == -1) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_select_booking_mode), null, null, null, false, true);
            return false;
         } else if (ValidationUtils.isEmpty(destinationPincodeField.getText().toString())) {
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.pls_enter_destination_pincode), null, null, null, false, true);
            return false;
         } else if (!ValidationUtils.isEmpty(destinationPincodeField.getText().toString())) {
            if (!ValidationUtils.isValidPincode(destinationPincodeField.getText().toString())) {
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_pincode), null, null, null, false, true);
               destinationPincodeField.requestFocus();
               destinationPincodeField.setText("");
               return false;
            }else if(ValidationUtils.isEmpty(mpsQuantityField.getText().toString())) {
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_total_no_of_boxes), null, null, null, false, true);
               return false;
            }else if(ValidationUtils.isZeroValue(mpsQuantityField.getText().toString())) {
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_no_of__mps), null, null, null, false, true);
               mpsQuantityField.requestFocus();
               return false;
            }else if (ValidationUtils.isEmpty(scanEditText.getText().toString())) {
               FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error), getString(R.string.valid_awb_scan_waybill), null, null, null, false, true);
               return false;
            }
         }
      }
      return true;
   }



   /**
    * Calls method to start scanning
    */
   public final void startBarcodeScan() {
      // decodeContinuous calls back for each decoded frame. The first usable result fills the scan
      // field and closes the scanner, and a null result only shows an error snackbar.
      barcodeView.decodeContinuous(new BarcodeCallback() {
         @Override
         public void barcodeResult(BarcodeResult result) {
            if (result == null) {
               FeedbackUtils.showSnackbarForContext(getActivity(), getString(R.string.error),
                  getString(R.string.barcode_error), null, null, null, false, true);
               return;
            }
            // Pausing before writing the field stops later frames from overwriting the code that
            // was just scanned.
            pauseBarcodeScanner();
            scannedCode = AutoScanEditText.formatScannedCode(result.getText());
            scanEditText.setText(scannedCode);
            scanSource = "CameraScanner";
            stopScanning();
            // stopScanning has already hidden the view, so the delayed resume leaves it paused.
            barcodeView.postDelayed(new Runnable() {
               @Override
               public void run() {
                  if (barcodeView.getVisibility() == View.VISIBLE) {
                     resumeBarcodeScanner();
                  }
               }
            }, 1000);
         }

         @Override
         public void possibleResultPoints(List<ResultPoint> resultPoints) {

         }
      });
   }

   /**
    * Method to resume camera scanner after successful scan
    */
   public void resumeBarcodeScanner() {
      // resume() is skipped when the view reports it is activated, which avoids restarting the camera.
      if (!barcodeView.isActivated()) {
         barcodeView.resume();
      }
   }

   /**
    * Method to pause scanner
    */
   public void pauseBarcodeScanner() {
      barcodeView.pause();
   }

   /**
    * Ends a camera session by returning the UI to its idle state.
    */
   private void stopScanning() {

      showStartScanButton();
   }

   /**
    * The camera is paused before the view is hidden, then the icons are swapped so only the start
    * icon shows.
    */
   public final void showStartScanButton() {
      pauseBarcodeScanner();
      barcodeView.setVisibility(View.GONE);
      stopScanIcon.setVisibility(View.GONE);
      startScanIcon.setVisibility(View.VISIBLE);
   }
   //endregion


   //region Override Method

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Views are inflated and bound before requestClientList, so every field the handler touches
      // exists when the reply arrives.
      rootView = inflater.inflate(R.layout.fragment_create_manual_pickup, container, false);
      bindViews(rootView);
      requestClientList();
      AnalyticsHelper.trackScreen(getContext(), LOG_TAG);
      return rootView;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      // Sends a serviceability request whenever the text becomes exactly six characters long,
      // including after an edit back down to six. A seventh character does not send again, and
      // setText("") never sends.
      destinationPincodeField.addTextChangedListener(new TextWatcher() {

         public void afterTextChanged(Editable s) {

            // a complete 6-digit pincode triggers the serviceability check
            if (s.toString().length() == 6) {
               pickupModel = new CargoPickupModel();
               // Uses the same field mapping as the check-service button: pickup pincode as client
               // name, destination as city, client id as address, transport mode as state, reason
               // code as pincode, client code as count.
               pickupModel.setClientName(pickupPincodeField.getText().toString());
               pickupModel.setCity(destinationPincodeField.getText().toString());
               pickupModel.setAddress(clientId);
               pickupModel.setContactName(clientName);
               pickupModel.setState(getTransportMode());
               pickupModel.setPincode(badPodReasonCode);
               pickupModel.setCount(getClientCode());
               ApiRequest validateServiceabilityForBooking = new ValidateBookingServiceabilityRequest(true, getActivity(), messageHandler, false);
               try {
                  validateServiceabilityForBooking.execute(pickupModel);
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      });

      // Only warns when no client has been picked, and sends no request.
      pickupPincodeField.addTextChangedListener(new TextWatcher() {

         public void afterTextChanged(Editable s) {

            if (s.toString().length() == 6) {
               if(clientNameView.getText().toString().equalsIgnoreCase("-Select Client-")){
                  FeedbackUtils.showSnackbar(view, getContext(), getString(R.string.error), getString(R.string.pls_select_client), null, null, null, false, true);
               }

            }
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      });
   }

   private String getTransportMode() {
      return transportMode;
   }

   private int getClientCode() {
      return clientCode;
   }

   /**
    * Check-service builds the same request model as the destination watcher. Create submits only
    * after validateInputs passes.
    */
   @Override
   public void onClick(View view) {
      boolean isValid = false;

      switch (view.getId()) {
         case R.id.btn_check_service:
            pickupModel = new CargoPickupModel();
            pickupModel.setClientName(pickupPincodeField.getText().toString());
            pickupModel.setCity(destinationPincodeField.getText().toString());
            pickupModel.setAddress(clientId);
            pickupModel.setContactName(clientName);
            pickupModel.setState(transportMode);
            pickupModel.setPincode(badPodReasonCode);
            pickupModel.setCount(clientCode);
            ApiRequest validateServiceabilityForBooking = new ValidateBookingServiceabilityRequest(true, getActivity(), messageHandler, false);
            try {
               validateServiceabilityForBooking.execute(pickupModel);
            } catch (JSONException e) {
               e.printStackTrace();
            }
            break;
         case R.id.btn_create_manual_pickup:
            isValid = validateInputs();
            if (isValid) {
               submitManualPickup();
            }
            break;

         // The camera is resumed before the view is shown, the soft keyboard is hidden, and focus
         // moves to the scan field before decoding starts.
         case R.id.iv_start_scan:
            resumeBarcodeScanner();
            barcodeView.setVisibility(View.VISIBLE);
            startScanIcon.setVisibility(View.GONE);
            stopScanIcon.setVisibility(View.VISIBLE);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null) {
               imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            scanEditText.requestFocus();

            startBarcodeScan();
            break;

         case R.id.iv_stop_scan:
            showStartScanButton();
            break;
      }
   }

   /**
    * The dialog cannot be cancelled, so the user must answer. Yes sends confirmationChoice 1 and
    * No sends 2, and each resubmits the current inputs before the dialog closes.
    */
   public final void showMpsNotScannedDialog(String message) {
      final Dialog dialogForPinCodes = new Dialog(getActivity());
      dialogForPinCodes.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialogForPinCodes.setCancelable(false);
      dialogForPinCodes.setContentView(R.layout.dialog_for_cargo_dth_confirmation);
      TextView mpsMessage = dialogForPinCodes.findViewById(R.id.txt_mps_not_scanned);
      mpsMessage.setText(message);
      Button btnNo = dialogForPinCodes.findViewById(R.id.btn_no);
      Button btnYes = dialogForPinCodes.findViewById(R.id.btn_yes);

      btnYes.setOnClickListener(v -> {
         confirmationChoice = 1;
         submitManualPickup();
         dialogForPinCodes.dismiss();
      });

      btnNo.setOnClickListener(v -> {
         confirmationChoice = 2;
         submitManualPickup();
         dialogForPinCodes.dismiss();
      });

      dialogForPinCodes.show();
   }

   /**
    * Transport mode stores the button text and its child index. Booking mode looks up the reason
    * by button text and keeps its remarks as the code. Both paths then clear the destination
    * pincode, because the next serviceability request carries the new mode or code.
    */
   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {

      if (group.getId() == R.id.radio_group_mode_of_transport) {
         RadioButton radioButton = group.findViewById(checkedId);
         transportMode = radioButton.getText().toString();
         transportModeIndex = transportModeGroup.indexOfChild(radioButton);
         destinationPincodeField.setText("");
         destinationPincodeField.setEnabled(true);
         pincodeCheckIcon.setVisibility(View.GONE);
      } else if(group.getId() == R.id.radio_group_mode_of_booking){
         RadioButton radioButton = group.findViewById(checkedId);
         String badPodReason = radioButton.getText().toString();   // using button text
         bookingModeIndex = bookingModeGroup.indexOfChild(radioButton);
         // Every reason is scanned, so when two reasons share the same text the last one wins.
         for(int k=0;k<badPodReasons.size();k++){
            CargoBadPodReasonModel cargoBadPodReasonModel = badPodReasons.get(k);
            if(cargoBadPodReasonModel.getReason().equals(radioButton.getText().toString())){
               badPodReasonCode = cargoBadPodReasonModel.getRemarks();
               badPodReasonName = cargoBadPodReasonModel.getReason();
               // The address view is refreshed with the currently selected point's address, which
               // is null before any point is chosen.
               pickupAddressView.setText(pickupPointAddress);
               Log.d(LOG_TAG, "onCheckedChanged: "+radioButton.getText()+"\n"+badPodReasonCode+"\n"+badPodReasonName);
            }

         }

      }

      // setting to initial state
      destinationPincodeField.setText("");
      destinationPincodeField.setEnabled(true);
      pincodeCheckIcon.setVisibility(View.GONE);
   }


   /**
    * Position 0 is the placeholder and clears the address. Any other position copies fields from
    * pickupPointList at that same index: contactName as id, contactPhone as alias, openingTime as
    * code, latitude as address, pincode as name, closingTime as type.
    */
   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      switch (parent.getId()) {
         case R.id.spn_pickup_point:

            if (pickupPointSpinner.getSelectedItemPosition() != 0) {
               int pointIndex = pickupPointSpinner.getSelectedItemPosition();
               CargoPickupPointModel CargoPickupPointModel = pickupPointList.get(position);
               pickupPointId = CargoPickupPointModel.getContactName();
               pickupPointAlias = CargoPickupPointModel.getContactPhone();
               pickupPointCode = CargoPickupPointModel.getOpeningTime();
               pickupPointAddress = CargoPickupPointModel.getLatitude();
               pickupPointName = CargoPickupPointModel.getPincode();
               pickupPointType = CargoPickupPointModel.getClosingTime();
               pickupAddressView.setText(pickupPointAddress);
               break;
            } else {
               pickupAddressView.setText("");
               break;
            }
      }

   }

   /**
    * Nothing is reset when the selection disappears, so previously copied point fields stay set.
    */
   @Override
   public void onNothingSelected(AdapterView<?> parent) {

   }
   //endregion
}

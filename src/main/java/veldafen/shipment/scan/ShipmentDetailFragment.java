/*
 * Looks up a shipment or a bag by code and shows the result. The code can come from a hardware
 * scanner, from the camera or from manual entry. Each input path stores the code in scannedCode,
 * sets searchSource and then calls searchShipment or searchBag, depending on searchType, which the
 * radio group keeps current. Those methods start a network task whose callback calls
 * showShipmentList, showBagDetails or showSearchError, then hides the keyboard. The camera's
 * barcodeView is paused and resumed from the lifecycle callbacks, the start and stop buttons and
 * the decode callback, and resumes only while it is visible.
 */
package veldafen.shipment.scan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.BagSearchModel;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.models.ShipmentSearchModel;
import pda.models.NewCymerix.ShipmentsModel;

import app.veldafen.shipmentlist.ShipmentDetailsAdapter;
import app.veldafen.shipmentsearch.tasks.BagSearchTask;
import app.veldafen.shipmentsearch.tasks.EcomShipmentTask;
import app.ui2.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Fragment for scanning and viewing shipment/bag details.
 *
 * <p>Delegates search to EcomShipmentTask/BagSearchTask.
 */
public class ShipmentDetailFragment extends Fragment implements View.OnClickListener {

  /**
   * Tag for the debug log line written on each camera decode.
   */
  public final String logTag = ShipmentDetailFragment.class.getSimpleName();

  // Views
  public RadioGroup searchTypeGroup;
  /**
   * Bag result card; showShipmentList and showSearchError hide it, and showBagDetails shows it.
   */
  public CardView bagDetailsCard;
  /**
   * Value views filled by showBagDetails; shipmentIdLabel switches between shipment and bag
   * wording.
   */
  public TextView originText, destinationText, zoneText, shipmentIdText, groupNoText,
      groupNameText, bagTypeText, bagStatusText, shipmentCountText, customZoneText,
      shipmentIdLabel, secondarySectorText, primarySectorText;

  /**
   * Row containers whose visibility showBagDetails toggles, depending on whether the matching
   * value is present.
   */
  public LinearLayout shipmentIdLayout, originLayout, destinationLayout, zoneLayout,
      bagTypeLayout, bagStatusLayout, customZoneLayout, shipmentCountLayout, primarySectorLayout, secondarySectorLayout;

  public ImageView manualScanButton, startScanButton, stopScanButton;
  public DecoratedBarcodeView barcodeView;
  public AutoScanEditText shipmentIdInput;
  public RecyclerView shipmentDetailsList;
  public RadioButton shipmentRadio;
  /**
   * Container for the shipment list; it is shown only by showShipmentList.
   */
  public LinearLayout shipmentDetailsLayout;

  // State
  public int searchType = 0; // 0 => shipment, 1 => bag

  /**
   * Last code taken from an input path; showBagDetails reads it to fill the id row.
   */
  public String scannedCode;
  @SuppressWarnings("FieldCanBeLocal")
  public String searchSource;

  public ShipmentDetailFragment() {
    new ArrayList<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The layout is inflated without attaching it, since the fragment manager adds the returned
    // view to the container.
    View shipmentDetailFragment =
        inflater.inflate(R.layout.fragment_shipment_detail, container, false);

    // Views must be bound first, because the next three calls dereference the fields that
    // bindViews fills.
    bindViews(shipmentDetailFragment);
    bindClickListeners();
    initHardwareScanListener();
    setupSearchTypeListener(shipmentDetailFragment);

    return shipmentDetailFragment;
  }

  public final void initHardwareScanListener() {
    // The listener acts only when the reader reports submit as true, so partial reads start no
    // search.
    shipmentIdInput.setBarcodeReadListener(
        new AutoScanEditText.BarcodeReadListener() {
          @Override
          public void onBarcodeRead(String code, boolean submit) {
            if (submit) {
              searchSource = "HardwareScanner";
              // Newline and NUL characters are stripped from the raw code, so a code of "AB12\n"
              // searches as "AB12"; the camera and manual paths use normalizeCode instead.
              handleScan(code.toString().replace("\n", "").replace("\0", ""), true);
            }
          }

          // Records the code and routes it to the shipment search (searchType 0) or to the bag
          // search (any other value).
          private void handleScan(String code, boolean submit) {
            scannedCode = code;
            if (searchType == 0) {
              searchShipment(scannedCode, searchSource);
            } else {
              searchBag(scannedCode, searchSource);
            }
          }
        });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restores the camera only if it was showing when the fragment paused, so a user who stopped
    // scanning does not see it reopen.
    if (barcodeView.getVisibility() == View.VISIBLE) {
      resumeBarcodeScanner();
    } else {
      pauseBarcodeScanner();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The camera is always released on pause; onResume decides whether to restart it.
    pauseBarcodeScanner();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_start_scan:
        // A first tap with text in the input only clears the text and returns false; the camera
        // starts on a tap when the input is already empty.
        if (clearShipmentIdInput()) {
          startScanButton.setVisibility(View.GONE);
          stopScanButton.setVisibility(View.VISIBLE);
          barcodeView.setVisibility(View.VISIBLE);
          resumeBarcodeScanner();
          // Hides the soft keyboard so it does not cover the camera preview, and only when a view
          // holds focus, since the window token comes from that view.
          InputMethodManager imm =
              (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
          if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(
                getActivity().getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
          }
          startCameraScan();
        }
        break;
      case R.id.iv_stop_scan:
        pauseBarcodeScanner();
        barcodeView.setVisibility(View.GONE);
        startScanButton.setVisibility(View.VISIBLE);
        stopScanButton.setVisibility(View.GONE);
        break;
      case R.id.ivScanManual:
        // Manual search reads the input text directly; scannedCode is updated only when the text
        // is non-empty, and validateSearchInput then reports an empty field.
        searchSource = "ManualEntry";
        if (!TextUtils.isEmpty(shipmentIdInput.getText())) {
          scannedCode = shipmentIdInput.getText().toString();
        }
        if (validateSearchInput()) {
          if (searchType == 0) {
            // The normalized input text is searched, not scannedCode.
            searchShipment(AutoScanEditText.normalizeCode(shipmentIdInput.getText().toString()), searchSource);
          } else {
            searchBag(AutoScanEditText.normalizeCode(shipmentIdInput.getText().toString()), searchSource);
          }
        }
        break;
      default:
        break;
    }
  }

  public final void bindViews(View view) {
    // Binds every view the other methods use, so it must run before them.
    searchTypeGroup = view.findViewById(R.id.radioGroupSearchType);

    bagDetailsCard = view.findViewById(R.id.bagDetailsCV);

    originText = view.findViewById(R.id.origin_tv);
    originLayout = view.findViewById(R.id.ll_origin);

    destinationText = view.findViewById(R.id.destination_tv);
    destinationLayout = view.findViewById(R.id.ll_destination);

    zoneText = view.findViewById(R.id.zone_tv);
    zoneLayout = view.findViewById(R.id.ll_zone);

    shipmentIdLayout = view.findViewById(R.id.ll_ship_id);
    shipmentIdText = view.findViewById(R.id.ship_id_tv);
    shipmentIdLabel = view.findViewById(R.id.txt_ship_id);

    customZoneText = view.findViewById(R.id.custom_zone_tv);
    customZoneLayout = view.findViewById(R.id.ll_custom_zone);

    groupNoText = view.findViewById(R.id.group_no_tv);
    // The group rows are looked up only as locals and are not kept, so this class sets only their
    // text and never their visibility.
    LinearLayout llGroupNo = view.findViewById(R.id.ll_group_no);

    groupNameText = view.findViewById(R.id.group_name_tv);
    LinearLayout llGroupName = view.findViewById(R.id.ll_group_name);

    bagTypeText = view.findViewById(R.id.bag_typeTv);
    bagTypeLayout = view.findViewById(R.id.ll_bagType);

    bagStatusText = view.findViewById(R.id.bag_status_tv);
    bagStatusLayout = view.findViewById(R.id.ll_bagStatus);

    shipmentCountText = view.findViewById(R.id.shipment_count_tv);
    shipmentCountLayout = view.findViewById(R.id.ll_shipmentCount);

    shipmentDetailsLayout = view.findViewById(R.id.ll_shipment_details_list);

    manualScanButton = view.findViewById(R.id.ivScanManual);
    stopScanButton = view.findViewById(R.id.iv_stop_scan);
    startScanButton = view.findViewById(R.id.iv_start_scan);
    barcodeView = view.findViewById(R.id.dbv_barcode);
    shipmentIdInput = view.findViewById(R.id.edt_shipment_Id);
    shipmentDetailsList = view.findViewById(R.id.rv_shipment_details);
    shipmentRadio = view.findViewById(R.id.radioShipment);

    secondarySectorLayout = view.findViewById(R.id.ll_secondary_sector);
    primarySectorLayout = view.findViewById(R.id.ll_primary_sector);
    secondarySectorText = view.findViewById(R.id.secondary_sector_tv);
    primarySectorText = view.findViewById(R.id.primary_sector_tv);

    // Checked before setupSearchTypeListener installs the group listener, so this initial check
    // runs no listener code and searchType keeps its default of 0.
    shipmentRadio.setChecked(true);

    // Focus goes to the input so a hardware scan lands there without a tap.
    shipmentIdInput.requestFocus();
  }

  public final void bindClickListeners() {
    manualScanButton.setOnClickListener(this);
    startScanButton.setOnClickListener(this);
    stopScanButton.setOnClickListener(this);
  }

  public final void startCameraScan() {
    // Decodes continuously, so the callback may fire many times; each success pauses the scanner
    // until the delayed resume below.
    barcodeView.decodeContinuous(
        new BarcodeCallback() {
          @Override
          public void barcodeResult(BarcodeResult result) {
            // On a null result an error snackbar is shown, and the scanner is not paused and keeps
            // decoding.
            if (result == null) {
              DialogHelper.showSnackbar(
                  getActivity(),
                  getString(R.string.error),
                  getString(R.string.barcode_error),
                  null,
                  null,
                  null,
                  false,
                  true);
              return;
            }
            // Pausing first stops further decodes while the search for this code is started.
            pauseBarcodeScanner();
            scannedCode = AutoScanEditText.normalizeCode(result.getText());
            // Echoes the code into the input, where showShipmentList or showBagDetails later
            // clears it.
            shipmentIdInput.setText(scannedCode);
            searchSource = "CameraScanner";
            if (searchType == 0) {
              searchShipment(scannedCode, searchSource);
            } else {
              searchBag(scannedCode, searchSource);
            }
            Log.d(logTag, "barcodeResult: " + scannedCode);
            // Resume after a short delay
            barcodeView.postDelayed(
                new Runnable() {
                  @Override
                  public void run() {
                    if (barcodeView.getVisibility() == View.VISIBLE) {
                      resumeBarcodeScanner();
                    }
                  }
                },
                1000);
          }

          @Override
          public void possibleResultPoints(List<ResultPoint> resultPoints) {
            // no-op
          }
        });
  }

  /**
   * Returns true whenever the input has text. With empty input it returns false, and for
   * searchType 0 or 1 it also shows a message naming the missing shipment or bag id.
   */
  public final boolean validateSearchInput() {
    boolean isValid = true;
    if (!TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
      isValid = true;
    } else {
      switch (searchType) {
        case 0:
          isValid = false;
          String alertMsg1 = getContext().getString(R.string.pls_enter_shipping_id);
          DialogHelper.showSnackbar(
              getActivity(),
              getString(R.string.error),
              alertMsg1,
              null,
              null,
              null,
              false,
              true);
          break;
        case 1:
          isValid = false;
          String alertMsg2 = getContext().getString(R.string.pls_enter_bag_id);
          DialogHelper.showSnackbar(
              getActivity(),
              getString(R.string.error),
              alertMsg2,
              null,
              null,
              null,
              false,
              true);
          break;
        default:
          isValid = false;
          break;
      }
    }
    return isValid;
  }

  /**
   * Returns true when the input was already empty. Otherwise it clears the input and returns
   * false, so onClick needs a second tap to start the camera.
   */
  public final boolean clearShipmentIdInput() {
    if (!TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
      shipmentIdInput.setText("");
      return false;
    }
    return true;
  }

  public final void resumeBarcodeScanner() {
    // Calls resume only when the view's activated state is off.
    if (!barcodeView.isActivated()) {
      barcodeView.resume();
    }
  }

  public final void pauseBarcodeScanner() {
    // Called on every stop path, including onPause, whether or not decoding is running.
    barcodeView.pause();
  }

  public final void setupSearchTypeListener(View view) {
    searchTypeGroup.setOnCheckedChangeListener(
        new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // searchType becomes the checked button's position among the group's children, so the
            // first child maps to shipment (0) and the second to bag (1).
            RadioButton radioButton = radioGroup.findViewById(checkedId);
            searchType = searchTypeGroup.indexOfChild(radioButton);
            // The type is assigned before this null check.
            if (radioButton == null) return;
            switch (searchType) {
              case 0:
                shipmentIdInput.setHint(R.string.enter_shipment_id);
                // Switching type hides both result areas, so a result from the other type never
                // stays on screen.
                shipmentDetailsLayout.setVisibility(View.GONE);
                bagDetailsCard.setVisibility(View.GONE);
                break;
              case 1:
                shipmentIdInput.setHint(R.string.enter_bag_id);
                shipmentDetailsLayout.setVisibility(View.GONE);
                bagDetailsCard.setVisibility(View.GONE);
                break;
            }
          }
        });
  }

  /**
   * ===============================================================================================
   * Search methods
   * ===============================================================================================
   */
  public final void searchBag(String bagId, String source) {
    // The model is created empty; the bag id reaches the task through its constructor.
    BagSearchModel bagSearchModel = new BagSearchModel();
    try {
      new BagSearchTask(
              true,
              getActivity(),
              bagId,
              (response, bagSearchModel1, returnCode, returnMsg) -> {
                // Return code 100 counts as success; any other code shows the returned message and
                // clears the input.
                if (returnCode == 100) {
                  showBagDetails(bagSearchModel1);
                } else {
                  showSearchError(returnMsg);
                }
                // Runs after both branches, so the keyboard is dismissed whatever the outcome.
                hideKeyboard();
              })
          .execute(bagSearchModel);
    } catch (JSONException e) {
      // A JSONException from building or running the task is only printed; the user sees no
      // snackbar.
      e.printStackTrace();
    }
  }

  public final void searchShipment(String shippingId, String source) {
    ShipmentSearchModel shipmentSearchModel = new ShipmentSearchModel();
    // The id goes both into the model passed to execute and into the task constructor.
    shipmentSearchModel.setShippingId(shippingId);
    try {
      new EcomShipmentTask(
              true,
              getActivity(),
              shippingId,
              (response, shipmentsModel, returnCode, returnMsg) -> {
                // As in searchBag, only 100 leads to the list, and every other code shows
                // returnMsg.
                if (returnCode == 100) {
                  showShipmentList(shipmentsModel);
                } else {
                  showSearchError(returnMsg);
                }
                hideKeyboard();
              })
          .execute(shipmentSearchModel);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void hideKeyboard() {
    // requireActivity throws if the fragment is detached when a late task callback arrives.
    InputMethodManager imm =
        (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    //Find the currently focused view, so we can grab the correct window token from it.
    //noinspection ConstantConditions
    if (requireActivity().getCurrentFocus() != null && imm.isAcceptingText()) {
      // Hides the keyboard only when a focused view provides a token and the input method is
      // accepting text.
      imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
    }
  }

  /** ===============================================================================================
   * UI result handlers
   * ===============================================================================================
   */

  public final void showShipmentList(ArrayList<ShipmentsModel> shipmentsModelList) {
    // The list area becomes visible even for a null list; for an empty list the adapter is
    // removed.
    bagDetailsCard.setVisibility(View.GONE);
    shipmentDetailsLayout.setVisibility(View.VISIBLE);
    if (shipmentsModelList == null){
      return;
    }
    // An empty list clears any previous adapter, so rows from earlier results do not stay
    // visible.
    if (shipmentsModelList.size() != 0) {
      // A new layout manager and adapter are built for each non-empty result rather than updating
      // the existing ones.
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      shipmentDetailsList.setLayoutManager(layoutManager);
      ShipmentDetailsAdapter adapter =
          new ShipmentDetailsAdapter(getContext(), shipmentsModelList);
      shipmentDetailsList.setAdapter(adapter);
    } else {
      shipmentDetailsList.setAdapter(null);
    }
    // Clears the input so the next hardware scan starts from an empty field.
    if(!TextUtils.isEmpty(shipmentIdInput.getText().toString())){
      shipmentIdInput.setText("");
    }
  }

  public final void showSearchError(String returnMsg) {
    DialogHelper.showSnackbar(
        getActivity(),
        getString(R.string.error),
        returnMsg,
        null,
        null,
        null,
        false,
        true);
    // Clears the input and hides both result areas, so no stale result stays next to the error.
    shipmentIdInput.setText("");
    bagDetailsCard.setVisibility(View.GONE);
    shipmentDetailsLayout.setVisibility(View.GONE);
  }

  public final void showBagDetails(BagSearchModel bagSearchModel) {
    bagDetailsCard.setVisibility(View.VISIBLE);
    shipmentDetailsLayout.setVisibility(View.GONE);

    if (searchType == 0) {
      // The label is set from searchType before the null check, so it changes even when the model
      // is null.
      shipmentIdLabel.setText("Shipment ID");
    } else {
      shipmentIdLabel.setText("Bag No");
    }

    if (bagSearchModel == null) return;
    // With a scanned code present, the id row is shown; only an empty code clears the list
    // adapter. The origin row is updated in both cases.
    if (!scannedCode.equalsIgnoreCase("")) {
      shipmentIdText.setText(scannedCode);
      shipmentIdLayout.setVisibility(View.VISIBLE);
    }
    else {
      shipmentDetailsList.setAdapter(null);
    }
    if (!TextUtils.isEmpty(bagSearchModel.getOriginHubName())) {
      originLayout.setVisibility(View.VISIBLE);
      originText.setText(bagSearchModel.getOriginHubName());
    } else {
      originLayout.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(bagSearchModel.getDestinationHubName())) {
      destinationLayout.setVisibility(View.VISIBLE);
      destinationText.setText(bagSearchModel.getDestinationHubName());
    } else destinationLayout.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(bagSearchModel.getZone())) {
      // A zone of literal text "null" passes the emptiness test, so the row stays visible with
      // blank text; a real empty value hides the row.
      if (bagSearchModel.getZone() != null && !bagSearchModel.getZone().equalsIgnoreCase("null"))
        zoneText.setText(bagSearchModel.getZone());
      else zoneText.setText("");
      zoneLayout.setVisibility(View.VISIBLE);
    } else {
      zoneLayout.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(bagSearchModel.getCustomZone())) {
      if (bagSearchModel.getCustomZone() != null
          && !bagSearchModel.getCustomZone().equalsIgnoreCase("null"))
        customZoneText.setText(bagSearchModel.getCustomZone());
      else customZoneText.setText("");
      customZoneLayout.setVisibility(View.VISIBLE);
    } else {
      customZoneLayout.setVisibility(View.GONE);
    }

    // Group number and name have no row to hide, so "null" or an empty value only blanks the text.
    if (!"null".equals(bagSearchModel.getGroupNo()) && !TextUtils.isEmpty(bagSearchModel.getGroupNo())) {
      groupNoText.setText(bagSearchModel.getGroupNo());
    } else {
      groupNoText.setText("");
    }

    if (!"null".equals(bagSearchModel.getGroupName())
        && !TextUtils.isEmpty(bagSearchModel.getGroupName())) {
      groupNameText.setText(bagSearchModel.getGroupName());
    } else {
      groupNameText.setText("");
    }

    // Bag type, status and count rows show the value as given, including the text "null", and are
    // hidden only when it is empty.
    if (!TextUtils.isEmpty(bagSearchModel.getBagType())) {
      bagTypeText.setText(bagSearchModel.getBagType());
      bagTypeLayout.setVisibility(View.VISIBLE);
    } else bagTypeLayout.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(bagSearchModel.getBagStatus())) {
      bagStatusLayout.setVisibility(View.VISIBLE);
      bagStatusText.setText(bagSearchModel.getBagStatus());
    } else {
      bagStatusLayout.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(bagSearchModel.getShipmentCount())) {
      shipmentCountLayout.setVisibility(View.VISIBLE);
      shipmentCountText.setText(bagSearchModel.getShipmentCount());
    } else {
      shipmentCountLayout.setVisibility(View.GONE);
    }

    // Clears the input after a successful bag lookup, as showShipmentList does.
    if (!TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
      shipmentIdInput.setText("");
    }

    // Sector rows follow the same rule as zone: the text "null" shows an empty row, and an empty
    // value hides it.
    if (!TextUtils.isEmpty(bagSearchModel.getPrimarySector())) {
      if (bagSearchModel.getPrimarySector() != null
          && !bagSearchModel.getPrimarySector().equalsIgnoreCase("null"))
        primarySectorText.setText(
            bagSearchModel.getPrimarySector());
      else primarySectorText.setText("");
      primarySectorLayout.setVisibility(View.VISIBLE);
    } else primarySectorLayout.setVisibility(View.GONE);

    if (!TextUtils.isEmpty(bagSearchModel.getSecondarySector())) {
      if (bagSearchModel.getSecondarySector() != null
          && !bagSearchModel.getSecondarySector().equalsIgnoreCase("null"))
        secondarySectorText.setText(
            bagSearchModel.getSecondarySector());
      else secondarySectorText.setText("");
      secondarySectorLayout.setVisibility(View.VISIBLE);
    } else secondarySectorLayout.setVisibility(View.GONE);

  }
}

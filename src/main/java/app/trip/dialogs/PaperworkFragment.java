/*
 * Runs a dialog for the bag workflow of one trip connection and touch-point hub. The user opens or
 * scans a bag whose number must start with "pls", then scans parent MPS numbers into it while the
 * vehicle capacity, current load and available capacity are shown. Every server call goes through
 * an ApiRequest subclass that is given the shared handler, and all replies come back to that
 * handler as Message codes. The handler switches the visible sections, fills in the bag and load
 * values, and shows snackbars or dialogs. Several pieces of state carry from replies to later
 * clicks: the displayed bag number feeds the in-scan, list and refresh requests, and the overload
 * section's visibility and checkbox decide whether an in-scan may be sent and what overload flag
 * goes with it.
 */
package app.trip.dialogs;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperWorkInScanModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperworkModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.InScanListFragment;
import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.TripManagementActivity;

import app.helpers.DialogHelper;
import app.veldafen.trip.schedule.requests.PaperWorkDetailsRequest;
import app.veldafen.trip.schedule.requests.PaperlessBagSave;
import app.veldafen.trip.schedule.requests.ParentBagsRequest;
import app.veldafen.trip.schedule.requests.PaperworkCymeRixRequest;
import app.veldafen.trip.schedule.requests.RefreshWeight;
import app.network.ApiRequest;
import app.ui2.AnalyticsLogger;
import app.ui2.ResourceHelper;

import java.util.ArrayList;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Implements View.OnClickListener itself, so one onClick dispatches every button and clear icon by
 * view id; the view fields below are bound in initViews and stay null until onViewCreated has run.
 */
public class PaperworkFragment extends DialogFragment implements View.OnClickListener {
    private LinearLayout touchPointHubNameLayout;
    private LinearLayout bagNoLayout;
    private LinearLayout bagNoValueLayout;
    private LinearLayout bagStatusLayout;
    private LinearLayout notRequiredLayout;
    private LinearLayout weightOverloadedLayout;
    private LinearLayout inScanBagNoLayout;
    private LinearLayout vehicleCurrLoadLayout;
    private LinearLayout vehicleAvlCapacityLayout;
    private LinearLayout vehicleCapacityLayout;
    private LinearLayout inScanEditLayout;
    private AutoScanEditText bagNoEdit;
    private AutoScanEditText inScanEdit;
    private Spinner statusSpinner;
    private CheckBox confirmOverloadedCheck;
    private CheckBox notRequiredCheck;
    private int connectionId;
    private int scheduleId;
    private int touchPointHubId;
    /**
     * Set to 1 by the caller when a bag already exists; initViews then hides the manual bag entry
     * and saves a bag at once. Stays 0 when the argument is absent.
     */
    private int paperWorkBagCreated=0;
    /**
     * Mode of the latest bag or in-scan action: "HardwareScanner" for scanner reads and the
     * automatic save, "ManualEntry" for button presses. It is set on the model and also passed to
     * the request constructor.
     */
    private String scanMode;
    /**
     * Reason text from the spinner; it becomes an empty string when the not-required box is
     * unchecked, and code 20 and 120 replies overwrite it.
     */
    private String reason;
    private String touchPointName;
    /**
     * 0 or 1, set by the not-required checkbox and by the ispaperrequired value of a code 20
     * reply.
     */
    private int notRequiredValue;
    /**
     * Mirrors the overload checkbox as 1 or 0, but sendInScan reads the checkbox itself rather
     * than this flag.
     */
    private int confirmOverloadedFlag;

    /**
     * Message from the latest code 100 or 110 reply; validateInScan shows it when an in-scan is
     * blocked because the overload box is unchecked.
     */
    private String overloadMessage;
    /**
     * Set true by a code 110 reply and back to false by a code 140 reply that hides the overload
     * section; sendInScan copies it into the model's not-required flag.
     */
    private boolean notRequired = false;
    /**
     * Recomputed on every sendInScan, so an earlier scan's value never carries over.
     */
    private boolean overloadConfirmed;
    /**
     * Kept as the string from the arguments for the request models; onViewCreated also parses it
     * into scheduleId.
     */
    private String connectionScheduleId;
    private TextView touchPointNameView;
    private TextView bagNoValueView;
    private TextView bagStatusView;
    private TextView vehicleCapacityValueView;
    private TextView vehicleLoadValueView;
    private TextView vehicleAvlCapacityValueView;
    private TextView inScanView;
    /**
     * Latest capacity figures. Replies 10, 20, 90 and 120 each overwrite all three before
     * showVehicleLoadValues displays them.
     */
    private double vehicleCapacity;
    private double vehicleAvlLoad;
    private double vehicleCurrLoad;
    private Button closeBagButton;
    private Button inScanListButton;
    private InScanListFragment inScanListFragment;
    /**
     * Replaced by the list in a code 30 reply and handed to the in-scan list dialog.
     */
    private ArrayList<PaperWorkInScanModel> inScanBagList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taps outside the dialog no longer dismiss it; this call does not affect the back key.
        getDialog().setCanceledOnTouchOutside(false);
        // Inflated without a parent, so layout params on the root are not applied; onStart sets
        // the window size instead.
        View root = inflater.inflate(R.layout.frgament_paperwork, null);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);

            // The window takes 90 percent of the display width, truncated to whole pixels, so a
            // 1080 px wide display gives 972 px; the height wraps the content.
            int width = (int) (size.x * 0.9);

            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing int key yields 0 and a missing string key yields null.
            connectionId = bundle.getInt("connectionID");
            connectionScheduleId  =bundle.getString("connectionscheduleid");
            touchPointHubId = bundle.getInt("touch_point_hub_id");
            touchPointName = bundle.getString("touch_point_name");
            paperWorkBagCreated = bundle.getInt("isPaperWorkBagCreated");
        }
        // initViews must run after the arguments are read. When isPaperWorkBagCreated is 1 it
        // calls saveBag, which copies the hub, name, schedule and connection values into the
        // request.
        initViews(view);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        view.findViewById(R.id.btn_in_scan).setOnClickListener(this);
        view.findViewById(R.id.btn_close_bag).setOnClickListener(this);
        view.findViewById(R.id.img_clear).setOnClickListener(this);
        view.findViewById(R.id.img_clears).setOnClickListener(this);
        view.findViewById(R.id.refresh).setOnClickListener(this);
        // connectionscheduleid must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException, including when the value is null because the argument or bundle
        // was absent.
        scheduleId = Integer.parseInt(connectionScheduleId);
        // Called after initViews has bound every view that the reply branches update.
        fetchVehicleInfo(scheduleId,connectionId,touchPointHubId);
    }

    /**
     * Binds the views, sets the first visibility state from paperWorkBagCreated, and wires the
     * scanner, spinner and checkbox listeners. Both header layouts are hidden first and shown
     * again only in the branch where no bag exists yet.
     */
    private void initViews(View view){
       touchPointHubNameLayout = view.findViewById(R.id.ll_touch_point_hub_name);
       touchPointNameView = view.findViewById(R.id.txt_touch_point_name);
       bagNoLayout = view.findViewById(R.id.ll_bag_no);
       touchPointHubNameLayout.setVisibility(View.GONE);
       bagNoLayout.setVisibility(View.GONE);
        if(paperWorkBagCreated != 1) {
            touchPointHubNameLayout.setVisibility(View.VISIBLE);
            bagNoLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_save).setVisibility(View.VISIBLE);

        }else{
            touchPointHubNameLayout.setVisibility(View.GONE);
            bagNoLayout.setVisibility(View.GONE);
            view.findViewById(R.id.btn_save).setVisibility(View.GONE);
            // This branch skips validateBagNo and sends the fixed text "pls-dummy" in scanner
            // mode. A code 20 reply then fills the shown bag number from its own bagno value, not
            // from this text.
            scanMode ="HardwareScanner";
            saveBag("pls-dummy",scanMode);
        }

       TextView shipmentNo = view.findViewById(R.id.txt_shipment);
       bagNoEdit = view.findViewById(R.id.edt_bag_no);
       ImageView clearBagNo = view.findViewById(R.id.img_clear);
       bagNoValueLayout = view.findViewById(R.id.ll_bag_no_value);
       TextView bagNoLabelView = view.findViewById(R.id.txt_label_bag_no);
       bagNoValueView = view.findViewById(R.id.txt_bag_no_value);
       bagStatusLayout = view.findViewById(R.id.ll_bag_status);
       LinearLayout bagCountLayout = view.findViewById(R.id.ll_bag_count);
       TextView bagStatusLabel = view.findViewById(R.id.txt_label_bag_status);
       bagStatusView = view.findViewById(R.id.txt_bag_status);
       TextView bagCountLabel = view.findViewById(R.id.txt_bag_count);
       inScanBagNoLayout = view.findViewById(R.id.ll_inscan_bag_no);
       TextView inScanBagNoLabel = view.findViewById(R.id.txt_inscan);
       inScanEdit = view.findViewById(R.id.edt_inscan);
       closeBagButton = view.findViewById(R.id.btn_close_bag);
       // Close Bag stays hidden until a reply with code 10, 20 or 120 shows a bag.
       closeBagButton.setVisibility(View.GONE);
       ImageView clearInScan = view.findViewById(R.id.img_clears);
       ImageView refreshBag = view.findViewById(R.id.refresh);
       vehicleCapacityLayout = view.findViewById(R.id.ll_vehicle_capacity);
       vehicleCapacityValueView = view.findViewById(R.id.txt_vehicle_capacity_value);
       vehicleCurrLoadLayout = view.findViewById(R.id.ll_vehicle_curr_load);
       vehicleLoadValueView = view.findViewById(R.id.txt_vehicle_load_value);
       vehicleAvlCapacityLayout = view.findViewById(R.id.ll_vehicle_Avl_capacity);
       vehicleAvlCapacityValueView = view.findViewById(R.id.txt_vehicle_avl_capacity_value);
       notRequiredLayout = view.findViewById(R.id.ll_notRequired);
       weightOverloadedLayout = view.findViewById(R.id.ll_weightOverloaded);
       notRequiredCheck = view.findViewById(R.id.ch_notRequired);
       confirmOverloadedCheck = view.findViewById(R.id.ch_ConfirmOverloaded);
       inScanListButton = view.findViewById(R.id.btn_in_scan_list);
       inScanListButton.setOnClickListener(this);
       // Focus starts on the bag field so the first hardware scan lands there.
       bagNoEdit.requestFocus();
       statusSpinner = view.findViewById(R.id.spn_status);
       inScanView = view.findViewById(R.id.txt_inscan);
       inScanEditLayout = view.findViewById(R.id.ll_inScanedt);

       // A scan acts only when the listener's flag is true and validateBagNo passes. Validation
       // reads the field text, while the value saved is the scanned string with NUL characters
       // removed.
       bagNoEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
           @Override
           public void onBarcodeRead(String s, boolean b) {
               if(b && PaperworkFragment.this.validateBagNo()){
                   s = s.toString().replace("\0","");
                   scanMode ="HardwareScanner";
                   PaperworkFragment.this.saveBag(s,scanMode);

               }
           }
       });

        // Same pattern for parent MPS scans, checked by validateInScan, which also blocks the scan
        // while the overload warning is shown but unconfirmed.
        inScanEdit.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String s, boolean b) {
                if(b && PaperworkFragment.this.validateInScan()){
                    s = s.toString().replace("\0","");
                    scanMode ="HardwareScanner";
                    PaperworkFragment.this.sendInScan(s,scanMode);

                }
            }
        });


       // The spinner choices come from the paperless_reason string array, loaded through
       // ResourceHelper.
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.simple_spinner_dropdown_item_test,
               ResourceHelper.getStringArray2(getActivity(),
                       R.array.paperless_reason));

       statusSpinner.setAdapter(adapter);
       touchPointNameView.setText(touchPointName);

       // Checking the box shows the reason spinner and records each selection in reason;
       // unchecking hides it and clears reason. Each check sets a new selection listener,
       // replacing the earlier one.
       notRequiredCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               if(b){
                 statusSpinner.setVisibility(View.VISIBLE);
                   notRequiredValue =1;
                   statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                       @Override
                       public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                           reason = (String) statusSpinner.getSelectedItem();
                       }

                       @Override
                       public void onNothingSelected(AdapterView<?> parent) {

                       }
                   });
               }else{
                   statusSpinner.setVisibility(View.GONE);
                   notRequiredValue =0;
                   reason ="";
               }
           }
       });
       confirmOverloadedCheck. setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
               if(b){
                   confirmOverloadedFlag = 1;

               }else{
                   confirmOverloadedFlag = 0;

               }
           }
       });
    }

    /**
     * Routes clicks by view id. Save and In-Scan validate first and then send in manual mode; the
     * bag number goes through AutoScanEditText.clean, while the in-scan number is sent as typed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save:
                if(validateBagNo()){
                    String cleanSting = AutoScanEditText.clean(bagNoEdit.getText().toString());
                    scanMode ="ManualEntry";
                    saveBag(cleanSting,scanMode);
                }
                break;
            case R.id.btn_in_scan:
                if(validateInScan()){
                    String inScanBagNo = inScanEdit.getText().toString();
                    scanMode ="ManualEntry";
                    sendInScan(inScanBagNo,scanMode);
                }
                break;
            case R.id.btn_in_scan_list:
                requestInScanList();
                break;
            case R.id.btn_close_bag:
                closeBag();
                break;
            case R.id.img_clear:
                // The clear icons call setText only when their field already holds text.
                if(!TextUtils.isEmpty(bagNoEdit.getText().toString()))
                bagNoEdit.setText("");
                break;
            case R.id.img_clears:
                if(!TextUtils.isEmpty(inScanEdit.getText().toString())) {
                    inScanEdit.setText("");
                }
                break;
            // Refresh uses whatever bag number is displayed, which is an empty string if no bag
            // has been shown yet.
            case R.id.refresh:
                refreshBag(bagNoValueView.getText().toString());
                break;
        }
    }

    /**
     * Pops the most recent back-stack entry of this fragment's manager instead of calling dismiss;
     * reply codes 40 and 60 do the same.
     */
    private void closeBag(){
        getFragmentManager().popBackStack();
    }

    /**
     * Only the displayed bag number is set on the model. A JSONException from execute is printed
     * and otherwise ignored, and no handler message is produced here.
     */
    private void requestInScanList(){
        PaperworkModel paperworkModel = new PaperworkModel();
        paperworkModel.setBagNo(bagNoValueView.getText().toString());
        ApiRequest apiRequest = new PaperWorkDetailsRequest(true,getActivity(),handler);
        try {
            apiRequest.execute(paperworkModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * Saves a bag with paper-required fixed at 0 and an empty reason, whatever the not-required
     * checkbox and spinner hold.
     */
    private void saveBag(String bagNo,String scanMode){
        PaperworkModel paperworkModel = new PaperworkModel();
        paperworkModel.setBagNo(bagNo);
        paperworkModel.setTouchPointHubId(touchPointHubId);
        paperworkModel.setTouchPointName(touchPointName);
        paperworkModel.setConnectionScheduleId(connectionScheduleId);
        paperworkModel.setConnectionId(connectionId);
        paperworkModel.setScanMode(scanMode);
        paperworkModel.setPaperRequired(0);
        paperworkModel.setReason("");
        ApiRequest apiRequest = new PaperlessBagSave(true,getActivity(),handler,scanMode);
        try {
            apiRequest.execute(paperworkModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the in-scan for the displayed bag rather than the bag field, which a code 10 reply
     * empties. The trip id comes from the host activity, which must be a TripManagementActivity or
     * the cast throws ClassCastException.
     */
    private void sendInScan(String inScan,String scanMode){
        PaperworkModel paperworkModel = new PaperworkModel();
        paperworkModel.setBagNo(bagNoValueView.getText().toString());
        paperworkModel.setParentMpsNo(inScan);
        paperworkModel.setConnectionScheduleId(connectionScheduleId);
        paperworkModel.setScanMode(scanMode);
        // Overload counts as confirmed only when the section is visible and its box is checked; a
        // checked box in a hidden section still sends false.
        if(weightOverloadedLayout.getVisibility()==View.VISIBLE &&
                confirmOverloadedCheck.isChecked()){
            overloadConfirmed =true;
        }else{
            overloadConfirmed =false;

        }
        paperworkModel.setOverloadConfirmed(overloadConfirmed);
        if(notRequired){
            paperworkModel.setNotRequired(true);
        }else{
            paperworkModel.setNotRequired(false);

        }
        paperworkModel.setTouchPointHubId(touchPointHubId);
        paperworkModel.setTripId(((TripManagementActivity)getActivity()).getTripId());
        ApiRequest apiRequest = new PaperworkCymeRixRequest(true,getActivity(),handler,scanMode);
        try {
            apiRequest.execute(paperworkModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ids go through the constructor, so execute receives null.
     */
    private void fetchVehicleInfo(int scheduleId,int connectionId,int touchPointHubId){
        ApiRequest apiRequest = new ParentBagsRequest(true,getActivity(),handler,
                scheduleId,connectionId,touchPointHubId);
        try {
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the same ids, paper-required value and empty reason as saveBag, but without the
     * touch-point name or a scan mode.
     */
    private void refreshBag(String bagNo){
        PaperworkModel paperworkModel = new PaperworkModel();
        paperworkModel.setBagNo(bagNo);
        paperworkModel.setTouchPointHubId(touchPointHubId);
        paperworkModel.setConnectionScheduleId(connectionScheduleId);
        paperworkModel.setConnectionId(connectionId);
        paperworkModel.setPaperRequired(0);
        paperworkModel.setReason("");
        ApiRequest apiRequest = new RefreshWeight(true,getActivity(),handler);
        try {
            apiRequest.execute(paperworkModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Used after failed in-scan replies so the next scan starts from an empty field; setText is
     * skipped when the field is already empty.
     */
    private void clearInScanField(){

        if(!TextUtils.isEmpty(inScanEdit.getText().toString())) {
            inScanEdit.setText("");
        }


    }
    /**
     * Checks in order: the field is non-empty, it has the MPS prefix, and any shown overload is
     * confirmed. A bad prefix also clears the field so a rescan replaces it. An unconfirmed
     * overload leaves the text in place and shows overloadMessage.
     */
    private boolean validateInScan() {
        if (TextUtils.isEmpty(inScanEdit.getText().toString())) {
            app.ui2.DialogHelper.showLongSnackbar(getView(), getActivity(),
                    getString(R.string.error), "Please enter ParentMPS no.",
                    null, null, null,
                    false, true);
            return false;
        } else {
            if (!isValidParentMps(inScanEdit.getText().toString())) {

                app.ui2.DialogHelper.showLongSnackbar(getView(), getActivity(),
                        getString(R.string.error), "Please enter Valid ParentMPS no.",
                        null, null, null,
                        false, true);
                if (!TextUtils.isEmpty(inScanEdit.getText().toString())) {
                    inScanEdit.setText("");
                }

                return false;
            } else {
                if(weightOverloadedLayout.getVisibility()==View.VISIBLE && !confirmOverloadedCheck.isChecked()){
                    app.ui2.DialogHelper.showLongSnackbar(getView(), getActivity(),
                            getString(R.string.error), overloadMessage,
                            null, null, null,
                            false, true);
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Same first two checks for the bag field using isPlsBagNo; a wrong prefix clears the field.
     */
    private boolean validateBagNo() {
        if (TextUtils.isEmpty(bagNoEdit.getText().toString())) {

            app.ui2.DialogHelper.showLongSnackbar(getView(), getActivity(),
                    getString(R.string.error), getString(R.string.pls_enter_bag_no),
                    null, null, null,
                    false, true);
            return false;
        } else {
            if (!isPlsBagNo(bagNoEdit.getText().toString())) {

                app.ui2.DialogHelper.showLongSnackbar(getView(), getActivity(),
                        getString(R.string.error), getString(R.string.pls_enter_bag_no_with_pls),
                        null, null, null,
                        false, true);
                if (!TextUtils.isEmpty(bagNoEdit.getText().toString())) {
                    bagNoEdit.setText("");
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Case-insensitive prefix test: "PLS0042" and "pls7" pass, "bag1" fails.
     */
    public boolean isPlsBagNo(String plsBagNo) {
        if (plsBagNo.toString().toLowerCase().startsWith("pls")) {
            return true;
        }
        return false;
    }
    /**
     * Lower-cases the text, then accepts it if it starts with "9161" or "9". Every "9161" value
     * also starts with "9", so the result is true exactly when the first character is 9:
     * "91610001" and "905" pass, "8123" fails.
     */
    public boolean isValidParentMps(String parentMps) {
        String clean1 = parentMps.toString().toLowerCase();

        if (clean1.startsWith("9161")) {
            return true;
        }else if (clean1.startsWith("9")) {
            return true;
        }
        return false;
    }


    /**
     * Formats with String.valueOf, so 12.5 shows as "12.5" and 10 shows as "10.0". Callers pass
     * capacity, available capacity, then current load, in that order.
     */
    private void showVehicleLoadValues(double vCapacity,double vAvlCapacity,double vLoad){
        vehicleCapacityValueView.setText(String.valueOf(vCapacity));
        vehicleAvlCapacityValueView.setText(String.valueOf(vAvlCapacity));
        vehicleLoadValueView.setText(String.valueOf(vLoad));
    }

    /**
     * Single-button error dialog whose OK button empties the in-scan field; code 140 uses it.
     */
    private void showAlertDialog(String msg){

        DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                msg, getString(R.string.ok), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (!TextUtils.isEmpty(inScanEdit.getText().toString())) {
                                    inScanEdit.setText("");
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Shows the overload section with the message as the checkbox label and logs the screen. The
     * box must be ticked before validateInScan lets another in-scan through.
     */
    private void showOverloadedWarning(String msg){
        weightOverloadedLayout.setVisibility(View.VISIBLE);
        confirmOverloadedCheck.setText(msg);
        AnalyticsLogger.logScreen(getActivity());
    }
    /**
     * Differs from showNonCancelableError only in the two trailing flags, which are swapped.
     */
    private void showErrorDialogLocal(String msg){
        app.ui2.DialogHelper.showLongSnackbar(getView(), getContext(),
                getString(R.string.error), msg,
                null, null, null,
                false, true);
    }

    private void showNonCancelableError(String message) {
        app.ui2.DialogHelper.showLongSnackbar(getView(), getContext(),
                getString(R.string.error), message,
                null, null, null,
                true, false);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment, and every branch below runs there. A missing string key gives
     * null and a missing double gives 0.0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            String bagNo,bagStatus;
            // result codes sent back by the paperwork requests
            switch (msg.what){
                // 100 and 110 both show the overload section with the message. 110 also unchecks
                // the box, so the user must confirm again, and sets notRequired for the next
                // in-scan.
                case 100:
                    overloadMessage = b.getString("retnMSg");
                   showOverloadedWarning(overloadMessage);
                    break;
                case 110:
                    overloadMessage = b.getString("retnMSg");
                    weightOverloadedLayout.setVisibility(View.VISIBLE);
                    // Unchecking here keeps an earlier confirmation from carrying over to the new
                    // warning.
                    if(confirmOverloadedCheck.isChecked()){
                        confirmOverloadedCheck.setChecked(false);
                    }
                    notRequired = true;
                    confirmOverloadedCheck.setText(overloadMessage);
                    AnalyticsLogger.logScreen(getActivity());
                    break;

                // 20 shows the bag from the reply with its number, status and load figures. It
                // hides the bag entry and not-required sections and shows the in-scan and close
                // controls. An ispaperrequired value of true sets notRequiredValue to 1.
                case 20:

                    String createMessage = b.getString("retnMSg");
                    vehicleCapacity =b.getDouble("vehicle_capacity");
                    vehicleAvlLoad =b.getDouble("vehicle_avl_load");
                    vehicleCurrLoad =b.getDouble("vehicle_curr_load");
                    String createdBagNo = b.getString("bagno");
                    String createdBagStatus = b.getString("bagstatus");
                    Boolean isPaperRequired = b.getBoolean("ispaperrequired");
                    String createdReason = b.getString("reason");

                    if(isPaperRequired){
                        notRequiredValue = 1;
                    }else{
                        notRequiredValue = 0;

                    }
                    // A reason that is null or the literal text "null", in any letter case,
                    // becomes an empty string; a value such as "Damaged" is kept as is.
                    if(createdReason == null || createdReason.equalsIgnoreCase("null")){
                        reason = "";
                    }else{
                        reason = createdReason;

                    }

                    showErrorDialogLocal(createMessage);

                    // The in-scan field is emptied and focused only when the bag field still holds
                    // text.
                    if(!TextUtils.isEmpty(bagNoEdit.getText().toString())) {
                        inScanEdit.setText("");
                        inScanEdit.requestFocus();
                    }
                    bagNoLayout.setVisibility(View.GONE);
                    inScanEditLayout.setVisibility(View.GONE);
                    inScanBagNoLayout.setVisibility(View.VISIBLE);
                    bagNoValueLayout.setVisibility(View.VISIBLE);
                    bagStatusLayout.setVisibility(View.VISIBLE);
                    bagNoValueView.setText(createdBagNo);
                    bagStatusView.setText(createdBagStatus);
                    closeBagButton.setVisibility(View.VISIBLE);
                    vehicleCapacityLayout.setVisibility(View.VISIBLE);
                    vehicleCapacityValueView.setVisibility(View.VISIBLE);
                    vehicleCurrLoadLayout.setVisibility(View.VISIBLE);
                    vehicleLoadValueView.setVisibility(View.VISIBLE);
                    vehicleAvlCapacityLayout.setVisibility(View.VISIBLE);
                    vehicleAvlCapacityValueView.setVisibility(View.VISIBLE);
                    notRequiredLayout.setVisibility(View.GONE);
                    showVehicleLoadValues(vehicleCapacity,vehicleAvlLoad,vehicleCurrLoad);
                    inScanEditLayout.setVisibility(View.VISIBLE);
                    inScanView.setVisibility(View.VISIBLE);
                    break;
                // 10 shows the bag typed or scanned into the bag field, with its status fixed to
                // "BagOpen", and moves focus to the in-scan field.
                case 10:

                    String retnMsg = b.getString("retnMSg");
                    vehicleCapacity =b.getDouble("vehicle_capacity");
                    vehicleAvlLoad =b.getDouble("vehicle_avl_load");
                    vehicleCurrLoad =b.getDouble("vehicle_curr_load");
                    showNonCancelableError(retnMsg);
                    bagNoValueLayout.setVisibility(View.VISIBLE);
                    bagStatusLayout.setVisibility(View.VISIBLE);
                    inScanBagNoLayout.setVisibility(View.VISIBLE);
                    // Read before the bag field is cleared below; swapping these steps would show
                    // an empty bag number.
                    bagNoValueView.setText(bagNoEdit.getText().toString());
                    bagStatusView.setText("BagOpen");
                    if(!TextUtils.isEmpty(bagNoEdit.getText().toString())) {
                        bagNoEdit.setText("");
                        inScanEdit.requestFocus();
                    }
                    bagNoLayout.setVisibility(View.GONE);
                    closeBagButton.setVisibility(View.VISIBLE);
                    vehicleCapacityLayout.setVisibility(View.VISIBLE);
                    vehicleCapacityValueView.setVisibility(View.VISIBLE);
                    vehicleCurrLoadLayout.setVisibility(View.VISIBLE);
                    vehicleLoadValueView.setVisibility(View.VISIBLE);
                    vehicleAvlCapacityLayout.setVisibility(View.VISIBLE);
                    vehicleAvlCapacityValueView.setVisibility(View.VISIBLE);
                    notRequiredLayout.setVisibility(View.GONE);
                    showVehicleLoadValues(vehicleCapacity,vehicleAvlLoad,vehicleCurrLoad);
                    inScanEditLayout.setVisibility(View.VISIBLE);
                    inScanView.setVisibility(View.VISIBLE);
                    break;
                // 120 refreshes the bag number, status, reason and load figures from the reply,
                // switching views the same way as 20 but without a snackbar.
                case 120:
                    String inScanSaveRetnMsg = b.getString("retnMSg");
                    vehicleCapacity =b.getDouble("vehicle_capacity");
                    vehicleAvlLoad =b.getDouble("vehicle_avl_load");
                    vehicleCurrLoad =b.getDouble("vehicle_curr_load");
                    bagNo = b.getString("bagno");
                    bagStatus = b.getString("bagstatus");
                    String createdReasonCode = b.getString("reason");
                    if(createdReasonCode == null || createdReasonCode.equalsIgnoreCase("null")){
                        reason = "";
                    }else{
                        reason = createdReasonCode;

                    }
                    bagNoLayout.setVisibility(View.GONE);
                    inScanEditLayout.setVisibility(View.GONE);
                    inScanBagNoLayout.setVisibility(View.VISIBLE);
                    bagNoValueLayout.setVisibility(View.VISIBLE);
                    bagStatusLayout.setVisibility(View.VISIBLE);
                    bagNoValueView.setText(bagNo);
                    bagStatusView.setText(bagStatus);
                    closeBagButton.setVisibility(View.VISIBLE);
                    vehicleCapacityLayout.setVisibility(View.VISIBLE);
                    vehicleCapacityValueView.setVisibility(View.VISIBLE);
                    vehicleCurrLoadLayout.setVisibility(View.VISIBLE);
                    vehicleLoadValueView.setVisibility(View.VISIBLE);
                    vehicleAvlCapacityLayout.setVisibility(View.VISIBLE);
                    vehicleAvlCapacityValueView.setVisibility(View.VISIBLE);
                    notRequiredLayout.setVisibility(View.GONE);
                    showVehicleLoadValues(vehicleCapacity,vehicleAvlLoad,vehicleCurrLoad);
                    inScanEditLayout.setVisibility(View.VISIBLE);
                    inScanView.setVisibility(View.VISIBLE);

                    break;
                // 50 and 70 report a failed in-scan and empty the in-scan field; 80 and 130 only
                // report.
                case 50:
                    String failureMsgRetnMsg = b.getString("retnMSg");
                    showErrorDialogLocal(failureMsgRetnMsg);
                    clearInScanField();
                    break;
                case 80:
                    String errorRetnMsg = b.getString("retnMSg");
                    showErrorDialogLocal(errorRetnMsg);
                    break;
                // Reports the message, then pops the back stack as closeBag does.
                case 60:
                    String retnMsgTouchPointF = b.getString("retnMSg");
                    showErrorDialogLocal(retnMsgTouchPointF);
                    getFragmentManager().popBackStack();
                    break;
                case 70:
                    String clearMsgRetnMsg = b.getString("retnMSg");
                    showNonCancelableError(clearMsgRetnMsg);
                    clearInScanField();
                    break;
                // 140 shows a dialog, hides the overload section, resets notRequired and unchecks
                // the box, so the next in-scan is no longer blocked by the overload check.
                case 140:
                    String retnMsgBagF = b.getString("retnMSg");
                    showAlertDialog(retnMsgBagF);
                    if(weightOverloadedLayout.getVisibility() == View.VISIBLE){
                        weightOverloadedLayout.setVisibility(View.GONE);
                        notRequired = false;
                    }
                    if(confirmOverloadedCheck.isChecked()){
                        confirmOverloadedCheck.setChecked(false);
                    }
                    break;
                case 130:
                    String imFailureMsgRetnMsg = b.getString("retnMSg");

                    showErrorDialogLocal(imFailureMsgRetnMsg);
                    break;
                // 90 updates only the load figures and leaves the bag views as they are.
                case 90:
                    vehicleCapacity =b.getDouble("vehicle_capacity");
                    vehicleAvlLoad =b.getDouble("vehicle_avl_load");
                    vehicleCurrLoad =b.getDouble("vehicle_curr_load");
                    showVehicleLoadValues(vehicleCapacity,vehicleAvlLoad,vehicleCurrLoad);

                    break;
                // 30 takes the in-scan list from the reply. A non-empty list opens
                // InScanListFragment under the tag inScanListFragment, first removing any fragment
                // with that tag in the same transaction so two copies are not stacked; an empty
                // list shows the reply message.
                case 30:
                    inScanBagList = new ArrayList();
                    inScanBagList = b.getParcelableArrayList("inscan_mps_bag_list");
                    if(!inScanBagList.isEmpty()) {
                        inScanListFragment = new InScanListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("commenlist", inScanBagList);
                        bundle.putBoolean("is_inscan_list", true);
                        inScanListFragment.setArguments(bundle);
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("inScanListFragment");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        // The back-stack entry lets the list dialog be popped off again.
                        ft.addToBackStack(null);
                        inScanListFragment.show(ft, "inScanListFragment");
                    }else{
                        String msgRetnMsg = b.getString("retnMSg");
                        showNonCancelableError(msgRetnMsg);
                    }
                    break;
                // 40 reports the message and pops the back stack; each call is skipped when the
                // fragment is no longer attached and its activity or manager is null.
                case 40:
                    String inScanListFRetnMsg = b.getString("retnMSg");
                    if(getActivity() != null) {
                        showNonCancelableError(inScanListFRetnMsg);
                    }

                    if(getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                    break;
            }
        }
    };
}

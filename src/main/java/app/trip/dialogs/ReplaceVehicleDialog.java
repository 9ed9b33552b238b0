/*
 * Shows a modal dialog that replaces the vehicle at one position of a trip list with another
 * vehicle number and a chosen reason, then sends the replacement over the network. onCreateDialog
 * inflates the layout and binds the views first. onCreateView then reads the list and position
 * from the arguments, shows the old number and starts a VehicleNoListRequest. Requests are given
 * the shared handler, whose messages store the vehicle-number list, fill the reason spinner or
 * show snackbars. Picking a number in the search dialog loads the reasons, the replace button
 * validates and submits, and the close button reports back to the target fragment before
 * dismissing.
 */
package app.trip.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.callbacks2.RangeListener;
import app.search.SearchDialogFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.VehicleModel;
import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.TripManagementActivity;

import androidx.fragment.app.DialogFragment;

import app.network.ApiRequest;
import app.veldafen.trip.schedule.requests.ReplaceReasonList;
import app.veldafen.trip.schedule.requests.ReplaceVehicle;
import app.veldafen.trip.schedule.requests.VehicleNoListRequest;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * onRangeChanged acts only on tag 1, the same tag this dialog puts in the search dialog's bundle.
 */
public class ReplaceVehicleDialog<T> extends DialogFragment implements View.OnClickListener, RangeListener {
    public static final String TAG = ReplaceVehicleDialog.class.getSimpleName();
    public TextView oldVehicleText;
    public TextView newVehicleText;
    public TextView spinnerVehicleText;
    public Button replaceButton;
    public Button closeButton;
    public Spinner reasonSpinner;
    /**
     * Number of the vehicle at position; it is shown as the old number and sent as the old vehicle
     * number.
     */
    public String vehicleNo;
    /**
     * Index into vehicles from the "keyposition" argument; it picks the old number and is also the
     * entry that submitReplace fills and sends.
     */
    public int position;
    public int vehicleId;
    public int vendorId;
    public int connectionType;
    public int bagListType;
    public androidx.appcompat.app.AlertDialog dialog;
    public ArrayList<String> reasonList;
    public ArrayList<VehicleModel> vehicles;
    /**
     * Vehicle numbers offered by the search dialog and indexed by onRangeChanged; it stays null
     * until a case 2 message arrives.
     */
    public ArrayList<String> commentList;
    public SearchDialogFragment commentDialog;
    public View dialogView;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment, and every case below runs there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            switch (msg.what) {

                case 1:
                    // Case 1 shows the returned text under the error title; the context check
                    // skips the snackbar once the fragment is detached.
                    String successMsg = bundle.getString("retnMSg");
                    if (getContext() != null)
                        DialogHelper.showLongSnackbar(dialogView, getContext(), getContext().getString(R.string.error), successMsg, null, null, null, true, false);
                    break;
                case 2:

                    // Case 2 only stores the list, replacing any earlier one, so later search
                    // dialogs show the newest list.
                    commentList = bundle.getStringArrayList("retnMSg");

                    break;

                case 3:
                    // Case 3 replaces the spinner contents; validateSelection rejects position 0,
                    // so the first entry of this list cannot be submitted as a reason.
                    reasonList = bundle.getStringArrayList("vehicle_replace_reason_list");
                    if (getContext() != null) {
                        ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_dropdown_item_test, reasonList);
                        reasonSpinner.setAdapter(adapter);
                    }
                    break;
                case 4:

                    // Case 4 shows the text like case 1 but with the last two flags passed as
                    // false, true instead of true, false.
                    String reason = bundle.getString("retnMSg");

                    if (getContext() != null) {

                        DialogHelper.showLongSnackbar(dialogView, getContext(), getContext().getString(R.string.error), reason, null, null, null, false, true);


                    }


                    break;
            }
        }
    };

    @Override
    public void onRangeChanged(int selectedItemPosition, int tag) {
        // selectedItemPosition indexes commentList, so picking index 2 writes commentList.get(2)
        // into both texts; the spinner text is what validateSelection checks and what
        // submitReplace sends as the new number.
        if (tag == 1) {
            newVehicleText.setText("New Vehicle No : " + commentList.get(selectedItemPosition));
            spinnerVehicleText.setText(commentList.get(selectedItemPosition));
            commentDialog.dismiss();


            // The reason list is requested only after a number has been picked, so the reason
            // spinner stays empty until then.
            fetchVehicleList();
        }

    }

    /**
     * Sends the vehicle and vendor ids read from the arguments; a JSONException from execute is
     * only printed and leaves the lists unchanged.
     */
    public final void fetchReasons() {
        VehicleModel model = new VehicleModel();
        model.setVehicleId(vehicleId);
        model.setVendorId(vendorId);

        ApiRequest request = new VehicleNoListRequest(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before any other method reads these fields; spinnerVehicleText is a plain TextView
     * whose click opens the number search.
     */
    public final void bindViews(View v) {
        replaceButton = (Button) v.findViewById(R.id.dialog_replace_vehicle_btn);
        closeButton = (Button) v.findViewById(R.id.btn_close);
        oldVehicleText = (TextView) v.findViewById(R.id.dialog_replace_old_vehicle_no_tv);
        newVehicleText = (TextView) v.findViewById(R.id.dialog_replace_new_vehicle_no_tv);
        spinnerVehicleText = (TextView) v.findViewById(R.id.dialog_replace_vehicle_spinner);
        reasonSpinner = (Spinner) v.findViewById(R.id.dialog_replace_reason_spinner);
        replaceButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        spinnerVehicleText.setOnClickListener(this);
    }

    public final void submitReplace(int pos) {
        // The entry inside the argument list is changed in place. validateSelection must pass
        // first: it guarantees a selected position above 0, so getSelectedItem is not null.
        VehicleModel model = vehicles.get(pos);
        model.setReason(reasonSpinner.getSelectedItem().toString());
        model.setVehicleNo(spinnerVehicleText.getText().toString());
        model.setOldVehicleNo(vehicleNo);

        // The activity's vehicle tag is set to the new number before the request is sent, whatever
        // the request's outcome.
        if (getActivity() != null)
            ((TripManagementActivity) getActivity()).setVehicleTag(model.getVehicleNo());

        sendReplaceRequest(model);
    }

    public final void sendReplaceRequest(VehicleModel model) {
        ApiRequest request = new ReplaceVehicle(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void fetchVehicleList() {
        // Executes with a null body; the reply is handled by handler.
        ApiRequest request = new ReplaceReasonList(true, getActivity(), handler);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public final boolean validateSelection() {
        // Checks run in order and stop at the first failure. For example, a text still reading
        // "select vehicle no" in any case reports the number error even when a reason is chosen.
        if (spinnerVehicleText.getText().toString().equalsIgnoreCase("Select Vehicle No")) {
            DialogHelper.showLongSnackbar(dialogView, getActivity(), getString(R.string.error), getString(R.string.select_v_no), null, null, null, true, false);
            return false;
        } else if (reasonSpinner.getSelectedItemPosition() <= 0) {
            DialogHelper.showLongSnackbar(dialogView, getActivity(), getString(R.string.error), getString(R.string.please_select_reason), null, null, null, true, false);
            return false;
        } else {
            return true;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads views bound in bindViews from onCreateDialog, so oldVehicleText must be bound before this
        // runs. The arguments bundle must be present.
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        AnalyticsLogger.logScreen(ReplaceVehicleDialog.class.getSimpleName(), getActivity());
        Bundle bundle = getArguments();
        // vehicles must contain the "keyposition" index, or the get below throws.
        vehicles = bundle.getParcelableArrayList("vehiclelist");
        bundle.getString("tag");
        vehicleId = bundle.getInt("vehicle_id");
        vendorId = bundle.getInt("vendor_id");
        connectionType = bundle.getInt("connectiontype");
        bagListType = bundle.getInt("bag_list_type");

        Log.d(TAG, "onCreateView: " + connectionType);
        Log.d(TAG, "onCreateView: " + bagListType);

        position = bundle.getInt("keyposition");
        vehicleNo = vehicles.get(position).getVehicleNo();
        oldVehicleText.setText("Old Vehicle No : " + vehicleNo);
        fetchReasons();

        // Returning the superclass result leaves the dialog's content to the view set on the
        // builder in onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_replace_vehicle_btn:
                if (validateSelection())
                    submitReplace(position);
                break;

            case R.id.btn_close:
                // The close button hands connectionType and bagListType back by calling the
                // target's onActivityResult directly with RESULT_OK, so a target fragment must
                // have been set.
                Intent data = new Intent(getActivity(), TripVehicleFragment.class);
                data.putExtra("connectiontype", connectionType);
                data.putExtra("bag_list_type", bagListType);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                dismiss();
                break;
            case R.id.dialog_replace_vehicle_spinner:
                // The search dialog is shown as a child fragment with the current commentList,
                // which is null if no case 2 message has arrived yet.
                commentDialog = new SearchDialogFragment<>();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("commenlist", commentList);
                bundle.putString("stitle", getResources().getString(R.string.search_v_no));
                bundle.putInt("tag", 1);
                commentDialog.setArguments(bundle);
                bundle.putInt("fragmenttype", 10);
                commentDialog.show(getChildFragmentManager(), "Vehicl Numbers");
                break;
        }

    }

    @Override
    public void onResume() {
        // Sizes the window to 90% of the display width, e.g. 1080 px gives 972, and centers it.
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);

            int width = (int) (size.x * 0.9);

            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated without a parent because the AlertDialog supplies the container.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_replace_vehicle, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        ForegroundColorSpan buttonColor = new ForegroundColorSpan(getResources().getColor(R.color.background_nav_color));
        // Binding here, inside onCreateDialog, makes the views available to onCreateView.
        bindViews(dialogView);
        dialog = builder.create();
        // Only the close button dismisses the dialog through dismiss; touches outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}

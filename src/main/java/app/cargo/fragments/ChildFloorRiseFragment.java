/*
 * Dialog that records a floor-rise number for one child shipment of a pickup. onViewCreated reads
 * the shipment model from the "floor" argument and looks up, by tag, the dialog to close. On
 * submit, a non-empty number is sent through SaveUnionChargesRequest when a network is available,
 * and the reply arrives through handler; with no network it is written to ParentAwbDao with the
 * flag true. After a code-10 reply, the local record is also updated with the flag false.
 * sentFloorNo carries the sent number from sendFloorRise to that handler, so the handler relies on
 * sendFloorRise having set it first.
 */
package app.cargo.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.UnionFloorModel;

import androidx.fragment.app.DialogFragment;

import app.cargo.common.ValidationUtils;
import app.cargo.request.SaveUnionChargesRequest;
import app.cargo.storage.ParentAwbDao;
import cargo.upload.FeedbackUtils;
import app.helpers.AnalyticsHelper;
import app.helpers.NetworkUtils;
import app.network.ApiRequest;

import org.json.JSONException;

public class ChildFloorRiseFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = ChildFloorRiseFragment.class.getSimpleName();
    /**
     * The dialog found by tag in onViewCreated; cancel, close and the offline success path all
     * dismiss this one.
     */
    public DialogFragment listener;
    public EditText floorNoInput;
    public ImageView closeImage;
    public View rootView;
    public Button cancelButton, submitButton;
    public String floorNo;
    public CargoPickupChildModel pickupModel;
    private int sentFloorNo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        // The arguments must hold a CargoPickupChildModel under "floor"; getArguments returns null
        // when no arguments were set, and this line would then throw.
        pickupModel = bundle.getParcelable("floor");
        int position = bundle.getInt("position");
        // Every dismiss in this class depends on a fragment being registered under this tag, since
        // findFragmentByTag returns null otherwise.
        listener = (DialogFragment) getFragmentManager().findFragmentByTag("CallingFromParentAdapterFloor");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_floor_rise_dialog, container, false);

        // Binding here sets rootView and the input fields before onViewCreated reads the
        // arguments.
        bindViews(rootView);

        // Track Analytics
        AnalyticsHelper.trackScreen(getContext(), TAG);

        return rootView;
    }

    public final void bindViews(View view) {
        closeImage = (ImageView) view.findViewById(R.id.img_close);
        floorNoInput = (EditText) view.findViewById(R.id.edt_floor_no);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        submitButton = (Button) view.findViewById(R.id.btn_submit);

        // set on click listener
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

    }

    /**
     * Only emptiness is checked. The Integer.parseInt calls in onClick then throw
     * NumberFormatException for text that is not a whole int, such as "3a" or "99999999999".
     */
    public final boolean validateFloorNo() {
        boolean result = true;

        String floorNo = floorNoInput.getText().toString();

        // floor number must not be empty
        if (ValidationUtils.isEmpty(floorNo)) {
            // show message
            FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error),
                    getString(R.string.pls_enter_floor_no), null, null, null, false, true);

            return false;
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                listener.dismiss();
                break;
            case R.id.btn_submit:

                if (validateFloorNo()) {
                    // Each branch parses the current field text on its own.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        sendFloorRise(Integer.parseInt(floorNoInput.getText().toString()));
                    } else {
                        // no network: store the floor rise locally
                        boolean result = ParentAwbDao.updateFloorRise(getActivity(), pickupModel.getAwbNo(), Integer.parseInt(floorNoInput.getText().toString()), true);
                        // When updateFloorRise returns false, the message shown comes from the
                        // floor_rise_already_added string, anchored on the clicked view.
                        if (result) {
                            Toast.makeText(getActivity(), getString(R.string.floor_rise_added), Toast.LENGTH_SHORT).show();
                            // The dialog is dismissed first, so the confirmation snackbar is
                            // anchored on getView() rather than this dialog's views.
                            listener.dismiss();
                            FeedbackUtils.showSnackbar(getView(), getContext(), "", getString(R.string.floor_rise_added),
                                    "", "", null, true, false);
                        } else {
                            FeedbackUtils.showSnackbar(v, getContext(), "", getString(R.string.floor_rise_already_added),
                                    "", "", null, false, true);
                        }
                    }
                }

                break;
            case R.id.img_close:
                listener.dismiss();
                break;
        }
    }

    /**
     * Handles the request's reply, with the text always read from the "retnMSg" key of the message
     * data. Code 10 shows the text in a toast and updates the local record; code 20 clears the
     * input and shows the text as an error snackbar; any other code is ignored. The no-argument
     * Handler posts to the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 10:
                    // floorNo is reused here to hold the returned message text, not a floor
                    // number.
                    floorNo = bundle.getString("retnMSg");
                    Toast.makeText(getContext(), floorNo, Toast.LENGTH_LONG).show();
                    // The local record is updated with the flag false after a server save; this
                    // uses the value that was sent, not the current input.
                    ParentAwbDao.updateFloorRise(getActivity(), pickupModel.getAwbNo(),
                            sentFloorNo, false);
                    // The input is cleared after the local record is updated.
                    floorNoInput.setText("");
                    break;
                case 20:
                    floorNoInput.setText("");
                    floorNo = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getContext(), getString(R.string.error),
                            floorNo, null, null, null, false, true);

                    break;
            }
        }
    };


    /**
     * Builds the request body from the floor number, the pickup id and the child shipment number;
     * the parent dialog sets the parent number in this place. A JSONException from execute is only
     * printed, and then no reply reaches handler.
     */
    public final void sendFloorRise(int floorNo) {
        UnionFloorModel floorModel = new UnionFloorModel();
        floorModel.setFloorNo(floorNo);
        sentFloorNo = floorNo;
        floorModel.setPickupId(pickupModel.getPickupId());
        floorModel.setChildAwbNo(pickupModel.getAwbNo());

        ApiRequest req = new SaveUnionChargesRequest(true, getActivity(), handler, TAG);
        try {
            req.execute(floorModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

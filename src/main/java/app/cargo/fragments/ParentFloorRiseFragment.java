/*
 * Dialog that sends a floor-rise number for a parent shipment of a pickup to the server.
 * onViewCreated reads a CargoPickupParentModel from the "floor" argument and looks up, by tag, the
 * dialog to close. Submit checks that the field is not empty, and sendFloorRise builds and
 * executes the request. handler takes the reply: on code 10 it clears the input, closes the dialog
 * and shows the text in a toast; on code 20 it clears the input and shows the text as an error
 * snackbar. Unlike the child dialog, this one stores nothing locally and does not check the
 * network first.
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
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;
import com.selterix.unified_new_arch.cargo.models.UnionFloorModel;

import androidx.fragment.app.DialogFragment;

import app.cargo.common.ValidationUtils;
import app.cargo.request.SaveUnionChargesRequest;
import cargo.upload.FeedbackUtils;
import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;

import org.json.JSONException;

public class ParentFloorRiseFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = ParentFloorRiseFragment.class.getSimpleName();
    public DialogFragment listener;
    public View rootView;
    public EditText floorNoInput;
    public ImageView closeImage;
    public Button cancelButton, submitButton;
    public CargoPickupParentModel pickupModel;
    /**
     * Holds the message text of the last reply, not a floor number.
     */
    public String floorNo;

    /**
     * Any msg.what other than 10 or 20 is ignored, and both handled codes read their text from the
     * "retnMSg" key. The no-argument Handler posts to the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 10:
                    floorNoInput.setText("");
                    floorNo = bundle.getString("retnMSg");
                    // On success the dialog is dismissed before the toast, so the toast uses the
                    // host context from getContext() rather than this view.
                    listener.dismiss();
                    Toast.makeText(getContext(), floorNo, Toast.LENGTH_LONG).show();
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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        // The arguments must hold a CargoPickupParentModel under "floor"; getArguments returns
        // null when none were set, and this line would then throw.
        pickupModel = bundle.getParcelable("floor");

        int position = bundle.getInt("position");
        // Cancel, close and a code-10 reply all dismiss this dialog, so they depend on a fragment
        // being registered under this tag.
        listener = (DialogFragment) getFragmentManager().findFragmentByTag("CallingFromParentAdapterFloor");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_floor_rise_dialog, container, false);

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
     * Only emptiness is checked, so the parse in onClick throws NumberFormatException for text
     * that is not a whole int, such as "2b".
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
                if(validateFloorNo()) {
                    sendFloorRise(Integer.parseInt(floorNoInput.getText().toString()));
                }
                break;
            case R.id.img_close:
                listener.dismiss();
                break;
        }
    }

    /**
     * Builds the body from the floor number, the pickup id and the parent shipment number, where
     * the child dialog sets the child number instead. A JSONException from execute is only
     * printed, and then no reply reaches handler.
     */
    public final void sendFloorRise(int floorNo) {
        UnionFloorModel floorModel = new UnionFloorModel();
        floorModel.setFloorNo(floorNo);
        floorModel.setPickupId(pickupModel.getPickupId());
        floorModel.setParentAwbNo(pickupModel.getAwbNo());

        ApiRequest req = new SaveUnionChargesRequest(true, getActivity(), handler, TAG);
        try {
            req.execute(floorModel);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}

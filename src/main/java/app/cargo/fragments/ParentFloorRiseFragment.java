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

import d.o.d.b;

import app.cargo.common.ValidationUtils;
import app.cargo.request.SaveUnionChargesRequest;
import cargo.upload.FeedbackUtils;
import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;

import org.json.JSONException;

/**
 * Dialog for entering a floor-rise number against a parent pickup; the result goes to the server
 * and the dialog is dismissed through the fragment found by the "CallingFromParentAdapterFloor"
 * tag.
 */
public class ParentFloorRiseFragment extends b implements View.OnClickListener {

    public static final String TAG = ParentFloorRiseFragment.class.getSimpleName();
    public b listener;
    public View rootView;
    public EditText floorNoInput;
    public ImageView closeImage;
    public Button cancelButton, submitButton;
    public CargoPickupParentModel pickupModel;
    public String floorNo;

    /**
     * Receives the outcome of SaveUnionChargesRequest: what 10 is treated as success and 20 as
     * failure, each carrying the server text under "retnMSg".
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
                    // host context from f1() rather than this view.
                    listener.v3();
                    Toast.makeText(f1(), floorNo, Toast.LENGTH_LONG).show();
                    break;
                case 20:
                    // The input is cleared on failure too, so the user must retype the floor
                    // number before resubmitting.
                    floorNoInput.setText("");
                    floorNo = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, f1(), A1(R.string.error),
                            floorNo, null, null, null, false, true);
                    break;
            }
        }
    };


    @Override
    public void b2(Bundle savedInstanceState) {
        super.b2(savedInstanceState);
    }

    @Override
    public void z2(View view, @Nullable Bundle savedInstanceState) {
        super.z2(view, savedInstanceState);

        Bundle bundle = d1();

        // Expects the caller to put a CargoPickupParentModel under "floor"; if it is absent,
        // pickupModel stays null and sendFloorRise fails on submit.
        pickupModel = bundle.getParcelable("floor");

        int position = bundle.getInt("position");
        // The listener is looked up by tag, so the calling fragment must be registered as
        // "CallingFromParentAdapterFloor" or every dismiss call throws.
        listener = (b) k1().X("CallingFromParentAdapterFloor");
    }

    @Nullable
    @Override
    public View f2(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_floor_rise_dialog, container, false);

        bindViews(rootView);

        // Track Analytics
        AnalyticsHelper.trackScreen(f1(), TAG);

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
     * Only emptiness is checked; a non-numeric or out-of-range entry still reaches
     * Integer.parseInt in onClick.
     */
    public final boolean validateFloorNo() {
        boolean result = true;

        String floorNo = floorNoInput.getText().toString();

        // floor number must not be empty
        if (ValidationUtils.isEmpty(floorNo)) {
            // show message
            FeedbackUtils.showSnackbar(rootView, f1(), A1(R.string.error),
                    A1(R.string.pls_enter_floor_no), null, null, null, false, true);

            return false;
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cancel:
                listener.v3();
                break;
            case R.id.btn_submit:
                if(validateFloorNo()) {
                    // parseInt throws NumberFormatException for text such as "3a" or a value above
                    // 2147483647.
                    sendFloorRise(Integer.parseInt(floorNoInput.getText().toString()));
                }
                break;
            case R.id.img_close:
                listener.v3();
                break;
        }
    }

    /**
     * The parent AWB number is sent, not a child one; the server tells the two apart by which
     * field is set.
     */
    public final void sendFloorRise(int floorNo) {
        UnionFloorModel floorModel = new UnionFloorModel();
        floorModel.setFloorNo(floorNo);
        floorModel.setPickupId(pickupModel.getPickupId());
        floorModel.setParentAwbNo(pickupModel.getAwbNo());

        ApiRequest req = new SaveUnionChargesRequest(true, R(), handler, TAG);
        try {
            req.execute(floorModel);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}

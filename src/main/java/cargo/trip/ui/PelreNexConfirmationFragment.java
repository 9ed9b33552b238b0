package cargo.trip.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import app.normerio.request.PelreNexRequest;
import cargo.upload.FeedbackUtils;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.NormeRioActivity;

import org.json.JSONException;

/**
 * Confirmation dialog for closing a trip. The fragment that opened it must be registered under the
 * tag "CallingFromPelreNexConfirmation", because both outcomes dismiss through that fragment.
 */
public class PelreNexConfirmationFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    public static final String TAG = PelreNexConfirmationFragment.class.getSimpleName();
    public Button cancelButton, confirmButton;
    public String message;
    public androidx.fragment.app.DialogFragment callingFragment;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getContext() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // What 1 means is decided by PelreNexRequest. Here it is handled as success: the
                // cached trip prefs are cleared before leaving the screen.
                case 1:
                    // trip closed
                    message = bundle.getString("retnMSg");
                    TripPrefs.clearCpTripPrefs(getContext());
                    Toast.makeText(getContext(), "Trip Closed Successfully", Toast.LENGTH_LONG).show();
                    // Both buttons and a successful close depend on callingFragment, which onViewCreated
                    // looks up. If nothing was registered under the tag, this line throws.
                    callingFragment.dismiss();
                    Intent intent = new Intent(getContext(), NormeRioActivity.class);
                    startActivity(intent);
                    break;
                // Failure path: the dialog stays open so the message can be read, and "retnMSg"
                // may be null if the request left it out.
                case 2:
                    // show the returned message as an alert
                    message = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), message, null, null, null, false, true);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Any JSONException raised while building the request is only logged, so no result message is
     * sent and the dialog stays as it is.
     */
    public final void pelreNex() {
        ApiRequest request = new PelreNexRequest(true, getActivity(), handler);
        try {
            request.sendRequest(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_close_trip_confirmation_dialog, container, false);
        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        AnalyticsHelper.trackScreen(getContext(), TAG);
       return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                callingFragment.dismiss();
                break;
            case R.id.btn_confirm:
                pelreNex();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so a click that arrives before this lookup finishes would
        // see a null callingFragment.
        callingFragment = (androidx.fragment.app.DialogFragment) getFragmentManager().findFragmentByTag("CallingFromPelreNexConfirmation");
    }
}

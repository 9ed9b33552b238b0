/*
 * Scans bags out for a connection and then lets the user confirm that connection. Bag numbers from
 * the Scan Out button, or from a text watcher that fires on each change to the bag field, are
 * checked for the xb- prefix. They are then packed with the fragment arguments and tripInfo into a
 * ScanOutBagModel and sent with JalleToOutRequest. Replies reach responseHandler: code 2 unlocks
 * the confirm check box, which gates the confirm button, and code 3 resets both. The host
 * activity's scan switch decides whether the watcher is attached, so automatic scans happen only
 * while that switch is off.
 */
package pda.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import org.json.JSONException;

import app.request.ApiRequest;
import app.request.trip.ConfirmConnectionRequest;
import app.request.trip.JalleToOutRequest;
import app.model3.ScanOutBagModel;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.search.SingleWatcherEditText;

/**
 * Screen state lives in the bound views, tripInfo, scanSwitch and the listeners; the rest of the
 * data comes from the arguments Bundle on each request.
 */
public class StartNewTripBtnCanbagoutFragment extends Fragment {

    @BindView(R.id.edt_create_bag_bag_no)
    public SingleWatcherEditText edtCreateBagBagNo;
    @BindView(R.id.check_confirm_connection)
    public CheckBox checkConfirmConnection;
    @BindView(R.id.btn_confirm_Connection)
    public Button btnConfirmConnection;
    public Unbinder unbinder;
    /**
     * Built in onViewCreated and sent as the comment of every scan-out; it is null before that.
     */
    public String tripInfo;
    /**
     * Looked up through the host activity in onAttach and again in onActivityCreated, because it
     * is not part of this fragment's layout.
     */
    public SwitchCompat scanSwitch;

    /**
     * Both request types report here, on the looper of the thread that created the fragment; the
     * getView check drops replies that arrive after the view is gone, when the bound fields are
     * null.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }

            switch (msg.what) {

                // Code 2 follows a scan-out. The check box starts disabled, and only this branch
                // enables it and installs the listener that keeps the confirm button enabled
                // exactly while the box is checked. Confirmation therefore needs a successful
                // scan-out plus an explicit tick.
                case 2:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Scan Out Successfully", "ok", null, null, true, false);
                    checkConfirmConnection.setEnabled(true);
                    checkConfirmConnection.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            btnConfirmConnection.setEnabled(true);

                        }
                        else {
                            btnConfirmConnection.setEnabled(false);

                        }

                    });
                    // When the watcher is attached, clearing the field calls scanBagOut, which
                    // skips empty text, so no extra request is sent.
                    edtCreateBagBagNo.setText("");
                    break;

                // Code 3 follows a confirmation. Unchecking fires the listener from code 2, which
                // disables the button; both controls then stay disabled until the next successful
                // scan-out.
                case 3:
                    DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Confirm Connection Successfully", "ok", null, null, true, false);
                    edtCreateBagBagNo.setText("");
                    checkConfirmConnection.setChecked(false);

                    checkConfirmConnection.setEnabled(false);
                    btnConfirmConnection.setEnabled(false);

                    break;
            }

        }
    };

    /**
     * Sends only the schedule id from the arguments, and the outcome comes back as code 3. A
     * JSONException is printed and swallowed, and the analytics event is logged either way.
     */
    @OnClick(R.id.btn_confirm_Connection)
    public void onBtnConfirmConnectionClick() {
        ScanOutBagModel scanOutBag = new ScanOutBagModel();
        scanOutBag.setScheduleId(getArguments().getString("Connection_schedule_id"));
        ApiRequest confirmConnectionRequest = new ConfirmConnectionRequest(true, getActivity(), responseHandler);
        try {
            confirmConnectionRequest.execute(scanOutBag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsLogger.logEvent("Button Click", "Start New Trip Btn Can Bag Out Scan Frag Confirm Connection Button", AnalyticsLogger.getSessionInfo(getContext()), getContext());
    }

    /**
     * Unchecking the box disables the confirm button once code 2 has installed its listener. The
     * emptied field is ignored by scanBagOut, so no request follows.
     */
    @OnClick(R.id.btn_crete_trip_clear)
    public void onBtnCreteTripClearClick() {
        edtCreateBagBagNo.setText("");
        checkConfirmConnection.setChecked(false);
        AnalyticsLogger.logEvent("Button Click", "Start New Trip Btn Can Bag Out Scan Frag Create Trip Clear Button", AnalyticsLogger.getSessionInfo(getContext()), getContext());
    }

    @OnClick(R.id.btn_crete_trip_close)
    public void onBtnCreteTripCloseClick() {
        getActivity().onBackPressed();
    }

    /**
     * Reports an empty field and a missing xb- prefix separately before sending. The analytics
     * event at the end is logged even when validation fails.
     */
    @OnClick(R.id.btn_scan_out)
    public void onBtnScanOutClick() {

        if (TextUtils.isEmpty(edtCreateBagBagNo.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getActivity().getString(R.string.error), getActivity().getString(R.string.enter_bag_no), "Ok", "Cancel", null, false, true);
        }
        else if (!isValidBagNo()) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.invalid_bag_no), "ok", null, null, false, true);

        } else {
            ScanOutBagModel scanOutBag = new ScanOutBagModel();
            // Null characters are stripped only from the sent value, not from the field, so
            // isValidBagNo has already judged the raw text.
            scanOutBag.setBagNo(edtCreateBagBagNo.getText().toString().replace("\0", ""));
            // Bundle.getInt yields 0 when connection_id is absent; the string arguments become
            // null when absent.
            scanOutBag.setConnectionId(getArguments().getInt("connection_id"));
            scanOutBag.setColoaderId(getArguments().getString("COLODER_LIST"));
            scanOutBag.setScheduleId(getArguments().getString("Connection_schedule_id"));
            scanOutBag.setInvoiceNo(getArguments().getString("Invoice_no"));
            scanOutBag.setRouteMode(getArguments().getString("Route_mode"));
            scanOutBag.setComment(tripInfo);
            ApiRequest scanOutRequest = new JalleToOutRequest(true, getActivity(), responseHandler);
            try {
                scanOutRequest.execute(scanOutBag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsLogger.logEvent("Button Click", "Start New Trip Btn Can Bag Out Scan Frag Scan Out Button", AnalyticsLogger.getSessionInfo(getContext()), getContext());

    }

    /**
     * The watcher calls this on each text change. It returns at once while the host switch is on.
     * Unlike the button path it stays silent for an empty field, because clearing the field also
     * lands here.
     */
    public final void scanBagOut() {
        if (scanSwitch != null) {
            if (scanSwitch.isChecked()) {
                return;
            }
        }
        if (!TextUtils.isEmpty(edtCreateBagBagNo.getText().toString())) {

            // Each change is checked on its own. Text such as "12" shows the invalid snackbar,
            // while "XB-12" is sent, because isValidBagNo lowercases first.
            if (!isValidBagNo()) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.invalid_bag_no), "ok", null, null, false, true);
            } else {
                ScanOutBagModel scanOutBag = new ScanOutBagModel();
                scanOutBag.setBagNo(edtCreateBagBagNo.getText().toString().replace("\0", ""));
                scanOutBag.setConnectionId(getArguments().getInt("connection_id"));
                scanOutBag.setColoaderId(getArguments().getString("COLODER_LIST"));
                scanOutBag.setScheduleId(getArguments().getString("Connection_schedule_id"));
                scanOutBag.setInvoiceNo(getArguments().getString("Invoice_no"));
                scanOutBag.setRouteMode(getArguments().getString("Route_mode"));
                scanOutBag.setComment(tripInfo);
                ApiRequest scanOutRequest = new JalleToOutRequest(true, getActivity(), responseHandler);
                try {
                    scanOutRequest.execute(scanOutBag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Only onTextChanged acts. Whether scans are automatic depends entirely on whether the switch
     * logic has attached this watcher to the bag field.
     */
    public TextWatcher bagNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            scanBagOut();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Case-insensitive prefix test: "XB-001" and "xb-001" pass, while "B-001" and "xb001" fail.
     * Nothing after the prefix is checked, so "xb-" alone passes.
     */
    public boolean isValidBagNo() {
        if (edtCreateBagBagNo.getText().toString().toLowerCase().startsWith("xb-"))
            return true;
        else
            return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        // Inflating with a null root means layout params from the container are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_start_new_trip_btn_canbagout, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before any use of the view fields below; onDestroyView undoes it.
        unbinder = ButterKnife.bind(this, view);
        //to get hide all keypad on start of fragment

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

        // Confirmation starts locked, and only a code 2 reply unlocks it.
        checkConfirmConnection.setEnabled(false);
        btnConfirmConnection.setEnabled(false);
        // TYPE_NULL stops the field from raising the soft keyboard by itself; the click handler
        // asks for it when the switch is on.
        edtCreateBagBagNo.setInputType(InputType.TYPE_NULL);

        //to get scan switch  status and add value in the bag textview
        if (scanSwitch != null) {
            // This is the switch state at view creation only; later toggles are handled by the
            // listener set in onActivityCreated.
            if (scanSwitch.isChecked()) {
                edtCreateBagBagNo.removeTextChangedListener(bagNoWatcher);
                edtCreateBagBagNo.setText("");
            } else {
                edtCreateBagBagNo.addTextChangedListener(bagNoWatcher);

            }
        }

        // Example: with triptype "T", VEHINO "V1", connection_id 5 and COLODER_LIST "C9", tripInfo
        // is "TVehicle No :V1Connection ID:5Coloder Id :C9". No separators are added, and a
        // missing string appends as "null".
        Bundle valueOFScanOut = getArguments();
        Log.d("valueOFScanOut", getArguments().toString());
        String triptype = valueOFScanOut.getString("triptype");
        String VehicleNo = valueOFScanOut.getString("VEHINO");
        int connectionId = getArguments().getInt("connection_id");
        String coalOdeR_ID = getArguments().getString("COLODER_LIST");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(triptype);
        stringBuilder.append("Vehicle No :").append(VehicleNo);
        stringBuilder.append("Connection ID:").append(connectionId);
        stringBuilder.append("Coloder Id :").append(coalOdeR_ID);
        tripInfo = stringBuilder.toString();

        // Tapping the field re-applies the current switch state. On detaches the watcher and asks
        // for the keyboard; off attaches the watcher and empties the field.
        edtCreateBagBagNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scanSwitch != null) {
                    if (scanSwitch.isChecked()) {
                        edtCreateBagBagNo.removeTextChangedListener(bagNoWatcher);
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);

                    } else {
                        edtCreateBagBagNo.addTextChangedListener(bagNoWatcher);
                        edtCreateBagBagNo.setText("");
                    }
                }

            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the activity has been created, so the switch lookup repeats here before its
        // listener is set.
        super.onActivityCreated(savedInstanceState);

        scanSwitch = getActivity().findViewById(R.id.simpleSwitch);
        // Switch on detaches the watcher and shows the keyboard. Switch off attaches it and hides
        // the keyboard. This matches what onViewCreated and the field click handler do for the
        // same switch state.
        scanSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (scanSwitch != null) {
                if (isChecked) {
                    edtCreateBagBagNo.removeTextChangedListener(bagNoWatcher);
                } else {
                    edtCreateBagBagNo.addTextChangedListener(bagNoWatcher);
                    // With the watcher now attached, clearing the field calls scanBagOut, which
                    // ignores the empty text.
                    edtCreateBagBagNo.setText("");
                }
            }
            if (scanSwitch != null) {
                if (!isChecked) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Found through the activity's view tree; it may be null if the activity has not yet set a
        // layout containing it.
        scanSwitch = getActivity().findViewById(R.id.simpleSwitch);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings. After this the view fields are null, so pending handler
        // messages are removed and later ones are ignored.
        responseHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

}

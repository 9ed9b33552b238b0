/*
 * Screen that takes a shipment id and sends it to a destination lookup, either from a completed
 * barcode read or from typed text confirmed with the scan-in button. The lookup request reports
 * back through messageHandler. A message with what 10 shows the destination and group names on a
 * white background. A message with what 20 hides them and turns the screen red. Both clear the
 * input so the next id can be scanned. The view fields are filled by ButterKnife in onViewCreated
 * and set back to null in onDestroyView, so they are only usable between those two calls.
 */
package pda.fragments.SecondarySort;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import org.json.JSONException;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.network.ApiRequest;
import app.network.routing.DestinationLookup;
import app.ui2.DialogHelper;

import pda.view.AutoScanEditText;

public class SecondarySortFragment extends VersionCheckFragment {

    @BindView(R.id.edt_shipping_id)
    public AutoScanEditText edtShipmentId;
    @BindView(R.id.img_clear)
    public ImageView imgClear;
    @BindView(R.id.ll_destination)
    public LinearLayout llDestination;
    @BindView(R.id.txt_destination_name)
    public TextView txtDestinationName;
    @BindView(R.id.txt_des_group_name)
    public TextView txtDestinationGroupName;

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_secondary_sort, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field back to null and removes the button listeners; a
        // second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the listeners below are set, because edtShipmentId and imgClear are null
        // until bound.
        unbinder = ButterKnife.bind(this, view);
        edtShipmentId.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String rfid, boolean isComplete) {
                // Partial reads are ignored; only a completed read triggers a lookup.
                if (isComplete) {
                    // Strips newline and NUL characters the read may carry, so "ABC123\n" is
                    // submitted as "ABC123".
                    submitShipment(rfid.toString().replace("\n", "").replace("\0", ""));
                }
            }
        });
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtShipmentId.setText("");
            }
        });
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_scan_in)
    public void onBtnScanInClick() {
        // Only zero-length text is rejected here; text made only of spaces passes this check and
        // goes to cleanText.
        if (TextUtils.isEmpty(edtShipmentId.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error),
                    "Please enter the shipment id", null, null,
                    null, false, true);
        } else {
            submitShipment(AutoScanEditText.cleanText(edtShipmentId.getText().toString()));
        }
    }

    /**
     * Each call builds a fresh DestinationLookup that reports to messageHandler. A JSONException
     * is only printed, so on that failure the screen shows no change at all.
     */
    public final void submitShipment(String shipmentId) {
        ApiRequest request =
                new DestinationLookup(true, getActivity(), messageHandler);
        try {
            request.execute(shipmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the view is destroyed, when getView() is null and the bound
            // fields have been cleared, so the message is dropped.
            if (getView() == null) {
                return;
            }
            Bundle data = msg.getData();
            switch (msg.what) {
                // Success: the name values are read from the message bundle under these exact
                // keys, and a missing key gives null, which shows as empty text.
                case 10:
                    edtShipmentId.setText("");
                    String destinationName = data.getString("destiantionname");
                    String destinationGroupName = data.getString("destinatiomgroupname");
                    llDestination.setVisibility(View.VISIBLE);
                    txtDestinationName.setText(destinationName);
                    txtDestinationGroupName.setText(destinationGroupName);
                    getView().setBackgroundColor(Color.WHITE);
                    break;
                // Failure: the old destination is hidden so a red screen never shows a stale
                // result. Any other what value changes nothing.
                case 20:
                    edtShipmentId.setText("");
                    llDestination.setVisibility(View.GONE);
                    getView().setBackgroundColor(Color.RED);
                    break;
            }
        }
    };
}

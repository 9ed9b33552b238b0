/*
 * Shows a dialog that lists the items still pending in-scan for one connection schedule and
 * records each scanned shipping number against the chosen row. onCreateDialog builds the view,
 * starts a pending-count request and creates the adapter. Every reply comes back through handler,
 * where the what code picks the action: 70 fills the list, 100 updates or drops the scanned row,
 * and other codes show an error. A scan from the adapter arrives in onBarcodeScanned, which
 * remembers the row in selectedPosition so that the later 100 reply adjusts that same row. The
 * caller supplies a ScanDialogListener, which is told when the close button ends the dialog.
 */
package app.trip.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elvavia.adapter.OffloadScanAdapter;
import app.elvavia.callback.ScanCallback;
import app.veldafen.trip.schedule.requests.OffloadParentChildRequest;
import app.veldafen.trip.schedule.requests.PendingScheduledCountRequest;
import app.network.ApiRequest;
import app.ui2.DialogHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.GetOffloadItemListModel;

import org.json.JSONException;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ScanItemDialog extends DialogFragment implements ScanCallback {
    // UI widget
    public RecyclerView recyclerView;
    public OffloadScanAdapter adapter;
    /**
     * Holds the connection schedule master id given to the constructor; it is used both to load
     * the list and to tag every scan.
     */
    public int bagType;
    public View dialogView;
    public ArrayList<GetOffloadItemListModel> items;

    public ScanDialogListener listener;
    /**
     * Row of the latest scan; it must still point at that row when the 100 reply arrives.
     */
    public int selectedPosition;

    /**
     * Framework recreation goes through this constructor, which leaves listener null so that
     * onCreate can detect it.
     */
    public ScanItemDialog() {
    }

    @SuppressLint("ValidFragment")
    public ScanItemDialog(int connScheduleMasterId, ScanDialogListener listener) {
        this.bagType = connScheduleMasterId;
        this.listener = listener;
    }

    public Handler handler = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the dialog has closed has no screen left to update.
            if (!isAdded()) {
                return;
            }
            Bundle bundle;
            bundle = msg.getData();
            switch (msg.what) {
                // The list reply replaces items and attaches the adapter that onCreateDialog
                // created.
                case 70:
                    items = new ArrayList<>();
                    items = bundle.getParcelableArrayList("combohubbaginscan");
                    adapter.setItems(items);
                    recyclerView.setAdapter(adapter);
                    break;
                // A successful scan: a row whose scheduled count is already "0" is removed, and
                // any other row moves one unit to in-scan. Both counts must parse as integers, and
                // items must already be filled by a 70 reply.
                case 100:
                    String error = bundle.getString("retnMSg");
                    if (Integer.parseInt(items.get(selectedPosition).getScheduled()) == 0) {
                        adapter.removeItem(selectedPosition);
                    } else {
                        // Moves one unit from scheduled to in-scan, e.g. scheduled "3" and inscan
                        // "1" become "2" and "2"; the row stays and is redrawn with the new counts.
                        int scheduled = Integer.parseInt(items.get(selectedPosition).getScheduled()) - 1;
                        int in_scan = Integer.parseInt(items.get(selectedPosition).getInscan()) + 1;
                        items.get(selectedPosition).setScheduled(String.valueOf(scheduled));
                        items.get(selectedPosition).setInscan(String.valueOf(in_scan));
                        adapter.notifyItemChanged(selectedPosition);
                    }
                    DialogHelper.showLongSnackbar(dialogView, getActivity(),
                            getString(R.string.error), error, null, null, null, true, false);
                    break;
                // Codes 101 and 102 only show the server message; the list stays unchanged.
                case 101:
                    String error1 = bundle.getString("retnMSg");
                    DialogHelper.showLongSnackbar(dialogView, getActivity(),
                            getString(R.string.error), error1, null, null, null, false, true);
                    break;
                case 102:
                    String error3 = bundle.getString("retnMSg");
                    DialogHelper.showLongSnackbar(dialogView, getActivity(),
                            getString(R.string.error), error3, null, null, null, false, true);
                    break;
                // Any other code shows a fixed failure text.
                default:
                    DialogHelper.showLongSnackbar(dialogView, getActivity(),
                            getString(R.string.error), "Remove in Scan Item Failed", null, null, null, true, false);
            }
        }
    };

    /**
     * Sends the schedule id as the request type with no body; handler receives the list under code
     * 70.
     */
    public final void loadItems(int type) {
        ApiRequest request = new PendingScheduledCountRequest(true, getActivity(), handler, type);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarcodeScanned(int position, String shippingNumber) {
        selectedPosition = position;
        if (shippingNumber.isEmpty()) {
            DialogHelper.showLongSnackbar(dialogView, getActivity(),
                    getString(R.string.error), getString(R.string.pls_enter_shipping_id),
                    null, null, null, true, false);
        } else {
            saveScannedItem(position, shippingNumber);
        }

    }

    /**
     * Builds the request from the typed shipping number, the schedule id, and the parent MPS and
     * parent bag number of the scanned row; handler receives the reply.
     */
    public final void saveScannedItem(int position, String shippingNumber) {
        GetOffloadItemListModel model = new GetOffloadItemListModel();
        model.setShippingId(shippingNumber);
        model.setConnectionScheduleMasterId(bagType);
        model.setParentMPSSuccess(items.get(position).getParentMPS());
        model.setParentBagNo(items.get(position).getParentBagNo());
        ApiRequest request = new OffloadParentChildRequest(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRemoveClicked(int position) {
        Toast.makeText(getActivity(), "Position :" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        // Sizes the window to 90% of the display width and centres it, with height wrapping the
        // content; a 1080 px wide display gives 972.
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);

            int width = size.x;

            window.setLayout((int) (width * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (rotation, restore), the dialog has lost the schedule id and
        // the caller's listener, so it closes instead of failing.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflating against a new LinearLayout without attaching keeps the layout params set in
        // the XML.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.allow_scan_dialog_fragment_layout, new LinearLayout(getActivity()), false);
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        Button close = (Button) dialogView.findViewById(R.id.btn_close);
        // Loading starts before the adapter exists; the adapter is created below, and handler uses
        // it only once the reply arrives.
        loadItems(bagType);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller is told first and the dialog then dismisses; this button is the only
                // way out, since the dialog cannot be cancelled.
                listener.onDone();
                ScanItemDialog.this.dismiss();
            }
        });

        adapter = new OffloadScanAdapter(getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither a touch outside nor the back key closes the dialog: setCanceledOnTouchOutside
        // covers the Dialog, and setCancelable covers the DialogFragment.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialog.setContentView(dialogView);

        return dialog;
    }
}

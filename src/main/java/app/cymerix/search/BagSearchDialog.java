/*
 * Shows a dialog that takes a bag number or shipment ID, typed or scanned, and looks it up over
 * the network, with the mode chosen by the "searchtype" argument. onCreateView reads that
 * argument, builds the title and binds the views. The search button and the barcode listener both
 * validate the input field, then call searchBag or searchShipment. Bag replies arrive as Messages
 * on messageHandler, which opens the inscan fragment with the bag's fields and dismisses the
 * dialog; shipment replies arrive through a callback that fills or hides the detail rows in place.
 * Every branch reads the shared searchType field, so it must be set before bindDialogViews runs.
 */
package app.cymerix.search;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cymerix.screens.CymeRixNewInscanShipmentFragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.cymerix.tasks.SearchBagDetailsTask;
import app.cymerix.tasks.SuggestConnectionNetwork;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import org.json.JSONException;

import pda.models.NewCymerix.CymerixModel;
import pda.models.NewCymerix.ShipmentsModel;
import pda.view.AutoScanEditText;

public class BagSearchDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = BagSearchDialog.class.getSimpleName();

    /**
     * searchType is compared with "BagNo:" and "ShippingID:"; any other value leaves titleText
     * null and is handled as a shipment search. The bag fields are refilled from each bag reply
     * and then copied into the inscan fragment's arguments.
     */
    public String searchType, bagNo, bagType, masterBagSubType, bagStatus, destiantionName;
    public int connectionId, ship_count, destinationId;
    public ImageView closeImage;
    public AutoScanEditText shipmentIdInput;
    public Button searchButton, closeButton;
    public CymerixModel bagModel;
    public androidx.appcompat.app.AlertDialog dialog;
    public TextView connectionNameView, destinationNameView, parentDestHubNameView, searchLabelView, routeModeView, groupNameView, groupNoView, serviceTypeView, mpsIdView, shipmentLotNoView;
    public LinearLayout connectionLayout, destinationLayout, parentDestHubLayout, shipmentDataLayout, routeModeLayout, groupNameLayout, groupNoLayout, serviceTypeLayout, mpsIdLayout, shipmentLotNoLayout;
    public SpannableStringBuilder titleText;
    public View dialogView;

    public BagSearchDialog() {
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates this dialog, so Messages
     * posted by SearchBagDetailsTask are handled on that thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply data travels in the Message's Bundle; each case reads its own key from it.
            Bundle obj = msg.getData();
            switch (msg.what) {

                // bag details received: open the inscan screen for the bag
                case 10:
                    DialogHelper.showLongSnackbar(getView(), getContext(), getString(R.string.error), getString(R.string.bag_search), null, null, null, true, false);

                    // The key is read exactly as spelled, so the sender has to use the same
                    // string.
                    bagModel = obj.getParcelable("serachlist");
                    if (bagModel != null) {
                        bagNo = bagModel.getBagNo();
                        bagType = bagModel.getBagType();
                        masterBagSubType = bagModel.getMasterBagSubType();
                        bagStatus = bagModel.getBagStatus();

                        destiantionName = bagModel.getDestinationName();
                        destinationId = bagModel.getDestinationHubID();
                        connectionId = bagModel.getConnectionId();
                        ship_count = bagModel.getShipCount();
                    }
                    // If bagModel is null, the bundle still goes out with whatever these fields
                    // held before (null or 0 on first use).
                    Fragment cymeRix = new CymeRixNewInscanShipmentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("connectionID", connectionId);
                    bundle.putString("bagno", bagNo);
                    bundle.putString("bagtype", bagType);
                    bundle.putString("masterbagsubtype", masterBagSubType);
                    bundle.putString("bagstaus", bagStatus);
                    bundle.putString("destiantionname", destiantionName);
                    bundle.putInt("destinationid", destinationId);
                    bundle.putInt("ship_count", ship_count);

                    cymeRix.setArguments(bundle);
                    // add() places the fragment over the container's current content rather than
                    // replacing it, and the back stack entry lets Back remove it; dismiss() then
                    // closes this dialog once the transaction is scheduled.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(com.karumi.dexter.R.id.container, cymeRix);
                    transaction.addToBackStack("Hi1");
                    transaction.commit();
                    dismiss();
                    break;

                // request failed: show the returned message
                case 30:
                    String retnMSg = obj.getString("retnMSg");
                    DialogHelper.showLongSnackbar(getView(), getContext(), getString(R.string.error), retnMSg,
                            null, null, null, false, true);
                    // Clearing the field after a failure means the next scan or entry starts from
                    // an empty input.
                    if (!TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
                        shipmentIdInput.setText("");
                    }
                    break;

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated without a parent and also handed to an AlertDialog builder; the
        // view returned from this method is what the DialogFragment displays.
        dialogView = layoutInflater.inflate(R.layout.custom_dialog, null);
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(dialogView);
        // getArguments() must be non-null and hold "searchtype", otherwise this line or the
        // equals() call below throws a NullPointerException.
        searchType = getArguments().getString("searchtype");
        // One span colours the whole title, from index 0 to the string's length, for either search
        // mode.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.background_nav_color));


        if (searchType.equals("BagNo:")) {
            titleText = new SpannableStringBuilder(getActivity().getString(R.string.search_bag));
            titleText.setSpan(foregroundColorSpan, 0, getActivity().getString(R.string.search_bag).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (searchType.equals("ShippingID:")) {
            titleText = new SpannableStringBuilder(getActivity().getString(R.string.search_shipment));
            titleText.setSpan(foregroundColorSpan, 0, getActivity().getString(R.string.search_shipment).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        alertDialogBuilder.setTitle(titleText);
        bindDialogViews(dialogView);
        dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialogView;
    }

    /**
     * Must run after searchType is set, because it picks the label text and the scan branch from
     * it; the layout and text view fields bound here are later used by showShipmentData and
     * onClick.
     */
    public final void bindDialogViews(View view) {
        searchButton = (Button) view.findViewById(R.id.btn_dialog_search);
        closeButton = (Button) view.findViewById(R.id.btn_dialog_close);

        bindLayouts(view);
        bindTextViews(view);

        closeImage = (ImageView) view.findViewById(R.id.closeImg);

        searchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        if (searchType.equals("BagNo:")) {
            searchLabelView.setText("Search Bag");
        } else {
            searchLabelView.setText("Search Shipment");
        }
        shipmentIdInput = (AutoScanEditText) view.findViewById(R.id.autoScanEditTextShipmentId);
        // On a successful scan, validateInput checks the field's current text rather than the
        // barcode argument, and the search then uses the barcode as passed; the button path
        // normalizes the field text first.
        shipmentIdInput.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean isScanSuccess) {
                if (isScanSuccess) {
                    if (searchType.equals("BagNo:")) {
                        if (validateInput()) {
                            searchBag(barcode);
                        }
                    } else {
                        if (validateInput()) {
                            searchShipment(barcode);
                        }
                    }
                }
            }
        });
    }

    // Treats the literal text "null" as empty too.
    public final boolean isEmpty(String value) {
        // For example "null", "NULL" and "" count as empty, while " " does not, because
        // TextUtils.isEmpty only tests for null or zero length.
        return (TextUtils.isEmpty(value) || value == null || value.equalsIgnoreCase("null"));
    }

    /**
     * Both branches test the same input field and differ only in the snackbar message;
     * whitespace-only text passes because only zero length is rejected.
     */
    public final boolean validateInput() {
        if (searchType.equals("ShippingID:")) {
            if (TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
                DialogHelper.showLongSnackbar(getView(), getContext(), getActivity().getString(R.string.error), getActivity().getString(R.string.enter_shipping_id),
                        null, null, null, false, true);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
                DialogHelper.showLongSnackbar(getView(), getContext(), getActivity().getString(R.string.error), getActivity().getString(R.string.enter_bag_no),
                        null, null, null, false, true);
                return false;
            }
        }
        return true;
    }

    /**
     * Each field is looked up by id in the inflated custom_dialog layout; an id missing from that
     * layout leaves the field null and a later setVisibility call on it would throw.
     */
    public final void bindLayouts(View view) {
        connectionLayout = (LinearLayout) view.findViewById(R.id.ll_connection);
        destinationLayout = (LinearLayout) view.findViewById(R.id.ll_destination);
        shipmentDataLayout = (LinearLayout) view.findViewById(R.id.ll_shipment_data);
        parentDestHubLayout = (LinearLayout) view.findViewById(R.id.ll_parent_dest_hub);
        routeModeLayout = (LinearLayout) view.findViewById(R.id.ll_route_mode);
        groupNameLayout = (LinearLayout) view.findViewById(R.id.ll_group_name);
        groupNoLayout = (LinearLayout) view.findViewById(R.id.ll_group_no);
        serviceTypeLayout = (LinearLayout) view.findViewById(R.id.llServiceType);
        mpsIdLayout = (LinearLayout) view.findViewById(R.id.llMpsId);
        shipmentLotNoLayout = (LinearLayout) view.findViewById(R.id.llShipmentLotNo);
    }

    /**
     * searchLabelView is bound here and set right after in bindDialogViews, so this call has to
     * come first.
     */
    public final void bindTextViews(View view) {
        searchLabelView = (TextView) view.findViewById(R.id.txt_lable_type);
        connectionNameView = (TextView) view.findViewById(R.id.txt_conn_name);
        destinationNameView = (TextView) view.findViewById(R.id.txt_dest_name);
        parentDestHubNameView = (TextView) view.findViewById(R.id.txt_parent_dest_hub_name);

        routeModeView = (TextView) view.findViewById(R.id.txt_route_mode);
        groupNameView = (TextView) view.findViewById(R.id.txt_group_name);
        groupNoView = (TextView) view.findViewById(R.id.txt_group_no);
        serviceTypeView = (TextView) view.findViewById(R.id.tvServiceType);
        mpsIdView = (TextView) view.findViewById(R.id.tvMpsId);
        shipmentLotNoView = (TextView) view.findViewById(R.id.tvShipmentLotNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_search:

                if (searchType.equals("BagNo:")) {

                    if (validateInput())
                        searchBag(AutoScanEditText.normalizeBarcode(shipmentIdInput.getText().toString()));
                } else {
                    if (validateInput())
                        searchShipment(AutoScanEditText.normalizeBarcode(shipmentIdInput.getText().toString()));
                }
                break;
            case R.id.btn_dialog_close:
                dismiss();
                break;
            // The close icon clears the input and hides just these three rows; the other detail
            // rows and the data block keep their current visibility.
            case R.id.closeImg:
                shipmentIdInput.setText("");
                connectionLayout.setVisibility(View.GONE);
                destinationLayout.setVisibility(View.GONE);
                parentDestHubLayout.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * The task posts its reply to messageHandler, where what 10 and 30 select the two cases. A
     * JSONException while sending is only printed, so the user then gets no reply or message.
     */
    public final void searchBag(String bagNumber) {
        SearchBagDetailsTask searchBagDetailsTask = new SearchBagDetailsTask(true, getActivity(), messageHandler);
        try {
            searchBagDetailsTask.sendRequest(bagNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The shipment ID goes to the constructor, so sendRequest receives null. The callback sends
     * status 100 to showShipmentData and any other status to showError with its message.
     */
    public final void searchShipment(String shipmentId) {
        SuggestConnectionNetwork serachShipmentTask = new SuggestConnectionNetwork(true, getActivity(), shipmentId, (req, res, status, error_msg) -> {
            if (status == 100) {
                showShipmentData(res);
            } else {
                showError(error_msg);
            }
        });
        try {
            serachShipmentTask.sendRequest(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Destination, connection and parent hub are set unconditionally, while each optional row
     * appears only when isEmpty is false, so a route mode of "null" hides its row. A lot number of
     * 3 with a total of 5 shows as "3 / 5". The input is cleared so the next scan starts fresh.
     */
    public final void showShipmentData(ShipmentsModel res) {
        shipmentDataLayout.setVisibility(View.VISIBLE);
        destinationNameView.setText(res.getDestinationName());
        connectionNameView.setText(res.getConnectionName());
        parentDestHubNameView.setText(res.getParentDestHubName());

        if (!isEmpty(res.getRouteMode())) {
            routeModeLayout.setVisibility(View.VISIBLE);
            String r = res.getRouteMode();
            routeModeView.setText(r);

        } else {
            routeModeLayout.setVisibility(View.GONE);
        }

        if (!isEmpty(res.getGroupName())) {
            groupNameLayout.setVisibility(View.VISIBLE);
            groupNameView.setText(res.getGroupName());
        } else {
            groupNameLayout.setVisibility(View.GONE);
        }

        if (!isEmpty(res.getGroupNo())) {
            groupNoLayout.setVisibility(View.VISIBLE);
            groupNoView.setText(res.getGroupNo());
        } else {
            groupNoLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
            shipmentIdInput.setText("");
        }

        if (!isEmpty(res.getServiceType())) {
            serviceTypeLayout.setVisibility(View.VISIBLE);
            serviceTypeView.setText(res.getServiceType());
        } else {
            serviceTypeLayout.setVisibility(View.GONE);
        }
        if (!isEmpty(res.getMpsId())) {
            mpsIdLayout.setVisibility(View.VISIBLE);
            mpsIdView.setText(res.getMpsId());
        } else {
            mpsIdLayout.setVisibility(View.GONE);
        }
        if (!isEmpty(res.getShipmentLotNo())) {
            shipmentLotNoLayout.setVisibility(View.VISIBLE);
            shipmentLotNoView.setText(res.getShipmentLotNo() + " / " + res.getShipmentLotTotal());
        } else {
            shipmentLotNoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the whole data block keeps results from an earlier search from staying on screen next
     * to the error.
     */
    public final void showError(String error_msg) {
        DialogHelper.showLongSnackbar(getView(), getContext(), getString(R.string.error), error_msg,
                null, null, null, false, true);
        if (!TextUtils.isEmpty(shipmentIdInput.getText().toString())) {
            shipmentIdInput.setText("");
        }
        shipmentDataLayout.setVisibility(View.GONE);
    }

    /**
     * Each resume re-applies the window size: width is 90% of the display width truncated to int,
     * e.g. 1080 px gives 972 px, height wraps content, and the dialog is centered.
     */
    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            int width = size.x;
            window.setLayout((int) (width * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen is logged under TAG, the class's simple name, once the view exists.
        AnalyticsLogger.logScreen(TAG, getActivity());
    }
}

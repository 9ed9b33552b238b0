package app.dto.clientwise;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.lastmile.dto.models.DTOModel;

import data.Node;
import app.helpers.NdrReasons;
import app.db.tables.DtoShipmentTable;
import shipment.dto.ui.CheckableShipmentAdapter;
import app.dto.shipment.model.DtoShipmentModel;

import java.util.ArrayList;

/**
 * Dialog listing the shipments of one DTO task (the rows chosen by the "sel"/"args" arguments):
 * each is scanned (by camera or typed AWB) or marked damaged; Done saves only once every shipment
 * is scanned or marked damaged.
 */
public class ShipmentScanDialogFragment extends androidx.fragment.app.DialogFragment implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> {

    private ArrayList<DtoShipmentModel> shipments = new ArrayList<>();
    private CheckableShipmentAdapter adapter;
    private TextView pendingCount;
    private TextView deliveredCount;
    private TextView scannedCount;
    private EditText scanEditText;
    private CheckBox selectAllCheckBox;
    private String selection;
    private String[] selectionArgs;
    private DTOModel dtoModel;

    /**
     * Empty input is ignored. The field is cleared after any scan attempt, matched or not.
     */
    private void submitScanInput() {
        String barcode = scanEditText.getText().toString();
        if(!TextUtils.isEmpty(barcode)) {
            scanShipment(barcode);
            scanEditText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selection and args go unchanged to the loader query in onCreateLoader.
        dtoModel = getArguments().getParcelable("DTO");
        selection = getArguments().getString("sel");
        selectionArgs = getArguments().getStringArray("args");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_rto_scan_shipment, null);

        return view;
    }
    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
      // A null projection returns every column of DtoShipmentTable, and a null sort order leaves
      // row order to the provider.
      return new androidx.loader.content.CursorLoader(getActivity(),DtoShipmentTable.CONTENT_URI,null, selection,  selectionArgs,  null);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        shipments.clear();
        if (cursor != null) {
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                DtoShipmentModel shipment = DtoShipmentModel.fromCursor(cursor);
                shipments.add(shipment);
            }
        }
        adapter.notifyDataSetChanged();
        updateCounts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView lvShipments = view.findViewById(R.id.lv_shipments);
        pendingCount = view.findViewById(R.id.txt_pending_count);
        deliveredCount = view.findViewById(R.id.txt_delivered_count);
        scannedCount = view.findViewById(R.id.txt_scanned_count);
        scanEditText = view.findViewById(R.id.edt_scan_value);
        selectAllCheckBox = view.findViewById(R.id.all_checkBox);
        // This must be set before any toggle, since the listener unboxes the tag and a missing tag
        // would throw on a null Boolean.
        selectAllCheckBox.setTag(R.string.tag_cb_forced, false);
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A true tag marks one change to skip: it is reset and no shipment's check is
                // touched. Otherwise the new state goes to every shipment.
                if((Boolean)buttonView.getTag(R.string.tag_cb_forced)){
                    buttonView.setTag(R.string.tag_cb_forced,false);
                }else {
                    for (DtoShipmentModel shipment : shipments) {
                        shipment.setChecked(isChecked);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The adapter must exist before the loader starts, because the load callback calls
        // notifyDataSetChanged on it.
        adapter = new CheckableShipmentAdapter(getActivity(), shipments,selectAllCheckBox);
        lvShipments.setAdapter(adapter);
        getLoaderManager().initLoader(1000,null,this);

        view.findViewById(R.id.btn_mark_damage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                markSelectedDamaged();
            }
        });

        view.findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any shipment is unresolved, nothing is saved and the dialog stays open.
                if (allShipmentsResolved()) {
                    for (DtoShipmentModel shipment : shipments) {
                        DtoShipmentModel.save(shipment, getActivity());
                    }
                    Toast.makeText(getActivity(), "Done", Toast.LENGTH_LONG).show();
                    getDialog().dismiss();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.scan_all), Toast.LENGTH_LONG).show();
                }
            }
        });

        view.findViewById(R.id.btn_add_shipment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitScanInput();
            }
        });

        // Listener for Scan Button
        view.findViewById(R.id.btn_barcode_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(ShipmentScanDialogFragment.this).initiateScan();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        getDialog().setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature has to run before content is added to the window, so it runs right after
        // the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {

    }

    /**
     * This is also true for an empty list.
     */
    public boolean allShipmentsResolved() {
        boolean flag = true;
        for (DtoShipmentModel shipment : shipments) {
            if (!(shipment.isScanned() || shipment.isMarked())) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * This is the process code for a scanned shipment: the label of the first DTO handover reason,
     * or an empty string when the reasons are null.
     */
    private String getDefaultAccount() {
        ArrayList<Node> ndNodes = NdrReasons.getDtoWarehouseHandoverReasons(getActivity());
        if (ndNodes != null) {
            return ndNodes.get(0).getLabel();
        }
        return "";
    }

    /**
     * Barcodes match shipping ids ignoring case, and the first match wins.
     */
    private boolean hasShipment(String shippingId) {
        boolean flag = false;
        for (DtoShipmentModel shipment : shipments) {
            if (shipment.getShippingId().equalsIgnoreCase(shippingId)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    private DtoShipmentModel findShipment(String shippingId) {
        for (DtoShipmentModel shipment : shipments) {
            if (shipment.getShippingId().equalsIgnoreCase(shippingId)) {
                return shipment;
            }
        }
        return null;
    }

    /**
     * A match sets status 1000, which replaces a damage status of -1 and clears the damaged-image
     * need. Unknown barcodes change nothing but still refresh the counters.
     */
    private void scanShipment(String barcode) {
        if (hasShipment(barcode)) {
            DtoShipmentModel shipment = findShipment(barcode);
            shipment.setScanned(true);
            shipment.setMarked(true);
            shipment.setNeedDamagedImage(false);
            shipment.setProcessCode(getDefaultAccount());
            shipment.setStatusCode(1000);
            Toast.makeText(getActivity(), "Scanned", Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "Shipment Not Present", Toast.LENGTH_LONG).show();
        }
        updateCounts();
    }

    /**
     * Each checked shipment gets status -1 and needs a damaged image. updateCounts counts it under
     * Damaged.
     */
    private void markSelectedDamaged() {
        for (DtoShipmentModel shipment : shipments) {
            if (shipment.isChecked()) {
                shipment.setScanned(true);
                shipment.setStatusCode(-1);
                shipment.setNeedDamagedImage(true);
                shipment.setMarkedDamaged(true);
                shipment.setMarked(true);
                adapter.notifyDataSetChanged();
            }
        }
        updateCounts();
    }

    /**
     * Only scanned or marked shipments count. Status 1000 or 0 counts as Scanned and any other
     * status as Damaged. For example, 10 rows with 6 scanned and 1 damaged shows Pending :3.
     */
    private void updateCounts(){
        int delivered = 0;
        int scanned = 0;

        for (DtoShipmentModel shipment : shipments) {
            if (shipment.isScanned() || shipment.isMarked()) {
                if (shipment.getStatusCode() == 1000 || shipment.getStatusCode() == 0)
                    scanned++;
                else
                    delivered++;
            }
            Log.d("countsss", "damange count = "+delivered);
            Log.d("countsss", "Scanned count = "+scanned);
        }
        deliveredCount.setText("Damaged :" + delivered);
        scannedCount.setText("Scanned :" + scanned);
        pendingCount.setText("Pending :" + (adapter.getCount() - (scanned + delivered)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result != null){
            if(result.getContents() == null){
                // Scanning canceled or failed
                Toast.makeText(getActivity(), "Please Try again", Toast.LENGTH_LONG).show();
            }else{
                // Barcode has been scanned
                scanShipment(result.getContents());
            }
        }else{
            // Results that parse to no scan result are handed on unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

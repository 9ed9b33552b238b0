package app.dto.clientwise;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.selterix.unified_new_arch.R;

import java.io.File;

import shipment.dto.ui.DtoShipmentAdapter;
import app.attendance.model.ShipmentImageDto;
import app.callback.ImageCallback;
import app.db.tables.DtoShipmentTable;

/**
 * The shipments of a DTO DRS (argument "DRS_ID") that were marked damaged: for each the
 * courier picks the damage reason and takes its photos. Submit records the reason on the
 * shipment's row and clears its need for a damage photo, so the task can then be submitted.
 */
public class DamageDialogFragment extends DialogFragment implements ImageCallback {

    public static final int CAPTURE_REQUEST = 7101;

    public String drsId;
    public DtoShipmentAdapter adapter;
    public ShipmentImageDto pendingItem;
    public File pendingFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_damage_shipments, container, false);
        drsId = requireArguments().getString("DRS_ID");
        adapter = new DtoShipmentAdapter(requireContext(), R.layout.item_dto_camera, this);
        ((ListView) view.findViewById(R.id.lv_damaged_shipments)).setAdapter(adapter);
        Cursor cursor = requireActivity().getContentResolver().query(DtoShipmentTable.CONTENT_URI, null,
                "drs_id = ? AND need_image = ? ", new String[]{drsId, "1"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ShipmentImageDto item = new ShipmentImageDto();
                item.setShippingId(cursor.getString(cursor.getColumnIndexOrThrow("shipping_id")));
                item.setImageType("damage");
                adapter.add(item);
            }
            cursor.close();
        }
        view.findViewById(R.id.btn_damage_submit).setOnClickListener(v -> submit());
        view.findViewById(R.id.btn_damage_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onImageAdded(int pos, ShipmentImageDto item) {
        pendingItem = item;
        File dir = requireContext().getExternalFilesDir("damage");
        pendingFile = new File(dir, item.getShippingId() + "_" + (item.getImageUrls().size() + 1) + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingFile));
        startActivityForResult(capture, CAPTURE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST && resultCode == Activity.RESULT_OK && pendingItem != null) {
            pendingItem.getImageUrls().add(pendingFile.getPath());
            adapter.notifyDataSetChanged();
        }
        pendingItem = null;
    }

    public final void submit() {
        for (int i = 0; i < adapter.getCount(); i++) {
            ShipmentImageDto item = adapter.getItem(i);
            if (item.getImageUrls().size() < Math.max(1, item.getImageCount())) {
                Toast.makeText(getActivity(), getString(R.string.capture_damage_images, item.getShippingId()),
                        Toast.LENGTH_LONG).show();
                return;
            }
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            ShipmentImageDto item = adapter.getItem(i);
            ContentValues values = new ContentValues();
            values.put("dispute_code", item.getUniqueReasonCode());
            values.put("status_label", item.getSelectedReason());
            values.put("need_image", false);
            requireActivity().getContentResolver().update(DtoShipmentTable.CONTENT_URI, values,
                    "shipping_id = ? AND drs_id = ? ", new String[]{item.getShippingId(), drsId});
        }
        Toast.makeText(getActivity(), R.string.damage_recorded, Toast.LENGTH_LONG).show();
        dismiss();
    }
}

/*
 * Lists prepopulated SKUs as rows of mostly locked text fields and hands edit, delete and save
 * actions to a BoxActionListener, together with the row's views or their current text. Each bind
 * refills the fields from the SKUModel and resets enabled states and visibility, so text typed
 * into a row is lost when the row is rebound or recycled. The listener switches editing on through
 * the views it receives in enableBoxEditing. Delete and save both read whatever the fields hold at
 * click time and differ only in the callback and the action string. Fragile SKUs get a product and
 * box-type strip and their own quantity pencil.
 */
package app.cargo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.SKUModel;

import app.listener.BoxActionListener;

import java.util.ArrayList;

public class PrepopulatedSkuAdapter extends RecyclerView.Adapter<PrepopulatedSkuAdapter.PrepopulatedSkuViewHolder> {

    /**
     * Stored as passed, so the adapter shows the caller's list and shows later changes to it once
     * notified.
     */
    private ArrayList<SKUModel> skus;
    private BoxActionListener listener;
    private boolean deleting;
    private boolean editing;

    public PrepopulatedSkuAdapter(Context context,
                                  ArrayList<SKUModel> skuList, BoxActionListener listener) {
        this.skus = skuList;
        this.listener = listener;
    }

    @Override
    public PrepopulatedSkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater v = LayoutInflater.from(parent.getContext());
        View view = v.inflate(R.layout.adapter_sku_prepopulate, parent, false);
        return new PrepopulatedSkuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PrepopulatedSkuViewHolder holder, int position) {
        final SKUModel model = skus.get(position);

        // The fields are filled in the model's order, not by their names: edtLength gets the SKU
        // code, edtWidth the name, edtHeight the color, edtWeight the size and edtQuantity the
        // brand.
        holder.edtLength.setText(model.getSkuCode());
        holder.edtWidth.setText(model.getSkuName());
        holder.edtHeight.setText(model.getColor());
        holder.edtWeight.setText(model.getSize());
        holder.edtQuantity.setText(model.getBrand());
        holder.edtHsn.setText(model.getHsnCode());
        holder.edtSku.setText(model.getMaterial());
        holder.edtBox.setText(model.getCategory());
        holder.edtSkuType.setText("");
        holder.edtBoxType.setText("");

        // Both branches set all three toggled views, because a recycled holder may still show the
        // other branch's state.
        if (model.isFragile() == true) {
            holder.llBoxTypePrepop.setVisibility(View.VISIBLE);
            holder.imgPinSkuEdit.setVisibility(View.GONE);
            holder.txtProduct.setText(model.getMaterial());
            holder.txtBoxType.setText(model.getCategory());
            holder.imgPinEdit.setVisibility(View.VISIBLE);
        } else {
            holder.imgPinEdit.setVisibility(View.GONE);
            holder.llBoxTypePrepop.setVisibility(View.GONE);
            holder.imgPinSkuEdit.setVisibility(View.VISIBLE);
        }

        holder.llSkuItem.setVisibility(View.GONE);
        holder.llBoxItem.setVisibility(View.GONE);
        // Only edtWeight, which shows the size, is made editable here; edtHsn, edtSku and edtBox
        // keep whatever enabled state the holder already had.
        holder.edtLength.setEnabled(false);
        holder.edtWidth.setEnabled(false);
        holder.edtHeight.setEnabled(false);
        holder.edtWeight.setEnabled(true);
        holder.edtQuantity.setEnabled(false);

        holder.imgPinSkuEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editing = true;
                deleting = false;

                // The listener receives the views themselves, so it can enable and change them
                // directly. The position can be RecyclerView.NO_POSITION (-1) if the row is being
                // removed, and it is passed on as is.
                listener.enableBoxEditing(holder.getAdapterPosition(),
                        holder.edtLength,
                        holder.edtWidth,
                        holder.edtHeight,
                        holder.edtWeight,
                        holder.edtQuantity,
                        holder.edtHsn
                );


            }
        });

        holder.imgCancelSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleting = true;
                editing = false;
                // edtSkuType and edtBoxType are sent along. Bind clears them, so they carry only
                // text entered since this row was last bound.
                listener.onCancelSkuRequested(holder.getAdapterPosition(),
                        holder.edtLength.getText().toString(),
                        holder.edtWidth.getText().toString(),
                        holder.edtHeight.getText().toString(),
                        holder.edtWeight.getText().toString(),
                        holder.edtQuantity.getText().toString(),
                        holder.edtHsn.getText().toString(),
                        holder.edtSku.getText().toString(),
                        holder.edtBox.getText().toString(),
                        holder.edtSkuType.getText().toString(),
                        holder.edtBoxType.getText().toString(),
                        "Delete"
                );
            }
        });

        holder.btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same ten values as the delete call, read from the views at click time,
                // so edits made after the listener enabled the fields are included. Only the
                // callback and "Update" differ.
                listener.onSaveSkuRequested(holder.getAdapterPosition(),
                        holder.edtLength.getText().toString(),
                        holder.edtWidth.getText().toString(),
                        holder.edtHeight.getText().toString(),
                        holder.edtWeight.getText().toString(),
                        holder.edtQuantity.getText().toString(),
                        holder.edtHsn.getText().toString(),
                        holder.edtSku.getText().toString(),
                        holder.edtBox.getText().toString(),
                        holder.edtSkuType.getText().toString(),
                        holder.edtBoxType.getText().toString(),
                        "Update"
                );
            }
        });

        holder.imgPinEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only on fragile rows, where this icon is visible. The quantity field,
                // which holds the brand, is unlocked here without any listener call and with the
                // cursor at its end; the next bind locks it again.
                holder.edtQuantity.setEnabled(true);
                holder.edtQuantity.setSelection(holder.edtQuantity.getText().length());
                holder.edtQuantity.requestFocus();
            }
        });

    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    public class PrepopulatedSkuViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPinSkuEdit, imgCancelSku, imgPinEdit;

        Button btnCapture;

        EditText edtLength, edtWidth, edtHeight, edtQuantity, edtHsn, edtWeight, edtSku, edtSkuType,
                edtBox, edtBoxType;

        LinearLayout llSkuItem, llBoxItem, llBoxTypePrepop;
        TextView txtProduct, txtBoxType;

        public PrepopulatedSkuViewHolder(final View item) {
            super(item);

            // Each view is looked up once here and reused for every bind of this holder.
            edtSku = item.findViewById(R.id.edt_sku);
            edtSkuType = item.findViewById(R.id.edt_sku_type);
            edtBox = item.findViewById(R.id.edt_box);
            edtBoxType = item.findViewById(R.id.edt_box_type);
            edtHsn = item.findViewById(R.id.edt_hsn);
            edtQuantity = item.findViewById(R.id.edt_quantity);
            edtLength = item.findViewById(R.id.edt_length);
            edtWidth = item.findViewById(R.id.edt_width);
            edtHeight = item.findViewById(R.id.edt_height);
            edtWeight = item.findViewById(R.id.edt_weight);
            btnCapture = item.findViewById(R.id.btn_capture);
            imgPinSkuEdit = item.findViewById(R.id.img_pin_sku_edit);
            imgCancelSku = item.findViewById(R.id.img_cancel_sku);
            llSkuItem = item.findViewById(R.id.ll_sku_item);
            llBoxItem = item.findViewById(R.id.ll_box_item);
            llBoxTypePrepop = item.findViewById(R.id.ll_box_type_prepop);
            txtBoxType = item.findViewById(R.id.txt_boxtype);
            txtProduct = item.findViewById(R.id.txt_product);
            imgPinEdit = item.findViewById(R.id.img_pin_edit);
        }
    }
}

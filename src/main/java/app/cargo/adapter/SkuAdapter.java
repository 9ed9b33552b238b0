/*
 * Shows saved SKUs as locked rows of six text fields and two spinners, and routes edit, delete and
 * add actions to a BoxActionListener. Every bind reloads the fields from the SKUModel and disables
 * all eight inputs. A row becomes editable only when the listener acts on the views passed to
 * enableSkuEditing, and any rebind locks it again and drops unsaved text. Delete and capture both
 * send the spinner positions, the model's material and category, and the six field texts, and
 * differ only in callback and action string.
 */
package app.cargo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.SKUModel;
import com.selterix.unified_new_arch.cargo.models.SkuBoxDetailModel;

import app.listener.BoxActionListener;

import java.util.ArrayList;

public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.SkuViewHolder> {

    /**
     * The caller's own list, with no copy made, so positions from clicks index straight into it.
     */
    ArrayList<SKUModel> skus;
    BoxActionListener listener;
    private boolean deleting;
    private boolean editing;
    CargoPickupChildModel pickupChild;

    public SkuAdapter(Context context,
                      ArrayList<SKUModel> skuList,
                      BoxActionListener listener,
                      ArrayList<String> productList,
                      ArrayList<String> boxtypeList,
                      Handler mHandler,
                      ArrayList<SkuBoxDetailModel> boxDetailModels, CargoPickupChildModel pickupChild) {
        this.skus = skuList;
        this.listener = listener;
        this.pickupChild = pickupChild;
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater v = LayoutInflater.from(parent.getContext());
        View view = v.inflate(R.layout.adapter_sku, parent, false);
        return new SkuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SkuViewHolder holder, int position) {
        final SKUModel model = skus.get(position);

        // As in the prepopulated list, the fields are filled in the model's order: code, name,
        // color, size, brand and HSN go into length, width, height, weight, quantity and HSN.
        holder.edtLength.setText(model.getSkuCode());
        holder.edtWidth.setText(model.getSkuName());
        holder.edtHeight.setText(model.getColor());
        holder.edtWeight.setText(model.getSize());
        holder.edtQuantity.setText(model.getBrand());
        holder.edtHsn.setText(model.getHsnCode());
        // Quantity and piece count are used directly as spinner positions.
        holder.spnSku.setSelection(model.getQuantity());
        holder.spnBoxType.setSelection(model.getPieceCount());
        // All inputs are disabled on each bind, including those of a recycled holder that the
        // listener had unlocked for another row.
        holder.edtLength.setEnabled(false);
        holder.edtWidth.setEnabled(false);
        holder.edtHeight.setEnabled(false);
        holder.edtWeight.setEnabled(false);
        holder.edtQuantity.setEnabled(false);
        holder.edtHsn.setEnabled(false);
        holder.spnSku.setEnabled(false);
        holder.spnBoxType.setEnabled(false);

        holder.imgPinSkuEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editing = true;
                deleting = false;

                // The views are passed so the listener can work on them directly. The position may
                // be RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.enableSkuEditing(holder.getAdapterPosition(), holder.spnSku, holder.spnBoxType,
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
                // The spinners are never given items, so the product and box type are the row's
                // own material and category, the values its SKU was saved with.
                listener.onCancelDeliveryRequested(holder.getAdapterPosition(),
                        holder.spnSku.getSelectedItemPosition(),
                        holder.spnBoxType.getSelectedItemPosition(),
                        model.getMaterial(),
                        model.getCategory(),
                        holder.edtLength.getText().toString(),
                        holder.edtWidth.getText().toString(),
                        holder.edtHeight.getText().toString(),
                        holder.edtWeight.getText().toString(),
                        holder.edtQuantity.getText().toString(),
                        holder.edtHsn.getText().toString(),
                        "Delete"
                );
            }
        });

        holder.btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so values changed after enableSkuEditing are
                // sent, while material and category still come from the bound model. The action
                // string here is "Update".
                listener.onAddSkuRequested(holder.getAdapterPosition(),
                        holder.spnSku.getSelectedItemPosition(),
                        holder.spnBoxType.getSelectedItemPosition(),
                        model.getMaterial(),
                        model.getCategory(),
                        holder.edtLength.getText().toString(),
                        holder.edtWidth.getText().toString(),
                        holder.edtHeight.getText().toString(),
                        holder.edtWeight.getText().toString(),
                        holder.edtQuantity.getText().toString(),
                        holder.edtHsn.getText().toString(),
                        "Update"
                );
            }
        });

    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    public class SkuViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPinSkuEdit, imgCancelSku;

        Button btnCapture;

        EditText edtLength, edtWidth, edtHeight, edtQuantity, edtHsn, edtWeight;

        /**
         * Looked up from the adapter_sku layout; their selection is set from the model on each
         * bind.
         */
        Spinner spnSku, spnBoxType;

        public SkuViewHolder(final View item) {
            super(item);

            spnSku = item.findViewById(R.id.spn_sku);
            spnBoxType = item.findViewById(R.id.spn_box_type);
            edtHsn = item.findViewById(R.id.edt_hsn);
            edtQuantity = item.findViewById(R.id.edt_quantity);
            edtLength = item.findViewById(R.id.edt_length);
            edtWidth = item.findViewById(R.id.edt_width);
            edtHeight = item.findViewById(R.id.edt_height);
            edtWeight = item.findViewById(R.id.edt_weight);
            btnCapture = item.findViewById(R.id.btn_capture);
            imgPinSkuEdit = item.findViewById(R.id.img_pin_sku_edit);
            imgCancelSku = item.findViewById(R.id.img_cancel_sku);
        }
    }
}

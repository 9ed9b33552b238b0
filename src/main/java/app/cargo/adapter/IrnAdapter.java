/*
 * Shows one editable IRN row per CargoIRNModel and turns row actions into PaymentListener calls.
 * Verify sends the typed text with "Add", cancel sends the stored IRN with "Delete", and the scan
 * icon starts a barcode scan and reports the row with code 33. The adapter changes its list only
 * through updateItem, which rebinds that row so its status icons and enabled states are worked out
 * again. The context must be a CargoQeCheckActivity, because holders cast it for the scanner and
 * for keyboard handling. The RecyclerView must use a LinearLayoutManager, because the field's
 * click handler casts it.
 */
package app.cargo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoIRNModel;
import com.selterix.unified_new_arch.cargo.screens.CargoQeCheckActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import app.listener.PaymentListener;
import cargo.upload.FeedbackUtils;
import app.helpers.NetworkUtils;

import java.util.ArrayList;

public class IrnAdapter extends RecyclerView.Adapter<IrnAdapter.IrnViewHolder> {

    Context context;
    ArrayList<CargoIRNModel> irnModels;
    PaymentListener callback;
    RecyclerView recyclerView;
    /**
     * Set in each holder's constructor, so it is null until the first holder exists, and after
     * that one scanner serves every row's scan icon.
     */
    private IntentIntegrator scanner;

    public IrnAdapter(Context context, ArrayList<CargoIRNModel> irnArray, PaymentListener vehicleSelection, RecyclerView recyclerView) {
        this.context = context;
        // The list is kept as passed, with no copy, so the caller and this adapter share it and
        // row positions are its indexes.
        this.irnModels = irnArray;
        this.callback = vehicleSelection;
        this.recyclerView = recyclerView;

    }

    @Override
    public IrnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater v = LayoutInflater.from(context);
        // Inflated without a parent, so the inflater does not apply the root layout parameters
        // from the XML.
        View view = v.inflate(R.layout.adapter_irn_invoice_list, null);

        return new IrnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IrnViewHolder holder, int position) {

        final CargoIRNModel model = irnModels.get(position);
        // Rows are numbered from one, so the first row shows the irn string followed by " 1:".
        holder.tvIrnNo.setText(context.getString(R.string.irn) + " " + (holder.getAdapterPosition() + 1) + ":");

        // The watcher from an earlier bind is removed first, so setting the text here does not
        // trigger it. A null IRN clears the field.
        if (holder.irnWatcher != null)
            holder.edtIrnNo.removeTextChangedListener(holder.irnWatcher);
        if (model.getIrn() != null)
            holder.edtIrnNo.setText(model.getIrn());
        else
            holder.edtIrnNo.setText("");

        holder.btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared before the text is read, and an empty field shows an error
                // dialog instead of calling the listener.
                holder.edtIrnNo.clearFocus();
                if (!TextUtils.isEmpty(holder.edtIrnNo.getText())) {
                    callback.onPaymentFailure(holder.getAdapterPosition(), holder.edtIrnNo.getText().toString(), "Add");
                } else {
                    FeedbackUtils.showDialog(v, v.getContext(), context.getString(R.string.error), context.getString(R.string.txt_irn_error), null, null, null, false, true);
                }

            }
        });

        holder.imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.hideKeyboard((Activity) context);
                // The check uses the IRN stored in the model, not the field text, so a row whose
                // model IRN is null or empty shows the error dialog even if text has been typed.
                if (!TextUtils.isEmpty(model.getIrn())) {
                    callback.onPaymentSuccess(holder.getAdapterPosition(), model.getIrn(), "Delete");
                } else {
                    FeedbackUtils.showDialog(v, v.getContext(), context.getString(R.string.error), context.getString(R.string.txt_irn_error), null, null, null, false, true);
                }
            }
        });

        holder.edtIrnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(holder.getAdapterPosition(), 0);
                holder.edtIrnNo.setFocusableInTouchMode(true);
                holder.edtIrnNo.post(() -> {
                    holder.edtIrnNo.requestFocus();
                    showSoftKeyboard((Activity) context, holder.edtIrnNo);
                });
            }
        });

        // One watcher is kept per holder and replaced on each bind. It pulls focus back while the
        // text is non-empty.
        holder.irnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!holder.edtIrnNo.getText().toString().equalsIgnoreCase("")) {
                    holder.edtIrnNo.requestFocus();
                }

            }
        };
        holder.edtIrnNo.addTextChangedListener(holder.irnWatcher);

        holder.ivScanManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan result does not come back here. The listener gets the current text, the
                // position and code 33 right after the scan is started.
                scanner.initiateScan();
                holder.edtIrnNo.setFocusable(true);
                callback.onPaymentUpdate(holder.edtIrnNo.getText().toString(), holder.getAdapterPosition(), 33);
            }
        });

        // Status 1 locks the row: imgTrue is shown, verify is hidden, and the field and scan icon
        // are disabled. Any other status shows verify and enables both.
        if (model.getStatus() == 1) {
            holder.imgTrue.setVisibility(View.VISIBLE);
            holder.imgFalse.setVisibility(View.GONE);
            holder.btnVerify.setVisibility(View.GONE);
            holder.edtIrnNo.setEnabled(false);
            holder.ivScanManual.setEnabled(false);
        } else {
            holder.imgTrue.setVisibility(View.GONE);
            holder.btnVerify.setVisibility(View.VISIBLE);
            holder.edtIrnNo.setEnabled(true);
            holder.ivScanManual.setEnabled(true);
        }

        // A non-null getValid() lets getCancelled() override the status check. For example, status
        // 1 with valid set and cancelled false ends with verify visible and the field enabled,
        // while cancelled true keeps the status 1 look.
        if (model.getValid() != null) {

            if (model.getCancelled()) {
                holder.imgTrue.setVisibility(View.VISIBLE);
                holder.imgFalse.setVisibility(View.GONE);
                holder.btnVerify.setVisibility(View.GONE);
            } else {
                holder.imgTrue.setVisibility(View.GONE);
                holder.btnVerify.setVisibility(View.VISIBLE);
                holder.edtIrnNo.setEnabled(true);
                holder.ivScanManual.setEnabled(true);
            }
        }
    }

    private void showSoftKeyboard(Activity context, EditText editText) {
        // SHOW_IMPLICIT asks for the keyboard for a field that should already have focus, which is
        // why the call runs in the posted block after requestFocus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public int getItemCount() {
        return irnModels.size();
    }

    public class IrnViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCancel;
        ImageView ivScanManual;
        Button btnVerify;
        ImageView imgTrue, imgFalse;
        TextView tvIrnNo;
        EditText edtIrnNo;
        /**
         * Kept so the next bind can remove it before setting text; without it, watchers would pile
         * up on a recycled field.
         */
        TextWatcher irnWatcher;

        public IrnViewHolder(View itemView) {
            super(itemView);

            tvIrnNo = itemView.findViewById(R.id.tv_irn_no);
            edtIrnNo = itemView.findViewById(R.id.edt_irn_no);
            ivScanManual = itemView.findViewById(R.id.ivScanManual);
            btnVerify = itemView.findViewById(R.id.btn_verify);
            imgCancel = itemView.findViewById(R.id.img_cancel);
            imgTrue = itemView.findViewById(R.id.img_true);
            imgFalse = itemView.findViewById(R.id.img_false);

            // The cast throws ClassCastException if the adapter was built with any other context.
            scanner = new IntentIntegrator((CargoQeCheckActivity) IrnAdapter.this.context);

        }
    }

    /** Puts item at position and redraws that row. */
    public void updateItem(int position, CargoIRNModel item) {
        // ArrayList.set throws IndexOutOfBoundsException for a position outside the list, and
        // notifyItemChanged makes onBindViewHolder run again for that row.
        irnModels.set(position, item);
        notifyItemChanged(position);
    }
}

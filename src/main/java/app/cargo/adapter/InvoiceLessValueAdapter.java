/*
 * Shows one editable row per invoice, each with a number field and verify, pin, cancel and scan
 * controls but no HSN fields. Each action is reported to a FormListener with the row position, the
 * typed text and an action word ("Add", "Update", "Delete"). onBindViewHolder fills a row from its
 * EwbInvoiceLessValueDataModel: the item count and confirmation pick the icons, and the stored
 * number and remarks pick the field text. The adapter-wide editing position, set by pin and
 * cleared by cancel, decides when verify forces "Update". The context must be a
 * CargoQeCheckActivity.
 */
package app.cargo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.selterix.unified_new_arch.cargo.models.EwbInvoiceLessValueDataModel;
import com.selterix.unified_new_arch.cargo.screens.CargoQeCheckActivity;

import app.listener.FormListener;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;

public class InvoiceLessValueAdapter extends RecyclerView.Adapter<InvoiceLessValueAdapter.InvoiceLessViewHolder> {

    /**
     * The position of the row pinned for editing, or NO_POSITION: that row's verify sends "Update"
     * until cancel clears it.
     */
    private int editing = RecyclerView.NO_POSITION;
    /**
     * Inflates rows and is cast to Activity and CargoQeCheckActivity, so only that activity works
     * here.
     */
    private Context context;
    private FormListener listener;
    /**
     * Used only for its LinearLayoutManager, to scroll a tapped row to the top.
     */
    private RecyclerView recyclerView;
    /**
     * Reassigned by every view holder constructor; all the instances wrap the same activity.
     */
    private IntentIntegrator scanHelper;

    /**
     * The caller's list object itself, so its changes show on the next bind without copying.
     */
    private ArrayList<EwbInvoiceLessValueDataModel> invoices;
    private boolean addMode;
    /**
     * Also adapter-wide; it is overwritten by whichever row was bound last with a non-null return
     * flag; cancel reads the row's own flag instead.
     */
    private boolean hasEwbNo;

    public InvoiceLessValueAdapter(Context context, ArrayList<EwbInvoiceLessValueDataModel> invoices, FormListener listener, RecyclerView recyclerView) {
        this.context = context;
        this.invoices = invoices;
        this.listener = listener;
        this.recyclerView = recyclerView;
    }


    public class InvoiceLessViewHolder extends RecyclerView.ViewHolder {
        private TextView invoiceNo;
        private EditText ewbnNo;
        private ImageView pinIcon;
        private ImageView cancelIcon;
        private ImageView trueIcon;
        private ImageView falseIcon;
        private Button verifyButton;
        private ImageView scanIcon;

        public InvoiceLessViewHolder(View itemView) {
            super(itemView);
            invoiceNo = itemView.findViewById(R.id.tv_invoice_no);
            ewbnNo = itemView.findViewById(R.id.edt_ewbn_no);
            pinIcon = itemView.findViewById(R.id.img_pin_ewbn_no);
            cancelIcon = itemView.findViewById(R.id.img_cancel);
            trueIcon = itemView.findViewById(R.id.img_true);
            falseIcon = itemView.findViewById(R.id.img_false);
            scanIcon = itemView.findViewById(R.id.ivScanManual);
            verifyButton = itemView.findViewById(R.id.btn_verify);
            // The cast throws ClassCastException unless the adapter was built with a
            // CargoQeCheckActivity.
            scanHelper = new IntentIntegrator((CargoQeCheckActivity) context);


        }
    }

    @Override
    public InvoiceLessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_ attributes are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ewbn_invoice_less_list, null);
        return new InvoiceLessViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final InvoiceLessViewHolder holder, int position) {

        final EwbInvoiceLessValueDataModel invoice = invoices.get(position);
        // Adapter position plus one numbers the rows, so position 0 ends in " 1:".
        holder.invoiceNo.setText(context.getString(R.string.invoice)+" "+(holder.getAdapterPosition()+1)  + ":");
        // A null entry skips all filling, so a recycled row keeps the text and icons from its last
        // bind.
        if (invoice != null) {
            if (invoice.getIsReturn() != null) {
                hasEwbNo = invoice.getIsReturn();
            }
            // A single-item invoice is shown as already accepted and its number field is locked;
            // other invoices re-enable the field.
            if(invoice.getTotalItems()==1){
                holder.trueIcon.setVisibility(View.VISIBLE);
                holder.falseIcon.setVisibility(View.GONE);
                holder.verifyButton.setVisibility(View.GONE);
                holder.ewbnNo.setEnabled(false);
            }else {
                holder.verifyButton.setVisibility(View.VISIBLE);
                holder.trueIcon.setVisibility(View.GONE);
                holder.ewbnNo.setEnabled(true);

            }

            // Checked after the item count, so for a confirmed invoice the self-declared flag
            // decides the icons and hides verify.
            if (invoice.getIsConfirmed() != null) {
                if (invoice.getIsSelfDeclared()) {
                    holder.trueIcon.setVisibility(View.VISIBLE);
                    holder.falseIcon.setVisibility(View.GONE);
                    holder.verifyButton.setVisibility(View.GONE);
                } else {
                    holder.trueIcon.setVisibility(View.GONE);
                    holder.falseIcon.setVisibility(View.VISIBLE);
                    holder.verifyButton.setVisibility(View.GONE);
                }
                // Both branches set the same text, and the next block sets the field again on
                // every path.
                if(invoice.getEwbNumber()!=null) {
                    holder.ewbnNo.setText(invoice.getRemarks());
                }else {
                    holder.ewbnNo.setText(invoice.getRemarks());
                }
            }
            //invoice no
            if (invoice.getEwbNumber() != null) {
                holder.ewbnNo.setText(invoice.getRemarks());
            }else {
                if(!TextUtils.isEmpty(invoice.getRemarks())) {
                    String invoiceno = invoice.getRemarks();
                    String[] splitwithcharact = invoiceno.split("/");
                    holder.ewbnNo.setText(splitwithcharact[0]);
                    Log.d("invoiceno", "splitwithcharact: "+holder.ewbnNo.getText().toString());
                }else {
                    holder.ewbnNo.setText(invoice.getRemarks());
                    Log.d("invoiceno", "elsonBindViewHolder: "+invoice.getRemarks());
                }
            }
        }
        // A tap reaches this click only while touch focus is off. It scrolls the row to the top,
        // enables touch focus, then posts the focus request and the keyboard to run after the
        // scroll request.
        holder.ewbnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(holder.getAdapterPosition(), 0);
                holder.ewbnNo.setFocusableInTouchMode(true);
                holder.ewbnNo.post(() -> {
                    holder.ewbnNo.requestFocus();
                    showKeyboardFor((Activity) context, holder.ewbnNo);
                });

            }
        });

        holder.ewbnNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Turning touch focus off again sends the next tap back through the click
                    // listener.
                    holder.ewbnNo.setFocusableInTouchMode(false);
                    hideKeyboard((Activity) context);
                }
            }
        });

        holder.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus first runs the focus listener, which hides the keyboard before
                // the result is sent.
                holder.ewbnNo.clearFocus();
                if (editing == holder.getAdapterPosition()) {
                    listener.onActionResult(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(), "Update");
                } else {
                    // Unless pinned, "Update" is sent only when the stored number is not a single
                    // space; a number equal to " " sends nothing, and a null number sends "Add".
                    if (invoice.getEwbNumber() != null) {
                        if (!invoice.getEwbNumber().equalsIgnoreCase(" ")) {
                            listener.onActionResult(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(), "Update");
                        }
                    } else {
                        listener.onActionResult(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(), "Add");
                    }
                }
            }
        });

        holder.pinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pinning makes this row's next verify send "Update" regardless of its stored
                // number. The row's views are then passed to the listener so it can change them
                // directly.
                editing = holder.getAdapterPosition();
                addMode = false;
                holder.ewbnNo.requestFocus();
                listener.onFormReady(holder.getAdapterPosition(), holder.ewbnNo, holder.verifyButton, holder.falseIcon, holder.trueIcon);
            }
        });

        holder.cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard((Activity) context);
                holder.ewbnNo.clearFocus();
                addMode = true;
                // Since editing is a single adapter-wide position, cancel on any row unpins
                // whichever row was pinned.
                editing = RecyclerView.NO_POSITION;
                // With a return flag present, delete is reported as success only if the row's
                // own flag is true; with no flag, it is reported as failure.
                if (invoice.getIsReturn() != null) {
                    if (invoice.getIsReturn()) {
                        listener.onActionSuccess(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(), "Delete");
                    }
                } else {
                    listener.onActionFailure(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(), "Delete");
                }

            }
        });

        holder.ewbnNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 13 or more characters focus is dropped and the keyboard hides through the
                // focus listener; a 12-character entry keeps editing.
                if (s.toString().length() > 12) {
                    if (!holder.ewbnNo.getText().toString().equalsIgnoreCase("")) {
                        holder.ewbnNo.clearFocus();
                    }
                }
            }
        });

        holder.scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the barcode scan through the activity, which receives the result. The
                // listener gets the current text, the fixed code 22 and the bind-time position
                // rather than the click-time adapter position.
                scanHelper.initiateScan();
                listener.onProgress(holder.ewbnNo.getText().toString(),position,22);
            }
        });

    }

    private void showKeyboardFor(Activity activity, EditText staffId) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // An implicit request, so hideKeyboard's HIDE_NOT_ALWAYS is allowed to close it.
        imm.showSoftInput(staffId, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token, and the keyboard is left alone.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    /** Puts item at position and redraws that row. */
    public void updateItem(int position, EwbInvoiceLessValueDataModel item) {
        // Throws IndexOutOfBoundsException if position is outside the list; only that row is
        // rebound.
        invoices.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Redraws the list after the caller took the row at position out of the shared list (the
     * callers remove it from the list they gave this adapter before calling this).
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        // Rebinding from position onward renumbers the labels of the rows that shifted up.
        notifyItemRangeChanged(position, invoices.size());
    }
}

/*
 * Shows one editable row per invoice in a RecyclerView, each with a number field, an exempted
 * checkbox that reveals an HSN field, and verify, pin, cancel and scan controls. onBindViewHolder
 * fills a row from its EwbInvoiceDataModel and wires the controls. The controls never change the
 * list themselves: they report the typed text, the checkbox state, the HSN text and an action word
 * ("Add", "Update", "Delete") to the CashFormListener. Pin sets the adapter-wide editing position
 * and cancel clears it. updateItem and removeItem let whoever owns the list redraw rows after
 * changing it.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.EwbInvoiceDataModel;
import com.selterix.unified_new_arch.cargo.screens.CargoQeCheckActivity;

import app.listener.CashFormListener;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.ArrayList;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {

    /**
     * The position of the row pinned for editing, or NO_POSITION: that row's verify sends "Update"
     * until cancel. addMode and hasEwbNo are shared by every row.
     */
    private int editing = RecyclerView.NO_POSITION;
    /**
     * Used to inflate rows and also cast to Activity and CargoQeCheckActivity, so the adapter must
     * be built with that activity.
     */
    private Context context;
    private CashFormListener listener;
    /**
     * Read only to get its LinearLayoutManager when a tapped row is scrolled to the top; any other
     * layout manager fails that cast.
     */
    private RecyclerView recyclerView;
    /**
     * The caller's own list object, not a copy, so binding, getItemCount and updateItem all see
     * the caller's edits.
     */
    private ArrayList<EwbInvoiceDataModel> invoices;
    private boolean addMode;
    private boolean hasEwbNo;
    private IntentIntegrator scanHelper;

    public InvoiceAdapter(Context context, ArrayList<EwbInvoiceDataModel> invoices, CashFormListener listener, RecyclerView recyclerView) {
        this.context = context;
        this.invoices = invoices;
        this.listener = listener;
        this.recyclerView = recyclerView;
    }


    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        private TextView invoiceNo;
        private EditText ewbnNo;
        private ImageView pinIcon;
        private ImageView cancelIcon;
        private CheckBox exemptedBox;
        private EditText hsnText;
        private LinearLayout hsnLayout;
        private ImageView trueIcon;
        private ImageView falseIcon;
        private ImageView scanIcon;
        private Button verifyButton;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            invoiceNo = itemView.findViewById(R.id.tv_invoice_no);
            ewbnNo = itemView.findViewById(R.id.edt_ewbn_no);
            pinIcon = itemView.findViewById(R.id.img_pin_ewbn_no);
            cancelIcon = itemView.findViewById(R.id.img_cancel);
            exemptedBox = itemView.findViewById(R.id.checkbox_ewbn_exempted);
            hsnText = itemView.findViewById(R.id.edt_hsn);
            hsnLayout = itemView.findViewById(R.id.ll_hsn_layout);
            trueIcon = itemView.findViewById(R.id.img_true);
            falseIcon = itemView.findViewById(R.id.img_false);
            verifyButton = itemView.findViewById(R.id.btn_verify);
            scanIcon =itemView.findViewById(R.id.ivScanManual);
            // Assigns the adapter-wide scanHelper, not a holder field, so each new holder replaces
            // it; the cast throws ClassCastException for any other context.
            scanHelper=new IntentIntegrator((CargoQeCheckActivity) context);


        }
    }

    @Override
    public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ewbn_invoice_list, null);
        return new InvoiceViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final InvoiceViewHolder holder, int position) {

        final EwbInvoiceDataModel invoice = invoices.get(position);
        // The label is the invoice string plus adapter position plus one, so the row at position 2
        // ends in " 3:".
        holder.invoiceNo.setText(context.getString(R.string.invoice)+" "+(holder.getAdapterPosition()+1)  + ":");
        // A null flag leaves whatever value an earlier bound row stored.
        if (invoice.getIsReturn() != null) {
            hasEwbNo = invoice.getIsReturn();
        }

        // Single-item invoices lock the number, checkbox and HSN fields; other counts re-enable
        // them and hide the true icon.
        if(invoice.getTotalItems()==1){
            holder.trueIcon.setVisibility(View.VISIBLE);
            holder.falseIcon.setVisibility(View.GONE);
            holder.verifyButton.setVisibility(View.GONE);
            holder.ewbnNo.setEnabled(false);
            holder.exemptedBox.setEnabled(false);
            holder.hsnText.setEnabled(false);
        }else {
            holder.trueIcon.setVisibility(View.GONE);
            holder.ewbnNo.setEnabled(true);
            holder.hsnText.setEnabled(true);
            holder.exemptedBox.setEnabled(true);
            holder.verifyButton.setVisibility(View.VISIBLE);
        }

        // Runs after the item-count block, so for a confirmed invoice the icons and verify button
        // follow the self-declared flag instead of the item count, while the enabled states set
        // above stay.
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
            // Whatever this sets is replaced by the next block, which sets the field text on every
            // path.
            if(invoice.getInvoiceDate()!=null) {
                holder.ewbnNo.setText(invoice.getRemarks());
                Log.d("invoiceno", "ifff: "+invoice.getRemarks());
            }else {
                holder.ewbnNo.setText(invoice.getRemarks());
                Log.d("invoiceno", "ellls: "+invoice.getRemarks());
            }
        }
        //invoice no
        if(invoice.getInvoiceDate()!=null) {
            holder.ewbnNo.setText(invoice.getRemarks());
            Log.d("invoiceno", "ifonBindViewHolder: "+invoice.getRemarks());
        }else {
            if(!TextUtils.isEmpty(invoice.getRemarks())) {
                String invoiceno = invoice.getRemarks();
                String[] splitwithcharact = invoiceno.split("/");
                holder.ewbnNo.setText(splitwithcharact[0]);
                Log.d("invoiceno", "splitwithcharact: "+holder.ewbnNo.getText().toString());
            }else {
                // Empty or null remarks reach this branch and are passed to setText unchanged.
                holder.ewbnNo.setText(invoice.getRemarks());
                Log.d("invoiceno", "elsonBindViewHolder: "+invoice.getRemarks());
            }
        }

        // A null code leaves the checkbox and HSN text as they were; only "Yes", in any letter
        // case, shows the HSN layout with the stored HSN number.
        if(invoice.getHsnCode()!=null){
            if(invoice.getHsnCode().equalsIgnoreCase("Yes")){
                holder.exemptedBox.setChecked(true);
                holder.hsnLayout.setVisibility(View.VISIBLE);
                holder.hsnText.setText(invoice.getHsnNumber());
            }else {
                holder.exemptedBox.setChecked(false);
                holder.hsnText.setText("");
            }
        }

        // While touch focus is off, a tap fires this click instead of focusing the field. The
        // click scrolls the row to the top and turns touch focus on, then posts the focus request
        // and the keyboard so they run after the scroll request.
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
                // Turning touch focus off again makes the next tap go back through the click
                // listener.
                if (!hasFocus) {
                    holder.ewbnNo.setFocusableInTouchMode(false);
                    hideKeyboard((Activity) context);
                }
            }
        });

        holder.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus first runs the focus listener, which hides the keyboard before
                // the listener is told the values.
                holder.hsnText.clearFocus();
                holder.ewbnNo.clearFocus();
                if (editing == holder.getAdapterPosition()) {
                    listener.onCashUpdate(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(), holder.exemptedBox.isChecked(),holder.hsnText.getText().toString(), "Update");
                } else {
                    // Unless this row is pinned, an empty invoice date sends nothing, a
                    // non-empty one "Update", and a null one "Add".
                    if (invoice.getInvoiceDate() != null) {
                        if (!invoice.getInvoiceDate().equalsIgnoreCase("")) {
                            listener.onCashUpdate(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(),holder.exemptedBox.isChecked(), holder.hsnText.getText().toString(), "Update");
                        }
                    } else {
                        listener.onCashUpdate(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(),holder.exemptedBox.isChecked(),holder.hsnText.getText().toString(), "Add");
                    }
                }
            }
        });

        holder.pinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pinning makes this row's next verify send "Update" whatever its invoice date.
                // The row's field, verify button and both icons are then handed to the listener so
                // it can change them directly.
                editing = holder.getAdapterPosition();
                addMode = false;
                holder.ewbnNo.requestFocus();
                listener.onFormBound(holder.getAdapterPosition(), holder.ewbnNo, holder.verifyButton, holder.falseIcon, holder.trueIcon);
            }
        });

        holder.cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard((Activity) context);
                holder.ewbnNo.clearFocus();
                addMode = true;
                // editing is one adapter-wide position, so cancel on any row unpins whichever row
                // was pinned.
                editing = RecyclerView.NO_POSITION;
                // With a return flag, delete goes to onCashError only when this invoice's flag is
                // true; with none, it goes to onCashResult.
                if (invoice.getIsReturn() != null) {
                    if (invoice.getIsReturn()) {
                        listener.onCashError(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(),holder.exemptedBox.isChecked(),holder.hsnText.getText().toString(), "Delete");
                    }
                } else {
                    listener.onCashResult(holder.getAdapterPosition(), holder.ewbnNo.getText().toString(),holder.exemptedBox.isChecked(),holder.hsnText.getText().toString(), "Delete");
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
                // Thirteen or more characters drop focus, so the focus listener hides the
                // keyboard: a 12-character number keeps focus, and typing a 13th ends editing.
                if (s.toString().length() > 12) {
                    if (!holder.ewbnNo.getText().toString().equalsIgnoreCase("")) {
                        holder.ewbnNo.clearFocus();
                    }
                }
            }
        });

        holder.exemptedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Toggling the box shows or hides the HSN layout here; binding only shows it
                // directly, for a "Yes" code.
                if (b) {
                    holder.hsnLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.hsnLayout.setVisibility(View.GONE);
                }
            }
        });

        holder.scanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IntentIntegrator starts the barcode scan through the activity, which receives
                // the result. The listener gets the current text, the fixed code 11 and the
                // position from bind time, whereas the other handlers read getAdapterPosition at
                // click time.
                scanHelper.initiateScan();
                listener.onSlotChanged(holder.ewbnNo.getText().toString(), position,11);
            }
        });
    }

    private void showKeyboardFor(Activity activity, EditText staffId) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as implicit, which HIDE_NOT_ALWAYS in hideKeyboard may
        // close.
        imm.showSoftInput(staffId, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    /** Puts item at position and redraws that row. */
    public void updateItem(int position, EwbInvoiceDataModel item) {
        // ArrayList.set throws IndexOutOfBoundsException for a position outside the list; only
        // that one row is rebound.
        invoices.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Redraws the list after the caller took the row at position out of the shared list (the
     * callers remove it from the list they gave this adapter before calling this).
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        // Rebinding from position onward renumbers the labels of the rows that moved up, since
        // each label comes from its adapter position.
        notifyItemRangeChanged(position, invoices.size());
    }
}

/*
 * Feeds a RecyclerView with one card per shipment whose temporary non-delivery reason is under
 * review. In each card the user picks a permanent reason, an optional sub-reason and, when needed,
 * a future date and a code. onCreateViewHolder inflates a row, and onBindViewHolder fills it and
 * wires its handlers; the handlers store selected positions and visibility flags in the row's
 * NDRShipmentModel, so a recycled row is restored from the model on its next bind. Save goes
 * through SaveClickListener, whose checks lead to submitNdr, which builds an NdrShipmentUpdate for
 * the ShipmentEventListener. One Calendar is shared by every row's date picker.
 */
package com.selterix.unified_new_arch.veldafen.validateTempNDR.adapters;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.models.NDRShipmentModel;

import app.ui.DatePickers;
import data.Node;
import app.helpers.AppUtils;
import app.helpers.NdrReasons;
import app.helpers.DialogHelper;
import app.ndr.model.ShipmentEventListener;
import app.ndr.model.NdrShipmentUpdate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NDRShipmentAdapter extends RecyclerView.Adapter<NDRShipmentAdapter.ViewHolder> {
    /**
     * Used for spinner adapters, strings, the logged-in user, dialogs and starting the help-desk
     * call.
     */
    public Context context;
    public ShipmentEventListener listener;
    /**
     * Stored as given, not copied. Rows address it by adapter position everywhere, so a caller
     * changing the list must notify the adapter before rows are rebound.
     */
    public ArrayList<NDRShipmentModel> shipments;
    /**
     * Compared case-insensitively with "pending" when a card is tapped.
     */
    public String status;
    /**
     * Shared by every row and never reset, so a date set from one row, even a rejected one, stays
     * in it when another row's picker opens.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * Widgets of one card. They are filled by ButterKnife.bind in the constructor, and their names
     * and types must match the binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_call_customer)
        public Button btnCallCustomer;
        @BindView(R.id.btn_call_help_desk)
        public Button btnCallHelpDesk;
        @BindView(R.id.btn_ndr_code_resend)
        public Button btnResendNDRCode;
        @BindView(R.id.btn_save)
        public Button btnSave;
        @BindView(R.id.card_view_shipping_details)
        public CardView cardViewShippingDetails;
        @BindView(R.id.edt_comment)
        public EditText edtComment;
        @BindView(R.id.edt_future_date)
        public EditText edtFutureDate;
        @BindView(R.id.ll_details)
        public LinearLayout llDetails;
        @BindView(R.id.ll_future_appointment_date)
        public LinearLayout llFutureAppointmentDate;
        @BindView(R.id.rl_current_ndr)
        public LinearLayout rlCurrentNdr;
        @BindView(R.id.rl_customer_name)
        public LinearLayout rlCustomerName;
        @BindView(R.id.rl_ndr_reason)
        public RelativeLayout rlNdrReason;
        @BindView(R.id.rl_ndr_subreason)
        public RelativeLayout rlNdrSubReason;
        @BindView(R.id.rl_pin)
        public RelativeLayout rlPin;
        @BindView(R.id.rl_shiping_id)
        public LinearLayout rlShippingid;
        @BindView(R.id.rl_sr_name)
        public LinearLayout rlSrName;
        @BindView(R.id.spn_permanent_ndr)
        public Spinner spnPermanentNdr;
        @BindView(R.id.spn_permanent_ndr_subreason)
        public Spinner spnPermanentNdrSubReason;
        @BindView(R.id.txt_client_name)
        public TextView txtClientName;
        @BindView(R.id.txt_correct_ndr_lable)
        public TextView txtCorrectNdrLable;
        @BindView(R.id.txt_current_ndr)
        public TextView txtCurrentNdr;
        @BindView(R.id.txt_current_ndr_label)
        public TextView txtCurrentNdrLabel;
        @BindView(R.id.txt_customer_name)
        public TextView txtCustomerName;
        @BindView(R.id.txt_customer_name_label)
        public TextView txtCustomerNameLabel;
        @BindView(R.id.txt_pin_lable)
        public TextView txtPinLable;
        @BindView(R.id.txt_shipping_id)
        public TextView txtShippingId;
        @BindView(R.id.txt_sr_name)
        public TextView txtSrName;
        @BindView(R.id.txt_sr_name_label)
        public TextView txtSrNameLabel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public NDRShipmentAdapter(Context context, ArrayList<NDRShipmentModel> arrayList, ShipmentEventListener shipmentEventListener, String str) {
        this.context = context;
        this.shipments = arrayList;
        this.listener = shipmentEventListener;
        this.status = str;
    }

    /**
     * Builds the update from the row's model and current spinner choices, then hands it to
     * listener.onUpdate. It reads holder widgets, so holder must still show the row at position.
     * It is called after SaveClickListener's checks pass, or from ValidationConfirmListener after
     * the user confirms an empty code.
     */
    public final void submitNdr(String futureDate, int position, ViewHolder holder) {
        NdrShipmentUpdate ndrUpdateShipment = new NdrShipmentUpdate();
        // parseInt throws NumberFormatException if the stored hub id is not a whole number, and
        // nothing here catches it.
        ndrUpdateShipment.setHubId(Integer.parseInt(AppUtils.getLoggedInUser(context).getHubId()));
        ndrUpdateShipment.setShippingId(this.shipments.get(position).getShippingId());
        ndrUpdateShipment.setSrId(this.shipments.get(position).getSrId());
        ndrUpdateShipment.setTmpNdr(this.shipments.get(position).getTmpNdr());
        ndrUpdateShipment.setLastModifiedBy(AppUtils.getLoggedInUser(this.context).getUserId());
        // The spinner position indexes the model's list directly; this works because the spinner
        // adapter is built over that same list at bind time.
        ndrUpdateShipment.setPermanentNdr(((Node) this.shipments.get(position).getPermanentNdrList().get(holder.spnPermanentNdr.getSelectedItemPosition())).getLabel());
        ndrUpdateShipment.setFutureDate(futureDate);
        // Manually dialed calls send an empty placeholder; otherwise the call-book id goes in that
        // field.
        if (this.shipments.get(position).isManualDialed()) {
            ndrUpdateShipment.setPlaceholder("");
            ndrUpdateShipment.setIsManualDialed(true);
        } else {
            ndrUpdateShipment.setIsManualDialed(false);
            ndrUpdateShipment.setPlaceholder(this.shipments.get(position).getCallBookId());
        }
        // Starts from the model's comment, which ValidationConfirmListener may have set; the
        // branches below can overwrite it.
        if (this.shipments.get(position).getExecNdrCodeComment() != null) {
            ndrUpdateShipment.setExecNdrCodeComment(this.shipments.get(position).getExecNdrCodeComment());
        }
        // The code row shows only for a checked reason with a non-null, non-zero OTP, so getOtp is
        // non-null here. A match marks the NDR authentic and clears the comment. A mismatch
        // arrives only through the confirm dialog with an empty code, and is sent as not
        // authentic, keeping the comment chosen there.
        if (holder.rlPin.getVisibility() == View.VISIBLE) {
            if (this.shipments.get(position).getOtp().toString().equalsIgnoreCase(holder.edtComment.getText().toString())) {
                ndrUpdateShipment.setIsAuthenticNdr(true);
                ndrUpdateShipment.setExecNdrCodeComment("");
            } else {
                ndrUpdateShipment.setIsAuthenticNdr(false);
            }
            ndrUpdateShipment.setIsCodeResend(this.shipments.get(position).isCodeResend());
        } else if (((Node) holder.spnPermanentNdr.getSelectedItem()).isChecked()) {
            ndrUpdateShipment.setIsAuthenticNdr(false);
            if (this.shipments.get(position).getShipmentType().equalsIgnoreCase("RVP")) {
                for (int i2 = 0; i2 < NdrReasons.getCranprCodeComments(this.context).size(); i2++) {
                    if (((Node) NdrReasons.getCranprCodeComments(this.context).get(i2)).getLabel().equalsIgnoreCase("XBU00732")) {
                        ndrUpdateShipment.setExecNdrCodeComment(((Node) NdrReasons.getCranprCodeComments(this.context).get(i2)).getId());
                        break;
                    }
                }
            } else {
                for (int i3 = 0; i3 < NdrReasons.getCrandNdrCodeComments(this.context).size(); i3++) {
                    if (((Node) NdrReasons.getCrandNdrCodeComments(this.context).get(i3)).getLabel().equalsIgnoreCase("XBU00444")) {
                        ndrUpdateShipment.setExecNdrCodeComment(((Node) NdrReasons.getCrandNdrCodeComments(this.context).get(i3)).getId());
                        break;
                    }
                }
            }
        } else if (((Node) holder.spnPermanentNdr.getSelectedItem()).getLabel().equalsIgnoreCase("XBU00447") || ((Node) holder.spnPermanentNdr.getSelectedItem()).getLabel().equalsIgnoreCase("XBU00735")) {
            ndrUpdateShipment.setExecNdrCodeComment("Customer not contactable");
            ndrUpdateShipment.setIsAuthenticNdr(false);
        } else if (((Node) holder.spnPermanentNdr.getSelectedItem()).getLabel().equalsIgnoreCase("XBU00446")) {
            ndrUpdateShipment.setExecNdrCodeComment("Customer want the shipment");
            ndrUpdateShipment.setIsAuthenticNdr(false);
        }
        // A visible reason has sub-reasons. The sub-reason spinner's item supplies the dispute
        // code (its label) and comment (its id); that spinner gets its adapter whenever such a
        // reason is selected.
        if (((Node) holder.spnPermanentNdr.getSelectedItem()).isVisible()) {
            ndrUpdateShipment.setDisputeStatusCode(((Node) holder.spnPermanentNdrSubReason.getSelectedItem()).getLabel());
            ndrUpdateShipment.setDisputeComment(((Node) holder.spnPermanentNdrSubReason.getSelectedItem()).getId());
        }
        this.listener.onUpdate(ndrUpdateShipment, position);
    }

    /**
     * Refills the card and re-attaches every handler on each bind. The handlers capture this
     * bind's position and holder, so they act on shipments.get(position) until the row is bound
     * again.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        String createdTime = this.shipments.get(position).getCreatedTime();
        holder.txtShippingId.setText(this.shipments.get(position).getShippingId());
        holder.txtCustomerName.setText(this.shipments.get(position).getCustomerName());
        // Current reason and its created time, converted for display, on one line: two spaces,
        // then the time in parentheses.
        holder.txtCurrentNdr.setText(this.shipments.get(position).getCurrentNdr() + "  (" + AppUtils.convertIsoDateToDisplay(createdTime) + ")");
        holder.txtSrName.setText(this.shipments.get(position).getSrName());
        holder.txtClientName.setText(this.shipments.get(position).getClientName());
        if (this.shipments.get(position).getShipmentType().equalsIgnoreCase("RVP")) {
            holder.txtCurrentNdrLabel.setText(R.string.txtNonVerifiedNPR);
            holder.btnResendNDRCode.setText(R.string.txt_resend_npr_code);
            holder.txtCorrectNdrLable.setText(R.string.permanent_npr);
        }
        // callEnabled is also set by the card tap handler below, so a revealed call button
        // survives rebinding.
        if (this.shipments.get(position).isCallEnabled()) {
            holder.btnCallCustomer.setVisibility(View.VISIBLE);
        } else {
            holder.btnCallCustomer.setVisibility(View.GONE);
        }
        holder.spnPermanentNdrSubReason.setTag(Integer.valueOf(position));
        // With no permanent reasons the card is view-only: the reason, code, save and sub-reason
        // sections are hidden.
        if (this.shipments.get(position).getPermanentNdrList() == null || this.shipments.get(position).getPermanentNdrList().size() <= 0) {
            holder.rlNdrReason.setVisibility(View.GONE);
            holder.rlPin.setVisibility(View.GONE);
            holder.btnSave.setVisibility(View.GONE);
            holder.rlNdrSubReason.setVisibility(View.GONE);
        } else {
            holder.rlNdrReason.setVisibility(View.VISIBLE);
            ArrayAdapter<Node> permanentNDRList = new ArrayAdapter<>(this.context, R.layout.spinner_item, this.shipments.get(position).getPermanentNdrList());
            holder.spnPermanentNdr.setAdapter(permanentNDRList);
            permanentNDRList.setDropDownViewResource(R.layout.spinner_text_with_underline);
            holder.btnSave.setVisibility(View.VISIBLE);
            // Right after setAdapter the spinner holds the first item, so this check uses item 0.
            // The reason listener repeats it for the item restored at the end of this branch.
            if ((Node) holder.spnPermanentNdr.getSelectedItem() != null) {
                // An OTP of 0 or null keeps the code row hidden even for a checked reason.
                if (((Node) holder.spnPermanentNdr.getSelectedItem()).isChecked() && this.shipments.get(position).getOtp() != null) {
                    if (this.shipments.get(position).getOtp().intValue() != 0) {
                        holder.rlPin.setVisibility(View.VISIBLE);
                    } else {
                        holder.rlPin.setVisibility(View.GONE);
                    }
                } else {
                    holder.rlPin.setVisibility(View.GONE);
                }
            }
            if (this.shipments.get(position).isSubReasonSelected()) {
                holder.rlNdrSubReason.setVisibility(View.VISIBLE);
            } else {
                holder.rlNdrSubReason.setVisibility(View.GONE);
            }
            // Restores the stored reason. When the listener runs for it, the stored and selected
            // positions are equal, so the saved sub-reason is restored too.
            holder.spnPermanentNdr.setSelection(this.shipments.get(position).getSelectedNdrPosition());
        }
        // Only a "pending" status lets a tap reveal the call button, and the model flag keeps it
        // shown.
        holder.cardViewShippingDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("pending".equalsIgnoreCase(NDRShipmentAdapter.this.status)) {
                    NDRShipmentAdapter.this.shipments.get(position).setCallEnabled(true);
                    holder.btnCallCustomer.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.btnCallCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NDRShipmentAdapter.this.listener.onCode(position);
            }
        });
        holder.btnCallHelpDesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials at once and needs the CALL_PHONE permission. The shipping id
                // follows a comma, which dialers treat as a pause before sending further digits.
                Intent callIntent = new Intent("android.intent.action.CALL");
                callIntent.setData(Uri.parse("tel: 02000000000," + NDRShipmentAdapter.this.shipments.get(position).getShippingId()));
                // A missing permission or call handler is only logged; the user sees nothing.
                try {
                    NDRShipmentAdapter.this.context.startActivity(callIntent);
                } catch (Exception e2) {
                    Log.d("CallHelp", "handleMessage: " + e2.getLocalizedMessage());
                }
            }
        });
        holder.spnPermanentNdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItemPosition, long l2) {
                // An expanded reason requires a future date. The flag goes into the model so save
                // validation and rebinding see it.
                if (((Node) holder.spnPermanentNdr.getSelectedItem()).isExpanded()) {
                    NDRShipmentAdapter.this.shipments.get(position).setFutureDateRequired(true);
                    holder.llFutureAppointmentDate.setVisibility(View.VISIBLE);
                } else {
                    NDRShipmentAdapter.this.shipments.get(position).setFutureDateRequired(false);
                    holder.llFutureAppointmentDate.setVisibility(View.GONE);
                }
                if (((Node) holder.spnPermanentNdr.getSelectedItem()).isChecked() && NDRShipmentAdapter.this.shipments.get(position).getOtp() != null) {
                    if (NDRShipmentAdapter.this.shipments.get(position).getOtp().intValue() != 0) {
                        holder.rlPin.setVisibility(View.VISIBLE);
                    } else {
                        holder.rlPin.setVisibility(View.GONE);
                    }
                } else {
                    holder.rlPin.setVisibility(View.GONE);
                }
                // A visible reason's children become the sub-reason list, stored in the model and
                // shown through a new spinner adapter.
                if (((Node) NDRShipmentAdapter.this.shipments.get(position).getPermanentNdrList().get(selectedItemPosition)).isVisible()) {
                    ArrayList arrayList = new ArrayList();
                    NDRShipmentAdapter.this.shipments.get(position).setSubReasonList(((Node) holder.spnPermanentNdr.getSelectedItem()).getChildren());
                    ArrayAdapter arrayAdapter = new ArrayAdapter(NDRShipmentAdapter.this.context, R.layout.spinner_item, NDRShipmentAdapter.this.shipments.get(position).getSubReasonList());
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_text_with_underline);
                    holder.spnPermanentNdrSubReason.setAdapter(arrayAdapter);
                    // Because the stored position is updated only at the end, equality means a
                    // restore, so the saved sub-reason comes back. Choosing a different reason
                    // resets the sub-reason to its first entry.
                    if (NDRShipmentAdapter.this.shipments.get(position).getSelectedNdrPosition() == selectedItemPosition) {
                        holder.spnPermanentNdrSubReason.setSelection(NDRShipmentAdapter.this.shipments.get(position).getSelectedSubReasonPosition());
                    } else {
                        holder.spnPermanentNdrSubReason.setSelection(0);
                    }
                    holder.rlNdrSubReason.setVisibility(View.VISIBLE);
                } else {
                    holder.rlNdrSubReason.setVisibility(View.GONE);
                }
                // Must stay last; moving it above the comparison would make every selection look
                // like a restore.
                NDRShipmentAdapter.this.shipments.get(position).setSelectedNdrPosition(selectedItemPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        holder.spnPermanentNdrSubReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedItemPosition, long l2) {
                // Marks a sub-reason as chosen, which SaveClickListener requires for reasons that
                // have sub-reasons.
                NDRShipmentAdapter.this.shipments.get(position).setSubReasonSelected(true);
                // Either level can require the date. A sub-reason can add the requirement, but it
                // cannot remove one set by its reason.
                if (((Node) holder.spnPermanentNdr.getSelectedItem()).isExpanded() || ((Node) holder.spnPermanentNdrSubReason.getSelectedItem()).isExpanded()) {
                    NDRShipmentAdapter.this.shipments.get(position).setFutureDateRequired(true);
                    holder.llFutureAppointmentDate.setVisibility(View.VISIBLE);
                } else {
                    NDRShipmentAdapter.this.shipments.get(position).setFutureDateRequired(false);
                    holder.llFutureAppointmentDate.setVisibility(View.GONE);
                }
                NDRShipmentAdapter.this.shipments.get(position).setSelectedSubReasonPosition(selectedItemPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Restores the date row's visibility from the model flag.
        if (this.shipments.get(position).isFutureDateRequired()) {
            holder.llFutureAppointmentDate.setVisibility(View.VISIBLE);
        } else {
            holder.llFutureAppointmentDate.setVisibility(View.GONE);
        }
        holder.edtFutureDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NDRShipmentAdapter.this.showDatePicker(holder.edtFutureDate);
            }
        });
        // Validation and submission happen in SaveClickListener, bound to this holder and
        // position.
        holder.btnSave.setOnClickListener(new SaveClickListener(this, holder, position));
        holder.btnResendNDRCode.setOnClickListener(view -> listener.onMessage(position, ((Node) holder.spnPermanentNdr.getSelectedItem()).getLabel()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent only
        // supplies layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_tmp_ndr_shipment_items, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Checks each pick against now and now plus seven days, and writes accepted dates into
     * FutureDate. A rejected pick shows an error dialog and leaves the field unchanged, though the
     * shared calendar keeps it.
     */
    public final void showDatePicker(EditText FutureDate) {
        DatePickers.showDatePicker(this.context, calendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // MONTH is zero based; the
                // time of day stays as it was in the shared calendar.
                NDRShipmentAdapter.this.calendar.set(Calendar.YEAR, year);
                NDRShipmentAdapter.this.calendar.set(Calendar.MONTH, month);
                NDRShipmentAdapter.this.calendar.set(Calendar.DAY_OF_MONTH, day);
                // Only dates from now up to seven days ahead are accepted.
                Calendar max = Calendar.getInstance();
                max.setTime(new Date(System.currentTimeMillis()));
                // This sets the limit 7 days after the current moment.
                max.add(Calendar.DAY_OF_YEAR, 7);
                // Full timestamps are compared, not dates. With a calendar time of 10:00 and the
                // clock at 14:00, picking today is rejected as past.
                if (NDRShipmentAdapter.this.calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    DialogHelper.showSingleButtonDialog(NDRShipmentAdapter.this.context, NDRShipmentAdapter.this.context.getString(R.string.error), NDRShipmentAdapter.this.context.getString(R.string.future_date_validation), null, NDRShipmentAdapter.this.context.getString(R.string.ok), null);
                    return;
                }
                // Time of day matters here too. At 14:00 with a calendar time of 10:00, the day
                // seven days ahead passes (10:00 is before 14:00), but eight days ahead fails.
                if (max.getTimeInMillis() < NDRShipmentAdapter.this.calendar.getTimeInMillis()) {
                    DialogHelper.showSingleButtonDialog(NDRShipmentAdapter.this.context, NDRShipmentAdapter.this.context.getString(R.string.error), NDRShipmentAdapter.this.context.getString(R.string.seven_days_future_validation), null, NDRShipmentAdapter.this.context.getString(R.string.ok), null);
                    return;
                }
                // Written as two-digit day and month and four-digit year, separated by hyphens.
                FutureDate.setText(new SimpleDateFormat("dd-MM-yyyy", new Locale("en_US")).format(new Date(NDRShipmentAdapter.this.calendar.getTimeInMillis())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on every call.
        return this.shipments.size();
    }
}

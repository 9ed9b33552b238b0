/*
 * Drives the payment-mode section of the FTC consignee screen. bindViews looks up the radio
 * buttons, action buttons, status text and refresh icon in the fragment's view, and must run
 * before the other methods because they all use those fields. Choosing a radio enables only that
 * mode's action button and records its label in selectedPaymentValue, while every click is routed
 * to the host fragment. loadPaymentDetails shows the status from a bundle and locks all options
 * when it reads PAID. validatePayment returns true only with a chosen mode, the collected flag set
 * and a PAID status text.
 */
package app.handover.payment.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.handover.model.FTCPaymentStatusModel;

import app.handover.consignee.ftc.FtcConsigneeFragment;
import app.handover.payment.PaymentView;
import cargo.upload.FeedbackUtils;

public class PaymentSelectionView implements PaymentView {

    public RadioGroup paymentModeGroup;
    public RadioButton qrRadio;
    public RadioButton electronicRadio;
    public RadioButton cashRadio;
    public TextView paymentStatusText;
    public Button cashCollectedButton;
    public Button qrGenerateButton;
    public Button electronicPaymentButton;
    public ImageView refreshIcon;
    /**
     * Text of the last checked radio button, set by the listener in bindViews; null until a mode
     * is chosen.
     */
    public String selectedPaymentValue;
    /**
     * Receives every click from this view and supplies the root view for error snackbars.
     */
    public final FtcConsigneeFragment host;
    /**
     * Parcelable read from the "PaymentDetails" bundle entry; becomes null when a later bundle has
     * no such entry.
     */
    public FTCPaymentStatusModel paymentDetails;
    public Context context;

    public PaymentSelectionView(FtcConsigneeFragment fragment, Context context) {
        host = fragment;
        this.context = context;
    }

    @Override
    public boolean validatePayment(Boolean isCashCollected) {

        // Checks run in order, and the first failure shows one error snackbar and returns false.
        // The same isCashCollected flag gates all three modes and only the message differs; the
        // flag is unboxed, so it must not be null.
        if (!cashRadio.isChecked() &&
                !electronicRadio.isChecked() &&
                !qrRadio.isChecked()) {
            FeedbackUtils.showSnackbar(host.getView(), context,
                    context.getString(R.string.error),
                    context.getString(R.string.pls_select_payment_mode),
                    null, null, null, false, true);
            return false;
        } else if (cashRadio.isChecked()) {
            if (!isCashCollected) {
                FeedbackUtils.showSnackbar(host.getView(), context,
                        context.getString(R.string.error),
                        context.getString(R.string.pls_cash_collect),
                        null, null, null, false, true);
                return false;
            }
        } else if (electronicRadio.isChecked()) {
            if (!isCashCollected) {
                FeedbackUtils.showSnackbar(host.getView(), context,
                        context.getString(R.string.error),
                        context.getString(R.string.pls_e_payment),
                        null, null, null, false, true);
                return false;
            }
        } else if (qrRadio.isChecked()) {
            if (!isCashCollected) {
                FeedbackUtils.showSnackbar(host.getView(), context,
                        context.getString(R.string.error),
                        context.getString(R.string.pls_qr_code),
                        null, null, null, false, true);
                return false;
            }
        }

        // Even with a mode chosen and the flag set, the status text must read PAID ignoring case,
        // e.g. "paid" passes and "PENDING" shows the refresh prompt; the text is filled by
        // loadPaymentDetails.
        if (!paymentStatusText.getText().toString().equalsIgnoreCase("PAID")) {
            FeedbackUtils.showSnackbar(host.getView(), context,
                    context.getString(R.string.error),
                    context.getString(R.string.pls_refresh_payment),
                    null, null, null, false, true);
            return false;
        }
        return true;
    }

    @Override
    public void markPaid() {
        // Locks the cash and QR paths and relabels the e-payment button with the success text.
        cashRadio.setEnabled(false);
        qrRadio.setEnabled(false);
        cashCollectedButton.setEnabled(false);
        qrGenerateButton.setEnabled(false);
        electronicPaymentButton.setEnabled(false);
        electronicPaymentButton.setText(context.getString(R.string.handover_payment_success));
    }

    @Override
    public void disablePaymentOptions() {
        // Turns off the electronic and QR paths only, leaving the cash radio and cash-collected
        // button as they are.
        electronicRadio.setEnabled(false);
        qrRadio.setEnabled(false);
        electronicPaymentButton.setEnabled(false);
        qrGenerateButton.setEnabled(false);
    }

    @Override
    public boolean validateSelection() {
        // Same first check as validatePayment, without the collected-flag or PAID checks.
        if (!cashRadio.isChecked() &&
                !electronicRadio.isChecked() &&
                !qrRadio.isChecked()) {
            FeedbackUtils.showSnackbar(
                    host.getView(), context,
                    context.getString(R.string.error),
                    context.getString(R.string.pls_select_payment_mode),
                    null, null, null, false, true
            );
            return false;
        }

        return true;
    }

    @Override
    public void loadPaymentDetails(Bundle data) {
        data.getString("return_message");
        // getParcelable returns null when the entry is absent, which leaves the status text and
        // controls untouched.
        paymentDetails = data.getParcelable("PaymentDetails");

        if (paymentDetails != null) {
            // A null payment status is shown as empty text and does not count as PAID.
            paymentStatusText.setText(paymentDetails.getPaymentStatus());
            // A PAID status disables all three radios and all three action buttons; the refresh
            // icon stays usable.
            if ("PAID".equalsIgnoreCase(paymentDetails.getPaymentStatus())) {
                cashRadio.setEnabled(false);
                qrRadio.setEnabled(false);
                electronicRadio.setEnabled(false);
                qrGenerateButton.setEnabled(false);
                electronicPaymentButton.setEnabled(false);
                cashCollectedButton.setEnabled(false);
            }
        }
    }

    @Override
    public void bindViews(View fragmentView) {
        TextView awbNoText = fragmentView.findViewById(R.id.tv_awb_no);
        TextView ftcAmountText = fragmentView.findViewById(R.id.txt_ftc_amount);
        paymentStatusText = fragmentView.findViewById(R.id.tv_payment_status);
        refreshIcon = fragmentView.findViewById(R.id.img_payment_refresh);
        paymentModeGroup = fragmentView.findViewById(R.id.rb_group_payment_selection);
        cashRadio = fragmentView.findViewById(R.id.rb_cash);
        qrRadio = fragmentView.findViewById(R.id.rb_qr_code);
        electronicRadio = fragmentView.findViewById(R.id.rb_electronic_payment);
        cashCollectedButton = fragmentView.findViewById(R.id.btn_cash_collected);
        electronicPaymentButton = fragmentView.findViewById(R.id.btn_electronic_payment);
        qrGenerateButton = fragmentView.findViewById(R.id.btn_qr_code_generate);

        // clearCheck runs before the listener is attached, so the group starts with no mode
        // selected without triggering the listener, and validateSelection fails until a mode is
        // picked.
        paymentModeGroup.clearCheck();
        paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case enables the chosen mode's action button, disables the other two and
                // stores that radio's displayed label, e.g. picking QR turns on only
                // qrGenerateButton. Other radios are not disabled here, and a cleared group (ID
                // -1) falls to default.
                switch (checkedId) {
                    case R.id.rb_cash:
                        cashRadio.setEnabled(true);
                        cashCollectedButton.setEnabled(true);
                        electronicPaymentButton.setEnabled(false);
                        qrGenerateButton.setEnabled(false);
                        selectedPaymentValue = cashRadio.getText().toString();
                        break;
                    case R.id.rb_qr_code:
                        qrRadio.setEnabled(true);
                        qrGenerateButton.setEnabled(true);
                        electronicPaymentButton.setEnabled(false);
                        cashCollectedButton.setEnabled(false);
                        selectedPaymentValue = qrRadio.getText().toString();
                        break;

                    case R.id.rb_electronic_payment:
                        electronicRadio.setEnabled(true);
                        electronicPaymentButton.setEnabled(true);
                        qrGenerateButton.setEnabled(false);
                        cashCollectedButton.setEnabled(false);
                        selectedPaymentValue = electronicRadio.getText().toString();
                        break;

                    default:
                        break;
                }
            }
        });

        // Wiring comes last because it needs every view looked up above; a view ID missing from
        // the layout makes findViewById return null and these calls throw.
        setClickListeners(host);
    }

    @Override
    public void saveState(Bundle outState) {

    }

    // Always registers the host fragment, whatever listener is passed.
    public final void setClickListeners(View.OnClickListener listener) {
        cashCollectedButton.setOnClickListener(host);
        electronicPaymentButton.setOnClickListener(host);
        qrGenerateButton.setOnClickListener(host);
        refreshIcon.setOnClickListener(host);
        cashRadio.setOnClickListener(host);
        qrRadio.setOnClickListener(host);
        electronicRadio.setOnClickListener(host);
    }
}

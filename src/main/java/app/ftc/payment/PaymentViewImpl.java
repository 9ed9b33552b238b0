/*
 * Binds the FTC payment screen's widgets and turns payment modes on and off according to network
 * state, the checked radio, a stored cash limit and the payment status. attachView must run before
 * any other method, because the others read the views it looks up; it also sends every click to
 * the FtcPaymentFragment held as presenter. updatePaymentUi fills the AWB, amount and contact
 * fields and blocks cash above the limit. saveState applies a status from a bundle and, when it is
 * PAID, records it through ParentAwbDao and locks the mode controls. hasPendingRequest and
 * checkEnabled check the input before proceeding and report each failure in a snackbar.
 */
package app.ftc.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

import app.ftc.payment2.FtcPaymentFragment;
import app.cargo.common.ValidationUtils;
import app.cargo.storage.ParentAwbDao;
import cargo.upload.FeedbackUtils;
import app.helpers.NetworkUtils;
import ftc.callback.FtcView;

import java.util.Arrays;

/**
 * Purpose - ViewImpl class of Payment for FTC
 */

public class PaymentViewImpl implements FtcView {
    public ImageView refreshIcon;
    public final Context context;
    /**
     * Holds the fragment; it gives the root view for snackbars and acts as the click listener for
     * all buttons and radios.
     */
    public final FtcPaymentFragment presenter;
    public Button cashCollectedButton, qrGenerateButton,electronicButton,proceedButton;
    /**
     * These fields are static and shared by all instances, so getEmail and getMobile read the
     * fields of whichever instance attached last. Before any attachView they are null.
     */
    public static EditText emailField, mobileField;
    public RadioButton cashRadio,qrRadio,electronicRadio;
    public FTCPaymentStatusModel paymentStatus;
    public TextView awbText,  amountText, statusText,cashLimitLabel;
    public ImageView mobilePinIcon,emailPinIcon;
    /**
     * Read from shared preferences in updatePaymentUi, with a default of 0.
     */
    public int cashLimit;
    public PaymentViewImpl(FtcPaymentFragment presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    public static String getEmail() {
        return emailField.getText().toString();
    }

    public static String getMobile() {
        return mobileField.getText().toString();
    }

    @Override
    public void attachView(Context context, View ftcView) {

        awbText = (TextView) ftcView.findViewById(R.id.tv_awb_no);
        amountText = (TextView) ftcView.findViewById(R.id.txt_ftc_amount);
        statusText = (TextView) ftcView.findViewById(R.id.tv_payment_status);
        refreshIcon = (ImageView) ftcView.findViewById(R.id.img_payment_refresh);

        cashRadio = (RadioButton) ftcView.findViewById(R.id.rb_cash);
        qrRadio = (RadioButton) ftcView.findViewById(R.id.rb_qr_code);
        electronicRadio = (RadioButton) ftcView.findViewById(R.id.rb_electronic_payment);
        cashCollectedButton = (Button) ftcView.findViewById(R.id.btn_cash_collected);
        electronicButton = (Button) ftcView.findViewById(R.id.btn_electronic_payment);
        qrGenerateButton = (Button) ftcView.findViewById(R.id.btn_qr_code_generate);
        proceedButton = (Button) ftcView.findViewById(R.id.btn_proceed_deliver);


        cashLimitLabel = (TextView) ftcView.findViewById(R.id.txt_ftc_cash_lable);
        emailField = (EditText) ftcView.findViewById(R.id.edt_ftcemailid);
        mobileField = (EditText) ftcView.findViewById(R.id.edt_ftcmobilenumber);
        emailPinIcon = (ImageView) ftcView.findViewById(R.id.img_pin_ftcemailid);
        mobilePinIcon = (ImageView) ftcView.findViewById(R.id.img_pin_ftcmobilenumber);

        final RadioGroup rGroup = (RadioGroup) ftcView.findViewById(R.id.rb_group_payment_selection);

        // When offline, only cash stays usable. setSelected sets the view's selected state, not
        // its checked state, so cash still counts as unchosen until the user taps it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            for (View item : Arrays.asList(electronicRadio,qrRadio,electronicButton,qrGenerateButton,emailPinIcon,mobilePinIcon)) {
                item.setEnabled(false);
            }

            cashRadio.setSelected(true);
            refreshIcon.setVisibility(View.GONE);

        }

        // Both contact fields start read-only. refreshView opens the email field and onBackPressed
        // opens the mobile field.
        emailField.setEnabled(false);
        mobileField.setEnabled(false);

        // The listener is attached after clearCheck, so clearing the check does not run the switch
        // below.
        rGroup.clearCheck();

        // Each case enables the chosen mode's action button and disables the other two, so only
        // one action is available at a time.
        rGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            switch (checkedId) {
                case R.id.rb_cash:
                    cashRadio.setEnabled(true);
                    cashCollectedButton.setEnabled(true);
                    electronicButton.setEnabled(false);
                    qrGenerateButton.setEnabled(false);
                    String remarkType = cashRadio.getText().toString();

                    break;
                case R.id.rb_electronic_payment:
                    electronicRadio.setEnabled(true);
                    electronicButton.setEnabled(true);
                    qrGenerateButton.setEnabled(false);
                    cashCollectedButton.setEnabled(false);
                    String rRype = electronicRadio.getText().toString();

                    break;

                case R.id.rb_qr_code:
                    qrRadio.setEnabled(true);
                    qrGenerateButton.setEnabled(true);
                    electronicButton.setEnabled(false);
                    cashCollectedButton.setEnabled(false);
                    String rType = qrRadio.getText().toString();

                    break;
            }
        });

        // All ten clickable views report to the same fragment.
        setClickListeners(presenter);
    }

    /**
     * A null argument throws when unboxed. With a mode checked, false shows that mode's prompt and
     * returns false, while true moves on to the status check.
     */
    @Override
    public boolean checkEnabled(Boolean hasPendingRequest) {
        /*Choose any one and check for request sent or Payment sucessful*/
        if (cashRadio.isChecked() || electronicRadio.isChecked() || qrRadio.isChecked()) {

            if (cashRadio.isChecked()) {
                if (hasPendingRequest) {

                }else{
                        FeedbackUtils.showSnackbar(presenter.getView(),
                                context,
                                context.getString(R.string.error),
                                context.getString(R.string.pls_cash_collect),
                                null,
                                null,
                                null,
                                false,
                                true);
                    return false;
                }
            } else if (electronicRadio.isChecked()) {
                if (hasPendingRequest) {

                }else{
                        FeedbackUtils.showSnackbar(presenter.getView(),
                                context,
                                context.getString(R.string.error),
                                context.getString(R.string.pls_e_payment),
                                null,
                                null,
                                null,
                                false,
                                true);
                    return false;
                }
            } else if (qrRadio.isChecked()) {
                if (hasPendingRequest) {

                }else{
                        FeedbackUtils.showSnackbar(presenter.getView(),
                                context,
                                context.getString(R.string.error),
                                context.getString(R.string.pls_qr_code),
                                null,
                                null,
                                null,
                                false,
                                true);
                    return false;
                }
            }
        } else {

            FeedbackUtils.showSnackbar(
                    presenter.getView(),
                    context,
                    context.getString(R.string.error),
                    context.getString(R.string.pls_select_payment_mode),
                    null,
                    null,
                    null,
                    false,
                    true
            );
            return false;
        }

        // The status text must read PAID in any letter case. For example, cash checked with true
        // and the status "PENDING" shows pls_refresh_payment and returns false.
        if (!statusText.getText().toString().equalsIgnoreCase("PAID")) {

                FeedbackUtils.showSnackbar(presenter.getView(),
                        context,
                        context.getString(R.string.error),
                        context.getString(R.string.pls_refresh_payment),
                        null,
                        null,
                        null,
                        false,
                        true);
            return false;
        }

        return true;
    }

    /*Validate the consignee email and mobile for electronic payment*/
    @Override
    public boolean hasPendingRequest() {
        if (!cashRadio.isChecked() && !electronicRadio.isChecked() && !qrRadio.isChecked()) {
            FeedbackUtils.showSnackbar(presenter.getView(),
                    context,
                    context.getString(R.string.error),
                    context.getString(R.string.pls_select_payment_mode),
                    null,
                    null,
                    null,
                    false,
                    true);
            return false;
        }

        if (electronicRadio.isChecked() && TextUtils.isEmpty(emailField.getText().toString())) {
            FeedbackUtils.showSnackbar(presenter.getView(),
                    context,
                    context.getString(R.string.error),
                    context.getString(R.string.empty_email_validation),
                    null,
                    null,
                    null,
                    false,
                    true);
            return false;
        }

        if (electronicRadio.isChecked() && !ValidationUtils.isValidEmail(emailField.getText().toString())) {
            FeedbackUtils.showSnackbar(presenter.getView(),
                    context,
                    context.getString(R.string.error),
                    context.getString(R.string.incorrect_email_validation),
                    null,
                    null,
                    null,
                    false,
                    true);
            return false;
        }

        if (electronicRadio.isChecked() && TextUtils.isEmpty(mobileField.getText().toString())) {
            FeedbackUtils.showSnackbar(presenter.getView(),
                    context,
                    context.getString(R.string.error),
                    context.getString(R.string.empty_mobile_validation),
                    null,
                    null,
                    null,
                    false,
                    true);
            return false;
        }

        if (electronicRadio.isChecked() && !ValidationUtils.isValidMobile(mobileField.getText().toString())) {
            FeedbackUtils.showSnackbar(presenter.getView(),
                    context,
                    context.getString(R.string.error),
                    context.getString(R.string.incorrect_mobile_validation),
                    null,
                    null,
                    null,
                    false,
                    true);
            return false;
        }

        return true;
    }

    /**
     * Makes the email field editable and moves focus to it.
     */
    @Override
    public void refreshView() {
        emailField.setEnabled(true);
        emailField.requestFocus();
    }

    /**
     * Returns true when ParentAwbDao.markPaid reports at least one row for the AWB and cash flag,
     * and then shows PAID. For example, a count of 1 gives true and a count of 0 gives false with
     * the text left unchanged.
     */
    @Override
    public boolean isSameAwb(String awb, boolean isCash) {


        int count = ParentAwbDao.markPaid(context, awb, isCash);


        boolean isDataExist = false;
        if (count > 0) {
            isDataExist = true;
        }

        if (isDataExist) {
            statusText.setText("PAID");
        }
        return isDataExist;

    }

    /**
     * Makes the mobile field editable and moves focus to it.
     */
    @Override
    public void onBackPressed() {
        mobileField.setEnabled(true);
        mobileField.requestFocus();

    }

    /**
     * Leaves only cash usable by disabling the electronic and QR radios and buttons.
     */
    @Override
    public void showProgress() {


        electronicRadio.setEnabled(false);
        qrRadio.setEnabled(false);
        electronicButton.setEnabled(false);
        qrGenerateButton.setEnabled(false);


    }

    /**
     * Disables the cash and QR radios and buttons and leaves the electronic controls as they are.
     */
    @Override
    public void hideProgress() {

        cashRadio.setEnabled(false);
        qrRadio.setEnabled(false);
        cashCollectedButton.setEnabled(false);
        qrGenerateButton.setEnabled(false);


    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    /**
     * Reads the status model from the "PaymentDetails" parcelable; when it is absent, nothing
     * changes.
     */
    @Override
    public void saveState(Bundle bundle) {

        String errorMessage = bundle.getString("return_message");

        paymentStatus = bundle.getParcelable("PaymentDetails");

        if (paymentStatus != null) {
            statusText.setText(paymentStatus.getPaymentStatus());
            // A null status does not count as PAID.
            if ("PAID".equalsIgnoreCase(paymentStatus.getPaymentStatus())) {
                // Records the payment under the AWB shown on screen, using the cash radio's
                // checked state. It then disables all six mode controls, while proceed and refresh
                // stay clickable.
                isSameAwb(awbText.getText().toString(), cashRadio.isChecked());
                cashRadio.setEnabled(false);
                qrRadio.setEnabled(false);
                electronicRadio.setEnabled(false);
                qrGenerateButton.setEnabled(false);
                electronicButton.setEnabled(false);
                cashCollectedButton.setEnabled(false);
            }
        }
    }

    @Override
    public void updatePaymentUi(CargoPickupChildModel pickup, FTCPaymentStatusModel paymentStatus) {
        awbText.setText(pickup.getAwbNo());

        // Reads the "FTCCashLimit" int from the preferences file of the same name; the default of
        // 0 disables cash for any positive amount.
        SharedPreferences prefEdit = context.getSharedPreferences("FTCCashLimit", Context.MODE_PRIVATE);
        cashLimit = prefEdit.getInt("FTCCashLimit", 0);

        cashLimitLabel.setText("Only for payments less than INR-" + cashLimit);

        // The amount text "null" shows "NA" and skips filling the contact fields and the cash
        // limit check below.
        if (pickup.getFtcAmount().equalsIgnoreCase("null")) {
            amountText.setText("NA");

        } else {
            amountText.setText(pickup.getFtcAmount());
            emailField.setText(pickup.getFtcConsigneeEmail());
            mobileField.setText(pickup.getFtcConsigneePhone());

        }

        // paymentStatus must be non-null, since its status text is shown directly.
        statusText.setText(paymentStatus.getPaymentStatus());
        if (!pickup.getFtcAmount().equalsIgnoreCase("null")) {
        // The amount is parsed and truncated, and an amount equal to the limit still allows cash.
        // For example, "1500.75" gives 1500: a limit of 2000 enables cash and a limit of 1000
        // disables it. A non-numeric amount other than "null" throws NumberFormatException.
        int ftcAmount = (int) (Double.parseDouble(pickup.getFtcAmount()));
        if (ftcAmount > cashLimit) {
            cashRadio.setEnabled(false);
            cashCollectedButton.setEnabled(false);
        } else {
            cashRadio.setEnabled(true);
            cashCollectedButton.setEnabled(true);
        }
        }
    }

    /**
     * Declared final so the constructor path cannot change which views report clicks. The listener
     * tells the ten views apart itself.
     */
    public final void setClickListeners(View.OnClickListener listener) {
        cashCollectedButton.setOnClickListener(listener);
        electronicButton.setOnClickListener(listener);
        qrGenerateButton.setOnClickListener(listener);
        proceedButton.setOnClickListener(listener);
        refreshIcon.setOnClickListener(listener);
        cashRadio.setOnClickListener(listener);
        qrRadio.setOnClickListener(listener);
        electronicRadio.setOnClickListener(listener);
        emailPinIcon.setOnClickListener(listener);
        mobilePinIcon.setOnClickListener(listener);
    }

}

/*
 * Shows a titleless dialog listing amounts collected by each payment channel, with a total line.
 * newInstance packs the six amounts into the argument bundle under string keys. onCreateDialog
 * reads them back under the same keys, formats each one with AppUtils.formatAmount and writes it
 * into the inflated layout, so a key renamed in one place alone turns that amount into 0.
 */
package app.dashboard2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterix.unified_new_arch.R;

import androidx.fragment.app.DialogFragment;

import app.helpers.AppUtils;

/**
 * Keeps the six amounts in fields that are filled from the arguments each time the dialog is
 * built.
 */
public class CodSummaryDialog extends DialogFragment {
    //Cod Details Dialog
    public double gpayCash;
    public double mosambiCash;
    public double paytmCash;
    public double completeCash;
    public double cashAmount;
    public double razorpayAmount;

    /**
     * The framework recreates dialog fragments through this no-argument constructor, so the values
     * must travel in the arguments bundle rather than constructor fields.
     */
    public CodSummaryDialog() {
    }

    /**
     * The bundle keys differ from the parameter names, e.g. cashAmount is stored under "mCash";
     * onCreateDialog must read the exact same strings.
     */
    public static CodSummaryDialog newInstance(double mosambiCharges, double payTmCash, double gPayCash, double cashAmount, double completeCash, double razorpayAmount) {
        CodSummaryDialog fragment = new CodSummaryDialog();

        Bundle args = new Bundle();
        args.putDouble("muasambiCash", mosambiCharges);
        args.putDouble("payTmCash", payTmCash);
        args.putDouble("gPayCash", gPayCash);
        args.putDouble("mCash", cashAmount);
        args.putDouble("complateCash", completeCash);
        args.putDouble("mRazorPay", razorpayAmount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All six formatters call the same routine with the hosting activity, so they give identical
     * output for identical amounts.
     */
    public final String formatMosambiCash(double amount){
        return AppUtils.formatAmount(amount, getActivity());
    }

    public final String formatGpayCash(double amount){
        return AppUtils.formatAmount(amount, getActivity());
    }

    public final String formatPaytmCash(double amount){
        return AppUtils.formatAmount(amount, getActivity());
    }

    public final String formatCashAmount(double amount){
        return AppUtils.formatAmount(amount, getActivity());
    }

    public final String formatCompleteCash(double amount){
        return AppUtils.formatAmount(amount, getActivity());
    }

    public final String formatRazorpayCash(double amount){
        return AppUtils.formatAmount(amount, getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments every field keeps its default of 0.0 and the dialog shows formatted
        // zeros.
        if (getArguments() != null) {
            mosambiCash = getArguments().getDouble("muasambiCash");
            paytmCash = getArguments().getDouble("payTmCash");
            gpayCash = getArguments().getDouble("gPayCash");
            cashAmount = getArguments().getDouble("mCash");
            completeCash = getArguments().getDouble("complateCash");
            razorpayAmount = getArguments().getDouble("mRazorPay");
        }
        LayoutInflater layoutInflater =
                getActivity().getLayoutInflater();
        // A throwaway LinearLayout is passed as the parent so the root's layout parameters
        // resolve, while false keeps the view unattached until setContentView.
        View addView = layoutInflater.inflate(R.layout.fragment_cod_layout, new LinearLayout(getActivity()), false);
        TextView text_title = (TextView) addView.findViewById(R.id.text_title);
        TextView mossanbiPayment = (TextView) addView.findViewById(R.id.mossanbiPay);
        TextView gPayPayment = (TextView) addView.findViewById(R.id.gPayPayment);
        TextView tv_gpay_payment_label = (TextView) addView.findViewById(R.id.tv_gpay_payment_label);
        TextView paytmPayment = (TextView) addView.findViewById(R.id.paytm_payment);
        TextView cashPayment = (TextView) addView.findViewById(R.id.cash_payment);
        TextView totalPayment = (TextView) addView.findViewById(R.id.total_payment);
        TextView razorPay = (TextView) addView.findViewById(R.id.razor_payment);
        TextView tv_razorpay_label = (TextView) addView.findViewById(R.id.tv_razorpay_label);


        mossanbiPayment.setText(formatMosambiCash(mosambiCash));
        gPayPayment.setText(formatGpayCash(gpayCash));
        paytmPayment.setText(formatPaytmCash(paytmCash));
        cashPayment.setText(formatCashAmount(cashAmount));
        totalPayment.setText(formatCompleteCash(completeCash));
        razorPay.setText(formatRazorpayCash(razorpayAmount));

        // The GPay row and its label are forced visible whatever the layout declares.
        gPayPayment.setVisibility(View.VISIBLE);
        tv_gpay_payment_label.setVisibility(View.VISIBLE);


        final Dialog dialog = new Dialog(getActivity());
        // The title feature must be removed before setContentView, or Android rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(addView);
        return dialog;
    }
}

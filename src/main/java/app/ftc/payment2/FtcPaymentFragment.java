/*
 * Shows and drives the payment step for one pickup. The view controller (PaymentViewImpl) draws
 * the screen and keeps its state, the presenter (PaymentPresenter) sends the payment requests, and
 * this fragment links button clicks to presenter calls. Each request reports back by posting a
 * Message to handler, and its what code picks the next step: another request, saving or restoring
 * controller state, a new paymentStatus, marking the payment as submitted, or a snackbar.
 * pickupDetails, paymentStatus, onlinePaymentMode and paymentSubmitted are shared by the click
 * path and the handler path. onViewCreated must run before any click or message, because it
 * creates controller and paymentFlow.
 */
package app.ftc.payment2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.ftc.FTCPaymentStatusModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ftc.payment.PaymentViewImpl;
import app.ftc.payment.PaymentPresenter;
import app.helpers.NetworkUtils;
import cargo.upload.FeedbackUtils;
import ftc.callback.FtcRequestListener;
import ftc.callback.FtcView;

public class FtcPaymentFragment extends VersionCheckFragment implements View.OnClickListener{

    /**
     * Read from the "awbDetails" argument in onViewCreated; its AWB number is passed to the
     * payment-link, e-payment and same-AWB calls.
     */
    public CargoPickupChildModel pickupDetails;
    /**
     * Starts as an empty model in onViewCreated and is replaced when the handler receives what 20;
     * the refresh click and what 40 pass the current value to handlePaymentStatus.
     */
    public FTCPaymentStatusModel paymentStatus;
    public FtcView controller;
    public FtcRequestListener paymentFlow;
    /**
     * The three action buttons set this true and the three radio buttons set it false;
     * proceed-to-deliver hands it to controller.checkEnabled.
     */
    public boolean onlinePaymentMode =false;
    /**
     * Only handler what 60 sets this, and only to true; after that, proceed-to-deliver requests
     * e-payment instead of only calling setPickupModel.
     */
    public boolean paymentSubmitted;

    public FtcPaymentFragment() {
    }

    /**
     * The two argument keys must match the getParcelable reads in onViewCreated, or those reads
     * return null.
     */
    public static FtcPaymentFragment newInstance(CargoPickupChildModel childModel, FTCPaymentStatusModel paymentStatusModel) {

        FtcPaymentFragment fragment = new FtcPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable("awbDetails", childModel);
        args.putParcelable("paymentStatus", paymentStatusModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passed into every presenter request so results come back here; each message's data Bundle
     * carries the keys that its case reads.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Result codes posted back by the payment requests
            switch (msg.what) {
                // Chains a QR code request with the same bundle, but only while the fragment is
                // still attached to an activity.
                case 30:
                    if (getParentActivity() != null)
                        paymentFlow.requestQrCode(bundle, getParentActivity(), handler, pickupDetails);
                    break;
                // The snackbar shows only while attached, but restoreState and hideProgress run
                // either way, so the controller resets even after detach.
                case 80:
                    if (getParentActivity() != null)
                        FeedbackUtils.showSnackbar(getCoordinatorView(), getParentActivity(), getParentActivity().getString(R.string.error), bundle.getString("return_message"), null, null, null, true, false);
                    controller.restoreState(bundle);
                    controller.hideProgress();
                    break;
                // Reruns the status check with the current paymentStatus and then shows the
                // "retnMSg" text, a different key from the "return_message" read by 80 and 90.
                case 40:
                    controller.showProgress();
                    paymentFlow.handlePaymentStatus(handler, controller, true, pickupDetails, paymentStatus);
                    if (getParentActivity() != null)
                        FeedbackUtils.showSnackbar(getCoordinatorView(), getParentActivity(), getParentActivity().getString(R.string.error), bundle.getString("retnMSg"), null, null, null, true, false);
                    break;
                // If the bundle has no "PaymentDetails" entry, getParcelable returns null and
                // paymentStatus becomes null for later status checks.
                case 20:
                    controller.saveState(bundle);
                    paymentStatus = bundle.getParcelable("PaymentDetails");
                    break;

                case 10:
                    controller.saveState(bundle);
                    break;
                case 90:
                    if (getParentActivity() != null)
                        FeedbackUtils.showSnackbar(getCoordinatorView(), getParentActivity(), getParentActivity().getString(R.string.error), bundle.getString("return_message"), null, null, null, false, true);
                    break;
                // This flag is what later switches proceed-to-deliver over to requestEpayment.
                case 60:
                    paymentSubmitted = true;
                    paymentFlow.setPickupModel(pickupDetails);
                    break;
                case 50:
                    if (getParentActivity() != null)
                        FeedbackUtils.showSnackbar(getCoordinatorView(), getParentActivity(), getParentActivity().getString(R.string.error), bundle.getString("retnMSg"), null, null, null, false, true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run before initViews, which calls attachView on the controller created here.
     */
    public final void initPresenters(){
        controller = new PaymentViewImpl(this, getSelectedAct());
        paymentFlow = new PaymentPresenter(getParentActivity());
    }

    public final void initViews(View view){
        controller.attachView(getSelectedAct(), view);
    }


    /**
     * Only inflates the layout; binding and argument reading happen in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ftc, container, false);
    }

    /**
     * Dispatches on view id. Radio buttons clear onlinePaymentMode and only show a message. Action
     * buttons set it and send a request only when controller.hasPendingRequest() is true.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.img_payment_refresh) {
            paymentFlow.handlePaymentStatus(handler, controller, true, pickupDetails, paymentStatus);
        }
        else if(view.getId() == R.id.rb_qr_code){
            onlinePaymentMode = false;
            paymentFlow.showMessage("QR code", getParentActivity());
        }
        else if(view.getId() == R.id.btn_qr_code_generate){
            onlinePaymentMode = true;
            if(controller.hasPendingRequest()) {
                paymentFlow.requestCashCollected(getParentActivity(), handler, true, pickupDetails);
            }
        }
        else if(view.getId() == R.id.rb_cash){
            onlinePaymentMode = false;
            paymentFlow.showMessage("Cash", getParentActivity());
        }
        else if(view.getId() == R.id.btn_cash_collected){
            onlinePaymentMode = true;
            if(controller.hasPendingRequest()) {
                // Offline, no request is sent; the snackbar text and its two trailing flags depend
                // only on whether the controller reports the same AWB.
                if (NetworkUtils.isNetworkAvailable(getSelectedAct())) {
                    paymentFlow.requestPaymentLink(getParentActivity(), handler, true, "Cash", pickupDetails.getAwbNo());
                }
                else{
                    boolean isSameAwb = controller.isSameAwb(pickupDetails.getAwbNo(), true);
                    FeedbackUtils.showSnackbar(view, getSelectedAct(), "", isSameAwb? "Cash collected, Please 'proceed to deliver'":"An error occurred Please try again", "", "", null, isSameAwb, !isSameAwb);
                }
            }
        }
        else if(view.getId() == R.id.rb_electronic_payment){
            onlinePaymentMode = false;
            paymentFlow.showMessage("Electronic payment", getParentActivity());
        }
        else if(view.getId() == R.id.btn_electronic_payment){
            // Runs before the pending-request check, so it runs on every tap of this button.
            paymentFlow.showError(PaymentViewImpl.getEmail(), PaymentViewImpl.getMobile());
            onlinePaymentMode = true;
            if(controller.hasPendingRequest()) {
                paymentFlow.requestPaymentStatus(handler, true, pickupDetails);
            }
        }
        else if(view.getId() == R.id.btn_proceed_deliver){
            // Nothing happens unless the controller allows it for the current onlinePaymentMode.
            if(controller.checkEnabled(onlinePaymentMode)) {
                if(paymentSubmitted)
                    paymentFlow.requestEpayment(getParentActivity(), handler, true, pickupDetails.getAwbNo());
                else
                    paymentFlow.setPickupModel(pickupDetails);
            }
        }
        else if(view.getId() == R.id.img_pin_ftcemailid){
            controller.refreshView();
        }
        else if(view.getId() == R.id.img_pin_ftcmobilenumber){
            controller.onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenters();
        initViews(view);
        // The status passed in the arguments goes only to updatePaymentUi; the field starts empty
        // until the handler receives what 20.
        paymentStatus = new FTCPaymentStatusModel();
        // Arguments are expected from newInstance; without them pickupDetails stays null, and the
        // clicks that call pickupDetails.getAwbNo() would throw NullPointerException.
        if(getArguments()!=null){
            Bundle bundle = getArguments();
            pickupDetails = bundle.getParcelable("awbDetails");

            controller.updatePaymentUi(pickupDetails, (FTCPaymentStatusModel)bundle.getParcelable("paymentStatus"));
        }
    }

    /**
     * The activity the payment requests and messages run against.
     */
    public final android.app.Activity getParentActivity() {
        // getActivity() returns null before attach and after detach, which is why the handler
        // checks this before each snackbar.
        return getActivity();
    }

    /**
     * The activity the view controller binds with.
     */
    public final android.app.Activity getSelectedAct() {
        return getActivity();
    }

    /**
     * The view the payment snackbars are anchored to.
     */
    public final View getCoordinatorView() {
        // getView() is null before onCreateView returns and after the view is destroyed.
        return getView();
    }
}

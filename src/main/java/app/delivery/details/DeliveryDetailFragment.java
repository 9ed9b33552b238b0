package app.delivery.details;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryPartialAmountModel;

/**
 * The delivery screen with the revamped payment (used when the app's settings enable it): a COD
 * shipment is paid on the payment screen (CodPaymentFragment: QR, UPI, payment link or cash)
 * before it can be marked delivered.
 */
public class DeliveryDetailFragment extends DeliveryDetailsFragment {

    /** Payment status messages: submit the delivery once the payment is found. */
    public static final String AUTO_SUBMIT_KEY = "auto_submit";
    /** Payment status messages: the check was asked for by the user (not a background check). */
    public static final String FOREGROUND_KEY = "foreground";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View payButton = view.findViewById(R.id.btn_del_collect_payment);
        payButton.setVisibility(shipmentTask.isCod() ? View.VISIBLE : View.GONE);
        payButton.setOnClickListener(v -> openPayment());
    }

    public final void openPayment() {
        DeliveryPartialAmountModel amountModel = new DeliveryPartialAmountModel();
        amountModel.setShipmentTask(shipmentTask);
        amountModel.setDelivery(deliveryModel);
        amountModel.setCollectedAmount(shipmentTask.getCodCash());
        amountModel.setPartialAmount(shipmentTask.getCodCash());
        amountModel.setSettled(false);
        CodPaymentFragment payment = new CodPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable("CODamountModel", amountModel);
        payment.setArguments(args);
        payment.setPaymentListener(() -> {
            DeliveryModel saved = DeliveryModel.getByShipmentTask(getActivity(), shipmentTask);
            if (saved != null) {
                deliveryModel = saved;
            }
        });
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.container, payment);
        ft.addToBackStack(CodPaymentFragment.class.getSimpleName());
        ft.commit();
    }

    /** A COD shipment needs its payment recorded by the payment screen. */
    @Override
    public boolean isPaymentSettled() {
        if (shipmentTask.isCod() && !deliveryModel.isPaymentDone()) {
            showError(R.string.error_collect_payment_first);
            return false;
        }
        return true;
    }
}

/*
 * Contract for the payment-selection screen: binding views, loading and saving state, validating
 * the chosen mode and locking options once paid.
 */
package app.handover.payment;

import android.os.Bundle;
import android.view.View;

public interface PaymentView {

    boolean validatePayment(Boolean collected);

    void markPaid();

    void saveState(Bundle outState);

    void bindViews(View view);

    void loadPaymentDetails(Bundle data);

    void disablePaymentOptions();

    boolean validateSelection();
}

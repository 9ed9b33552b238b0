/*
 * Rewrites a payment-mode string based on the flow, comparing both without regard to case.
 * normalizeHybrid turns any mode into "Hybrid" under a "Cash + Digital" flow. normalizeWallet
 * replaces "Wallet" with a fixed label only when the flow is something else.
 */
package app.shipment.util;

public class PaymentModeUtil {
    public static String normalizeWallet(String mode, String flow) {
        return !"Cash + Digital".equalsIgnoreCase(flow) && "Wallet".equalsIgnoreCase(mode) ? "PayTM" : mode;
    }

    public static String normalizeHybrid(String mode, String flow) {
        return "Cash + Digital".equalsIgnoreCase(flow) ? "Hybrid" : mode;
    }
}

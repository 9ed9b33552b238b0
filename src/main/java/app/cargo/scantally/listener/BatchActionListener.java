/*
 * Callbacks a batch row fires, each carrying the tapped row's adapter position.
 */
package app.cargo.scantally.listener;

public interface BatchActionListener {
    void onScanResume(int position);

    void onBatchSummary(int position);

    void onCloseBatch(int position);

    void onMarkDamage(int position);

}

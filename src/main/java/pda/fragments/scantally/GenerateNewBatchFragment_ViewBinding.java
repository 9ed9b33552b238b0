/*
 * Connects a GenerateNewBatchFragment to its inflated layout. The constructor looks up each view
 * in source, stores it in the matching fragment field, and attaches debounced click listeners that
 * forward to the fragment's handler methods. Clickable views are also kept in this object's own
 * fields so that unbind can later detach their listeners. unbind reverses the binding and can run
 * only once: it nulls the fragment's view fields, removes all twelve listeners and drops its own
 * references. A missing view id or a wrong widget type makes construction throw, so the layout and
 * the fragment's fields must stay in step.
 */
package pda.fragments.scantally;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GenerateNewBatchFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first thing in unbind; a null value is how unbind detects
     * that the bindings were already cleared.
     */
    public GenerateNewBatchFragment target;

    /**
     * Each of these click-bound view fields exists only so unbind can call
     * setOnClickListener(null). After unbind nulls the fragment's own fields, these are the only
     * remaining handles on the views that carry listeners.
     */
    public View batchNoView;

    public View batchStatusView;

    public View totalShipmentView;

    public View totalScanView;

    public View pendingScanTallyView;

    public View totalOfdShipmentView;

    public View totalOverageView;

    public View totalUpdatedLaterView;

    public View inscanButtonView;

    public View clearButtonView;

    public View refreshButtonView;

    public View closeButtonView;

    /**
     * source must be the root of the inflated fragment layout. Every lookup is required, so a
     * layout without one of these ids, or with another widget class at one of them, throws
     * IllegalStateException from Utils. The fragment fields bound before that failure stay
     * assigned, and no Unbinder is returned.
     */
    public GenerateNewBatchFragment_ViewBinding(final GenerateNewBatchFragment target, View source) {
        this.target = target;

        // view is reused for each clickable widget in four steps: look it up once, cast it into
        // the fragment field, keep it for unbind, then attach its listener.
        View view;
        // The description string only appears in the exception message when the id is absent. It
        // names both the field and the click method, so a failure points at the member that
        // depends on this view.
        view = Utils.findRequiredView(source, R.id.textViewBatchNo, "field 'textViewBatchNo' and method 'onTextViewBatchNoClicked'");
        target.textViewBatchNo = Utils.castView(view, R.id.textViewBatchNo, "field 'textViewBatchNo'", TextView.class);
        batchNoView = view;
        // DebouncingOnClickListener turns away a click that arrives while an earlier debounced
        // click is still being handled, until its re-enable step runs on the main thread. This
        // means fast double taps reach the fragment's handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTextViewBatchNoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewBatchStatus, "field 'textViewBatchStatus' and method 'onTextViewBatchStatusClicked'");
        target.textViewBatchStatus = Utils.castView(view, R.id.textViewBatchStatus, "field 'textViewBatchStatus'", TextView.class);
        batchStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTextViewBatchStatusClicked();
            }
        });
        // Display-only view: it has no listener and no field here, so unbind only has to null the
        // fragment's reference to it.
        target.textViewBatchType = Utils.findRequiredViewAsType(source, R.id.textViewBatchType, "field 'textViewBatchType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textViewTotalShipment, "field 'textViewTotalShipment' and method 'onTextViewTotalShipmentClicked'");
        target.textViewTotalShipment = Utils.castView(view, R.id.textViewTotalShipment, "field 'textViewTotalShipment'", TextView.class);
        totalShipmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTextViewTotalShipmentClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewTotalScan, "field 'textViewTotalScan' and method 'onTextViewTotalScanClicked'");
        target.textViewTotalScan = Utils.castView(view, R.id.textViewTotalScan, "field 'textViewTotalScan'", TextView.class);
        totalScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTextViewTotalScanClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewPendingScanTally, "field 'textViewPendingScanTally' and method 'onTextViewPendingScanTallyClicked'");
        target.textViewPendingScanTally = Utils.castView(view, R.id.textViewPendingScanTally, "field 'textViewPendingScanTally'", TextView.class);
        pendingScanTallyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTextViewPendingScanTallyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewTotalOfdShipment, "field 'textViewTotalOfdShipment' and method 'onTextViewTotalOfdShipmentClicked'");
        target.textViewTotalOfdShipment = Utils.castView(view, R.id.textViewTotalOfdShipment, "field 'textViewTotalOfdShipment'", TextView.class);
        totalOfdShipmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTextViewTotalOfdShipmentClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewTotalOverage, "field 'textViewTotalOverage' and method 'onTextViewTotalOverageClicked'");
        target.textViewTotalOverage = Utils.castView(view, R.id.textViewTotalOverage, "field 'textViewTotalOverage'", TextView.class);
        totalOverageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTextViewTotalOverageClicked();
            }
        });
        // These three counters are display-only and are found and cast in one step, with no
        // listener attached.
        target.textViewTotalNTSOverage = Utils.findRequiredViewAsType(source, R.id.textViewTotalNTSOverage, "field 'textViewTotalNTSOverage'", TextView.class);
        target.textViewSeizeShipment = Utils.findRequiredViewAsType(source, R.id.textViewSeizeShipment, "field 'textViewSeizeShipment'", TextView.class);
        target.textViewHighValueTExp = Utils.findRequiredViewAsType(source, R.id.textViewHighValueTExp, "field 'textViewHighValueTExp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textViewTotalUpdatedLater, "field 'textViewTotalUpdatedLater' and method 'onTextViewTotalUpdatedLaterClicked'");
        target.textViewTotalUpdatedLater = Utils.castView(view, R.id.textViewTotalUpdatedLater, "field 'textViewTotalUpdatedLater'", TextView.class);
        totalUpdatedLaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTextViewTotalUpdatedLaterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonInscan, "field 'buttonInscan' and method 'onButtonInscanClicked'");
        target.buttonInscan = Utils.castView(view, R.id.buttonInscan, "field 'buttonInscan'", Button.class);
        inscanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onButtonInscanClicked();
            }
        });
        // This button is wired to two fragment methods, so its description lists both. A failure
        // message then shows every member that expects this id.
        view = Utils.findRequiredView(source, R.id.buttonClear, "field 'buttonClear', method 'onClearButtonClick', and method 'onButtonClearClicked'");
        target.buttonClear = Utils.castView(view, R.id.buttonClear, "field 'buttonClear'", Button.class);
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The two handlers run in this fixed order on each accepted click. If
                // onClearButtonClick throws, onButtonClearClicked is skipped for that click.
                target.onClearButtonClick();
                target.onButtonClearClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRefresh, "field 'buttonRefresh', method 'onRefreshButtonClick', and method 'onButtonRefreshClicked'");
        target.buttonRefresh = Utils.castView(view, R.id.buttonRefresh, "field 'buttonRefresh'", Button.class);
        refreshButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // As with Clear, onRefreshButtonClick runs before onButtonRefreshClicked, and an
                // exception in the first stops the second.
                target.onRefreshButtonClick();
                target.onButtonRefreshClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonClose, "field 'buttonClose', method 'onCloseButtonClick', and method 'onButtonCloseClicked'");
        target.buttonClose = Utils.castView(view, R.id.buttonClose, "field 'buttonClose'", Button.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // onCloseButtonClick runs first. If it finishes the fragment's host,
                // onButtonCloseClicked still runs afterwards within the same click.
                target.onCloseButtonClick();
                target.onButtonCloseClicked();
            }
        });
        // The rest of the bindings are display or input widgets with no click handling. Each is
        // required and cast to the class the fragment field declares.
        target.editTextComment = Utils.findRequiredViewAsType(source, R.id.editTextComment, "field 'editTextComment'", EditText.class);
        target.confirmScanCheckbox = Utils.findRequiredViewAsType(source, R.id.confirmScanCheckbox, "field 'confirmScanCheckbox'", CheckBox.class);
        target.allowManualCheckbox = Utils.findRequiredViewAsType(source, R.id.allowManualCheckbox, "field 'allowManualCheckbox'", CheckBox.class);
        // This view is bound as a plain View with no cast, so any widget type at
        // shipmentSummeryLayout is accepted. Only a missing id makes it fail.
        target.shipmentSummeryView = Utils.findRequiredView(source, R.id.shipmentSummeryLayout, "field 'shipmentSummeryView'");
        target.textViewScanMesg = Utils.findRequiredViewAsType(source, R.id.textViewScanMesg, "field 'textViewScanMesg'", TextView.class);
        target.textViewShipmentStatus = Utils.findRequiredViewAsType(source, R.id.textViewShipmentStatus, "field 'textViewShipmentStatus'", TextView.class);
        target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
        target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textViewStatus, "field 'textViewStatus'", TextView.class);
        target.textViewDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.textViewDeliveryStatus, "field 'textViewDeliveryStatus'", TextView.class);
        target.textViewShippingId = Utils.findRequiredViewAsType(source, R.id.textViewShippingId, "field 'textViewShippingId'", TextView.class);
        target.textViewPendingDays = Utils.findRequiredViewAsType(source, R.id.textViewPendingDays, "field 'textViewPendingDays'", TextView.class);
        target.textViwNotificationType = Utils.findRequiredViewAsType(source, R.id.textViwNotificationType, "field 'textViwNotificationType'", TextView.class);
        target.textViewServiceType = Utils.findRequiredViewAsType(source, R.id.textViewServiceType, "field 'textViewServiceType'", TextView.class);
        target.textViewNotificationStatus = Utils.findRequiredViewAsType(source, R.id.textViewNotificationStatus, "field 'textViewNotificationStatus'", TextView.class);
        // This view is cast to LinearLayout, so the layout must use exactly that class or a
        // subclass at reattemptedDatePanel.
        target.reattemptedDatePanel = Utils.findRequiredViewAsType(source, R.id.reattemptedDatePanel, "field 'reattemptedDatePanel'", LinearLayout.class);
        target.textViewReattemptedDate = Utils.findRequiredViewAsType(source, R.id.textViewReattemptedDate, "field 'textViewReattemptedDate'", TextView.class);
    }

    @Override
    public void unbind() {
        GenerateNewBatchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every fragment view field lets the fragment outlive its view hierarchy without
        // holding on to it. Any fragment code that touches these fields after unbind gets null.
        target.textViewBatchNo = null;
        target.textViewBatchStatus = null;
        target.textViewBatchType = null;
        target.textViewTotalShipment = null;
        target.textViewTotalScan = null;
        target.textViewPendingScanTally = null;
        target.textViewTotalOfdShipment = null;
        target.textViewTotalOverage = null;
        target.textViewTotalNTSOverage = null;
        target.textViewSeizeShipment = null;
        target.textViewHighValueTExp = null;
        target.textViewTotalUpdatedLater = null;
        target.buttonInscan = null;
        target.buttonClear = null;
        target.buttonRefresh = null;
        target.buttonClose = null;
        target.editTextComment = null;
        target.confirmScanCheckbox = null;
        target.allowManualCheckbox = null;
        target.shipmentSummeryView = null;
        target.textViewScanMesg = null;
        target.textViewShipmentStatus = null;
        target.imgClear = null;
        target.textViewStatus = null;
        target.textViewDeliveryStatus = null;
        target.textViewShippingId = null;
        target.textViewPendingDays = null;
        target.textViwNotificationType = null;
        target.textViewServiceType = null;
        target.textViewNotificationStatus = null;
        target.reattemptedDatePanel = null;
        target.textViewReattemptedDate = null;

        // Listeners are removed as well as dereferenced. Each anonymous listener captures the
        // final target parameter, so a view that stays alive would otherwise keep the fragment
        // reachable.
        batchNoView.setOnClickListener(null);
        batchNoView = null;
        batchStatusView.setOnClickListener(null);
        batchStatusView = null;
        totalShipmentView.setOnClickListener(null);
        totalShipmentView = null;
        totalScanView.setOnClickListener(null);
        totalScanView = null;
        pendingScanTallyView.setOnClickListener(null);
        pendingScanTallyView = null;
        totalOfdShipmentView.setOnClickListener(null);
        totalOfdShipmentView = null;
        totalOverageView.setOnClickListener(null);
        totalOverageView = null;
        totalUpdatedLaterView.setOnClickListener(null);
        totalUpdatedLaterView = null;
        inscanButtonView.setOnClickListener(null);
        inscanButtonView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
        refreshButtonView.setOnClickListener(null);
        refreshButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}

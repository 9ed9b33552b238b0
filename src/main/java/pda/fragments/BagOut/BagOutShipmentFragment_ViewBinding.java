package pda.fragments.BagOut;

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

/**
 * BagOutShipmentFragment_ViewBinding —— 为 {@link BagOutShipmentFragment} 生成的 ButterKnife 视图绑定类。
 *
 * <p>构造时查找各控件并赋值给 Fragment 的字段，同时把按钮点击转发到 Fragment 中对应的方法；
 * {@link #unbind()} 负责解除绑定。</p>
 *
 * @see BagOutShipmentFragment
 */
public class BagOutShipmentFragment_ViewBinding implements Unbinder {

    /**
     * Cleared to null by unbind(), so a second unbind() call finds null and throws instead of unbinding
     * twice.
     */
    public BagOutShipmentFragment target;

    public View bulkBagOutView;                // 批量出站按钮
    public View reloadPendingSummaryView;      // 刷新 Pending 汇总按钮
    public View reloadInscanSummaryView;       // 刷新 Inscan 汇总按钮
    public View bulkSearchView;                // 批量搜索按钮
    public View bulkBagOutCloseView;           // 批量出站关闭按钮

    /**
     * @param target 被绑定的 Fragment
     * @param view   Fragment 的根 View，用于按 ID 查找子控件
     */
    public BagOutShipmentFragment_ViewBinding(final BagOutShipmentFragment target, View view) {
        this.target = target;

        View reloadPendingButton = Utils.findRequiredView(view, R.id.btn_reload_pending_summary1,
                "field 'btnReloadPendingSumry' and method 'onBtnReloadPendingSummary1Click'");
        target.btnReloadPendingSumry = Utils.castView(reloadPendingButton, R.id.btn_reload_pending_summary1,
                "field 'btnReloadPendingSumry'", Button.class);
        // Kept here so unbind() can still remove this button's listener after it has nulled the
        // Fragment's field.
        reloadPendingSummaryView = reloadPendingButton;
        reloadPendingButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnReloadPendingSummary1Click();
            }
        });

        View reloadInscanButton = Utils.findRequiredView(view, R.id.btn_reload_inscan_summary1,
                "field 'btnReloadInscanSumry' and method 'onBtnReloadInscanSummary1'");
        target.btnReloadInscanSumry = Utils.castView(reloadInscanButton, R.id.btn_reload_inscan_summary1,
                "field 'btnReloadInscanSumry'", Button.class);
        reloadInscanSummaryView = reloadInscanButton;
        reloadInscanButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnReloadInscanSummary1();
            }
        });

        View bulkBagOutButton = Utils.findRequiredView(view, R.id.btn_bulk_bag_out,
                "field 'btnBulkBagOut' and method 'onBtnBulkBagOutClick'");
        target.btnBulkBagOut = Utils.castView(bulkBagOutButton, R.id.btn_bulk_bag_out, "field 'btnBulkBagOut'", Button.class);
        bulkBagOutView = bulkBagOutButton;
        bulkBagOutButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnBulkBagOutClick();
            }
        });

        target.llTotalcount = Utils.findRequiredViewAsType(view, R.id.ll_total_Count, "field 'llTotalcount'", LinearLayout.class);
        target.txtTotalCount = Utils.findRequiredViewAsType(view, R.id.txt_total_Count, "field 'txtTotalCount'", TextView.class);
        target.edtScanShipId = Utils.findRequiredViewAsType(view, R.id.edt_scan_shipp_id, "field 'edtScanShipId'", EditText.class);
        target.chkBoxHighValueShipmentBagOut = Utils.findRequiredViewAsType(view, R.id.chk_box_high_val_ship_bag_out,
                "field 'chkBoxHighValueShipmentBagOut'", CheckBox.class);
        target.imgClear = Utils.findRequiredViewAsType(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        target.imgClearShipId = Utils.findRequiredViewAsType(view, R.id.img_clear_shipid, "field 'imgClearShipId'", ImageView.class);
        target.llSeqView = Utils.findRequiredViewAsType(view, R.id.llSeqView, "field 'llSeqView'", LinearLayout.class);

        // 以下两个按钮只绑定点击方法，不绑定字段
        bulkSearchView = Utils.findRequiredView(view, R.id.btn_bulk_search, "method 'onBtnBulkSearchClick'");
        // The bulk search and close views are held only by this binding; the Fragment has no field
        // for them, so unbind() is the only place their listeners are removed.
        bulkSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnBulkSearchClick();
            }
        });

        bulkBagOutCloseView = Utils.findRequiredView(view, R.id.btn_bulk_bag_out_close, "method 'onBtnBulkBagOutCloseClick'");
        bulkBagOutCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnBulkBagOutCloseClick();
            }
        });
    }

    /**
     * 解除绑定：清空 Fragment 中绑定的字段并移除点击监听。重复调用会抛出异常。
     */
    @Override
    public void unbind() {
        BagOutShipmentFragment target = this.target;
        // A null target means unbind() already ran, and the held views below are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so a repeated call fails at the check above rather than
        // partway through.
        this.target = null;

        target.btnReloadPendingSumry = null;
        target.btnReloadInscanSumry = null;
        target.btnBulkBagOut = null;
        target.llTotalcount = null;
        target.txtTotalCount = null;
        target.edtScanShipId = null;
        target.chkBoxHighValueShipmentBagOut = null;
        target.imgClear = null;
        target.imgClearShipId = null;
        target.llSeqView = null;

        // Listeners go last. The held views stay non-null until here, so each binding object
        // supports exactly one unbind() call.
        reloadPendingSummaryView.setOnClickListener(null);
        reloadPendingSummaryView = null;
        reloadInscanSummaryView.setOnClickListener(null);
        reloadInscanSummaryView = null;
        bulkBagOutView.setOnClickListener(null);
        bulkBagOutView = null;
        bulkSearchView.setOnClickListener(null);
        bulkSearchView = null;
        bulkBagOutCloseView.setOnClickListener(null);
        bulkBagOutCloseView = null;
    }
}

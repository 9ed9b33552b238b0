/*
 * Looks up the Fragment's layout views by id, assigns twelve of them to its fields, and wires the
 * Search, Reset and Close buttons to its click methods. The constructor needs the inflated root
 * view, and unbind() reverses both steps exactly once.
 */
package pda.fragments.ZalviVan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

/**
 * ZalviVanFragment_ViewBinding —— 为 {@link ZalviVanFragment} 生成的 ButterKnife 视图绑定类。
 *
 * <p>构造时查找各控件并赋值给 Fragment 的字段，并把 Search / Reset / Close 三个按钮的点击
 * 转发到 {@code onBtnSearchClick()}、{@code onBtnResetClick()}、{@code onBtnCloseClick()}；
 * {@link #unbind()} 负责解除绑定。</p>
 *
 * @see AutoScanEditText
 */
public class ZalviVanFragment_ViewBinding implements Unbinder {

    /**
     * 被绑定的 Fragment。
     */
    public ZalviVanFragment target;

    /**
     * 各按钮的 View 引用，解除绑定时用于移除点击监听。
     */
    public View closeButtonView;
    public View resetButtonView;
    public View searchButtonView;

    /**
     * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is
     * missing from the layout or its view has the wrong type, so a layout mismatch fails here at
     * bind time.
     */
    public ZalviVanFragment_ViewBinding(final ZalviVanFragment target, View view) {
        // Cleared in unbind(); a second unbind() call then throws.
        this.target = target;

        target.llConnectionTypes = Utils.findRequiredViewAsType(view, R.id.ll_connection_types, "field 'llConnectionTypes'", LinearLayout.class);
        target.txtConnTypeLabel = Utils.findRequiredViewAsType(view, R.id.txt_conn_type_label, "field 'txtConnTypeLabel'", TextView.class);
        target.spnConnType = Utils.findRequiredViewAsType(view, R.id.spn_conn_type, "field 'spnConnType'", Spinner.class);
        target.llConnections = Utils.findRequiredViewAsType(view, R.id.ll_connections, "field 'llConnections'", LinearLayout.class);
        target.txtConnections = Utils.findRequiredViewAsType(view, R.id.txt_connections, "field 'txtConnections'", TextView.class);
        target.spnConnections = Utils.findRequiredViewAsType(view, R.id.spn_connections, "field 'spnConnections'", TextView.class);
        target.llBagNumber = Utils.findRequiredViewAsType(view, R.id.ll_bag_number, "field 'llBagNumber'", LinearLayout.class);
        target.txtBagNumber = Utils.findRequiredViewAsType(view, R.id.txt_bag_number, "field 'txtBagNumber'", TextView.class);
        target.edtBagNumber = Utils.findRequiredViewAsType(view, R.id.edt_bag_number, "field 'edtBagNumber'", AutoScanEditText.class);
        target.llSearch = Utils.findRequiredViewAsType(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.llReset = Utils.findRequiredViewAsType(view, R.id.ll_reset, "field 'llReset'", LinearLayout.class);
        target.imgClear = Utils.findRequiredViewAsType(view, R.id.img_clear, "field 'imgClear'", ImageView.class);

        // The Search, Reset and Close views are held only here, not on the Fragment, so unbind() must
        // remove their listeners.
        searchButtonView = Utils.findRequiredView(view, R.id.btn_search, "method 'onBtnSearchClick'");
        // DebouncingOnClickListener drops clicks that arrive before the main thread runs its
        // re-enable step, so a double tap on Search sends a single request.
        searchButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the constructor's final target parameter rather than this.target, so
                // nulling the field in unbind() does not stop these calls; only removing the
                // listener does.
                target.onBtnSearchClick();
            }
        });

        resetButtonView = Utils.findRequiredView(view, R.id.btn_reset, "method 'onBtnResetClick'");
        resetButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnResetClick();
            }
        });

        closeButtonView = Utils.findRequiredView(view, R.id.btn_close, "method 'onBtnCloseClick'");
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCloseClick();
            }
        });
    }

    /**
     * 解除绑定：清空 Fragment 中绑定的字段并移除按钮的点击监听。重复调用会抛出异常。
     */
    @Override
    public void unbind() {
        // Copied to a local so the Fragment's fields can still be cleared after this.target is
        // nulled.
        ZalviVanFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulled before the work below, so any later unbind() call fails the check above.
        this.target = null;

        // 字段置 null
        target.llConnectionTypes = null;
        target.txtConnTypeLabel = null;
        target.spnConnType = null;
        target.llConnections = null;
        target.txtConnections = null;
        target.spnConnections = null;
        target.llBagNumber = null;
        target.txtBagNumber = null;
        target.edtBagNumber = null;
        target.llSearch = null;
        target.llReset = null;
        target.imgClear = null;

        // 移除点击监听并置 null
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}

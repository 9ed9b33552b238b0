/*
 * Form for dimensions and physical weight, with weight-type and status spinners and two confirm
 * check boxes. The view fields are bound by ButterKnife in onViewCreated and released in
 * onDestroyView. Clicks on the in-scan, clear and close views all go through the fragment's own
 * onClick, which dispatches by view id. Clear empties the length, breadth, height and
 * physical-weight fields, close goes back, and in-scan calls startInScan.
 */
package pda.fragments.SupplierRP;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

public class StartInscanSuplierRPFragment extends Fragment
        implements View.OnClickListener {

    /**
     * Set in onViewCreated and used in onDestroyView; it stays null until the view has been
     * created.
     */
    public Unbinder unbinder;
    @BindView(R.id.txt_weight_type)
    public TextView txtWeightType;
    @BindView(R.id.spn_weight_type)
    public Spinner spnWeightType;
    @BindView(R.id.txt_sel_status)
    public TextView txtSelStatus;
    @BindView(R.id.spn_sel_status)
    public Spinner spnSelStatus;
    @BindView(R.id.edt_length)
    public EditText edtLength;
    @BindView(R.id.edt_breadth)
    public EditText edtBreadth;
    @BindView(R.id.edt_height)
    public EditText edtHeight;
    @BindView(R.id.ll_phywait)
    public LinearLayout llPhywait;
    @BindView(R.id.edt_phywt)
    public EditText edtPhywt;
    @BindView(R.id.cb_confirm_Phy_wt)
    public CheckBox cbConfirmPhyWt;
    @BindView(R.id.cb_confirm_Volwt)
    public CheckBox cbConfirmVolwt;
    @BindView(R.id.btn_srp_in_scan)
    public Button btnSrpInScan;
    @BindView(R.id.btn_srp_clear)
    public CheckBox btnSrpClear;
    @BindView(R.id.btn_srp_close)
    public CheckBox btnSrpClose;

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_startinsca_suplier_rp, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all fourteen bound fields; code that touches them after this point gets a
        // NullPointerException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because the three button fields used below are null until
        // this call.
        unbinder = ButterKnife.bind(this, view);
        btnSrpInScan.setOnClickListener(this);
        btnSrpClear.setOnClickListener(this);
        btnSrpClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch matches view ids, so this handler only runs for views that have this fragment
        // set as their click listener; onViewCreated sets it on the three buttons.
        switch (v.getId()) {
            case R.id.btn_srp_in_scan:
                startInScan();
                break;
            case R.id.btn_srp_clear:
                // Clear resets only the four text fields; the spinner selections and both check
                // boxes keep their state.
                edtBreadth.setText("");
                edtLength.setText("");
                edtHeight.setText("");
                edtPhywt.setText("");
                break;
            case R.id.btn_srp_close:
                // Going back is left to the activity, so what appears next depends on its back
                // stack.
                getActivity().onBackPressed();
                break;
        }
    }

    public final void startInScan() {

    }
}

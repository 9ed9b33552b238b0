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

/**
 * In-scan screen for supplier reverse pickups that collects dimensions, physical weight and
 * confirmation checkboxes.
 */
public class StartInscanSuplierRPFragment extends Fragment
        implements View.OnClickListener {

    public Unbinder unbinder;
    @BindView
    public TextView txtWeightType;
    @BindView
    public Spinner spnWeightType;
    @BindView
    public TextView txtSelStatus;
    @BindView
    public Spinner spnSelStatus;
    @BindView
    public EditText edtLength;
    @BindView
    public EditText edtBreadth;
    @BindView
    public EditText edtHeight;
    @BindView
    public LinearLayout llPhywait;
    @BindView
    public EditText edtPhywt;
    @BindView
    public CheckBox cbConfirmPhyWt;
    @BindView
    public CheckBox cbConfirmVolwt;
    @BindView
    public Button btnSrpInScan;
    @BindView
    public CheckBox btnSrpClear;
    @BindView
    public CheckBox btnSrpClose;

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_startinsca_suplier_rp, null);
    }

    /**
     * Releases bindings set up in onViewCreated. Unbinding twice throws.
     */
    @Override
    public void i2() {
        super.i2();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onClick(View v) {
        // The switch matches view ids, so this handler only runs for views that have this fragment
        // set as their click listener. The binding class shown never sets it.
        switch (v.getId()) {
            case R.id.btn_srp_in_scan:
                startInScan();
                break;
            case R.id.btn_srp_clear:
                // Clear empties the dimension and weight fields but leaves the spinners and
                // checkboxes as they are.
                edtBreadth.setText("");
                edtLength.setText("");
                edtHeight.setText("");
                edtPhywt.setText("");
                break;
            case R.id.btn_srp_close:
                R().onBackPressed();
                break;
        }
    }

    public final void startInScan() {

    }
}

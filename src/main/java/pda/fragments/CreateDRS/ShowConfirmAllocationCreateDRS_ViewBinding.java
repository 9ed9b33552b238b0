package pda.fragments.CreateDRS;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

/**
 * Binds the confirm-allocation form of ShowConfirmAllocationCreateDRS and its close and print buttons; unbind() undoes it once.
 */
public class ShowConfirmAllocationCreateDRS_ViewBinding implements Unbinder {
  public ShowConfirmAllocationCreateDRS target;

  public View view_btn_close;
  public View view_btn_confrm_allocation_for_print;

  public ShowConfirmAllocationCreateDRS_ViewBinding(final ShowConfirmAllocationCreateDRS target, View source) {
    this.target = target;

    View view;
    target.spnVehicle = Utils.findRequiredViewAsType(source, R.id.spn_vehicle, "field 'spnVehicle'", Spinner.class);
    target.spnTripType = Utils.findRequiredViewAsType(source, R.id.spn_trip_type, "field 'spnTripType'", Spinner.class);
    target.spnVendor = Utils.findRequiredViewAsType(source, R.id.spn_vendor, "field 'spnVendor'", Spinner.class);
    target.spnPrintOption = Utils.findRequiredViewAsType(source, R.id.spn_print_option, "field 'spnPrintOption'", Spinner.class);
    target.txtVendor = Utils.findRequiredViewAsType(source, R.id.txt_vendor, "field 'txtVendor'", TextView.class);
    target.txtVehicle = Utils.findRequiredViewAsType(source, R.id.txt_vehicle, "field 'txtVehicle'", TextView.class);
    target.txtTripType = Utils.findRequiredViewAsType(source, R.id.txt_trip_type, "field 'txtTripType'", TextView.class);
    target.txtOpenKm = Utils.findRequiredViewAsType(source, R.id.txt_open_km, "field 'txtOpenKm'", TextView.class);
    target.txtPrintOption = Utils.findRequiredViewAsType(source, R.id.txt_print_option, "field 'txtPrintOption'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txtNote'", TextView.class);
    target.edtOpenKm = Utils.findRequiredViewAsType(source, R.id.edt_open_km, "field 'edtOpenKm'", EditText.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.llVehicle = Utils.findRequiredViewAsType(source, R.id.ll_vehicle, "field 'llVehicle'", LinearLayout.class);
    target.llTripType = Utils.findRequiredViewAsType(source, R.id.ll_trip_type, "field 'llTripType'", LinearLayout.class);
    target.llVendor = Utils.findRequiredViewAsType(source, R.id.ll_vendor, "field 'llVendor'", LinearLayout.class);
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'llButtons'", LinearLayout.class);
    target.llOpenKm = Utils.findRequiredViewAsType(source, R.id.ll_open_km, "field 'llOpenKm'", LinearLayout.class);
    target.llPrintOption = Utils.findRequiredViewAsType(source, R.id.ll_print_option, "field 'llPrintOption'", LinearLayout.class);
    target.llTxtLabel = Utils.findRequiredViewAsType(source, R.id.ll_txt_label, "field 'llTxtLabel'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    view_btn_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confrm_allocation_for_print, "method 'onBtnConfrmAllocationForPrintClick'");
    view_btn_confrm_allocation_for_print = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnConfrmAllocationForPrintClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShowConfirmAllocationCreateDRS target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spnVehicle = null;
    target.spnTripType = null;
    target.spnVendor = null;
    target.spnPrintOption = null;
    target.txtVendor = null;
    target.txtVehicle = null;
    target.txtTripType = null;
    target.txtOpenKm = null;
    target.txtPrintOption = null;
    target.txtNote = null;
    target.edtOpenKm = null;
    target.imgClear = null;
    target.llVehicle = null;
    target.llTripType = null;
    target.llVendor = null;
    target.llButtons = null;
    target.llOpenKm = null;
    target.llPrintOption = null;
    target.llTxtLabel = null;
    target.llMain = null;
    view_btn_close.setOnClickListener(null);
    view_btn_close = null;
    view_btn_confrm_allocation_for_print.setOnClickListener(null);
    view_btn_confrm_allocation_for_print = null;
  }
}

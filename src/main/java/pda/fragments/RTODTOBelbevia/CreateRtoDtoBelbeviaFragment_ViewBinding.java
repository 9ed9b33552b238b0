/*
 * Connects CreateRtoDtoBelbeviaFragment to its layout for ButterKnife. The constructor looks up
 * each view by id, assigns it to the fragment's matching field and attaches debounced click
 * listeners that call the fragment's button methods. The button views are kept in fields so unbind
 * can detach their listeners, and unbind nulls the fragment's view fields so they stop holding the
 * destroyed view hierarchy. ButterKnife.bind in the fragment returns an instance of this class as
 * its Unbinder, so the constructor runs in onViewCreated and unbind runs in onDestroyView.
 */
package pda.fragments.RTODTOBelbevia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateRtoDtoBelbeviaFragment_ViewBinding implements Unbinder
{
  /**
   * Kept for unbind; a null value afterwards marks the bindings as cleared.
   */
  public CreateRtoDtoBelbeviaFragment target;

  /**
   * This and the two button fields below are held only so unbind can remove their listeners.
   */
  public View viewBtnClose;

  public View viewBtnStartTrip;

  public View viewBtnReset;

  /**
   * source is the fragment's root view. Each lookup is required, so a layout missing one of these
   * ids makes Utils throw during binding instead of leaving a field null.
   */
  public CreateRtoDtoBelbeviaFragment_ViewBinding(final CreateRtoDtoBelbeviaFragment target,
      View source)
  {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType returns the view cast to the field type; the quoted text names the field it is assigned
    // to.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llSelectHub = Utils.findRequiredViewAsType(source, R.id.ll_select_hub, "field 'llSelectHub'", LinearLayout.class);
    target.txtSelectHub = Utils.findRequiredViewAsType(source, R.id.txt_select_hub, "field 'txtSelectHub'", TextView.class);
    target.llSelectClient = Utils.findRequiredViewAsType(source, R.id.ll_select_client, "field 'llSelectClient'", LinearLayout.class);
    target.txtSelClient = Utils.findRequiredViewAsType(source, R.id.spn_select_client, "field 'txtSelClient'", TextView.class);
    target.llBtnCloseReset = Utils.findRequiredViewAsType(source, R.id.ll_btn_close_reset, "field 'llBtnCloseReset'", LinearLayout.class);
    target.llSelectSr = Utils.findRequiredViewAsType(source, R.id.ll_select_sr, "field 'llSelectSr'", LinearLayout.class);
    target.txtDeliveryUser = Utils.findRequiredViewAsType(source, R.id.spn_delivery_user, "field 'txtDeliveryUser'", TextView.class);
    target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hubname, "field 'txtHubName'", TextView.class);
    target.spnDileveryOption = Utils.findRequiredViewAsType(source, R.id.spn_dilevery_option, "field 'spnDileveryOption'", Spinner.class);
    // Button lookups skip the cast because only setOnClickListener is needed.
    view = Utils.findRequiredView(source, R.id.btn_start_trip, "method 'onBtnStartTripClick'");
    viewBtnStartTrip = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // current one, so a fast double tap runs onBtnStartTripClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnStartTripClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onBtnResetClick'");
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnResetClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    CreateRtoDtoBelbeviaFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any later use of the views in the fragment sees null, and the fragment
    // no longer holds the old views.
    target.llMain = null;
    target.llSelectHub = null;
    target.txtSelectHub = null;
    target.llSelectClient = null;
    target.txtSelClient = null;
    target.llBtnCloseReset = null;
    target.llSelectSr = null;
    target.txtDeliveryUser = null;
    target.txtHubName = null;
    target.spnDileveryOption = null;

    // Removing the listener drops the button's reference to the fragment through the anonymous
    // listener.
    viewBtnStartTrip.setOnClickListener(null);
    viewBtnStartTrip = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
  }
}

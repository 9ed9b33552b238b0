/*
 * Shows a screen for closing a bag: the bag number and weight come in through the fragment
 * arguments, and the user confirms with a checkbox. A valid weight sends a close bag request
 * carrying the bag number, the saved destination id and the weight. ButterKnife binds the views in
 * onViewCreated and releases them in onDestroyView, so the view fields can be used only between
 * those calls. The request reports back through closeBagHandler, which reacts only to message code
 * 10 by showing the returned message, clearing the form and leaving the screen.
 */
package com.selterix.unified_new_arch.veldafen.cymerix.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import app.network.ApiRequest;
import app.cymerix.tasks.CloseBagTask;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.AppPreferences;
import app.ui2.DialogHelper;

import org.json.JSONException;

import pda.models.CloseBagShipmnetModel;

public class CymeRixNewCloseBagButtonFragment extends VersionCheckFragment {
  @BindView(R.id.ll_main)
  public LinearLayout llMain;
  @BindView(R.id.ll_bag_seal_num)
  public LinearLayout llBagSealNum;
  @BindView(R.id.txt_bag_seal_num)
  public TextView txtBagSealNum;
  @BindView(R.id.edt_bag_seal_num)
  public EditText edtBagSealNum;
  @BindView(R.id.ll_weight)
  public LinearLayout llWeight;
  @BindView(R.id.txt_label_weight)
  public TextView txtLabelWeight;
  @BindView(R.id.edt_weight)
  public EditText edtWeight;
  @BindView(R.id.chk_comment)
  public CheckBox chkComment;
  @BindView(R.id.ll_btn_clear_close)
  public LinearLayout llBtnClearClose;
  @BindView(R.id.img_clear_2)
  public ImageView imgClearWeight;


  /**
   * Weight read from the arguments in onViewCreated; the request uses the edited text, not this
   * value.
   */
  public float bagWeight;

  /**
   * Loaded from AppPreferences when the view is created and sent with each close request.
   */
  public int destinationId;

  public String logTag = CymeRixNewCloseBagButtonFragment.class.getSimpleName();

  public Unbinder unbinder;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = null;
    androidx.appcompat.app.AppCompatActivity aActivity = (androidx.appcompat.app.AppCompatActivity) getActivity();

    AnalyticsLogger.logScreenView(CymeRixNewCloseBagButtonFragment.class.getSimpleName(),getActivity());
    // Inflating with a null root means the XML root's layout parameters are not resolved against a
    // container.
    view = inflater.inflate(R.layout.fragment_close_bag_button, null);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the bind in onViewCreated; a second call throws IllegalStateException from the
    // binding.
    unbinder.unbind();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    // The arguments must be present here, and the keys "bagno" and "wieght" must match those the
    // caller puts in the Bundle, or the seal field stays empty and the weight reads as 0.
    Bundle bundle = getArguments();
    edtBagSealNum.setText(bundle.getString("bagno"));
    bagWeight = bundle.getFloat("wieght");
    // String concatenation of the float shows, for example, 12.0 for a weight of 12 and 12.5 for
    // 12.5.
    edtWeight.setText(bagWeight + "");
    Log.d(logTag, "edtBagSealNum+ weight " + edtBagSealNum + bagWeight);
    destinationId = AppPreferences.getInstance(getContext()).getDestinationId();
    Log.d(logTag, "destinationID: " + destinationId);
    imgClearWeight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        edtWeight.setText("");
      }
    });
  }

  // Handler for the close bag web service response
  public Handler closeBagHandler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message aMessage) {
      super.handleMessage(aMessage);
      // A reply that arrives after the screen has closed has no screen left to update.
      if (!isAdded()) {
        return;
      }
      Bundle aBundle = aMessage.getData();
      switch (aMessage.what) {
        // error result of the close bag request
        case 10:
          // The key "retnMSg" must match the key the sender uses when it fills the Bundle.
          String retnMsg = aBundle.getString("retnMSg");
          DialogHelper.showSnackbar(getActivity(), getString(R.string.error), retnMsg, null, getString(R.string.ok), null, true, false);
          edtBagSealNum.setText("");
          edtWeight.setText("");
          chkComment.setChecked(false);
          // Four pops remove the four most recent back stack entries, taking the user back that
          // many screens after the failure.
          getFragmentManager().popBackStack();
          getFragmentManager().popBackStack();
          getFragmentManager().popBackStack();
          getFragmentManager().popBackStack();
          break;
      }
    }
  };

  @OnClick(R.id.btn_close_bag_cymerix)
  public void onBtnCloseBagCymerixClick() {
    // Checks run in order and only the first failing one is reported: empty weight, weight
    // starting with a dot, unchecked confirmation, then weight above 100.
    if (TextUtils.isEmpty(edtWeight.getText().toString())) {
      DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.plz_enter_weight), null, getString(R.string.ok), null, false, true);

    } else if (edtWeight.getText().toString().startsWith(".")) {
      DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.plz_enter_valid_weight), null, getString(R.string.ok), null, false, true);
    } else if (!chkComment.isChecked()) {
      DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.plz_confirm_close_bag), null, getString(R.string.ok), null, false, true);
    } else if ((Float.parseFloat(edtWeight.getText().toString())) > 100) {
      DialogHelper.showSnackbar(getActivity()
          , getString(R.string.error)
          ,             getString(R.string.weight_val)
          , "ok"
          , null
          ,             null
          ,             false
          ,             true);

    } else {
      CloseBagShipmnetModel closeBagShipmnetModel = new CloseBagShipmnetModel();
      closeBagShipmnetModel.setBagNo(edtBagSealNum.getText().toString());
      closeBagShipmnetModel.setDestinationId(destinationId);
      // The parsed double is only logged; the model gets the weight as a float parsed from the
      // same text.
      double adouble=Double.parseDouble(edtWeight.getText().toString());
      Log.d(logTag, "onBtnCloseBagCymerixClick: "+adouble);
      closeBagShipmnetModel.setWeight(Float.parseFloat(edtWeight.getText().toString()));
      ApiRequest aCloseBagTask = new CloseBagTask(true, getActivity(), closeBagHandler);
      try {
        aCloseBagTask.execute(closeBagShipmnetModel);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Logged after every press, whether validation passed or not.
    AnalyticsLogger.logEvent("Button Click","Close Bag Btn Frag Close Bag Cymerix Button" , AnalyticsLogger.getEventLabel(getContext()) ,getContext());
  }

  @OnClick(R.id.btn_clear)
  public void onBtnClearClick() {
    // Leaves the bag number untouched; only the weight and the confirmation are reset.
    edtWeight.setText("");
    chkComment.setChecked(false);
    AnalyticsLogger.logEvent("Button Click","Close Bag Btn Frag Clear Button" , AnalyticsLogger.getEventLabel(getContext()) ,getContext());
  }

  @OnClick(R.id.btn_close)
  public void onBtnCloseClick() {
    AnalyticsLogger.logEvent("Button Click","Close Bag Btn Frag Close Button" , AnalyticsLogger.getEventLabel(getContext()) ,getContext());
    getActivity().onBackPressed();
  }
}

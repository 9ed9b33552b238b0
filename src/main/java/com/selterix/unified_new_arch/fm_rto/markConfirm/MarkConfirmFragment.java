/*
 * Shows the confirmation screen for the task the hosting activity has selected. The presenter
 * binds the views, loads reasons and displays the task. The confirm button opens a yes/no dialog
 * once the presenter validates the input. Yes navigates to the complete-close screen with two
 * presenter flags as arguments, and no dismisses the dialog.
 */
package com.selterix.unified_new_arch.fm_rto.markConfirm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import app.helpers.DialogHelper;
import app.rto.markconfirm.MarkConfirmPresenter;
import app.rto.markconfirm.MarkConfirmView;
import app.rto.markconfirm.NavHelper;

public class MarkConfirmFragment extends Fragment implements View.OnClickListener {

    private MarkConfirmView presenter;
    private NavController navController;
    private FMTaskModel taskModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mark_bulk_confirm, container, false);

        // Resolved from the activity's nav host during onCreateView and kept for the dialog
        // listener, which navigates later.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        taskModel = new FMTaskModel();

        // Get the model from activity
        taskModel = ((FMTransformationActivity) getActivity()).getSelectedTask();

        // The presenter receives the same task instance that bindTask is given below.
        presenter = new MarkConfirmPresenter(this, taskModel, getActivity());

        NavHelper navHelper = new NavHelper(requireActivity());
        presenter.bindViews(view);
        presenter.loadReasons();
        presenter.bindTask(taskModel);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm) {
            // If validation fails, no dialog is shown and nothing navigates.
            if (presenter.validate()) {
                showConfirmDialog();
            }
        }
    }

    private void showConfirmDialog() {
        DialogHelper.showTwoButtonDialog(getActivity(), getString(R.string.alert), getActivity().getString(R.string.are_you_sure_want_to_confirm), getActivity().getString(R.string.txt_yes), getActivity().getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    Bundle bundle = new Bundle();
                    // The destination reads these two keys: IsTakePhoto mirrors whether the
                    // additional input is shown, and IsAskNprOTP mirrors whether a sub-reason is
                    // required.
                    bundle.putBoolean("IsTakePhoto", presenter.isAdditionalInputShown());
                    bundle.putBoolean("IsAskNprOTP", presenter.isSubReasonRequired());
                    // The action is defined only from markBulkConfirmFragment, and Navigation
                    // throws IllegalArgumentException when the current destination lacks it. The
                    // check therefore skips navigating if the screen has already moved on.
                    if (navController.getCurrentDestination().getId() == R.id.markBulkConfirmFragment) {
                        navController.navigate(R.id.action_markBulkConfirmFragment_to_nordeRexCompleteCloseFragment,bundle);
                    }
                } else if (button == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

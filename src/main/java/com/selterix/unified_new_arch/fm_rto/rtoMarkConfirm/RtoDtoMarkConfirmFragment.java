/*
 * Shows the mark-confirm screen for the activity's selected task and moves to the NDR
 * complete-close screen after a valid reason and a Yes confirmation. MarkConfirmPanel builds the
 * views, loads the reasons and task details, checks the chosen reason, and reports whether an
 * image and a note are required. Those two answers are passed on as the IsTakePhoto and
 * IsAskNprOTP arguments that the next screen reads.
 */
package com.selterix.unified_new_arch.fm_rto.rtoMarkConfirm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import androidx.navigation.Navigation;

import app.helpers.DialogHelper;
import app.rto.markconfirm2.NavHelper;
import app.rto.markconfirm2.MarkConfirmPanel;
import app.rto.markconfirm2.MarkConfirmContract;

public class RtoDtoMarkConfirmFragment extends Fragment implements View.OnClickListener {


    public MarkConfirmContract presenter;
    public NavController navController;
    public FMTaskModel selectedTask;

    @Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_rto_dto_mark_confirm, container, false);
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        selectedTask = new FMTaskModel();
        selectedTask = ((FMTransformationActivity) getActivity()).getSelectedTask();

        // The panel gets the task before initViews, then reasons are loaded before the details are
        // shown.
        presenter = new MarkConfirmPanel(this, selectedTask, getActivity());
        new NavHelper(getContext());
        presenter.initViews(mView);
        presenter.loadReasons(selectedTask);
        presenter.showTaskDetails(selectedTask);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button is handled, and the dialog opens only when the panel accepts the
        // selected reason.
        if(id == R.id.btnConfirm) {
            if(presenter.validateReason())
                showConfirmDialog();
        }
    }

    public final void showConfirmDialog() {
        DialogHelper.showTwoButtonDialog(
                getActivity(),
                getString(R.string.alert),
                getActivity().getString(R.string.are_you_sure_want_to_confirm),
                getActivity().getString(R.string.txt_yes),
                getActivity().getString(R.string.txt_no),
                            (dialog, which) -> {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        Bundle bundle = new Bundle();
                                        // isImageRequired becomes IsTakePhoto and isNoteRequired
                                        // becomes IsAskNprOTP, the keys the complete-close
                                        // fragment reads in readArguments.
                                        bundle.putBoolean("IsTakePhoto", presenter.isImageRequired());
                                        bundle.putBoolean("IsAskNprOTP", presenter.isNoteRequired());
                                        // Navigating only from this destination avoids using an
                                        // action that the current destination does not define,
                                        // which the Navigation component rejects with an
                                        // exception.
                                        if (navController.getCurrentDestination().getId() == R.id.rtoDtoMarkConfirm)
                                            navController.navigate(R.id.action_rtoDtoMarkConfirm_to_rtoDtoMarkNdrCompleteCloseFragment, bundle);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            });
    }

}

/*
 * Shows a full-screen dialog where a pickup's QC checklist and text-capture fields are filled in
 * next to read-only text rows, then reports pass or fail to the target fragment. onViewCreated
 * runs readArguments, bindViews and loadPickupData in that order, so the adapters exist before the
 * lists are filled from the argument bundle. The adapters call back through the implemented
 * listener interfaces to update the completed/filled counter, the remarks string and canSubmit.
 * The Done button validates, decides qcPassed and, when canSubmit is true, asks for confirmation
 * before calling onQcResult and dismissing. The clear control and back press wipe the models'
 * answers.
 */
package app.tordevan.qc;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.QcCheckListModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TordeVanModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TextCaptureModel;
import com.selterix.unified_new_arch.lastmile.tordevan.models.TextShowModel;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import app.home.adapter.TextCaptureAdapter;
import app.home.adapter.TextShowAdapter;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.tordevan.ui.QcCheckListAdapter;

import java.util.ArrayList;

public class QcCheckFragment extends DialogFragment implements TextCaptureAdapter.ChangeListener, QcCheckListAdapter.QcCheckListCallback, TextCaptureAdapter.ValidationListener {
    /**
     * Bundle keys read by loadPickupData; the shipment task is read under a literal key instead,
     * both there and in readArguments.
     */
    private static final String KEY_PICKUP_MODEL = "reverse_pickup_model";
    private static final String KEY_QC_DONE = "qc_done_key";
    /**
     * Shipment task from the arguments. It is handed to the text-capture adapter when the lists
     * are built, so it must be read before setupRecyclerViews runs.
     */
    public ShipmentTaskModel taskModel;
    public QcCheckListAdapter qcCheckAdapter;
    public TextShowAdapter textShowAdapter;
    public TordeVanModel pickupModel;
    /**
     * Read from the arguments; when true, confirming a back press leaves every model's answers
     * untouched.
     */
    public boolean qcDone = false;
    /**
     * Shows the counter as completed/filled, for example "2/5".
     */
    public TextView remainingCountView;
    /**
     * Collects error text from the showError and showErrorMessage callbacks. It is shown in the
     * failure message of the Done confirmation, and cleared by resetChecks and by the
     * confirmation's second listener.
     */
    public String remarks = "";
    public TextCaptureAdapter textCaptureAdapter;
    public RecyclerView textCaptureList, textShowList, qcCheckList;
    public NestedScrollView scrollView;
    public Button doneButton;
    /**
     * Set only by onValidityChanged; the Done button opens the confirmation only while this is
     * true.
     */
    public boolean canSubmit=false;
    /**
     * Number of mandatory items across both lists, the denominator of the counter.
     */
    public int filledCount=0;
    /**
     * Number of mandatory items answered, the numerator; onDataChanged recomputes it from the
     * adapters.
     */
    public int completedCount=0;
    /**
     * Result sent to the target fragment: set from validation, then forced to true when
     * hasFlaggedItem finds an item.
     */
    public boolean qcPassed=false;
    public ImageView helpButton, clearButton;

    /**
     * Empty public constructor, which the fragment framework needs to recreate the dialog.
     */
    public QcCheckFragment() {

    }

    /**
     * Appends with no separator, so messages "A" then "B" leave remarks as "AB".
     */
    @Override
    public void showError(String result) {
        remarks = remarks.concat(result);
    }
    /**
     * Implemented by the target fragment. The Done confirmation casts getTargetFragment() to this
     * type, so a target of another type throws ClassCastException.
     */
    public interface QcResultListener {
        void onQcResult(boolean qcPassed);
    }

    /**
     * Creates fresh adapters for the three lists and attaches them, so earlier adapter contents
     * are dropped. Both bindViews and resetChecks call it. Nested scrolling is turned off on each
     * list so that only the outer NestedScrollView scrolls.
     */
    public final void setupRecyclerViews(View rootView) {

        textShowList = rootView.findViewById(R.id.text_show_model_list);
        textShowList.setLayoutManager(new LinearLayoutManager(getContext()));
        textShowAdapter = new TextShowAdapter();
        textShowList.setAdapter(textShowAdapter);
        ViewCompat.setNestedScrollingEnabled(textShowList, false);

        qcCheckList = rootView.findViewById(R.id.qc_check_list);
        qcCheckList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The scroll anchor does nothing; this fragment is passed twice as the adapter's
        // listeners.
        qcCheckAdapter = new QcCheckListAdapter(getContext(), new QcCheckListAdapter.QcCheckAnchor() {
            @Override
            public void scrollTo(int position) {
            }
        }, this, this);
        qcCheckList.setAdapter(qcCheckAdapter);
        ViewCompat.setNestedScrollingEnabled(qcCheckList, false);

        textCaptureList = rootView.findViewById(R.id.text_capture_model);
        textCaptureList.setLayoutManager(new LinearLayoutManager(getContext()));
        textCaptureAdapter = new TextCaptureAdapter(getContext(), new QcCheckListAdapter.QcCheckAnchor() {
            @Override
            public void scrollTo(final int pos) {

            }
        }, this, this);
        // Relies on taskModel already being read; onViewCreated calls readArguments before
        // bindViews for this reason.
        textCaptureAdapter.setShipmentTask(taskModel);
        textCaptureList.setAdapter(textCaptureAdapter);
        ViewCompat.setNestedScrollingEnabled(textCaptureList, false);
    }

    /**
     * Reads only the shipment task; with no bundle, taskModel stays null.
     */
    public final void readArguments() {
        Bundle intentExtras = getArguments();
        if (intentExtras != null) {
            taskModel = intentExtras.getParcelable("shipment_task_model");
        }
    }

    /**
     * Clears every answer on the pickup model's items, rebuilds the adapters inside the given root
     * view, and recounts the mandatory items from zero. It then refills the lists and the counter.
     * With pickupModel null, only remarks are cleared, the lists are rebuilt empty, and the counts
     * are zeroed.
     */
    public final void resetChecks(View view) {
        remarks = "";
        // New adapters are created before the models are cleared and handed to them, so no old
        // adapter keeps showing stale answers.
        setupRecyclerViews(view);
        completedCount=0;
        filledCount=0;
        if (pickupModel != null) {
            ArrayList<QcCheckListModel> qcCheckListModels = pickupModel.getQcCheckListModels();

            if (qcCheckListModels != null) {

                // Null entries are skipped, neither cleared nor counted.
                for (int index = 0; index < qcCheckListModels.size(); index++) {
                    QcCheckListModel pickupOrderModel = qcCheckListModels.get(index);
                    if (pickupOrderModel != null) {
                        pickupOrderModel.setQcRequired(false);
                        pickupOrderModel.setQcPass(false);
                        pickupOrderModel.setCapturedValue(false);
                        if (pickupOrderModel.isMandatory())
                            filledCount++;
                        if (pickupOrderModel.isMandatory() && pickupOrderModel.isQcRequired())
                            completedCount++;
                    }
                }
                qcCheckAdapter.setItems(qcCheckListModels);
            }

            ArrayList<TextCaptureModel> textCaptureModels = pickupModel.getTextCaptureModels();
            if (textCaptureModels != null) {

                for (int index = 0; index < textCaptureModels.size(); index++) {
                    TextCaptureModel textCaptureModel = textCaptureModels.get(index);
                    if (textCaptureModel != null) {
                        textCaptureModel.setValue("");
                        textCaptureModel.setQcPass(false);
                        textCaptureModel.setPending(false);
                        // isMandatoryOf is given the model itself as its argument.
                        if (textCaptureModel.isMandatoryOf(textCaptureModel))
                            filledCount++;
                        if (textCaptureModel.isMandatoryOf(textCaptureModel) && textCaptureModel.isQcPass())
                            completedCount++;
                    }
                }
                textCaptureAdapter.setModels(textCaptureModels);
            }

            ArrayList<TextShowModel> textShowModels = pickupModel.getTextShowModels();
            if (textShowModels != null) {
                textShowAdapter.setItems(textShowModels);
            }
            // Example: three mandatory checklist items and two mandatory text fields give a
            // denominator of 5.
            remainingCountView.setText(completedCount + "/" + filledCount);
        }

    }

    /**
     * Finds the counter, Done, help and clear controls, wires the help and clear handlers, then
     * builds the lists. It must run before loadPickupData, which fills the adapters created here.
     */
    public final void bindViews(View rootView) {

        remainingCountView = rootView.findViewById(R.id.remainingCount);
        doneButton = rootView.findViewById(R.id.btnQcDone);
        helpButton = rootView.findViewById(R.id.help_qc);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help opens the URL only when the network is available; otherwise a single-button
                // error dialog is shown.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    String help_url = pickupModel.getHelpUrl();
                    // A null URL shows a toast instead of starting a viewer activity.
                    if (help_url != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(help_url));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "Help Url Absent", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DialogHelper.showSingleButtonDialog(getContext(), getString(R.string.error), getString(R.string.err_msg_chk_internet),
                            getString(R.string.ok), null, null);
                }
            }
        });
        clearButton = rootView.findViewById(R.id.clear_qc);
        // The root view is passed on so that a confirmed clear rebuilds the lists in this dialog's
        // layout.
        clearButton.setOnClickListener(new ClearClickListener(this, rootView));

        scrollView = rootView.findViewById(R.id.nestedScrollView);
        // The lists inside also have nested scrolling off, so the Go to actions move this view
        // with smoothScrollTo.
        scrollView.setNestedScrollingEnabled(false);
        setupRecyclerViews(rootView);
    }

    /**
     * When the pickup key is present, reads the pickup model, the qcDone flag and the shipment
     * task; otherwise it shows a toast and dismisses. Unlike resetChecks, it counts the models as
     * they arrive, keeping any earlier answers, and then fills the adapters and the counter.
     */
    public final void loadPickupData() {
        Bundle dataBundle = getArguments();
        if (dataBundle != null) {
            if (dataBundle.containsKey(KEY_PICKUP_MODEL)) {
                pickupModel = dataBundle.getParcelable(KEY_PICKUP_MODEL);
                qcDone = dataBundle.getBoolean(KEY_QC_DONE);
                taskModel = dataBundle.getParcelable("shipment_task_model");
            } else {
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        } else {
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            dismiss();
        }


        // Checked again because the dismiss branches do not return and leave pickupModel unset.
        if (pickupModel != null) {
            // Help stays visible only when isShowHelp is true and the URL is non-empty;
            // TextUtils.isEmpty treats null as empty.
            if (!pickupModel.isShowHelp()) {
                helpButton.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(pickupModel.getHelpUrl())) {
                helpButton.setVisibility(View.GONE);
            }
            ArrayList<QcCheckListModel> qcCheckListModels = pickupModel.getQcCheckListModels();

            if (qcCheckListModels != null) {

                for (int index = 0; index < qcCheckListModels.size(); index++) {
                    QcCheckListModel pickupOrderModel = qcCheckListModels.get(index);
                    if (pickupOrderModel != null) {
                        // These add to the counts' current values, which start at 0 on the first
                        // load.
                        if (pickupOrderModel.isMandatory())
                            filledCount++;
                        if (pickupOrderModel.isMandatory() && pickupOrderModel.isQcRequired())
                            completedCount++;
                    }
                }
                qcCheckAdapter.setItems(qcCheckListModels);
            }

            ArrayList<TextCaptureModel> textCaptureModels = pickupModel.getTextCaptureModels();
            if (textCaptureModels != null) {

                for (int index = 0; index < textCaptureModels.size(); index++) {
                    TextCaptureModel textCaptureModel = textCaptureModels.get(index);
                    if (textCaptureModel != null) {
                        if (textCaptureModel.isMandatoryOf(textCaptureModel))
                            filledCount++;
                        if (textCaptureModel.isMandatoryOf(textCaptureModel) && textCaptureModel.isQcPass())
                            completedCount++;
                    }
                }
                textCaptureAdapter.setModels(textCaptureModels);
            }

            ArrayList<TextShowModel> textShowModels = pickupModel.getTextShowModels();
            if (textShowModels != null) {
                textShowAdapter.setItems(textShowModels);
            }
            remainingCountView.setText(completedCount + "/" + filledCount);
        }
    }

    /**
     * Runs four checks in order: required text fields, required checklist answers, text-field
     * errors, then the checklist submit. The first check that fails returns false. The first two
     * failures show a long snackbar whose Go to action brings the first invalid row into view.
     * Returns true only when all four steps pass.
     */
    public final boolean validateInputs() {
        if (!textCaptureAdapter.validateRequired()) {
            // This index is used for the list child, the scroll target and the pickup model's
            // text-capture list.
            int invalidIndex = textCaptureAdapter.findFirstInvalid();
            textCaptureList.smoothScrollToPosition(invalidIndex);
            final Snackbar snackbar = Snackbar.make(scrollView, Html.fromHtml("<font color=\"#ffffff\">Please attempt all mandatory field</font>"), Snackbar.LENGTH_LONG);
            snackbar.setAction("Go to", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getChildAt returns null for a position that is not laid out, so the scroll
                    // happens only when the row exists.
                    View recyclerView = textCaptureList.getChildAt(invalidIndex);
                    if (recyclerView != null) {
                        float y = recyclerView.getY();
                        // The row's y inside the list becomes the scroll target for the outer
                        // view.
                        getScrollView(QcCheckFragment.this).smoothScrollTo(0, (int) y);
                        TextCaptureModel model = getPickupModel(QcCheckFragment.this).getTextCaptureModels().get(invalidIndex);
                        // Numeric fields get a color flash; other fields get focus on their
                        // editText, when it is found.
                        if (model.getTextType().equalsIgnoreCase("numeric"))
                            scrollToItem(QcCheckFragment.this, invalidIndex);
                        else {
                            EditText editText = recyclerView.findViewById(R.id.editText);
                            if (editText != null) editText.requestFocus();
                        }
                    }
                }
            });
            snackbar.show();
            return false;
        } else if (!qcCheckAdapter.validateAll()) {
            int invalidIndex = qcCheckAdapter.findFirstUnanswered();
            final Snackbar snackbar = Snackbar.make(scrollView, Html.fromHtml("<font color=\"#ffffff\">\"Please attempt all mandatory field\"</font>"), Snackbar.LENGTH_LONG);
            snackbar.setAction("Go to", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final View qcCheckListChild = qcCheckList.getChildAt(invalidIndex);
                    if (qcCheckListChild != null) {
                        // The last laid-out text-capture row's y is added to the checklist row's y
                        // to form the scroll target. If that row is missing, the scroll is skipped
                        // but the flash below still runs.
                        View textCaptureListChild = textCaptureList.getChildAt(textCaptureAdapter.getItemCount() - 1);
                        if (textCaptureListChild != null) {
                            float y = qcCheckListChild.getY() + textCaptureListChild.getY();
                            getScrollView(QcCheckFragment.this).smoothScrollTo(0, (int) y);
                        }
                        // After 300 ms, the row's background animates from orange_xb to white over
                        // 750 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int colorFrom = androidx.core.content.ContextCompat.getColor(getContext(), R.color.orange_xb);
                                int colorTo = androidx.core.content.ContextCompat.getColor(getContext(), R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.setDuration(750); // milliseconds
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        qcCheckListChild.setBackgroundColor((int) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.start();
                            }
                        }, 300);

                    }
                }
            });
            snackbar.show();
            return false;
        } else if (!textCaptureAdapter.validateAndShowErrors()) {
            qcCheckAdapter.submit();
            return false;
        } else if (!qcCheckAdapter.submit()) {
            return false;
        }
        return true;
    }
    /**
     * A flagged item in either list makes the QC count as passed in the Done handler. A null list
     * has no flagged items.
     */
    public boolean hasFlaggedItem() {
        // Each list is scanned until the first item whose isNonQcType is true.
        ArrayList<TextCaptureModel> textCaptures = pickupModel.getTextCaptureModels();
        ArrayList<QcCheckListModel> qcchecks = pickupModel.getQcCheckListModels();
        // The null test sits in the loop condition, so a null list ends the loop before any
        // element is read.
        for (int i = 0; textCaptures != null && i < textCaptures.size(); i++) {
            if (textCaptures.get(i).isNonQcType()) {
                return true;
            }
        }
        for (int i = 0; qcchecks != null && i < qcchecks.size(); i++) {
            if (qcchecks.get(i).isNonQcType()) {
                return true;
            }
        }
        return false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the QC layout; bindViews and setupRecyclerViews later look up its views by id.
        View rootView = inflater.inflate(R.layout.fragment_dialog_qc_check, container);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Stretches the dialog window to match its parent in both directions each time the
        // fragment resumes, before calling super.
        Window window = getDialog().getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        super.onResume();
    }

    @Override
    public void onDataChanged() {
        if (qcCheckAdapter != null)
            completedCount = qcCheckAdapter.countAnsweredRequired();
        if (textCaptureAdapter != null)
            completedCount += textCaptureAdapter.countAnswered();
        remainingCountView.setText(completedCount + "/" + filledCount);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Appends exactly as showError does.
        remarks = remarks.concat(errorMessage);
    }

    @Override
    public void onValidityChanged(final boolean valid) {
        canSubmit = valid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: the task is read before bindViews builds the adapters that receive
        // it, and the views exist before loadPickupData fills them.
        super.onViewCreated(view, savedInstanceState);
        // Records this screen view through AppUtils.
        AppUtils.trackScreen(getString(R.string.ga_screen_reverse_pickup_qc), getActivity());
        readArguments();
        bindViews(view);
        loadPickupData();
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs on every tap, showing its snackbars and adding to remarks, even
                // when a flagged item then forces a pass.
                qcPassed = isValidForSubmit(QcCheckFragment.this);
                if (hasFlaggedItem()) {
                    qcPassed = true;
                }
                // When canSubmit is false, the tap ends after validation.
                if (getCanSubmit(QcCheckFragment.this)) {
                    // The message is either the success line or the failure line plus remarks,
                    // followed in both cases by sure_msg.
                    DialogHelper.showDialogWithListeners(getActivity(), getString(R.string.confirm_title),
                            (qcPassed ? "Your QC check is success. \n" : "Your QC check is fail due to. \n" + getRemarks(QcCheckFragment.this)) + getString(R.string.sure_msg),
                            getString(R.string.txt_yes), getString(R.string.txt_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This listener sends the result to the target fragment and
                                    // closes the dialog; with no target set, the dialog stays
                                    // open.
                                    QcResultListener customFragmentListener = (QcResultListener) getTargetFragment();
                                    if (customFragmentListener != null) {
                                        customFragmentListener.onQcResult(qcPassed);
                                        dismiss();
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The other listener clears remarks, so the next validation
                                    // starts the failure text afresh.
                                    setRemarks(QcCheckFragment.this, "");
                                }
                            });

                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                DialogHelper.showSingleButtonDialog(getActivity(),
                        getString(R.string.cancel_activity),
                        getString(R.string.confirm_cancel_msg),
                        getString(R.string.txt_yes),
                        getString(R.string.txt_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismissal comes first; the model changes below run afterwards in
                                // the same click.
                                dismiss();
                                if (getPickupModel(QcCheckFragment.this) != null) {
                                    ArrayList<QcCheckListModel> qcCheckListModels = getPickupModel(QcCheckFragment.this).getQcCheckListModels();
                                    ArrayList<TextCaptureModel> textCaptureModels = getPickupModel(QcCheckFragment.this).getTextCaptureModels();

                                    if (qcCheckListModels != null) {

                                        for (int index = 0; index < qcCheckListModels.size(); index++) {
                                            // qcDone is tested per item, so when it is true the
                                            // loop runs but changes nothing.
                                            if (!qcDone) {
                                                QcCheckListModel pickupOrderModel = qcCheckListModels.get(index);
                                                if (pickupOrderModel != null) {
                                                    pickupOrderModel.setQcRequired(false);
                                                    pickupOrderModel.setQcPass(false);
                                                    pickupOrderModel.setCapturedValue(false);
                                                    if (pickupOrderModel.isMandatory())
                                                        filledCount++;
                                                    if (pickupOrderModel.isMandatory() && pickupOrderModel.isQcRequired())
                                                        completedCount++;
                                                }
                                            }
                                        }
                                    }
                                    if (textCaptureModels != null) {

                                        for (int index = 0; index < textCaptureModels.size(); index++) {
                                            if (!qcDone) {
                                                TextCaptureModel textCaptureModel = textCaptureModels.get(index);
                                                if (textCaptureModel != null) {
                                                    textCaptureModel.setValue("");
                                                    textCaptureModel.setQcPass(false);
                                                    textCaptureModel.setPending(false);
                                                    if (textCaptureModel.isMandatoryOf(textCaptureModel))
                                                        filledCount++;
                                                    if (textCaptureModel.isMandatoryOf(textCaptureModel) && textCaptureModel.isQcPass())
                                                        completedCount++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
            }
        };
    }

    /**
     * Static entry point that ClearConfirmListener uses to run resetChecks with the dialog's root
     * view.
     */
    public static void resetFromView(QcCheckFragment fragment, View view) {
        fragment.resetChecks(view);
    }

    /**
     * Flashes the text-capture child at position from orange_xb to white over 750 ms, starting 300
     * ms after the call. The child is looked up at call time, so position indexes the currently
     * laid-out rows.
     */
    public final void highlightItem(int position) {
        View view = textCaptureList.getChildAt(position);
        // The no-argument Handler posts to the calling thread's looper, here the main thread of
        // the snackbar click.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int colorFrom = androidx.core.content.ContextCompat.getColor(getContext(), R.color.orange_xb);
                int colorTo = androidx.core.content.ContextCompat.getColor(getContext(), R.color.white);
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                colorAnimation.setDuration(750); // milliseconds
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        view.setBackgroundColor((int) animator.getAnimatedValue());
                    }
                });
                colorAnimation.start();
            }
        },300);
    }

    /**
     * Runs the full validation, including its snackbars and submit calls, and returns the result.
     */
    public static boolean isValidForSubmit(QcCheckFragment fragment) {
        return fragment.validateInputs();
    }

    public static TordeVanModel getPickupModel(QcCheckFragment fragment) {
        return fragment.pickupModel;
    }

    /**
     * These static accessors read or write the fragment's fields directly; each setter returns the
     * value it stored, so setFilledCount(f, 4) returns 4.
     */
    public static int getFilledCount(QcCheckFragment fragment) {
        return fragment.filledCount;
    }

    public static int setFilledCount(QcCheckFragment fragment, int filledCount) {
        fragment.filledCount = filledCount;
        return filledCount;
    }

    public static int getCompletedCount(QcCheckFragment fragment) {
        return fragment.completedCount;
    }

    public static int setCompletedCount(QcCheckFragment fragment, int completedCount) {
        fragment.completedCount = completedCount;
        return completedCount;
    }

    public static boolean getCanSubmit(QcCheckFragment fragment) {
        return fragment.canSubmit;
    }

    public static String getRemarks(QcCheckFragment fragment) {
        return fragment.remarks;
    }

    public static String setRemarks(QcCheckFragment fragment, String remarks) {
        fragment.remarks = remarks;
        return remarks;
    }

    /**
     * Used by the Go to actions to move the outer scroll view.
     */
    public static NestedScrollView getScrollView(QcCheckFragment fragment) {
        return fragment.scrollView;
    }

    /**
     * Delegates to highlightItem, which flashes the row but does not scroll.
     */
    public static void scrollToItem(QcCheckFragment fragment, int position) {
        fragment.highlightItem(position);
    }
}

/*
 * Hosts the section list screen, where a SectionListUiImpl presenter shows what SectionActionsImpl
 * fetches. A 201 status means the hub is disabled. In sequential mode that leads to exit after a
 * successful completion request; otherwise it shows a no-content dialog. A found result updates
 * skip tracking, shows the sections and may schedule reminders. The button completes training and
 * shows certificates in sequential mode, and otherwise leaves the flow.
 */
package app.network.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.newlms.LMSDashboardActivity;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.lms.LmsEntryRouter;
import app.ui2.DateUtils;

public class SectionListFragment extends Fragment {
    public static String screenName = "SectionListFragment";
    public SectionListUi presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() instanceof LMSDashboardActivity) {
            ((LMSDashboardActivity) getActivity()).updateTitle(getString(R.string.lms_courses_list_title), screenName);
        }
        return inflater.inflate(R.layout.fragment_lms_sections_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new SectionListUiImpl();
        final Context context = getActivity();
        presenter.bindViews(view);
        final SectionActions actions = new SectionActionsImpl();

        // SectionListRequest reports success with status -1 and the hub-disabled case with 201;
        // failures arrive with IS_FOUND false and are ignored here.
        actions.fetchSections(context, (IS_FOUND, response, statusCode, failureMsg) -> {
            if (statusCode == 201) {
                if (AppUtils.isNewSr(context)) {
                    actions.requestSectionCompletion(context, (STATUS, data, errorStatus, msg) -> {
                        // Callbacks may return after the fragment is detached, so the activity is
                        // checked before use.
                        if (getActivity() == null) { return; }
                        if (STATUS) {
                            actions.showSectionsOrExit((LMSDashboardActivity) getActivity(), true);
                        }
                    });
                } else {
                    DialogHelper.showResourceDialog(context, R.string.lms_no_content_title, R.string.lms_no_content_desc, R.string.ok,
                            -1, (dialog, which) -> getActivity().onBackPressed());
                }
                return;
            }
            // Example: a stored skip date in the past against a server date later today resets the
            // count and moves the skip date to the end of that day, so the reset happens at most
            // once per server day.
            if (IS_FOUND) {
                // Reset the skip count once the server date is past the stored skip date
                if (response.currentDate != null && AppUtils.getLmsSkipDate(context) < AppUtils.parseDate(response.currentDate).getTime()) {
                    AppUtils.resetLmsSkipCount(context);
                    AppUtils.setLmsSkipDate(context, DateUtils.getDayEnd(AppUtils.parseDate(response.currentDate)).getTime());
                }

                presenter.showSections(context, response);

                // Reminders are scheduled only in sequential mode with the reminders flag on;
                // scheduleNotifications then turns the flag off.
                if (AppUtils.isLmsRemindersEnabled(context) && AppUtils.isNewSr(context)) {
                    if (response.loginDate != null && response.currentDate != null) {
                        actions.scheduleNotifications(context, response.loginDate, response.currentDate);
                    }
                }
            }
        });

        presenter.setClickListener(v -> {
            if (AppUtils.isNewSr(context)) {
                actions.requestSectionCompletion(context, (STATUS, data, statusCode, msg) -> {
                    if (getActivity() == null) { return; }
                    if (STATUS) {
                        // Both the fragment's manager and the activity's manager are emptied so
                        // the certificates screen is added on a clear back stack.
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        if (getActivity() != null)
                            getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        actions.showSectionsOrExit((LMSDashboardActivity) getActivity(), false);
                    }
                });
            } else {
                // finishAffinity closes this task's activities before the router exit is invoked
                // with the same activity.
                getActivity().finishAffinity();
                LmsEntryRouter.exit(getActivity());
            }
        });
    }
}

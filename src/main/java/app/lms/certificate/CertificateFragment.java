package app.lms.certificate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.newlms.LMSDashboardActivity;

import java.util.Date;

import app.helpers.AppUtils;
import app.lms.LmsEntryRouter;

/**
 * The certificate shown once a new SR has completed every training section: the user's name and
 * the date; "Continue" leaves the training area for the home screen.
 */
public class CertificateFragment extends Fragment {
    public static final String screenName = "CertificateFragment";

    public static CertificateFragment newInstance() {
        return new CertificateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof LMSDashboardActivity) {
            ((LMSDashboardActivity) getActivity()).updateTitle(getString(R.string.lms_certificate_title), screenName);
        }
        return inflater.inflate(R.layout.fragment_lms_certificate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView nameText = view.findViewById(R.id.txt_certificate_name);
        TextView dateText = view.findViewById(R.id.txt_certificate_date);
        Button doneButton = view.findViewById(R.id.btn_certificate_done);
        AppUtils.LoggedInUser user = AppUtils.getLoggedInUser(getContext());
        nameText.setText(user != null ? user.getUserName() : "");
        dateText.setText(AppUtils.formatDateTime(new Date()));
        doneButton.setOnClickListener(v -> {
            if (getActivity() != null) {
                LmsEntryRouter.exit(getActivity());
            }
        });
    }
}

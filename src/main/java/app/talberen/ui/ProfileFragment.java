package app.talberen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;

/**
 * The logged-in user's profile (ProfileActivity): name, user id, employee id, mobile number and hub.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.LoggedInUser user = AppUtils.getLoggedInUser(getContext());
        ((TextView) view.findViewById(R.id.tv_profile_name)).setText(user.getFirstName() + " " + user.getLastName());
        ((TextView) view.findViewById(R.id.tv_profile_user_id)).setText(user.getUserId());
        ((TextView) view.findViewById(R.id.tv_profile_employee_id)).setText(user.getEmployeeId());
        ((TextView) view.findViewById(R.id.tv_profile_mobile)).setText(user.getMobileNumber());
        ((TextView) view.findViewById(R.id.tv_profile_hub)).setText(AppUtils.getHubDetails(getContext()).getHubName());
    }
}

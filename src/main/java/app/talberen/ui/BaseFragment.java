package app.talberen.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the cargo MPS and reverse-pickup list fragments.
 */
public class BaseFragment extends Fragment {
}

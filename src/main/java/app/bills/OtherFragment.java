package app.bills;

import androidx.fragment.app.Fragment;

/** Host of OtherNoOpErrorListener, which keeps nothing of it. */
public class OtherFragment extends Fragment {
}

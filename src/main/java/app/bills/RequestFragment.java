package app.bills;

import androidx.fragment.app.Fragment;

/** Host of NoOpErrorListenerThree, which keeps nothing of it; no screen of the first commit matches. */
public class RequestFragment extends Fragment {
}

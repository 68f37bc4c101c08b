package app.bills;

import androidx.fragment.app.Fragment;

/** Host of NoOpErrorListener32, which keeps nothing of it; no screen of the first commit matches. */
public class OtherFragment extends Fragment {
}

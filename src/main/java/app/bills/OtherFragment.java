package app.bills;

import androidx.fragment.app.Fragment;

/** Host of NoOpErrorListener32, which keeps nothing of it. */
public class OtherFragment extends Fragment {
}

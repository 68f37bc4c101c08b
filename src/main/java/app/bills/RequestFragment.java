package app.bills;

import androidx.fragment.app.Fragment;

/** Host of RequestNoOpErrorListener, which keeps nothing of it. */
public class RequestFragment extends Fragment {
}

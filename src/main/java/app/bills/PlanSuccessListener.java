/*
 * Reuses CategoryPlansListener for the talktime tab, bound to that fragment's list, its recycler
 * view and the "Full Talktime" label.
 */
package app.bills;

import android.app.ProgressDialog;

/** The "Full Talktime" tab's plans (TalktimeFragment). */
public class PlanSuccessListener extends CategoryPlansListener {
    public PlanSuccessListener(TalktimeFragment fragment, ProgressDialog dialog) {
        super(fragment.planList, fragment.recyclerView, "Full Talktime", dialog);
    }
}

/*
 * Reuses CategoryPlansListener with the fragment's own plan list and RecyclerView, so only rows
 * whose Category_Name equals "Roaming", ignoring case, are added.
 */
package app.bills;

import android.app.ProgressDialog;

/** The "Roaming" tab's plans (BrowsePlanFragment). */
public class BrowsePlanSuccessListener extends CategoryPlansListener {
    public BrowsePlanSuccessListener(BrowsePlanFragment fragment, ProgressDialog dialog) {
        super(fragment.plans, fragment.planList, "Roaming", dialog);
    }
}

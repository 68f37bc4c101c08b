/*
 * When the deactive member request fails, stops the refresh spinner and closes the progress
 * dialog, and leaves the list and record count untouched.
 */
package app.bills;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stops the loader of the deactive member list when the request fails.
 */
public class MemberErrorListener implements Response.ErrorListener {

    public final DeactiveMemberFragment fragment;

    public MemberErrorListener(DeactiveMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
    }
}

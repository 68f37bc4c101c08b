/*
 * Keeps one Volley request queue for the process, built on the first call and returned on every
 * later one.
 */
package network;

import android.content.Context;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The one Volley request queue of the app, made on first use from the application context. */
public final class VolleySingleton {

    private static RequestQueue requestQueue;

    private VolleySingleton() {
    }

    /**
     * synchronized keeps two threads from each building a queue, and the application context keeps
     * the queue from holding on to an activity.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static RequestQueue getInstance(Context context) {
        return getRequestQueue(context);
    }
}

/*
 * Base for a Volley string-reply listener that keeps the SettlementFragment it was made for.
 * Subclasses implement onResponse.
 */
package app.bills;

import com.android.volley.Response;

/**
 * The settlement's beneficiary-list answer, which keeps its fragment: the "Customer not Register."
 * dialog's buttons (RegisterListener, BackPressCallback) act on it.
 */
public abstract class BackPressHolder implements Response.Listener<String> {
    /**
     * Final, so a holder always acts on the fragment it was created with.
     */
    public final SettlementFragment owner;

    public BackPressHolder(SettlementFragment owner) {
        this.owner = owner;
    }
}

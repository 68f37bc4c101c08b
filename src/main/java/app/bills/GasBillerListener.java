/*
 * The gas screen's hook into BillersListener: keep stores the parsed biller arrays on the
 * GasFragment and returns its provider spinner for display.
 */
package app.bills;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/** The GasFragment's billers (bbpsprovider.aspx), shown by BillersListener. */
public class GasBillerListener extends BillersListener<GasFragment> {

    public GasBillerListener(GasFragment fragment) {
        super(fragment);
    }

    @Override
    protected SearchableSpinner keep(String[] names, String[] ids, String[] fields, String[] counts) {
        // All four arrays are stored as given, so GasFragment receives them in the order
        // BillersListener built them; counts lands in providerTypes.
        fragment.providerNames = names;
        fragment.boardCodes = ids;
        fragment.providerFieldsJson = fields;
        fragment.providerTypes = counts;
        return fragment.providerSpinner;
    }
}

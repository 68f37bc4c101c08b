/*
 * Gives the biller arrays to WaterBillFragment and hands back the spinner that BillersListener
 * fills.
 */
package app.bills;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/** The WaterBillFragment's billers (bbpsprovider.aspx), shown by BillersListener. */
public class WaterFetchListener extends BillersListener<WaterBillFragment> {

    public WaterFetchListener(WaterBillFragment fragment) {
        super(fragment);
    }

    @Override
    protected SearchableSpinner keep(String[] names, String[] ids, String[] fields, String[] counts) {
        fragment.providerNames = names;
        fragment.boardCodes = ids;
        fragment.providerFieldJson = fields;
        fragment.providerFieldCounts = counts;
        // The four arrays are stored before the spinner is returned, so they are already set when
        // the caller fills it.
        return fragment.searchableSpinner;
    }
}

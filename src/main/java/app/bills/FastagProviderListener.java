/*
 * BillersListener for BillPaymentFragment. keep stores the parsed biller names, ids, field JSON
 * and counts on the fragment, then returns providerSpinner for BillersListener to use.
 */
package app.bills;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/** The BillPaymentFragment's billers (bbpsprovider.aspx), shown by BillersListener. */
public class FastagProviderListener extends BillersListener<BillPaymentFragment> {

    public FastagProviderListener(BillPaymentFragment fragment) {
        super(fragment);
    }

    @Override
    protected SearchableSpinner keep(String[] names, String[] ids, String[] fields, String[] counts) {
        fragment.billerNames = names;
        fragment.billerIds = ids;
        fragment.billDetailsJson = fields;
        fragment.billDetailCounts = counts;
        return fragment.providerSpinner;
    }
}

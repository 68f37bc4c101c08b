/*
 * Supplies BillersListener's keep() step for electricity bills, so the parsed billers land on
 * ElectricityBillFragment.
 */
package app.bills;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/** The ElectricityBillFragment's billers (bbpsprovider.aspx), shown by BillersListener. */
public class ProviderFieldsResponseListener extends BillersListener<ElectricityBillFragment> {

    public ProviderFieldsResponseListener(ElectricityBillFragment fragment) {
        super(fragment);
    }

    @Override
    protected SearchableSpinner keep(String[] names, String[] ids, String[] fields, String[] counts) {
        fragment.providerNames = names;
        fragment.boardCodes = ids;
        fragment.fieldJsonArrays = fields;
        fragment.fieldCounts = counts;
        return fragment.providerSpinner;
    }
}

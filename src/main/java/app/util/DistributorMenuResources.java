/*
 * Two parallel static arrays, drawables and strings, share one index per menu piece, so entry i of
 * images pairs with entry i of labels. The counters are static, so every user of the class shares
 * them.
 */
package app.util;

import com.bravavel.icpdigital.R;

/**
 * Image and label resources for the BoomMenu pieces of MainDistributerActivity, in piece order:
 * Home, My Profile, My Wallet Transaction, Help & Support, About Us, Logout. The indices are the
 * next entry to hand out; MainDistributerActivity wraps them to 0 at the end of each list.
 */
public class DistributorMenuResources {
    public static int[] images = new int[]{
            R.drawable.dist_menu_home,
            R.drawable.dist_menu_profile,
            R.drawable.dist_menu_wallet,
            R.drawable.dist_menu_help,
            R.drawable.dist_menu_about,
            R.drawable.dist_menu_logout
    };

    public static int[] labels = new int[]{
            R.string.dist_menu_home,
            R.string.dist_menu_profile,
            R.string.dist_menu_wallet,
            R.string.dist_menu_help,
            R.string.dist_menu_about,
            R.string.dist_menu_logout
    };

    /**
     * Starts at 0 and must advance in step with labelIndex, or each image would be paired with the
     * wrong label.
     */
    public static int imageIndex = 0;

    public static int labelIndex = 0;
}

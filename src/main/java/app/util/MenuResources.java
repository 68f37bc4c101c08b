/*
 * Two parallel static arrays pair one drawable with one string per piece by index, so both must
 * keep nine entries in the same order. Most pieces share one icon; only the first and fifth
 * positions have their own.
 */
package app.util;

import com.bravavel.icpdigital.R;

/**
 * Image and label resources for the template 4 BoomMenu pieces of MainActivity, in piece order:
 * Home, Profile, Wallet, History, Voice, Password, Help, About, Logout. The indices are the next
 * entry to hand out; MainActivity wraps them to 0 at the end of each list.
 */
public class MenuResources {
    public static int[] primaryValues = new int[]{
            R.drawable.ic_menufill,
            R.drawable.ic_menuind,
            R.drawable.ic_menuind,
            R.drawable.ic_menuind,
            R.drawable.ic_voice_up,
            R.drawable.ic_menuind,
            R.drawable.ic_menuind,
            R.drawable.ic_menuind,
            R.drawable.ic_menuind
    };

    public static int[] secondaryValues = new int[]{
            R.string.main_home,
            R.string.main_profile,
            R.string.Wallet,
            R.string.main_history,
            R.string.main_voice,
            R.string.Change_Password,
            R.string.help_and_support,
            R.string.about,
            R.string.main_logout
    };

    /**
     * A shared static counter that starts at 0 in each process and must stay in step with
     * secondaryIndex.
     */
    public static int primaryIndex = 0;

    public static int secondaryIndex = 0;
}

// A small stand-in for ShapedNavigationView (softpro.naseemali), which is not served here:
// a plain Material NavigationView (header, menu and item listener as NavigationView has them).
package softpro.naseemali;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationView;

public class ShapedNavigationView extends NavigationView {

    public ShapedNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Fades and shrinks ViewPager pages by their distance from the centre, and hides pages that are a
 * full page or more away.
 */
package app.anim;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transition of BrowsePlanActivity's plan tabs: the page leaving fades and shrinks a little
 * while the next one slides in.
 */
public class PlanPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Positions of -1 or less and 1 or more are fully off screen, so they are only made
        // invisible and their scale is left as it was.
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else {
            // Example: position 0 gives scale 1 and alpha 1, while position 0.5 gives scale 0.85 +
            // 0.15 × 0.5 = 0.925 and alpha 0.5.
            float scale = 0.85f + 0.15f * (1 - Math.abs(position));
            page.setAlpha(1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}

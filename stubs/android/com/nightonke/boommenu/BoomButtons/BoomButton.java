// A small stand-in for BoomMenu (com.nightonke.boommenu), which is not served here:
// one button shown when a BoomMenuButton booms.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BoomButton extends FrameLayout {

    public BoomButton(Context context) {
        super(context);
    }
}

// A small stand-in for BoomMenu (com.nightonke.boommenu), which is not served here:
// the common settings of a boom button, kept until the menu builds its buttons.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;

public abstract class BoomButtonBuilder<T> {

    protected int normalImageRes;
    protected int normalColor = Color.parseColor("#FF4081");

    @SuppressWarnings("unchecked")
    public T normalImageRes(int normalImageRes) {
        this.normalImageRes = normalImageRes;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T normalColor(int normalColor) {
        this.normalColor = normalColor;
        return (T) this;
    }

    public abstract BoomButton build(Context context);
}

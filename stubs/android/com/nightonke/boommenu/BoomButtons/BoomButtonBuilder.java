// A small stand-in for BoomMenu (com.nightonke.boommenu), which is not served here:
// the common settings of a boom button, kept until the menu builds its buttons.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public abstract class BoomButtonBuilder<T> {

    protected int normalImageRes;

    @SuppressWarnings("unchecked")
    public T normalImageRes(int normalImageRes) {
        this.normalImageRes = normalImageRes;
        return (T) this;
    }

    public abstract BoomButton build(Context context);
}

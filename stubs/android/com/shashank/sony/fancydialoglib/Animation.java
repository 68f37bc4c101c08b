// A small stand-in for FancyAlertDialog (com.shashank.sony.fancydialoglib), which is not served here:
// the dialog's entry animation names.
package com.shashank.sony.fancydialoglib;

public enum Animation {
    SIDE
}

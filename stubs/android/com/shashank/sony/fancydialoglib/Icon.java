// A small stand-in for FancyAlertDialog (com.shashank.sony.fancydialoglib), which is not served here:
// whether the dialog shows its icon.
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible
}

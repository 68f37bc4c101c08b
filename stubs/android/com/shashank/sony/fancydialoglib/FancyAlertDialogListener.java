// A small stand-in for FancyAlertDialog (com.shashank.sony.fancydialoglib), which is not served here:
// the callback of a dialog button.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}

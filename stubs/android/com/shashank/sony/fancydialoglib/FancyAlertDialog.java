// A small stand-in for FancyAlertDialog (com.shashank.sony.fancydialoglib), which is not served here:
// Builder.build() shows an AppCompat AlertDialog with a coloured header (icon and title), the message,
// and the two buttons, each calling its listener and then closing the dialog.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class FancyAlertDialog {

    public static class Builder {
        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;
        private int icon, pBtnColor, nBtnColor, bgColor;
        private FancyAlertDialogListener pListener, nListener;
        private boolean cancel = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setPositiveBtnBackground(int pBtnColor) {
            this.pBtnColor = pBtnColor;
            return this;
        }

        public Builder setNegativeBtnBackground(int nBtnColor) {
            this.nBtnColor = nBtnColor;
            return this;
        }

        public Builder setBackgroundColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * The visibility is ignored here, so any non-zero icon is always shown, whereas
         * FancyAlertDialog hides the icon when given Icon.Gone.
         */
        public Builder setIcon(int icon, Icon visibility) {
            this.icon = icon;
            return this;
        }

        /**
         * Keeps nothing here: the dialog always opens with the platform's translucent window
         * animation, whereas FancyAlertDialog plays the chosen entry animation.
         */
        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener pListener) {
            this.pListener = pListener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener nListener) {
            this.nListener = nListener;
            return this;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public void build() {
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            LinearLayout header = new LinearLayout(activity);
            header.setGravity(Gravity.CENTER);
            header.setPadding(pad, pad, pad, pad);
            header.setBackgroundColor(bgColor);
            if (icon != 0) {
                ImageView iconView = new ImageView(activity);
                iconView.setImageResource(icon);
                header.addView(iconView);
            }
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(20);
            titleView.setPadding(pad, 0, 0, 0);
            header.addView(titleView);
            content.addView(header);
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setPadding(pad, pad, pad, pad);
            content.addView(messageView);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(content).setCancelable(cancel);
            if (positiveBtnText != null) {
                builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (pListener != null) {
                            pListener.OnClick();
                        }
                    }
                });
            }
            if (negativeBtnText != null) {
                builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (nListener != null) {
                            nListener.OnClick();
                        }
                    }
                });
            }
            AlertDialog dialog = builder.create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Translucent;
            }
            dialog.show();
            colour(dialog.getButton(DialogInterface.BUTTON_POSITIVE), pBtnColor);
            colour(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), nBtnColor);
        }

        private static void colour(Button button, int color) {
            if (button != null && color != 0) {
                button.setBackgroundColor(color);
                button.setTextColor(Color.WHITE);
            }
        }
    }
}

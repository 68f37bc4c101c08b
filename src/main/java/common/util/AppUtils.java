/*
 * Static helpers that fold common builder, text, dialog, inflation, window and toast calls into
 * single calls. The StringBuilder helpers append to the builder they are given, so the caller's
 * builder keeps the added text after the call.
 */
package common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The small string, view and dialog steps that the screens share: one method for each,
 * called under this class's name wherever they were written out before.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
    }

    public static String appendPairToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * The int is written in decimal after the prefix, e.g. ("Rs ", 50) gives "Rs 50".
     */
    public static String numberToString(String prefix, int number) {
        return prefix + number;
    }

    /**
     * getText returns an Editable, so the Object overload of String.valueOf runs: a null text
     * becomes the text "null", never a null reference.
     */
    public static String textOf(EditText editText) {
        return String.valueOf(editText.getText());
    }

    public static void showFieldError(StringBuilder builder, String text, TextInputLayout layout) {
        layout.setError(builder.append(text).toString());
    }

    public static void appendAndSetText(StringBuilder builder, String text, TextView view) {
        view.setText(builder.append(text).toString());
    }

    public static void appendPairAndSetText(StringBuilder builder, String first, String second, TextView view) {
        view.setText(builder.append(first).append(second).toString());
    }

    public static AlertDialog createDialog(AlertDialog.Builder builder, View view, boolean cancelable) {
        return builder.setView(view).setCancelable(cancelable).create();
    }

    /**
     * Inflates with the parent's context, so the view takes that context's theme. With attach
     * true, the value returned is root, not the new view.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * With POP_BACK_STACK_INCLUSIVE in flags, the named entry is popped too; a null name with
     * flags 0 pops only the top entry.
     */
    public static void popBackStackTo(FragmentManager fragmentManager, String name, int id, int flags, boolean allowStateLoss) {
        fragmentManager.popBackStack(name, flags);
    }

    /**
     * The message resource id is looked up through the first context and the toast is shown
     * through the second; length is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showOfflineMessage(Context resources, int message, Context context, int length) {
        Toast.makeText(context, resources.getString(message), length).show();
    }
}

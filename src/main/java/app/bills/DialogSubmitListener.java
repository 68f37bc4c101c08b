/*
 * Click handler that copies the two input texts into the AadharPayFragment, sets requestStage to
 * "first", submits the request and then dismisses the input dialog.
 */
package app.bills;

import android.view.View;

public class DialogSubmitListener implements View.OnClickListener {

    public final AadharPayFragment dialog;

    public DialogSubmitListener(AadharPayFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.requestStage = "first";
        dialog.firstValue = dialog.firstInput.getText().toString();
        dialog.secondValue = dialog.secondInput.getText().toString();

        dialog.submitRequest();
        dialog.inputDialog.dismiss();
    }
}

// Stand-in for the host app's framework: the progress dialog (spinner, message, optional cancel button).
package ctrip.base.component.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** When the model is business-cancellable its cancel button closes the dialog and runs the single-button callback. */
public class CtripProcessDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getActivity()));
        TextView message = new TextView(getActivity());
        message.setText(model.context);
        message.setPadding(padding, 0, padding, 0);
        layout.addView(message);
        if (model.businessCancelable) {
            Button cancel = new Button(getActivity());
            cancel.setText("\u53d6\u6d88");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSelf();
                    onSingle();
                }
            });
            layout.addView(cancel);
        }
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(model.spaceable);
        return dialog;
    }
}

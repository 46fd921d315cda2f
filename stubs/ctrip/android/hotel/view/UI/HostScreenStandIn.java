// Stand-in for the host app's screens that this module starts: shows the screen's name and the extras it was started with, and a "done" button when the screen hands a result back.
package ctrip.android.hotel.view.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class HostScreenStandIn extends Activity {

    /** The screen's name, shown first. */
    protected abstract String screenName();

    /** The result "done" hands back with RESULT_OK, or null for a screen without a result. */
    protected Intent result() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        StringBuilder shown = new StringBuilder(screenName());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                shown.append('\n').append(key).append(" = ").append(extras.get(key));
            }
        }
        text.setText(shown);
        root.addView(text);
        if (result() != null) {
            Button done = new Button(this);
            done.setText("done");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, result());
                    finish();
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }
}

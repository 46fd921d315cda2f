/*
 * Shows a message taken from the launching intent's "message" extra in a text view, and closes the
 * activity when that same view is tapped.
 */
package ctrip.android.hotel.order.view;

import ctrip.android.hotel.order.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ctrip.foundation.util.StringUtil;

public class ShowIllustrateActivity extends Activity implements View.OnClickListener {
    
    private TextView messageView;
    private String message;
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fill_illustrate);
        
        messageView = (TextView) findViewById(R.id.tv_mic_ok);
        // The message view doubles as the dismiss button, so onClick only has to match its id to
        // finish the activity.
        messageView.setOnClickListener(this);
        
        Intent intent = getIntent();
        if ( intent != null ) {
            message = intent.getStringExtra("message");
            // A null or empty extra leaves whatever text the layout defines in place.
            if ( !StringUtil.emptyOrNull(message) ) {
                messageView.setText(message);
            }
        }
    }
    
    @Override
    public void onClick( View v ) {
        int id = v.getId();
        if ( id == R.id.tv_mic_ok ) {
            finish();
        }
    }
    
}

/*
 * Compound LinearLayout that inflates a chat comment layout into itself when constructed and, once
 * inflation finishes, looks up its rating bar.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import ctrip.android.hotel.order.R;

public class HotelOpCommentView extends LinearLayout {
    private Context context;
    private RatingBar ratingBar;

    public HotelOpCommentView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated views directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.hotel_chat_comment_view_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null until the framework calls onFinishInflate.
        ratingBar = (RatingBar) findViewById(R.id.mRatingBar);
    }
}

package ctrip.android.hotel.order.comment.adapters;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.comment.edit.result.presenter.HotelOrderCommentEvaluateFragment;

/**
 * The satisfaction survey rows of the result page: each item has scores 1 to 5. A score cell's
 * tag is item * 10 + score, which the presenter gets on a tap.
 */
public class EvaluateAdapter {

    private static final int MAX_SCORE = 5;

    private final Context context;
    private final LinearLayout container;

    public EvaluateAdapter(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    /** Adds one row per survey item: its name, then its score cells. */
    public void setup() {
        String[] items = context.getResources().getStringArray(R.array.comment_evaluate_items);
        for (int item = 0; item < items.length; item++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(context);
            name.setText(items[item]);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
            for (int score = 1; score <= MAX_SCORE; score++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(context.getResources().getColorStateList(R.color.choice_text, null));
                cell.setText(String.valueOf(score));
                cell.setTag(item * 10 + score);
                row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            container.addView(row);
        }
    }

    /** Taps on the score cells go to the presenter. */
    public void bindPresenter(HotelOrderCommentEvaluateFragment presenter) {
        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) container.getChildAt(i);
            for (int j = 1; j < row.getChildCount(); j++) {
                row.getChildAt(j).setOnClickListener(presenter);
            }
        }
    }

    /** Marks the item's cells up to the picked score; position is item * 10 + score. */
    public void updateDetail(int position) {
        int item = position / 10;
        int score = position % 10;
        if (item >= container.getChildCount()) {
            return;
        }
        LinearLayout row = (LinearLayout) container.getChildAt(item);
        for (int j = 1; j < row.getChildCount(); j++) {
            row.getChildAt(j).setSelected(j <= score);
        }
    }
}

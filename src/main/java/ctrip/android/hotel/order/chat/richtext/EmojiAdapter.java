/*
 * Backs a grid of emoji. Each position maps to a Unicode code point from the array given to
 * setCodes, and that code point is turned into a string both for display and for the click
 * callback. Cells are recycled TextViews. Each bind installs a new click listener that captures
 * the emoji for that position, so a reused cell never reports the emoji it showed before.
 */
package ctrip.android.hotel.order.chat.richtext;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One cell per emoji code point; a tap hands the emoji's text to the listener.
 */
public class EmojiAdapter extends BaseAdapter {
    /**
     * Starts as an empty array, so getCount is zero until setCodes is called.
     */
    private int[] codes = new int[0];
    private OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onEmojiClick(CharSequence emoji);
    }

    public void setCodes(int[] codes) {
        this.codes = codes;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return codes.length;
    }

    @Override
    public Object getItem(int position) {
        // Character.toChars gives one char, or a surrogate pair for a code point above 0xFFFF:
        // 0x1F600, for example, becomes two chars.
        return new String(Character.toChars(codes[position]));
    }

    @Override
    public long getItemId(int position) {
        // The code point itself serves as the item id.
        return codes[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // Final so the anonymous listener below can capture this position's text.
        final String emoji = (String) getItem(position);
        textView.setText(emoji);
        textView.setTextSize(24);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmojiClick(emoji);
                }
            }
        });
        return textView;
    }
}

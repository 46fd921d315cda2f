/*
 * Builds in code a vertical layout: the chosen count text, a horizontal scroll of tappable
 * choices, and three tip lines that stay hidden until they get text. setData rebuilds the choices
 * and wires each tap to recolor all of them and report the tapped index. setRoomNumTip hides the
 * choices until the next setData shows them again. setRoomPPDiscountTip and setRoomNumTip write
 * the same line, so the text of whichever is called later is the one shown.
 */
package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The room count row of the order page: the count chosen, the choices as buttons, and tips.
 */
public class RoomNumSelectView extends LinearLayout {

    public interface RoomNumChangeCallBack {
        /** The index of the choice tapped. */
        void roomNumChangeEvent(int index);
    }

    /** The id the order page finds the adjusted-count tip by. */
    private static final int TIP_VIEW_ID = 906560846;

    private final TextView roomNumText;
    private final LinearLayout choices;
    private final TextView tipView;
    private final TextView noteView;
    private final TextView additionalView;

    public RoomNumSelectView(Context context) {
        this(context, null);
    }

    public RoomNumSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp converted to pixels by screen density, e.g. 36px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        roomNumText = new TextView(context);
        roomNumText.setTextSize(15);
        roomNumText.setTextColor(Color.BLACK);
        addView(roomNumText);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        choices = new LinearLayout(context);
        choices.setOrientation(HORIZONTAL);
        scroll.addView(choices);
        addView(scroll);
        // Each tip is added to this layout as it is made, so this call order fixes their vertical
        // order below the choices: tip, note, additional.
        tipView = createTip(context);
        tipView.setId(TIP_VIEW_ID);
        noteView = createTip(context);
        additionalView = createTip(context);
    }

    private TextView createTip(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.parseColor("#FF6913"));
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the line instead of leaving a blank gap.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRoomNumText(String text) {
        roomNumText.setText(text);
    }

    /** Shows the choices; a tap on one marks it and tells the callback its index. */
    public void setData(final List<String> texts, int selectedIndex, final RoomNumChangeCallBack callBack,
            boolean enabled) {
        // Old buttons are dropped first, and the row is made visible again in case setRoomNumTip
        // hid it; null texts leaves the row empty but visible.
        choices.removeAllViews();
        choices.setVisibility(VISIBLE);
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            // Copied to a final local so each listener keeps its own index.
            final int index = i;
            TextView choice = new TextView(getContext());
            choice.setText(texts.get(i));
            choice.setGravity(Gravity.CENTER);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            choice.setPadding(pad * 2, pad, pad * 2, pad);
            // A selectedIndex outside 0..size-1, such as -1, highlights no choice.
            choice.setTextColor(i == selectedIndex ? Color.parseColor("#0086F6") : Color.DKGRAY);
            // A disabled choice does not fire its click listener, so the callback runs only when
            // enabled is true.
            choice.setEnabled(enabled);
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recolors every child so only the tapped one is highlighted; nothing stores
                    // the new index, so the next setData call sets the highlight from its own
                    // selectedIndex.
                    for (int k = 0; k < choices.getChildCount(); k++) {
                        ((TextView) choices.getChildAt(k)).setTextColor(k == index ? Color.parseColor("#0086F6") : Color.DKGRAY);
                    }
                    if (callBack != null) {
                        callBack.roomNumChangeEvent(index);
                    }
                }
            });
            choices.addView(choice);
        }
    }

    /** Tells that the count asked for was more than the choices allow. */
    public void setTip(List<String> texts, int askedCount) {
        // The most that can be booked is the number of choices, e.g. 5 choices and 7 asked gives a
        // message naming 7 and 5; null texts gives 0.
        int most = texts == null ? 0 : texts.size();
        show(tipView, "您选择的" + askedCount + "间超出可订房间数，最多可订" + most + "间");
    }

    public void setRoomPPDiscountTip(String tip) {
        show(noteView, tip);
    }

    /** Shows the tip instead of the choices. */
    public void setRoomNumTip(String tip) {
        // Hides the choices so only the tip line remains; setData makes them visible again.
        choices.setVisibility(GONE);
        show(noteView, tip);
    }

    public void setAdditonalData(String text) {
        show(additionalView, text);
    }
}

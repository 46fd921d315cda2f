/*
 * Shows a booking option's time value in a row and lets the user change it through a
 * TimeSelectPopup. Binding an item sets the click listener, disables the row when the item's min
 * and max are equal, and fills the text from itemValue. A click turns min and max, stored as
 * minutes since the epoch, into yyyyMMddHHmm strings and opens the popup. Confirming writes the
 * chosen string back into the item, redraws the text and sends a local broadcast. Each method
 * first asks ASMUtils for a registered handler under its key; when one exists, the call goes to it
 * and the method's own body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.BookingOptionHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.OptionSelectionManager;
import ctrip.foundation.util.CtripTime;

import java.util.Calendar;

public class TimeEditor extends OptionItemView {

    /**
     * Null until setupContent inflates the row, and refreshTimeText writes to it, so the content
     * must be set up before an item is bound.
     */
    private TextView timeView;

    public TimeEditor(Context context, OptionSelectionManager manager) {
        super(context, manager);
    }

    @Override
    protected void setupContent(LinearLayout container) {
        if (ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 1) != null) {
            ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 1).accessFunc(1, new Object[]{container}, this);
            return;
        }
        super.setupContent(container);
        // attachToRoot is true, so the inflated layout goes straight into container, and the
        // lookup on the next line searches it.
        inflater.inflate(990052480, container, true);
        timeView = (TextView) container.findViewById(990446067);
    }

    @Override
    protected void onItemBound(BookingOptionHolder item) {
        if (ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 5) != null) {
            ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 5).accessFunc(5, new Object[]{item}, this);
            return;
        }
        super.onItemBound(item);

        rootView.setOnClickListener(timeClickListener);
        // A disabled view does not deliver clicks, so when min equals max the popup cannot open,
        // even though the listener is set on every bind.
        rootView.setEnabled(!isTimeFixed());
        refreshTimeText();
    }

    private boolean isTimeFixed() {
        return ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 6) != null ? (Boolean) ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 6).accessFunc(6, new Object[0], this) : getItem().getRequiredInfo().maxValue == getItem().getRequiredInfo().minValue;
    }

    private void refreshTimeText() {
        if (ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 7) != null) {
            ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 7).accessFunc(7, new Object[0], this);
            return;
        }
        String value = getItem().getRequiredInfo().itemValue;
        // A fixed time shows itemValue as stored. Otherwise the string is wrapped in a
        // DateTimeValue and shown as its format() result.
        String text = isTimeFixed() ? value : new TimeSelectPopup.DateTimeValue(getItem().getRequiredInfo().itemValue).format();
        timeView.setText(text);
    }

    private View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("8f6ea3e738420d000bb2b0cba1244011", 1) != null) {
                ASMUtils.getInterface("8f6ea3e738420d000bb2b0cba1244011", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }

            HotelOrderOptionRequiredInfo info = getItem().getRequiredInfo();
            String selectedValue = info.itemValue;
            // min and max are ints and become yyyyMMddHHmm strings for the popup, while the
            // current value is passed as stored.
            String minValue = formatTime(info.minValue);
            String maxValue = formatTime(info.maxValue);
            TimeSelectPopup popup = new TimeSelectPopup(view, info.itemNote);
            popup.show(selectedValue, minValue, maxValue, new TimeSelectPopup.OnConfirmListener() {
                @Override
                public void onResult(String value) {
                    if (ASMUtils.getInterface("65c78f2a2bdf92b401ddefa5666338a5", 1) != null) {
                        ASMUtils.getInterface("65c78f2a2bdf92b401ddefa5666338a5", 1).accessFunc(1, new Object[]{value}, this);
                        return;
                    }

                    // The chosen value is written into the item's own required info before the
                    // text is redrawn. The broadcast goes out last, so receivers reacting to it
                    // see the updated item.
                    TimeEditor.this.getItem().getRequiredInfo().itemValue = value;
                    Log.d("TimeEditor", "value:" + value);
                    refreshTimeText();
                    sendTimeChangeBroadcast();
                }
            });
        }
    };

    private void sendTimeChangeBroadcast() {
        if (ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 2) != null) {
            ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 2).accessFunc(2, new Object[0], this);
            return;
        }

        Intent intent = new Intent("ctrip.intent.CAR_TAKE_TIME_CHANGE");
        // Only receivers registered with LocalBroadcastManager in this process get the intent, and
        // it carries only the action, no extras.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // Minutes since the epoch as a yyyyMMddHHmm string
    private String formatTime(int minutes) {
        String result = "";
        if (ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 3) != null) {
            result = (String) ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 3).accessFunc(3, new Object[]{minutes}, this);
            return result;
        }

        // Cloning leaves the shared current calendar untouched and keeps its time zone, and the
        // fields below are read in that zone.
        Calendar now = (Calendar) CtripTime.getCurrentCalendar().clone();
        // The cast to long comes before the multiply. In int, anything above 35,791 minutes (about
        // 24.8 days) would overflow at 2^31 milliseconds.
        now.setTimeInMillis((long) minutes * 1000L * 60L);
        result += now.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1, and the year is not padded. For example, 60
        // minutes read in UTC gives 1970, 01, 01, 01, 00, i.e. 197001010100.
        result += padNumber(now.get(Calendar.MONTH) + 1);
        result += padNumber(now.get(Calendar.DAY_OF_MONTH));
        result += padNumber(now.get(Calendar.HOUR_OF_DAY));
        result += padNumber(now.get(Calendar.MINUTE));
        return result;
    }

    private String padNumber(int value) {
        return ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 4) != null ? (String) ASMUtils.getInterface("41e13bc568eba6856f65c8854f54b90e", 4).accessFunc(4, new Object[]{value}, this) : TimeSelectPopup.DateTimeValue.twoDigits(value);
    }
}

/*
 * Shows a bottom popup with three side-by-side scrolling lists for day, hour and minute, limited
 * to a start–end window, and reports the chosen time as a yyyyMMddHHmm string. show builds the
 * lists, a centred divider band, a title bar, a tip banner and a dimming mask over the activity's
 * decor view. Each list is backed by a WheelAdapter whose ValueRange comes from
 * TimeRange.computeRange. One DateTimeValue holds the current choice: when a list comes to rest,
 * its ScrollSyncListener aligns it to a row, and the callback updates that value and recomputes
 * the ranges of the finer columns. Confirm dismisses the popup and passes the value's text to the
 * OnConfirmListener. Most methods and anonymous callbacks first ask ASMUtils.getInterface for a
 * handler under a key string and index; when one exists, they forward the call to its accessFunc
 * and skip their own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeSelectPopup {

    /**
     * Draws a one-pixel line along the top edge of its bounds and another along the bottom edge.
     * Set as the background of a view one item tall and centred over the lists, it frames the
     * middle row, which marks the selection.
     */
    private Drawable dividerDrawable = new Drawable() {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (ASMUtils.getInterface("0dec46cf7adb96614973195e4fa28d40", 1) != null) {
                ASMUtils.getInterface("0dec46cf7adb96614973195e4fa28d40", 1).accessFunc(1, new Object[]{canvas}, this);
                return;
            }
            paint.setColor(Color.parseColor("#E4e4e4"));
            canvas.drawRect(getBounds().left, getBounds().top, getBounds().right, getBounds().top + 1, paint);
            canvas.drawRect(getBounds().left, getBounds().bottom - 1, getBounds().right, getBounds().bottom, paint);
        }

        // Alpha and colour filters are ignored, so the lines draw in the fixed grey whenever no
        // handler is registered.
        @Override
        public void setAlpha(int alpha) {
            if (ASMUtils.getInterface("0dec46cf7adb96614973195e4fa28d40", 2) != null) {
                ASMUtils.getInterface("0dec46cf7adb96614973195e4fa28d40", 2).accessFunc(2, new Object[]{alpha}, this);
                return;
            }

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (ASMUtils.getInterface("0dec46cf7adb96614973195e4fa28d40", 3) != null) {
                ASMUtils.getInterface("0dec46cf7adb96614973195e4fa28d40", 3).accessFunc(3, new Object[]{colorFilter}, this);
                return;
            }

        }

        // Returns 0, the value of PixelFormat.UNKNOWN, when no handler is registered.
        @Override
        public int getOpacity() {
            if (ASMUtils.getInterface("0dec46cf7adb96614973195e4fa28d40", 4) != null) {
                return (int) ASMUtils.getInterface("0dec46cf7adb96614973195e4fa28d40", 4).accessFunc(4, new Object[0], this);
            }
            return 0;
        }
    };
    /**
     * Supplies the context for every view created here and is the view passed to showAtLocation.
     * Its context is also cast to Activity to reach the decor view, so it must belong to an
     * Activity.
     */
    private View anchorView;
    /**
     * Compared as an integer against each day value by isSelected, so it is expected in the same
     * yyyyMMdd form as the day list's values. It is separate from the selectTimeStr passed to
     * show.
     */
    private String selectedTime;
    /**
     * Kept between calls to show, so a second call removes the earlier mask from the decor view
     * before adding it again.
     */
    private View maskView;
    /**
     * Log tag for every Log.d call in this class, including those in the nested static classes.
     */
    private static final String TAG = "123";

    /**
     * Only stores the arguments; nothing is built or shown until show is called.
     */
    public TimeSelectPopup(View v, String time) {
        this.anchorView = v;
        selectedTime = time;
    }

    /**
     * Every view in the popup is created with the anchor view's context.
     */
    private Context getContext() {
        if (ASMUtils.getInterface("a48f777d7d7fa6f861ce2cec1b5f6350", 1) != null) {
            return (Context) ASMUtils.getInterface("a48f777d7d7fa6f861ce2cec1b5f6350", 1).accessFunc(1, new Object[0], this);
        }
        return anchorView.getContext();
    }

    /**
     * Builds and displays a new picker on every call; nothing from an earlier call is reused
     * except the mask view. selectTimeStr is the initial selection, and startStr and endStr bound
     * the choices. All three are read by DateTimeValue, so each non-empty value needs at least
     * twelve characters in yyyyMMddHHmm form.
     */
    public void show(final String selectTimeStr, final String startStr, final String endStr, final OnConfirmListener callback) {

        if (ASMUtils.getInterface("a48f777d7d7fa6f861ce2cec1b5f6350", 2) != null) {
            ASMUtils.getInterface("a48f777d7d7fa6f861ce2cec1b5f6350", 2)
                    .accessFunc(2, new Object[]{selectTimeStr, startStr, endStr, callback}, this);
            return;
        }

        // Parses both bounds once; every later range calculation compares the selection against
        // these two values.
        final TimeRange valueRange = new TimeRange(startStr, endStr);

        LinearLayout container = new LinearLayout(getContext());
        final ListView dayList = new ListView(getContext());
        final ListView hourList = new ListView(getContext());
        final ListView minList = new ListView(getContext());
        // Each list gets a transparent selector and cache colour hint and no scroll bar, so only
        // the divider band shows where the selection is.
        dayList.setVerticalScrollBarEnabled(false);
        dayList.setCacheColorHint(0);
        dayList.setSelector(new ColorDrawable(0));
        hourList.setCacheColorHint(0);
        hourList.setVerticalScrollBarEnabled(false);
        hourList.setSelector(new ColorDrawable(0));
        minList.setCacheColorHint(0);
        minList.setSelector(new ColorDrawable(0));
        minList.setVerticalScrollBarEnabled(false);

        container.setOrientation(LinearLayout.HORIZONTAL);
        // The day column takes half the screen width and hour and minute a quarter each, so the
        // three together fill the full-screen width the popup is given below.
        int windowWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams dayLayoutParams = new LinearLayout.LayoutParams(windowWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams hourLayoutParams = new LinearLayout.LayoutParams(windowWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams minLayoutParams = new LinearLayout.LayoutParams(windowWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(dayList, dayLayoutParams);
        container.addView(hourList, hourLayoutParams);
        container.addView(minList, minLayoutParams);

        // The one mutable selection shared by the three scroll callbacks and the confirm button.
        // The callbacks write into it and computeRange reads it.
        final DateTimeValue selectValue = new DateTimeValue(selectTimeStr);
        final WheelAdapter dayAdapter = new WheelAdapter(new TextFormatter() {
            @Override
            public CharSequence format(int value) {
                if (ASMUtils.getInterface("eb7bc72425506d6bd70b66562aba8434", 1) != null) {
                    return (CharSequence) ASMUtils.getInterface("eb7bc72425506d6bd70b66562aba8434", 1).accessFunc(1, new Object[]{value}, this);
                }
                // isSelected compares against the selectedTime given to the constructor, not
                // against selectValue, so the marked day does not move as the user scrolls.
                boolean isSelected = isSelected(value);
                // The int is laid out as yyyyMMdd, so (value % 10000) / 100 gives MM and value % 100
                // gives dd; for 12345678 these are 56 and 78.
                String formatStr = DateTimeValue.twoDigits((value % 10000) / 100) + "月" + DateTimeValue.twoDigits(value % 100) + "日";
                // A matching day gets a parenthesised suffix appended after its month and day
                // text.
                if (isSelected) {
                    SpannableStringBuilder sbBuilder = new SpannableStringBuilder();
                    sbBuilder.append(formatStr);
                    sbBuilder.append("(起飞时间)");
                    return sbBuilder;
                } else {
                    return formatStr;
                }
            }
        });
        // The initial ranges are computed in day, hour, minute order from selectValue as parsed,
        // so the hour and minute lists open limited by the initial selection's own date and hour.
        dayAdapter.setRange(valueRange.computeRange(selectValue, 0));

        final WheelAdapter hourAdapter = new WheelAdapter(new TextFormatter() {
            @Override
            public CharSequence format(int value) {
                if (ASMUtils.getInterface("a4525a93215b0f791d9c06a5b0d6e514", 1) != null) {
                    return (CharSequence) ASMUtils.getInterface("a4525a93215b0f791d9c06a5b0d6e514", 1).accessFunc(1, new Object[]{value}, this);
                }
                return DateTimeValue.twoDigits(value);
            }
        });
        hourAdapter.setRange(valueRange.computeRange(selectValue, 1));

        final WheelAdapter minAdapter = new WheelAdapter(new TextFormatter() {
            @Override
            public CharSequence format(int value) {
                if (ASMUtils.getInterface("6beb65ecb1d939cc7eec8965018cd181", 1) != null) {
                    return (CharSequence) ASMUtils.getInterface("6beb65ecb1d939cc7eec8965018cd181", 1).accessFunc(1, new Object[]{value}, this);
                }
                return DateTimeValue.twoDigits(value);
            }
        });
        minAdapter.setRange(valueRange.computeRange(selectValue, 2));

        dayList.setAdapter(dayAdapter);
        hourList.setAdapter(hourAdapter);
        minList.setAdapter(minAdapter);

        dayList.setDividerHeight(0);
        hourList.setDividerHeight(0);
        minList.setDividerHeight(0);

        // positionOf gives the value's index i in the range. setSelection(i) puts list position i
        // at the top, and adapter position i + 2 holds that value, so the value lands on the third
        // of five rows, under the divider. For hours 9..23 with 10 selected, positionOf gives 1,
        // and row 3, holding 10, sits in the middle.
        dayList.setSelection(dayAdapter.positionOf(selectValue.date));
        hourList.setSelection(hourAdapter.positionOf(selectValue.hour));
        minList.setSelection(minAdapter.positionOf(selectValue.minute));
        dayList.setOnScrollListener(new ScrollSyncListener(new OnPositionSettledListener() {
            @Override
            public void onPositionSettled(AbsListView view, int position) {
                if (ASMUtils.getInterface("71553796c7edd11dbbfabed02b1b2526", 1) != null) {
                    ASMUtils.getInterface("71553796c7edd11dbbfabed02b1b2526", 1).accessFunc(1, new Object[]{view, position}, this);
                    return;
                }
                // The settled position is the first visible row. The centre row, two below it,
                // holds the chosen value, matching the two blank rows WheelAdapter puts at each
                // end.
                int select = (Integer) view.getItemAtPosition(position + 2);
                Log.d(TAG, "selectY:" + select);
                selectValue.setDate(select);

                // Hour and minute are cleared before the hour range is computed, so the
                // comparisons use midnight of the new date. With start at 09:40 on that same date,
                // hoursBetween is negative, the dates match, and the hour range opens at 9.
                selectValue.setHour(0);
                selectValue.setMinute(0);

                ValueRange hourRange = valueRange.computeRange(selectValue, 1);
                Log.d(TAG, "selectY h count:" + hourRange.size());

                // The hour range must be in place, and its minimum written into selectValue,
                // before the minute range is computed, because the minute bounds depend on the
                // selected hour.
                hourAdapter.setRange(hourRange);
                selectValue.setHour(hourRange.min);

                ValueRange dayMinuteRange = valueRange.computeRange(selectValue, 2);
                minAdapter.setRange(dayMinuteRange);
                selectValue.setMinute(dayMinuteRange.min);

                // Both finer lists move to the first allowed value of their new ranges, whatever
                // they showed before.
                hourList.setSelection(hourAdapter.positionOf(hourRange.min));
                minList.setSelection(minAdapter.positionOf(dayMinuteRange.min));
            }
        }));
        hourList.setOnScrollListener(new ScrollSyncListener(new OnPositionSettledListener() {
            @Override
            public void onPositionSettled(AbsListView view, int position) {
                if (ASMUtils.getInterface("79ea98b88b02ca7a021b0120b1d0f949", 1) != null) {
                    ASMUtils.getInterface("79ea98b88b02ca7a021b0120b1d0f949", 1).accessFunc(1, new Object[]{view, position}, this);
                    return;
                }
                int select = (Integer) view.getItemAtPosition(position + 2);
                Log.d(TAG, "selectHour:" + select);
                selectValue.setHour(select);
                // Minute is cleared before the range is computed, so the comparison uses the start
                // of the chosen hour. With start 09:40 and hour 9 chosen on the start date, the
                // range opens at 40. Hour 10 gives minutesBetween 20 with an hour past start.hour,
                // so the range opens at 0.
                selectValue.setMinute(0);

                ValueRange minuteRange = valueRange.computeRange(selectValue, 2);
                Log.d(TAG, "selectHour m count:" + minuteRange.size());

                minAdapter.setRange(minuteRange);
                selectValue.setMinute(minuteRange.min);

                minList.setSelection(minAdapter.positionOf(minuteRange.min));
            }
        }));

        minList.setOnScrollListener(new ScrollSyncListener(new OnPositionSettledListener() {
            @Override
            public void onPositionSettled(AbsListView view, int position) {
                if (ASMUtils.getInterface("469c3447d28e1535503d02876ea9c64c", 1) != null) {
                    ASMUtils.getInterface("469c3447d28e1535503d02876ea9c64c", 1).accessFunc(1, new Object[]{view, position}, this);
                    return;
                }
                int select = (Integer) view.getItemAtPosition(position + 2);
                Log.d(TAG, "selectM:" + select);
                // Only the minute changes here; no other list depends on it, so nothing is
                // recomputed.
                selectValue.setMinute(select);
            }
        }));

        // visibleCount is the range size, so any range of one or more values gives 4 + size ≥ 5
        // and a height of five rows; only a size of zero or less gives fewer. These LayoutParams
        // objects were already passed to addView, so changing their heights here takes effect at
        // the next layout.
        dayLayoutParams.height = Math.min(4 + dayAdapter.visibleCount(), 5) * getItemHeight();
        hourLayoutParams.height = Math.min(4 + hourAdapter.visibleCount(), 5) * getItemHeight();
        minLayoutParams.height = Math.min(4 + minAdapter.visibleCount(), 5) * getItemHeight();

        container.setGravity(Gravity.CENTER);
        final PopupWindow popupWindow = new PopupWindow();
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.addView(container);
        // The divider view is one item tall and centred vertically in the five-row area. Its two
        // lines therefore bracket the third row, where setSelection and the scroll alignment place
        // the chosen value.
        View dividerView = new View(getContext());
        dividerView.setBackgroundDrawable(dividerDrawable);
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getItemHeight());
        dividerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(dividerView, dividerLayoutParams);

        LinearLayout popupContent = new LinearLayout(getContext());
        popupContent.setOrientation(LinearLayout.VERTICAL);

        // 600 pixels equals five rows at the 120-pixel height getItemHeight returns, which is the
        // height the columns get above.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);

        LinearLayout titleBar = new LinearLayout(getContext());
        titleBar.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout layout = new RelativeLayout(getContext());
        TextView cancelButton = new TextView(getContext());
        cancelButton.setText("取消");
        cancelButton.setTextSize(16);
        cancelButton.setTextColor(Color.parseColor("#2d2d2d"));
        // Padding and margins are given in dp and converted through DeviceUtil, while setTextSize
        // without a unit takes sp.
        int padding = DeviceUtil.getPixelFromDip((float) 5);
        cancelButton.setPadding(padding, padding, padding, padding);

        TextView titleText = new TextView(getContext());
        titleText.setText("选择用车时间");
        titleText.setTextSize(16);
        titleText.setTextColor(Color.parseColor("#2d2d2d"));
        titleText.setPadding(padding, padding, padding, padding);

        final TextView confirmButton = new TextView(getContext());
        confirmButton.setText("确定");
        confirmButton.setTextSize(16);
        confirmButton.setTextColor(Color.parseColor("#2d2d2d"));
        confirmButton.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams4.leftMargin = DeviceUtil.getPixelFromDip((float) 10);
        layout.addView(cancelButton, layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams5.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(titleText, layoutParams5);

        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams6.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(confirmButton, layoutParams6);
        // rightMargin is set after addView, but on the same LayoutParams object, so it still
        // applies at layout.
        layoutParams6.rightMargin = DeviceUtil.getPixelFromDip((float) 10);

        titleBar.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip((float) 48)));

        TextView tipText = new TextView(getContext());
        tipText.setText("建议至少提前4小时到达机场，以免误机");
        tipText.setTextSize(12);
        tipText.setGravity(Gravity.CENTER_VERTICAL);
        tipText.setTextColor(Color.parseColor("#666666"));
        tipText.setBackgroundColor(Color.parseColor("#FEF7D3"));
        tipText.setPadding(DeviceUtil.getPixelFromDip((float) 10), 0, 0, 0);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip((float) 32));
        // Vertical order inside the popup: title bar, tip banner, then the lists area.
        popupContent.addView(titleBar);
        popupContent.addView(tipText, layoutParams3);
        popupContent.addView(relativeLayout, layoutParams2);

        popupWindow.setContentView(popupContent);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is as wide as the screen, the same width the three columns split.
        popupWindow.setWidth(getContext().getResources().getDisplayMetrics().widthPixels);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Shown at the bottom of the anchor's window; showAtLocation uses the anchor only to find
        // that window.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        // The cast requires the anchor's context to be an Activity. Any other context type throws
        // ClassCastException here, after the popup is already showing.
        final ViewGroup decorView = (ViewGroup) (((Activity) anchorView.getContext()).getWindow()).getDecorView();
        if (maskView == null) {
            maskView = new View(getContext());
        } else {
            decorView.removeView(maskView);
        }
        // #BB000000 is black with alpha 0xBB, a translucent dim over the whole activity.
        maskView.setBackgroundColor(Color.parseColor("#BB000000"));
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The mask is added to the activity's decor view after the popup is shown. The popup has
        // its own window, so it stays above the mask.
        decorView.addView(maskView, layoutParams1);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ASMUtils.getInterface("fc6ae27eae08e9258e0cb48c02a7e8bc", 1) != null) {
                    ASMUtils.getInterface("fc6ae27eae08e9258e0cb48c02a7e8bc", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Every dismissal, whether from cancel, confirm or elsewhere, removes the mask
                // through this listener.
                decorView.removeView(maskView);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("aea9abe5f0c1ca99a2202a40e3e93469", 1) != null) {
                    ASMUtils.getInterface("aea9abe5f0c1ca99a2202a40e3e93469", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Cancel only dismisses the popup; the confirm callback is not called.
                popupWindow.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("999f48ff6a58c8e5b4718dad106c9e35", 1) != null) {
                    ASMUtils.getInterface("999f48ff6a58c8e5b4718dad106c9e35", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Dismiss runs before the callback, so the mask is already gone when onResult
                // runs. The result is the last text selectValue parsed, in yyyyMMddHHmm form.
                popupWindow.dismiss();
                if (callback != null) {
                    callback.onResult(selectValue.toString());
                }

            }
        });

    }


    /**
     * Receives the confirmed time as DateTimeValue.toString returns it. It is not called on cancel
     * or on any other dismissal.
     */
    public interface OnConfirmListener {
        void onResult(String value);
    }

    /**
     * Converts selectedTime with StringUtil.toInt on each call and tests it for equality with the
     * given day value.
     */
    private boolean isSelected(int time) {
        if (ASMUtils.getInterface("a48f777d7d7fa6f861ce2cec1b5f6350", 3) != null) {
            return (boolean) ASMUtils.getInterface("a48f777d7d7fa6f861ce2cec1b5f6350", 3).accessFunc(3, new Object[]{time}, this);
        }
        return StringUtil.toInt(selectedTime) == time;
    }

    /**
     * Holds the two ends of the allowed window; computeRange combines them with the current
     * selection to give the bounds of one column.
     */
    private static class TimeRange {
        DateTimeValue start;
        DateTimeValue end;

        TimeRange(String startStr, String endStr) {
            this.start = new DateTimeValue(startStr);
            this.end = new DateTimeValue(endStr);
        }

        /**
         * 根据有效时间范围起始点时间和已选date，计算列表需要展示的值范围
         */
        public ValueRange computeRange(DateTimeValue selectValue, int index) {
            if (ASMUtils.getInterface("07357c990b71568da27c4bbc931a6baa", 1) != null) {
                return (ValueRange) ASMUtils.getInterface("07357c990b71568da27c4bbc931a6baa", 1).accessFunc(1, new Object[]{selectValue, index}, this);
            }
            // index selects the column: 0 for days, 1 for hours and 2 for minutes; any other index
            // returns null. The bounds are inclusive and are read through ValueRange.size and
            // valueAt.
            ValueRange result = new ValueRange();
            if (index == 0) {
                // Day bounds come straight from start and end and do not depend on the selection.
                result.min = start.date;
                result.max = end.date;
            } else if (index == 1) { //hour
                // When the selection is less than 24 hours past start, hours open at start.hour
                // unless the selected date is later than start's. Otherwise every hour
                // from 0 is allowed.
                if (selectValue.hoursBetween(start) < 24) {
                    // For start 09:40 and a selection at 00:00 on the same date, hoursBetween is
                    // -9 after truncation toward zero, the dates match, and min becomes 9.
                    if (selectValue.date > start.date) {
                        result.min = 0;
                    } else {
                        result.min = start.hour;
                    }
                } else {
                    result.min = 0;
                }

                // Hours run to 23 when end is at least 24 hours after the selection or on a later
                // date; otherwise they stop at end.hour.
                if (end.hoursBetween(selectValue) >= 24) {
                    // With end at 18:30 on the next date and the selection at 00:00, end is 42
                    // hours later, so max is 23. With end at 18:30 on the selected date, the span
                    // is 18 and the dates match, so max is end.hour, 18.
                    result.max = 23;
                } else if (end.date > selectValue.date) {
                    result.max = 23;
                } else {
                    result.max = end.hour;
                }

            } else if (index == 2) { //minute
                // When the selection is less than 60 minutes past start, minutes open at
                // start.minute unless the selected date or hour is later. Otherwise every minute from 0 is
                // allowed.
                if (selectValue.minutesBetween(start) < 60) {
                    if (selectValue.date > start.date || selectValue.hour > start.hour) {
                        result.min = 0;
                    } else {
                        result.min = start.minute;
                    }
                } else {
                    result.min = 0;
                }

                // Minutes from the selection to end, truncated toward zero.
                int minuteSpan = end.minutesBetween(selectValue);

                Log.d(TAG, "select.hh:" + selectValue.hour + ",hourSpan2:" + minuteSpan);
                // With end at 18:30 and the selection at 18:00 on the same date, the span is 30
                // and the date and hour match, so max is 30. A selection of 17:00 gives a span of
                // 90 and a max of 59.
                if (minuteSpan >= 60) {
                    result.max = 59;
                } else if (end.date > selectValue.date || end.hour > selectValue.hour) {
                    result.max = 59;
                } else {
                    result.max = end.minute;
                }

            } else {
                return null;
            }
            return result;
        }
    }

    /**
     * Inclusive integer bounds. A new instance is 0..0, so an adapter that never got a range shows
     * one value, 0.
     */
    private static class ValueRange {
        int min;
        int max;

        public int size() {
            if (ASMUtils.getInterface("b7eb30f082012ac3a291bcf480c1f71f", 1) != null) {
                return (int) ASMUtils.getInterface("b7eb30f082012ac3a291bcf480c1f71f", 1).accessFunc(1, new Object[0], this);
            }
            // Inclusive count: hours 9..23 give 15.
            return max - min + 1;
        }

        public int valueAt(int position) {
            if (ASMUtils.getInterface("b7eb30f082012ac3a291bcf480c1f71f", 2) != null) {
                return (int) ASMUtils.getInterface("b7eb30f082012ac3a291bcf480c1f71f", 2).accessFunc(2, new Object[]{position}, this);
            }
            // Position 0 maps to min; for hours 9..23, position 5 maps to 14.
            return min + position;
        }
    }

    /**
     * Keeps a date-time both as parts (date as a yyyyMMdd int, hour, minute) and as yyyyMMddHHmm
     * text with its parsed epoch millis. Each setter rebuilds the text from the parts and reparses
     * it, so millis stays in step for hoursBetween and minutesBetween.
     */
    public static class DateTimeValue {
        private int date;
        private int hour;
        private int minute;
        /**
         * Epoch milliseconds of text, parsed by SimpleDateFormat in the device's default time
         * zone. It stays 0 when the value was constructed from an empty string.
         */
        long millis;
        /**
         * Millisecond lengths of a minute and an hour, used as divisors; the day length,
         * 86,400,000, still fits in an int.
         */
        private static int MINUTE_MILLIS = 60 * 1000;
        private static int HOUR_MILLIS = 60 * MINUTE_MILLIS;
        private static int DAY_MILLIS = 24 * HOUR_MILLIS;
        /**
         * The last string given to parse, returned by toString. It stays null for an empty or null
         * constructor argument until a setter runs.
         */
        private String text;


        /**
         * Reads the parts at fixed offsets: characters 0–7 as date, 8–9 as hour and 10–11 as
         * minute. An empty or null argument leaves everything at 0. A non-empty string shorter
         * than twelve characters throws from substring, and non-digits in those positions throw
         * NumberFormatException.
         */
        public DateTimeValue(String dateTime) {
            if (!TextUtils.isEmpty(dateTime)) {
                parse(dateTime);
                date = Integer.parseInt(dateTime.substring(0, 8));
                hour = Integer.parseInt(dateTime.substring(8, 10));
                minute = Integer.parseInt(dateTime.substring(10, 12));
            }
        }

        private void parse(String value) {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 1) != null) {
                ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 1).accessFunc(1, new Object[]{value}, this);
                return;
            }

            text = value;

            // A new formatter is made on each call, and its pattern matches the twelve-character
            // text the setters build. On a ParseException the stack trace is printed and millis
            // keeps its previous value.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
            try {
                millis = formatter.parse(value).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        public void setDate(int date) {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 2) != null) {
                ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 2).accessFunc(2, new Object[]{date}, this);
                return;
            }
            // Hour and minute are padded to two digits, so the rebuilt text has the yyyyMMddHHmm
            // shape; hour 9 and minute 5 give text ending in 0905.
            this.date = date;
            String hourStr = hour > 9 ? "" + hour : "0" + hour;
            String minStr = minute > 9 ? "" + minute : "0" + minute;
            parse(date + "" + hourStr + "" + minStr);
        }

        /**
         * Like setDate, this rewrites text and millis, so the day callback's setDate, setHour and
         * setMinute calls reparse once each.
         */
        public void setHour(int hour) {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 3) != null) {
                ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 3).accessFunc(3, new Object[]{hour}, this);
                return;
            }
            this.hour = hour;
            String hourStr = hour > 9 ? "" + hour : "0" + hour;
            String minStr = minute > 9 ? "" + minute : "0" + minute;
            parse(date + "" + hourStr + "" + minStr);
        }

        public void setMinute(int minute) {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 4) != null) {
                ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 4).accessFunc(4, new Object[]{minute}, this);
                return;
            }
            this.minute = minute;
            String hourStr = hour > 9 ? "" + hour : "0" + hour;
            String minStr = minute > 9 ? "" + minute : "0" + minute;
            parse(date + "" + hourStr + "" + minStr);
        }

        public int hoursBetween(DateTimeValue end) {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 5) != null) {
                return (int) ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 5).accessFunc(5, new Object[]{end}, this);
            }
            // The result is this value minus the argument, whatever the parameter is called,
            // truncated toward zero. Being 90 minutes after the argument gives 1, and being 90
            // minutes before it gives -1.
            return (int) ((millis - end.millis) / HOUR_MILLIS);
        }

        public int minutesBetween(DateTimeValue end) {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 6) != null) {
                return (int) ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 6).accessFunc(6, new Object[]{end}, this);
            }
            // Same subtraction in whole minutes: 25 hours after the argument gives 1500.
            return (int) ((millis - end.millis) / MINUTE_MILLIS);
        }


        @Override
        public String toString() {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 7) != null) {
                return (String) ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 7).accessFunc(7, new Object[0], this);
            }
            return text;
        }

        public static String twoDigits(int value) {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 11) != null) {
                return (String) ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 11).accessFunc(11, new Object[]{value}, (Object) null);
            }
            // Pads single digits with one leading zero: 5 gives 05, while 12 stays 12.
            return value > 9 ? "" + value : "0" + value;
        }


        /**
         * Builds MM月dd日 HH:mm from the stored parts rather than from text.
         */
        public String format() {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 8) != null) {
                return (String) ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 8).accessFunc(8, new Object[0], this);
            }
            return twoDigits(getMonth()) + "月" + twoDigits(getDay()) + "日 " + twoDigits(hour) + ":" + twoDigits(minute);
        }


        private int getMonth() {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 9) != null) {
                return (int) ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 9).accessFunc(9, new Object[0], this);
            }
            return (date % 10000) / 100;
        }

        private int getDay() {
            if (ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 10) != null) {
                return (int) ASMUtils.getInterface("20300f4cfec7a49ca37d1909369a2f43", 10).accessFunc(10, new Object[0], this);
            }
            return date % 100;
        }
    }

    /**
     * Shows a ValueRange as list rows with two blank rows at each end, so the first and last
     * values can still scroll to the centre of a five-row column. getItem returns boxed Integers,
     * which the scroll callbacks cast back.
     */
    private static class WheelAdapter extends BaseAdapter {

        /**
         * Holds the bounds 0..0 until setRange is called.
         */
        private ValueRange range = new ValueRange();
        private TextFormatter formatter;

        WheelAdapter(TextFormatter formatter) {
            this.formatter = formatter;
        }

        public void setRange(ValueRange range) {
            if (ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 1) != null) {
                ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 1).accessFunc(1, new Object[]{range}, this);
                return;
            }
            // Replacing the range and notifying lets the ListView rebuild its rows. The scroll
            // position is not changed here, so callers follow with setSelection.
            this.range = range;
            notifyDataSetChanged();
        }

        private int visibleCount() {
            if (ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 2) != null) {
                return (int) ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 2).accessFunc(2, new Object[0], this);
            }
            return range.size();
        }

        public int positionOf(int value) {
            if (ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 3) != null) {
                return (int) ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 3).accessFunc(3, new Object[]{value}, this);
            }
            // Linear search over the range; it returns -1 when the value lies outside the range.
            for (int i = 0; i < range.size(); i++) {
                if (value == range.valueAt(i))
                    return i;
            }
            return -1;
        }

        // 前后各留两个空白项，使选中项能滚动到中间
        @Override
        public int getCount() {
            if (ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 4) != null) {
                return (int) ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 4).accessFunc(4, new Object[0], this);
            }
            return 2 + 2 + range.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 5) != null) {
                return (Object) ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 5).accessFunc(5, new Object[]{position}, this);
            }
            // Shifts by the two leading blanks, so position 2 is min. Padding positions still
            // return numbers outside the range rather than failing.
            return range.valueAt(position - 2);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 6) != null) {
                return (long) ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 6).accessFunc(6, new Object[]{position}, this);
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 7) != null) {
                return (View) ASMUtils.getInterface("f566cb01129bb20abf6c43978f78aa6d", 7).accessFunc(7, new Object[]{position, convertView, parent}, this);
            }
            // A new TextView per call, at least one item tall, so rows line up with the divider
            // band and the alignment arithmetic.
            TextView textView = new TextView(parent.getContext());
            textView.setMinHeight(getItemHeight());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#2d2d2d"));
            // Padding rows stay empty; only positions 2 through getCount() - 3 get formatted text.
            if (position >= 2 && position < getCount() - 2) {

                int value = (int) getItem(position);

                textView.setText(formatter.format(value));
            }
            return textView;
        }
    }

    /**
     * 将列表项的值格式化为显示文本
     */
    private interface TextFormatter {
        /**
         * Returns a CharSequence so the day formatter can return a SpannableStringBuilder.
         */
        CharSequence format(int value);
    }

    /**
     * Fixed row height in pixels, not dp. The column heights, the 600-pixel lists area and the
     * divider band all depend on it.
     */
    private static int getItemHeight() {
        if (ASMUtils.getInterface("a48f777d7d7fa6f861ce2cec1b5f6350", 4) != null) {
            return (int) ASMUtils.getInterface("a48f777d7d7fa6f861ce2cec1b5f6350", 4).accessFunc(4, new Object[0], (Object) null);
        }
        return 120;
    }

    /**
     * 修复ListView滚动时子项不对齐问题
     */
    private static class ScrollSyncListener implements AbsListView.OnScrollListener {

        /**
         * Called with the first visible position the list was aligned to; receivers read position
         * + 2 to get the centred value.
         */
        OnPositionSettledListener callback;
        /**
         * True when the last scroll moved content upward, seen as the first visible index rising
         * or the first child's top falling. It decides which neighbouring row the list aligns to.
         */
        private boolean movingNorth;
        /**
         * Top of the first child at the last onScroll that kept the same first index; reset to 0
         * at each idle.
         */
        private int prevTop;
        /**
         * First visible index at its last change. It is never reset, so it carries over between
         * gestures.
         */
        private int prevFirstVisible;
        private boolean anchored;

        ScrollSyncListener(OnPositionSettledListener callback) {
            this.callback = callback;
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, int scrollState) {
            if (ASMUtils.getInterface("6195b0e241cd6474fffdda7576312575", 1) != null) {
                ASMUtils.getInterface("6195b0e241cd6474fffdda7576312575", 1).accessFunc(1, new Object[]{view, scrollState}, this);
                return;
            }
            // Captured before the delayed runnables are posted, so they align relative to where
            // the list stopped, not where it is 50 ms later.
            final int firstVisible = view.getFirstVisiblePosition();
            if (scrollState == SCROLL_STATE_IDLE) {
                prevTop = 0;
                Log.d(TAG, "MoveNorth:" + movingNorth + ",anchored:" + anchored + "，first：" + firstVisible);

                // anchored stays set only while a snap scroll has been started. When it was already
                // set, this idle is taken as the end of the snap scroll started last time and
                // ignored, so that scroll does not snap and report again.
                if (anchored) {
                    anchored = false;
                } else {
                    anchored = true;
                    // A top of exactly 0 means a row is already aligned. No alignment scroll
                    // starts, anchored goes back to false at once, and the position is reported
                    // straight away.
                    if (view.getChildAt(0).getTop() == 0) {
                        anchored = false;
                        if (callback != null) {
                            callback.onPositionSettled(view, firstVisible);
                        }
                    } else {
                        // Otherwise the first row is partly cut off. After an upward scroll the
                        // list aligns to the next row; otherwise it aligns back to the cut row.
                        // With row 4 half hidden at the top, an upward swipe brings row 5 to the
                        // top and reports 5, so the callback reads row 7 as the value.
                        if (movingNorth) {
                            // 向上滑动时对齐到下一项
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("6b432b6de4546aa0aa2e0636b9209b99", 1) != null) {
                                        ASMUtils.getInterface("6b432b6de4546aa0aa2e0636b9209b99", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // The callback learns the target position right after the 300
                                    // ms smooth scroll starts, not when it ends.
                                    view.smoothScrollToPositionFromTop(firstVisible + 1, 0, 300);
                                    Log.d(TAG, "MoveNorth:smoothScrollToPositionFromTop:" + (firstVisible + 1));
                                    if (callback != null) {
                                        callback.onPositionSettled(view, firstVisible + 1);
                                    }
                                }
                            }, 50);
                        } else {
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("7b76e4fc70916e4ffeeb627b1839b8ff", 1) != null) {
                                        ASMUtils.getInterface("7b76e4fc70916e4ffeeb627b1839b8ff", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    view.smoothScrollToPositionFromTop(firstVisible, 0, 300);
                                    Log.d(TAG, "MoveSouth:smoothScrollToPositionFromTop:" + firstVisible);
                                    if (callback != null) {
                                        callback.onPositionSettled(view, firstVisible);
                                    }
                                }
                            }, 50);
                        }
                        // Cleared so the next gesture counts as downward unless onScroll sees
                        // upward motion.
                        movingNorth = false;

                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Direction is judged first by a change in the first visible index. When that index is
            // unchanged, it is judged by whether the first child's top moved up or down; an equal
            // top leaves the previous direction in place.
            if (ASMUtils.getInterface("6195b0e241cd6474fffdda7576312575", 2) != null) {
                ASMUtils.getInterface("6195b0e241cd6474fffdda7576312575", 2).accessFunc(2, new Object[]{absListView, firstVisibleItem, visibleItemCount, totalItemCount}, this);
                return;
            }
            //index位置
            if (prevFirstVisible < firstVisibleItem) {
                movingNorth = true;
                prevFirstVisible = firstVisibleItem;
            } else if (prevFirstVisible > firstVisibleItem) {
                movingNorth = false;
                prevFirstVisible = firstVisibleItem;
            } else {
                View firstChild = absListView.getChildAt(0);
                if (firstChild != null) {
                    int top = firstChild.getTop();
                    if (prevTop > top) {
                        movingNorth = true;
                        prevTop = top;
                    } else if (prevTop < top) {
                        movingNorth = false;
                        prevTop = top;
                    }
                }

            }
        }
    }

    /**
     * Receives the first visible position the list was aligned to, either at once or as the target
     * of a started alignment scroll.
     */
    public interface OnPositionSettledListener {
        void onPositionSettled(AbsListView view, int position);
    }
}

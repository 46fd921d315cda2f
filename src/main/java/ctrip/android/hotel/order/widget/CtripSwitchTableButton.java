/*
 * Builds a tab strip in code: a row of equal-weight text tabs, a thin indicator bar under it one
 * tab wide, and a 1dp divider line. setTabTitle rebuilds the tabs from a list of titles and
 * selects the first one. onMeasure recomputes the tab width from the measured width and tab count,
 * and animateIndicator uses that width to slide the indicator from the old tab to the new one.
 * setSelectTab changes the selection without notifying anyone, while a tap goes through
 * applySelection, which also calls the registered listener. selectedTab records which tab the
 * indicator was last moved to.
 */
package ctrip.android.hotel.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.business.util.DeviceInfoUtil;

import java.util.List;

public class CtripSwitchTableButton extends LinearLayout {
    private Animation indicatorAnimation;
    private LinearLayout tabContainer;
    /**
     * Number of tabs: 3 until setTabTitle sets it to the list size. onMeasure divides the width by
     * it.
     */
    private int tabCount = 3;
    private View indicator;
    /**
     * Index the indicator was last moved to; the starting point of the next slide.
     */
    private int selectedTab;
    /**
     * Width of one tab in pixels. It is 0 until the first measure, so the indicator starts zero
     * wide and any earlier slide moves by zero.
     */
    private float tabWidth = 0.0f;
    private float tabHeight = 0.0f;
    private OnTabItemSelectedListener tabSelectedListener;

	public CtripSwitchTableButton(Context context) {
		this(context, null);
    }

	/**
	 * Stacks the children vertically on a light background and builds the tab row, indicator and
	 * divider.
	 */
	public CtripSwitchTableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#fafafa"));
        setUpChildView(context, attrs);
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener) {
        tabSelectedListener = listener;
    }

    /**
     * Adds three children in order. First is the 50dp tab container. Next is the 3dp indicator,
     * whose width starts at tabWidth (still 0 here) and is corrected in onMeasure. Last is a 1dp
     * full-width divider.
     */
    protected void setUpChildView(Context context, AttributeSet attrs) {
        tabHeight = DeviceInfoUtil.getPixelFromDip(50.0f);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) tabHeight);
        addView(tabContainer, params);
        int tabIndicatorHeight = DeviceInfoUtil.getPixelFromDip(3.0f);
        LayoutParams indicatorParams = new LayoutParams((int) tabWidth, tabIndicatorHeight);
        indicator = new View(context);
        indicator.setBackgroundResource(2131558457);
        addView(indicator, indicatorParams);
        View line = new View(context);
        int lineHeight = DeviceInfoUtil.getPixelFromDip(1.0f);
        LayoutParams line_params = new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight);
        line.setBackgroundResource(2131558659);
        addView(line, line_params);
    }

    /**
     * Resizes only the tab row and leaves the indicator and divider heights alone. Does nothing if
     * the row has no layout params yet.
     */
    public void setTabHeight(int tabHeight) {
        if (tabContainer != null) {
            LayoutParams tabContainerParams = (LayoutParams) tabContainer.getLayoutParams();
            if (tabContainerParams != null) {
                tabContainerParams.height = tabHeight;
                tabContainer.setLayoutParams(tabContainerParams);
            }
        }
    }

    /**
     * Before the normal measure, sets tabWidth to the measured width divided by tabCount in
     * integer arithmetic. For example, 1080 px over 3 tabs gives 360, and 1000 over 3 gives 333.
     * The indicator width is set to match. The tabCount check avoids dividing by zero after an
     * empty title list.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (indicator != null) {
            LayoutParams indicatorParams = (LayoutParams) indicator.getLayoutParams();
            if (indicatorParams != null && tabCount > 0) {
                tabWidth = (float) (MeasureSpec.getSize(widthMeasureSpec) / tabCount);
                indicatorParams.width = (int) tabWidth;
                indicator.setLayoutParams(indicatorParams);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSwitchBackGround(int color) {
        setBackgroundColor(color);
    }

    /**
     * Sets tabCount, clears the old tabs, adds one TextView per title and labels them in order,
     * then selects tab 0. With a single title the indicator is hidden and the text is left-aligned
     * with 10dp padding. A null list changes nothing. An empty list leaves no tabs, and
     * setSelectTab(0) then does nothing.
     */
    public void setTabTitle(List<? extends CharSequence> items) {
        if (items != null) {
            tabCount = items.size();
            tabContainer.removeAllViews();
            indicator.setVisibility(VISIBLE);
            addTabViews();
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                TextView text = (TextView) tabContainer.getChildAt(i);
                text.setText(items.get(i));
                if (tabContainer.getChildCount() == 1) {
                    indicator.setVisibility(GONE);
                    text.setPadding(DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 10.0f), 0, 0, 0);
                    text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
            }
            setSelectTab(0);
        }
    }

    /**
     * Each tab has zero width and weight 1 so all tabs share the row equally. Each carries its
     * index as an Integer tag, which the click handler parses back.
     */
    private void addTabViews() {
        for (int i = 0; i < tabCount; i++) {
            LayoutParams textviewParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            TextView textView = new TextView(getContext());
            textView.setTag(Integer.valueOf(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(2131558718));
            textView.setTextSize(16.0f);
            textView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    applySelection(Integer.parseInt(String.valueOf(v.getTag())));
                }
            });
            tabContainer.addView(textView, textviewParams);
        }
    }

    /**
     * Colors the matching tab with the selected color and the others with the normal color, then
     * slides the indicator from the previous tab; the listener is not called. An index at or past
     * the tab count is ignored. A lone tab always gets the normal color.
     */
    public void setSelectTab(int selectIndex) {
        if (selectIndex < tabContainer.getChildCount()) {
            int i = 0;
            while (i < tabContainer.getChildCount()) {
                TextView text = (TextView) tabContainer.getChildAt(i);
                if (Integer.parseInt(String.valueOf(text.getTag())) != selectIndex || tabContainer.getChildCount() <= 1) {
                    text.setTextColor(getResources().getColor(2131558409));
                } else {
                    text.setTextColor(getResources().getColor(2131558457));
                }
                i++;
            }
            animateIndicator((float) this.selectedTab, (float) selectIndex);
            this.selectedTab = selectIndex;
        }
    }

    /**
     * Recolors the tabs the same way as setSelectTab, tells the listener which tab was chosen,
     * then moves the indicator. selectChild starts at the tapped index and is set to the matching
     * child's position, which equals its tag because addTabViews assigns tags in order.
     */
    private void applySelection(int selectIndex) {
        int selectChild = selectIndex;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView text = (TextView) tabContainer.getChildAt(i);
            if (Integer.parseInt(String.valueOf(text.getTag())) != selectIndex || tabContainer.getChildCount() <= 1) {
                text.setTextColor(getResources().getColor(2131558409));
            } else {
                text.setTextColor(getResources().getColor(2131558457));
                selectChild = i;
            }
        }
        if (selectChild != -1) {
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabItemSelected(selectChild, this);
            }
            animateIndicator((float) this.selectedTab, (float) selectChild);
            this.selectedTab = selectChild;
        }
    }

    /**
     * Slides the indicator horizontally over 300 ms and holds it at the end. With 360 px tabs,
     * going from tab 0 to tab 2 moves it from 0 to 720 px. Only the drawn position changes; the
     * indicator's layout position stays at the left.
     */
    private void animateIndicator(float fromIndex, float toIndex) {
        float to = tabWidth * toIndex;
        this.indicatorAnimation = new TranslateAnimation(tabWidth * fromIndex, to, 0.0f, 0.0f);
        this.indicatorAnimation.setFillAfter(true);
        this.indicatorAnimation.setDuration(300);
        indicator.startAnimation(this.indicatorAnimation);
    }

    /**
     * Receives the index of the tapped tab and this tab strip.
     */
    public interface OnTabItemSelectedListener {
        void onTabItemSelected(int i, View view);
    }
}

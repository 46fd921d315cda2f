/*
 * Fills a reward section view from the order cache. It hides one child, builds a styled cumulative
 * title with an optional count, highlights the braced part of the detail text, and wires a switch
 * to the cache. bind does nothing unless the layout, both texts, orderCache and its roomReward are
 * all present. The switch starts from orderCache.isRewardAvailable, and each later toggle writes
 * that field back and then calls the helper's checkRoomForReward.
 */
package ctrip.android.hotel.order.view.fill;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderFillViewBinder {

    private BaseHotelOrderCacheBean orderCache;
    private final String openBrace = "{";
    private final String closeBrace = "}";
    /**
     * A lookbehind regex that matches one or more non-'}' characters directly after a '{': in "Get
     * {200} off" it matches "200" without the braces.
     */
    private final String placeholderPattern = "(?<=\\{)[^\\}]+";

    public OrderFillViewBinder(BaseHotelOrderCacheBean orderCache) {
        this.orderCache = orderCache;
    }

    public void bind(View rewardLayout, CharSequence cumulativeText, CharSequence detailText,
            final OrderFillHelper helper) {
        if (ASMUtils.getInterface("2c8527ad4cdc9f83143afb480aa41a37", 1) != null) {
            ASMUtils.getInterface("2c8527ad4cdc9f83143afb480aa41a37", 1).accessFunc(1, new Object[]{rewardLayout, cumulativeText, detailText, helper}, this);
            return;
        }
        if (rewardLayout == null) {
            return;
        }
        if (cumulativeText == null || cumulativeText.length() == 0) {
            return;
        }
        if (detailText == null || detailText.length() == 0) {
            return;
        }
        if (orderCache == null || orderCache.roomReward == null) {
            return;
        }
        // Each numeric view ID must exist in rewardLayout; a missing view makes these calls throw.
        rewardLayout.findViewById(990445906).setVisibility(View.GONE);
        TextView cumulativeTitle = (TextView) rewardLayout.findViewById(990445909);
        cumulativeTitle.setVisibility(View.VISIBLE);
        SpannableStringBuilder cumulativeBuilder = new SpannableStringBuilder(cumulativeText);
        // This first style span covers the whole given text; the appended count gets its own span.
        cumulativeBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                906690678), 0, cumulativeBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only a positive cumulativeNumber appends the count, so a value of 0 leaves just the
        // given text.
        if (rewardLayout.getContext() != null && orderCache.roomReward.cumulativeNumber > 0) {
            String formatText = String.format(rewardLayout.getContext().getString(990183452),
                    orderCache.roomReward.cumulativeNumber);
            // pos marks where the appended part starts: for a 6-character title pos is 6, and the
            // second span covers the space plus the formatted count.
            int pos = cumulativeBuilder.length();
            cumulativeBuilder.append(" ").append(formatText).setSpan(
                    new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690817),
                    pos, cumulativeBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        cumulativeTitle.setText(cumulativeBuilder);
        TextView cumulativeDetail = (TextView) rewardLayout.findViewById(990445910);
        String content = detailText.toString();

        cumulativeDetail.setVisibility(StringUtil.emptyOrNull(content) ? View.GONE : View.VISIBLE);

        // Highlighting runs only when both '{' and '}' are present; otherwise the text is shown as
        // is, including any lone brace.
        if (!StringUtil.emptyOrNull(content)
            && content.contains(openBrace)
            && content.contains(closeBrace)) {
            try {
                // 高亮花括号中的内容，并去掉花括号
                Pattern pattern = Pattern.compile(placeholderPattern);
                Matcher matcher = pattern.matcher(content);
                String highlight = "";
                // Only the last match survives the loop, so with "{a} and {b}" just "b" is
                // highlighted.
                while (matcher.find()) {
                    highlight = matcher.group();
                }
                // Removes every brace, so "Get {200} off" becomes "Get 200 off".
                content = content.replace(openBrace, "").replace(closeBrace, "");

                if (!StringUtil.emptyOrNull(highlight)) {
                    SpannableStringBuilder detailBuilder = new SpannableStringBuilder(content);
                    // The span goes on the first occurrence of highlight in the braceless text: in
                    // "Get 200 off" that is index 4 to 7.
                    int index = content.indexOf(highlight);
                    if (index >= 0) {
                        detailBuilder.setSpan(
                                new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                                906690818),
                                index, index + highlight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    cumulativeDetail.setText(detailBuilder);
                } else {
                    cumulativeDetail.setText(content);
                }
            } catch (Exception e) {
                // If anything above throws, the detail falls back to plain text with the braces
                // removed.
                cumulativeDetail.setText(content.replace(openBrace, "").replace(closeBrace, ""));
            }
        } else {
            cumulativeDetail.setText(content);
        }

        CtripSimpleSwitch rewardSwitch = (CtripSimpleSwitch) rewardLayout.findViewById(990445911);
        // The initial state is set before this listener is attached, so it does not trigger
        // checkRoomForReward.
        rewardSwitch.setChecked(orderCache.isRewardAvailable);
        rewardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (ASMUtils.getInterface("6b283ad80fb5a048d11d08e08b520431", 1) != null) {
                    ASMUtils.getInterface("6b283ad80fb5a048d11d08e08b520431", 1).accessFunc(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // The cache already holds the new state when the helper is called.
                orderCache.isRewardAvailable = isChecked;
                // With a null helper, only the cache is updated.
                if (helper != null) {
                    helper.checkRoomForReward();
                }
            }
        });
    }

}

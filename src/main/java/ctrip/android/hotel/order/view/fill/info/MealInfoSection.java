/*
 * Renders orderCache.basicMessageList as rows in a LinearLayout. Each handled key picks a text
 * colour and a tag-icon URL, which is looked up by name in HotelStaticUrlManager; keys not listed
 * add no row. Rows for keys 29 and 51 also depend on whether the product's breakfast text equals
 * one of two fixed literals. addMessageRow splits each message on "|" and uses a two-line layout
 * only when there are exactly two parts. As in the other sections, every method first defers to a
 * handler returned by ASMUtils for its index.
 */
package ctrip.android.hotel.order.view.fill.info;

import ctrip.android.hotel.order.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.BasicMessageInformation;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class MealInfoSection extends BaseFillSection {

    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("de7a6031edfc2d9a2e4863bd376a08ba", 1) != null) {
            return (boolean) ASMUtils.getInterface("de7a6031edfc2d9a2e4863bd376a08ba", 1).accessFunc(1, new Object[0], this);
        }
        // True only when orderCache is present and its message list is non-null and non-empty.
        return !(orderCache == null || orderCache.basicMessageList == null || orderCache.basicMessageList.isEmpty());
    }

    /**
     * Only records the position; the inherited orderCache and activity used below are not set
     * here.
     */
    public MealInfoSection(int position) {
        this.position = position;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (ASMUtils.getInterface("de7a6031edfc2d9a2e4863bd376a08ba", 2) != null) {
            return (View) ASMUtils.getInterface("de7a6031edfc2d9a2e4863bd376a08ba", 2).accessFunc(2, new Object[]{inflater, container}, this);
        }
        // A fresh view is inflated on each call and replaces contentView; nothing is cached.
        contentView = inflater.inflate(R.layout.fill_section_meal_info, null, false);
        return contentView;
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("de7a6031edfc2d9a2e4863bd376a08ba", 3) != null) {
            ASMUtils.getInterface("de7a6031edfc2d9a2e4863bd376a08ba", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Before createView has run, a refresh does nothing.
        if (contentView != null) {
            LinearLayout meal_info_layout = contentView.findViewById(R.id.meal_info_layout);
            // Clearing first keeps repeated refreshes from stacking duplicate rows.
            meal_info_layout.removeAllViews();
            // Iterates over a shallow copy of the list, which holds the same element references as
            // orderCache.basicMessageList.
            ArrayList<BasicMessageInformation> basicMessageList = new ArrayList<>();
            basicMessageList.addAll(orderCache.basicMessageList);

            // Becomes true for any non-null entry, including entries whose key falls to default or
            // whose row is filtered out below.
            boolean hasAddContent = false;
            String currentBreakfast = OrderFillUtils.getBreakfastText(orderCache);
            // True only when the breakfast text exactly equals one of the two literals; any other
            // text, including null or empty, gives false.
            boolean noBreakfastFromProduct = !StringUtil.emptyOrNull(currentBreakfast) &&
                    ("无早".equals(currentBreakfast) || "无早餐".equals(currentBreakfast));

            for (BasicMessageInformation mb : basicMessageList) {
                if (mb == null) {
                    continue;
                }
                hasAddContent = true;
                // The colours are opaque ARGB values. Keys 54 and 17 share one branch, and keys 36
                // and 18 use the same colour and URL name.
                switch (mb.key) {
                    case 28:
                        addMessageRow(mb.message, 0xFF86BF00,
                                HotelStaticUrlManager.getInstance().getUrl("ORDER_KUAI"), meal_info_layout);
                        break;
                    case 19:
                        addMessageRow(mb.message, 0xFFFD6536,
                                HotelStaticUrlManager.getInstance().getUrl("ORDER_MAPI"), meal_info_layout);
                        break;
                    case 30:
                        addMessageRow(mb.message, 0xFFFE3520,
                                HotelStaticUrlManager.getInstance().getUrl("ORDER_ZHEKOU"), meal_info_layout);
                        break;
                    case 47:
                        addMessageRow(mb.message, 0xFFFD6536,
                                HotelStaticUrlManager.getInstance().getUrl("ORDER_COUPON_ENCOURAGE"), meal_info_layout);
                        break;
                    case 36:
                        addMessageRow(mb.message, 0xFF5BC33F,
                                HotelStaticUrlManager.getInstance().getUrl("ORDER_QUXIAO"), meal_info_layout);
                        break;
                    case 35:
                        addMessageRow(mb.message, 0xFF32A6FF,
                                HotelStaticUrlManager.getInstance().getUrl("ORDER_CHILD"), meal_info_layout);
                        break;
                    case 54:
                    case 17:
                        addMessageRow(mb.message, 0xFF2EB000,
                                HotelStaticUrlManager.getInstance().getUrl("ORDER_YUDING_KQ"), meal_info_layout);
                        break;
                    case 18:
                        addMessageRow(mb.message, 0xFF5BC33F,
                                HotelStaticUrlManager.getInstance().getUrl("ORDER_QUXIAO"), meal_info_layout);
                        break;
                    case 51:
                        // The row is dropped only when both conditions hold: the product has no
                        // breakfast and the message contains the literal phrase. For example, a
                        // no-breakfast product with that phrase in the message gets no row, while
                        // the same message on any other product is shown.
                        if (!noBreakfastFromProduct || !mb.message.contains("早餐丰富")) {
                            addMessageRow(mb.message, 0xFF2EB000,
                                    HotelStaticUrlManager.getInstance().getUrl("ORDER_COMMENT"), meal_info_layout);
                        }
                        break;
                    case 31:
                        addMessageRow(mb.message, 0xFFEB2933,
                                HotelStaticUrlManager.getInstance().getUrl("ORDER_FANGYUAN"), meal_info_layout);
                        break;
                    case 29:
                        // Whenever the product has no breakfast, this key adds no row at all.
                        if (!noBreakfastFromProduct) {
                            addMessageRow(mb.message, 0xFF0DBCAE,
                                    HotelStaticUrlManager.getInstance().getUrl("ORDER_ZAOCAN"), meal_info_layout);
                        }
                        break;
                    default:
                        break;
                }
            }

            // This only sets VISIBLE; nothing here switches the layout back to GONE.
            if (hasAddContent && meal_info_layout != null) {
                meal_info_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addMessageRow(final String message, int msgColor, String tagUrl, ViewGroup container) {
        if (ASMUtils.getInterface("de7a6031edfc2d9a2e4863bd376a08ba", 4) != null) {
            ASMUtils.getInterface("de7a6031edfc2d9a2e4863bd376a08ba", 4).accessFunc(4,
                    new Object[]{message, Integer.valueOf(msgColor), tagUrl, container},
                    this);
            return;
        }
        // Without an activity no row can be inflated, so the message is silently skipped.
        if (activity == null) {
            return;
        }
        // String.split drops trailing empty parts. So "A|B" gives two parts and the two-line
        // layout, while "A", "A|" and "A|B|C" give one line showing the whole raw message, pipes
        // included.
        String[] msg = message.split("\\|");
        //一行显示
        boolean oneLine = msg == null || msg.length != 2;
        int resId = oneLine ?
                R.layout.fill_section_meal_info_sub_layout : R.layout.fill_section_meal_info_sub_layout2;
        View layout = LayoutInflater.from(activity).inflate(resId, null);

        // New options are built for each row; they cache the tag image in memory and on disk.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();

        if (oneLine) {
            TextView content = layout.findViewById(R.id.meal_content);
            ImageView tag = layout.findViewById(R.id.meal_tag);
            // In one-line mode the colour covers the whole message.
            content.setTextColor(msgColor);
            content.setText(message);
            CtripImageLoader.getInstance().displayImage(tagUrl, tag, displayImageOptions, null);
        } else {
            TextView content = layout.findViewById(R.id.meal_content);
            TextView subContent = layout.findViewById(R.id.meal_content_sub);
            ImageView tag = layout.findViewById(R.id.meal_tag);
            content.setText(msg[0]);
            subContent.setText(msg[1]);
            // In two-line mode only the first part is coloured, and the sub line keeps the colour
            // set by its layout.
            content.setTextColor(msgColor);
            CtripImageLoader.getInstance().displayImage(tagUrl, tag, displayImageOptions, null);
        }
        // Each row spans the container's width and wraps its height, stacking in the order of the
        // list.
        container.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    }

}

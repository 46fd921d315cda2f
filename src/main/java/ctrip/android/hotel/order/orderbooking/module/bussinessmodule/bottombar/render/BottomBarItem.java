/*
 * Base for the bottom bar's button renderers. It keeps the holder cache and context given by bind
 * and supplies one- and two-line text holders, either from that cache or newly built. It also
 * empties a container before a redraw and tests whether a price entry has a positive amount with
 * flag bit 4 set. Subclasses implement render by calling clearContainer, then a holder getter,
 * then adding the holder's content view. When the class loads, it reads an optional text style
 * from a stored JSON remark.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.PromotionViewCacheManager;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.PromotionViewCacheManager.ViewTypeKeys;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.OneTextViewHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.TwoTextViewHolder;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PriceItem;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.foundation.util.StringUtil;

import org.json.JSONObject;

public abstract class BottomBarItem implements BottomBarRenderer {

    /**
     * Loaded once, when the class is initialised; stays null when the stored remark is empty or
     * its text cannot be parsed as JSON.
     */
    private static TextStyle textStyle = loadTextStyle();

    /**
     * Set only by bind; until then the holder getters build fresh holders.
     */
    private PromotionViewCacheManager holderProvider;
    protected Context context;

    public static TextStyle loadTextStyle() {
        // If ASMUtils supplies an interface for this key and index, its result is returned and the
        // lookup below is skipped; the other methods follow the same pattern.
        if (ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 1) != null) {
            return (TextStyle) ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 1).accessFunc(1, new Object[0], null);
        }

        TextStyle textStyle = null;
        // Reads a stored remark by a fixed id; an empty or null result skips parsing, and the
        // method returns null.
        String text = HotelDBUtils.getRemarkSpecialOfferByID(20229, true);
        if (!StringUtil.emptyOrNull(text)) {
            try {
                JSONObject styleJson = new JSONObject(text);
                // The object is created before its fields are filled. An exception from a field
                // read therefore returns a partly filled style, while a parse failure on the JSON
                // text returns null.
                textStyle = new TextStyle();
                // The "msize" string is converted with StringUtil.toFloat; "mfntcolor" and
                // "mbkgcolor" are kept as raw strings.
                textStyle.fontSize = StringUtil.toFloat(HotelDBUtils.getJsonStr(styleJson, "msize"));
                textStyle.fontColor = HotelDBUtils.getJsonStr(styleJson, "mfntcolor");
                textStyle.backgroundColor = HotelDBUtils.getJsonStr(styleJson, "mbkgcolor");

            } catch (Exception e) {
                // ignore malformed config
            }
        }

        return textStyle;
    }

    public void bind(PromotionViewCacheManager provider, Context context) {
        if (ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 2) != null) {
            ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 2).accessFunc(2, new Object[]{provider, context}, this);
            return;
        }

        // Both values are read later: the provider by the holder getters and clearContainer, the
        // context by holder creation and the subclasses' setTextAppearance calls. So bind must
        // come before render.
        holderProvider = provider;
        this.context = context;
    }

    /**
     * 获取2行的子视图holder
     */
    protected TwoTextViewHolder getTwoLineHolder() {
        if (ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 9) != null) {
            return (TwoTextViewHolder) ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 9).accessFunc(9, new Object[0], this);
        }

        // A new holder is built when there is no provider or when the cache returns anything that
        // is not a TwoTextViewHolder; null counts, since instanceof is false for null. This method
        // does not put the new holder into the cache.
        if (holderProvider == null) {
            return createTwoLineHolder();
        }

        BaseViewHolder holder = holderProvider.getViewHolder(ViewTypeKeys.oneTextHolderName);
        if (!(holder instanceof TwoTextViewHolder)) {
            return createTwoLineHolder();
        }

        return (TwoTextViewHolder) holder;
    }

    /**
     * 获取1行的子视图holder
     */
    protected OneTextViewHolder getOneLineHolder() {
        if (ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 10) != null) {
            return (OneTextViewHolder) ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 10).accessFunc(10, new Object[0], this);
        }

        // Same fallback as getTwoLineHolder, but the cached object must be a OneTextViewHolder.
        if (holderProvider == null) {
            return createOneLineHolder();
        }

        BaseViewHolder holder = holderProvider.getViewHolder(ViewTypeKeys.textHolderName);
        if (!(holder instanceof OneTextViewHolder)) {
            return createOneLineHolder();
        }

        return (OneTextViewHolder) holder;
    }

    /**
     * @purpose 清空容器 及缓存复用
     */
    protected void clearContainer(ViewGroup group) {
        if (ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 11) != null) {
            ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 11).accessFunc(11, new Object[]{group}, this);
            return;
        }

        // A null group is ignored. The group is passed to the provider while it still holds its
        // children, and removeAllViews then empties it for the new button.
        if (group != null) {
            holderProvider.recycleViewGroup(group);
            group.removeAllViews();
        }
    }

    private TwoTextViewHolder createTwoLineHolder() {
        if (ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 12) != null) {
            return (TwoTextViewHolder) ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 12).accessFunc(12, new Object[0], this);
        }
        // Uses the context stored by bind; init and then build prepare the holder's views before
        // it is returned.
        TwoTextViewHolder holder = new TwoTextViewHolder();
        holder.init(context, LayoutInflater.from(context));
        holder.build();
        return holder;
    }

    private OneTextViewHolder createOneLineHolder() {
        if (ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 13) != null) {
            return (OneTextViewHolder) ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 13).accessFunc(13, new Object[0], this);
        }
        OneTextViewHolder holder = new OneTextViewHolder();
        holder.init(context, LayoutInflater.from(context));
        holder.build();
        return holder;
    }

    protected boolean hasPositivePayment(PriceItem.PriceItemInfo info) {
        if (ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 14) != null) {
            return (Boolean) ASMUtils.getInterface("4c0d70ba684d30c7003dd6dada9e961a", 14).accessFunc(14, new Object[]{info}, this);
        }

        // Example: priceValue 120 with flags 6 gives 6 & 4 = 4, so true; flags 3 gives 0, so
        // false. A priceValue of 0 or less returns false whatever the flags.
        if (info == null || info.primaryPrice.price.priceValue <= 0) {
            return false;
        }

        int showUiType = info.flags;

        return (showUiType & 4) == 4;

    }

    /**
     * Holds the values parsed in loadTextStyle: a float size and two colour strings as stored.
     */
    private static class TextStyle {
        public float fontSize;
        public String fontColor;
        public String backgroundColor;
    }
}

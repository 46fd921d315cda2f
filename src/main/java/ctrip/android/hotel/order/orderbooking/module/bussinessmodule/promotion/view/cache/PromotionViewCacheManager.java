/*
 * Registers the four promotion view holder classes in the base class's mViewCacheTypeMap, keyed by
 * the strings in ViewTypeKeys.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.OneTextViewHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.ParagraphViewHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.TextViewHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.view.cache.holder.TwoTextViewHolder;
import ctrip.android.hotel.view.common.view.viewholder.ViewCacheManagerBaseClass;

public class PromotionViewCacheManager extends ViewCacheManagerBaseClass {
    public PromotionViewCacheManager(){
        mViewCacheTypeMap.put(ViewTypeKeys.paragraphHolderName, ParagraphViewHolder.class);
        mViewCacheTypeMap.put(ViewTypeKeys.twoTextHolderName, TextViewHolder.class);
        mViewCacheTypeMap.put(ViewTypeKeys.oneTextHolderName, TwoTextViewHolder.class);
        mViewCacheTypeMap.put(ViewTypeKeys.textHolderName, OneTextViewHolder.class);
    }

    /**
     * Each key is the fully qualified name of the class it maps to, so twoTextHolderName resolves
     * to TextViewHolder and oneTextHolderName resolves to TwoTextViewHolder; pick keys by these
     * values, not by field name.
     */
    public interface ViewTypeKeys{
        String paragraphHolderName = ParagraphViewHolder.class.getName();
        String twoTextHolderName = TextViewHolder.class.getName();
        String oneTextHolderName = TwoTextViewHolder.class.getName();
        String textHolderName = OneTextViewHolder.class.getName();
    }
}

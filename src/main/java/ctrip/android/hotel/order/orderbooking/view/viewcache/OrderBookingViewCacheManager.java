/*
 * Registers the view-holder classes available on the order booking screen by filling the
 * mViewCacheTypeMap inherited from ViewCacheManagerBaseClass while the manager is being
 * constructed. Each entry maps the fully qualified name that Class.getName() returns for a holder
 * to that holder's Class object. A holder can therefore be found through this map only under that
 * exact name string. The set mixes holders from the order booking viewholders package with two
 * room-quantity holders from the shared common viewholder package.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache;

import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.BasicViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.CreditPayWithoutDepositViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.DoubleRowBarWithSwitcherViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.EditableInfoBarViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.ContactPhoneViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.InfoBarViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.InfoViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.InsuranceViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.LabelViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.PassengerViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.PlainTextViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.PlainViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.RoomQuantityViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.SimpleViewHolder;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.TagViewHolder;
import ctrip.android.hotel.view.common.view.viewholder.RoomQuantitySelectItemViewHolder;
import ctrip.android.hotel.view.common.view.viewholder.RoomQuantitySelectRowViewHolder;
import ctrip.android.hotel.view.common.view.viewholder.ViewCacheManagerBaseClass;

/**
 * viewholder manager
 */
public class OrderBookingViewCacheManager extends ViewCacheManagerBaseClass {

    /**
     * All seventeen registrations happen inside the constructor, so the map is already filled when
     * a caller receives the manager. Adding a holder to this screen means adding one more put call
     * here.
     */
    public OrderBookingViewCacheManager() {
        super();
        // The key and the value come from the same class literal, so renaming or moving a holder
        // class keeps its key in step. For a nested class, getName() would return the binary name
        // with a '$' separator.
        mViewCacheTypeMap.put(TagViewHolder.class.getName(), TagViewHolder.class);
        mViewCacheTypeMap.put(BasicViewHolder.class.getName(), BasicViewHolder.class);
        mViewCacheTypeMap.put(PlainViewHolder.class.getName(), PlainViewHolder.class);
        mViewCacheTypeMap.put(LabelViewHolder.class.getName(), LabelViewHolder.class);
        mViewCacheTypeMap.put(RoomQuantityViewHolder.class.getName(), RoomQuantityViewHolder.class);
        // These two room-quantity holders come from the common viewholder package rather than the
        // order booking one, but they are registered the same way.
        mViewCacheTypeMap.put(RoomQuantitySelectRowViewHolder.class.getName(), RoomQuantitySelectRowViewHolder.class);
        mViewCacheTypeMap.put(RoomQuantitySelectItemViewHolder.class.getName(), RoomQuantitySelectItemViewHolder.class);
        mViewCacheTypeMap.put(PassengerViewHolder.class.getName(), PassengerViewHolder.class);
        mViewCacheTypeMap.put(EditableInfoBarViewHolder.class.getName(), EditableInfoBarViewHolder.class);
        mViewCacheTypeMap.put(ContactPhoneViewHolder.class.getName(), ContactPhoneViewHolder.class);
        mViewCacheTypeMap.put(DoubleRowBarWithSwitcherViewHolder.class.getName(), DoubleRowBarWithSwitcherViewHolder.class);
        mViewCacheTypeMap.put(CreditPayWithoutDepositViewHolder.class.getName(), CreditPayWithoutDepositViewHolder.class);
        mViewCacheTypeMap.put(InsuranceViewHolder.class.getName(), InsuranceViewHolder.class);
        mViewCacheTypeMap.put(InfoBarViewHolder.class.getName(), InfoBarViewHolder.class);
        mViewCacheTypeMap.put(PlainTextViewHolder.class.getName(), PlainTextViewHolder.class);
        mViewCacheTypeMap.put(SimpleViewHolder.class.getName(), SimpleViewHolder.class);
        mViewCacheTypeMap.put(InfoViewHolder.class.getName(), InfoViewHolder.class);
    }
}

/*
 * Bundles the booking page's host activity, its view model, its view cache and three module
 * objects into one holder, so they can be passed around as a single reference. Every field is
 * final and is set once in the constructor.
 */
package ctrip.android.hotel.order.orderbooking.model;

import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.module.ModuleListener;
import ctrip.android.hotel.order.orderbooking.module.ModuleRegistry;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingCodeLists;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.order.orderbooking.view.viewcache.OrderBookingViewCacheManager;

public class OrderBookingContext {
    
    /** 页面宿主 */
    public final OrderBookingActivity activity;
    /** 预订页数据 */
    public final OrderBookingViewModel viewModel;
    /** 预订页子View */
    public final OrderBookingViewCacheManager viewCache;
    

    public final ModuleListener bookingModule;
    public final ModuleRegistry priceModule;
    public final OrderBookingCodeLists roomModule;

    /**
     * Stores each argument as given, with no copying and no null checks. The objects are shared
     * with the caller, so changes made to them are visible through this holder.
     */
    public OrderBookingContext(
        OrderBookingActivity activity,
        OrderBookingViewModel viewModel,
        OrderBookingViewCacheManager viewCache,
        ModuleListener bookingModule,
        ModuleRegistry priceModule,
        OrderBookingCodeLists roomModule
    ) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.viewCache = viewCache;
        this.bookingModule = bookingModule;
        this.priceModule = priceModule;
        this.roomModule = roomModule;
    }
}

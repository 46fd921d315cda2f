/*
 * Holds the order cache bean that subclasses share, with three loaders for inland, overseas and
 * modify orders. Each loader either builds a new bean from the activity's launch URI, starts a
 * request through a sender, wraps the sender result in mCtripBussinessExchangeModel and points
 * mViewData at the same bean, or, with no URI, takes the bean over from mViewData. A subclass must
 * call the loader that matches the mViewData type it was given, since the overseas and modify
 * loaders cast it.
 */
package ctrip.android.hotel.order.view.fill;

import android.net.Uri;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.dispatch.url.HotelUrlHandler;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.GlobalOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.sotp.CtripBussinessExchangeModel;

public class HotelOrderBaseFragment extends CtripServiceFragment {

    /**
     * Set by one of the loaders; typed as the base bean so inland, overseas and modify beans can
     * all be held.
     */
    public BaseHotelOrderCacheBean mOrderCacheBean;
    /**
     * Defaults to INLAND; none of the loaders here change it.
     */
    public HotelOrderItemConfigurationBuilder.HotelType mHotelType = HotelOrderItemConfigurationBuilder.HotelType.INLAND;
    /**
     * Set only by getHotelOrderModifyCacheBean: true when a launch URI was present, false
     * otherwise.
     */
    public boolean mIsFromH5;

    /**
     * Builds the inland order cache bean and its request from the launch URI,
     * or takes it over from the existing view data.
     */
    public void getHotelOrderCacheBean() {
        if (ASMUtils.getInterface("ef17570afbd70791ba9f695d27eb3c33", 1) != null) {
            ASMUtils.getInterface("ef17570afbd70791ba9f695d27eb3c33", 1).accessFunc(1, new Object[0], this);
            return;
        }
        Uri uri = HotelUrlHandler.getUriFormActivity(getActivity());
        if (uri != null) {
            mOrderCacheBean = new DomesticOrderCacheBean();
            // The new bean is passed to the booking-check sender with the URI; the flag is false
            // here and true in the overseas loader.
            SenderResultModel resultModel = RoomBookingCheckSender.getInstance().sendCheckFromUri(mOrderCacheBean, uri, false);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
            mCtripBussinessExchangeModel = new CtripBussinessExchangeModel(builder);
            // From here mViewData and mOrderCacheBean refer to the same object.
            mViewData = mOrderCacheBean;
        } else if (mViewData instanceof DomesticOrderCacheBean) {
            mOrderCacheBean = (DomesticOrderCacheBean) mViewData;
        } else if (mViewData instanceof ModifyOrderCacheBean) {
            mOrderCacheBean = (ModifyOrderCacheBean) mViewData;
        }
    }

    public void getOverseasHotelOrderCacheBean() {
        if (ASMUtils.getInterface("ef17570afbd70791ba9f695d27eb3c33", 2) != null) {
            ASMUtils.getInterface("ef17570afbd70791ba9f695d27eb3c33", 2).accessFunc(2, new Object[0], this);
            return;
        }

        Uri uri = HotelUrlHandler.getUriFormActivity(getActivity());
        if (uri != null) {
            mOrderCacheBean = new GlobalOrderCacheBean();
            SenderResultModel resultModel = RoomBookingCheckSender.getInstance().sendCheckFromUri(mOrderCacheBean, uri, true);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
            mCtripBussinessExchangeModel = new CtripBussinessExchangeModel(builder);
            mViewData = mOrderCacheBean;
        } else {
            // mViewData must be a GlobalOrderCacheBean or null here; any other type makes the cast
            // throw ClassCastException.
            mOrderCacheBean = (GlobalOrderCacheBean) mViewData;
        }
    }

    /**
     * Builds the modify-order cache bean; a launch URI means the page was opened from H5.
     */
    public void getHotelOrderModifyCacheBean() {
        if (ASMUtils.getInterface("ef17570afbd70791ba9f695d27eb3c33", 3) != null) {
            ASMUtils.getInterface("ef17570afbd70791ba9f695d27eb3c33", 3).accessFunc(3, new Object[0], this);
            return;
        }
        Uri uri = HotelUrlHandler.getUriFormActivity(getActivity());
        if (uri != null) {
            mOrderCacheBean = new ModifyOrderCacheBean();
            // Uses OrderDetailSender instead of the booking check, requesting the existing order's
            // details from the URI.
            SenderResultModel resultModel = OrderDetailSender.getInstance().getOrderDetail(mOrderCacheBean, uri);
            CtripBussinessExchangeModel.BussinessSendModelBuilder senderBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
            mCtripBussinessExchangeModel = new CtripBussinessExchangeModel(senderBuilder);
            mViewData = mOrderCacheBean;
            mIsFromH5 = true;
        } else {
            // mViewData must be a ModifyOrderCacheBean or null here, or the cast throws
            // ClassCastException.
            mOrderCacheBean = (ModifyOrderCacheBean) mViewData;
            mIsFromH5 = false;
        }
    }
}

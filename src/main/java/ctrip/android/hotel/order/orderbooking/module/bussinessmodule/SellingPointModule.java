/*
 * Shows a selling-point strip on the order booking page, either as title text or as an image, and
 * opens a selling-point popup when the strip is tapped. setModel loads the shared image URL,
 * createView inflates the strip once, and a data change with ids 2001 and 2 runs refreshImage to
 * choose text or image for the current order. A tap goes from onClick to showPopup. Each method
 * first asks ASMUtils for an interface under this class key and its own index; when one exists,
 * the call goes to it and the body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelSellingPointPopUpWindow;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

public class SellingPointModule extends OrderBookingModule implements View.OnClickListener {

    /**
     * Shared by every image load in refreshImage, with caching in memory and on disk.
     */
    final DisplayImageOptions imageOptions = new DisplayImageOptions
            .Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    /**
     * Created on the first tap in showPopup and reused on later taps; the popup built inside
     * refreshImage is a separate local and never sets this field.
     */
    private HotelSellingPointPopUpWindow popupWindow;
    private View rootView;
    /**
     * Static, so the value loaded by any instance's setModel is seen by all instances; it stays
     * empty until setModel has run.
     */
    private static String sellingPointUrl = "";

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 1) != null) {
            ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }
        showPopup(v);
    }

    @Override
    public void onDataChanged(int changedId, int subChangedId) {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 2) != null) {
            ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 2).accessFunc(2, new Object[]{new Integer(changedId), new Integer(subChangedId)}, this);
            return;
        }
        switch (changedId) {
            // Only changed id 2001 is handled; other ids are ignored, and handleEvent filters the
            // sub id further.
            case 2001:
                handleEvent(subChangedId);
                break;
        }
    }

    @Override
    public void setModel(OrderBookingContext model) {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 3) != null) {
            ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 3).accessFunc(3, new Object[]{model}, this);
            return;
        }
        super.setModel(model);
        // Must run before refreshImage, which displays this URL when the order is inland and
        // flagged.
        sellingPointUrl = HotelStaticUrlManager.getInstance().getUrl("hotel_list_selling_point_kq");
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 4) != null) {
            return (View) ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 4).accessFunc(4, new Object[0], this);
        }
        // inflateView inflates only while rootView is null, so repeated calls return the same view
        // with its click listener.
        inflateView();
        return rootView;
    }

    private void inflateView() {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 5) != null) {
            ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (rootView == null) {
            rootView = getInflater().inflate(R.layout.hotel_booking_module_hotel_selling_point, null, false);
            // The whole strip is the tap target. refreshImage clears this listener in the
            // experiment image branches, and because it is set only on first inflation, a later
            // refresh does not restore it.
            rootView.setOnClickListener(this);
        }
    }

    private void refreshImage() {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 6) != null) {
            ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (rootView == null) {
            return;
        }
        boolean isForOversea = getViewModel().isOverseasOrder();
        View rootSellingPoint = rootView.findViewById(R.id.selling_point_text);
        ImageView orderImage = (ImageView) rootView.findViewById(R.id.selling_point_image);
        // Example: an inland, flagged order gives hasOrderImage true, so the text is hidden and
        // the image is shown and loaded from sellingPointUrl; every other case starts with the
        // text visible and the image hidden.
        boolean hasOrderImage = getViewModel().isInlandOrder() && getViewModel().isOrderFlagged();
        rootSellingPoint.setVisibility(hasOrderImage ? View.GONE : View.VISIBLE);
        orderImage.setVisibility(hasOrderImage ? View.VISIBLE : View.GONE);
        if (hasOrderImage) {
            CtripImageLoader.getInstance().displayImage(sellingPointUrl, orderImage, imageOptions);
        } else if (getViewModel().isInlandOrder() && HotelABTMaping.ABT_HOD_FWPP.isHitB() && !StringUtil.emptyOrNull(getHodImageUrl())) {
            CtripImageLoader.getInstance().displayImage(getHodImageUrl(), orderImage, imageOptions);
            HotelUtils.setViewVisiblity(orderImage, true);
            HotelUtils.setViewVisiblity(rootSellingPoint, false);
            rootView.setOnClickListener(null);
        } else if (getViewModel().isOverseasOrder() && HotelABTMaping.ABT_HOI_FWPP.isHitB() && !StringUtil.emptyOrNull(getHoiImageUrl())) {
            CtripImageLoader.getInstance().displayImage(getHoiImageUrl(), orderImage, imageOptions);
            HotelUtils.setViewVisiblity(orderImage, true);
            HotelUtils.setViewVisiblity(rootSellingPoint, false);
            rootView.setOnClickListener(null);
        } else {
            TextView rootTextView = (TextView) rootView.findViewById(R.id.text_right);
            // A local popup of type 0 is built only to read its model title for the text; it is
            // never shown and does not replace the popupWindow field. If the title is empty, the
            // layout's existing text stays.
            HotelSellingPointPopUpWindow popupWindow = new HotelSellingPointPopUpWindow(getActivity(), 0, isForOversea);
            if (popupWindow != null && popupWindow.getHotelSellingPointModel(isForOversea) != null && rootTextView != null) {
                String title = popupWindow.getHotelSellingPointModel(isForOversea).title;
                if (!StringUtil.emptyOrNull(title)) {
                    rootTextView.setText(title);
                }
            }
        }
    }

    private void showPopup(View v) {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 7) != null) {
            ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 7).accessFunc(7, new Object[]{v}, this);
            return;
        }
        // The click is logged before the popup shows, including on the first tap that creates it.
        CtripActionLogUtil.logCode("c_hotel_order_sellingpoint_click");
        boolean isForOversea = getViewModel().isOverseasOrder();
        // The popup is built once, with type 2 and the tapped view's context; its overseas flag
        // comes from the order at the first tap and is not updated afterwards.
        if (popupWindow == null) {
            popupWindow = new HotelSellingPointPopUpWindow(v.getContext(), 2, isForOversea);
        }
        popupWindow.showPopWindow(v);
    }

    private void handleEvent(int subChangedId) {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 8) != null) {
            ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 8).accessFunc(8, new Object[]{new Integer(subChangedId)}, this);
            return;
        }
        switch (subChangedId) {
            // Sub id 2 is the only one that refreshes; others are ignored.
            case 2:
                refreshImage();
                break;
            default:
                break;
        }
    }

    private String getHodImageUrl() {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 9) != null) {
            return (String) ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 9).accessFunc(9, new Object[0], this);
        }
        return "";
    }

    private String getHoiImageUrl() {
        if (ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 10) != null) {
            return (String) ASMUtils.getInterface("6909dcf1510544d01b7f668111bc5671", 10).accessFunc(10, new Object[0], this);
        }
        return "";
    }
}

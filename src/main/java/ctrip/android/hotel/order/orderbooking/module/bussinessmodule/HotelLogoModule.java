/*
 * Shows the hotel logo on the order booking page, scaled to a fixed height. canAttachView lets the
 * module appear only when the view model carries a non-empty logo URL. createView inflates the
 * layout and keeps it in logoView. A load-finished data event makes onDataChanged call loadLogo,
 * which fetches the bitmap asynchronously and sizes the ImageView in the callback. Each method
 * first asks ASMUtils for a handler for its own slot and, when one exists, hands the call to it.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 酒店logo
 */
public class HotelLogoModule extends OrderBookingModule{

    /**
     * Root of the inflated layout; it stays null until createView runs, and loadLogo does nothing
     * while it is null.
     */
    private View logoView;


    @Override
    protected boolean canAttachView() {
        if(ASMUtils.getInterface("64b74f60e3197911c72aea8224649de4", 1) != null) {
            return (Boolean) ASMUtils.getInterface("64b74f60e3197911c72aea8224649de4", 1).accessFunc(1, new Object[0], this);
        }
        // A missing view model, a missing basic info model or an empty logo URL keeps the module
        // off the page.
        if (getViewModel() == null || getViewModel().getBasicInfoModel() == null ||
                StringUtil.isEmpty(getViewModel().getBasicInfoModel().getHotelLogoUrl())){
            return false;
        }
        return true;
    }

    @Override
    protected View createView() {
        if(ASMUtils.getInterface("64b74f60e3197911c72aea8224649de4", 2) != null) {
            return (View) ASMUtils.getInterface("64b74f60e3197911c72aea8224649de4", 2).accessFunc(2, new Object[0], this);
        }
        // Inflated with attachToRoot false, so the container's layout params are applied but the
        // view is not added here.
        logoView = LayoutInflater.from(getActivity()).inflate(990052391, getContainer(), false);
        return logoView;
    }


    private void loadLogo() {
        if(ASMUtils.getInterface("64b74f60e3197911c72aea8224649de4", 3) != null) {
            ASMUtils.getInterface("64b74f60e3197911c72aea8224649de4", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Guards against a load event that arrives before the model is ready or before createView
        // has run.
        if(!isModelReady() || logoView == null) {
            return;
        }

        String url = getViewModel().getBasicInfoModel().getHotelLogoUrl();
        final ImageView logo = (ImageView)logoView.findViewById(990445791);
        // The bitmap arrives later through the loader's callback; logo is final so that the
        // listener can reach it.
        CtripImageLoader.getInstance().loadBitmap(url, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView imageView) {
                if(ASMUtils.getInterface("0c456652bcbdd85cbd2297778fc16985", 1) != null) {
                    ASMUtils.getInterface("0c456652bcbdd85cbd2297778fc16985", 1).accessFunc(1, new Object[]{imageUri, imageView}, this);
                }

            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView imageView, Throwable throwable) {
                if(ASMUtils.getInterface("0c456652bcbdd85cbd2297778fc16985", 2) != null) {
                    ASMUtils.getInterface("0c456652bcbdd85cbd2297778fc16985", 2).accessFunc(2, new Object[]{imageUri, imageView, throwable}, this);
                }

            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView imageView, Bitmap bitmap) {
                if(ASMUtils.getInterface("0c456652bcbdd85cbd2297778fc16985", 3) != null) {
                    ASMUtils.getInterface("0c456652bcbdd85cbd2297778fc16985", 3).accessFunc(3, new Object[]{imageUri, imageView, bitmap}, this);
                    return;
                }
                // A missing or zero-sized bitmap leaves the ImageView unchanged, and the height
                // check also keeps the division below from dividing by zero.
                if(bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0){
                    return;
                }

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int maxHeight = DeviceInfoUtil.getPixelFromDip(20);
                // The width keeps the aspect ratio at the fixed height, using integer division: if
                // 20dp is 40px, a 300x100 bitmap gets a width of 300*40/100 = 120.
                int needW = w*maxHeight/h;
                // Both sizes are edited in place on the existing layout params rather than
                // replaced.
                logo.getLayoutParams().height = maxHeight;
                logo.getLayoutParams().width = needW;
                logo.setImageBitmap(bitmap);
            }
        });
    }


    @Override
    public void onDataChanged(int key, int type) {
        if(ASMUtils.getInterface("64b74f60e3197911c72aea8224649de4", 4) != null) {
            ASMUtils.getInterface("64b74f60e3197911c72aea8224649de4", 4).accessFunc(4, new Object[]{key, type}, this);
            return;
        }
        // 2001: data load event, 2: load finished
        if (key == 2001){
            if(type == 2){
                loadLogo();
            }
        }
    }

}

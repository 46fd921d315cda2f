/*
 * Gives a list or grid one square ImageView per appended-comment picture, loaded asynchronously
 * from the picture's small image URL. setData replaces the held pictures and redraws. getView
 * sizes every cell from the window width and sets the cell's content description from the cache
 * bean when one has been set.
 */
package ctrip.android.hotel.order.comment.edit.result.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.model.model.comment.HotelCommentImageViewModel;
import ctrip.foundation.util.DeviceUtil;

/**
 * The pictures of the comment a guest appends to, shown read-only, four to a row.
 */
public class CommentAppendImageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own list: setData copies the given entries into it, so later changes to the
     * caller's list show only after another setData call.
     */
    private final ArrayList<HotelCommentImageViewModel> images = new ArrayList<>();
    private HotelCommentsSubmitCacheBean cacheBean;

    public CommentAppendImageAdapter(Context context) {
        this.context = context;
    }

    /** The pictures are described by the commented hotel's name. */
    public void setCacheBean(HotelCommentsSubmitCacheBean cacheBean) {
        this.cacheBean = cacheBean;
    }

    public void setData(List<HotelCommentImageViewModel> data) {
        // Clearing first makes setData a replacement rather than an append; data must not be null,
        // since ArrayList.addAll throws on null.
        images.clear();
        images.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; anything else is replaced by a
        // new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Four cells share the window width less 60dp, with integer division flooring the result:
        // for example, a 1080 px window at density 3 gives (1080 - 180) / 4 = 225 px per side.
        int size = (DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(60)) / 4;
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(images.get(position).smallImage.imageUrl, image);
        if (cacheBean != null) {
            image.setContentDescription(cacheBean.hotelNameComment);
        }
        return image;
    }
}

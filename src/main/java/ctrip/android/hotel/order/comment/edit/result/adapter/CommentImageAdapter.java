/*
 * Builds the cells of a picture grid from a list of edit results. setData keeps only entries that
 * have a path and counts the pictures and any video among them. It then adds "add" cells: a video
 * one at the front when newHintStyle is set and no video was kept, and a picture one at the end
 * while fewer than nine pictures are kept. getView builds a new square cell for each position. A
 * filled cell loads its picture, may show its category, and shows a delete mark that reports the
 * entry to the listener.
 */
package ctrip.android.hotel.order.comment.edit.result.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.view.common.widget.ImageEditor;
import ctrip.foundation.util.StringUtil;

/**
 * The picture grid of the write page: the picked pictures and video, then an "add" cell with an
 * empty path (type 1 adds pictures, type 2 a video). A filled cell shows the picture, its
 * category and a delete mark.
 */
public class CommentImageAdapter extends BaseAdapter {

    /**
     * Once this many non-video entries are kept, the trailing add-picture cell is left out.
     */
    private static final int MAX_IMAGE_COUNT = 9;

    /** Told which entry the user deleted. */
    public interface OnDeleteListener {
        void onDelete(ImageEditor.EditResult result);
    }

    private final Context context;
    private final ArrayList<ImageEditor.EditResult> items = new ArrayList<>();
    /**
     * Read only inside setData, so a change takes effect at the next setData call.
     */
    private boolean newHintStyle;
    /**
     * Side length of each square cell in pixels; it stays 0, giving zero-size cells, until
     * setItemWidth is called.
     */
    private int itemWidth;
    private HotelCommentsSubmitCacheBean cacheBean;
    private OnDeleteListener onDeleteListener;

    public CommentImageAdapter(Context context) {
        this.context = context;
    }

    /** With the new hint style a video may be added too, as the first cell. */
    public void setNewHintStyle(boolean newHintStyle) {
        this.newHintStyle = newHintStyle;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /** Categories are shown only when they are one of the hotel's picture categories. */
    public void setCacheBean(HotelCommentsSubmitCacheBean cacheBean) {
        this.cacheBean = cacheBean;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setData(List<ImageEditor.EditResult> results) {
        items.clear();
        int photos = 0;
        boolean hasVideo = false;
        for (ImageEditor.EditResult result : results) {
            // Entries with a null or empty path are dropped, so an add cell in the input (it has
            // no path) is not carried over and then added again.
            if (StringUtil.emptyOrNull(result.getPath())) {
                continue;
            }
            items.add(result);
            // Any type other than 2 counts as a picture toward the limit.
            if (result.getType() == 2) {
                hasVideo = true;
            } else {
                photos++;
            }
        }
        if (newHintStyle && !hasVideo) {
            // For example, three pictures with newHintStyle set and no video give [add video, p1,
            // p2, p3, add picture], five cells.
            items.add(0, addCell(2));
        }
        // For nine pictures and no video under the new style, the cells are [add video, p1..p9];
        // the add-picture cell is left out.
        if (photos < MAX_IMAGE_COUNT) {
            items.add(addCell(1));
        }
        notifyDataSetChanged();
    }

    private ImageEditor.EditResult addCell(int type) {
        ImageEditor.EditResult cell = new ImageEditor.EditResult();
        cell.setType(type);
        return cell;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageEditor.EditResult result = items.get(position);
        // convertView is ignored, so every bind builds a new cell and its children.
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An add cell shows only its label and returns early, so it never gets a delete mark.
        if (StringUtil.emptyOrNull(result.getPath())) {
            TextView add = new TextView(context);
            add.setGravity(Gravity.CENTER);
            add.setText(result.getType() == 2 ? "+视频" : "+图片");
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return cell;
        }
        String path = result.getPath();
        ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, image);
        String tag = result.getTag();
        // The category shows only when the cache bean is set, the tag is non-empty, and the tag is
        // one of the bean's imageTag entries.
        if (cacheBean != null && !StringUtil.emptyOrNull(tag) && cacheBean.imageTag.contains(tag)) {
            TextView tagText = new TextView(context);
            tagText.setText(tag);
            tagText.setTextColor(Color.WHITE);
            cell.addView(tagText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the cell was built still
                // hears the tap; with no listener the tap does nothing.
                if (onDeleteListener != null) {
                    // The adapter does not remove the entry itself; the grid changes only when
                    // setData is called again.
                    onDeleteListener.onDelete(result);
                }
            }
        });
        cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return cell;
    }
}

// Stand-in for the host app's framework: a full-screen picture pager with a caption line.
package ctrip.base.ui.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pictures load through the host's ImageLoader. A tap on a picture calls the option's click listener;
 * each page change calls the GroupChangeListener, which may set the caption (setViewText).
 */
public class GalleryView extends FrameLayout {

    public interface GalleryClickListener {

        void onCalleryClick();
    }

    /** What the gallery shows. thumbView, buName, needHideShareBtn and positionList are taken but unused: the stand-in has no opening animation and no share button. */
    public static class GalleryOption {
        public List<ImageItem> arrayList;
        public View thumbView;
        public int position;
        public String buName;
        public boolean needHideShareBtn;
        public HashMap positionList;
        public GalleryClickListener listener;
    }

    private final ViewPager pager;
    private final TextView captionView;
    private final List<ImageItem> items = new ArrayList<ImageItem>();
    private GalleryClickListener clickListener;
    private GroupChangeListener groupChangeListener;

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        pager = new ViewPagerFixed(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        captionView = new TextView(context);
        captionView.setTextColor(0xffffffff);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        captionView.setPadding(padding, padding, padding, padding);
        addView(captionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.setAdapter(new Adapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageShown(position);
            }
        });
    }

    public void initData(GalleryOption option) {
        items.clear();
        items.addAll(option.arrayList);
        clickListener = option.listener;
        pager.getAdapter().notifyDataSetChanged();
        pager.setVisibility(VISIBLE);
        pager.setCurrentItem(option.position, false);
        pageShown(option.position);
    }

    public void setOnLoadMoreListener(GroupChangeListener listener) {
        groupChangeListener = listener;
    }

    /** Caption "n/count title" and the description below it; position is zero-based. */
    public void setViewText(int position, int count, String title, String description) {
        StringBuilder text = new StringBuilder().append(position + 1).append('/').append(count);
        if (title != null && title.length() > 0) {
            text.append(' ').append(title);
        }
        if (description != null && description.length() > 0) {
            text.append('\n').append(description);
        }
        captionView.setText(text);
    }

    /** Appends pictures (the next page of groups). */
    public void returnRightData(List<ImageItem> more) {
        items.addAll(more);
        pager.getAdapter().notifyDataSetChanged();
    }

    public boolean isViewPagerVisiableNew() {
        return getVisibility() == VISIBLE && pager.getVisibility() == VISIBLE;
    }

    /** Closes the pager at once and tells the GroupChangeListener. */
    public void finishPageViewWithNoAnim() {
        if (pager.getVisibility() != VISIBLE) {
            return;
        }
        pager.setVisibility(GONE);
        int last = pager.getCurrentItem();
        if (groupChangeListener != null && last < items.size()) {
            groupChangeListener.onCloseGallery(last, items.get(last));
        }
    }

    private void pageShown(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        ImageItem item = items.get(position);
        setViewText(position, items.size(), "", item.description);
        if (groupChangeListener != null) {
            groupChangeListener.onScrollToNextGroup(position, item, item.groupId);
        }
    }

    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(items.get(position).largeUrl, imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCalleryClick();
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

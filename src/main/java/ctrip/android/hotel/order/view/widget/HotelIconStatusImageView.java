/*
 * Lays out a round head image centred in the view, with a small status mark in its right corner,
 * all built in code rather than inflated. Sizes may be set first through initHeadIconConfig and
 * initStatusIconConfig. initView then fills any zero sizes with defaults and creates and adds both
 * child views, so it must run before setStatusIconStatus or setHeadIconView. The head image is
 * loaded asynchronously from a URL, and the mark's picture is chosen from a status code.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.hotel.order.R;
import ctrip.base.ui.image.CtripCircleImageView;

/**
 * 订单列表的左侧的小图标
 * 由圆角的头像以及右上角的RightMark组成
 */
public class HotelIconStatusImageView extends RelativeLayout {
    CtripCircleImageView mHeadIcon;
    ImageView mStatusIcon;
    int mViewWidth = 0, mViewHeight = 0;
    int mHeadIconWidth = 0, mHeadIconHeight = 0;
    int mStatusIconWidth = 0, mStatusIconHeight = 0;
    int mStatusIconRightMargin = 0, mStatusIconTopMargin = 0;
    /**
     * Read from XML; "bottom" pins the mark to the bottom edge, and any other value or null pins
     * it to the top.
     */
    String mStatusIconAlignment = "";

    public HotelIconStatusImageView(Context ctx) {
        this(ctx, null);
    }

    public HotelIconStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.hoteliconstatus);
        mStatusIconAlignment = typedArray
                .getString(0);
        typedArray.recycle();
    }

    public void initHeadIconConfig(int width, int height) {
        this.mHeadIconWidth = width;
        this.mHeadIconHeight = height;

    }

    public void initStatusIconConfig(int width, int height, int right, int top) {
        this.mStatusIconWidth = width;
        this.mStatusIconHeight = height;
        this.mStatusIconRightMargin = right;
        this.mStatusIconTopMargin = top;

    }

    /**
     * 显示右上角标的对应状态 0 - success 1 - selected 2 - process 3 - something error
     */
    public void setStatusIconStatus(int status) {
        // Codes 0 to 3 each pick an icon, and any other code hides only the mark; the whole view
        // is made visible in every case.
        mStatusIcon.setVisibility(View.VISIBLE);
        if (status == 0) {
            mStatusIcon.setImageResource(R.drawable.hotel_adapter_success);
        } else if (status == 2) {
            mStatusIcon.setImageResource(R.drawable.hotel_adapter_process);
        } else if (status == 1) {
            mStatusIcon.setImageResource(R.drawable.hotel_adapter_selected);
        } else if (status == 3) {
            mStatusIcon.setImageResource(R.drawable.hotel_adapter_fail);
        } else {
            mStatusIcon.setVisibility(View.GONE);
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左侧头像的各种详情
     */
    public void setHeadIconView(String url) {
        // Both an empty URL and a failed load fall back to the default room picture.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.hotel_room_default);
        builder.showImageOnFail(R.drawable.hotel_room_default);
        ImageLoader.getInstance().displayImage(url, mHeadIcon,
                builder.build());
    }

    /**
     * 设置初始化
     */
    public void initView(Context context, int imageWith, int height) {
        initView(context, imageWith, height, 0, 0);
    }

    public void initView(Context context, int imageWith, int height, int borderwith, int bordercolor) {
        // Removing the old children lets initView be called again without stacking views.
        this.removeAllViews();
        mViewWidth = imageWith;
        mViewHeight = height;
        // A zero head size defaults to the view size minus 10 in each direction, so 120 by 120
        // gives 110 by 110. Once filled in, these sizes are no longer zero, so later initView
        // calls keep them.
        if (this.mHeadIconWidth == 0 || this.mHeadIconHeight == 0) {
            mHeadIconWidth = mViewWidth - 10;
            mHeadIconHeight = mViewHeight - 10;
        }

        // A zero status mark size defaults to 50 by 50.
        if (this.mStatusIconWidth == 0 || this.mStatusIconHeight == 0) {
            mStatusIconWidth = 50;
            mStatusIconHeight = 50;
        }

        mHeadIcon = new CtripCircleImageView(context);
        mHeadIcon.setBorderWidth(borderwith);
        mHeadIcon.setBorderColor(bordercolor);
        mStatusIcon = new ImageView(context);

        RelativeLayout.LayoutParams headIconlayoutParams = new RelativeLayout.LayoutParams(
                mHeadIconWidth, mHeadIconHeight);
        headIconlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams rightMarklayoutParams = new RelativeLayout.LayoutParams(
                mStatusIconWidth, mStatusIconHeight);
        rightMarklayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if ("bottom".equals(mStatusIconAlignment))
            rightMarklayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        else
            rightMarklayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Only the top and right margins are set; the top margin applies even when the mark is
        // bottom-aligned.
        rightMarklayoutParams.setMargins(0, mStatusIconTopMargin,
                mStatusIconRightMargin, 0);
        this.addView(mHeadIcon, headIconlayoutParams);
        this.addView(mStatusIcon, rightMarklayoutParams);

    }
}

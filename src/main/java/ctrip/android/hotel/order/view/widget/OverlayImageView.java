/*
 * Sizes an image view from its bitmap, keeping the aspect ratio while holding the longer side
 * between 100dp and 180dp. After the image is drawn, it paints a nine-patch placeholder over the
 * whole view. The placeholder resource comes from XML, with a default drawable.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import ctrip.android.hotel.order.R;

/**
 * 自定义的罩在图片上面的widget
 */
public class OverlayImageView extends ImageView {
    private int mPlaceholderResId;

    public OverlayImageView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attr,
                R.styleable.hotel_OverlayImageView);
        // onDraw casts this resource to NinePatchDrawable, so it must be a nine-patch.
        mPlaceholderResId = typedArray
                .getResourceId(
                        0,
                        R.drawable.hotel_order_pay_bgtop);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (drawable instanceof BitmapDrawable) {

            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            // At density 2 the longer side is kept between 200 and 360 px. A 400 by 200 bitmap is
            // measured 360 by 180, a 150 by 100 bitmap 200 by 133, and one whose longer side is
            // already in range leaves both sizes at zero.
            float maxSize = 180 * getResources().getDisplayMetrics().density;
            float minSize = 100 * getResources().getDisplayMetrics().density;
            int desirWidth = 0, desirHeight = 0;
            if (w >= h) {
                if (w > maxSize) {
                    desirWidth = (int) (maxSize + 0.5f);
                    desirHeight = (int) (maxSize / w * h + 0.5f);
                }
                if (w < minSize) {
                    desirWidth = (int) (minSize + 0.5f);
                    desirHeight = (int) (minSize / w * h + 0.5f);
                }
            } else {
                if (h > maxSize) {
                    desirHeight = (int) (maxSize + 0.5f);
                    desirWidth = (int) (w / h * maxSize + 0.5f);
                }
                if (h < minSize) {
                    desirHeight = (int) (minSize + 0.5f);
                    desirWidth = (int) (w / h * minSize + 0.5f);
                }
            }
            // Zero on both sides means no scaling was needed, so normal image view measuring
            // applies.
            if (desirWidth == 0 && desirHeight == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                setMeasuredDimension(desirWidth, desirHeight);
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // Nine-patch images get a fixed 100dp square.
            int reWidth = (int) (100 * getResources().getDisplayMetrics().density + 0.5f);
            setMeasuredDimension(reWidth, reWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero-size view has nothing to paint, and a zero-size bitmap cannot be created.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Paint paint = new Paint();
        // The placeholder is drawn into an offscreen bitmap the size of the view, which is then
        // drawn over the image at unit scale.
        Bitmap placeHolder = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas placeHolderDrawCanvas = new Canvas(placeHolder);
        NinePatchDrawable pholder = (NinePatchDrawable) getResources().getDrawable(mPlaceholderResId);
        pholder.setBounds(0, 0, getWidth(), getHeight());
        pholder.draw(placeHolderDrawCanvas);
        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);
        canvas.drawBitmap(placeHolder, matrix, paint);
    }

}

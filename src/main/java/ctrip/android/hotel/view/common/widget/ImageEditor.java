package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

/**
 * One picture (or video) of a comment: its thumbnail, an edit label, a delete mark and, while it
 * uploads, its progress. EditResult is what the user picked and wrote.
 */
public class ImageEditor extends FrameLayout {

    /** A picked picture or video: local path, uploaded name, id, title, description, tag. */
    public static class EditResult implements Serializable {

        /** The server's id of the image, 0 until it has one; -1 leaves it out of what is sent. */
        public int mImageId;
        private String path = "";
        private String remoteUrl = "";
        private String title = "";
        private String description = "";
        private String tag = "";
        /** 1 picture, 2 video. */
        private int type = 1;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getRemoteUrl() {
            return remoteUrl;
        }

        public void setRemoteUrl(String remoteUrl) {
            this.remoteUrl = remoteUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** Upload progress in percent; 100 once uploaded, -1 after a failure. */
    public int mProgress;
    private EditResult editResult = new EditResult();
    private final ImageView imageView;
    private final TextView editLabel;
    private final TextView deleteMark;
    private final TextView progressText;

    public ImageEditor(Context context) {
        this(context, null);
    }

    public ImageEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editLabel = label(context, "编辑", Gravity.BOTTOM | Gravity.START);
        deleteMark = label(context, "×", Gravity.TOP | Gravity.END);
        progressText = label(context, "", Gravity.CENTER);
        progressText.setVisibility(GONE);
    }

    private TextView label(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#66000000"));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        addView(view, params);
        return view;
    }

    public EditResult getEditResult() {
        return editResult;
    }

    /** Shows the result's picture (a thumbnail decoded from its local path). */
    public void setEditResult(EditResult result) {
        editResult = result == null ? new EditResult() : result;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = editResult.getPath() == null ? null : BitmapFactory.decodeFile(editResult.getPath(), options);
        imageView.setImageBitmap(bitmap);
    }

    public void setEditTvVisible(boolean visible) {
        editLabel.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDeleteBtnVisiblity(boolean visible) {
        deleteMark.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDisplayProgressBar(boolean display) {
        progressText.setVisibility(display ? VISIBLE : GONE);
    }

    /** Shows the progress in percent; -1 shows that the upload failed. */
    public void updateProgress(int progress) {
        mProgress = progress;
        progressText.setText(progress < 0 ? "上传失败" : progress + "%");
    }

    /** The upload is done: the progress and the edit controls go away. */
    public void finishUpload() {
        mProgress = 100;
        setDisplayProgressBar(false);
        setEditTvVisible(false);
        setDeleteBtnVisiblity(false);
    }
}

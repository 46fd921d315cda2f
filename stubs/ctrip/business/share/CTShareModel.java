// Stand-in for the host app's share service: what is shared to one channel.
package ctrip.business.share;

import android.graphics.Bitmap;

public class CTShareModel {

    public final String title;
    public final String content;
    public final String webpageUrl;
    public final String imageUrl;
    public final Bitmap bitmap;

    public CTShareModel(String title, String content, String webpageUrl, String imageUrl) {
        this(title, content, webpageUrl, imageUrl, null);
    }

    public CTShareModel(String title, String content, String webpageUrl, Bitmap bitmap) {
        this(title, content, webpageUrl, "", bitmap);
    }

    private CTShareModel(String title, String content, String webpageUrl, String imageUrl, Bitmap bitmap) {
        this.title = title;
        this.content = content;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }
}

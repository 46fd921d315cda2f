package ctrip.android.hotel.view.UI.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one picture (argument "path") over the page; a tap closes it. ImageManager keeps the
 * decoded previews by key and tells its notifiers when one is ready.
 */
public class ImagePreviewFragment extends Fragment {

    /** The decoded previews of the pictures being edited, by key (the path's hash). */
    public static class ImageManager {

        /** Told the key of a preview that is ready. */
        public interface Notifier {
            void notify(int key);
        }

        private static final ImageManager INSTANCE = new ImageManager();
        private final SparseArray<Bitmap> previews = new SparseArray<>();
        private final List<Notifier> notifiers = new ArrayList<>();

        public static ImageManager getImageManager() {
            return INSTANCE;
        }

        public synchronized void addNotifier(Notifier notifier) {
            if (!notifiers.contains(notifier)) {
                notifiers.add(notifier);
            }
        }

        public synchronized void removeNotifier(Notifier notifier) {
            notifiers.remove(notifier);
        }

        /** The preview of the picture at the path, decoded once and kept; the notifiers hear of it. */
        synchronized Bitmap preview(String path) {
            int key = path.hashCode();
            Bitmap bitmap = previews.get(key);
            if (bitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    previews.put(key, bitmap);
                    for (Notifier notifier : new ArrayList<>(notifiers)) {
                        notifier.notify(key);
                    }
                }
            }
            return bitmap;
        }

        /** Drops the preview with this key. */
        public synchronized void recycle(int key) {
            previews.remove(key);
        }

        /** Drops every preview. */
        public synchronized void clean() {
            previews.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String path = getArguments() == null ? null : getArguments().getString("path");
        if (path != null) {
            image.setImageBitmap(ImageManager.getImageManager().preview(path));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().remove(ImagePreviewFragment.this).commitAllowingStateLoss();
                }
            }
        });
        return image;
    }
}

// Stand-in for the host app's framework: hears the gallery page changes and the gallery closing.
package ctrip.base.ui.gallery;

public interface GroupChangeListener {

    /** A page became current (globalPosition over all pictures). */
    void onScrollToNextGroup(int globalPosition, ImageItem item, int groupId);

    void onCloseGallery(int lastPosition, ImageItem item);
}

/*
 * Finds display faults in a window's view tree, judged from layout values and a drawn bitmap.
 * faults gathers the visible, non-transparent views in draw order and keeps only the meaningful
 * ones not lying under a full sub-page. For each, in turn, it reports zero size, a narrow input,
 * squeezed or cut text, less than half its area showing, a later solid view over its centre, or a
 * text colour too close to the commonest pixel colour under it. A zero size, a clipped view or a
 * covered view ends that view's checks, so a view can get at most a few lines. shownRect,
 * windowRect and visibleRect work out positions by walking up the parents. windows reads the
 * platform window list by reflection, and picture and save draw a root into a bitmap and write it
 * out.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What a person sees of a window on the phone the tests set (360 by 740 dp): the controls and texts that
 * show but are 0 px or too narrow for their word, cut off, off the screen (past what scrolling brings in),
 * covered by a view drawn over them, or drawn in the colour of what lies under them.
 */
public final class ScreenCheck {

    /**
     * Only static members; no instances.
     */
    private ScreenCheck() { }

    /** The windows shown, bottom first (activities, dialogs, popups). */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        // Reads the hidden mViews list of the platform's WindowManagerGlobal singleton, which
        // holds the root view of each window added through a window manager, in the order they
        // were added.
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View view : (List<View>) views.get(instance)) {
                // Windows that are hidden, detached or not laid out yet (width 0) are left out.
                if (view.getVisibility() == View.VISIBLE && view.isAttachedToWindow() && view.getWidth() > 0) {
                    out.add(view);
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            // If the hidden class or field cannot be reached, the error is rethrown unchecked and
            // the calling test fails.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The most recently added shown window; throws IndexOutOfBoundsException when no window is
     * shown.
     */
    public static View top() {
        List<View> all = windows();
        return all.get(all.size() - 1);
    }

    /** The faults of the shown views of root, one line each. */
    public static List<String> faults(View root) {
        // picture() may return null, and the colour check is then skipped for every view.
        return faults(root, picture(root));
    }

    private static List<String> faults(View root, Bitmap picture) {
        // Parents come before children and children follow child index, which matches drawing
        // order when no elevation or custom drawing order applies.
        List<View> order = new ArrayList<>();
        collect(root, order);
        List<String> out = new ArrayList<>();
        for (View view : order) {
            if (!meaningful(view) || underSubPage(view, root, order)) {
                continue;
            }
            String name = name(view);
            // A zero-sized view gets only this line; the checks below would divide its area or
            // miss it anyway.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                out.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
                continue;
            }
            // 40 dp is 80 px at density 2.
            if (view instanceof EditText && view.getWidth() < dp(view, 40)) {
                out.add(name + " is " + view.getWidth() + " px wide, too narrow to type in");
            }
            if (view instanceof TextView && !(view instanceof EditText)) {
                TextView text = (TextView) view;
                Layout layout = text.getLayout();
                // The width the whole text would take on a single line, while room is the content
                // width left after the compound padding.
                float needs = Layout.getDesiredWidth(text.getText(), text.getPaint());
                int room = text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight();
                String words = text.getText().toString();
                int lines = layout == null ? 1 : layout.getLineCount();
                // Counts the explicit lines: "a\nb" gives 2, and the -1 limit keeps a trailing
                // empty part, so "a\n" gives 2 as well.
                int breaks = words.split("\n", -1).length;
                // Squeezed means either of two things. The text wants over 30 dp on one line but
                // has under 24 dp of room. Or it wraps onto more lines than it has breaks while
                // averaging under 4 characters a line: 10 characters on 3 lines (10 < 12) counts,
                // on 2 lines (10 ≥ 8) does not.
                if ((needs > dp(view, 30) && room < dp(view, 24) && words.length() > 1)
                        || (lines > breaks && words.length() >= 6 && words.length() < 4 * lines)) {
                    out.add(name + " is squeezed to " + text.getWidth() + " px");
                } else if (layout != null && layout.getHeight() + text.getTotalPaddingTop() + text.getTotalPaddingBottom() > text.getHeight() + dp(view, 4)
                        && text.getMaxLines() > layout.getLineCount() - 1 && text.getEllipsize() == null) {
                    out.add(name + " cuts its text: needs " + layout.getHeight() + " px, has " + text.getHeight());
                }
            }
            Rect shown = shownRect(view, root);
            long area = (long) view.getWidth() * view.getHeight();
            // Less than half the area showing counts as clipped: a 100×40 view showing 100×19
            // (3800 < 4000) is reported, while one showing 100×20 is not.
            if (shown == null || (long) shown.width() * shown.height() * 2 < area) {
                out.add(name + " is off the screen or clipped (shows " + (shown == null ? "nothing" : shown.toShortString()) + ")");
                continue;
            }
            View over = coveredBy(view, order);
            if (over != null) {
                out.add(name + " is covered by " + name(over));
                continue;
            }
            // Unlike shownRect, this uses the view's current on-screen part, without scrolling it
            // in, since the pixels are read from where it is drawn now.
            Rect onScreen = visibleRect(view);
            if (view instanceof TextView && ((TextView) view).getText().length() > 0 && picture != null && !onScreen.isEmpty()) {
                // The current colour keeps its alpha, which luminance blends over white.
                int text = ((TextView) view).getCurrentTextColor();
                int under = background(picture, onScreen);
                // Two equal colours give a ratio of 1.0, and black on white gives 21, so 1.6 flags
                // only colours that are nearly the same.
                if (contrast(text, under) < 1.6) {
                    out.add(name + " is drawn in " + hex(text) + " on " + hex(under));
                }
            }
        }
        return out;
    }

    /** A view the person needs: a text with words, an input, an image with a picture, or a control that is no container. */
    static boolean meaningful(View view) {
        // An input counts even when it is empty.
        if (view instanceof EditText) {
            return true;
        }
        if (view instanceof TextView) {
            // Whitespace-only text does not count.
            return ((TextView) view).getText().toString().trim().length() > 0;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null || view.hasOnClickListeners();
        }
        // Clickable containers are left out, so a clickable row is judged by the texts and images
        // inside it.
        return view.hasOnClickListeners() && !(view instanceof ViewGroup);
    }

    private static void collect(View view, List<View> out) {
        // A gone, invisible or fully transparent view prunes its whole subtree, so no descendant
        // is checked or counted as covering another.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * The part of view that shows in root's coordinates once scrolled into sight: each scrolling ancestor (a scroll
     * view, list or pager) brings it into its own box as far as it fits, and each ancestor clips it.
     */
    static Rect shownRect(View view, View root) {
        // Starts in the view's own coordinates and moves up one parent at a time into each
        // parent's coordinates.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View child = view; child != root; child = (View) child.getParent()) {
            // The chain reached the top without meeting root, so view is not inside root.
            if (!(child.getParent() instanceof View)) {
                return null;
            }
            View parent = (View) child.getParent();
            // Adds the child's position and translation, and takes away the parent's scroll
            // offset.
            rect.offset(child.getLeft() + Math.round(child.getTranslationX()) - parent.getScrollX(),
                    child.getTop() + Math.round(child.getTranslationY()) - parent.getScrollY());
            String kind = parent.getClass().getName();
            // Scrolling containers from support libraries are matched by class-name suffix, so
            // those libraries need not be present for the check to compile.
            if (parent instanceof ScrollView || parent instanceof AbsListView || kind.endsWith("RecyclerView") || kind.endsWith("NestedScrollView")) {
                // Shifts the rect vertically into the parent's height as scrolling would. With
                // parent height 700 and rect 900..1000: max(-900, min(0, -300)) = -300, giving
                // 600..700. A rect taller than the parent gets its top placed at 0.
                rect.offset(0, Math.max(-rect.top, Math.min(0, parent.getHeight() - rect.bottom)));
            }
            if (parent instanceof HorizontalScrollView || kind.endsWith("ViewPager")) {
                rect.offset(Math.max(-rect.left, Math.min(0, parent.getWidth() - rect.right)), 0);
            }
            // A parent that does not clip its children leaves the rect whole at this level.
            if (parent instanceof ViewGroup && !((ViewGroup) parent).getClipChildren()) {
                continue;
            }
            // intersect() trims rect in place; no overlap at all means nothing of view shows.
            if (!rect.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return null;
            }
        }
        return rect;
    }

    /** The last view drawn over the middle of view that is solid (a background, a word, a picture or a control), if not view's own. */
    private static View coveredBy(View view, List<View> order) {
        // Only the centre of the part in sight now is tested, so a view covered at its edges is
        // not reported.
        Rect where = visibleRect(view);
        if (where.isEmpty()) {
            return null;
        }
        int x = where.centerX();
        int y = where.centerY();
        View over = null;
        // Only views later in draw order can be drawn over view.
        boolean after = false;
        for (View other : order) {
            if (other == view) {
                after = true;
                continue;
            }
            // Ancestors are drawn under view and descendants belong to it, so neither counts as
            // covering it.
            if (!after || isAncestor(view, other) || isAncestor(other, view)) {
                continue;
            }
            // Later matches replace earlier ones, so the result is the topmost solid view over the
            // centre.
            if (visibleRect(other).contains(x, y) && solid(other) && !swappedFor(view, other)) {
                over = other;
            }
        }
        return over;
    }

    /**
     * Whether view lies under a sub-page or sheet shown over the page on purpose: a later container with a solid
     * background, as wide as the window and at least half as high, over view's middle.
     */
    private static boolean underSubPage(View view, View root, List<View> order) {
        // The centre of the unclipped rect is used, so a view scrolled out of sight can still be
        // found under a sub-page.
        Rect where = windowRect(view);
        boolean after = false;
        for (View other : order) {
            after |= other == view;
            // A later, non-empty container, related to view neither as ancestor nor as descendant,
            // that is at least 90% of root's width and half its height, solid and over view's
            // centre. With root 720 px wide it must be at least 648 px wide.
            if (after && other != view && other instanceof ViewGroup && ((ViewGroup) other).getChildCount() > 0 && !isAncestor(view, other)
                    && !isAncestor(other, view) && other.getWidth() * 10 >= root.getWidth() * 9 && other.getHeight() * 2 >= root.getHeight()
                    && solid(other) && visibleRect(other).contains(where.centerX(), where.centerY())) {
                return true;
            }
        }
        return false;
    }

    /** Whether view lies in a frame under a later child that takes its place whole: shown instead of it, on purpose. */
    private static boolean swappedFor(View view, View other) {
        // Both must share a FrameLayout parent, and other's part in sight must hold view's part in
        // sight entirely.
        return other.getParent() == view.getParent() && view.getParent() instanceof android.widget.FrameLayout
                && visibleRect(other).contains(visibleRect(view));
    }

    /** Where view lies in its window, as laid out (scrolls and translations, not rotations). */
    static Rect windowRect(View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Stops at the topmost View in the chain and ignores clipping, scale and rotation.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            rect.offset(child.getLeft() + Math.round(child.getTranslationX()) - parent.getScrollX(),
                    child.getTop() + Math.round(child.getTranslationY()) - parent.getScrollY());
        }
        return rect;
    }

    /** The part of view in sight now, in window coordinates: clipped by each ancestor; empty when none. */
    static Rect visibleRect(View view) {
        Rect rect = windowRect(view);
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            // intersect() trims rect to each ancestor's window rect in turn; once one does not
            // overlap, nothing of the view is in sight.
            if (!rect.intersect(windowRect((View) parent))) {
                return new Rect();
            }
        }
        return rect;
    }

    /**
     * A background counts as solid unless it reports alpha 0 or is a ColorDrawable with a fully
     * transparent colour.
     */
    private static boolean solid(View view) {
        Drawable background = view.getBackground();
        if (background != null && background.getAlpha() > 0 && !(background instanceof android.graphics.drawable.ColorDrawable
                && Color.alpha(((android.graphics.drawable.ColorDrawable) background).getColor()) == 0)) {
            return true;
        }
        // Without such a background, a view still hides what lies under it if it shows something
        // meaningful and has a non-zero size.
        return meaningful(view) && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * True only for a strict ancestor; a view is not its own ancestor.
     */
    private static boolean isAncestor(View ancestor, View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The commonest colour of the picture in rect. */
    private static int background(Bitmap picture, Rect rect) {
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        // Samples every second pixel in both directions (a quarter of them), limited to the
        // bitmap's bounds.
        for (int y = Math.max(0, rect.top); y < Math.min(picture.getHeight(), rect.bottom); y += 2) {
            for (int x = Math.max(0, rect.left); x < Math.min(picture.getWidth(), rect.right); x += 2) {
                counts.merge(picture.getPixel(x, y), 1, Integer::sum);
            }
        }
        // An area with no pixels in the bitmap falls back to white.
        int best = Color.WHITE;
        int most = -1;
        for (java.util.Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            // Strictly greater, so on a tie the colour met first in the map's iteration order
            // wins, and that order is not defined.
            if (entry.getValue() > most) {
                most = entry.getValue();
                best = entry.getKey();
            }
        }
        return best;
    }

    /**
     * A ratio from 1 (same luminance) to 21: white against black gives (1 + 0.05) / (0 + 0.05) =
     * 21.
     */
    static double contrast(int a, int b) {
        double la = luminance(a);
        double lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        // A see-through colour is blended over white first: black at alpha 128 gives about 0.498
        // in each channel.
        double alpha = Color.alpha(color) / 255.0;
        double[] c = {Color.red(color), Color.green(color), Color.blue(color)};
        double l = 0;
        double[] w = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double v = (c[i] * alpha + 255 * (1 - alpha)) / 255.0;
            // Turns the sRGB channel value into linear light before weighting.
            v = v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
            l += w[i] * v;
        }
        return l;
    }

    private static int dp(View view, int dp) {
        // Rounds dp to px: 24 dp is 48 px at density 2 and 36 px at density 1.5.
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    static String hex(int color) {
        // Eight hex digits in ARGB order, so opaque white prints as #ffffffff.
        return String.format("#%08x", color);
    }

    public static String name(View view) {
        String id = "";
        // Only positive ids are looked up; View.NO_ID is -1.
        if (view.getId() > 0) {
            try {
                id = "@" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "@" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " '" + ((TextView) view).getText().toString().replace('\n', ' ') + "'" : "";
        // The length includes the leading " '" and the closing quote; longer texts keep their
        // first 29 characters and end in an ellipsis and quote.
        if (text.length() > 30) {
            text = text.substring(0, 29) + "…'";
        }
        return view.getClass().getSimpleName() + id + text;
    }

    /** The window as drawn, null where graphics are not native. */
    public static Bitmap picture(View root) {
        try {
            // Animations run to the clock of the last frame drawn; a picture is of the screen now.
            java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(root);
            java.lang.reflect.Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            drawingTime.setLong(info, android.os.SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalStateException(e);
        }
        try {
            // A zero width or height makes createBitmap throw, which is caught below and gives
            // null.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            return picture;
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            return null;
        }
    }

    /** Saves the window's picture as target/screens/name.png and its views with their places as name.txt. */
    public static void save(View root, String name) {
        File dir = new File("target/screens");
        // The directory is relative to the working directory, and its result is not checked; a
        // failed create shows up as an IOException when a file is written.
        dir.mkdirs();
        Bitmap picture = picture(root);
        try {
            if (picture != null) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            StringBuilder text = new StringBuilder();
            tree(root, "", text);
            text.append("\nfaults:\n");
            // Passes the picture already drawn, so the window is not drawn a second time for the
            // colour check.
            for (String fault : faults(root, picture)) {
                text.append("  ").append(fault).append('\n');
            }
            java.nio.file.Files.writeString(new File(dir, name + ".txt").toPath(), text);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void tree(View view, String indent, StringBuilder out) {
        // Unlike collect, a fully transparent view is still listed here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect at = windowRect(view);
        out.append(indent).append(name(view)).append(" [").append(at.left).append(',').append(at.top).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append("]\n");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}

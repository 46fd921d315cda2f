package ctrip.android.hotel.order.chat.richtext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shows one panel (emoji, actions, gifts) under the editor in place of the soft keyboard.
 * Showing a panel closes the keyboard; hide closes both. Visibility changes reach the subclass and
 * the listener.
 */
public class KeyboardManager {

    public interface Listener {
        void onVisibilityChanged(boolean visible);
    }

    private final ViewGroup contentView;
    private Listener listener;
    private View panel;

    public KeyboardManager(ViewGroup contentView) {
        this.contentView = contentView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    private void notifyVisibility(boolean visible) {
        onVisibilityChanged(visible);
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }

    public boolean isShowing() {
        return panel != null;
    }

    /**
     * Puts panel in place of the keyboard that focusView would raise: right under the bar that
     * holds focusView (the first ancestor standing in a vertical LinearLayout), or at the bottom of
     * the page when there is none. A panel already shown is replaced.
     */
    public void show(View focusView, View panel) {
        hideSoftInput(focusView);
        if (this.panel == panel) {
            return;
        }
        removePanel();
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        View bar = focusView;
        ViewGroup holder = (ViewGroup) focusView.getParent();
        while (holder != contentView && !(holder instanceof LinearLayout && ((LinearLayout) holder).getOrientation() == LinearLayout.VERTICAL)) {
            bar = holder;
            holder = (ViewGroup) holder.getParent();
        }
        if (holder == contentView) {
            contentView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        } else {
            holder.addView(panel, holder.indexOfChild(bar) + 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.panel = panel;
        notifyVisibility(true);
    }

    public void hide() {
        hideSoftInput(contentView);
        if (panel != null) {
            removePanel();
            notifyVisibility(false);
        }
    }

    private void removePanel() {
        if (panel != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
            panel = null;
        }
    }

    private void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

/*
 * Implements Window.Callback by passing each callback, with its return value, to the activity
 * given at construction. Once installed as a window's callback, it lets a subclass override one
 * method, such as dispatchTouchEvent, look at the event and then call super so the activity still
 * handles it. The agent keeps no state besides the activity, and every method is a one-line
 * delegation. A subclass that skips super for a method cuts the activity off from that event.
 */
package ctrip.android.hotel.view.UI.detail;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * A window callback that passes every event on to the activity; pages subclass it to look at
 * events (e.g. touches) before the activity gets them.
 */
public class CallbackAgent implements Window.Callback {

    /**
     * The activity that receives every forwarded call. It is final, so the agent stays bound to
     * one activity. It is not checked for null, so a null activity makes the first forwarded call
     * throw NullPointerException.
     */
    private final Activity activity;

    public CallbackAgent(Activity activity) {
        this.activity = activity;
    }

    /**
     * The boolean from each dispatch method says whether the activity consumed the event. It goes
     * back to the window unchanged, so the window's fallback handling still depends on the
     * activity's answer.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return activity.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return activity.dispatchKeyShortcutEvent(event);
    }

    /**
     * Touches are the usual method to override. A subclass can inspect the MotionEvent here, but
     * it should return super's result, or the activity and its views never see the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return activity.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return activity.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return activity.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return activity.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return activity.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return activity.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return activity.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return activity.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return activity.onMenuItemSelected(featureId, item);
    }

    /**
     * These window callbacks return nothing. They are forwarded so that the activity's own
     * overrides for focus, attach and content changes keep firing while this agent is the window's
     * callback.
     */
    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        activity.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        activity.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        activity.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        activity.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        activity.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        activity.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return activity.onSearchRequested();
    }

    /**
     * The SearchEvent overload and the two-argument onWindowStartingActionMode exist only from API
     * 23. The agent forwards both overloads, so whichever one the window calls reaches the
     * activity.
     */
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return activity.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return activity.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return activity.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        activity.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        activity.onActionModeFinished(mode);
    }
}

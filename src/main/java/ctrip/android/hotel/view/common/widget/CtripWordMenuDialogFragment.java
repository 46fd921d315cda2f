/*
 * Builds its whole view in code when the dialog is created, from fields the setters fill
 * beforehand, so all setters must run before the fragment is shown. Entries are rows of a fixed
 * height inside a scroll view, and that row height also sets how tall the visible part of the list
 * can be. Each row pairs with the listener at the same index.
 */
package ctrip.android.hotel.view.common.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A menu dialog: a title and a list of entries, each running its click listener and closing the
 * menu. showLines limits how many entries show before the list scrolls.
 */
public class CtripWordMenuDialogFragment extends DialogFragment {

    /**
     * Shown above the entries only when not null or empty.
     */
    private String title;
    private boolean spaceable = true;
    private ArrayList<String> menuText = new ArrayList<>();
    private ArrayList<View.OnClickListener> listeners = new ArrayList<>();
    /**
     * May be fractional; 0, or any value not below the entry count, lets the list take its full
     * height.
     */
    private float showLines;

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether a tap outside the menu closes it. */
    public void setSpaceable(boolean spaceable) {
        this.spaceable = spaceable;
    }

    /** Whether the back key closes the menu. */
    public void setCancleable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setMenuText(ArrayList<String> menuText) {
        // Keeps the given list itself rather than a copy, and turns null into an empty list so the
        // build loop can read its size.
        this.menuText = menuText == null ? new ArrayList<String>() : menuText;
    }

    public void setListeners(ArrayList<View.OnClickListener> listeners) {
        this.listeners = listeners == null ? new ArrayList<View.OnClickListener>() : listeners;
    }

    public void setShowLines(float showLines) {
        this.showLines = showLines;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested on the fresh dialog, as window features must be requested before any content
        // is added to it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(spaceable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 14 dp converted to pixels; a row is three times that, e.g. 84 px at density 2.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        int rowHeight = pad * 3;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getActivity());
            titleView.setText(title);
            titleView.setTextColor(Color.GRAY);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            root.addView(titleView);
        }
        LinearLayout items = new LinearLayout(getActivity());
        items.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menuText.size(); i++) {
            // Entries beyond the end of the listener list get no listener, so tapping them only
            // closes the menu.
            final View.OnClickListener listener = i < listeners.size() ? listeners.get(i) : null;
            TextView item = new TextView(getActivity());
            item.setText(menuText.get(i));
            item.setTextSize(16);
            item.setTextColor(Color.parseColor("#0086F6"));
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the entry's listener runs; the state-loss variant
                    // avoids an exception if the activity has already saved its state.
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(items);
        // E.g. showLines 3.5 with 6 entries and 84 px rows gives 294 px, so half a row shows below
        // the last full one; with 3 entries the list just wraps its content.
        int height = showLines > 0 && showLines < menuText.size() ? (int) (showLines * rowHeight)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return root;
    }
}

/*
 * A full-screen PopupWindow that shows a tip and a grid of choices at the bottom of the screen.
 * The choices come from a HotelCommonAdvancedFilterRoot: its direct child nodes, with each
 * FilterGroup child replaced by that group's own children. The constructor only stores settings.
 * showPopWindow builds the views every time it runs, and it shows the window only when
 * setAnchorView was called first. Tapping a choice selects its node, reports it to the listener
 * and, if dismissOnSelect is set, closes the window. Taps that reach the outer frame also close
 * it.
 */
package ctrip.android.hotel.view.UI.filter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.viewmodel.filter.FilterGroup;
import ctrip.android.hotel.viewmodel.filter.FilterNode;
import ctrip.android.hotel.viewmodel.filter.advanced.commroot.HotelCommonAdvancedFilterRoot;

/**
 * A panel from the bottom with the tip and the choices of a filter root (its nodes, and the nodes
 * of its groups, in columns). A tap tells the listener the choice and closes the panel.
 */
public class HotelChildAgeSelectPopWindow extends PopupWindow {

    /**
     * Called when a choice is tapped. position is the index in the flattened choice list, not in
     * the root's children.
     */
    public interface IChildAgeSelected {
        void onChildAgeSelected(int position, FilterNode node);
    }

    private final Activity activity;
    private final int columns;
    private final HotelCommonAdvancedFilterRoot root;
    private final IChildAgeSelected listener;
    private final String tip;
    private final boolean dismissOnSelect;
    /**
     * The view to show over. While it is null, showPopWindow builds the content but shows nothing.
     */
    private View anchorView;

    public HotelChildAgeSelectPopWindow(Activity activity, int columns, HotelCommonAdvancedFilterRoot root,
            IChildAgeSelected listener, String tip, boolean dismissOnSelect) {
        super(activity);
        this.activity = activity;
        // Example: columns 1 gives a 4-column grid and columns 2 gives 8. Zero or negative values
        // are raised to 1 first, so the grid always has at least 4 columns.
        this.columns = Math.max(1, columns) * 4;
        this.root = root;
        this.listener = listener;
        this.tip = tip;
        this.dismissOnSelect = dismissOnSelect;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The window is MATCH_PARENT in both directions, so this drawable covers the whole screen
        // behind the panel.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Opens one level only: each group's children are added in place of the group, and deeper
     * groups are not opened. The order follows root.getChildren(true). A null root gives an empty
     * list and so an empty grid.
     */
    private List<FilterNode> choices() {
        List<FilterNode> nodes = new ArrayList<>();
        if (root != null) {
            for (FilterNode node : root.getChildren(true)) {
                if (node instanceof FilterGroup) {
                    nodes.addAll(((FilterGroup) node).getChildren(true));
                } else {
                    nodes.add(node);
                }
            }
        }
        return nodes;
    }

    public void showPopWindow() {
        LinearLayout frame = new LinearLayout(activity);
        frame.setOrientation(LinearLayout.VERTICAL);
        // Gravity BOTTOM pushes the panel to the bottom of the full-screen frame.
        frame.setGravity(Gravity.BOTTOM);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 12dp converted to pixels, used to pad the panel and each choice. For example, density
        // 2.0 gives 24px.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        TextView tipView = new TextView(activity);
        tipView.setText(tip);
        tipView.setTextColor(Color.GRAY);
        panel.addView(tipView);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        final List<FilterNode> nodes = choices();
        for (int i = 0; i < nodes.size(); i++) {
            // Copied into finals so that each click listener keeps its own index and node.
            final int position = i;
            final FilterNode node = nodes.get(i);
            TextView choice = new TextView(activity);
            choice.setText(node.getDisplayName());
            choice.setGravity(Gravity.CENTER);
            choice.setPadding(pad, pad, pad, pad);
            // Selected nodes get the highlight colour and the others dark gray. Colours are set
            // only when the grid is built, so they do not follow later taps while the window stays
            // open.
            choice.setTextColor(node.isSelected() ? Color.parseColor("#0086F6") : Color.DKGRAY);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The node is asked to select itself before the listener runs. The window
                    // stays open afterwards unless dismissOnSelect is set.
                    node.requestSelect(true);
                    if (listener != null) {
                        listener.onChildAgeSelected(position, node);
                    }
                    if (dismissOnSelect) {
                        dismiss();
                    }
                }
            });
            grid.addView(choice);
        }
        panel.addView(grid);
        frame.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // This replaces any earlier content, so calling showPopWindow again rebuilds the whole
        // grid from the root's current state.
        setContentView(frame);
        if (anchorView != null) {
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }
}

/*
 * Builds a focusable popup from a shared layout that holds a title, a vertical row container and a
 * primary button. Subclasses supply the title, the row strings and the row layout id through
 * abstract hooks, which the constructor runs before any inflating. initialize then binds the
 * title, adds one row view per non-empty item through createItemView, and wires clicks so that the
 * primary button dismisses the popup. showInCenter displays the popup centred over the window of
 * an attached view.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {
    protected Context context;
    /**
     * Row strings read by fillItems. The list starts empty, so a subclass that never assigns it
     * gets a popup with no rows.
     */
    protected ArrayList<String> items = new ArrayList<>();
    /**
     * Stays empty unless setTitleText assigns it. bindTitle leaves the title view untouched while
     * it is empty.
     */
    protected String title = "";
    /**
     * Row layout id, which is zero until setLayoutResource runs. createItemView implementations
     * inflate it, so it must be set before initialize.
     */
    protected int layoutId = 0;
    private View contentView = null;

    /**
     * 加载数据
     */
    abstract void loadItems();

    /**
     * 设置title
     */
    abstract void setTitleText();


    abstract void setLayoutResource();

    /**
     * 表格Item
     */
    abstract View createItemView(String remark, int pos);

    /**
     * The three hooks run from this superclass constructor, before any subclass field
     * initializers, so hook code must not rely on the subclass's own fields. They must also finish
     * before initialize, because initialize reads title, items and layoutId.
     */
    public BasePopupWindow(Context context) {
        this.context = context;
        initAll();
        initialize();
    }


    public void initialize() {
        // When ASMUtils returns a handler for this method's slot, the call goes to that handler
        // and the body below is skipped. The same guard opens most methods below.
        if (ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 1) != null) {
            ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // 填充contentView
        contentView = LayoutInflater.from(context).inflate(com.ctrip.ibu.hotel.R.layout.in_ibu_pop_layout,
                null);
        // Title and rows are bound into the inflated view before setContentView hands it to the
        // popup. Being focusable lets the popup receive key events.
        bindTitle();
        fillItems();
        bindListeners();
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 2) != null) {
            ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 2).accessFunc(2, new Object[]{v}, this);
            return;
        }
        // Only clicks from the primary button or from a view carrying the numeric id dismiss, and
        // only while the popup is showing. The content view is also registered in bindListeners,
        // but its clicks dismiss only if its id matches one of these.
        if (v != null && (v.getId() == com.ctrip.ibu.hotel.R.id.btn_primary || v.getId() == 990445612) && isShowing()) {
            dismiss();
        }
    }

    private void bindListeners() {
        if (ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 3) != null) {
            ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // contentView stays null until initialize inflates it, so calling this any earlier does
        // nothing.
        if (this.contentView != null) {
            this.contentView.findViewById(com.ctrip.ibu.hotel.R.id.btn_primary).setOnClickListener(this);
            this.contentView.setOnClickListener(this);

        }
    }

    private void initAll() {
        if (ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 4) != null) {
            ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Sets the title, then the items, then the layout id. initialize reads all three
        // afterwards.
        setTitleText();
        loadItems();
        setLayoutResource();

    }

    /**
     * 填充数据
     */
    private void fillItems() {
        if (ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 5) != null) {
            ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (this.contentView == null || items == null || items.size() == 0) {
            return;
        }
        LinearLayout containerLayout = (LinearLayout) this.contentView.findViewById(com.ctrip.ibu.hotel.R.id.ll_ibu_pop_content);
        int num = items.size();
        // i is the position in items, not a count of added rows, so a skipped item leaves a gap.
        // For example, if the middle of three items is rejected by StringUtil.isEmpty,
        // createItemView gets positions 0 and 2.
        for (int i = 0; i < num; i++) {
            String item = items.get(i);
            if (!StringUtil.isEmpty(item)) {
                containerLayout.addView(createItemView(item, i));
            }
        }
    }

    /**
     * 绑定title
     */
    public void bindTitle() {
        if (ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 6) != null) {
            ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (this.contentView == null || StringUtil.isEmpty(title)) {
            return;
        }
        ((TextView) this.contentView.findViewById(com.ctrip.ibu.hotel.R.id.tv_title)).setText(title);
    }

    /**
     * 屏幕中间展示
     */
    public void showInCenter(View v) {
        if (ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 7) != null) {
            ASMUtils.getInterface("f8d19e46122c8768e194a27792188ebe", 7).accessFunc(7, new Object[]{v}, this);
            return;
        }
        // A view with no window token is not attached to a window, and showAtLocation needs one to
        // anchor the popup, so nothing is shown in that case.
        if (v == null || v.getWindowToken() == null) {
            return;
        }
        // The popup is full width and content height, and it is shown at the centre with zero
        // offsets.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }

}

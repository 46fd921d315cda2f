/*
 * Base for a booking option row. The constructor inflates a layout, finds its title, content and
 * footer views, and hands the content area to setupContent. setItem stores a BookingOptionHolder,
 * shows its required itemName as the title and calls refresh, which passes the stored item to
 * onItemBound. setupContent and onItemBound are empty here and are meant to be overridden.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.OptionSelectionManager;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.BookingOptionHolder;

/**
 * 选项项视图基类
 */
public class OptionItemView {
    protected Context context;
    protected OptionSelectionManager options;
    protected LayoutInflater inflater;

    protected View rootView;
    /**
     * Null until setItem is called; getItem and refresh read it.
     */
    private BookingOptionHolder item;

    private TextView titleView;
    private LinearLayout contentLayout;
    /**
     * Protected so subclasses can show, hide or fill the footer.
     */
    protected View footerView;

    public OptionItemView(
            Context context,
            OptionSelectionManager options) {
        this.context = context;
        this.options = options;
        this.inflater = LayoutInflater.from(this.context);
        // Inflated with a null parent, so the layout's root params are not applied until whoever
        // adds getView() to a parent supplies new ones.
        rootView = inflater.inflate(990052476, null);
        titleView = rootView.findViewById(R.id.tv_item_title);
        contentLayout = rootView.findViewById(R.id.layout_item_type_content);
        footerView = rootView.findViewById(R.id.layout_base_item_footer);
        // Runs inside this constructor, before any subclass constructor body, so an override sees
        // subclass fields still at their default values.
        setupContent(contentLayout);
    }

    /**
     * 设置项内容
     *
     * @param parent 内容父布局
     */
    protected void setupContent(LinearLayout parent) {
        // When ASMUtils returns an interface for this key and index, the call goes to its
        // accessFunc instead and the body is skipped; each method in this file does the same under
        // its own index.
        if (ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 1) != null) {
            ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 1).accessFunc(1, new Object[] {
                    parent
            }, this);
            return;
        }
        // 子类实现具体的内容设置
    }

    /**
     * 获取根视图
     */
    public View getView() {
        if (ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 2) != null) {
            return (View) ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 2)
                    .accessFunc(2, new Object[] {}, this);
        }
        return rootView;
    }

    /**
     * 获取选项数据
     */
    public BookingOptionHolder getItem() {
        if (ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 3) != null) {
            return (BookingOptionHolder) ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 3)
                    .accessFunc(3, new Object[] {}, this);
        }
        return item;
    }

    /**
     * 设置数据并更新UI
     */
    public void setItem(BookingOptionHolder item) {
        if (ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 4) != null) {
            ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 4).accessFunc(4, new Object[] {
                    item
            }, this);
            return;
        }
        this.item = item;
        // item and its getRequiredInfo() must be non-null, or this throws NullPointerException.
        titleView.setText(item.getRequiredInfo().itemName);
        refresh();
    }

    /**
     * 刷新UI
     */
    public void refresh() {
        if (ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 5) != null) {
            ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 5).accessFunc(5, new Object[] {}, this);
            return;
        }
        // Passes whatever setItem last stored, so calling refresh before setItem passes null.
        onItemBound(item);
    }

    /**
     * 子类重写实现具体的数据绑定
     */
    protected void onItemBound(BookingOptionHolder item) {
        if (ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 6) != null) {
            ASMUtils.getInterface("4bdaeedc0a23ab4a394d266c8d8e56e3", 6).accessFunc(6, new Object[] {
                    item
            }, this);
            return;
        }
        // 子类实现
    }
}

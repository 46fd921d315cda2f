/*
 * Fills the shared popup with usage remarks. The title is a fixed string, the rows come from a
 * JSON string array read through HotelDBUtils, and each row is inflated from the remark item
 * layout to show its 1-based number and its text. All three hooks run from the superclass
 * constructor, before the popup is built.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RemarkPopupWindow extends BasePopupWindow {

    public RemarkPopupWindow(Context context) {
        super(context);
    }

    /**
     * 创建表单的item
     */
    @Override
    View createItemView(String remark, int pos) {
        if (ASMUtils.getInterface("822f45d343a574160ada671800c12474", 1) != null) {
            return (View) ASMUtils.getInterface("822f45d343a574160ada671800c12474", 1).accessFunc(1, new Object[]{remark, pos}, this);
        }
        // Inflates the layoutId set by setLayoutResource. In pos + 1 + ".", the numbers are added
        // first, so pos 0 gives "1.".
        View rowView = LayoutInflater.from(context).inflate(
                layoutId, null);
        ((TextView) rowView.findViewById(com.ctrip.ibu.hotel.R.id.remark_pos)).setText(pos + 1 + ".");
        ((TextView) rowView.findViewById(com.ctrip.ibu.hotel.R.id.remark_content)).setText(remark);
        return rowView;
    }

    /**
     * 从数据库解析出 RemarkInfo对象
     */
    public RemarkInfo loadRemarkInfo() {
        if (ASMUtils.getInterface("822f45d343a574160ada671800c12474", 2) != null) {
            return (RemarkInfo) ASMUtils.getInterface("822f45d343a574160ada671800c12474", 2).accessFunc(2, new Object[0], this);
        }
        // Reads the stored JSON for a fixed id and then parses it. This runs inside the
        // constructor, so the read happens on whichever thread creates the popup.
        String json = HotelDBUtils.getRemarkSpecialOfferByID(151930, true);
        return parseRemarkInfo(json);
    }

    /**
     * 从数据库拿到json 转换成 RemarkInfo
     */
    private RemarkInfo parseRemarkInfo(String json) {
        if (ASMUtils.getInterface("822f45d343a574160ada671800c12474", 3) != null) {
            return (RemarkInfo) ASMUtils.getInterface("822f45d343a574160ada671800c12474", 3).accessFunc(3, new Object[]{json}, this);
        }
        RemarkInfo info = new RemarkInfo();
        // Null or empty json gives an info with no remarks. A parse failure is caught and printed,
        // so the popup shows no rows instead of throwing.
        if (!StringUtil.emptyOrNull(json)) {
            try {
                List<String> list = JSON.parseArray(json, String.class);
                for (int i = 0; i < list.size(); i++) {
                    String remark = list.get(i);
                    info.remarks.add(remark);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the enclosing popup.
     * remarks is non-null after construction.
     */
    public class RemarkInfo {
        public ArrayList<String> remarks = new ArrayList<>();

        public RemarkInfo() {
            this.remarks = new ArrayList<>();
        }
    }


    @Override
    void loadItems() {
        if (ASMUtils.getInterface("822f45d343a574160ada671800c12474", 4) != null) {
            ASMUtils.getInterface("822f45d343a574160ada671800c12474", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Replaces the base class's empty list with the parsed remarks. The null check covers a
        // result returned through the ASMUtils handler.
        RemarkInfo info = loadRemarkInfo();
        if (info != null) {
            items = info.remarks;
        }
    }

    @Override
    void setTitleText() {
        if (ASMUtils.getInterface("822f45d343a574160ada671800c12474", 5) != null) {
            ASMUtils.getInterface("822f45d343a574160ada671800c12474", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // bindTitle writes this into the title view during initialize.
        title = "使用说明";
    }

    /**
     * 展示表单使用的layout
     */
    @Override
    void setLayoutResource() {
        if (ASMUtils.getInterface("822f45d343a574160ada671800c12474", 6) != null) {
            ASMUtils.getInterface("822f45d343a574160ada671800c12474", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Must be set before initialize, because fillItems calls createItemView, which inflates
        // this id; initAll runs this hook before initialize.
        layoutId = com.ctrip.ibu.hotel.R.layout.order_remark_item;
    }


}

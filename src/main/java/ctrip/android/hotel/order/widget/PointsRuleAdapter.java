/*
 * Shows a popup of points-deduction rules, one bulleted row per rule. loadItems reads a stored
 * JSON remark and copies each entry of its "orderfill" array into items. setTitleText sets the
 * fixed title, setLayoutResource picks the row layout, and createItemView builds one row from a
 * rule string with that layout. Each method first asks ASMUtils for an interface registered under
 * this class's key and its own index; if one exists, the call is handed to accessFunc and the
 * local body is skipped.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsRuleAdapter extends BasePopupWindow {

    public PointsRuleAdapter(Context context) {
        super(context);
    }

    @Override
    void loadItems() {
        if (ASMUtils.getInterface("ba9c4d64e9af410d42f4a6557b2145ec", 1) != null) {
            ASMUtils.getInterface("ba9c4d64e9af410d42f4a6557b2145ec", 1).accessFunc(1, new Object[]{}, this);
        } else {
            // items is replaced on every call, so a missing, empty or malformed remark leaves an
            // empty list rather than stale rules.
            this.items = new ArrayList<>();
            String json = HotelDBUtils.getRemarkSpecialOfferByID(151942, true);
            if (!StringUtil.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String orderfill = jsonObject.optString("orderfill");
                    if (!StringUtil.isEmpty(orderfill)) {
                        // The "orderfill" value is itself a JSON array stored as a string, so it
                        // is parsed a second time; if either parse throws, nothing has been added
                        // yet and items stays empty.
                        JSONArray jsonArray = new JSONArray(orderfill);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            items.add(jsonArray.optString(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    void setTitleText() {
        if (ASMUtils.getInterface("ba9c4d64e9af410d42f4a6557b2145ec", 2) != null) {
            ASMUtils.getInterface("ba9c4d64e9af410d42f4a6557b2145ec", 2).accessFunc(2, new Object[]{}, this);
        } else {
            this.title = "积分抵扣规则";
        }
    }

    @Override
    void setLayoutResource() {
        if (ASMUtils.getInterface("ba9c4d64e9af410d42f4a6557b2145ec", 3) != null) {
            ASMUtils.getInterface("ba9c4d64e9af410d42f4a6557b2145ec", 3).accessFunc(3, new Object[]{}, this);
        } else {
            this.layoutId = R.layout.pf_order_points_deduction_rule_item;
        }
    }

    @Override
    View createItemView(String text, int position) {
        if (ASMUtils.getInterface("ba9c4d64e9af410d42f4a6557b2145ec", 4) != null) {
            // position is boxed because accessFunc takes its arguments as an Object array.
            return (View) ASMUtils.getInterface("ba9c4d64e9af410d42f4a6557b2145ec", 4).accessFunc(4, new Object[]{text, new Integer(position)}, this);
        } else {
            // Inflating with a null parent means the row's root layout params are not applied, and
            // the layoutId set in setLayoutResource must already be valid.
            View convertView = LayoutInflater.from(context).inflate(layoutId, null);
            TextView point = convertView.findViewById(R.id.point);
            point.setText(" • ");
            TextView ruleText = convertView.findViewById(R.id.rule_text);
            ruleText.setText(text);
            return convertView;
        }
    }
}

package ctrip.android.hotel.view.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

/**
 * The booking guarantees ("selling points") of inland or overseas orders, read from the hotel
 * configuration ("selling_point_inland" / "selling_point_oversea" in the preferences
 * "hotel_config", JSON {title, points:[{title, desc}]}), shown in a panel from the bottom.
 */
public class HotelSellingPointPopUpWindow extends PopupWindow {

    /** The guarantees: a title and the points. */
    public static class HotelSellingPointModel {
        public String title = "";
        public List<SellingPoint> points = new ArrayList<>();
    }

    public static class SellingPoint {
        public String title = "";
        public String desc = "";
    }

    private final Context context;
    private final int style;
    private final boolean isOversea;

    /** style 2 shows the points with their descriptions, other styles their titles only. */
    public HotelSellingPointPopUpWindow(Context context, int style, boolean isOversea) {
        super(context);
        this.context = context;
        this.style = style;
        this.isOversea = isOversea;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }

    /** The configured guarantees, or null when none are configured. */
    public HotelSellingPointModel getHotelSellingPointModel(boolean forOversea) {
        Context app = FoundationContextHolder.context != null ? FoundationContextHolder.context
                : CtripBaseApplication.getInstance();
        String json = app.getSharedPreferences("hotel_config", Context.MODE_PRIVATE)
                .getString(forOversea ? "selling_point_oversea" : "selling_point_inland", "");
        return StringUtil.emptyOrNull(json) ? null : JSON.parseObject(json, HotelSellingPointModel.class);
    }

    public void showPopWindow(View anchor) {
        HotelSellingPointModel model = getHotelSellingPointModel(isOversea);
        if (model == null) {
            return;
        }
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setGravity(Gravity.BOTTOM);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(model.title);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        panel.addView(title);
        for (SellingPoint point : model.points) {
            TextView item = new TextView(context);
            item.setPadding(0, pad / 2, 0, 0);
            item.setText(style == 2 && !StringUtil.emptyOrNull(point.desc) ? point.title + "\n" + point.desc : point.title);
            panel.addView(item);
        }
        frame.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(frame);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}

// Stand-in for the host app's framework: a titled pick list (rows show each item's toString()).
package ctrip.base.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CtripDropdownListView extends LinearLayout {

    public interface OnDropdownItemClickListener {

        void onDropdownItemClick(int position, Object item);
    }

    private static final int ROW_DIP = 48;

    private final TextView titleView;
    private final ListView listView;
    private final List<Object> items = new ArrayList<Object>();
    private OnDropdownItemClickListener listener;

    public CtripDropdownListView(Context context) {
        this(context, null);
    }

    public CtripDropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinHeight(dip(ROW_DIP));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onDropdownItemClick(position, items.get(position));
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dip(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setDatas(List<?> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        listView.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_single_choice, items));
    }

    public void setDatas(String[] datas) {
        setDatas(datas == null ? null : Arrays.asList(datas));
    }

    /** Makes the list as tall as the given number of rows. */
    public void setShowLines(float lines) {
        listView.getLayoutParams().height = dip(ROW_DIP * lines);
        listView.requestLayout();
    }

    /** Marks the row at the position as picked. */
    public void setSelected(int position) {
        if (position >= 0 && position < items.size()) {
            listView.setItemChecked(position, true);
            listView.setSelection(position);
        }
    }

    /** Marks the row whose text equals the given text as picked. */
    public void setSelected(String text) {
        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(items.get(i)).equals(text)) {
                setSelected(i);
                return;
            }
        }
    }

    public void setOnDropdownItemClickListener(OnDropdownItemClickListener listener) {
        this.listener = listener;
    }
}

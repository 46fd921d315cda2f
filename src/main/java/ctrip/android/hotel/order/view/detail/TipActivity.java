/*
 * Shows a translucent overlay with a title and either a plain message or a pickable list, all
 * configured from the launching Intent. onCreate tints the status bar by API level, colours the
 * background, makes a tap on the background finish, and applies the title extras. An Intent action
 * of ACTION_PICK selects showPickList; any other action selects showMessage. The pick list
 * registers OptionViewFactory for CharSequence and gets an adapter over the options from
 * ListAdapterManager. Tapping any row except not_enable_index returns RESULT_OK with
 * "current_index" and "option". Picker settings live in static fields that the nested factory
 * reads while building and binding rows, and finishing fades the screen out.
 */
package ctrip.android.hotel.order.view.detail;

import ctrip.android.hotel.order.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.view.UI.detail.adapter.ListAdapterManager;
import ctrip.android.hotel.view.UI.detail.adapter.ViewFactory;
import ctrip.android.hotel.view.UI.detail.adapter.ViewFactoryManager;
import ctrip.base.component.CtripBaseApplication;

import java.util.ArrayList;
import java.util.List;

public class TipActivity extends Activity {

    private TextView titleView;

    private LinearLayout contentLayout;

    private TextView messageView;

    private CharSequence title;

    private CharSequence message;

    private ListView listView;

    /**
     * Starts empty; showPickList either fills it from a String list or replaces it with the
     * CharSequence list extra.
     */
    private List<CharSequence> options = new ArrayList<>();

    private BaseAdapter adapter;

    private View backgroundView;

    /**
     * Overlay colour from "window_bg", defaulting to black at about 75% opacity.
     */
    private int windowBg;

    private int titleGravity;

    /**
     * These static fields are shared with the static nested OptionViewFactory, which holds no
     * reference to the activity; values set by one picker remain until the next showPickList
     * overwrites them.
     */
    private static int titleBackground;

    private static int marginHorizontal;

    private RelativeLayout.LayoutParams titleLayoutParams;

    private String action;

    /**
     * Row that shows the check icon; -1 means none.
     */
    private static int currentIndex;

    private static int pickItemGravity;

    private static int pickItemSize;

    /**
     * Row whose taps are ignored; -1 means every row can be picked.
     */
    private static int notEnableIndex;

    /**
     * Rewritten by getView for each row and read by bindItem to decide on coloured text.
     */
    private static boolean highlightSelected;

    private static boolean needMaskWhenSelected = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 1) != null) {
            ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // On M and above the status bar is light grey with dark icons; on Lollipop up to M a
        // grey-title-bar helper is used; older versions are left unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            CtripStatusBarUtil.setStatusBarColor(this , Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(this, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(this);
        }
        setContentView(R.layout.ctrip_tip_activity);
        action = getIntent().getAction();
        backgroundView = findViewById(R.id.hotel_background);
        contentLayout = (LinearLayout)findViewById(R.id.hotel_tip_message_layout);
        // Kept so that a positive margin_horizontal can change the content block's side margins.
        titleLayoutParams = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
        windowBg = getIntent().getIntExtra("window_bg", Color.parseColor("#C0000000"));
        backgroundView.setBackgroundColor(windowBg);
        titleView = (TextView) findViewById(R.id.hotel_tip_message_title);
        listView = (ListView) findViewById(R.id.hotel_tip_message_contentlist);
        messageView = (TextView) findViewById(R.id.hotel_tip_message_messageview);
        // A tap outside the content closes the screen without calling setResult, so the caller
        // receives RESULT_CANCELED.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("f42581205a1331596d254cfa837dd1ce", 1) != null) {
                    ASMUtils.getInterface("f42581205a1331596d254cfa837dd1ce", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                finish();
            }
        });
        applyIntentTitle();

        // Only ACTION_PICK shows the list; any other action, including none, shows the message
        // view.
        if(Intent.ACTION_PICK.equals(action))  {
            showPickList();
        } else {
            showMessage();
        }
    }

    private void applyIntentTitle() {
        if (ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 2) != null) {
            ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 2).accessFunc(2, new Object[0], this);
            return;
        }

        title = getIntent().getCharSequenceExtra("title");

        titleGravity = getIntent().getIntExtra("title_gravity", Gravity.START);

        // The extra key is read exactly as spelled; without it the default title background
        // drawable is used.
        titleBackground = getIntent().getIntExtra("titel_backgroud", R.drawable.bg_title_spinner_text);

        marginHorizontal = getIntent().getIntExtra("margin_horizontal", 0);
        // Both side margins are set only for a positive value; 0 keeps the layout's own margins.
        if (marginHorizontal > 0) {
            titleLayoutParams.leftMargin = titleLayoutParams.rightMargin = marginHorizontal;
        }
        titleView.setGravity(titleGravity);
        titleView.setText(title);
        titleView.setBackgroundResource(titleBackground);

        // Removes every compound drawable from the title; a close_drawable_id below can still put
        // one back on the right.
        if (getIntent().getBooleanExtra("noshow_deleteicon", false)) {
            titleView.setCompoundDrawables(null, null, null, null);
        }

        int closeDrawableId = getIntent().getIntExtra("close_drawable_id", 0);
        // Bounds are set to the drawable's intrinsic size because setCompoundDrawables draws
        // nothing without bounds.
        if (closeDrawableId > 0) {
            Drawable closeDrawable = getResources().getDrawable(closeDrawableId);
            if (closeDrawable != null) {
                closeDrawable.setBounds(0, 0, closeDrawable.getIntrinsicWidth(), closeDrawable.getIntrinsicHeight());
                titleView.setCompoundDrawables(null, null, closeDrawable, null);
            }
        }

    }

    private void showMessage() {
        if (ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 3) != null) {
            ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 3).accessFunc(3, new Object[0], this);
            return;
        }

        listView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        // Read as a CharSequence so styled text keeps its spans.
        message = getIntent().getCharSequenceExtra("message");
        messageView.setText(message);
    }

    @Override
    public void finish() {
        if (ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 4) != null) {
            ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.finish();
        // No enter animation for the next screen, while this one fades out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    private void showPickList() {
        if (ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 5) != null) {
            ASMUtils.getInterface("461a53647e3c8ffb394932a414b17856", 5).accessFunc(5, new Object[0], this);
            return;
        }

        listView.setVisibility(View.VISIBLE);

        messageView.setVisibility(View.GONE);

        // Options may come as a String list, which is copied into options, or otherwise as a
        // CharSequence list that replaces options.
        List<String> stringList = getIntent().getStringArrayListExtra("options");

        if (stringList != null) {
            for (CharSequence option : stringList) {
                options.add(option);
            }
        } else {
            options = getIntent().getCharSequenceArrayListExtra("options");
        }
        currentIndex = getIntent().getIntExtra("current_index", -1);

        pickItemGravity = getIntent().getIntExtra("pick_item_gravity", Gravity.START);

        pickItemSize = getIntent().getIntExtra("pick_item_size", 0);

        notEnableIndex = getIntent().getIntExtra("not_enable_index", -1);

        needMaskWhenSelected = getIntent().getBooleanExtra("need_mask_when_selected", true);

        // Registering the factory for CharSequence makes the adapter build and bind every row
        // through OptionViewFactory.
        ViewFactoryManager.getInstance().registerFactory(CharSequence.class, new OptionViewFactory());
        adapter = ListAdapterManager.newInstance().getAdapter(CharSequence.class, options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                if (ASMUtils.getInterface("a4702df1a2535ee3b6efb3f882e767e2", 1) != null) {
                    ASMUtils.getInterface("a4702df1a2535ee3b6efb3f882e767e2", 1).accessFunc(1, new Object[]{adapterView, view, new Integer(pos), new Long(id)}, this);
                    return;
                }
                // Example: with notEnableIndex 2, tapping row 2 does nothing, while tapping row 1
                // returns current_index 1 with that row's text and closes the screen.
                if (notEnableIndex != pos) {
                    Intent intent = new Intent();
                    intent.putExtra("current_index", pos);
                    intent.putExtra("option", adapterView.getItemAtPosition(pos).toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }


    /**
     * Builds and binds picker rows from the activity's static settings; a holder cached in each
     * row's tag avoids repeated view lookups.
     */
    public static class OptionViewFactory implements ViewFactory<CharSequence> {
        class ItemViewHolder {
            TextView label;
            ImageView checkIcon;
        }

        @Override
        public void bindView(View view, Object data) {
            bindItem(view, (CharSequence) data);
        }

        @Override
        public void bindView(View view, Object data, Object extraData) {
            bindItemPair(view, (CharSequence) data, (CharSequence) extraData);
        }

        public void bindItem(View view, CharSequence labelText) {
            if (ASMUtils.getInterface("1890b9096bb0284fea64a10ca26c059c", 1) != null) {
                ASMUtils.getInterface("1890b9096bb0284fea64a10ca26c059c", 1).accessFunc(1, new Object[]{view, labelText}, this);
                return;
            }
            // The holder is attached in getView; a view without one is left unbound.
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            if (holder != null) {
                // The selected row's text is coloured #099fde only when highlightSelected and
                // needMaskWhenSelected are both true; highlightSelected reflects the row getView
                // handled last.
                if (highlightSelected && needMaskWhenSelected) {
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(labelText);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#099fde")), 0, labelText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.label.setText(stringBuilder);
                } else {
                    holder.label.setText(labelText);
                }
                holder.label.setGravity(pickItemGravity);
            }
        }

        /**
         * Pair binding does nothing beyond the replacement check.
         */
        public void bindItemPair(View view, CharSequence data, CharSequence extraData) {
            if (ASMUtils.getInterface("1890b9096bb0284fea64a10ca26c059c", 2) != null) {
                ASMUtils.getInterface("1890b9096bb0284fea64a10ca26c059c", 2).accessFunc(2, new Object[]{view, data, extraData}, this);
                return;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (ASMUtils.getInterface("1890b9096bb0284fea64a10ca26c059c", 3) != null) {
                return ((Integer) ASMUtils.getInterface("1890b9096bb0284fea64a10ca26c059c", 3).accessFunc(3, new Object[]{new Integer(position)}, this)).intValue();
            }
            // Every row reports the same view type, the hash of the String class, so any row view
            // can be reused for any position.
            return String.class.hashCode();
        }

        @Override
        public View getView(int position, View itemView, ViewGroup parent) {
            if (ASMUtils.getInterface("1890b9096bb0284fea64a10ca26c059c", 4) != null) {
                return (View) ASMUtils.getInterface("1890b9096bb0284fea64a10ca26c059c", 4).accessFunc(4, new Object[]{new Integer(position), itemView, parent}, this);
            }
            ItemViewHolder holder;
            // New rows are inflated with the application context and get a fresh holder stored in
            // their tag; recycled rows reuse the stored holder.
            if (itemView == null) {
                itemView = View.inflate(CtripBaseApplication.getInstance(), R.layout.ctrip_pick_item_view, null);
                holder = new ItemViewHolder();
                holder.checkIcon = (ImageView) itemView.findViewById(R.id.hotel_pick_item_choosed_check);
                holder.label = (TextView) itemView.findViewById(R.id.hotel_pick_item_key);
                // A custom text size, in scaled pixels, is applied only when positive; 0 keeps the
                // layout's size.
                if(pickItemSize > 0) {
                    holder.label.setTextSize(pickItemSize);
                }
                itemView.setTag(holder);
            } else {
                holder = (ItemViewHolder) itemView.getTag();
            }
            // Only the currentIndex row shows the check icon, and highlightSelected is set to true
            // for that row and false for all others.
            holder.checkIcon.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
            if (position == currentIndex) {
                highlightSelected = true;
            } else {
                highlightSelected = false;
            }
            return itemView;
        }
    }
}

/*
 * Builds a fading-in panel of information-correction options: one tappable row per option,
 * separated by 1 dp lines, plus a close button. Taps reach an OnDetailItemClickListener as a close
 * event or as the tapped option's index. It can be used in two ways. As a normal DialogFragment,
 * setItemList before showing supplies the list that onViewCreated renders. With the Context
 * constructor, onCreateView and onViewCreated run at once on the still-empty list so getView
 * returns the panel, and init then adds the rows. contentView, itemContainer and context come from
 * those two lifecycle methods, so they must run before setLayoutParams, init or addOptionItems.
 */
package ctrip.android.hotel.order.view.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.hotel.model.model.HotelInfoCorrectOptionItem;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;

/** 酒店信息纠错弹窗 */
public class HotelInformationCorrectionDialog extends DialogFragment {

    public static final String DIALOG_TAG = "Information_Correction_Dialog";

    private View contentView;
    private LinearLayout itemContainer;
    private View closeButton;
    private Context context;
    /**
     * Starts empty, so a view built before setItemList or init shows no options.
     */
    private ArrayList<HotelInfoCorrectOptionItem> itemList = new ArrayList<>();
    private OnDetailItemClickListener detailItemClickListener;

    public HotelInformationCorrectionDialog() {
    }

    /**
     * For a page that shows the options in a dialog of its own (a custom-view dialog): the view is
     * built at once, and init lists the options in it.
     */
    public HotelInformationCorrectionDialog(Context context) {
        // The inflater comes from the given context and no container is passed, so the layout is
        // inflated without a parent.
        onViewCreated(onCreateView(LayoutInflater.from(context), null, null), null);
    }

    /**
     * Rows are appended to whatever the container already holds, so calling init twice shows both
     * lists.
     */
    public void init(ArrayList<HotelInfoCorrectOptionItem> items) {
        itemList = items;
        addOptionItems(items);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Needs contentView, so it works only after onCreateView has run.
        contentView.setLayoutParams(params);
    }

    /** The options view, also when the context constructor built it. */
    @Override
    public View getView() {
        return contentView;
    }

    public void setOnDetailItemClickListener(OnDetailItemClickListener listener) {
        if (ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 1) != null) {
            ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        detailItemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 2) != null) {
            return (View) ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Kept for addOptionItems, which builds dividers and option rows from it.
        context = inflater.getContext();
        // Inflated with a null root, so the root's layout attributes are not applied; callers can
        // supply params through setLayoutParams.
        contentView = inflater.inflate(ctrip.android.hotel.order.R.layout.d10b_correction_dialog, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 3) != null) {
            ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 3).accessFunc(3, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        itemContainer = (LinearLayout) contentView.findViewById(ctrip.android.hotel.order.R.id.d10b_correction_items);
        itemContainer.setBackground(HotelDrawableUtils.build_solid_stroke_radius("#ffffff", 0.5f, "#dddddd", 5f));
        closeButton = contentView.findViewById(ctrip.android.hotel.order.R.id.d10b_correction_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("cf540aee724fa9549b21dd603c3636ca", 1) != null) {
                    ASMUtils.getInterface("cf540aee724fa9549b21dd603c3636ca", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The close button only notifies the listener and does not dismiss the dialog
                // itself.
                if (detailItemClickListener != null) {
                    detailItemClickListener.onCloseClick();
                }
            }
        });
        // Fades the panel in from transparent to opaque over 500 ms.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        contentView.setAnimation(animation);
        addOptionItems(itemList);
    }

    /**
     * Only stores the list; no rows appear until onViewCreated next runs.
     */
    public void setItemList(ArrayList<HotelInfoCorrectOptionItem> items) {
        if (ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 4) != null) {
            ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 4).accessFunc(4, new Object[]{items}, this);
            return;
        }
        itemList = items;
    }

    private void addOptionItems(ArrayList<HotelInfoCorrectOptionItem> items) {
        if (ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 5) != null) {
            ASMUtils.getInterface("f7ea4eaf0ce673444003ff11b8306783", 5).accessFunc(5, new Object[]{items}, this);
            return;
        }
        // A null or empty list adds nothing and leaves the container as it was.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                //设置分隔线
                if (itemContainer.getChildCount() > 0) {
                    // The test uses the container's child count rather than i, so a divider goes
                    // before every row except the container's first. Three items into an empty
                    // container give row, line, row, line, row, which is five children.
                    View line = new View(context);
                    line.setBackgroundColor(Color.parseColor("#dddddd"));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(1.0f));
                    itemContainer.addView(line, params);
                }
                //设置条目
                final LinearLayout option = (LinearLayout) LayoutInflater.from(context).inflate(ctrip.android.hotel.order.R.layout.d10b_correction_option, null);
                CtripTextView text = (CtripTextView) option.findViewById(ctrip.android.hotel.order.R.id.d10b_correction_option_text);
                text.setText(items.get(i).content);
                // The index is the option's position in the list passed here, not its child
                // position. The third option is child 4 because of the dividers, but it reports 2.
                final int index = i;
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("2af6f63a4ec1fcd4038248f7d24c6b27", 1) != null) {
                            ASMUtils.getInterface("2af6f63a4ec1fcd4038248f7d24c6b27", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        if (detailItemClickListener != null) {
                            // Selecting an option also leaves dismissal to the listener.
                            detailItemClickListener.onOptionClick(index);
                        }
                    }
                });
                LinearLayout.LayoutParams additionalContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemContainer.addView(option, additionalContainerParams);
            }
        }
    }

    /**
     * Positions passed to onOptionClick index into the list given to setItemList. A listener
     * implements either pair: onCloseClick and onOptionClick, or onClose and onItemClick.
     */
    public interface OnDetailItemClickListener {
        /**
         * Each default forwards to the other method of its pair, so a listener that implements
         * neither method of a pair does nothing on that tap.
         */
        default void onCloseClick() {
            onClose();
        }

        default void onOptionClick(int position) {
            onItemClick(position);
        }

        default void onClose() {
        }

        default void onItemClick(int position) {
        }
    }


}

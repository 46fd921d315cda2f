/*
 * Fills the detail block of one package option. This covers the name (with a trailing arrow and
 * click target when there is a hotel description), the cancel policy, a colored description, a
 * remark notice, a divider, two rows of tag labels, and a subtitle area handled by
 * OptionSubtitleView. initViews finds all the views and gives the subtitle helper its root.
 * bindData resets the text styles, then runs the bind steps in a fixed order. The name must be set
 * before bindTitleArrow builds its span from that text, and the divider reads the cancel view's
 * visibility only after the cancel policy is bound. setClickListener must be called before
 * bindData, because the listener is attached during binding.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelTagInformation;
import ctrip.android.hotel.order.view.option.OptionSubtitleView;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.view.common.tools.HotelViewHolder;
import ctrip.android.hotel.view.common.widget.label.HotelLabelView;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagBasicViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagStyleViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * viewholder类: OptionDetailView
 */
public class OptionDetailView extends OptionViewHolder<HotelOptionInformation> {
    private Context context;
    /**
     * Gets its root view in initViews and receives each option as the last step of bindData.
     */
    private OptionSubtitleView extraHelper = new OptionSubtitleView();

    private LinearLayout contentLayout;
    private TextView nameText;
    private TextView subtitleView;
    private TextView descView;
    private TextView cancelView;
    private TextView cancelSubView;
    private TextView remarkNoticeView;
    private View dividerView;
    /**
     * Gets the bound option as its tag, and clickListener, only when the option has a hotel
     * description. Otherwise it keeps whatever an earlier bind set.
     */
    private View clickTarget; //点击事件的控制区域

    /**
     * Shows only the option's selling points. sellingPointTagView shows the selling point tags
     * plus an optional distance tag at the end.
     */
    private HotelLabelView sellingPointView;
    private HotelLabelView sellingPointTagView;

    /**
     * Read when bindTitleArrow runs. If it is null, the click target gets no listener.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 1) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 1).accessFunc(1, new Object[]{clickListener}, this);
            return;
        }
        this.clickListener = clickListener;
    }

    /**   1、初始化views-----------------------------------------*/
    @Override
    public void initViews(View convertView) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 2) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 2).accessFunc(2, new Object[]{convertView}, this);
            return;
        }
        super.initViews(convertView);
        this.context = convertView.getContext();
        this.contentLayout = (LinearLayout) convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_content);
        this.nameText = (TextView) convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_name);
        this.subtitleView = (TextView) convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_subtitle);
        this.cancelView = (TextView) convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_cancel);
        this.cancelSubView = (TextView) convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_cancel_sub);

        // The description view and both label views are looked up through the hotel module's R.
        // The other ids come from the order module's R.
        this.descView = (TextView) convertView.findViewById(R.id.textview_desc);
        this.remarkNoticeView = (TextView) convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_remark);

        this.dividerView = convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_divider);

        this.clickTarget = convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_detail_entry);

        this.sellingPointTagView = (HotelLabelView) convertView.findViewById(R.id.labelview_option_selling_point_tag);
        this.sellingPointView = (HotelLabelView) convertView.findViewById(R.id.labelview_option_selling_point);

        View subtitleRoot = convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_subtitle_root);
        // The subtitle helper works inside its own root, found here once per row view.
        extraHelper.setRootView(subtitleRoot);
    }

    /**   2、绑定数据--------------------------------------------*/
    @Override
    public void bindData(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 3) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 3).accessFunc(3, new Object[]{option}, this);
            return;
        }
        super.bindData(option);

        resetStyles();

        bindTitle(option); // 标题

        bindTitleArrow(option);

        // The subtitle is always hidden after bindTitleArrow, whichever branch that method took.
        subtitleView.setVisibility(View.GONE);

        bindCancelPolicy(option); //取消政策

        bindDescription(option);

        HotelViewHolder.showText(remarkNoticeView, option.remarkNotice);

        // The divider follows cancelView. For group type 2 with children, showGroupCancelPolicy
        // hides cancelView, so there is no divider even though the cancel text shows in
        // cancelSubView.
        boolean useDividerFlag = cancelView.getVisibility() == View.VISIBLE;
        dividerView.setVisibility(useDividerFlag ? View.VISIBLE : View.GONE);/**分割线*/

        // Tag row first, then selling points. Both calls reuse the same static drawable list,
        // which each call clears before refilling.
        bindSellingPointTags(option);

        bindSellingPoints(option);
        // The helper gets the option last, after every other field of the row is bound.
        extraHelper.setItem(option);
    }

    private void bindSellingPoints(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 4) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 4).accessFunc(4, new Object[]{option}, this);
            return;
        }
        bindTagLabels(option.sellingPointList, sellingPointView, null);
    }

    private void bindSellingPointTags(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 5) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 5).accessFunc(5, new Object[]{option}, this);
            return;
        }
        HotelTagViewModel viewModel = createDistanceTag(option);

        bindTagLabels(option.sellingPointTagList, sellingPointTagView, viewModel);
    }

    private void bindTagLabels(ArrayList<HotelTagInformation> lists, HotelLabelView labelView, final HotelTagViewModel placeTagViewModel) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 6) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 6).accessFunc(6, new Object[]{lists, labelView, placeTagViewModel}, this);
            return;
        }
        // Returns the label view's existing drawables to the shared recycle bin, then empties the
        // static LABEL_DRAWABLE_LIST shared through HotelSaleTagHolder. Every label view is
        // therefore handed the same list object, which the next call clears again.
        labelView.recycle(HotelSaleTagHolder.getRecycleBin());/**清空*/
        HotelSaleTagHolder.LABEL_DRAWABLE_LIST.clear();
        List<Drawable> tagLabelList = HotelSaleTagHolder.LABEL_DRAWABLE_LIST;
        // View models are collected first so that the distance tag, when there is one, always
        // comes after the market tags.
        List<HotelTagViewModel> _viewList = new CopyOnWriteArrayList<>();
        if (lists != null) {
            for (HotelTagInformation theTag : lists) {
                if (theTag == null) {
                    continue;
                }
                // Each non-null tag goes through the cached market-tag lookup. Tags for which it
                // returns null are dropped.
                HotelTagViewModel _viewModel = HotelCacheableDB.instance().getMarketTag(theTag, "", null);
                if (_viewModel != null) {
                    _viewList.add(_viewModel);
                }
            }
        }
        if (placeTagViewModel != null) {
            _viewList.add(placeTagViewModel);
        }
        for (HotelTagViewModel viewModel : _viewList) {
            Drawable theDrawable = HotelSaleTagHolder.createLabelDrawable(labelView, viewModel);
            tagLabelList.add(theDrawable);
        }
        // Example: two tags, one of which resolves, and no distance tag give one drawable and a
        // visible view. A null list with no distance tag gives no drawables and a hidden view.
        labelView.setVisibility(_viewList.size() > 0 ? View.VISIBLE : View.GONE);
        labelView.refreshLeftLabelDrawables(tagLabelList);
    }

    private HotelTagViewModel createDistanceTag(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 7) != null) {
            return (HotelTagViewModel) ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 7).accessFunc(7, new Object[]{option}, this);
        }
        // Returns null, so no distance tag is added, when neither the option nor any of its
        // children has a positive optionID.
        boolean returnNullFlag = !hasValidOption(option);
        if (returnNullFlag) {
            return null;
        }
        HotelTagViewModel distanceTag = new HotelTagViewModel();
        HotelTagStyleViewModel distanceStyle = new HotelTagStyleViewModel();
        HotelTagBasicViewModel distanceMainTag = new HotelTagBasicViewModel();
        // The option's distance string is used as the title, at font size 12, with a fixed ARGB
        // hex color.
        distanceMainTag.tagTitle = option.distance;
        distanceMainTag.tagFontSize = 12f;
        distanceMainTag.tagFontColor = "#FF9499A6";
        distanceStyle.mainTagViewModel = distanceMainTag;
        distanceTag.styleViewModel = distanceStyle;
        return distanceTag;
    }

    private boolean hasValidOption(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 8) != null) {
            return (boolean) ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 8).accessFunc(8, new Object[]{option}, this);
        }
        // Example: optionID 0 with children whose ids are 0 and 5 returns true at the second
        // child. optionID 0 with an empty child list returns false. childOptionInfoList must be
        // non-null.
        if (option.optionID > 0) {
            return true;
        }
        if (option.childOptionInfoList.size() > 0) {
            for (HotelOptionInformation theChild : option.childOptionInfoList) {
                if (theChild.optionID > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**  inner method... */
    private void resetStyles() {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 9) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Each text view gets its base style back from fixed style resource ids, so a recycled row
        // drops styles from an earlier option. bindOptionName restyles nameText again afterwards.
        nameText.setTextAppearance(context, 906690657);
        subtitleView.setTextAppearance(context, 906690837);
        cancelView.setTextAppearance(context, 906690842);
        remarkNoticeView.setTextAppearance(context, 906690632);
        cancelSubView.setTextAppearance(context, 906690632);
    }

    private void bindDescription(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 10) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 10).accessFunc(10, new Object[]{option}, this);
            return;
        }
        // The description shows only when both content and color are present. The color gets a '#'
        // prefix and is parsed, so despClr must be hex digits such as RRGGBB or AARRGGBB, or
        // Color.parseColor throws IllegalArgumentException. despModel must be non-null.
        if (StringUtil.emptyOrNull(option.despModel.despContent) || StringUtil.emptyOrNull(option.despModel.despClr)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(option.despModel.despContent);
            descView.setTextColor(Color.parseColor("#" + option.despModel.despClr));
        }
    }

    private void bindCancelPolicy(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 11) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 11).accessFunc(11, new Object[]{option}, this);
            return;
        }
        // With no cancel text, both cancel views are hidden. With text, cancelView shows it,
        // unless the option is group type 2 with children, in which case the text moves to
        // cancelSubView.
        if (StringUtil.emptyOrNull(option.cancelDisplay)) {
            cancelView.setVisibility(View.GONE);
            cancelSubView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(option.cancelDisplay);

            if (option.childOptionInfoList.size() > 0 && option.groupType == 2) {
                showGroupCancelPolicy(option);
            }
        }
    }

    private void showGroupCancelPolicy(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 12) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 12).accessFunc(12, new Object[]{option}, this);
            return;
        }
        // Swaps which view shows the cancel text. cancelSubView is styled differently in
        // resetStyles.
        cancelView.setVisibility(View.GONE);
        cancelSubView.setVisibility(View.VISIBLE);
        cancelSubView.setText(option.cancelDisplay);
    }

    private void bindTitle(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 13) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 13).accessFunc(13, new Object[]{option}, this);
            return;
        }
        bindOptionName(option);
    }

    private void bindOptionName(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 14) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 14).accessFunc(14, new Object[]{option}, this);
            return;
        }
        // Sets the plain name with its style. bindTitleArrow may then rebuild this text as a span.
        nameText.setVisibility(View.VISIBLE);
        nameText.setTextAppearance(context, 906690654);
        nameText.setText(option.optionName);
    }

    /**
     * 有酒店描述时在标题后追加右箭头，并让点击区域响应点击
     *
     * @param option
     */
    private void bindTitleArrow(HotelOptionInformation option) {
        if (ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 15) != null) {
            ASMUtils.getInterface("ca162c01b6c425c7f049904528a9aded", 15).accessFunc(15, new Object[]{option}, this);
            return;
        }
        // With no hotel description and an empty optional description, the name keeps its plain
        // text and zero padding. Otherwise two spaces are added, the last space carries the arrow
        // image, and the text before it gets the title style.
        if (StringUtil.emptyOrNull(option.hotelDescription) && option.hotelOptionalDescription.isEmpty()) {
            subtitleView.setVisibility(View.GONE);
            nameText.setPadding(0, 0, 0, 0);
        } else {
            // Example: name "AB" becomes "AB  " with length 4. The image span covers index 3, and
            // the appearance span covers indices 0 to 2, including the first space.
            SpannableStringBuilder spanStr = new SpannableStringBuilder(nameText.getText() + "  ");
            Drawable rightDrawable = context.getResources().getDrawable(906101296);
            if (rightDrawable != null) {
                // The arrow is 11dp by 12dp, converted to pixels. ImageSpan draws the drawable at
                // these bounds.
                rightDrawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(11.0f), DeviceInfoUtil.getPixelFromDip(12.0f));
            }
            ImageSpan imageSpan = new ImageSpan(rightDrawable, ImageSpan.ALIGN_BASELINE);
            spanStr.setSpan(imageSpan, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textSpan = new TextAppearanceSpan(context, 906690654);
            spanStr.setSpan(textSpan, 0, spanStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            nameText.setText(spanStr);

            // The option is stored as the view's tag so the listener can read which option was
            // clicked from the view it receives.
            clickTarget.setTag(option);
            clickTarget.setOnClickListener(clickListener);
        }
    }
}

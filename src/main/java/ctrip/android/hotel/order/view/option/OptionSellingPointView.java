/*
 * Fills the body of one option from a HotelOptionInformation, in a fixed order inside setItem:
 * text styles, title, then the arrow and click target, then the cancel policy, description, remark
 * and divider. After these come the two label rows and finally the nested OptionSubtitleView.
 * Later steps depend on state left by earlier ones: the arrow is added to the text bindOptionName
 * has just set, and the divider follows cancelView as bindCancelInfo left it. Both label rows go
 * through bindLabels, which turns tag records into view models through HotelCacheableDB and into
 * drawables through HotelSaleTagHolder. Each method first tries an ASMUtils.getInterface handler
 * keyed by this class and the method's index.
 */
package ctrip.android.hotel.order.view.option;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelTagInformation;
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
 * Body of one selectable option: the name with an optional arrow, the cancel policy, the
 * description, the remark and two label rows. setRootView must run before setItem. The click
 * listener is attached during binding, so set it before setItem.
 */
public class OptionSellingPointView extends OptionBaseView<HotelOptionInformation> {
    private TextView titleView;
    private TextView subtitleView;
    private TextView cancelView;
    private TextView remarkView;
    private TextView descView;

    private View dividerView;
    private TextView cancelTipView;
    private LinearLayout tagContainer;

    private HotelLabelView sellingTagLabel;
    private HotelLabelView sellingPointLabel;
    private View couponView;

    /**
     * Created with this view, rooted on the tag title region in setRootView and bound last in
     * setItem.
     */
    private OptionSubtitleView tagView = new OptionSubtitleView();
    /**
     * Read when the arrow branch of bindRemarkAndTags runs; a null value passed to
     * setOnClickListener removes any listener already on couponView.
     */
    private View.OnClickListener clickListener;
    private Context context;

    public void setClickListener(View.OnClickListener clickListener) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 1) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 1).accessFunc(1, new Object[]{clickListener}, this);
            return;
        }
        this.clickListener = clickListener;
    }

    @Override
    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 2) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 2).accessFunc(2, new Object[]{rootView}, this);
            return;
        }
        super.setRootView(rootView);
        context = rootView.getContext();
        // This field keeps the label region; the local variable of the same name near the end of
        // this method shadows it and refers to a different view.
        tagContainer = (LinearLayout) rootView.findViewById(R.id.hotel_mainview_list_label_region);
        titleView = (TextView) rootView.findViewById(R.id.book_order_option_selling_point_title);
        subtitleView = (TextView) rootView.findViewById(R.id.book_order_option_selling_point_subtitle);

        cancelView = (TextView) rootView.findViewById(R.id.book_order_option_cancel_desc);
        cancelTipView = (TextView) rootView.findViewById(R.id.book_order_option_cancel_tip);
        descView = (TextView) rootView.findViewById(R.id.hotel_option_desc);
        remarkView = (TextView) rootView.findViewById(R.id.book_order_option_remark);
        dividerView = rootView.findViewById(R.id.book_order_option_remark_divider);
        couponView = rootView.findViewById(R.id.book_order_option_promotion_view);

        sellingTagLabel = (HotelLabelView) rootView.findViewById(R.id.hotel_option_labelview_id);
        sellingPointLabel = (HotelLabelView) rootView.findViewById(R.id.hotel_option_selling_point_id);

        // The local shadows the tagContainer field; it is the tag title region, which goes to
        // tagView and is not stored.
        View tagContainer = rootView.findViewById(R.id.book_order_option_tag_titleregion);
        tagView.setRootView(tagContainer);

    }

    @Override
    public void setItem(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 3) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 3).accessFunc(3, new Object[]{data}, this);
            return;
        }
        super.setItem(data);
        // All five text styles are reset on each bind; bindOptionName then overrides the title's
        // style again.
        applyTextAppearances();

        HotelOptionInformation info = data;
        // bindTitle must run before bindRemarkAndTags, which builds the arrow text from
        // titleView.getText().
        bindTitle(info);
        bindRemarkAndTags(info);
        // The subtitle is hidden on every bind, whichever branch bindRemarkAndTags took.
        subtitleView.setVisibility(View.GONE);
        bindCancelInfo(info);
        bindDescription(info);
        HotelViewHolder.showText(remarkView, info.remarkNotice);
        // Read only after bindCancelInfo, which may have hidden cancelView. For example, a
        // non-empty cancelDisplay with groupType 2 and children hides cancelView, shows the tip,
        // and so hides the divider.
        boolean neededShowDivider = cancelView.getVisibility() == View.VISIBLE;

        dividerView.setVisibility(neededShowDivider ? View.VISIBLE : View.GONE);

        // Each bindLabels call clears the static HotelSaleTagHolder.LABEL_DRAWABLE_LIST and
        // refills it, so the two rows are built one after the other from the same list object.
        bindSellingPointTags(info);
        bindSellingPoints(info);
        tagView.setItem(data);
    }

    private void bindSellingPoints(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 4) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 4).accessFunc(4, new Object[]{data}, this);
            return;
        }
        // This row gets no extra model.
        bindLabels(data.sellingPointList, sellingPointLabel, null);
    }

    private void bindSellingPointTags(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 5) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 5).accessFunc(5, new Object[]{data}, this);
            return;
        }
        // The distance tag, when buildDistanceTag returns one, is added after the tags from the
        // option.
        bindLabels(data.sellingPointTagList, sellingTagLabel, buildDistanceTag(data));
    }

    /**
     * Recycles the view's old labels into the shared bin, maps each non-null tag through
     * HotelCacheableDB.getMarketTag and drops null results, appends mainViewModel if given, then
     * draws one label per model. For example, tags [a, null, b], where b has no market tag, plus a
     * distance model give two drawables: a's, then the distance tag's.
     */
    private void bindLabels(ArrayList<HotelTagInformation> tags, HotelLabelView view, HotelTagViewModel mainViewModel) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 6) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 6).accessFunc(6, new Object[]{tags, view, mainViewModel}, this);
            return;
        }
        view.recycle(HotelSaleTagHolder.getRecycleBin());
        HotelSaleTagHolder.LABEL_DRAWABLE_LIST.clear();
        List<HotelTagViewModel> tagViewModels = new CopyOnWriteArrayList<HotelTagViewModel>();
        List<Drawable> labels = HotelSaleTagHolder.LABEL_DRAWABLE_LIST;
        if (tags != null) {
            for (HotelTagInformation tag : tags) {
                if (tag != null) {
                    HotelTagViewModel tagModel = HotelCacheableDB.instance().getMarketTag(tag, "", null);
                    if (tagModel != null) {
                        tagViewModels.add(tagModel);
                    }
                }
            }
        }
        // The extra model is added after the tag models, so its label comes last.
        if (mainViewModel != null) {
            tagViewModels.add(mainViewModel);
        }
        for (HotelTagViewModel tagViewModel : tagViewModels) {
            labels.add(HotelSaleTagHolder.createLabelDrawable(view, tagViewModel));
        }
        // A null tag list with no extra model leaves zero models and hides the row.
        view.setVisibility(tagViewModels.size() > 0 ? View.VISIBLE : View.GONE);
        view.refreshLeftLabelDrawables(labels);
    }


    /**
     * Builds a text-only tag showing data.distance in size 12, with an 8-digit hex colour string,
     * but only when hasOptionChildren is true; otherwise it returns null and the row gets no extra
     * tag.
     */
    private HotelTagViewModel buildDistanceTag(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 7) != null) {
            return (HotelTagViewModel) ASMUtils.getInterface("048391c935216f44b5570be645350470", 7).accessFunc(7, new Object[]{data}, this);
        }
        if (hasOptionChildren(data)) {
            HotelTagViewModel tag = new HotelTagViewModel();
            HotelTagStyleViewModel styleViewModel = new HotelTagStyleViewModel();
            HotelTagBasicViewModel mainTag = new HotelTagBasicViewModel();
            mainTag.tagTitle = data.distance;
            mainTag.tagFontSize = 12;
            mainTag.tagFontColor = "#FF9499A6";
            styleViewModel.mainTagViewModel = mainTag;
            tag.styleViewModel = styleViewModel;
            return tag;
        } else {
            return null;
        }
    }

    /**
     * Returns true if the option's own optionID is positive, or failing that, if any child's
     * optionID is. For example, optionID 0 with child IDs [0, 5] gives true. When optionID is 0 or
     * less, childOptionInfoList must be non-null.
     */
    private boolean hasOptionChildren(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 8) != null) {
            return (boolean) ASMUtils.getInterface("048391c935216f44b5570be645350470", 8).accessFunc(8, new Object[]{data}, this);
        }
        if (data.optionID > 0)
            return true;
        if (data.childOptionInfoList.size() > 0) {
            for (HotelOptionInformation child : data.childOptionInfoList) {
                if (child.optionID > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    private void applyTextAppearances() {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 9) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 9).accessFunc(9, new Object[0], this);
            return;
        }
        titleView.setTextAppearance(context, R.style.ch_hotel_book_option_title);
        subtitleView.setTextAppearance(context,R.style.ch_hotel_book_subtitle);
        cancelView.setTextAppearance(context, R.style.ch_hotel_book_value_light_gray_bold);
        remarkView.setTextAppearance(context, R.style.ch_hotel_book_desc);
        descView.setTextAppearance(context,R.style.ch_hotel_book_desc);
    }

    private void bindDescription(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 10) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 10).accessFunc(10, new Object[]{data}, this);
            return;
        }
        // The description is shown only when both content and colour are present. The colour is
        // stored without '#', so it is prepended: "FF6913" becomes "#FF6913". A value that
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (StringUtil.emptyOrNull(data.despModel.despContent) || StringUtil.emptyOrNull(data.despModel.despClr)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(data.despModel.despContent);
            descView.setTextColor(Color.parseColor("#" + data.despModel.despClr));
        }
    }

    private void bindCancelInfo(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 11) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 11).accessFunc(11, new Object[]{data}, this);
            return;
        }
        // An empty cancelDisplay hides both the policy and the tip. A non-empty one shows the
        // policy, and cancelTipView's visibility is not changed unless the tip branch runs.
        if (StringUtil.emptyOrNull(data.cancelDisplay)) {
            cancelView.setVisibility(View.GONE);
            cancelTipView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(data.cancelDisplay);
            // The tip replaces the plain policy text only for group type 2 with children;
            // childOptionInfoList must be non-null here.
            if (data.childOptionInfoList.size() > 0 && data.groupType == 2) {
                showCancelTip(data);
            }
        }
    }

    private void showCancelTip(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 12) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 12).accessFunc(12, new Object[]{data}, this);
            return;
        }
        // Hiding cancelView here also hides the remark divider, because setItem derives the
        // divider's visibility from it.
        cancelView.setVisibility(View.GONE);
        cancelTipView.setVisibility(View.VISIBLE);
        cancelTipView.setText(data.cancelDisplay);
    }

    private void bindTitle(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 13) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 13).accessFunc(13, new Object[]{data}, this);
            return;
        }
        bindOptionName(data);
    }

    private void bindOptionName(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 14) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 14).accessFunc(14, new Object[]{data}, this);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        // This style replaces the one applyTextAppearances set on the title a moment earlier.
        titleView.setTextAppearance(context, R.style.ch_hotel_option_list_level_3);
        titleView.setText(data.optionName);
    }

    private void bindRemarkAndTags(HotelOptionInformation data) {
        if (ASMUtils.getInterface("048391c935216f44b5570be645350470", 15) != null) {
            ASMUtils.getInterface("048391c935216f44b5570be645350470", 15).accessFunc(15, new Object[]{data}, this);
            return;
        }
        // True when both the hotel description and the optional description are empty; in that
        // case no arrow is added. hotelOptionalDescription must be non-null, since isEmpty is
        // called on it.
        boolean hasSubtitleString = StringUtil.emptyOrNull(data.hotelDescription) && data.hotelOptionalDescription.isEmpty();
        if (hasSubtitleString) {
            subtitleView.setVisibility(View.GONE);
            titleView.setPadding(0,0,0,0);
        } else {
            // Append a trailing arrow icon to the title and make it clickable
            SpannableStringBuilder sb = new SpannableStringBuilder(titleView.getText() + "  ");
            Drawable img = context.getResources().getDrawable(R.drawable.hotel_other_rightarrow);
            if (img != null) {
                // The arrow is sized to 11 by 12 dp, converted to pixels for this device.
                img.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(11), DeviceInfoUtil.getPixelFromDip(12));
            }
            ImageSpan span = new ImageSpan(img, DynamicDrawableSpan.ALIGN_BASELINE);
            sb.setSpan(span, sb.length() - 1, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Styles everything except the final character, that is the option name and the first
            // added space.
            sb.setSpan(new TextAppearanceSpan(context, R.style.ch_hotel_option_list_level_3), 0, sb.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(sb);
            // The option travels as couponView's tag, so the listener can read it back from the
            // clicked view through getTag.
            couponView.setTag(data);
            couponView.setOnClickListener(clickListener);
        }
    }
}

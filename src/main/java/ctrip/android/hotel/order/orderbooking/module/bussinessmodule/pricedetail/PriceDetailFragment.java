/*
 * Builds and shows a dismissable price-breakdown panel from a consumption view model, with one
 * stacked block per section and a header row and item rows in each block. getNewInstance turns the
 * model into PriceDetailData and applies its section effects before any view exists. When the view
 * is created, onViewCreated stores the context and rebuilds the container. The chain runs
 * refreshModuleViews, then getModuleViewList, then createSectionView, which calls createHeaderView
 * and createItemView. A header row can show points or up to two formatted prices. An item row's
 * price text depends on its showType, quantity and currency preference. A click on the background
 * or the container removes the fragment.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.model.model.ConsumptionSection;
import ctrip.android.hotel.model.model.ConsumptionSectionHeader;
import ctrip.android.hotel.model.model.ConsumptionSectionItem;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionInfoViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelFragmentBackable;
import ctrip.android.hotel.view.common.widget.HotelTagsView;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailFragment extends Fragment implements View.OnClickListener, HotelFragmentBackable {
    /**
     * Built once in getNewInstance; refreshModuleViews does nothing while it is null.
     */
    private PriceDetailData priceData;
    /**
     * Vertical host for section blocks and dividers; set in onViewCreated and cleared of children
     * on each refresh.
     */
    private LinearLayout containerLayout;
    /**
     * Captured in onViewCreated; every view-building and span-building method returns null or an
     * empty result while it is null, so building must happen after that point.
     */
    private Context context;
    /**
     * When false, the second header price stays hidden even if it could be formatted.
     */
    private boolean showSubPrice;
    /**
     * The tag that closeFragment looks up before removing, so the fragment must be added under
     * this tag for a click to close it.
     */
    public final static String S_TAG = PriceDetailFragment.class.getName();

    private void closeFragment(){
        // A detached fragment has no activity, so there is nothing to remove.
        if (getActivity() == null) return;

        FragmentManager fragmentManager = getFragmentManager();
        // Removal happens only when the manager still holds a fragment under S_TAG, which makes
        // repeated clicks after removal do nothing.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(S_TAG) != null) {
            CtripFragmentExchangeController.removeFragment(fragmentManager, this);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes only for clicks on the root view or the container itself; clicks on the inflated
        // rows never reach this listener unless they bubble to those two views.
        if (v == null||(v!=getView()&& containerLayout !=v))return;
        closeFragment();
    }
    @Override
    public void onBackPressed() {
    }


    /**
     * Fields are assigned directly on the new instance rather than through an arguments Bundle;
     * mode 1 is passed to the builder unchanged.
     */
    public static PriceDetailFragment getNewInstance(ConsumptionInfoViewModel priceInfoModel,boolean showSubPrice) {
        PriceDetailFragment fragment = new PriceDetailFragment();

        PriceDetailData.PriceDetailDataBuilder priceBuilder = new PriceDetailData.PriceDetailDataBuilder();

        priceBuilder.setViewModel(priceInfoModel).setMode(1);

        fragment.priceData = priceBuilder.build();
        // Section effects are applied once here, before any view reads getConsumptionInfoCopy.
        fragment.priceData.applySectionEffects();
        fragment.showSubPrice = showSubPrice;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root gets no layout params from the container.
        return inflater.inflate(ctrip.android.hotel.order.R.layout.booking_price_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context must be captured before refreshModuleViews, because the section, header and
        // item builders return null without it.
        context = getContext();
        containerLayout = view.findViewById(ctrip.android.hotel.order.R.id.booking_price_detail_container);
        // getView already returns the inflated root at this point, so its padding can be cleared
        // before content is added.
        resetPadding();
        view.setOnClickListener(this);
        containerLayout.setOnClickListener(this);
        // Runs last, after the listeners are attached and the container reference is set.
        refreshModuleViews();
    }

    private void refreshModuleViews() {
        if (priceData == null || containerLayout == null) return;

        // Clearing first keeps repeated refreshes from duplicating blocks.
        containerLayout.removeAllViews();
        ArrayList<ViewGroup> moduleViews = getModuleViewList();
        if (moduleViews != null) {
            for(ViewGroup viewModule : moduleViews) {
                if (viewModule != null) {
                    // view layout params
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each block except the first gets a divider and a 12dp top margin. For
                    // example, three sections give block, divider, block, divider, block.
                    if (containerLayout.getChildCount() > 0) {
                        // divide view
                        addDivider();
                        layoutParams.topMargin = DeviceInfoUtil.getPixelFromDip(12);
                    }
                    containerLayout.addView(viewModule, layoutParams);
                }
            }
        }
    }

    /**
     * Adds a 1px full-width line with a 5dp top margin; it is called only between blocks.
     */
    private void addDivider() {
        if (containerLayout != null) {
            View lineView = new View(containerLayout.getContext());
            lineView.setBackgroundColor(Color.parseColor("#f0f1f4"));
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lineLayoutParams.topMargin = DeviceInfoUtil.getPixelFromDip(5);
            containerLayout.addView(lineView, lineLayoutParams);
        }
    }

    /**
     * Padding is cleared only when the root is a RelativeLayout; other root types keep their
     * padding.
     */
    private void resetPadding() {
        View currentView = getView();
        if (currentView instanceof RelativeLayout) {
            ((RelativeLayout) currentView).setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Dereferences priceData directly, so callers must make sure it is set, as refreshModuleViews
     * does. It returns an empty list when there is no consumption info or no sections.
     */
    public ArrayList<ViewGroup> getModuleViewList() {
        ArrayList<ViewGroup> moduleViewList = new ArrayList<>();
        if (priceData.getConsumptionInfoCopy() == null) return moduleViewList;

        ConsumptionInfo priceInfo = priceData.getConsumptionInfoCopy();
        if (!HotelUtils.isListEmpty(priceInfo.section)) {
            for(ConsumptionSection sectionModel : priceInfo.section) {
                ViewGroup sectionView = createSectionView(sectionModel);
                // Blocks with no children are dropped, such as a section with a blank header and
                // no visible items, so they get no divider either.
                if (sectionView != null && sectionView.getChildCount() != 0) {
                    moduleViewList.add(sectionView);
                }
            }
        }
        return moduleViewList;
    }


    private ViewGroup createSectionView(ConsumptionSection sectionModel) {
        // A null section yields no block.
        if (sectionModel == null || context == null) return null;

        LinearLayout sectionLayout = new LinearLayout(context);
        sectionLayout.setOrientation(LinearLayout.VERTICAL);
        // title for section
        View headerView = createHeaderView(sectionModel.header);
        if (headerView != null) {
            LinearLayout.LayoutParams headerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sectionLayout.addView(headerView, headerLayoutParam);
        }

        // section detail array，item项可能为空
        if (HotelUtils.isListEmpty(sectionModel.item)) return sectionLayout;
        for(ConsumptionSectionItem itemModel : sectionModel.item) {
            // detail view
            View itemView = createItemView(itemModel);
            if (itemView != null) {
                sectionLayout.addView(itemView);
            }
        }
        return sectionLayout;
    }

    private View createHeaderView(ConsumptionSectionHeader headerModel) {
        // A blank header returns null, so the section starts directly with its items.
        if (headerModel == null||headerModel.isBlank || context == null) return null;
        View headerView = View.inflate(context, ctrip.android.hotel.order.R.layout.booking_price_detail_header, null);
        TextView headerTitle = headerView.findViewById(2131624183);
        headerTitle.setText(headerModel.title);
        // Title and subtitle are hidden when empty, so the row shrinks to whatever text is
        // present.
        HotelUtils.setViewVisiblity(headerTitle, !StringUtil.isEmpty(headerModel.title));

        TextView headerSubtitle = headerView.findViewById(ctrip.android.hotel.order.R.id.booking_price_detail_header_subtitle);
        headerSubtitle.setText(headerModel.subTitle);
        HotelUtils.setViewVisiblity(headerSubtitle, !StringUtil.isEmpty(headerModel.subTitle));

        TextView headerPrice = headerView.findViewById(2131625285);
        TextView headerSalePrice = headerView.findViewById(ctrip.android.hotel.order.R.id.booking_price_detail_header_sale_price);

        // Points deduction type 1 replaces the price display: the total points plus a fixed unit
        // character go into the main price view, and the sale price view is hidden whatever
        // showSubPrice says.
        if(headerModel.pointsModel!=null && headerModel.pointsModel.deductionType==1)
        {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.valueOf(headerModel.pointsModel.totalPoints));
            stringBuilder.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_text_price_main),0,stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The span starts at the old length, so the appended unit character gets the same
            // style.
            int tempLen = stringBuilder.length();
            stringBuilder.append("分");
            stringBuilder.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_text_price_main), tempLen, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            headerPrice.setText(stringBuilder);
            HotelUtils.setViewVisiblity(headerPrice,true);
            HotelUtils.setViewVisiblity(headerSalePrice,false);
        }else {
            // The first entry of priceList drives the main price. The view is hidden when the list
            // is empty or the formatted text comes back empty, for example when context is null.
            if (headerModel.priceList != null && headerModel.priceList.size() > 0) {
                SpannableStringBuilder displayPriceString = getMainPriceText(HotelTinyPriceViewModel.changeModel(headerModel.priceList.get(0)));
                headerPrice.setText(displayPriceString);
                HotelUtils.setViewVisiblity(headerPrice, displayPriceString != null && displayPriceString.length() > 0);
            } else {
                HotelUtils.setViewVisiblity(headerPrice, false);
            }

            // A second entry is needed for the sub price. For a two-entry list, index 0 is the
            // main price and index 1 the sub price, and the sub price shows only if showSubPrice
            // is true.
            if (headerModel.priceList != null && headerModel.priceList.size() > 1) {
                SpannableStringBuilder subDisplayPriceString = getSubPriceText(HotelTinyPriceViewModel.changeModel(headerModel.priceList.get(1)));
                headerSalePrice.setText(subDisplayPriceString);
                HotelUtils.setViewVisiblity(headerSalePrice, showSubPrice && subDisplayPriceString != null && subDisplayPriceString.length() > 0);
            } else {
                HotelUtils.setViewVisiblity(headerSalePrice, false);
            }
        }
        return headerView;
    }

    /**
     * Returns an empty builder for a null model or missing context, which the header then treats
     * as "hide".
     */
    public SpannableStringBuilder getMainPriceText(HotelTinyPriceViewModel priceModel) {
        SpannableStringBuilder displayString = new SpannableStringBuilder("");;
        if (priceModel != null && context != null) {
            //获取币种符号
            displayString.append(HotelUtils.getPriceModelCurrencyString(priceModel));
            // The currency symbol gets the label style and the number after it gets the main price
            // style, so the two render at different weights.
            displayString.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_text_label),0,displayString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int tempLen = displayString.length();
            displayString.append(HotelUtils.getPriceModelTotalDisplayValueString(priceModel));
            displayString.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_text_price_main), tempLen,displayString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return displayString;
    }


    /**
     * Builds a fixed prefix character, then the currency, then the value. Both spans use the main
     * price style, so the whole string looks uniform.
     */
    public SpannableStringBuilder getSubPriceText(HotelTinyPriceViewModel priceModel) {
        SpannableStringBuilder displayString = new SpannableStringBuilder("");;
        if (priceModel != null && context != null) {
            displayString.append("约");
            displayString.setSpan(new TextAppearanceSpan(context,ctrip.android.hotel.order.R.style.booking_text_price_main),0,displayString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int tempLen = displayString.length();
            // Currency and value are appended back to back and share the single span that starts
            // at tempLen.
            displayString.append(HotelUtils.getPriceModelCurrencyString(priceModel));
            displayString.append(HotelUtils.getPriceModelTotalDisplayValueString(priceModel));

            displayString.setSpan(new TextAppearanceSpan(context,ctrip.android.hotel.order.R.style.booking_text_price_main), tempLen,displayString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return displayString;
    }

    private View createItemView(ConsumptionSectionItem itemModel) {
        // Blank or null items produce no row and are skipped by createSectionView.
        if (itemModel == null||itemModel.isBlank|| context == null) return null;
        View itemView = View.inflate(context, ctrip.android.hotel.order.R.layout.booking_price_detail_item, null);
        TextView itemTitle = itemView.findViewById(2131624183);
        TextView itemSubtitle = itemView.findViewById(2131624881);
        TextView itemInfo = itemView.findViewById(ctrip.android.hotel.order.R.id.booking_price_detail_item_info);
        TextView itemPrice = itemView.findViewById(2131625285);
        HotelTagsView tagsView = itemView.findViewById(ctrip.android.hotel.order.R.id.booking_price_detail_item_tags);

        itemTitle.setText(itemModel.title);
        HotelUtils.setViewVisiblity(itemTitle, !StringUtil.isEmpty(itemModel.title));

        itemSubtitle.setText(itemModel.subTitle);
        HotelUtils.setViewVisiblity(itemSubtitle, !StringUtil.isEmpty(itemModel.subTitle));

        itemInfo.setText(itemModel.subSubTitle);
        HotelUtils.setViewVisiblity(itemInfo, !StringUtil.isEmpty(itemModel.subSubTitle));

        // The points path always makes the price view visible, even when showType matches none of
        // the branches below.
        if(itemModel.pointsModel!=null&& itemModel.pointsModel.deductionType==1)
        {


            // showType values of 1 or below give plain text with no quantity. Values above 3 match
            // no branch and leave the inflated text unchanged.
            if(itemModel.showType<=1) {
                itemPrice.setText(itemModel.pointsModel.totalPoints + "分");
            }
            if (itemModel.showType==2){
                // For showType 2 a quantity of 0 is shown as 1, so quantity 0 gives "1 x " and
                // then the points, while quantity 4 gives "4 x ".
                String itemPriceString=(itemModel.quantity==0?1:itemModel.quantity)+" x ";
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(itemPriceString+itemModel.pointsModel.totalPoints);
                stringBuilder.append("分");
                stringBuilder.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_text_label),0,stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                itemPrice.setText(stringBuilder);
            }
            if (itemModel.showType==3){
                // For showType 3 a prefix appears only when quantity exceeds 1, so quantity 1
                // shows the bare points and quantity 3 shows "3 x ".
                String itemPriceString=itemModel.quantity>1?itemModel.quantity+" x ":"";
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(itemPriceString+itemModel.pointsModel.totalPoints);
                stringBuilder.append("分");
                stringBuilder.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_text_label),0,stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                itemPrice.setText(stringBuilder);
            }
            itemPrice.setVisibility(View.VISIBLE);

        }else {
            if (!HotelUtils.isListEmpty(itemModel.priceList)) {
                HotelTinyPrice tinyPrice = itemModel.priceList.get(0);
                // Defaults to the first price entry, which must be non-null and have a non-null
                // price.
                String priceFormat = HotelUtil.getFormatCurrency(tinyPrice.currency) + tinyPrice.price.getPriceValueForDisplay();
                // showCurrencyType 1 swaps in the first entry that is RMB, matched by enum or by a
                // case-insensitive currency code. If no entry matches, the first entry's text
                // stays.
                if (itemModel.showCurrencyType == 1) {
                    for (HotelTinyPrice hotelTinyPrice : itemModel.priceList) {
                        if (hotelTinyPrice != null && (hotelTinyPrice.priceType == BasicCurrencyTypeEnum.RMB || "RMB".equalsIgnoreCase(hotelTinyPrice.currency))) {
                            priceFormat = HotelUtil.getFormatCurrency(hotelTinyPrice.currency) + hotelTinyPrice.price.getPriceValueForDisplay();
                            break;
                        }
                    }
                }

                if (itemModel.showType <= 1) {
                    itemPrice.setText(priceFormat);
                }
                if (itemModel.showType == 2) {
                    // Same quantity rule as the points path: quantity 0 with a formatted price
                    // shows "1 x " and then that price.
                    String itemPriceString = (itemModel.quantity == 0 ? 1 : itemModel.quantity) + " x ";
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(itemPriceString + priceFormat);
                    stringBuilder.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_text_label), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    itemPrice.setText(stringBuilder);
                }
                if (itemModel.showType == 3) {
                    // Quantity 1 or less shows the price alone; quantity 2 or more adds a "N x "
                    // prefix.
                    String itemPriceString = itemModel.quantity > 1 ? itemModel.quantity + " x " : "";
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(itemPriceString + priceFormat);
                    stringBuilder.setSpan(new TextAppearanceSpan(context, ctrip.android.hotel.order.R.style.booking_text_label), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    itemPrice.setText(stringBuilder);
                }
            }
            // An empty price list leaves the view invisible rather than gone, so the row keeps the
            // space the price would take.
            itemPrice.setVisibility(HotelUtils.isListEmpty(itemModel.priceList) ? View.INVISIBLE : View.VISIBLE);
        }
        // At most one tag is built, from tagTitle and tagStyle as a string; createTagViews
        // receives an empty list when the holder returns null.
        HotelTagViewModel tagViewModel = HotelSaleTagHolder.createHotelTagViewModel(itemModel.tagTitle, String.valueOf(itemModel.tagStyle));
        List<HotelTagViewModel> tagViewModels = new ArrayList<>();
        if (tagViewModel != null) tagViewModels.add(tagViewModel);
        HotelSaleTagHolder.createTagViews(tagsView, tagViewModels);
        // Visibility follows tagTitle alone, not whether a tag model was actually created.
        HotelUtils.setViewVisiblity(tagsView, !StringUtil.isEmpty(itemModel.tagTitle));
        return itemView;
    }
}

/*
 * Shows the coupon row of the hotel booking form and opens the coupon picker when the row is
 * tapped. canAttachView decides whether the row exists, and createView inflates it once and keeps
 * it in couponView. refreshViews fills the row's icon, title, incentive tag and points tip from
 * the promotions part of the booking view model, then sends messages 1013 and 1014 to the
 * listener. A refresh runs when data id 2001 reports change type 2, and when the coupon screen
 * started by openCouponList returns under request code 107. Every method first asks ASMUtils for
 * an interface at its own index; when one is returned, its accessFunc takes the call and supplies
 * any return value, and the body here is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.view.fill.HotelCouponActivity;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

public class CouponBookingModule extends OrderBookingModule implements View.OnClickListener {
    /**
     * Inflated row, created on the first successful createView and reused afterward. The bind
     * helpers return early while it is null, so a refresh before createView changes nothing on
     * screen.
     */
    private View couponView;

    @Override
    public void onClick(View view) {
        // Without an interface at index 1, any click on the row opens the coupon list.
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 1) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 1).accessFunc(1, new Object[]{view}, this);
        } else {
            openCouponList();
        }
    }

    @Override
    public void onDataChanged(int dataId, int changeType) {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 2) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 2).accessFunc(2, new Object[]{new Integer(dataId), new Integer(changeType)}, this);
        } else if (dataId == 2001) {
            if (changeType == 2) {
                refreshViews();
            }
        }
    }

    @Override
    public void onSelected(int selected) {
        // Apart from the interface at index 3, selection has no effect in this module.
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 3) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 3).accessFunc(3, new Object[]{new Integer(selected)}, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 4) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 4).accessFunc(4, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else if (requestCode == 107) {
            // Both RESULT_OK and RESULT_CANCELED rebuild the block and show the error
            // dialog. Only RESULT_OK continues to the coupon detail handling below.
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                refreshViews();
                showErrorDialog();
                if (resultCode == Activity.RESULT_OK) {
                    // handleCouponDetailChanged runs only when a coupon is selected and its
                    // couponDetailType is 3. Any other selection stops after the refresh and the
                    // error dialog.
                    if (getViewModel() != null && getViewModel().getPromotionsModel().getCurrentSelectCoupon() != null && getViewModel().getPromotionsModel().getCurrentSelectCoupon().couponDetailType == 3) {
                        getViewModel().handleCouponDetailChanged();
                    }
                }
            }
        }
    }

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 5) != null)
            return (Boolean) ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 5).accessFunc(5, new Object[0], this);
        if (!isModelReady())
            return false;
        // The row attaches only when the promotions model exists, reports showCouponWidget, and
        // has a coupons view model. The bind steps and text builders read couponsViewModel()
        // directly and rely on this gate.
        if (!(getViewModel().getPromotionsModel() != null && getViewModel().getPromotionsModel().showCouponWidget()) || getViewModel().getPromotionsModel().couponsViewModel() == null)
            return false;
        return true;
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 6) != null)
            return (View) ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 6).accessFunc(6, new Object[0], this);
        if (!isModelReady())
            return null;
        // The view is inflated once, so repeated calls return the cached instance. The click
        // listener is therefore set only once, and later binds write into the same view.
        if (couponView != null) {
            return couponView;
        }
        // attachToRoot is false, so the container supplies layout params but does not receive the
        // view here.
        couponView = LayoutInflater.from(getActivity()).inflate(ctrip.android.hotel.order.R.layout.booking_c_coupon_block, getContainer(), false);
        couponView.setOnClickListener(this);
        return couponView;
    }

    private void refreshViews() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 7) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (!isModelReady())
            return;

        // The four binds run in this order. The two listener messages are sent only after all of
        // them, and only when the model is ready.
        loadCouponImage();

        bindTitle();

        bindIncentiveTag();

        bindNoPointsTip();

        getListener().showMessage(1013);
        getListener().showMessage(1014);
    }

    private void loadCouponImage() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 8) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 8).accessFunc(8, new Object[0], this);
            return;
        }
        if (couponView == null) {
            return;
        }
        // Options are built on each call and ask the loader to cache the icon in memory and on
        // disk.
        DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageView icon = (ImageView) couponView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_icon);
        // Flagged orders show no icon. Otherwise the URL is looked up under the key coupon_quan,
        // and the icon is hidden when that URL is empty.
        if (getViewModel().isOrderFlagged()) {
            icon.setVisibility(View.GONE);
        } else {
            String iconUrl = HotelStaticUrlManager.getInstance().getUrl("coupon_quan");
            icon.setVisibility(StringUtil.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
            CtripImageLoader.getInstance().displayImage(iconUrl, icon, option);
        }
    }

    private void bindTitle() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 9) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (couponView == null) {
            return;
        }
        TextView tvTitle = (TextView) couponView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_title);
        // Flagged orders use buildCouponSummary, which has no leading 优惠券 title when a coupon is
        // selected. Other orders use buildSelectedCouponText.
        if (getViewModel().isOrderFlagged()) {
            tvTitle.setText(buildCouponSummary());
        } else {
            tvTitle.setText(buildSelectedCouponText());
        }
    }

    private void bindIncentiveTag() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 10) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (couponView == null) {
            return;
        }
        TextView incentiveTagView = (TextView) couponView.findViewById(2131625026);
        String incentiveTagString = getViewModel().getPromotionsModel().couponsViewModel().selectCouponItem.incentiveText;
        CharSequence couponText = getMaxCouponText();
        // The tag is hidden first, so it stays hidden when neither source has text. Incentive text
        // from the selected coupon takes priority over the max-coupon text.
        incentiveTagView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(incentiveTagString)) {
            incentiveTagView.setVisibility(View.VISIBLE);
            HotelTagViewModel incentiveTagModel = new HotelTagViewModel();
            // Spaces pad the title on both sides; for example, incentive text X becomes the tag
            // title " X ".
            incentiveTagModel.styleViewModel.mainTagViewModel.tagTitle = " " + incentiveTagString + " ";
            incentiveTagModel.styleViewModel.mainTagViewModel.tagFontSize = 11;
            incentiveTagModel.styleViewModel.mainTagViewModel.tagFontColor = "#ff4400";
            incentiveTagModel.styleViewModel.mainTagViewModel.tagBackgroundColor = "#00000000";
            incentiveTagModel.styleViewModel.tagFrameWidth = 0.5f;
            incentiveTagModel.styleViewModel.tagCornerRadius = 2.0f;
            incentiveTagModel.styleViewModel.tagFrameColor = "#ffc6b2";
            HotelSaleTagHolder.setSignleTagViewStyle(incentiveTagView, incentiveTagModel, true, 0, false, false);
        } else if (couponText != null && couponText.length() > 0) {
            incentiveTagView.setVisibility(View.VISIBLE);
            incentiveTagView.setText(couponText);
            incentiveTagView.setBackgroundColor(Color.parseColor("#ffffffff"));
        }
    }

    private void bindNoPointsTip() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 11) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Flagged orders skip the tip entirely, so the summary view keeps whatever state it had
        // before.
        if (couponView == null || !isModelReady() || getViewModel().isOrderFlagged()) {
            return;
        }
        TextView tvNoPointsTip = (TextView) couponView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_summary);
        if (tvNoPointsTip != null) {
            // The tip is hidden first and shown again only when its text is non-empty. This clears
            // a tip left by an earlier refresh when the new tip is empty or null.
            HotelUtils.setViewVisiblity(tvNoPointsTip, false);
            if (getViewModel().getPromotionsModel() != null && !StringUtil.emptyOrNull(getViewModel().getPromotionsModel().getUseCouponNoPointsTip())) {
                tvNoPointsTip.setText(getViewModel().getPromotionsModel().getUseCouponNoPointsTip());
                HotelUtils.setViewVisiblity(tvNoPointsTip, true);
            }
        }
    }

    /**
     * Returns an empty string unless a coupon is selected, couponsList is non-empty, and
     * getMaxCoupon yields an amount whose priceValue is non-zero.
     */
    private CharSequence getMaxCouponText() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 12) != null)
            return (CharSequence) ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 12).accessFunc(12, new Object[0], this);
        if (getViewModel() == null ||
                getViewModel().getPromotionsModel().couponsViewModel().selectCouponItem == null ||
                getViewModel().getPromotionsModel().couponsViewModel().couponsList == null ||
                getViewModel().getPromotionsModel().couponsViewModel().couponsList.size() == 0) {
            return "";
        }
        HotelCouponItemViewModel maxCoupon = getViewModel().getPromotionsModel().getMaxCoupon();
        if (maxCoupon != null && maxCoupon.amount != null && maxCoupon.amount.priceValue != 0) {
            String couponText;
            // Bit 0x10 of property picks the wording. When it is set, the currency and amount are
            // followed by 优惠券可领; when it is clear, they are preceded by 可用优惠. For a display amount
            // of 50 with the bit set, the text is the currency string, then 50, then 优惠券可领.
            boolean hasFreeCoupon = (maxCoupon.property & 0x10) == 0x10;
            String tip = hasFreeCoupon ? "优惠券可领" : "";
            String activeCoupon = hasFreeCoupon ? "" : "可用优惠";
            couponText = activeCoupon + CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_currency) + maxCoupon.amount.getPriceValueForDisplay() + tip;
            SpannableString spannableString = new SpannableString(couponText);
            // A single sub-text appearance span covers the whole string.
            spannableString.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_sub), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return "";
    }

    /**
     * Used for orders that are not flagged. With no coupon in use, the title is the none or some
     * string plus 优惠券, chosen by whether couponsList is null or empty. Otherwise 优惠券 is followed
     * by a separately styled amount segment.
     */
    private CharSequence buildSelectedCouponText() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 13) != null)
            return (CharSequence) ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 13).accessFunc(13, new Object[0], this);
        SpannableStringBuilder text = new SpannableStringBuilder();
        HotelCouponItemViewModel selectedCoupon = getViewModel().getPromotionsModel().couponsViewModel().selectCouponItem;
        if (selectedCoupon.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            String noAvailableString = CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_coupon_none);
            String hasAvailableCouponString = CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_coupon_some);
            String couponTipString = (getViewModel().getPromotionsModel().couponsViewModel().couponsList == null || getViewModel().getPromotionsModel().couponsViewModel().couponsList.size() <= 0) ? noAvailableString : hasAvailableCouponString;
            text.append(couponTipString + "优惠券");
            text.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                    ctrip.android.hotel.order.R.style.booking_c_text_coupon_title), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            text.append("优惠券");
            text.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                    ctrip.android.hotel.order.R.style.booking_c_text_coupon_title), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Records where the amount segment begins, so the amount style does not overlap the
            // title span set just above.
            int incentiveSpanStart = text.length();
            // Delay amount coupons read 离店后返 plus currency and amount. Delay gift coupons show
            // echoTitle, and immediate coupons read 立减 plus currency and amount. Any other type
            // appends nothing, so the amount span below covers no characters.
            if (selectedCoupon.couponType == HotelDefine.CouponItemType.DelayCoupon && selectedCoupon.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                text.append("离店后返" + CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_currency) + selectedCoupon.amount.getPriceValueForDisplay());
            } else if (selectedCoupon.couponType == HotelDefine.CouponItemType.DelayCoupon && selectedCoupon.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
                text.append(selectedCoupon.echoTitle);
            } else if (selectedCoupon.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon) {
                text.append("立减" + CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_currency) + selectedCoupon.amount.getPriceValueForDisplay());
            }
            text.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                    ctrip.android.hotel.order.R.style.booking_c_text_coupon_amount), incentiveSpanStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Used for flagged orders. Unlike buildSelectedCouponText, the selected-coupon case starts
     * directly with its label or gift title.
     */
    private CharSequence buildCouponSummary() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 14) != null)
            return (CharSequence) ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 14).accessFunc(14, new Object[0], this);
        HotelCouponItemViewModel couponModel = getViewModel().getPromotionsModel().couponsViewModel().selectCouponItem;
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (couponModel.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            // Delay-amount and immediate coupons get a label span (ctrip.android.hotel.order.R.style.booking_c_text_coupon_label) and an amount span
            // (ctrip.android.hotel.order.R.style.booking_c_text_coupon_amount). sectionStart moves past the label so the two spans do not overlap.
            int sectionStart = text.length();
            if (couponModel.couponType == HotelDefine.CouponItemType.DelayCoupon && couponModel.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                text.append("离店后返").setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                        ctrip.android.hotel.order.R.style.booking_c_text_coupon_label), sectionStart, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sectionStart = text.length();
                text.append(CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_currency) + couponModel.amount.getPriceValueForDisplay());
            } else if (couponModel.couponType == HotelDefine.CouponItemType.DelayCoupon && couponModel.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
                // echoTitle gets no label span. sectionStart stays 0, so the amount style below
                // covers the whole gift title.
                text.append(couponModel.echoTitle);
            } else if (couponModel.couponType == HotelDefine.CouponItemType.ImmediatelyCoupon) {
                text.append("立减").setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                        ctrip.android.hotel.order.R.style.booking_c_text_coupon_label), sectionStart, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sectionStart = text.length();
                text.append(CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_currency) + couponModel.amount.getPriceValueForDisplay());
            }
            text.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                    ctrip.android.hotel.order.R.style.booking_c_text_coupon_amount), sectionStart, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Same none/some choice as buildSelectedCouponText: a null or empty couponsList
            // selects the none string.
            String noAvailableString = CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_coupon_none);
            String hasAvailableCouponString = CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_coupon_some);
            String couponTipString = (getViewModel().getPromotionsModel().couponsViewModel().couponsList == null || getViewModel().getPromotionsModel().couponsViewModel().couponsList.size() <= 0) ? noAvailableString : hasAvailableCouponString;
            text.append(couponTipString + "优惠券");
            text.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(),
                    ctrip.android.hotel.order.R.style.booking_c_text_coupon_title), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public void openCouponList() {
        if (ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 15) != null) {
            ASMUtils.getInterface("3e4b12ac631de35e33955dd81ca874a6", 15).accessFunc(15, new Object[0], this);
            return;
        }
        if (!isModelReady())
            return;

        // The action code is logged before any check on couponsList, so it is recorded even when
        // no screen opens.
        HotelActionLogUtil.logCode("c_sale");
        Bundle bundle = new Bundle();
        HotelCouponsSelectorViewModel couponsViewModel = getViewModel().getPromotionsModel().couponsViewModel();
        // Nothing opens when couponsList is null.
        if (couponsViewModel.couponsList != null) {
            // Counts are taken after sortCouponList, so they describe the lists as sorting leaves
            // them. A null not-available list counts as 0.
            couponsViewModel.sortCouponList();
            int couponsAvailableCount = couponsViewModel.couponsList != null ? couponsViewModel.couponsList.size() : 0;
            int couponsNotAvailableCount = couponsViewModel.notAvailableCouponsList != null ? couponsViewModel.notAvailableCouponsList.size() : 0;
            bundle.putInt("available_coupon_count", couponsAvailableCount);
            bundle.putInt("not_available_coupon_count", couponsNotAvailableCount);
            bundle.putInt("Last_Source", 1);
            // The whole view model goes through the session attribute Key_coupons_cache_bean. The
            // Bundle carries only the two counts and a Last_Source of 1.
            Session.getSessionInstance().putAttribute("Key_coupons_cache_bean", getViewModel());
            Intent intent = new Intent(getActivity(), HotelCouponActivity.class);
            intent.putExtras(bundle);
            // Without an activity, nothing starts. With one, the result returns under request code
            // 107, which onActivityResult matches.
            if (getActivity() != null) {
                getActivity().startActivityForResult(intent, 107);
            }
        }
    }
}

package ctrip.android.hotel.order.view.fill;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener,
HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack,
CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    //手机绑定相关信息
    private static Pattern letterPattern = Pattern
            .compile("[A-Za-z]");

    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();
    private boolean isGuaranteeChecked;

    private ArrayList<String> stringList = new ArrayList<String>();
    private String contactMobilePlaceholder = "$ContactMobile$";

    private interface ItemCallback {
        void onItemSelected(BaseFillSection hotelOrderFillItem);
    }

    private void bindListRows(View itemView, Object value) {
        // When ASMUtils returns an interface for this key and index, the call is forwarded to it
        // and the body below is skipped. The same check heads every method and listener in this
        // class.
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 24) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 24).accessFunc(24, new Object[]{itemView, value}, this);
            return;
        }
        LinearLayout mListView = (LinearLayout) itemView.findViewById(R.id.container);
        // The list starts hidden with 15dp bottom padding. It is shown with 12dp bottom padding
        // only when the value is an ArrayList.
        mListView.setVisibility(View.GONE);
        itemView.setPadding(DeviceInfoUtil.getPixelFromDip(10f), DeviceInfoUtil.getPixelFromDip(15f), DeviceInfoUtil.getPixelFromDip(10f), DeviceInfoUtil.getPixelFromDip(15f));
        if (value == null || !(value instanceof ArrayList)) {
            return;
        }
        mListView.setVisibility(View.VISIBLE);
        itemView.setPadding(DeviceInfoUtil.getPixelFromDip(10f), DeviceInfoUtil.getPixelFromDip(15f), DeviceInfoUtil.getPixelFromDip(10f), DeviceInfoUtil.getPixelFromDip(12f));
        LinearLayout listContainer = (LinearLayout) itemView.findViewById(R.id.listcontent);
        ArrayList<ArrayList<CharSequence>> rowList = new ArrayList<ArrayList<CharSequence>>();
        // This is an unchecked cast. Each row must hold at least three entries, since get(0..2)
        // below throws on shorter rows.
        rowList.addAll((ArrayList<ArrayList<CharSequence>>) value);
        for (int j = 0; j < rowList.size(); j++) {
            ArrayList<CharSequence> rowData = rowList.get(j);
            // The first row inflates a different layout from the rows after it.
            View rowView = LayoutInflater.from(getActivity()).inflate(j == 0 ? R.layout.order_itemlayout_txt_infolistvalue : R.layout.order_list_item_item_yuan, null);
            ((TextView) rowView.findViewById(R.id.textview1)).setText(rowData.get(0));
            ((TextView) rowView.findViewById(R.id.hotelname)).setText(rowData.get(1));
            ((TextView) rowView.findViewById(R.id.textview3)).setText(rowData.get(2));
            // Domestic orders show entry 1 in the first column and hide the English-name view.
            if (!mOrderCacheBean.isOverSea()) {
                //国内单不展示英文名称
                ((TextView) rowView.findViewById(R.id.hotelname)).setVisibility(View.GONE);
                ((TextView) rowView.findViewById(R.id.textview1)).setText(rowData.get(1));
            }
            // This text colour applies only when the third entry equals this fixed string.
            if ("\u514d\u8d39".equals(rowData.get(2))) {
                ((TextView) rowView.findViewById(R.id.textview3))
                        .setTextColor(Color.parseColor("#FF2EB000"));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row after the first is pulled up by one pixel, so it overlaps the previous
            // row's bottom edge.
            if (j != 0) {
                layoutParams.topMargin = -1;
            }
            listContainer.addView(rowView, layoutParams);
        }

    }

    private void setTextOrHide(TextView textView, String text) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 25) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 25).accessFunc(25, new Object[]{textView, text}, this);
            return;
        }
        if (textView == null) {
            return;
        }
        textView.setText(text);
        // An empty or null text hides the view instead of leaving a blank line.
        textView.setVisibility(StringUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void bindTitleAndTag(View titleAndTagRow, OrderFillItem item) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 26) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 26).accessFunc(26, new Object[]{titleAndTagRow, item}, this);
            return;
        }
        CharSequence titleString = item.getTitle();
        CharSequence tagString = item.getHint();
        CharSequence valueString = item.getValue() instanceof CharSequence ? (CharSequence) (item.getValue()) : null;
        TextView tv_head_title;
        TextView tvPreTag;
        // Title and value are both required, otherwise the whole row is hidden. Past this point
        // both are non-empty.
        if (TextUtils.isEmpty(titleString) || TextUtils.isEmpty(valueString)) {
            //保证数据完整，如果出现数据不完整的情况，则不显示此项
            titleAndTagRow.setVisibility(View.GONE);
            return;
        }
        tv_head_title = (TextView) titleAndTagRow.findViewById(R.id.tv_head_title);
        TextView itemValueTxt = (TextView) titleAndTagRow.findViewById(R.id.item_value_txt);
        tvPreTag = (TextView) titleAndTagRow.findViewById(R.id.tv_pre_tag);
        if (!TextUtils.isEmpty(titleString)) {
            tv_head_title.setText(titleString);
        }
        if (!TextUtils.isEmpty(valueString)) {
            itemValueTxt.setText(valueString);
        }
        if (!TextUtils.isEmpty(tagString)) {
            HotelTagViewModel tagViewModel = new HotelTagViewModel();

            // The tag text is padded with one space on each side inside its frame.
            tagViewModel.styleViewModel.mainTagViewModel.tagTitle = " " + tagString + " ";
            tagViewModel.styleViewModel.mainTagViewModel.tagFontSize = 11;
            tagViewModel.styleViewModel.mainTagViewModel.tagFontColor = "#ff4400";
            tagViewModel.styleViewModel.mainTagViewModel.tagBackgroundColor = "#00000000";
            tagViewModel.styleViewModel.tagFrameWidth = 0.5f;
            tagViewModel.styleViewModel.tagCornerRadius = 2;
            tagViewModel.styleViewModel.tagFrameColor = "#ffc6b2";
            HotelSaleTagHolder.setSignleTagViewStyle(tvPreTag, tagViewModel, true, 0, false, false);
        } else {
            tvPreTag.setVisibility(View.GONE);
        }

    }

    private void loadHeaderImage(View itemView) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 27) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 27).accessFunc(27, new Object[]{itemView}, this);
            return;
        }
        // The cache bean must be a DomesticOrderCacheBean, or this cast throws. remarkOne is
        // loaded as an image URI, and nothing is loaded when it is empty.
        DomesticOrderCacheBean orderCacheBean = (DomesticOrderCacheBean) mOrderCacheBean;
        if (!StringUtil.emptyOrNull(orderCacheBean.remarkOne)) {
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.hotel_use_description);

            CtripImageLoader.getInstance().loadBitmap(orderCacheBean.remarkOne, new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {
                    if (ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 1) != null) {
                        ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 1).accessFunc(1, new Object[]{imageUri, view}, this);
                        return;
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, Throwable throwable) {
                    if (ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 2) != null) {
                        ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 2).accessFunc(2, new Object[]{imageUri, view, throwable}, this);
                        return;
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedBitmap) {
                    if (ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 3) != null) {
                        ASMUtils.getInterface("824c23f8b1c9e58f717df6916430082e", 3).accessFunc(3, new Object[]{imageUri, view, loadedBitmap}, this);
                        return;
                    }
                    if (loadedBitmap != null && loadedBitmap.getWidth() > 0 && loadedBitmap.getHeight() > 0) {
                        int sourceWidth = loadedBitmap.getWidth();
                        int sourceHeight = loadedBitmap.getHeight();
                        int currentHeight = DeviceInfoUtil.getPixelFromDip(20);
                        // Keeps the bitmap's aspect ratio at a fixed 20dp height. For example, a
                        // 300x100 bitmap at a density where 20dp is 60px gets 60 * 300 / 100 =
                        // 180px wide. The positive-size guard above rules out dividing by zero.
                        int currentWidth = sourceWidth * currentHeight / sourceHeight;
                        imageView.getLayoutParams().height = currentHeight;
                        imageView.getLayoutParams().width = currentWidth;
                        imageView.setImageBitmap(loadedBitmap);
                    }

                }
            });
        }
    }

    private void bindQuickPassRow(View itemView,
                                  CharSequence title, CharSequence tag, CharSequence value,
                                  Drawable image, final String linkUrl) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 28) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 28).accessFunc(28, new Object[]{itemView, title, tag, value, image, linkUrl}, this);
            return;
        }
        TextView tvTitle = (TextView) itemView.findViewById(R.id.quick_pass_info_label);
        TextView tvTag = (TextView) itemView.findViewById(R.id.quick_pass_info_tag);
        TextView tvValue = (TextView) itemView.findViewById(R.id.quick_pass_info_value);
        CtripSimpleSwitch ctripSimpleSwitch = (CtripSimpleSwitch) itemView
                .findViewById(R.id.quick_pass_info_switch);

        View leftIconView = itemView.findViewById(R.id.quick_pass_price_left_pic);
        // This is hidden first so a rebind without an image leaves no stale icon. It is shown
        // again only when both the drawable and the view exist.
        HotelUtils.setViewVisiblity(leftIconView, false);
        if (image != null && leftIconView != null) {
            leftIconView.setBackground(image);
            HotelUtils.setViewVisiblity(leftIconView, true);
        }

        View arrowIconView = itemView.findViewById(R.id.quick_pass_link_arrow_label);
        // Same reset as the icon: the arrow and its click handler appear only for a non-empty
        // link.
        HotelUtils.setViewVisiblity(arrowIconView, false);
        if (!StringUtil.emptyOrNull(linkUrl) && arrowIconView != null) {
            HotelUtils.setViewVisiblity(arrowIconView, true);
            arrowIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("6943cc3644ae9f20894f5e138f1d0e2b", 1) != null) {
                        ASMUtils.getInterface("6943cc3644ae9f20894f5e138f1d0e2b", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // A click can arrive after the activity is gone, so this is checked again at
                    // click time, not only when binding.
                    if (getActivity() == null || getActivity().isFinishing() || StringUtil.emptyOrNull(linkUrl)) {
                        return;
                    }
                    HotelUtils.goHotelH5Page(getActivity(), linkUrl);
                }
            });
        }
        if (mOrderCacheBean.isDirect) {
            ctripSimpleSwitch.setVisibility(View.GONE);
        } else {
            ctripSimpleSwitch.setVisibility(View.VISIBLE);
        }
        // The saved state is applied before the listener below is attached, so setting it here
        // does not run this listener's resend and logging.
        ctripSimpleSwitch.setChecked(mOrderCacheBean.isInvoiceOpen);

        ctripSimpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (ASMUtils.getInterface("24a4e418ce29e88a4a050ce7703e72ca", 1) != null) {
                    ASMUtils.getInterface("24a4e418ce29e88a4a050ce7703e72ca", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                mOrderCacheBean.isInvoiceOpen = isChecked;
                // The switch state is stored through SharedUtils only while submission is locked.
                // The order is re-sent and the toggle is logged on every change.
                if (mOrderCacheBean.isSubmitLocked) {
                    SharedUtils.updateQuickPassSwitchStatus(isChecked);
                }
                contentHelper.sendExtendOrder();
                HotelOrderTracker.logCashPrepaySwitch(false, isChecked, true);
            }
        });

        tvTitle.setText(title);
        // The fixed title width and the value text are applied only after the first load. When the
        // arrow is shown, the title keeps its own width.
        if(!mOrderCacheBean.isFirstLoad){
            if (arrowIconView == null || arrowIconView.getVisibility() != View.VISIBLE) {
                tvTitle.setWidth(DeviceInfoUtil.getPixelFromDip(50));
            }

            if (!TextUtils.isEmpty(value)) {
                tvValue.setText(value);
            }
        }

        if (tag != null) {

            String tagText = tag.toString();

            SpannableString spanText = new SpannableString(tagText);
            if (!StringUtil.emptyOrNull(tagText)) {
                // the part between '{' and '}' is highlighted and the braces are removed
                int start = tagText.indexOf('{');
                int end = tagText.indexOf('}');
                // Both braces are removed, so the text after '{' moves left by one and the closing
                // brace's old index minus one is the exclusive end. For "Save {10} now", start=5
                // and end=8, which gives "Save 10 now" with chars 5..7 ("10") coloured. This
                // assumes '}' follows '{'.
                if (start != -1) {
                    spanText = new SpannableString(tagText.replace("{", "")
                            .replace("}", ""));
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6000")), start, end - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvTag.setText(spanText);
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }

    }

    public boolean isSupportMutipleLine(CharSequence titleString) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 29) != null) {
            return (boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 29).accessFunc(29, new Object[]{titleString}, this);
        }
        // Only FG and PP pay types whose title matches this string resource allow multiple lines.
        // titleString must not be null.
        if ((HotelPayTypeEnum.FG == mOrderCacheBean.payType || HotelPayTypeEnum.PP == mOrderCacheBean.payType)
                && titleString.equals(HotelUtils.getStringFromId(R.string.key_order_price_renjiage))) {
            return true;
        } else {
            return false;
        }
    }

    private void bindInfoBar(CtripCommonInfoBar ctripCommonInfoBar,
                             CharSequence value, CharSequence label) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 30) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 30).accessFunc(30, new Object[]{ctripCommonInfoBar, value, label}, this);
            return;
        }
        ctripCommonInfoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(100));
        // label must not be null. Company labels and the multi-line price title keep multi-line
        // values. Single-line mode is only ever switched on here.
        boolean isSingleLine = !(label.equals(HotelUtils.getStringFromId(R.string.key_detailfill_companyfill)) ||
                label.equals(HotelUtils.getStringFromId(R.string.key_detailfill_businessCompany)) ||
                isSupportMutipleLine(label));//现付，基础价格
        if (isSingleLine) {
            ctripCommonInfoBar.setValueSingleLine(true);
        }
        if (!TextUtils.isEmpty(value)) {
            ctripCommonInfoBar.setValueText(value);
        }
        if (!TextUtils.isEmpty(label)) {
            ctripCommonInfoBar.setLabelText(label);
        }

    }

    private void bindContactPhone(String areaCodeArg, String phoneNumberArg) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 31) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 31).accessFunc(31, new Object[]{areaCodeArg, phoneNumberArg}, this);
            return;
        }
        String areaCode = areaCodeArg;
        String phoneNumber = phoneNumberArg;
        // The placeholder string and any number with ASCII letters are both cleared to an empty
        // number.
        if (contactMobilePlaceholder.equals(phoneNumber)) {
            phoneNumber = "";
        }
        if (isContainLetter(phoneNumber)) {
            phoneNumber = "";
        }
        // An empty area code selects inland mode. Otherwise the code is shown as the country code
        // of an overseas number.
        if (StringUtil.emptyOrNull(areaCode)) {
            contactPhoneBar.setIsInland(true);
            contactPhoneBar.setInlandPhone(phoneNumber);
        } else {
            contactPhoneBar.setIsInland(false);
            contactPhoneBar.setCountryCode(areaCode);
            contactPhoneBar.setOverseaPhoneCode(phoneNumber);
        }
        // The second argument is true only for overseas numbers.
        contactPhoneBar.setEditorWatchListener(phoneTextWatcher,
                !contactPhoneBar.isInland());
    }

    public boolean isContainLetter(String enterPhoneString) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 32) != null) {
            return (boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 32).accessFunc(32, new Object[]{enterPhoneString}, this);
        }
        // enterPhoneString must not be null. Letters are reported, and true is returned, only
        // while contactRecordUtil exists. Without it this returns false even for numbers
        // containing letters.
        if (letterPattern.matcher(enterPhoneString).find() && contactRecordUtil != null) {
            Map<String, Object> tmes = new HashMap<>(4);
            tmes.put("moblie", enterPhoneString);
            tmes.put("recordJson", contactRecordUtil.getRecordJsonStr());
            tmes.put("UsrinforMode.mobilephone", userModel.bindedMobilePhone);
            HotelActionLogUtil.logCode("c_hotel_order_errormoblie", tmes);
            return true;
        }
        return false;
    }

    private CtripEditableInfoBar editableInfoBar2;
    private HotelContactRecordUtil contactRecordUtil;
    private CtripContactPhoneInforBar contactPhoneBar;
    private TextView arriveTimeLabel;
    private OrderFillHelper contentHelper;
    private CtripABTestingManager.CtripABTestResultModel abTestResult;
    private final TextWatcher phoneTextWatcher;
    private View.OnClickListener clickListener;


    private void bindContactSection(View contactView) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 33) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 33).accessFunc(33, new Object[]{contactView}, this);
            return;
        }

        contactPhoneBar = (CtripContactPhoneInforBar) contactView.findViewById(R.id.hotel_order_main_item_phone);
        contactPhoneBar.setPhoneTitleOnSelectCallBack(new CtripContactPhoneInforBar.PhoneTitleOnSelectCallBack() {
            @Override
            public void onTitleSelect(int countryCode, String phoneNumber) {
                if (ASMUtils.getInterface("ab38e2c6326b83fa76d800a0bacc90c9", 1) != null) {
                    ASMUtils.getInterface("ab38e2c6326b83fa76d800a0bacc90c9", 1).accessFunc(1, new Object[]{new Integer(countryCode), phoneNumber}, this);
                    return;
                }
                contactRecordUtil.countryCode = String.valueOf(countryCode);
                contactRecordUtil.contactMobile = phoneNumber;
                // Country code 86 counts as domestic; every other code marks the number as
                // foreign.
                contactRecordUtil.isForeginPhone = countryCode == 86 ? false : true;
                refreshFragmentView();
            }
        });

        TextView optionText = (TextView) contactView.findViewById(R.id.main_item_header);
        if (!StringUtil.emptyOrNull(mOrderCacheBean.optionText)) {
            optionText.setVisibility(View.VISIBLE);
            optionText.setText(mOrderCacheBean.optionText);
        }

        ImageView deleteBtn = (ImageView) contactView.findViewById(R.id.hotel_order_delete_btn);
        deleteBtn.setOnClickListener(clickListener);


        // guestName carries the contact mobile and insurancePolicy carries the country code, which
        // is empty for domestic numbers. These same two fields feed bindContactPhone below.
        mOrderCacheBean.guestName = contactRecordUtil.contactMobile;
        mOrderCacheBean.insurancePolicy = (contactRecordUtil.isForeginPhone ? contactRecordUtil.countryCode : "");
        // A domestic contact with no saved mobile falls back to the logged-in user's bound mobile.
        if (!contactRecordUtil.isForeginPhone && StringUtil.emptyOrNull(mOrderCacheBean.guestName)) {
            mOrderCacheBean.guestName = userModel.bindedMobilePhone;
        }

        // Modify orders always start with the guarantee checked.
        if (!isGuaranteeChecked && mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            isGuaranteeChecked = true;
        }

        bindContactPhone(mOrderCacheBean.insurancePolicy, mOrderCacheBean.guestName);
        Map<String, Object> map = new HashMap<>(4);
        map.put("phone on ui", mOrderCacheBean.guestName);
        HotelActionLogUtil.logTrace("101144", map);
    }

}

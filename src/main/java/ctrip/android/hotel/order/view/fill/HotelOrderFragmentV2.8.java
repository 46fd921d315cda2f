package ctrip.android.hotel.order.view.fill;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.flagship.FlagshipMemberInfoView;
import ctrip.android.hotel.order.view.ticket.option.TicketOptionView;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;
import ctrip.android.hotel.order.widget.OrderCheckinPersonView;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.view.common.view.OrderArriveTimeView;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;

/**
 * 新填写页 Fragment
 */
public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener, HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {

    /**
     * Read once, when the fragment instance is created.
     */
    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();

    // 联系人/入住人
    private CtripContactPhoneInforBar contactPhoneBar;
    private CtripEditableInfoBar emailInfoBar;
    private OrderCheckinPersonView checkinPersonView;
    private CtripEditableInfoBar editableInfoBar;
    // 身份证
    private CtripEditableInfoBar editableInfoBar2;
    // 到店时间
    private OrderArriveTimeView arriveTimeView;

    private MemberInfoController bookingController;
    private InvoiceController invoiceController;
    private OrderFillHelper contentHelper;
    private OrderBottomSubmitView submitView;
    private FlagshipMemberInfoView flagshipChecker;
    private InsuranceFillController bookingCheckHelper;
    private TicketOptionView bookingStatusHelper;

    private boolean isGuaranteeChecked;
    private HotelRoomInfoWrapper roomInfoWrapper;
    public OrderBottomSubmitView.OnBottomButtonClickListener mOderBottomSubmitViewClickListener;

    private boolean bookCheckDone;
    private boolean hasPendingSubmit;
    private boolean isOversea;
    private boolean dataLoaded;
    private boolean isCouponApplied;
    private boolean isInfoRestored;
    private boolean isSubmitting;

    private CtripABTestingManager.CtripABTestResultModel abTestResult;
    private ArrayList<String> stringList = new ArrayList<>();
    private ArrayList<Object> itemList = new ArrayList<>();

    private View containerView;
    private View headerView;
    private View footerView;
    private TextView hintTextView;


    private boolean validateContactInfo(boolean showError){
        // If a replacement is registered under this key and index, it runs with the flag boxed as
        // a byte (1 for true) and its result is returned instead of the body below. Every method
        // here repeats this with its own index.
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",65)!=null){
            return((Boolean)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",65).accessFunc(65,new Object[]{new Byte(showError?(byte)1:(byte)0)},this)).booleanValue();
        }else{
            // 一旦校验失败，后续项不再提示
            boolean isValid=showError;
            RelativeLayout parent=(RelativeLayout)contactPhoneBar.getParent();
            if(contactPhoneBar.isInland()){
                if(StringUtil.emptyOrNull(contactPhoneBar.getPhoneText())||StringUtil.emptyOrNull(contactPhoneBar.getPhoneText().trim())){
                    if(isValid){
                        CommonUtil.showToast(getString(2131231178));
                        CtripInputMethodManager.showSoftInput(contactPhoneBar.getPhoneTextView().getmEditText());
                    }
                    parent.setSelected(true);
                    isValid=false;
                }

                // 判断电话是否合法
                if(!PersonUtil.isMobileNumber(contactPhoneBar.getPhoneText())){
                    if(isValid){
                        CommonUtil.showToast(getString(2131232131));
                        CtripInputMethodManager.showSoftInput(contactPhoneBar.getPhoneTextView().getmEditText());
                    }
                    parent.setSelected(true);
                    isValid=false;
                }

            }else{
                if(StringUtil.emptyOrNull(contactPhoneBar.getPhoneText())||StringUtil.emptyOrNull(contactPhoneBar.getPhoneText().trim())){
                    if(isValid){
                        CommonUtil.showToast(getString(2131231178));
                        CtripInputMethodManager.showSoftInput(contactPhoneBar.getPhoneTextView().getmEditText());
                    }
                    parent.setSelected(true);
                    isValid=false;
                }
            }
            // Email is required for a non-inland contact number, an overseas hotel or an
            // electronic invoice, and only when the email bar is attached to a parent.
            if(!contactPhoneBar.isInland()||mHotelType==HotelOrderItemConfigurationBuilder.HotelType.OVERSEA||isOversea||invoiceController.isElectronicInvoice()){
                if(emailInfoBar!=null&&emailInfoBar.getParent()!=null){
                    if(!PersonUtil.isValidEMail(emailInfoBar.getEditorText())){
                        if(isValid){
                            CommonUtil.showToast(getString(906625491));
                            CtripInputMethodManager.showSoftInput(emailInfoBar.getmEditText());
                        }
                        emailInfoBar.setSelected(true);
                        isValid=false;
                    }
                }

            }
            // The insurance check also gets the prompt flag, and its failure overrides an
            // otherwise valid result.
            if(bookingCheckHelper.validateInsurance(isValid)){
                return isValid;
            }else{
                return false;
            }

        }
    }

    private HotelTinyPrice buildDisplayPrice(boolean isDisplayPrice){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",66)!=null){
            return((HotelTinyPrice)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",66).accessFunc(66,new Object[]{new Byte(isDisplayPrice?(byte)1:(byte)0)},this));
        }else{
            // Builds a new price from the three fields instead of returning the cached display
            // model. true selects the main order price and false the sub order price.
            HotelTinyPrice mainPrice=new HotelTinyPrice();
            if(isDisplayPrice){
                mainPrice.price=mOrderCacheBean.orderPriceModel.displayMainOrderPrice.price;
                mainPrice.currency=mOrderCacheBean.orderPriceModel.displayMainOrderPrice.currency;
                mainPrice.exchange=mOrderCacheBean.orderPriceModel.displayMainOrderPrice.exchange;
            }else{
                mainPrice.price=mOrderCacheBean.orderPriceModel.displaySubOrderPrice.price;
                mainPrice.currency=mOrderCacheBean.orderPriceModel.displaySubOrderPrice.currency;
                mainPrice.exchange=mOrderCacheBean.orderPriceModel.displaySubOrderPrice.exchange;
            }
            return mainPrice;
        }

    }

    private void onSubmitClick(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",67)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",67).accessFunc(67,new Object[0],this);
        }else{
            if(!validateContactInfo(true)){
                // Called with false, every section is validated with false and the result is
                // always false; the call is made only for what it does to the sections.
                validateAllItems(false);
                return;
            }
            // A flagship block with data that is not selected stops submission here without a
            // prompt.
            if(flagshipChecker!=null&&flagshipChecker.hasValidData()&&!flagshipChecker.isSelectedState()){
                return;
            }
            continueSubmit();
        }

    }

    public void continueSubmit(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",68)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",68).accessFunc(68,new Object[0],this);
        }else{
            boolean isValid=validateAllItems(true);
            // Sections are validated before the invoice, and nothing is written to the cache bean
            // unless both pass.
            if(!isValid||!HotelOrderFillHelper.validateInvoice(mOrderCacheBean)){
                return;
            }
            // The shared fields are filled as named: guestName takes the phone text,
            // insurancePolicy takes the country code (empty for an inland number), guestPhone
            // takes the email text and contactInfo the extra info bar.
            if(contactPhoneBar.isInland()){
                mOrderCacheBean.insurancePolicy="";
                mOrderCacheBean.guestName=contactPhoneBar.getPhoneText();
                mOrderCacheBean.phoneNumType=BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeInland;
            }else{
                mOrderCacheBean.insurancePolicy=String.valueOf(contactPhoneBar.getCountryCode());
                mOrderCacheBean.guestName=contactPhoneBar.getPhoneText();
                mOrderCacheBean.phoneNumType=BaseHotelOrderCacheBean.PhoneNumType.phoneNumTypeOutInland;
            }
            if(emailInfoBar!=null){
                mOrderCacheBean.guestPhone=emailInfoBar.getEditorText();
            }
            if(editableInfoBar!=null){
                mOrderCacheBean.contactInfo=editableInfoBar.getEditorText();
            }
            // Holder data is saved before the payment state, so it is stored even if the
            // make-order step is skipped there.
            bookingCheckHelper.saveHolderRecord();
            refreshPaymentState();
        }
    }

    private void refreshPaymentState(){
        // Stays 0 for any pay type other than PP or FG. Make-order is skipped entirely when there
        // is no room info or the ticket options fail validation.
        int paymentType=0;
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",69)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",69).accessFunc(69,new Object[0],this);
        }else if(roomInfoWrapper!=null&&bookingStatusHelper.validateOptions()){
            // Codes sent to handleMakeOrderResult: 1 for prepay, 2 for FG with a guarantee, 3 for
            // FG without one.
            if(mOrderCacheBean.payType==HotelPayTypeEnum.PP){
                paymentType=1;
            }else if(mOrderCacheBean.payType==HotelPayTypeEnum.FG){
                if(mOrderCacheBean.orderPriceModel.selectGuranteeInformation==null||!mOrderCacheBean.orderPriceModel.selectGuranteeInformation.hasGuarantee){
                    // 无担保
                    paymentType=3;
                }else{
                    // 有担保
                    paymentType=2;
                }
            }
            contentHelper.handleMakeOrderResult(paymentType);
            bookingController.saveMemberInfo();
        }
    }


    private void showContactNameError(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",70)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",70).accessFunc(70,new Object[0],this);
        }else{
            CommonUtil.showToast("请输入正确的联系人、入住人姓名");
            checkinPersonView.setSelected(true);
        }
    }

    /**
     * Removes the selected marks that the validation methods set. Each view is checked for null,
     * and the phone bar's parent is cast to RelativeLayout as it is during validation.
     */
    private void clearErrorStates(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",71)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",71).accessFunc(71,new Object[0],this);
        }else{
            if(contactPhoneBar!=null){
                ((RelativeLayout)contactPhoneBar.getParent()).setSelected(false);
            }
            if(checkinPersonView!=null){
                checkinPersonView.setSelected(false);
            }
            if(emailInfoBar!=null){
                emailInfoBar.setSelected(false);
            }
            if(bookingCheckHelper!=null){
                bookingCheckHelper.setToggleSelected(false);
            }
        }
    }

    /**
     * Each section receives the running result as its flag, so once one section fails, later
     * sections are called with false. Sections without valid data are skipped, and an empty list
     * returns the argument unchanged.
     */
    private boolean validateAllItems(boolean isValid){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",72)!=null){
            return((Boolean)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",72).accessFunc(72,new Object[]{new Byte(isValid?(byte)1:(byte)0)},this)).booleanValue();
        }else{
            for(Object item:itemList){
                if(item instanceof BaseFillSection){
                    BaseFillSection fillSection=(BaseFillSection)item;
                    if(fillSection.hasValidData()){
                        isValid&=fillSection.validate(isValid);
                    }
                }
            }
            return isValid;
        }

    }

    private boolean validateIdCard(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",73)!=null){
            return((Boolean)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",73).accessFunc(73,new Object[0],this)).booleanValue();
        }else if(editableInfoBar2!=null){
            String idCard=editableInfoBar2.getEditorText();
            if(StringUtil.emptyOrNull(idCard)){
                CommonUtil.showToast(getString(906625827));
            }else if(15==idCard.length()){
                CommonUtil.showToast(getString(906625828));
            }else if(!PersonUtil.isValidIDCard(idCard)){
                CommonUtil.showToast(getString(906625827));
            }else{
                mOrderCacheBean.promotionText=idCard;
                return true;
            }
        }
        // Also returns false when there is no ID card bar.
        return false;
    }

    private String getIdCardText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",74)!=null){
            return((String)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",74).accessFunc(74,new Object[0],this));
        }else if(editableInfoBar2==null){
            return "";
        }else{
            String idCard=editableInfoBar2.getEditorText();
            if(StringUtil.emptyOrNull(idCard)){
                return "";
            }
            return idCard;
        }

    }

    private void refreshOrderViews(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",75)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",75).accessFunc(75,new Object[0],this);
        }else{
            // Runs first so the final pay prices are set before the button texts, price view and
            // total read the price model.
            updateFinalPriceModels();
            initBottomSubmitView();
            refreshPriceView();
            updateTotalPriceField();
        }
    }

    private void updateTotalPriceField(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",76)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",76).accessFunc(76,new Object[0],this);
        }else{
            mOrderCacheBean.totalMainPrice=getTotalMainPrice(true);
        }
    }

    private void updateFinalPriceModels(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",77)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",77).accessFunc(77,new Object[0],this);
        }else if(mOrderCacheBean.isOptionChecked){
            if(mOrderCacheBean.orderPriceModel.selectGuranteeInformation!=null&&mOrderCacheBean.orderPriceModel.selectGuranteeInformation.hasGuarantee){
                mOrderCacheBean.orderPriceModel.finalPayMainTotalPrice=HotelTinyPriceViewModel.changeModel(buildGuaranteePrice(true));
                mOrderCacheBean.orderPriceModel.finalPaySubTotalPrice=HotelTinyPriceViewModel.changeModel(buildGuaranteePrice(false));
            }else{
                mOrderCacheBean.orderPriceModel.finalPayMainTotalPrice=HotelTinyPriceViewModel.changeModel(buildDisplayPrice(true));
                mOrderCacheBean.orderPriceModel.finalPaySubTotalPrice=HotelTinyPriceViewModel.changeModel(buildDisplayPrice(false));
            }
            updatePriceGap(mOrderCacheBean.orderPriceModel.finalPayMainTotalPrice,mOrderCacheBean.orderPriceModel.finalPaySubTotalPrice,mOrderCacheBean.isDisplayPrice);
        }
    }

    /**
     * The order matters because each step may overwrite the button text and the last write wins.
     * setPriceHintText replaces it only when an option is checked, and updateGuaranteeSubmitText
     * replaces it only while a request is pending.
     */
    private void initBottomSubmitView(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",78)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",78).accessFunc(78,new Object[0],this);
        }else{
            setSubmitButtonText();
            setPriceHintText();
            updateGuaranteeSubmitText();
            submitView.setBtnClickListener(mOderBottomSubmitViewClickListener);
            submitView.setBtnVisibility(true);
        }
    }

    /**
     * Replaces any earlier button text with the two-line pay-after-checkout label while a request
     * is pending.
     */
    private void updateGuaranteeSubmitText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",79)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",79).accessFunc(79,new Object[0],this);
        }else if(mOrderCacheBean.isRequestPending){
            submitView.setSubmitBtnText(buildTwoLineText("提交订单","(离店后付)"));
        }
    }

    private void setSubmitButtonText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",81)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",81).accessFunc(81,new Object[0],this);
        }else{
            boolean supportGuayrantee;
            // Only a domestic cache bean with no guarantee selected counts here, so credit for a
            // non-domestic bean comes from the PP pay type alone.
            if(mOrderCacheBean instanceof DomesticOrderCacheBean){
                supportGuayrantee=mOrderCacheBean.orderPriceModel.selectGuranteeInformation==null||!mOrderCacheBean.orderPriceModel.selectGuranteeInformation.hasGuarantee;
            }else{
                supportGuayrantee=false;
            }
            boolean canUseCredit=HotelPayTypeEnum.PP==mOrderCacheBean.payType||(contentHelper.canUseCredit(mOrderCacheBean)&&supportGuayrantee);
            if(canUseCredit){
                submitView.setSubmitBtnText(getString(906625100));
            }else if(HotelPayTypeEnum.FG==mOrderCacheBean.payType){
                if((mOrderCacheBean.orderPriceModel.selectGuranteeInformation!=null&&mOrderCacheBean.orderPriceModel.selectGuranteeInformation.hasGuarantee)){
                    submitView.setSubmitBtnText(getString(906625095));
                }else{
                    setGuaranteeSubmitText();
                }
            }
            // These later checks deliberately override the text chosen above: modify orders first,
            // then promotion, and SubmitButtonTextUpdater has the final say.
            if(mHotelType==HotelOrderItemConfigurationBuilder.HotelType.MODIFY){
                submitView.setSubmitBtnText(getString(906625432));
            }
            if(mOrderCacheBean.isPromotionEnabled){
                submitView.setSubmitBtnText("提交订单");
            }
            new SubmitButtonTextUpdater().updateSubmitText(mOrderCacheBean,submitView);
        }
    }

    private void setGuaranteeSubmitText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",82)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",82).accessFunc(82,new Object[0],this);
        }else{
            if(mOrderCacheBean.accidentInsuranceModel.isOpened){
                submitView.setSubmitBtnText(buildTwoLineText("提交订单","并支付保费"));
            }else{
                submitView.setSubmitBtnText(getString(906625430));
            }
        }
    }

    private void setPriceHintText(){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",83)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",83).accessFunc(83,new Object[0],this);
        }else if(mOrderCacheBean.isOptionChecked){
            boolean isInvoiceOppenWithoutGuarantee;
            if(mOrderCacheBean instanceof DomesticOrderCacheBean){
                isInvoiceOppenWithoutGuarantee=((DomesticOrderCacheBean)mOrderCacheBean).isInvoiceOpen&&(mOrderCacheBean.orderPriceModel.selectGuranteeInformation==null||!mOrderCacheBean.orderPriceModel.selectGuranteeInformation.hasGuarantee);
            }else{
                isInvoiceOppenWithoutGuarantee=false;
            }
            boolean canUseCredit=HotelPayTypeEnum.PP==mOrderCacheBean.payType||isInvoiceOppenWithoutGuarantee;
            if(canUseCredit){
                setSubmitTextByPriceGap(getString(906625431),getString(906625100));
            }else if(HotelPayTypeEnum.FG==mOrderCacheBean.payType&&mOrderCacheBean.orderPriceModel.selectGuranteeInformation!=null&&mOrderCacheBean.orderPriceModel.selectGuranteeInformation.hasGuarantee){
                setSubmitTextByPriceGap(getString(906625431),getString(906625095));
            }
        }
    }

    /**
     * The first argument becomes the first line, even though it is named bottomText. For ("提交订单",
     * "(离店后付)") the text is 4 + 1 + 6 = 11 chars: the first style covers 0–4 and the second 4–11,
     * including the newline.
     */
    private CharSequence buildTwoLineText(String bottomText,String topText){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",84)!=null){
            return((CharSequence)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",84).accessFunc(84,new Object[]{bottomText,topText},this));
        }else{
            String text=bottomText+"\n"+topText;
            SpannableString submitBtnSpan=new SpannableString(text);
            submitBtnSpan.setSpan(new TextAppearanceSpan(getActivity(),
                    2131428911),0,bottomText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            submitBtnSpan.setSpan(new TextAppearanceSpan(getActivity(),
                    2131429263),bottomText.length(),text.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return submitBtnSpan;
        }

    }


    /**
     * A gap of zero or less shows text1; only a positive gap shows text2.
     */
    private void setSubmitTextByPriceGap(String text1,String text2){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",85)!=null){
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",85).accessFunc(85,new Object[]{text1,text2},this);
        }else if(mOrderCacheBean.orderPriceModel.priceGapMainAmount.price.priceValue<=0L){
            submitView.setSubmitBtnText(text1);
        }else{
            submitView.setSubmitBtnText(text2);
        }
    }

    public HotelTinyPrice getTotalMainPrice(boolean isDisplayPrice){
        if(ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",86)!=null){
            return((HotelTinyPrice)ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025",86).accessFunc(86,new Object[]{new Byte(isDisplayPrice?(byte)1:(byte)0)},this));
        }else{
            boolean hasGuarantee=mOrderCacheBean.orderPriceModel.selectGuranteeInformation!=null&&mOrderCacheBean.orderPriceModel.selectGuranteeInformation.hasGuarantee;
            HotelTinyPrice totalMainPrice;
            // With an option checked, the total is the price gap amount. Otherwise the guarantee
            // price is used only if a guarantee is selected and the bean is not a locked domestic
            // one. The buy-ten-free-one adjustment is applied last in every case.
            if(mOrderCacheBean.isOptionChecked){
                totalMainPrice=HotelTinyPriceViewModel.changeModel(isDisplayPrice?mOrderCacheBean.orderPriceModel.priceGapMainAmount:mOrderCacheBean.orderPriceModel.priceGapSubAmount);
            }else{
                boolean isSubmitLocked;
                if(mOrderCacheBean instanceof DomesticOrderCacheBean){
                    isSubmitLocked=((DomesticOrderCacheBean)mOrderCacheBean).isSubmitLocked;
                }else{
                    isSubmitLocked=false;
                }
                if(hasGuarantee&&!isSubmitLocked){
                    totalMainPrice=buildGuaranteePrice(isDisplayPrice);
                }else{
                    totalMainPrice=buildDisplayPrice(isDisplayPrice);
                }
            }
            return handleBuyTenFreeOneTotalPrice(totalMainPrice,mOrderCacheBean,isDisplayPrice);
        }

    }

    private interface ItemCallback{
        void onItemSelected(BaseFillSection itemView);
    }


}

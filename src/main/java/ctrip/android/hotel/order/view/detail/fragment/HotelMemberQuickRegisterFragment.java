/*
 * Presents a quick-registration panel that lets a non-member enter a phone number and register
 * from the order detail page. The panel starts hidden and is shown only after the order-detail
 * request succeeds and both the cached order and the login session mark the user as an
 * unregistered non-member. Tapping the register button checks the trimmed phone text, sends the
 * quick-register request through CtripServerManager, and reports each outcome in a dialog built by
 * showRegisterDialog. Dialog button callbacks are routed by tag: the failure dialog hides the
 * panel, and the success dialog's positive button opens login with the phone number prefilled.
 */
package ctrip.android.hotel.order.view.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.manager.CtripDialogManager;
import ctrip.android.activity.manager.CtripLoginManager;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.dialog.CtripHandleDialogFragmentEvent;
import ctrip.android.fragment.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.sender.HotelMemberRegisterSender;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.component.widget.CtripEditText;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripLoginModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.cache.SessionCache;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

/**
 * 非会员快速注册入口的fragment
 */
public class HotelMemberQuickRegisterFragment extends HotelOrderDetailBaseFragment implements
        View.OnClickListener,
        CtripHandleDialogFragmentEvent,
        CtripSingleDialogFragmentCallBack {

    private CtripEditText mPhoneEditText;

    /**
     * Tag shared by the success dialog and onPositiveBtnClick, so only that dialog's positive
     * button starts login.
     */
    private final String registerSubmitTag = "go_resister_submit";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.hotel_order_detail_member_quick_register_layout,container,false);
        view.setBackgroundColor(0xFFF2F2F2);
        // Hidden from the start; onOrderDetailSenderSuccess decides visibility once the order data
        // is in the cache bean.
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHotlineSpans(view);
        view.findViewById(R.id.go_register).setOnClickListener(this);
        mPhoneEditText = (CtripEditText) view.findViewById(R.id.phone_edit);
        mPhoneEditText.setBackgroundResource(R.drawable.view_shape_line_name_credentials);
        mPhoneEditText.setEditorWatchListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Styles the whole hotline string with the common appearance, then overlays the number
     * appearance on the four characters from the first "1000" and the three characters from the
     * first "800". Example: with "1000" at index 6 and "800" at index 20, the number spans cover
     * 6–10 and 20–23.
     */
    private void setHotlineSpans(View contentView) {

        TextView hotlineView = (TextView) contentView.findViewById(
                R.id.go_register_hotline);
        String hotlineText = getString(R.string.go_register_hotline);

        // A null or empty resource string leaves the view's text as the layout set it.
        if (StringUtil.emptyOrNull(hotlineText)) return ;

        int startPos = hotlineText.indexOf("1000");
        int endPos = hotlineText.indexOf("800");
        SpannableStringBuilder builder =
                new SpannableStringBuilder(hotlineText);
        TextAppearanceSpan span1 = new TextAppearanceSpan(
                CtripBaseApplication.getInstance(), R.style.hotel_order_detail_go_register_hotline_common);

        TextAppearanceSpan span2 = new TextAppearanceSpan(
                CtripBaseApplication.getInstance(), R.style.hotel_order_detail_go_register_hotline_num);

        TextAppearanceSpan span3 = new TextAppearanceSpan(
                CtripBaseApplication.getInstance(), R.style.hotel_order_detail_go_register_hotline_num);
        builder.setSpan(span1, 0, hotlineText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, startPos, startPos + 4 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span3, endPos, endPos + 3 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotlineView.setText(builder);

    }

    @Override
    public void onOrderDetailSenderSuccess() {
        super.onOrderDetailSenderSuccess();

        // The panel becomes visible only when all three flags hold: the cache says isRegister, the
        // cache says isNonMember, and isRegisted is true, meaning a non-member login whose user id
        // the session does not mark as registered. If any one is false, the panel is set to GONE.
        boolean isRegister = mOrderDetailCacheBean.isRegister;
        boolean isNonMember = mOrderDetailCacheBean.isNonMember;
        boolean isRegisted = CtripLoginManager.isNonMemberLogin() && !SessionCache.getInstance().getIsUseridRegisted();
        getView().setVisibility((isRegister && isNonMember && isRegisted) ? View.VISIBLE:View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Only WiseHotel orders log the register click; the registration flow below runs for every
        // data type.
        if (mOrderDetailCacheBean.hotelDataType== HotelConstant.HotelDataType.WiseHotel) {
            CtripActionLogUtil.logCode(" c_hotel_NonMember_register");
        }
        // Runs this class's own private loadOrderDetailCache, which is separate from the base
        // class's private method of the same name that onAttach calls.
        loadOrderDetailCache();
    }

    /**
     * 传注册手机号
     */
    private void loadOrderDetailCache() {
        // Checks run in order on the trimmed text, so input of only spaces counts as empty. Empty
        // text shows the empty-phone dialog, a result of 0 from PersonUtil.isMobileNumber shows
        // the format-error dialog, and any other result sends the request.
        if(StringUtil.emptyOrNull(mPhoneEditText.getEditorText().trim())){
            showRegisterDialog(CtripDialogType.SINGLE,"register_phone_empty",
                "",getString(R.string.tip),
                getString(R.string.register_phone_empty),
                getString(R.string.got_it),
                true,true);
        }else if(PersonUtil.isMobileNumber(mPhoneEditText.getEditorText().trim()) == 0){
            showRegisterDialog(CtripDialogType.SINGLE,"register_phone_error",
                "",getString(R.string.tip), getString(R.string.register_phone_error),
                getString(R.string.got_it),
                true,true);
        }else {
            // The request carries the trimmed phone. The builder asks the framework to show error
            // info and a loading cover with the loading text, and to block cancelling while the
            // request runs.
            SenderResultModel detailSenderRModel = HotelMemberRegisterSender.getInstance().sendQuickRegister(mPhoneEditText.getEditorText().trim());
            final CtripBussinessExchangeModel.BussinessSendModelBuilder builder =
                    new CtripBussinessExchangeModel.BussinessSendModelBuilder(detailSenderRModel);
            builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true)
                    .setProcessText(getString(R.string.loading))
                    .setbShowCover(true).setbIsCancleable(false);
            CtripBussinessExchangeModel exchangeModel = builder.create();
            /**记住这里的addServerInterface(new BaseServerInterface()函数的意思，就是将这个回调函数加到exchangeModel中去*/
            exchangeModel.addServerInterface(new BaseServerInterface() {

                @Override
                public void bussinessSuccess(String sendType, ResponseModel bstResult, boolean isFromCache) {
                    // On success the panel is hidden, and a two-button dialog tagged
                    // registerSubmitTag offers login; its positive click reaches
                    // onPositiveBtnClick.
                    getView().setVisibility(View.GONE);
                    showRegisterDialog(CtripDialogType.EXCUTE,registerSubmitTag,getString(R.string.cancel),
                        getString(R.string.login),
                            getString(R.string.hotel_only_for_non_member),
                            getString(R.string.got_it),
                        true,true);
                }

                @Override
                public void bussinessStar(SenderResultModel senderResultModel) {

                }

                @Override
                public void bussinessFail(String sendType, ResponseModel bstResult, boolean isFromCache) {
                    // Shows the server's error info in a single-button dialog tagged
                    // book_register_error; pressing its button hides the panel through
                    // onSingleBtnClick.
                    showRegisterDialog(CtripDialogType.SINGLE,"book_register_error",
                        getString(R.string.tip),"",
                        bstResult.getErrorInfo(),
                        getString(R.string.got_it),true,true);
                }

                @Override
                public void bussinessCancel(String sendType, ResponseModel bstResult) {

                }
            });

            // Starts the request now with this fragment and the host activity, cast to
            // CtripBaseActivityV2, so the host must be of that type.
            CtripServerManager.getTargetNow(exchangeModel,this,(CtripBaseActivityV2)getActivity());

        }
    }



    /**
     * Positive and negative texts are applied only for EXCUTE dialogs; for any other type they are
     * not used, and only the content and title arguments are set. Button clicks come back to this
     * fragment, which is passed as the dialog handler.
     */
    private void showRegisterDialog(CtripDialogType type, String tag,
                                    String negativeText, String postiveText, String dialogContext,
                                    String dialogTitle, boolean isBackable, boolean isSpaceable) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder
                = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type,tag);

        if (type ==CtripDialogType.EXCUTE) {
            builder.setPostiveText(postiveText)
                    .setNegativeText(negativeText);
        }
        builder.setDialogContext(dialogContext);
        builder.setDialogTitle(dialogTitle)
                .setBackable(isBackable)
                .setSpaceable(isSpaceable);

        CtripDialogExchangeModel exchangeModel = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(),exchangeModel, this,
                (CtripBaseActivityV2) getActivity());
    }

    /**
     * 弹窗只有一个按钮
     * @param tag
     */
    @Override
    public void onSingleBtnClick(String tag) {
        // Only the registration-failure dialog hides the panel; the phone-empty and phone-error
        // dialogs leave it open so the user can correct the number.
        if (tag.equalsIgnoreCase("book_register_error")) {
            this.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // The login username is the trimmed phone text as it stands at click time, so any edit
        // made after registering changes the prefilled name.
        if (tag.equalsIgnoreCase(registerSubmitTag)) {
            CtripLoginManager.goLogin(
                    new CtripLoginModel.LoginModelBuilder(1)
                            .setUsername(mPhoneEditText.getEditorText().trim())
                            .creat(),getActivity());
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
    }
}

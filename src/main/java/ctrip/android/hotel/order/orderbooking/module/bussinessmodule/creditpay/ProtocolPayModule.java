/*
 * Renders the protocol-pay block of the hotel booking page: a title with an optional subtitle, a
 * description followed by one price amount, an image toggle, and a question icon that opens a Q&A
 * page. setModel takes the protocol payment view model from the booking context and registers a
 * change callback. createView inflates the layout once. Event 2001 in onDataChanged reaches
 * handleAction, which either redraws everything or restores the open flag saved before the last
 * tap. A tap saves a snapshot, flips the model and the image, requests an order check and logs a
 * trace. The Q&A text comes from a database remark parsed into a credit section and a delay
 * section, chosen by special payment type 3 or 4.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.creditpay;

import ctrip.android.hotel.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.ProtocolPayViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail.PriceDetailData;
import ctrip.android.hotel.order.orderbooking.view.customview.dialog.questionandaskdialog.AskAndAnswerPage;
import ctrip.android.hotel.order.orderbooking.view.customview.dialog.questionandaskdialog.PageRequestModel;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PriceItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.ProtocolPaymentSection;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 协议支付模块 负责渲染协议支付的标题、描述及提问入口
 */
public class ProtocolPayModule extends OrderBookingModule {

    /**
     * Starts as a fresh instance, so reads made before setModel, or when the context has no
     * protocol payment, go to this empty object; setModel swaps in the context's own instance when
     * one exists.
     */
    private ProtocolPayViewModel payViewModel = new ProtocolPayViewModel();
    private View contentView;
    private TextView titleView;
    private TextView descriptionView;
    /**
     * Hidden in createView; the on/off state is shown through toggleView's selected state instead.
     */
    private CtripSimpleSwitch switchView;
    private ImageView toggleView;
    private View questionView;

    /**
     * Holds at most one saved open flag. toggleProtocol writes it, and handleAction consumes it
     * and clears it.
     */
    private final SwitchState switchState = new SwitchState();
    /**
     * Built together with the module, so the database remark is read and parsed once and the Q&A
     * content stays fixed for this module's lifetime.
     */
    private final RemarkConfig remarkConfig = new RemarkConfig();
    /**
     * Rebuilt on every updateAllViews by buildPriceDetail, before buildPriceText reads it for the
     * description.
     */
    private PriceDetailData priceDetail;

    /**
     * 保存订单上下文，并监听协议支付属性变化
     *
     * @param context 订单上下文
     */
    @Override
    public void setModel(OrderBookingContext context) {
        // When ASMUtils.getInterface returns an object for this key and index, the call and its
        // arguments go to that object's accessFunc, and the rest of the method is skipped. Every
        // method here starts with the same guard, each using its own index.
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 1) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        super.setModel(context);
        // With no protocol payment, the default payViewModel stays in place and no callback is
        // registered.
        if (getViewModel().getPayModel().getProtocolPayment() == null) {
            return;
        }
        payViewModel = getViewModel().getPayModel().getProtocolPayment();
        // When the view model reports a switch change, this requests an order check and logs the
        // current state, the same two steps toggleProtocol runs after a tap.
        payViewModel.setOnProperyChangeCallback(new ProtocolPayViewModel.PropertyChangeCallback() {
            @Override
            public void onSwitchChanged(boolean isOn, boolean byModule) {
                if (ASMUtils.getInterface("04bb768ca8ed53b12dd5accfd75c7a6c", 1) != null) {
                    ASMUtils.getInterface("04bb768ca8ed53b12dd5accfd75c7a6c", 1)
                            .accessFunc(1, new Object[]{Byte.valueOf(isOn ? (byte) 1 : (byte) 0), Byte.valueOf(byModule ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                getViewModel().requestOrderCheck();
                BookingTraceLogger.traceProtocolPay(payViewModel);
            }
        });


    }

    /**
     * 统一监听数据变化
     *
     * @param event  事件类型
     * @param status 状态值
     */
    @Override
    public void onDataChanged(int event, int status) {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 2) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 2).accessFunc(2, new Object[]{event, status}, this);
            return;
        }
        // Only event 2001 is handled; its status value is passed to handleAction, and all other
        // events are ignored.
        switch (event) {
            case 2001:
                handleAction(status);
                break;
            default:
                break;
        }
    }


    /**
     * 判定是否展示模块：视图模型负责结论
     *
     * @return 是否需要渲染
     */
    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 3) != null) {
            return (boolean) ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 3).accessFunc(3, new Object[0], this);
        }
        // The view model's isSupport decides whether the block is shown; before setModel this asks
        // the default empty instance.
        return payViewModel.isSupport();
    }

    /**
     * 创建展示内容：加载布局并初始化控件引用
     *
     * @return 模块的根视图
     */
    @Override
    protected View createView() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 4) != null) {
            return (View) ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 4).accessFunc(4, new Object[0], this);
        }
        // The view is inflated only once; later calls return the same root, so the child view
        // fields stay bound to the views actually on screen.
        if (contentView != null) {
            return contentView;
        }

        // Inflated without a parent, so its layout params come from whatever attaches it;
        // applyTopMargin adjusts them only when they are LinearLayout params.
        contentView = getInflater().inflate(ctrip.android.hotel.order.R.layout.booking_protocol_pay_module, null, false);
        titleView = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_protocol_pay_title);
        descriptionView = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_protocol_pay_description);
        switchView = (CtripSimpleSwitch) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_protocol_pay_switch);
        // The switch widget stays hidden and the image toggle is made visible; bindToggle drives
        // the image's selected state.
        switchView.setVisibility(View.GONE);
        toggleView = ((ImageView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_protocol_pay_toggle));
        toggleView.setVisibility(View.VISIBLE);
        questionView = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_protocol_pay_question);
        return contentView;
    }

    /**
     * 处理协议支付相关的页面动作
     *
     * @param actionStatus 动作状态
     */
    private void handleAction(int actionStatus) {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 5) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 5).accessFunc(5, new Object[]{actionStatus}, this);
            return;
        }
        // Until the base module reports its model ready, nothing happens, and any saved snapshot
        // is kept.
        if (!isModelReady()) {
            return;
        }

        // Status 2 redraws from the current model and then drops the snapshot, keeping the toggled
        // state. Status 3 writes back the open flag saved before the last tap and redraws. Any
        // other status only clears the snapshot.
        if (actionStatus == 2) {
            refreshIfInflated();
        } else if (actionStatus == 3) {
            // Without a saved snapshot there is nothing to undo, so the views are left as they
            // are.
            if (!switchState.hasSnapshot) {
                return;
            }
            switchState.restoreSnapshot();
            updateAllViews();
        }
        // Runs after status 2, after a restore, and for any other status, so a snapshot serves at
        // most one action. Example: a tap saves open=false; status 3 sets false back and redraws,
        // then clears; a second status 3 returns at the hasSnapshot check.
        switchState.clearSnapshot();
    }

    /**
     * 刷新整个模块（在视图已经初始化后）
     */
    private void refreshIfInflated() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 6) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Redraws only after createView has run, because the bind methods use the view fields that
        // createView assigns.
        if (payViewModel == null || contentView == null) {
            return;
        }
        updateAllViews();
    }

    /**
     * 更新所有子视图
     */
    private void updateAllViews() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 7) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // Order matters: buildPriceDetail must run before bindDescription, because buildPriceText
        // reads the priceDetail it sets.
        applyTopMargin();
        buildPriceDetail();
        bindToggle();
        bindTitle();
        bindDescription();
        bindQuestionLink();
    }

    /**
     * 调整内容顶部间距
     */
    private void applyTopMargin() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 8) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 8).accessFunc(8, new Object[0], this);
            return;
        }
        if (contentView == null || !(contentView.getLayoutParams() instanceof LinearLayout.LayoutParams)) return;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Sets an 8dp top margin converted to pixels for the device, then sets the params again so
        // the new margin is applied.
        params.topMargin = DeviceUtil.getPixelFromDip(8.0F);
        contentView.setLayoutParams(params);
    }


    /**
     * 开关样式与事件
     */
    private void bindToggle() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 9) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The image's selected state mirrors isOpen, and toggleProtocol later reads that state as
        // the current value.
        toggleView.setSelected(payViewModel.isOpen());
        toggleView.setOnClickListener(toggleClickListener);
    }

    /**
     * 标题与副标题
     */
    private void bindTitle() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 10) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // An empty or null main title hides the whole title view, even when a subtitle exists.
        if (StringUtil.emptyOrNull(payViewModel.getMainTitle())) {
            HotelUtils.setViewVisiblity(titleView, false);
            return;
        }

        // Special types 3 and 4, the same types hasSpecialOffer checks, use one text appearance
        // for the main title; every other type uses the other.
        int specialType = payViewModel.getSpecialPaymentType();
        int titleStyle = (specialType == 3 || specialType == 4)
                ? 906690649
                : 906690654;

        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(payViewModel.getMainTitle());
        // This span covers the main title only. The subtitle is appended after a space with its
        // own span starting at the old length. Example: "AB" plus subtitle "cd" gives "AB cd",
        // with the second span covering positions 2 to 5.
        titleBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), titleStyle), 0, titleBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (!StringUtil.isEmpty(payViewModel.getSubTitle())) {
            int start = titleBuilder.length();
            titleBuilder.append(" ").append(payViewModel.getSubTitle());
            titleBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690842), start, titleBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(titleBuilder);
        HotelUtils.setViewVisiblity(titleView, true);
    }

    /**
     * 描述与价格信息
     */
    private void bindDescription() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 11) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 11).accessFunc(11, new Object[0], this);
            return;
        }
        String desc = payViewModel.getDescription();
        // An empty description hides the view and skips price building entirely.
        if (StringUtil.emptyOrNull(desc)) {
            HotelUtils.setViewVisiblity(descriptionView, false);
            return;
        }
        final SpannableStringBuilder priceDescBuilder = new SpannableStringBuilder(desc);
        // The price text is appended right after the description with no separator; when
        // buildPriceText returns an empty string, only the description shows.
        priceDescBuilder.append(buildPriceText());
        descriptionView.setText(TextUtils.isEmpty(priceDescBuilder) ? "" : priceDescBuilder);
        HotelUtils.setViewVisiblity(descriptionView, true);
    }


    /**
     * 问号入口显隐
     */
    private void bindQuestionLink() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 12) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 12).accessFunc(12, new Object[0], this);
            return;
        }
        if (questionView == null) return;

        // Hidden first on each refresh, so a change of type or content hides an icon shown
        // earlier. It is shown with its listener only when the current type has a section with
        // content.
        HotelUtils.setViewVisiblity(questionView, false);
        if (hasSpecialOffer()) {
            HotelUtils.setViewVisiblity(questionView, true);
            questionView.setOnClickListener(questionClickListener);
        }
    }


    /**
     * 构建价格明细
     */
    private void buildPriceDetail() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 13) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 13).accessFunc(13, new Object[0], this);
            return;
        }
        PriceDetailData.PriceDetailDataBuilder builder = new PriceDetailData.PriceDetailDataBuilder();
        // Built from the consumption model with mode 0 and kept in priceDetail for buildPriceText.
        builder.setViewModel(getViewModel().getConsumptionModel()).setMode(0);
        priceDetail = builder.build();
    }

    /**
     * 切换开关，切换前保存状态快照以便恢复
     */
    private void toggleProtocol() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 14) != null) {
            ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // The image's selected state is taken as the current value. The snapshot records isOpen
        // before the flip, so that status 3 can undo it. The model and the image are then both
        // flipped before the order check and trace.
        boolean targetOpen = toggleView.isSelected();
        switchState.saveSnapshot();
        payViewModel.setIsOpen(!targetOpen);
        toggleView.setSelected(!targetOpen);
        getViewModel().requestOrderCheck();
        BookingTraceLogger.traceProtocolPay(payViewModel);
    }


    /**
     * 拼接价格摘要信息
     *
     * @return 价格摘要
     */
    private String buildPriceText() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 15) != null) {
            return (String) ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 15).accessFunc(15, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        // Builds a price model from priceDetail, then price sections typed by getPriceDetailFlag,
        // and reads the items listed under the "在线担保" section label.
        HotelPriceDetailDialog.RoomPriceModel priceModel = getViewModel().buildPriceDetail(priceDetail);
        int guestCount = getViewModel().getPriceDetailFlag();
        PriceDetailSections.Builder sectionsBuilder = new PriceDetailSections.Builder();
        sectionsBuilder.setContext(getActivity()).setDialogInfo(priceModel).setType(guestCount);
        List<PriceItem.PriceItemInfo> pricedetails = sectionsBuilder.build().getSectionItems("在线担保");
        // The break at the end means only the first item is used; an empty list gives an empty
        // string.
        for (PriceItem.PriceItemInfo detailinfo : pricedetails) {
            // For an item whose subLabel matches ProtocolPaymentSection's simple name (ignoring
            // case), its price is shown directly. Otherwise its priceValue is added to a fresh
            // PriceType's value and that is shown. Both are prefixed with the formatted currency.
            if (detailinfo.subLabel.equalsIgnoreCase(ProtocolPaymentSection.class.getSimpleName())) {
                String priceCurrency = HotelUtil.getFormatCurrency(detailinfo.primaryPrice.currency);
                String priceValue = detailinfo.primaryPrice.price.getPriceValueForDisplay();
                builder.append(priceCurrency).append(priceValue);
            } else {
                String priceCurrency = HotelUtil.getFormatCurrency(detailinfo.primaryPrice.currency);
                PriceType priceType = new PriceType();
                priceType.priceValue = priceType.priceValue + detailinfo.primaryPrice.price.priceValue;
                String priceValue = priceType.getPriceValueForDisplay();
                builder.append(priceCurrency).append(priceValue);
            }
            break;
        }
        return builder.toString();
    }

    /**
     * 是否存在特殊优惠
     *
     * @return true 有优惠说明
     */
    private boolean hasSpecialOffer() {
        if (ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 16) != null) {
            return (boolean) ASMUtils.getInterface("ab3f488d13a7948ff316704f8d06d38c", 16).accessFunc(16, new Object[0], this);
        }
        // Type 3 maps to the credit section and type 4 to the delay section, and the result is
        // true only when that section has a title and tips; every other type gives false.
        int specialType = payViewModel.getSpecialPaymentType();
        if (specialType == 3) {
            return remarkConfig.getCreditOffer().hasContent();
        } else if (specialType == 4) {
            return remarkConfig.getDelayOffer().hasContent();
        }
        return false;
    }


    /**
     * The same listener instance is set on toggleView on every bindToggle.
     */
    private final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("be8be2667fb6fb4a6f6f471c7d4403f4", 1) != null) {
                ASMUtils.getInterface("be8be2667fb6fb4a6f6f471c7d4403f4", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Taps are ignored until the model is ready. Switching off, or switching on while
            // neither cancel nor accident insurance is open, toggles right away.
            if (!isModelReady() || null == payViewModel) return;
            //未选中且保险已开启时需要弹窗确认，其余情况直接切换
            if (toggleView.isSelected() || (!getViewModel().getCancelInsuranceModel().isOpen && !getViewModel().getAccidentInsuranceModel().isOpen)) {
                toggleProtocol();
                return;
            }
            //默认提示信息
            String message = "";
            // The dialog text depends on pay type: PP uses the deferred-payment wording, and FG
            // with a guarantee uses the deposit-free wording. In any other case both strings stay
            // empty and the dialog is still shown.
            String posStr = "";
            //提示信息
            HotelPayTypeEnum hotelPayTypeEnum = getViewModel().getPayModel().getHotelPayTypeEnum();
            if (hotelPayTypeEnum == HotelPayTypeEnum.PP) {
                message = "享受酒店延期付款服务不能购买保险。是否确认使用？";
                posStr = "使用延期付服务";
            } else if (hotelPayTypeEnum == HotelPayTypeEnum.FG) {
                if (getViewModel().getPayModel().isGuarantee()) {
                    message = "享受酒店免担保金服务不能购买保险。是否确认使用？";
                    posStr = "使用免押金服务";
                }
            }
            // Arguments are the title, message, negative label, positive label and a Runnable.
            // That Runnable sets both insurance flags to false before toggling, so this path never
            // switches on with insurance still open.
            PermissionHelper.askUser("提示",
                    message,
                    "放弃使用",
                    posStr,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("1c44cac8826e7c63eae1bcdd69b172de", 1) != null) {
                                ASMUtils.getInterface("1c44cac8826e7c63eae1bcdd69b172de", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            //关闭保险开关后再切换协议支付
                            getViewModel().getAccidentInsuranceModel().isOpen = false;
                            getViewModel().getCancelInsuranceModel().isOpen = false;
                            toggleProtocol();
                        }
                    });
        }
    };

    private final View.OnClickListener questionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("039570114611408ab18ee2038381aa49", 1) != null) {
                ASMUtils.getInterface("039570114611408ab18ee2038381aa49", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Uses the same readiness check as the toggle. Types other than 3 or 4, or a section
            // without a title or tips, make the tap do nothing.
            if (!isModelReady() || null == payViewModel) return;
            OfferSection offerSection = null;
            if (payViewModel.getSpecialPaymentType() == 3) {
                offerSection = remarkConfig.getCreditOffer();
            } else if (payViewModel.getSpecialPaymentType() == 4) {
                offerSection = remarkConfig.getDelayOffer();
            }
            if (offerSection == null || !offerSection.hasContent()) {
                return;
            }
            // The page is tagged with AskAndAnswerPage's class name. If a fragment with that tag
            // already exists, it is removed instead, so repeated taps open and close the page. A
            // new page is added over android.R.id.content and onto the back stack, committing even
            // after state is saved.
            final String tag = AskAndAnswerPage.class.getName();
            final PageRequestModel model = new PageRequestModel();
            model.setTitle(offerSection.title);
            model.getItems().addAll(offerSection.tips);
            AskAndAnswerPage fragment = AskAndAnswerPage.Companion.newInstance(model);
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            Object page = supportFragmentManager.findFragmentByTag(tag);
            if (page instanceof Fragment) {//已经存在关闭
                page = supportFragmentManager.findFragmentByTag(tag);
                supportFragmentManager.beginTransaction().remove((Fragment) page).commitAllowingStateLoss();
            } else {
                supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, tag)
                        .addToBackStack(tag)
                        .commitAllowingStateLoss();
            }
        }
    };


    /**
     * 开关状态快照
     */
    private class SwitchState {
        /**
         * hasSnapshot tells whether snapshotOpen holds a value written by saveSnapshot.
         */
        boolean hasSnapshot;
        boolean snapshotOpen;

        void saveSnapshot() {
            if (ASMUtils.getInterface("e101ff8e0b20ca12aa2ca4863252300d", 1) != null) {
                ASMUtils.getInterface("e101ff8e0b20ca12aa2ca4863252300d", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // With no view model nothing is saved, and hasSnapshot keeps its previous value.
            if (payViewModel == null) return;
            hasSnapshot = true;
            snapshotOpen = payViewModel.isOpen();
        }

        void restoreSnapshot() {
            if (ASMUtils.getInterface("e101ff8e0b20ca12aa2ca4863252300d", 2) != null) {
                ASMUtils.getInterface("e101ff8e0b20ca12aa2ca4863252300d", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // Only writes the saved flag back to the view model; handleAction redraws afterwards
            // through updateAllViews.
            if (!hasSnapshot) return;
            payViewModel.setIsOpen(snapshotOpen);
        }

        void clearSnapshot() {
            if (ASMUtils.getInterface("e101ff8e0b20ca12aa2ca4863252300d", 3) != null) {
                ASMUtils.getInterface("e101ff8e0b20ca12aa2ca4863252300d", 3).accessFunc(3, new Object[0], this);
                return;
            }
            // Only the flag is reset; snapshotOpen keeps its old value, but nothing reads it until
            // the next save.
            hasSnapshot = false;
        }
    }


    /**
     * 备注配置内容
     */
    private class RemarkConfig {
        /**
         * Both sections start with a null title and no tips, and stay that way if the remark is
         * missing or fails to parse, so hasContent is false and the question icon stays hidden.
         */
        private final OfferSection creditOffer = new OfferSection();
        private final OfferSection delayOffer = new OfferSection();

        private RemarkConfig() {
            loadRemarks();
        }


        private void loadRemarks() {
            if (ASMUtils.getInterface("203e24f641f8205e1ad93d55eaad4596", 1) != null) {
                ASMUtils.getInterface("203e24f641f8205e1ad93d55eaad4596", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Reads the remark string from HotelDBUtils with the fixed ID and flag shown; an empty
            // or null result leaves both sections empty.
            String remarkSpecialOfferByID = HotelDBUtils.getRemarkSpecialOfferByID(153400, true);
            if (StringUtil.emptyOrNull(remarkSpecialOfferByID)) {
                return;
            }
            try {
                // If the string is not valid JSON, this constructor throws, the catch swallows it,
                // and both sections stay empty. Missing keys give an empty title and a null array,
                // which parseTips turns into an empty list.
                JSONObject remarkJson = new JSONObject(remarkSpecialOfferByID);
                creditOffer.title = remarkJson.optString("CreditGuaranteeTitle", "");
                JSONArray creditArr = remarkJson.optJSONArray("CreditGuaranteeTips");
                creditOffer.tips.addAll(parseTips(creditArr));
                delayOffer.title = remarkJson.optString("DelayDeductTitle", "");
                JSONArray delayArr = remarkJson.optJSONArray("DelayDeductTips");
                delayOffer.tips.addAll(parseTips(delayArr));
            } catch (Exception ignore) {
            }
        }

        /**
         * Returns the same instance each time, filled once by loadRemarks.
         */
        public OfferSection getCreditOffer() {
            if (ASMUtils.getInterface("203e24f641f8205e1ad93d55eaad4596", 2) != null) {
                return (OfferSection) ASMUtils.getInterface("203e24f641f8205e1ad93d55eaad4596", 2).accessFunc(2, new Object[0], this);
            }
            return creditOffer;
        }


        public OfferSection getDelayOffer() {
            if (ASMUtils.getInterface("203e24f641f8205e1ad93d55eaad4596", 3) != null) {
                return (OfferSection) ASMUtils.getInterface("203e24f641f8205e1ad93d55eaad4596", 3).accessFunc(3, new Object[0], this);
            }
            return delayOffer;
        }


        /**
         * 解析问答列表
         */
        private List<PageRequestModel.Companion.QaItem> parseTips(JSONArray tips) {
            if (ASMUtils.getInterface("203e24f641f8205e1ad93d55eaad4596", 4) != null) {
                return (List<PageRequestModel.Companion.QaItem>) ASMUtils.getInterface("203e24f641f8205e1ad93d55eaad4596", 4).accessFunc(4, new Object[]{tips}, this);
            }
            // A new list is returned on every path; a null or empty array gives an empty list.
            final List<PageRequestModel.Companion.QaItem> result = new ArrayList<>();
            if (tips == null || tips.length() <= 0) {
                return result;
            }

            try {
                for (int i = 0; i < tips.length(); i++) {
                    // Entries that are not objects, or that lack a non-empty Title or Description,
                    // are skipped. Example: an object with Title "Q" and Description "A", the
                    // string "x", and an object with only Title "Q2" yield a single item, Q/A.
                    if (tips.get(i) instanceof JSONObject == false) {
                        continue;
                    }
                    JSONObject item = (JSONObject) tips.get(i);
                    String title = item.optString("Title", "");
                    String desc = item.optString("Description", "");
                    if (StringUtil.emptyOrNull(title) || StringUtil.emptyOrNull(desc)) {
                        continue;
                    }
                    PageRequestModel.Companion.QaItem qaItem = new PageRequestModel.Companion.QaItem();
                    qaItem.setQuestion(title);
                    qaItem.setAnswer(desc);
                    result.add(qaItem);
                }
            } catch (Exception ignore) {
                // Any exception while reading clears the list, so callers get either all valid
                // items or none; the finally block returns the list in every case.
                result.clear();
            } finally {
                return result;
            }

        }
    }


    /**
     * 问号配置
     */
    private class OfferSection {
        /**
         * Filled only by RemarkConfig.loadRemarks: the title from the matching JSON key and the
         * tips from parseTips.
         */
        public String title;
        public final List<PageRequestModel.Companion.QaItem> tips = new ArrayList<>();

        public boolean hasContent() {
            if (ASMUtils.getInterface("be453fa3d17184d8463a3f7f0d55d173", 1) != null) {
                return (boolean) ASMUtils.getInterface("be453fa3d17184d8463a3f7f0d55d173", 1).accessFunc(1, new Object[0], this);
            }
            // Needs both a non-empty title and at least one tip; lacking either hides the question
            // icon and makes its click do nothing.
            return !StringUtil.emptyOrNull(title) && !tips.isEmpty();
        }
    }

}

/*
 * Holds the state of a hotel order-booking page. It owns one instance of each section view model
 * (basic info, check-in, pay, fees, promotions, insurance, invoice, options and others), fills
 * them from a HotelOrderPageRequest in applyPageRequest, and exposes them and derived flags to the
 * page. Helper objects that receive this instance build the service calls: order check, common
 * info, create, submit, cancel, flagship logout and room info. SharedUtils then sends each call
 * with a Message taken from the Handler given to the constructor; all of them except room info
 * first post a start message under the same what code. Responses come back through the handle
 * methods, which pass them to the same helpers or to basicInfoModel. Most methods first ask
 * ASMUtils for a replacement implementation and, when one is registered, return its result instead
 * of running their own body.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.GroupMemberLoginRequest;
import ctrip.android.hotel.model.HotelCommonInfoRequest;
import ctrip.android.hotel.model.HotelCommonInfoResponse;
import ctrip.android.hotel.model.HotelOrderCancelRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelOrderSubmitRequest;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.common.HotelCommonSimpleIntRequest;
import ctrip.android.hotel.model.model.HotelBaseRoomDataInfo;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelReservationUserInfo;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.request.CancelRequestBuilder;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.request.CommonInfoRequestBuilder;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.request.HotelOrderCreateRequestBuilder;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.request.RoomReservationManager;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.request.SubmitRequestBuilder;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.request.ViewModelHolder;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.CheckInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.OrderBookingFeeViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.orderpostprocess.OrderCreateResultViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.PayViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.serviceinfo.SpecialRequirementViewModel;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail.PriceDetailData;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.flagship.FlagshipLoginRequestTask;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.viewmodel.hotel.HotelPageCacheBean;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page-level booking model kept in the hotel page cache. It is created with the page Handler and
 * then populated by applyPageRequest before the request methods are used.
 */
public class OrderBookingViewModel extends HotelPageCacheBean {
    /**
     * Wall-clock time in milliseconds, taken from CtripTime at the end of applyPageRequest; it
     * stays 0 until that method has run once.
     */
    private long requestTimeMillis;
    public long getRequestTimeMillis() {
        // Each gated method calls ASMUtils.getInterface with the class key and its own index; no
        // two methods here share an index. A non-null result is invoked through accessFunc with
        // the same index, the arguments boxed in an Object[] and this instance, and its return
        // value is cast or unboxed. A gated primitive getter therefore needs the replacement to
        // return a non-null wrapper, or unboxing throws.
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 1) != null) {
            return ((Long) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 1).accessFunc(1, new Object[0], this)).longValue();
        }
        return requestTimeMillis;
    }

    /**
     * Request-in-progress flag, read and written only through isRequesting and setRequesting; no
     * request method in this class changes it on its own.
     */
    private boolean requesting;

    /**
     * applyPageRequest routes request.sourceTag through this setter rather than the field, so a
     * registered replacement for this method also sees the value.
     */
    public void setPageTag(String pageTag) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 3) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 3).accessFunc(3, new Object[]{pageTag}, this);
            return;
        }
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 4) != null) {
            return (String) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 4).accessFunc(4, new Object[0], this);
        }
        return pageTag;
    }

    /**
     * Empty string until setPageTag runs, so getPageTag does not return null on a fresh instance.
     */
    private String pageTag = "";
    private String extraText = "";

    /**
     * Counts submit attempts recorded through incrementSubmitCount; nothing in this class resets
     * it, so hasSubmitted stays true once the count passes 0.
     */
    private int submitCount;
    private boolean needRefresh;

    /**
     * Target for both the start message and the result message of each service call; both use the
     * same what code, such as 2001 for the order check.
     */
    private final Handler messageHandler;

    /**
     * The request builders below each receive this instance in the constructor. Each one builds
     * its own request type, and several also consume the matching response.
     */
    private final CancelRequestBuilder orderCancelHelper;
    private final HotelOrderCreateRequestBuilder orderCreateHelper;
    private final SubmitRequestBuilder orderSubmitHelper;
    /**
     * Shared reader over this model; the constructor hands the same instance to the error-code,
     * pay, promotions and special-requirement models.
     */
    private final OrderBookingReader orderContext;
    private final ViewModelHolder roomInfoHelper;
    private final RoomReservationManager checkServiceHelper;
    private final CommonInfoRequestBuilder commonInfoHelper;

    /**
     * Not final: getCreateResultModel recreates it when null, while getOrderId,
     * getSpecialPaymentProcessFlag, isAlreadyFull and getNoVacancyRoomLeftTip read the field
     * directly.
     */
    private OrderCreateResultViewModel createResultModel;
    private final ErrorCodeViewModel errorCodeModel;
    private final BasicInfoViewModel basicInfoModel;
    private final CheckInfoViewModel checkInfoModel;
    private final PayViewModel payModel;
    /**
     * Typed as OrderBookingState; applyPageRequest loads the page request into it, and
     * getFeeInfoModel returns it.
     */
    private final OrderBookingState feeInfoModel;
    private final OrderBookingFeeViewModel feeViewModel;
    private final PriceDetailBuilder priceDetailHelper;
    private final PromotionsViewModel promotionsModel;

    private final ReservationThirdPartInfoViewModel thirdPartInfoModel;
    /**
     * Replaceable through setUserInfo, null included; getCustomerType and getAvailablePoint both
     * fall back to 0 when it is null.
     */
    private HotelReservationUserInfo userInfo;
    private CancelInsuranceInfoViewModel cancelInsuranceModel;
    private AccidentInsuranceInfoViewModel accidentInsuranceModel;
    private final SpecialRequirementViewModel specialRequirementModel;
    private final ReservationInvoiceViewModel invoiceModel;
    /**
     * May be set to null through setOptionInfo; getOptionInfo creates a new empty instance in that
     * case, but hasSelectedOption reads the field without that step.
     */
    private HotelOrderOptionInformation optionInfo;
    private final List<HotelOptionInformation> optionList;
    private final BedPreferenceViewModel bedPreferenceModel;
    private final ImportantTipModel importantTipModel;
    private final ReservationRetainViewModel retainModel;
    private final TraceViewModel traceModel;
    private final ConsumptionInfoViewModel consumptionModel;
    private final MemberPointRewardModel memberPointModel;
    private boolean inWhiteList = false;
    private RoomPopUpWindowViewModel popUpModel;
    /**
     * Order operation code read by the predicates below: 0 new, 1 change, 2 continue, 4 rebook.
     * The default 0 makes isNewOrder true until a page request sets another value, and a code such
     * as 3 matches none of the four predicates.
     */
    public int operationType = 0;

    /**
     * Starts as an empty instance so getSelectedRoomInfo is non-null before any request;
     * applyPageRequest replaces it only when the request carries a selected room model.
     */
    private HotelBaseRoomDataInfo selectedRoomInfo;
    /**
     * -1 until applyPageRequest copies request.minChildAge.
     */
    public int minChildAge = -1;

    private boolean needRecheck = false;

    /**
     * Construction order matters. orderContext is created first because the error-code, pay,
     * promotions and special-requirement models take it as a constructor argument. addFeeItems and
     * addConsumptionItems run last because they register the promotions, invoice, insurance and
     * member-point models, which must already exist.
     */
    public OrderBookingViewModel(Handler handler) {
        messageHandler = handler;

        orderContext = new OrderBookingReader(this);
        checkServiceHelper = new RoomReservationManager(this);
        orderCreateHelper = new HotelOrderCreateRequestBuilder(this);
        orderSubmitHelper = new SubmitRequestBuilder(this);
        orderCancelHelper = new CancelRequestBuilder(this);
        roomInfoHelper = new ViewModelHolder(this);
        commonInfoHelper = new CommonInfoRequestBuilder(this);

        createResultModel = new OrderCreateResultViewModel();
        errorCodeModel = new ErrorCodeViewModel(orderContext);
        basicInfoModel = new BasicInfoViewModel();
        checkInfoModel = new CheckInfoViewModel();
        payModel = new PayViewModel(orderContext);
        feeInfoModel = new OrderBookingState();
        feeViewModel = new OrderBookingFeeViewModel();
        priceDetailHelper = new PriceDetailBuilder(this);
        promotionsModel = new PromotionsViewModel(orderContext);

        thirdPartInfoModel = new ReservationThirdPartInfoViewModel();
        userInfo = new HotelReservationUserInfo();
        cancelInsuranceModel = new CancelInsuranceInfoViewModel();
        accidentInsuranceModel = new AccidentInsuranceInfoViewModel();
        specialRequirementModel = new SpecialRequirementViewModel(orderContext);
        invoiceModel = new ReservationInvoiceViewModel();
        optionInfo = new HotelOrderOptionInformation();
        optionList = new ArrayList<>();
        bedPreferenceModel = new BedPreferenceViewModel();
        importantTipModel = new ImportantTipModel();
        retainModel = new ReservationRetainViewModel();
        traceModel = new TraceViewModel();
        consumptionModel = new ConsumptionInfoViewModel();
        memberPointModel = new MemberPointRewardModel();
        popUpModel = new RoomPopUpWindowViewModel();
        selectedRoomInfo = new HotelBaseRoomDataInfo();

        // Registers the same five models, in the same order, with both the fee view model and the
        // consumption view model, so both aggregate the same instances this class exposes through
        // its getters.
        addFeeItems();
        addConsumptionItems();
    }

    public boolean isRequesting() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        return requesting;
    }

    /**
     * The boolean is passed to a replacement as a Byte, 1 for true and 0 for false; setNeedRefresh
     * and setNeedRecheck box their arguments the same way.
     */
    public void setRequesting(boolean val) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 6) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 6).accessFunc(6, new Object[]{new Byte(val ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        requesting = val;
    }

    /**
     * Copies the page request into every section model; request must be non-null because its
     * fields are dereferenced right away. operationType is set first, so the order-type predicates
     * reflect this request once the method returns.
     */
    public void applyPageRequest(HotelOrderPageRequest request) {

        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 7) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 7).accessFunc(7, new Object[]{request}, this); return;
        }
        operationType = request.operationType;
        basicInfoModel.fillFromRequest(request);
        checkInfoModel.saveCacheBean(request);
        feeInfoModel.loadRequest(request);
        payModel.saveCacheBean(request);
        promotionsModel.initFromRequest(request);
        retainModel.updateVisitCount(request);

        popUpModel.applyPageRequest(request);

        traceModel.saveCacheBean(request);
        specialRequirementModel.saveCacheBean(request);

        //设置子渠道
        setPageTag(request.sourceTag);

        //幼儿最小年龄
        minChildAge = request.minChildAge;

        // When the request has no selected room model, the previous selectedRoomInfo is kept; on a
        // fresh instance that is the empty object made in the constructor.
        if (null != request.selectRoomModel) {
            selectedRoomInfo = (HotelBaseRoomDataInfo) new Cloner().clone(
                    request.selectRoomModel.getBaseRoomInfo());
        }

        inWhiteList = request.isInWhiteList;
        // The timestamp is the last step, so it records when the request had been fully applied.
        requestTimeMillis = CtripTime.getCurrentCalendar().getTimeInMillis();
    }

    /**
     * Builds the check request before posting the start message, so an exception thrown while
     * building it leaves no start message behind. The start message and the result message both
     * use what 2001, and the start one is marked by a ServiceRequestResult with isStart set.
     */
    public void requestOrderCheck() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 8) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 8).accessFunc(8, new Object[0], this); return;
        }
        HotelRoomReservationInfoRequest request = checkServiceHelper.buildRequest();
        sendStartMessage(2001);
        SharedUtils.startServiceRequest(request,
            messageHandler.obtainMessage(2001),
            "sendOrderBookingCheckService");
    }

    public void handleOrderCheckResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 9) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 9).accessFunc(9, new Object[]{response}, this); return;
        }
        // A null response is ignored here, so checkServiceHelper never receives null from this
        // path.
        if (response != null) {
            checkServiceHelper.handleResponse(response);
        }
    }

    public void requestCommonInfo() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 10) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 10).accessFunc(10, new Object[0], this); return;
        }
        HotelCommonInfoRequest request = commonInfoHelper.buildCommonInfoRequest();
        sendStartMessage(2009);
        SharedUtils.startServiceRequest(request,
            messageHandler.obtainMessage(2009),
            "sendSyncHotelCommonInfoService");
    }

    /**
     * Unlike the order-check handler, this passes the response on without a null check;
     * applyCommonInfoResponse receives whatever arrives.
     */
    public void handleCommonInfoResponse(HotelCommonInfoResponse response) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 11) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 11).accessFunc(11, new Object[]{response}, this); return;
        }
        // The same helper that built the common-info request consumes its response.
        commonInfoHelper.applyCommonInfoResponse(response);
    }

    public void requestOrderCreate() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 12) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 12).accessFunc(12, new Object[0], this); return;
        }
        // Same start-then-send sequence as the order check, under what code 2002.
        HotelOrderCreateRequest request = orderCreateHelper.createRequest();
        sendStartMessage(2002);
        SharedUtils.startServiceRequest(request,
            messageHandler.obtainMessage(2002),
            "sendOrderCreateService");
    }

    public void handleOrderCreateResponse(HotelOrderCreateResponse response) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 13) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 13).accessFunc(13, new Object[]{response}, this); return;
        }
        // orderCreateHelper both builds the create request and handles its response, so any state
        // it keeps between the two calls lives in that helper.
        orderCreateHelper.handleCreateResponse(response);
    }

    public void requestOrderSubmit() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 14) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 14).accessFunc(14, new Object[0], this); return;
        }
        // Submit uses what 2003. No handler for the submit response is defined in this class.
        HotelOrderSubmitRequest request = orderSubmitHelper.buildSubmitRequest();
        sendStartMessage(2003);
        SharedUtils.startServiceRequest(request,
            messageHandler.obtainMessage(2003),
            "sendOrderSubmitService");
    }

    /**
     * cancelStage and reason go straight to CancelRequestBuilder; the request is sent under what
     * 2005 after the start message.
     */
    public void requestOrderCancel(int cancelStage, String reason) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 15) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 15).accessFunc(15, new Object[]{new Integer(cancelStage), reason}, this); return;
        }
        HotelOrderCancelRequest request = orderCancelHelper.buildCancelRequest(cancelStage, reason);
        sendStartMessage(2005);
        SharedUtils.startServiceRequest(request,
            messageHandler.obtainMessage(2005),
            "sendOrderCancelService");
    }

    /**
     * Builds the logout request through FlagshipLoginRequestTask for the hotel id held by
     * basicInfoModel, and sends it under what 2008.
     */
    public void requestFlagShipLogout() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 16) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 16).accessFunc(16, new Object[0], this); return;
        }
        FlagshipLoginRequestTask task = new FlagshipLoginRequestTask();
        task.setHotelId(getHotelId());
        task.setUserAction(FlagshipLoginRequestTask.ACTION_TYPE_LOGOUT);
        // The logout request is built with an empty auth token and ACTION_TYPE_LOGOUT. The cast
        // requires buildRequest to return a GroupMemberLoginRequest for this action.
        task.setAuthToken("");
        GroupMemberLoginRequest request = (GroupMemberLoginRequest) task.buildRequest();

        sendStartMessage(2008);
        SharedUtils.startServiceRequest(request,
            messageHandler.obtainMessage(2008),
            "sendFlagShipLogoutService");
    }

    /**
     * Unlike the other request methods, this posts no start message and sends through
     * requestCommonRequest, under what 2006. value1 carries the hotel id and value2 the selected
     * room's id, so getSelectedRoomModel must be non-null before calling.
     */
    public void requestRoomInfo() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 17) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 17).accessFunc(17, new Object[0], this); return;
        }
        HotelCommonSimpleIntRequest request = new HotelCommonSimpleIntRequest("15006001");
        request.value1 = basicInfoModel.getHotelID();
        request.value2 = basicInfoModel.getSelectedRoomModel().getRoomId();

        SharedUtils.requestCommonRequest(request,
            messageHandler.obtainMessage(2006),
            "sendGetRoomInfoService");
    }

    public void handleRoomInfoResponse(HotelRoomInfoResponse response) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 18) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 18).accessFunc(18, new Object[]{response}, this); return;
        }
        // The room-info response is applied to basicInfoModel, not to a request helper.
        basicInfoModel.applyRoomDetails(response);
    }

    /// 获取加购信息
    public HotelOrderOptionInformation getOptionInfo() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 19) != null) {
            return (HotelOrderOptionInformation) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 19).accessFunc(19, new Object[0], this);
        }
        // Lazy re-creation means this path never hands back null, even after setOptionInfo(null).
        if (optionInfo == null) {
            optionInfo = new HotelOrderOptionInformation();
        }
        return optionInfo;
    }

    /**
     * Builds a short title for the add-on options. It returns an empty string unless optionInfo is
     * exposed and addOptionList is non-empty; addOptionList must be non-null here because isEmpty
     * is called on it.
     */
    public CharSequence getOptionTitle() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 20) != null) {
            return (CharSequence) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 20).accessFunc(20, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        HotelOrderOptionInformation optionInfo = getOptionInfo();
        if( optionInfo.isExpose && !optionInfo.addOptionList.isEmpty()) {
            int count = optionInfo.addOptionList.size();
            HotelOptionInformation firstOption = optionInfo.addOptionList.get(0);
            // When the first option has groupType 3, the title is "特价券" plus "." and the first
            // non-empty categoryTitle found from index 1 on. For titles [X, "", "Breakfast"] with
            // X of group 3, this gives "特价券.Breakfast"; with a single option, it gives just "特价券".
            if (firstOption.groupType == 3) {
                builder.append("特价券");
                if (count > 1) {
                    for (int i = 1; i < count; i++) {
                        HotelOptionInformation option = optionInfo.addOptionList.get(i);
                        if(!StringUtil.emptyOrNull(option.categoryTitle)) {
                            builder.append(".").append(option.categoryTitle);
                            break;
                        }
                    }
                }
            } else {
                // Any other first group type: the title is the first non-empty categoryTitle from
                // index 0. Titles ["", "Spa"] give "Spa", and when every title is empty the result
                // is "".
                for ( int i = 0; i < count; i++) {
                    HotelOptionInformation option = optionInfo.addOptionList.get(i);
                    if(!StringUtil.emptyOrNull(option.categoryTitle)){
                        builder.append(option.categoryTitle);
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "";
    }

    public boolean hasAddOptions() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 21) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 21).accessFunc(21, new Object[0], this)).booleanValue();
        }
        // The same exposure-and-non-empty test as getOptionTitle, but it also guards a null
        // addOptionList, so it is safe to call before getOptionTitle.
        return (getOptionInfo() != null) && getOptionInfo().isExpose && (getOptionInfo().addOptionList != null) && getOptionInfo().addOptionList.size() > 0;
    }

    public void setOptionInfo(HotelOrderOptionInformation value) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 22) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 22).accessFunc(22, new Object[]{value}, this); return;
        }
        this.optionInfo = value;
    }

    public boolean hasSelectedOption() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 23) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 23).accessFunc(23, new Object[0], this)).booleanValue();
        }
        // Returns true at the first option, or child option of that option, with selectedCount
        // above 0. The field itself is iterated, and childOptionInfoList must be non-null for each
        // option.
        for (HotelOptionInformation option : this.optionInfo.addOptionList) {
            if (option.selectedCount > 0) {
                return true;
            }
            for (HotelOptionInformation child : option.childOptionInfoList) {
                if (child.selectedCount > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /// 获取提交预约的房间
    public HotelBaseRoomDataInfo getSelectedRoomInfo() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 24) != null) {
            return (HotelBaseRoomDataInfo) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 24).accessFunc(24, new Object[0], this);
        }
        return selectedRoomInfo;
    }

    public OrderBookingState getFeeInfoModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 25) != null) {
            return (OrderBookingState) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 25).accessFunc(25, new Object[0], this);
        }
        return feeInfoModel;
    }

    public ErrorCodeViewModel getErrorCodeModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 26) != null) {
            return (ErrorCodeViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 26).accessFunc(26, new Object[0], this);
        }
        return errorCodeModel;
    }

    public boolean isPaymentBlocked() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 27) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 27).accessFunc(27, new Object[0], this)).booleanValue();
        }
        // Returns false unless a replacement is registered.
        return false;
    }

    public boolean hasValidPrice() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 28) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 28).accessFunc(28, new Object[0], this)).booleanValue();
        }
        // The display price counts as valid unless it is exactly "0" or empty. Because the
        // comparison is an exact string match, "0.00" counts as valid.
        if (!invoiceModel.hotelTinyPriceViewModel.price.getPriceValueForDisplay().equals("0")
                && !StringUtil.emptyOrNull(invoiceModel.hotelTinyPriceViewModel.price.getPriceValueForDisplay())) {
            return true;
        } else {
            return false;
        }
    }

    public PayViewModel getPayModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 29) != null) {
            return (PayViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 29).accessFunc(29, new Object[0], this);
        }
        return payModel;
    }

    public BasicInfoViewModel getBasicInfoModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 30) != null) {
            return (BasicInfoViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 30).accessFunc(30, new Object[0], this);
        }
        return basicInfoModel;
    }

    public CheckInfoViewModel getCheckInfoModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 31) != null) {
            return (CheckInfoViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 31).accessFunc(31, new Object[0], this);
        }
        return checkInfoModel;
    }

    public String getPageTitleText() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 59) != null) {
            return (String) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 59).accessFunc(59, new Object[0], this);
        }
        return "";
    }

    public boolean isChangeOrder() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 33) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 33).accessFunc(33, new Object[0], this)).booleanValue();
        }
        // Change order is operation code 1.
        if (operationType == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isRebookOperation() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 34) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 34).accessFunc(34, new Object[0], this)).booleanValue();
        }
        // Rebook is operation code 4; getPageCode does not test this case, so a rebook page gets
        // the plain order page code.
        if (operationType == 4) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isContinueOrder() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 35) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 35).accessFunc(35, new Object[0], this)).booleanValue();
        }
        // Continue order is operation code 2.
        if (operationType == 2) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNewOrder() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 36) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 36).accessFunc(36, new Object[0], this)).booleanValue();
        }
        // New order is operation code 0, which is also the default before any page request.
        if (operationType == 0) {
            return true;
        } else {
            return false;
        }
    }

    public Map<Integer, ArrayList<CtripPassengerModel>> getCheckInPeopleMap() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 39) != null) {
            return (Map<Integer, ArrayList<CtripPassengerModel>>) ASMUtils.getInterface(
                "c6633cbdb7354b7ae78a5c3a248df1ae", 39).accessFunc(39, new Object[0], this);
        } else {
            return checkInfoModel.getCheckInPeopleMap();
        }
    }

    public boolean hasSubmitted() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 40) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 40).accessFunc(40, new Object[0], this)).booleanValue();
        }
        // True after the first incrementSubmitCount call; because the count is never reset here,
        // it stays true for the life of this instance.
        return submitCount > 0;
    }

    public void incrementSubmitCount() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 41) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 41).accessFunc(41, new Object[0], this); return;
        }
        submitCount++;
    }

    public int getSubmitCount() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 42) != null) {
            return ((Integer) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 42).accessFunc(42, new Object[0], this)).intValue();
        }
        return submitCount;
    }

    public Intent createRoomIntent() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 43) != null) {
            return (Intent) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 43).accessFunc(43, new Object[0], this);
        }
        // Returns null when no room model is selected; callers must handle a null Intent.
        if (basicInfoModel.getSelectedRoomModel() == null) {
            return null;
        }

        String roomName;
        // The room name comes from the room model's own info when present, otherwise from the room
        // type name held by basicInfoModel.
        if (basicInfoModel.getSelectedRoomModel().getRoomInfo() != null) {
            roomName = basicInfoModel.getSelectedRoomModel().getRoomInfo().roomName;
        } else {
            roomName = basicInfoModel.getRoomTypeName();
        }
        // Writes the pop-up model's isReplaceRoom flag onto the shared selected room model before
        // it is put into the Intent as subInfo. This changes that model for every other reader
        // too.
        basicInfoModel.getSelectedRoomModel().isReplaceRoom = popUpModel.isReplaceRoom;

        Intent intent = new Intent();
        intent.putExtra("mIsOversea", isOverseasOrder());
        intent.putExtra("roomType", 1);
        intent.putExtra("room_name", roomName);
        intent.putExtra("room_breakfast", getBasicInfoModel().getBreakfastDescText());
        intent.putExtra("nightCount", getBasicInfoModel().getCheckInDays());
        intent.putExtra("subInfo", basicInfoModel.getSelectedRoomModel());
        // hotelType is 2 for an overseas order and 1 otherwise, while mIsOversea carries the same
        // condition as a boolean.
        intent.putExtra("hotelType", isOverseasOrder() ? 2 : 1);
        intent.putExtra("scene", 5);
        return intent;
    }

    public boolean isSpecialRegion() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 44) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 44).accessFunc(44, new Object[0], this)).booleanValue();
        }
        return basicInfoModel.isSpecialRegion();
    }

    public OrderBookingFeeViewModel getFeeViewModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 45) != null) {
            return (OrderBookingFeeViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 45).accessFunc(45, new Object[0], this);
        }
        return feeViewModel;
    }

    public CancelInsuranceInfoViewModel getCancelInsuranceModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 46) != null) {
            return (CancelInsuranceInfoViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 46).accessFunc(46, new Object[0], this);
        }
        return cancelInsuranceModel;
    }

    public AccidentInsuranceInfoViewModel getAccidentInsuranceModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 47) != null) {
            return (AccidentInsuranceInfoViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 47).accessFunc(47, new Object[0], this);
        }
        return accidentInsuranceModel;
    }

    public SpecialRequirementViewModel getSpecialRequirementModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 48) != null) {
            return (SpecialRequirementViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 48).accessFunc(48, new Object[0], this);
        }
        return specialRequirementModel;
    }

    public ReservationInvoiceViewModel getInvoiceModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 49) != null) {
            return (ReservationInvoiceViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 49).accessFunc(49, new Object[0], this);
        }
        return invoiceModel;
    }

    public ReservationRetainViewModel getRetainModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 50) != null) {
            return (ReservationRetainViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 50).accessFunc(50, new Object[0], this);
        }
        return retainModel;
    }

    public ConsumptionInfoViewModel getConsumptionModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 51) != null) {
            return (ConsumptionInfoViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 51).accessFunc(51, new Object[0], this);
        }
        return consumptionModel;
    }

    public long getOrderId() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 52) != null) {
            return ((Long) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 52).accessFunc(52, new Object[0], this)).longValue();
        }
        // Reads the createResultModel field directly, without the null re-creation done by
        // getCreateResultModel.
        return createResultModel.getOrderId();
    }

    public int getSpecialPaymentProcessFlag() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 53) != null) {
            return ((Integer) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 53).accessFunc(53, new Object[0], this)).intValue();
        }
        return createResultModel.getSpecialPaymentProcessFlag();
    }

    public OrderCreateResultViewModel getCreateResultModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 54) != null) {
            return (OrderCreateResultViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 54).accessFunc(54, new Object[0], this);
        }
        // Recreates the result model when it is null, so this getter never returns null on its own
        // path.
        if (createResultModel == null) {
            createResultModel = new OrderCreateResultViewModel();
        }

        return createResultModel;
    }

    public HotelPriceDetailDialog.RoomPriceModel buildPriceDetail(PriceDetailData data) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 55) != null) {
            return (HotelPriceDetailDialog.RoomPriceModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 55).accessFunc(55, new Object[]{data}, this);
        }
        // Price-detail building is delegated to PriceDetailBuilder, which was constructed with
        // this instance and can read the rest of the booking state.
        return priceDetailHelper.build(data);
    }

    public int getPriceDetailFlag() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 56) != null) {
            return ((Integer) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 56).accessFunc(56, new Object[0], this)).intValue();
        }
        // The flag is the pay-type code reported by the price-detail helper.
        return priceDetailHelper.getPayTypeCode();
    }

    public RoomPopUpWindowViewModel getPopUpModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 57) != null) {
            return (RoomPopUpWindowViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 57).accessFunc(57, new Object[0], this);
        }
        return popUpModel;
    }

    public boolean isAlreadyFull() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 60) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 60).accessFunc(60, new Object[0], this)).booleanValue();
        }
        return createResultModel.isAlreadyFull();
    }

    public String getNoVacancyRoomLeftTip() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 61) != null) {
            return (String) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 61).accessFunc(61, new Object[0], this);
        }
        return createResultModel.getNoVacancyRoomLeftTip();
    }

    public void setNeedRefresh(boolean val) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 63) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 63).accessFunc(63, new Object[]{new Byte(val ? (byte) 1 : (byte) 0)}, this); return;
        }
        needRefresh = val;
    }

    public boolean isInnSource() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 64) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 64).accessFunc(64, new Object[0], this)).booleanValue();
        }
        // Compares the source tag with a fixed literal; calling equals on the literal makes a null
        // tag yield false.
        return "h5_kezhan".equals(basicInfoModel.getSourceTag());
    }

    public boolean isOrderFlagged() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 65) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 65).accessFunc(65, new Object[0], this)).booleanValue();
        }
        // Returns false unless a replacement is registered.
        return false;
    }

    public boolean isPrivilegeOrder() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 66) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 66).accessFunc(66, new Object[0], this)).booleanValue();
        }
        // Returns false unless a replacement is registered.
        return false;
    }

    public boolean isOverseasOrder() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 67) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 67).accessFunc(67, new Object[0], this)).booleanValue();
        }
        return basicInfoModel.isOverseasHotel();
    }

    public int getHotelId() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 68) != null) {
            return ((Integer) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 68).accessFunc(68, new Object[0], this)).intValue();
        }
        return basicInfoModel.getHotelID();
    }

    public int getMasterHotelId() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 69) != null) {
            return ((Integer) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 69).accessFunc(69, new Object[0], this)).intValue();
        }
        return basicInfoModel.getMasterHotelID();
    }

    public boolean isInlandOrder() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 70) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 70).accessFunc(70, new Object[0], this)).booleanValue();
        }
        return basicInfoModel.isInlandHotel();
    }

    public void setUserInfo(HotelReservationUserInfo val) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 71) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 71).accessFunc(71, new Object[]{val}, this); return;
        }
        userInfo = val;
    }

    public int getCustomerType() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 72) != null) {
            return ((Integer) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 72).accessFunc(72, new Object[0], this)).intValue();
        }
        // Customer type 0 stands for "unknown" here when no user info is set.
        if (userInfo != null) {
            return userInfo.customerType;
        } else {
            return 0;
        }
    }

    public boolean isPersonalCustomer() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 73) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 73).accessFunc(73, new Object[0], this)).booleanValue();
        } else {
            // Only customer type 1 counts as personal; 0 (no user info) and any other value give
            // false.
            if (getCustomerType() == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public PromotionsViewModel getPromotionsModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 74) != null) {
            return (PromotionsViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 74).accessFunc(74, new Object[0], this);
        }

        // The field is assigned in the constructor, so this normally returns the shared promotions
        // model that is registered in the fee and consumption lists.
        if (promotionsModel == null) {
            return new PromotionsViewModel(orderContext);
        } else {
            return promotionsModel;
        }
    }

    public MemberPointRewardModel getMemberPointModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 75) != null) {
            return (MemberPointRewardModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 75).accessFunc(75, new Object[0], this);
        }

        if (memberPointModel == null) {
            return new MemberPointRewardModel();
        } else {
            return memberPointModel;
        }
    }

    public ReservationThirdPartInfoViewModel getThirdPartInfoModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 76) != null) {
            return (ReservationThirdPartInfoViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 76).accessFunc(76, new Object[0], this);
        }

        if (thirdPartInfoModel == null) {
            return new ReservationThirdPartInfoViewModel();
        } else {
            return thirdPartInfoModel;
        }
    }

    public int getAvailablePoint() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 77) != null) {
            return ((Integer) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 77).accessFunc(77, new Object[0], this)).intValue();
        }

        // With no user info, the available point balance is reported as 0.
        if (userInfo == null) {
            return 0;
        } else {
            return userInfo.totalAvailablePoint;
        }
    }

    public boolean isOverseasOrForeign() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 78) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 78).accessFunc(78, new Object[0], this)).booleanValue();
        }

        // True when any one of three basicInfoModel-backed conditions holds: overseas hotel,
        // special region, or a hotel for foreign guests.
        if (isOverseasOrder() || isSpecialRegion()
                || basicInfoModel.isForeignGuestHotel()) {
            return true;
        }

        return false;
    }

    public ArrayList<CtripPassengerModel> getPassengerList() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 79) != null) {
            return (ArrayList<CtripPassengerModel>) ASMUtils
                    .getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 79)
                    .accessFunc(79, new Object[0], this);
        } else {
            return checkInfoModel.getPassengerList();
        }

    }

    public ImportantTipModel getImportantTipModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 80) != null) {
            return (ImportantTipModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 80).accessFunc(80, new Object[0], this);
        }

        return importantTipModel;
    }

    /* 国内单 */
    public boolean isDomesticOnly() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 81) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 81).accessFunc(81, new Object[0], this)).booleanValue();
        }

        // The exact negation of isOverseasOrForeign.
        if (!isOverseasOrForeign())
            return true;
        else
            return false;
    }

    public int getRoomQuantity() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 82) != null) {
            return ((Integer) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 82).accessFunc(82, new Object[0], this)).intValue();
        }

        // A domestic-only order always reports 1 room, whatever the room-quantity model holds;
        // otherwise the count comes from that model.
        if (isDomesticOnly()) {
            return 1;
        } else {
            return checkInfoModel.getRoomQuantityInfoViewModel().getRoomQuantity();
        }
    }

    public BedPreferenceViewModel getBedPreferenceModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 83) != null) {
            return (BedPreferenceViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 83).accessFunc(83, new Object[0], this);
        }
        return bedPreferenceModel;
    }

    public int getOrderOperationType() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 84) != null) {
            return ((Integer) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 84).accessFunc(84, new Object[0], this)).intValue();
        }
        // Same value as the public operationType field.
        return operationType;
    }

    public String getMinPriceRoomTrace() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 85) != null) {
            return (String) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 85).accessFunc(85, new Object[0], this);
        }

        return traceModel.getMinPriceRoomTraceInfo();
    }

    public String getDetailPriceTrace() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 86) != null) {
            return (String) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 86).accessFunc(86, new Object[0], this);
        }
        return traceModel.getDetailPriceTraceInfo();
    }

    public String getPageCode() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 87) != null) {
            return (String) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 87).accessFunc(87, new Object[0], this);
        }
        // Checks run in priority order. Inn source wins over everything, then the wise-hotel flag,
        // then change order, then continue order; any other operation type, new and rebook
        // included, gets the plain order code. For example, an overseas change order gives
        // "hotel_oversea_changeorder", but an inn-source change order gives "hotel_inn_order".
        if (isInnSource()) {
            return "hotel_inn_order";
        }

        if (getBasicInfoModel().isWiseHotel()) {
            return "hotel_wise_order";
        }

        if (isChangeOrder()) {
            return isOverseasOrder() ? "hotel_oversea_changeorder" : "hotel_inland_changeorder";
        }

        if (isContinueOrder()) {
            return isOverseasOrder() ? "hotel_oversea_continueorder" : "hotel_inland_continueorder";
        }

        return isOverseasOrder() ? "hotel_oversea_order" : "hotel_inland_order";
    }


    /**
     * Posts a start notice for a service call. It obtains a message with the given what code from
     * messageHandler, attaches a ServiceRequestResult with isStart true, and sends it to that
     * handler before the real request starts.
     */
    private void sendStartMessage(int type) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 88) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 88).accessFunc(88, new Object[]{new Integer(type)}, this); return;
        }
        Message message = messageHandler.obtainMessage(type);
        SharedUtils.ServiceRequestResult result = new SharedUtils.ServiceRequestResult();
        result.isStart = true;
        message.obj = result;
        message.sendToTarget();
    }

    /**
     * Registration order is promotions, invoice, cancel insurance, accident insurance, member
     * points; addConsumptionItems uses the same order.
     */
    private void addFeeItems() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 89) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 89).accessFunc(89, new Object[0], this); return;
        }
        feeViewModel.addFeeItem(promotionsModel);
        feeViewModel.addFeeItem(invoiceModel);
        feeViewModel.addFeeItem(cancelInsuranceModel);
        feeViewModel.addFeeItem(accidentInsuranceModel);
        feeViewModel.addFeeItem(memberPointModel);
    }

    private void addConsumptionItems() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 90) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 90).accessFunc(90, new Object[0], this); return;
        }
        consumptionModel.addItem(promotionsModel);
        consumptionModel.addItem(invoiceModel);
        consumptionModel.addItem(cancelInsuranceModel);
        consumptionModel.addItem(accidentInsuranceModel);
        consumptionModel.addItem(memberPointModel);
    }

    public boolean hasSelectedAddOption() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 91) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 91).accessFunc(91, new Object[0], this)).booleanValue();
        }
        // Same test as hasSelectedOption, but it goes through getOptionInfo, so a null optionInfo
        // is replaced with an empty instance and the result is false.
        for (HotelOptionInformation option : getOptionInfo().addOptionList) {
            if (option.selectedCount > 0) {
                return true;
            }
            for (HotelOptionInformation child : option.childOptionInfoList) {
                if (child.selectedCount > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean needsRecordAction() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 92) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 92).accessFunc(92, new Object[0], this)).booleanValue();
        }
        // True when any one of these holds: the check-in, special-requirement or pay models report
        // a record action, or the room count is editable. Evaluation stops at the first true term.
        return (getCheckInfoModel().isRecordAction()
                || getSpecialRequirementModel().isRecordAction()
                || getPayModel().isRecordAction()
                || getCheckInfoModel().getRoomQuantityInfoViewModel().isRoomCountEditable());
    }

    public boolean hasPriceChange() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 93) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 93).accessFunc(93, new Object[0], this)).booleanValue();
        }
        // A price change is reported when either the error-code model flags it or the create
        // result asks for the price-change dialog.
        return (getErrorCodeModel().isPriceChange() || getCreateResultModel().isShowOrderPriceChangeDialog());
    }

    public TraceViewModel getTraceModel() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 94) != null) {
            return (TraceViewModel) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 94).accessFunc(94, new Object[0], this);
        }
        return traceModel;
    }

    public boolean needsForeignPhone() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 95) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 95).accessFunc(95, new Object[0], this)).booleanValue();
        }
        // True for a foreign phone number, an overseas order, or a blocked payment.
        // isPaymentBlocked returns false unless a replacement is registered.
        return (checkInfoModel != null && checkInfoModel.getPhoneInfoModel().isForeignPhoneNum()) || isOverseasOrder() || isPaymentBlocked();
    }

    public List<HotelOptionInformation> copyOptionList(List<HotelOptionInformation> source) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 97) != null) {
            return (List<HotelOptionInformation>) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 97).accessFunc(97, new Object[]{source}, this);
        }
        // Always returns a new list, empty for a null or empty source. The elements are the same
        // objects as in the source, so changes to an element show up in both lists.
        List<HotelOptionInformation> result = new ArrayList<>();
        if (source != null && !source.isEmpty()) {
            result.addAll(source);
        }
        return result;
    }

    public void setNeedRecheck(boolean needRecheck) {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 98) != null) {
            ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 98).accessFunc(98, new Object[]{new Byte(needRecheck ? (byte) 1 : (byte) 0)}, this); return;
        }
        // Stored only; nothing in this class reads it except isNeedRecheck.
        this.needRecheck = needRecheck;
    }

    public boolean isNeedRecheck() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 99) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 99).accessFunc(99, new Object[0], this)).booleanValue();
        }
        return needRecheck;
    }

    public boolean isRemarkSwitchOn() {
        if (ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 100) != null) {
            return ((Boolean) ASMUtils.getInterface("c6633cbdb7354b7ae78a5c3a248df1ae", 100).accessFunc(100, new Object[0], this)).booleanValue();
        }
        // Reads the stored special-offer JSON for ID 156090 through HotelDBUtils, and returns
        // false when nothing is stored.
        String offerJsonStr = HotelDBUtils.getRemarkSpecialOfferByID(156090, true);
        if(! StringUtil.isEmpty(offerJsonStr)){
            try {
                JSONObject object = new JSONObject(offerJsonStr);
                // optBoolean gives false when the "switch" key is missing or not a boolean value.
                return object.optBoolean("switch");
            } catch (JSONException e){
                // A malformed JSON string is logged and treated as switched off, so the method
                // falls through to false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * These trace fields and their accessors skip the ASMUtils check; both start as empty strings.
     */
    private String serviceTraceLogId = "";
    private String passToOrderDetail = "";

    public String getServiceTraceLogId() {
        return serviceTraceLogId;
    }

    public void setServiceTraceLogId(String traceLogId) {
        serviceTraceLogId = traceLogId;
    }

    public void setPassToOrderDetail(String value) {
        passToOrderDetail = value;
    }

    /// 信用住券: 选中后打开信用住预授权并重新校验
    public void handleCouponDetailChanged() {
        // This method has no ASMUtils check. It opens the credit-pay pre-authorization first and
        // only then sends the order check, so any state read while building the check request
        // already has the pre-authorization open.
        payModel.getCreditPayPreAuthorizationViewModel().setIsOpen(true);
        requestOrderCheck();
    }
}

/*
 * Turns a hotel order-creation response into flags and values for the booking screen to read.
 * handleOrderCreateResponse first calls clean(), then sets one flag group per known result code,
 * and then copies the fields shared by every response. handleOrderCreateFailResponse resets only
 * the error message, so other state from the last handled response stays in place. Some flags,
 * such as the same-city repeat flag and the continue-book choice, are set by the screen through
 * setters rather than from the response.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.orderpostprocess;

import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.model.model.HotelBlackInformation;
import ctrip.android.hotel.model.model.HotelOrderNextStepInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.PreOrderOperationInfo;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class OrderCreateResultViewModel extends ViewModel {

    private long orderId  = 0;//订单ID
    private String resultMessage="";//订单创建结果
    private boolean  hasBlackInfo;
    private final ArrayList<HotelBlackInformation> blackInfoList = new ArrayList<>();//黑名单
    private boolean repeatedOrder;//是否重复下单
    private boolean sameCityRepeatedOrder = false;//当前间夜内同城重复下单
    private boolean showSameCityRepeatedOrderDialog = false;//是否展示同城重复下单弹窗
    private boolean alreadyFull = false;//房型已售罄
    private String noVacancyRoomLeftTip = "";//房型已售罄文字提示
    private boolean straightBackPriceChangeContinueBook;
    private String originalOrderErrorMessage = "";//返回最新页后的跟新消息
    private int specialPaymentProcessFlag;//特殊支付流程标记
    private HotelOrderNextStepInfo orderNextStepInfo = new HotelOrderNextStepInfo();//下一步操作类型
    private final ArrayList<HotelTinyPrice> roomPriceList = new ArrayList<>();//下单时新价格和原价格对比
    private boolean showOrderPriceChangeDialog;//下单价格改变弹窗
    private boolean showStraightBackPriceChangeDialog;//不可取消房型价格变动
    private String orderPriceChangeTip= "";//价格改变弹窗提示文案
    public int controlBitMap=0;
    private PreOrderOperationInfo preOrderOperationInfo = new PreOrderOperationInfo();//下单前操作信息
    private ConsumptionInfo consumptionInfo = new ConsumptionInfo();//价格明细

    /**
     * Resets per-response state before each new response is handled. sameCityRepeatedOrder,
     * straightBackPriceChangeContinueBook and orderPriceChangeTip are not reset here, so they keep
     * their values across responses.
     */
    @Override
    public void clean() {
        orderId = 0;
        resultMessage = "";
        specialPaymentProcessFlag = 0;
        controlBitMap = 0;

        hasBlackInfo = false;
        blackInfoList.clear();
        repeatedOrder = false;
        alreadyFull = false;
        noVacancyRoomLeftTip = "";
        originalOrderErrorMessage = "";
        orderNextStepInfo = new HotelOrderNextStepInfo();
        showSameCityRepeatedOrderDialog = false;
        showOrderPriceChangeDialog = false;
        showStraightBackPriceChangeDialog = false;
        roomPriceList.clear();
        preOrderOperationInfo = new PreOrderOperationInfo();
        consumptionInfo = new ConsumptionInfo();
    }

    /**
     * Used on the failure path, which touches only originalOrderErrorMessage.
     */
    public void failClean() {
        originalOrderErrorMessage = "";
    }

    /**
     * clean() must run first, because the branches below only ever set flags to true and the lists
     * are appended to, not replaced. For example, a code 3 response after a code 2 one leaves
     * hasBlackInfo false and the black list empty. Codes other than 2, 3, 4, 5, 7, 8, 9 and 309
     * set no flag and only fill the common fields.
     */
    public void handleOrderCreateResponse(HotelOrderCreateResponse response) {
        clean();
        if (response.resultCode == 2) {
            hasBlackInfo = true;
            blackInfoList.addAll(response.hotelBlackInfoList);
        }else if (response.resultCode == 3) {
            repeatedOrder = true;
        }else if (response.resultCode == 4 ||
                response.resultCode == 5) {
            originalOrderErrorMessage = response.resultMessage;
        }else if (response.resultCode == 7) {
            showSameCityRepeatedOrderDialog = true;
        }else if(response.resultCode == 8){
            // Codes 8 and 9 both write orderPriceChangeTip, which is the same resultMessage that
            // is also stored in resultMessage below.
            showOrderPriceChangeDialog = true;
            orderPriceChangeTip =  response.resultMessage;
        }else if (response.resultCode == 9){
            showStraightBackPriceChangeDialog = true;
            orderPriceChangeTip =  response.resultMessage;
        }else if(response.resultCode == 309){
            alreadyFull = true;
            noVacancyRoomLeftTip = response.resultMessage;
        }
        // These common fields are assigned for every result code, including the error codes above.
        orderId = StringUtil.toLong(response.orderId);
        resultMessage = response.resultMessage;
        specialPaymentProcessFlag = response.specialPaymentProcessFlag;
        // These fields are replaced by the response objects rather than merged into the defaults
        // created in clean().
        orderNextStepInfo = response.orderNextStepInfo;
        preOrderOperationInfo = response.preOrderOperationInfo;
        consumptionInfo = response.priceDetail;
        // Price pairs are copied only when the response list is non-empty; otherwise the list
        // stays empty after clean().
        if (!HotelUtils.isListEmpty(response.roomPriceList)) {
            roomPriceList.addAll(response.roomPriceList);
        }
    }

    /**
     * Keeps the error message only when the response asks to return to the latest page. Otherwise
     * the message is left as "" by failClean().
     */
    public void handleOrderCreateFailResponse(HotelOrderCreateResponse response) {
        failClean();
        if (response.isReturnLatestPageForError) {
            originalOrderErrorMessage = response.resultMessage;
        }
    }

    /**
     * The four next-step checks test operationType against 1 to 4. Any other value makes all of
     * them return false.
     */
    public boolean goOrderDetailDirectly() {
        return orderNextStepInfo.operationType == 1;
    }

    public boolean doNormalPay() {
        return orderNextStepInfo.operationType == 2;
    }

    public boolean doNormalPayAndCallPayService() {
        return orderNextStepInfo.operationType == 3;
    }

    public boolean doQuickPay() {
        return orderNextStepInfo.operationType == 4;
    }

    public boolean isAlreadyFull() {
        return alreadyFull;
    }

    /**
     * When StringUtil.emptyOrNull reports the tip, it is normalised to "" and stored back before
     * being returned.
     */
    public String getNoVacancyRoomLeftTip() {
        if (StringUtil.emptyOrNull(noVacancyRoomLeftTip)) {
            noVacancyRoomLeftTip = "";
        }
        return noVacancyRoomLeftTip;
    }

    public boolean isRepeatedOrder() {
        return repeatedOrder;
    }

    public void setSameCityRepeatedOrder(boolean sameCityRepeatedOrder) {
        this.sameCityRepeatedOrder = sameCityRepeatedOrder;
    }

    public boolean isSameCityRepeatedOrder() {
        return sameCityRepeatedOrder;
    }

    public void setShowSameCityRepeatedOrderDialog(boolean showSameCityRepeatedOrderDialog) {
        this.showSameCityRepeatedOrderDialog = showSameCityRepeatedOrderDialog;
    }

    public boolean isShowSameCityRepeatedOrderDialog() {
        return showSameCityRepeatedOrderDialog;
    }

    public boolean isShowOrderPriceChangeDialog(){
        return showOrderPriceChangeDialog;
    }

    public boolean isShowStraightBackPriceChangeDialog(){
        return showStraightBackPriceChangeDialog;
    }

    public void setShowStraightBackPriceChangeDialog(boolean straightBackPriceChangeDialog){
        this.showStraightBackPriceChangeDialog = straightBackPriceChangeDialog;
    }

    /**
     * Maps a null tip to "" without writing it back to the field.
     */
    public String getOrderPirceChangeTip(){
        return orderPriceChangeTip == null ? "" : orderPriceChangeTip;
    }

    public void setIsStraightBackPriceChangeContinueBook(boolean isContinueBook){
        this.straightBackPriceChangeContinueBook = isContinueBook;
    }

    public boolean isStraightBackPriceChangeContinueBook(){
        return straightBackPriceChangeContinueBook;
    }

    /**
     * Uses the same normalise-and-store rule as getNoVacancyRoomLeftTip.
     */
    public String getOriginalOrderErrorMessage() {
        if (StringUtil.emptyOrNull(originalOrderErrorMessage)) {
            originalOrderErrorMessage = "";
        }
        return originalOrderErrorMessage;
    }

    public boolean isHasSubmittedInvalidPassenger() {
        return hasBlackInfoOfTypeOne();
    }

    public long getOrderId() {
        return orderId;
    }

    public int getSpecialPaymentProcessFlag() {
        return specialPaymentProcessFlag;
    }

    /**
     * Returns true only when the last response had code 2 and at least one entry has blackType 1.
     * The loop does not stop early, so it scans the whole list. An empty list gives false.
     */
    private boolean hasBlackInfoOfTypeOne() {
        if (hasBlackInfo) {
            boolean hasOne = false;
            for (HotelBlackInformation blackInfo : blackInfoList) {
                switch (blackInfo.blackType) {
                    case 1:
                        hasOne = true;
                        break;
                    default:
                        break;
                }
            }
            return hasOne;
        } else {
            return false;
        }
    }

    /**
     * Returns the internal list itself, which the next handled response clears and refills.
     */
    public ArrayList<HotelTinyPrice> getTotalOrderAmountForPriceChange(){
        return roomPriceList;
    }

    /**
     * A null value from the response yields a fresh empty object on each call, and the field
     * itself stays null.
     */
    public PreOrderOperationInfo getPreOrderOperationInfo() {
        return preOrderOperationInfo == null ? new PreOrderOperationInfo() : preOrderOperationInfo;
    }

    public ConsumptionInfo getConsumptionInfo(){
        return consumptionInfo == null ? new ConsumptionInfo() : consumptionInfo;
    }

    /**
     * May hold null if the response message was null, because unlike the tip getters there is no
     * substitution here.
     */
    public String getResultMessage(){
        return resultMessage;
    }
}

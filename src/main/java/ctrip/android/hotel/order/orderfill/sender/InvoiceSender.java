/*
 * Builds hotel invoice service requests, sends them, and writes the responses back into order
 * state. Each public method fills one request bean from a cache bean or view model and wraps it in
 * a BusinessRequestEntity. It then passes that entity to senderService together with an anonymous
 * SenderCallBack. The SenderResultModel comes back to the caller at once, and the callback later
 * writes the response into the same cacheBean or viewModel the caller passed in.
 * requestAddInvoiceInfo loads invoice options into cacheBean.addInvoiceInfo, and
 * requestSubmitAddInvoice sends the chosen invoice and copies it into orderInfo.invoiceModel. The
 * two requestInvoiceDeliveryFeeMerge overloads send a delivery-fee check and apply its result
 * through HotelOrderSubmitBuilder.
 */
package ctrip.android.hotel.order.orderfill.sender;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.model.InvoiceAddRequest;
import ctrip.android.hotel.model.InvoiceAddResponse;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckRequest;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckResponse;
import ctrip.android.hotel.model.SubmitInvoiceAddRequest;
import ctrip.android.hotel.model.SubmitInvoiceAddResponse;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.InvoiceSplitedInformation;
import ctrip.android.hotel.model.model.MergeOrderIds;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;

import java.util.Iterator;
import java.util.List;

public class InvoiceSender
  extends HotelSender
{
  /**
   * Lazily created shared instance; the constructor is private, so getInstance is the only way
   * callers outside the class obtain one.
   */
  private static InvoiceSender instance;
  
  private InvoiceSender() {}
  
  public static InvoiceSender getInstance()
  {
    // Every method, including the callbacks, starts with this check: when ASMUtils.getInterface
    // returns an object for this key and index, the call is handed to its accessFunc and the body
    // below is skipped entirely.
    if (ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 1) != null) {
      return (InvoiceSender)ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 1).accessFunc(1, new Object[0], null);
    }
    // Created on the first call that reaches this line, then reused by every later call.
    if (instance == null) {
      instance = new InvoiceSender();
    }
    return instance;
  }
  
  /**
   * Sends one InvoiceAddRequest for the order in cacheBean. On a 200 result it stores the response
   * in cacheBean and then signals callBack; callBack may be null, in which case nothing is
   * notified.
   */
  public SenderResultModel requestAddInvoiceInfo(final HotelOrderDetailCacheBean cacheBean, final SyncCallBack callBack)
  {
    if (ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 2) != null) {
      return (SenderResultModel)ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 2).accessFunc(2, new Object[] { cacheBean, callBack }, this);
    }
    // The returned model is what the caller holds while the request runs; the response itself only
    // arrives through the callback below.
    SenderResultModel resultModel = createSenderResult("sendGetAddInvoiceInfo");
    InvoiceAddRequest request = new InvoiceAddRequest();
    request.orderId = cacheBean.orderInfo.orderID;
    request.hotelID = cacheBean.orderInfo.hotelID;
    request.cityID = cacheBean.orderInfo.cityID;
    request.roomID = cacheBean.roomInfo.getRoomId();
    // The check-availability id is turned into a String by concatenating it with an empty literal,
    // because the request field takes text.
    request.checkAVID = (cacheBean.roomInfo.getCheckAVID() + "");
    request.ratePlanID = cacheBean.roomInfo.getRatePlanId();
    request.checkInDate = cacheBean.orderInfo.checkInDate;
    request.checkOutDate = cacheBean.orderInfo.checkOutDate;
    HotelPayTypeEnum payEType;
    // Any payStatus other than 0 counts as FG, so for example payStatus 1 or 2 both send FG; only
    // 0 sends PP.
    if (cacheBean.payStatus == 0) {
      payEType = HotelPayTypeEnum.PP;
    } else {
      payEType = HotelPayTypeEnum.FG;
    }
    request.payEType = payEType;
    request.subPayType = cacheBean.roomInfo.getSubPayType();
    request.isVatSpecialInvoice = cacheBean.isVatSpecialInvoice;
    request.invoiceWay = cacheBean.orderInfo.invoiceModel.invoiceWay;
    BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
    requestEntity.setRequestBean(request);
    senderService(resultModel, new SenderCallBack()
    {
      public boolean senderFail(SenderTask task, int index)
      {
        if (ASMUtils.getInterface("96f090a25b41473ddf24b6d284e9eca1", 2) != null) {
          return ((Boolean)ASMUtils.getInterface("96f090a25b41473ddf24b6d284e9eca1", 2).accessFunc(2, new Object[] { task, new Integer(index) }, this)).booleanValue();
        }
        // Takes the error text from the response entity at the same index the framework reports as
        // failed and passes it to callBack. Returning false happens whether or not a callback was
        // given.
        String errorInfo = task.getResponseEntityArr()[index].getErrorInfo();
        if (callBack != null) {
          callBack.sycnFail(errorInfo);
        }
        return false;
      }
      
      public boolean senderSuccess(SenderTask task, int index)
      {
        if (ASMUtils.getInterface("96f090a25b41473ddf24b6d284e9eca1", 1) != null) {
          return ((Boolean)ASMUtils.getInterface("96f090a25b41473ddf24b6d284e9eca1", 1).accessFunc(1, new Object[] { task, new Integer(index) }, this)).booleanValue();
        }
        InvoiceAddResponse response = (InvoiceAddResponse)task.getResponseEntityArr()[index].getResponseBean();
        // A result other than 200 returns false without touching cacheBean or calling callBack, so
        // the caller is never told of that outcome here.
        if (200 == response.result)
        {
          // The response is stored before updateInvoiceType runs and before callBack fires, so a
          // callback reading cacheBean already sees the new data.
          cacheBean.addInvoiceInfo.pushAddInvoiceInfoModelData(response);
          InvoiceSender.this.updateInvoiceType(response, cacheBean);
          if (callBack != null) {
            callBack.sycnSuccess(null);
          }
          return true;
        }
        return false;
      }
    }, new BusinessRequestEntity[] { requestEntity });
    return resultModel;
  }
  
  /**
   * Sets orderInfo.invoiceModel.invoiceType to the type of the first entry whose invoiceTypeStatus
   * is 2. If no entry matches, or the list is empty, the current invoiceType is left unchanged.
   */
  private void updateInvoiceType(InvoiceAddResponse response, HotelOrderDetailCacheBean cacheBean)
  {
    if (ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 3) != null)
    {
      ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 3).accessFunc(3, new Object[] { response, cacheBean }, this);
      return;
    }
    Iterator iterator = response.invoiceInformationList.iterator();
    while (iterator.hasNext())
    {
      InvoiceInformation information = (InvoiceInformation)iterator.next();
      if (information.invoiceTypeStatus == 2)
      {
        cacheBean.orderInfo.invoiceModel.invoiceType = information.invoiceType;
        // Returning here means a later entry that also has status 2 never overrides the first one.
        return;
      }
    }
  }
  
  /**
   * Sends the chosen invoice for the order in cacheBean and, on a 200 result, copies the submitted
   * details into orderInfo.invoiceModel. There is no caller callback, so the outcome is seen only
   * through the returned model and the updated cacheBean.
   */
  public SenderResultModel requestSubmitAddInvoice(final HotelOrderDetailCacheBean cacheBean, final HotelOrderInvoiceRef invoiceRef, final boolean containOrderDetail, final String remark, int invoiceOpearte, List<MergeOrderIds> orderIds, List<InvoiceSplitedInformation> invoiceSplited)
  {
    if (ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 4) != null) {
      return (SenderResultModel)ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 4).accessFunc(4, new Object[] { cacheBean, invoiceRef, new Byte(containOrderDetail ? (byte)1 : 0), remark, new Integer(invoiceOpearte), orderIds, invoiceSplited }, this);
    }
    SenderResultModel resultModel = createSenderResult("sendSubmitAddInvoiceRequest");
    SubmitInvoiceAddRequest request = new SubmitInvoiceAddRequest();
    request.hotelID = cacheBean.orderInfo.hotelID;
    request.roomID = cacheBean.roomInfo.getRoomId();
    request.checkAVID = (cacheBean.roomInfo.getCheckAVID() + "");
    request.ratePlanID = cacheBean.roomInfo.getRatePlanId();
    request.checkInDate = cacheBean.orderInfo.checkInDate;
    request.checkOutDate = cacheBean.orderInfo.checkOutDate;
    HotelPayTypeEnum payEType;
    if (cacheBean.payStatus == 0) {
      payEType = HotelPayTypeEnum.PP;
    } else {
      payEType = HotelPayTypeEnum.FG;
    }
    request.payEType = payEType;
    request.subPayType = cacheBean.roomInfo.getSubPayType();
    // Unlike requestAddInvoiceInfo, this reads cacheBean.searchResponse, so that field must be set
    // before calling.
    request.extendPaymentInfor = cacheBean.searchResponse.extendPaymentInfor;
    // Maps the boolean onto the service's flag: true sends 1, false sends 2.
    int containFlag = 2;
    if (containOrderDetail) {
      containFlag = 1;
    }
    request.isContainOrderDetail = containFlag;
    request.invoiceOpearte = invoiceOpearte;
    // The fresh request's lists are cleared before copying, so the request carries exactly the
    // caller's orderIds and invoiceSplited entries. Both lists must be non-null for addAll.
    request.orderIds.clear();
    request.orderIds.addAll(orderIds);
    request.invoiceSplited.clear();
    request.invoiceSplited.addAll(invoiceSplited);
    // A null invoiceRef sends an empty invoices list, and on success it also skips every field
    // copy in the block guarded below.
    if (invoiceRef != null) {
      request.invoices.add(invoiceRef);
    }
    BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
    requestEntity.setRequestBean(request);
    senderService(resultModel, new SenderCallBack()
    {
      public boolean senderFail(SenderTask task, int index)
      {
        if (ASMUtils.getInterface("93080f43f87e9b5e7c37737459e2be1d", 2) != null) {
          return ((Boolean)ASMUtils.getInterface("93080f43f87e9b5e7c37737459e2be1d", 2).accessFunc(2, new Object[] { task, new Integer(index) }, this)).booleanValue();
        }
        return false;
      }
      
      public boolean senderSuccess(SenderTask task, int index)
      {
        if (ASMUtils.getInterface("93080f43f87e9b5e7c37737459e2be1d", 1) != null) {
          return ((Boolean)ASMUtils.getInterface("93080f43f87e9b5e7c37737459e2be1d", 1).accessFunc(1, new Object[] { task, new Integer(index) }, this)).booleanValue();
        }
        SubmitInvoiceAddResponse response = (SubmitInvoiceAddResponse)task.getResponseEntityArr()[index].getResponseBean();
        // Only a 200 result updates the cached invoice. Any other result returns false and leaves
        // invoiceModel exactly as it was.
        if (200 == response.result)
        {
          InvoiceInformation invoiceModel = cacheBean.orderInfo.invoiceModel;
          // needInvoice becomes true even when invoiceRef was null; in that case only this flag
          // and the fields set after the guarded block change.
          invoiceModel.needInvoice = true;
          if (invoiceRef != null) {
          invoiceModel.title = invoiceRef.title;
          invoiceModel.address = invoiceRef.address;
          invoiceModel.taxPayNumber = invoiceRef.taxPayNumber;
          invoiceModel.revPerName = invoiceRef.receiver;
          invoiceModel.provinceName = invoiceRef.provinceName;
          invoiceModel.cityName = invoiceRef.cityName;
          invoiceModel.locationName = invoiceRef.districtName;
          invoiceModel.mobilephone = invoiceRef.mobilephone;
          // maskMobilephone receives the same value as mobilephone.
          invoiceModel.maskMobilephone = invoiceRef.mobilephone;
          invoiceModel.postPayType = invoiceRef.postPayType;
          invoiceModel.postType = invoiceRef.postType;
          invoiceModel.postCode = "000000";
          // invoicebody 1 selects the first label, and any other value, including 0, selects the
          // second.
          if (1 == invoiceRef.invoicebody) {
            invoiceModel.invoicebody = "代订房费";
          } else {
            invoiceModel.invoicebody = "代订住宿费";
          }
          invoiceModel.countryCode = invoiceRef.countryCode;
          invoiceModel.invoicebodyNew = invoiceRef.invoicebodyNew;
          // postType 0, 1 and 2 each set a delivery name; any other value keeps whatever
          // deliveryTypeName the model already had.
          switch (invoiceRef.postType)
          {
          default: 
            break;
          case 2: 
            invoiceModel.deliveryTypeName = "顺丰";
            break;
          case 1: 
            invoiceModel.deliveryTypeName = "EMS";
            break;
          case 0: 
            invoiceModel.deliveryTypeName = "平邮";
          }
          }
          // Cleared on every success, whether or not invoiceRef was given.
          invoiceModel.deliveryFeeDisplayText = "";
          // The remark is kept only when order details were included. Otherwise it is reset to
          // empty, so an older remark from an earlier submit cannot survive.
          if (containOrderDetail) {
            invoiceModel.remark = remark;
          } else {
            invoiceModel.remark = "";
          }
          invoiceModel.postStatusRemark = response.invoiceDeliveryStatus;
          invoiceModel.subOrderID = response.subOrderID;
          // jumpType is written on cacheBean itself rather than on the invoice model, for callers
          // that read it after the submit.
          cacheBean.jumpType = response.jumpType;
          return true;
        }
        return false;
      }
    }, new BusinessRequestEntity[] { requestEntity });
    return resultModel;
  }
  
  /**
   * Static overload that runs the delivery-fee check for an order cache bean and writes the result
   * back into that bean.
   */
  public static SenderResultModel requestInvoiceDeliveryFeeMerge(final BaseHotelOrderCacheBean cacheBean)
  {
    if (ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 6) != null) {
      return (SenderResultModel)ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 6).accessFunc(6, new Object[] { cacheBean }, null);
    }
    // Uses getDefaultSenderResultModel because a static method has no instance on which to call
    // createSenderResult.
    SenderResultModel resultModel = getDefaultSenderResultModel("sendInvoiceDeliveryFeeMerge");
    // The request contents come entirely from OrderRequestBuilder.buildDeliveryFeeRequest.
    InvoiceDeliveryFeeMergeCheckRequest request = OrderRequestBuilder.buildDeliveryFeeRequest(cacheBean);
    BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
    requestEntity.setRequestBean(request);
    senderService(resultModel, new SenderCallBack()
    {
      public boolean senderFail(SenderTask task, int index)
      {
        if (ASMUtils.getInterface("063baa6e94a577b71354beca2b8655de", 2) != null) {
          return ((Boolean)ASMUtils.getInterface("063baa6e94a577b71354beca2b8655de", 2).accessFunc(2, new Object[] { task, new Integer(index) }, this)).booleanValue();
        }
        return false;
      }
      
      public boolean senderSuccess(SenderTask task, int index)
      {
        if (ASMUtils.getInterface("063baa6e94a577b71354beca2b8655de", 1) != null) {
          return ((Boolean)ASMUtils.getInterface("063baa6e94a577b71354beca2b8655de", 1).accessFunc(1, new Object[] { task, new Integer(index) }, this)).booleanValue();
        }
        InvoiceDeliveryFeeMergeCheckResponse response = (InvoiceDeliveryFeeMergeCheckResponse)task.getResponseEntityArr()[index].getResponseBean();
        // Unlike the invoice calls above, there is no result-code check here: every successful
        // callback applies the response and returns true.
        HotelOrderSubmitBuilder.applyInvoiceDeliveryFee(response, cacheBean);
        // Only a ModifyOrderCacheBean also has its deliveryMode recomputed. This happens after the
        // fee is applied, from the bean's invoiceInfo converted to an invoice reference and
        // matched against its deliveryModeList.
        if ((cacheBean instanceof ModifyOrderCacheBean)) {
          ((ModifyOrderCacheBean)cacheBean).deliveryMode = OrderRequestBuilder.findDeliveryMode(OrderRequestBuilder.toInvoiceRef(cacheBean.invoiceInfo), cacheBean.deliveryModeList);
        }
        return true;
      }
    }, new BusinessRequestEntity[] { requestEntity });
    return resultModel;
  }
  
  /**
   * Same check as the cache-bean overload, but the request is built from and applied to an
   * OrderBookingViewModel.
   */
  public static SenderResultModel requestInvoiceDeliveryFeeMerge(final OrderBookingViewModel viewModel)
  {
    if (ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 7) != null) {
      return (SenderResultModel)ASMUtils.getInterface("2b6024bc2ab214c594d06ea5ed3303a7", 7).accessFunc(7, new Object[] { viewModel }, null);
    }
    SenderResultModel resultModel = getDefaultSenderResultModel("sendInvoiceDeliveryFeeMerge");
    // The request contents come entirely from
    // OrderRequestBuilder.buildDeliveryFeeRequestFromViewModel.
    InvoiceDeliveryFeeMergeCheckRequest request = OrderRequestBuilder.buildDeliveryFeeRequestFromViewModel(viewModel);
    BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
    requestEntity.setRequestBean(request);
    senderService(resultModel, new SenderCallBack()
    {
      public boolean senderFail(SenderTask task, int index)
      {
        if (ASMUtils.getInterface("92f0bc722f442ef716cae2d6288e2fce", 2) != null) {
          return ((Boolean)ASMUtils.getInterface("92f0bc722f442ef716cae2d6288e2fce", 2).accessFunc(2, new Object[] { task, new Integer(index) }, this)).booleanValue();
        }
        return false;
      }
      
      public boolean senderSuccess(SenderTask task, int index)
      {
        if (ASMUtils.getInterface("92f0bc722f442ef716cae2d6288e2fce", 1) != null) {
          return ((Boolean)ASMUtils.getInterface("92f0bc722f442ef716cae2d6288e2fce", 1).accessFunc(1, new Object[] { task, new Integer(index) }, this)).booleanValue();
        }
        InvoiceDeliveryFeeMergeCheckResponse response = (InvoiceDeliveryFeeMergeCheckResponse)task.getResponseEntityArr()[index].getResponseBean();
        // Every successful callback applies the response to viewModel with no result-code check
        // and returns true; nothing is recomputed for a delivery mode here.
        HotelOrderSubmitBuilder.applyInvoiceDeliveryFeeToViewModel(response, viewModel);
        return true;
      }
    }, new BusinessRequestEntity[] { requestEntity });
    return resultModel;
  }
}

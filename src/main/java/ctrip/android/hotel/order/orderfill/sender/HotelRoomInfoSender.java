/*
 * Fetches a room's details by hotel and room id and copies them into a HotelRoomInfoWrapper.
 * sendGetRoomInfo builds the request with createRoomInfoRequest and registers a callback. On
 * success, fillRoomInfo turns the response into a HotelBaseRoomDataInfo and stores it in the
 * wrapper together with the basic-info list; on failure the wrapper stays as it was.
 */
package ctrip.android.hotel.order.orderfill.sender;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.common.HotelCommonSimpleIntRequest;
import ctrip.android.hotel.model.model.BaseRoomImageItem;
import ctrip.android.hotel.model.model.HotelBaseRoomDataInfo;
import ctrip.android.hotel.model.model.HotelRoomImage;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;

import java.util.ArrayList;

public class HotelRoomInfoSender extends HotelSender {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static HotelRoomInfoSender instance;

    private HotelRoomInfoSender() {
    }

    public static HotelRoomInfoSender getInstance() {
        // Every method and callback here first asks ASMUtils for a handler under its own key and
        // index; when one exists, its result is returned instead of running the body.
        if (ASMUtils.getInterface("c9d9441cc4e12ff0c59b3494eaa96d10", 1) != null)
            return (HotelRoomInfoSender) ASMUtils.getInterface("c9d9441cc4e12ff0c59b3494eaa96d10", 1).accessFunc(1, new Object[0], null);
        if (instance == null) {
            instance = new HotelRoomInfoSender();
        }
        return instance;
    }

    public SenderResultModel sendGetRoomInfo(final HotelRoomInfoWrapper roomInfoWrapper) {
        if (ASMUtils.getInterface("c9d9441cc4e12ff0c59b3494eaa96d10", 2) != null)
            return (SenderResultModel) ASMUtils.getInterface("c9d9441cc4e12ff0c59b3494eaa96d10", 2).accessFunc(2, new Object[]{roomInfoWrapper}, this);
        // This same model is returned whether or not a request is sent.
        SenderResultModel result = getDefaultSenderResultModel("sendGetHotelRoomInfo");
        // roomInfoWrapper must be non-null; its room id is passed as productId.
        HotelCommonSimpleIntRequest request = createRoomInfoRequest(roomInfoWrapper.getHotelId(), roomInfoWrapper.getRoomId());
        // With no request, nothing is sent and no callback is registered.
        if (request != null) {
            BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
            entity.setRequestBean(request);

            // The callback captures the wrapper, so a successful response is written straight into
            // the object the caller passed.
            SenderCallBack callBack = new SenderCallBack() {
                @Override
                public boolean senderSuccess(SenderTask task, int index) {
                    if (ASMUtils.getInterface("cc13ac9a840e6cb00930256fb257432c", 1) != null)
                        return (Boolean) ASMUtils.getInterface("cc13ac9a840e6cb00930256fb257432c", 1).accessFunc(1, new Object[]{task, index}, this);
                    HotelRoomInfoResponse response = (HotelRoomInfoResponse) task.getResponseEntityArr()[index].getResponseBean();

                    // A result below 200 fails the request, as fillRoomInfo reports.
                    return fillRoomInfo(response, roomInfoWrapper);
                }

                @Override
                public boolean senderFail(SenderTask task, int index) {
                    if (ASMUtils.getInterface("cc13ac9a840e6cb00930256fb257432c", 2) != null)
                        return (Boolean) ASMUtils.getInterface("cc13ac9a840e6cb00930256fb257432c", 2).accessFunc(2, new Object[]{task, index}, this);
                    // A failed call leaves the wrapper untouched.
                    return false;
                }
            };
            senderService(result, callBack, entity);
        }
        return result;
    }

    public HotelCommonSimpleIntRequest createRoomInfoRequest(int hotelId, int productId) {
        if (ASMUtils.getInterface("c9d9441cc4e12ff0c59b3494eaa96d10", 3) != null)
            return (HotelCommonSimpleIntRequest) ASMUtils.getInterface("c9d9441cc4e12ff0c59b3494eaa96d10", 3).accessFunc(3, new Object[]{hotelId, productId}, this);
        // The service code is fixed; value1 carries the hotel id and value2 the product id, in
        // that order.
        HotelCommonSimpleIntRequest request = new HotelCommonSimpleIntRequest("15006001");
        request.value1 = hotelId;
        request.value2 = productId;
        return request;

    }

    public boolean fillRoomInfo(HotelRoomInfoResponse response, final HotelRoomInfoWrapper roomInfoWrapper) {
        if (ASMUtils.getInterface("c9d9441cc4e12ff0c59b3494eaa96d10", 4) != null)
            return (Boolean) ASMUtils.getInterface("c9d9441cc4e12ff0c59b3494eaa96d10", 4).accessFunc(4, new Object[]{response, roomInfoWrapper}, this);
        // A result below 200 is a failure. It returns false and leaves the wrapper with
        // whatever data it held before.
        if (response.result < 200) {
            return false;
        }
        // Both image lists come from the same roomImageList in the same order, so three images
        // give three URL strings and three BaseRoomImageItem objects that each hold only the URL.
        // roomInfoModel and roomImageList must be non-null.
        HotelBaseRoomDataInfo baseRoomDataInfo = new HotelBaseRoomDataInfo();
        baseRoomDataInfo.baseRoomCoverUrl = response.roomInfoModel.roomUrl;
        ArrayList<String> imageList = new ArrayList<>();
        baseRoomDataInfo.imageList = imageList;
        for (HotelRoomImage image : response.roomInfoModel.roomImageList) {
            imageList.add(image.imageUrl);
        }

        ArrayList<BaseRoomImageItem> imageItemList = new ArrayList<>();
        baseRoomDataInfo.imageItemList = imageItemList;
        for (HotelRoomImage image : response.roomInfoModel.roomImageList) {
            BaseRoomImageItem imageItem = new BaseRoomImageItem();
            imageItem.imageUrl = image.imageUrl;
            imageItemList.add(imageItem);
        }

        // Facilities are appended to lists that a new HotelBaseRoomDataInfo must already hold. The
        // response's facility lists must also be non-null.
        baseRoomDataInfo.roomFacilities.addAll(response.roomInfoModel.hotelFacilityList);

        baseRoomDataInfo.hotFacilities.addAll(response.roomInfoModel.hotelHotFacilitylist);

        // The wrapper is updated only after the data object is fully built.
        roomInfoWrapper.setRoomBasicInfoList(response.roomInfoModel.roomBasicInfoList);
        roomInfoWrapper.setBaseRoomInfo(baseRoomDataInfo);
        return true;
    }
}

/*
 * Builds a request for one hotel's picture categories from the upload cache bean and attaches it
 * to a result model through the base sender's senderService. Nothing is sent here; the caller runs
 * the returned model, and on success the callback fills the caller's own list with the categories
 * from the answer. On failure that list is left unchanged.
 */
package ctrip.android.hotel.sender.image.upload;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.model.HotelImageSubCategory;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.viewmodel.image.upload.HotelPicUploadCacheBean;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

/**
 * Requests around the pictures users upload with a comment.
 */
public class HotelPicUploadSender extends HotelSender {

    /**
     * The class has no other fields, so this one shared instance carries no state between
     * requests.
     */
    private static final HotelPicUploadSender INSTANCE = new HotelPicUploadSender();

    /** Asks for the picture categories (room, lobby, food ...) of a hotel. */
    public static class HotelImageCategoryRequest extends CtripBusinessBean {
        public int hotelID;
        public int cityID;
        /** 1 inland, 2 overseas. */
        public int hotelDataType;
    }

    public static class HotelImageCategoryResponse extends CtripBusinessBean {
        public ArrayList<HotelImageSubCategory> imageCategoryList = new ArrayList<>();
    }

    public static HotelPicUploadSender getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares the request for the hotel's picture categories; on the answer the given list holds
     * them (its earlier content is replaced).
     */
    public SenderResultModel sendHotelImageCategoryInfos(HotelPicUploadCacheBean cacheBean,
                                                         final ArrayList<HotelImageSubCategory> imageCategories) {
        // The result model is named after this method, so it can be told apart from other senders'
        // models.
        SenderResultModel resultModel = createSenderResult("sendHotelImageCategoryInfos");
        HotelImageCategoryRequest request = new HotelImageCategoryRequest();
        // These int values are copied when the request is built, so later changes to the cache
        // bean do not alter this request.
        request.hotelID = cacheBean.commentHotelId;
        request.cityID = cacheBean.commentCityId;
        request.hotelDataType = cacheBean.hotelDataType;
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        senderService(resultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                // The index picks this request's answer out of the task's response array.
                HotelImageCategoryResponse response =
                        (HotelImageCategoryResponse) task.getResponseEntityArr()[index].getResponseBean();
                // Clearing first makes the list match the answer instead of growing with each
                // call. An answer with no categories leaves the list empty.
                imageCategories.clear();
                imageCategories.addAll(response.imageCategoryList);
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                // No list change happens on failure, so the caller keeps whatever categories it
                // held before.
                return false;
            }
        }, requestEntity);
        return resultModel;
    }
}

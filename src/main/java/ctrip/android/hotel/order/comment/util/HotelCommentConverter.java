package ctrip.android.hotel.order.comment.util;

import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ctrip.android.hotel.common.comment.cachebean.HotelCommentListCacheBean;
import ctrip.android.hotel.model.model.comment.HotelCommentImageViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.foundation.util.StringUtil;

/**
 * Turns what comment pages are opened with (a page URL, the comment JSON of the RN list) into the
 * module's models, and comment pictures into gallery items.
 */
public class HotelCommentConverter {

    private static final HotelCommentConverter INSTANCE = new HotelCommentConverter();

    public static HotelCommentConverter getInstance() {
        return INSTANCE;
    }

    /** Reads hotelId and hotelDataType (1 when absent) from the list page's URL. */
    public HotelCommentListCacheBean parseCacheBean(Uri uri) {
        HotelCommentListCacheBean cacheBean = new HotelCommentListCacheBean();
        cacheBean.hotelID = StringUtil.toInt(uri.getQueryParameter("hotelId"));
        String dataType = uri.getQueryParameter("hotelDataType");
        cacheBean.hotelDataType = StringUtil.emptyOrNull(dataType) ? 1 : StringUtil.toInt(dataType);
        return cacheBean;
    }

    /**
     * Reads the comments of the RN list: CommentId, HotelId, Content, CreateDate, RoomName and
     * ImageInfosList, where each entry's picture is its first ImageItems item of ImageType 1.
     */
    public static ArrayList<HotelCommentViewModel> parseComments(JSONArray array) {
        ArrayList<HotelCommentViewModel> comments = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            HotelCommentViewModel comment = new HotelCommentViewModel();
            comment.commentId = json.optInt("CommentId");
            comment.hotelID = json.optInt("HotelId");
            comment.content = json.optString("Content");
            comment.createDate = json.optString("CreateDate");
            comment.roomName = json.optString("RoomName");
            JSONArray infos = json.optJSONArray("ImageInfosList");
            for (int j = 0; infos != null && j < infos.length(); j++) {
                JSONObject info = infos.optJSONObject(j);
                JSONArray items = info == null ? null : info.optJSONArray("ImageItems");
                for (int k = 0; items != null && k < items.length(); k++) {
                    JSONObject item = items.optJSONObject(k);
                    if (item != null && item.optInt("ImageType") == 1) {
                        HotelCommentImageViewModel image = new HotelCommentImageViewModel();
                        image.imageId = info.optInt("ImageId");
                        image.smallImage.imageUrl = item.optString("ImageUrl");
                        comment.imageInfosList.add(image);
                        break;
                    }
                }
            }
            comments.add(comment);
        }
        return comments;
    }

    /**
     * The pictures of the comments in order; each comment with pictures is one group, numbered
     * from firstGroupId, and its pictures carry the comment's text.
     */
    public static ArrayList<HotelCommentImageViewModel> toImageViewModels(ArrayList<HotelCommentViewModel> comments, int firstGroupId) {
        ArrayList<HotelCommentImageViewModel> images = new ArrayList<>();
        int groupId = firstGroupId;
        for (HotelCommentViewModel comment : comments) {
            int count = comment.imageInfosList.size();
            if (count == 0) {
                continue;
            }
            for (int i = 0; i < count; i++) {
                HotelCommentImageViewModel image = comment.imageInfosList.get(i);
                image.description = comment.content;
                image.groupId = groupId;
                image.groupCount = count;
                image.itemIdInGroup = i;
                images.add(image);
            }
            groupId++;
        }
        return images;
    }

    /** The place of the picture with the id in the list; 0 when it is not there. */
    public static int findImagePosition(ArrayList<HotelCommentImageViewModel> images, int imageId) {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).imageId == imageId) {
                return i;
            }
        }
        return 0;
    }

    public static ArrayList<ImageItem> toImageItems(ArrayList<HotelCommentImageViewModel> images) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (HotelCommentImageViewModel image : images) {
            ImageItem item = new ImageItem();
            item.largeUrl = image.smallImage.imageUrl;
            item.description = image.description;
            item.groupId = image.groupId;
            item.groupCount = image.groupCount;
            item.itemIdInGroup = image.itemIdInGroup;
            items.add(item);
        }
        return items;
    }
}

/*
 * Shows comment photos in a gallery and keeps extending it as the user scrolls. loadData runs on a
 * pool thread, consumes the Session hand-off, converts comments into grouped image items and posts
 * showGallery to the main thread through handler. Reaching the last image of a comment calls
 * checkLoadMore, which may send a preload event; the reply comes back through the callback
 * registered in initViews, which appends to commentModels, allImages and pageImages and feeds the
 * gallery. onDestroy clears those lists and unregisters the callback.
 */
package ctrip.android.hotel.order.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.model.model.comment.HotelCommentImageViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.android.hotel.order.comment.util.HotelCommentConverter;
import ctrip.android.hotel.view.UI.list.BaseActivity;
import ctrip.android.hotel.view.common.tools.HotelPerferenceUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.base.ui.gallery.GalleryView;
import ctrip.base.ui.gallery.GroupChangeListener;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment photo gallery. The first page comes from Session; later pages are requested by event and
 * pushed back from RN. Pages are counted by comments. Source "HotelAlbumList" numbers photos across
 * all images; other sources number photos within each comment.
 */
public class HotelPhotoViewActivity extends BaseActivity {
  private ProgressBar progressBar;
  private GalleryView galleryView;
  private ArrayList<ImageItem> groupImages;// 相册图片列表
  private Intent intent;

  /**
   * Every loaded image in gallery order; a gallery global position indexes straight into this
   * list.
   */
  private ArrayList<ImageItem> allImages = new ArrayList<>();
  private ArrayList<ImageItem> latestImages; // 最近请求到的一个页面的图片
  /**
   * A page stored here is not requested again.
   */
  private HashMap<String, ArrayList<ImageItem>> pageImages = new HashMap<>(); // key是页码，value是页面图片列表
  /**
   * Index of the image to open first, found from the Session imageId.
   */
  private int position;
  /**
   * Session flag that, when true, makes checkLoadMore do nothing, so no further pages load.
   */
  private boolean closePreLoad;

  private ArrayList<HotelCommentViewModel> commentModels; // 点评数据列表
  /**
   * Set true in loadData; turned off once a reply brings fewer than 10 comments, and in album mode
   * by the first page size.
   */
  private boolean hasMore; // 是否还有更多数据
  private String source; // 入口来源
  private final String albumListTag = "HotelAlbumList";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hotel_photo_view);
    initViews();
    loadData();
  }

  private void clearData() {
    // commentModels and groupImages stay null if loadData never parsed a list, hence the checks.
    if (commentModels != null) {
      commentModels.clear();
    }
    if (allImages != null) {
      allImages.clear();
    }
    if (groupImages != null) {
      groupImages.clear();
    }
    if (pageImages != null) {
      pageImages.clear();
    }
  }

  private void initViews() {
    progressBar = (ProgressBar) findViewById(R.id.page_loacl_image_viewvie_progress);
    galleryView = (GalleryView) findViewById(R.id.galleryView);
    galleryView.setOnLoadMoreListener(new GroupChangeListener() {
      @Override
      public void onScrollToNextGroup(int globalPosition, ImageItem item, int groupId) {
        // True only on a comment's last image, e.g. itemIdInGroup 2 with groupCount 3; the group
        // of the final loaded image tells checkLoadMore how far loading has got.
        if (allImages.get(globalPosition).itemIdInGroup + 1 == allImages.get(globalPosition).groupCount) {
          checkLoadMore(globalPosition, allImages.get(globalPosition).groupId, allImages.get(globalPosition).itemIdInGroup, allImages.get(allImages.size() - 1).groupId);
        }
        // The caption takes an index and a total: global position and allImages size in album
        // mode, itemIdInGroup and groupCount otherwise.
        if (albumListTag.equals(source)) {
          galleryView.setViewText(globalPosition, allImages.size(), "", item.description);
        } else {
          galleryView.setViewText(item.itemIdInGroup, item.groupCount, "", item.description);
        }
      }

      @Override
      public void onCloseGallery(int lastPosition, ImageItem item) {
        finish();
      }
    });
    // Each reply carries a page index and the comments as a JSON array string; a JSON error is
    // ignored and adds nothing.
    CtripEventCenter.getInstance().register("HOTEL_PHOTO_VIEW_DATA_UPDATE_MSG_FROM_RN_ID",
            "HOTEL_PHOTO_VIEW_DATA_UPDATE_MSG_TAG",
            new CtripEventCenter.OnInvokeResponseCallback() {
              @Override
              public void invokeResponseCallback(String tag, JSONObject jsonObject) {
                if (jsonObject != null) {
                  final int pageIndex = jsonObject.optInt("pageindex");
                  String allComments = jsonObject.optString("allComments");
                  if (!StringUtil.emptyOrNull(allComments)) {
                    try {
                      final ArrayList<HotelCommentViewModel> models = HotelCommentConverter.parseComments(new JSONArray(allComments));
                      // A full page holds 10 comments, so an empty or shorter reply means there is
                      // no later page.
                      if (HotelUtils.isListEmpty(models) || models.size() < 10) {
                        hasMore = false;
                      }
                      if (!HotelUtils.isListEmpty(models)) {
                        // The lists and the gallery are only touched on the UI thread.
                        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                            ArrayList<HotelCommentViewModel> newList;
                            // Album replies are taken whole; other sources drop comments whose
                            // commentId is already in commentModels, so none is shown twice.
                            if (albumListTag.equals(source)) {
                              newList = models;
                            } else {
                              newList = filterDuplicates(models);
                            }
                            // Group numbering continues after the last loaded image, e.g. groups 0
                            // to 4 loaded gives a start of 5.
                            ArrayList<HotelCommentImageViewModel> imageViewModels = HotelCommentConverter.toImageViewModels(newList, nextGroupId());
                            // If the new comments yield no images, nothing is stored, so
                            // commentModels and the computed page index do not advance.
                            if (!HotelUtils.isListEmpty(imageViewModels)) {
                              if (albumListTag.equals(source)) {
                                commentModels.addAll(newList);
                              }
                              latestImages = HotelCommentConverter.toImageItems(imageViewModels);
                              allImages.addAll(latestImages);
                              if (!albumListTag.equals(source)) {
                                commentModels.addAll(newList);
                              }
                              pageImages.put(String.valueOf(pageIndex), latestImages);
                              // The gallery gets a shallow copy, so its list is separate from
                              // latestImages.
                              galleryView.returnRightData((List<ImageItem>) latestImages.clone());
                            }
                          }
                        });
                      }
                    } catch (JSONException e) {

                    }
                  }
                }
              }
            });
  }

  /**
   * lastLoadedGroupId: group of the last loaded image. Example: with groups 0 to 4 loaded, lastGroup
   * is 5; ending group 3 gives nextGroup 4 ≥ 4 and requests a page, while ending group 2 does not.
   */
  private void checkLoadMore(int globalPosition, int groupId, int itemIdInGroup, int lastLoadedGroupId) {
    if (!closePreLoad) {
      int nextGroup = groupId + 1;
      int lastGroup = lastLoadedGroupId + 1;
      boolean isLastGroup = nextGroup == lastGroup;
      // The tip needs at least two loaded groups and a current group that is not the last; album
      // mode never shows it.
      if (!isLastGroup && lastGroup > 1 && shouldShowSlideTip()) {
        CommonUtil.showToast("滑动查看下一条点评图片");
      }
      // lastGroup == 1 means only group 0 is loaded, so ending it always triggers a request while
      // hasMore holds.
      if ((nextGroup >= lastGroup - 1 || lastGroup == 1) && hasMore) {
        if (albumListTag.equals(source)) {
          requestCommentImagePage();
        } else {
          requestCommentPage();
        }
      }
    }
  }

  private void requestCommentPage() {
    // Pages hold 10 comments: 25 comments gives page 25/10+1 = 3.
    int pageIndex = commentModels.size() / 10 + 1;
    // A page already present in pageImages is not asked for again; its reply returns through the
    // callback registered in initViews.
    boolean needPreload = HotelUtils.isListEmpty(pageImages.get(String.valueOf(pageIndex)));
    if (needPreload) {
      JSONObject params = new JSONObject();
      try {
        params.put("requestPageIndex", pageIndex);
      } catch (JSONException e) {
      }
      CtripEventCenter.getInstance().sendMessage("preLoadCommentList", params);
    }
  }

  private void requestCommentImagePage() {
    // Same page rule as requestCommentPage; only the event name sent differs.
    int pageIndex = commentModels.size() / 10 + 1;
    boolean needPreload = HotelUtils.isListEmpty(pageImages.get(String.valueOf(pageIndex)));
    if (needPreload) {
      JSONObject params = new JSONObject();
      try {
        params.put("requestPageIndex", pageIndex);
      } catch (JSONException e) {
      }
      CtripEventCenter.getInstance().sendMessage("preLoadCommentImageList", params);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    clearData();
    // Uses the same id and tag as the registration in initViews, so later replies no longer reach
    // this activity.
    CtripEventCenter.getInstance().unregister("HOTEL_PHOTO_VIEW_DATA_UPDATE_MSG_FROM_RN_ID", "HOTEL_PHOTO_VIEW_DATA_UPDATE_MSG_TAG");
  }

  private void loadData() {
    // Runs off the main thread; every view change goes through handler, which posts to the main
    // thread.
    ThreadPool.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        showLoading();
        intent = getIntent();
        hasMore = true;
        position = 0;
        allImages.clear();
        pageImages.clear();
        String listStr = "";
        // Attributes are removed as they are read, so each hand-off is consumed once; absent ones
        // keep the defaults set above.
        if (Session.getSessionInstance().hasAttribute("commentDetailList")) {
          listStr = (String) Session.getSessionInstance().removeAttribute("commentDetailList");
        }
        if (Session.getSessionInstance().hasAttribute("source")) {
          source = (String) Session.getSessionInstance().removeAttribute("source");
        }
        int imageId = 0;
        if (Session.getSessionInstance().hasAttribute("imageId")) {
          imageId = (int) Session.getSessionInstance().removeAttribute("imageId");
        }
        if (Session.getSessionInstance().hasAttribute("closePreLoadFlag")) {
          closePreLoad = (boolean) Session.getSessionInstance().removeAttribute("closePreLoadFlag");
        }
        if (!StringUtil.emptyOrNull(listStr)) {
          try {
            final JSONArray array = new JSONArray(listStr);
            // 解析点评数据
            commentModels = HotelCommentConverter.parseComments(array);
            ArrayList<HotelCommentImageViewModel> imageViewModels = HotelCommentConverter.toImageViewModels(commentModels, 0);
            // The start index comes from the image id; showGallery resets it to 0 if it falls
            // outside the first page.
            position = HotelCommentConverter.findImagePosition(imageViewModels, imageId);
            groupImages = HotelCommentConverter.toImageItems(imageViewModels);
            allImages.addAll(groupImages);
          } catch (JSONException e) {

          }
          // Album mode keeps loading only when the first page is a whole number of 10-comment
          // pages: 20 comments keeps hasMore true, 23 turns it off, and a parse failure leaves
          // commentModels null and turns it off.
          if (albumListTag.equals(source)) {
            hasMore = commentModels != null && commentModels.size() % 10 == 0;
          }
          // If parsing failed, groupImages is still empty and showGallery shows an error toast and
          // finishes.
          showGallery();
        }

      }
    });
  }

  private ArrayList<HotelCommentViewModel> filterDuplicates(ArrayList<HotelCommentViewModel> originList) {
    // Keeps input order and checks each commentId against commentModels with a linear scan, so
    // cost grows with both lists.
    ArrayList<HotelCommentViewModel> newList = new ArrayList<>();
    for (int i = 0, size = originList.size(); i < size; i++) {
      HotelCommentViewModel model = originList.get(i);
      if (!containsComment(model.commentId)) {
        newList.add(model);
      }
    }
    return newList;
  }

  private int nextGroupId() {
    int size = allImages.size();
    // allImages must not be empty here, or get(size - 1) throws.
    return  allImages.get(size - 1).groupId + 1;
  }

  private boolean containsComment(int commentId) {
    // Null or empty commentModels counts as not found.
    if (!HotelUtils.isListEmpty(commentModels)) {
      for (int i = 0, size = commentModels.size(); i < size; i++) {
        if (commentModels.get(i).commentId == commentId) {
          return true;
        }
      }
      return false;
    } else {
      return false;
    }
  }

  private boolean shouldShowSlideTip() {
    boolean shouldShow;
    if (albumListTag.equals(source)) {
      shouldShow = false;
    } else {
      String lastViewTimeStr =
              HotelPerferenceUtils.getInstance().getStringValue("HOTEL_PHOTO_VIEW_LAST_VIEW_TIME_KEY");
      long lastViewTime = StringUtil.toLong(lastViewTimeStr);
      long now = System.currentTimeMillis();
      // The window is 30 days: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, beyond int range,
      // hence the long literals; a stored time of zero or less counts as never shown.
      if (lastViewTime <= 0 || now - StringUtil.toLong(lastViewTimeStr) >= 30L * 24L * 60L * 60L * 1000L) {
        // Saving now means the tip shows at most once per window.
        HotelPerferenceUtils.getInstance().saveStringValue("HOTEL_PHOTO_VIEW_LAST_VIEW_TIME_KEY", String.valueOf(now));
        shouldShow = true;
      } else {
        shouldShow = false;
      }
    }
    return shouldShow;
  }

  private void showLoading() {
    // Posting with zero delay moves the view change onto the main thread, since loadData calls
    // this from a pool thread.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        progressBar.setVisibility(View.VISIBLE);
      }
    }, 0);
  }

  private void showGallery() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {

        if (HotelUtils.isListEmpty(groupImages)) {
          CommonUtil.showToast("数据发生异常");
          finish();
          return;
        }

        GalleryView.GalleryOption option = new GalleryView.GalleryOption();
        HashMap positionList = new HashMap(16);

        List<ImageItem> galleryImages = new ArrayList<>();
        // The gallery gets its own list, so later changes to groupImages do not reach it.
        galleryImages.addAll(groupImages);
        if (position >= groupImages.size()) {
          position = 0;
        }
        option.arrayList = galleryImages;
        option.thumbView = null;
        option.position = position;
        option.buName = "hotel";
        option.needHideShareBtn = true;
        option.positionList = positionList;

        option.listener = new GalleryView.GalleryClickListener() {

          @Override
          public void onCalleryClick() {

            // Closes the pager without animation when it is showing; finish() is reached whether
            // or not it is.
            if (galleryView.isViewPagerVisiableNew()) {
              if (galleryView.isViewPagerVisiableNew()) {
                galleryView.finishPageViewWithNoAnim();
              }
              finish();
              galleryView.finishPageViewWithNoAnim();
            }
            finish();
          }
        };

        galleryView.initData(option);
        galleryView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
      }
    }, 0);
  }

  /**
   * Created with the activity on the main thread, so its posts run there; it handles no messages
   * itself and serves only postDelayed.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  };

}

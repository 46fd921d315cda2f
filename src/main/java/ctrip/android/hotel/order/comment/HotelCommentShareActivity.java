/*
 * Hosts an H5 container that shares comment content through CTShare. onCreate reads a share info
 * model and a share type from intent extras; shareUrl combines them with a given link, starts the
 * share and finishes the activity. The static shareCustom instead lets CTShare pull a model for
 * each requested channel from a string map through ShareDataSource.
 */
package ctrip.android.hotel.order.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import ctrip.android.hotel.model.model.comment.HotelCommentShareInfoViewModel;
import ctrip.android.view.h5.view.H5Container;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

import java.util.HashMap;

public class HotelCommentShareActivity extends H5Container {


  private HotelCommentShareInfoViewModel shareInfo;

  private CTShare.CTShareType shareType;

  private Handler handler;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Button button = new Button(HotelCommentShareActivity.this);
        FrameLayout layout = (FrameLayout) getWindow().getDecorView();

        layout.addView(button, new FrameLayout.LayoutParams(600, 300));
        button.setText("click");
        button.setBackgroundColor(Color.RED);
        button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            shareUrl("http://www.baidu.com");
          }
        });
      }
    }, 3000);

    Intent intent = getIntent();
    // shareUrl dereferences shareInfo, so the share_info_model extra must be present before it is
    // called.
    shareInfo = (HotelCommentShareInfoViewModel) intent.getSerializableExtra("share_info_model");
    shareType = (CTShare.CTShareType) intent.getSerializableExtra("share_type");
  }

  @Override
  public void onDestroy() {
    // Drops any pending delayed runnable so none runs after the activity is destroyed.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  public void shareUrl(String url) {
    // Title, description and image come from the intent's share model, and only the link is the
    // argument; the result listener is empty and finish() runs right after the share starts,
    // without waiting for an outcome.
    CTShare share = new CTShare(this, "");
    share.doOneShare(new CTShareModel(shareInfo.title,
        shareInfo.description,
        url,
        shareInfo.imageURL), shareType, new CTShare.CTShareResultListener() {
      @Override
      public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType shareType, String shareResultDescription) {

      }
    });
    finish();
  }


  public static void shareCustom(Context context, final HashMap<String, String> map) {

    // No channel is fixed here, unlike shareUrl; CTShare asks the data source for a model per
    // requested type, under the "hotel_comment_result" key.
    CTShare share = new CTShare(context, "hotel_comment_result");
    share.doCustomShare(new ShareDataSource(context, map), new CTShare.CTShareResultListener() {
      @Override
      public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType shareType, String shareResultDescription) {

      }
    });

  }

  private static class ShareDataSource implements CTShare.CTShareDataSourceListener {

    private HashMap<String, String> map;

    public ShareDataSource(Context context, HashMap<String, String> map) {
      this.map = map;
    }

    @Override
    public CTShareModel getShareModel(CTShare.CTShareType ctShareType) {
      HotelCommentShareInfoViewModel model = HotelCommentShareInfoViewModel.getShareInfo(ctShareType, map);
      return new CTShareModel(model.title,
              model.description,
              model.webURL,
              model.imageURL);
    }
  }
}

/*
 * Shows a short confirmation screen with the op's avatar, taken from the "op" intent extra. It
 * closes itself after three seconds or when the back button is tapped. Both ways go through the
 * overridden finish, so every close fades out.
 */
package ctrip.android.hotel.order.librichtexteditor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.base.ui.image.CtripCircleImageView;

public class HotelChatSendGiftResultActivity extends Activity {
    private Handler handler = new Handler();
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            HotelChatSendGiftResultActivity.this.finish();
        }
    };
    private HotelOpInfo opInfo;
    private CtripCircleImageView avatarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be missing; loadAvatar skips the image when opInfo is null.
        this.opInfo = ((HotelOpInfo) getIntent().getSerializableExtra("op"));
        // The timer starts before the layout is set, so the three seconds count from creation.
        this.handler.postDelayed(this.finishRunnable, 3000L);
        setContentView(R.layout.hotel_gift_has_send_view);
        findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelChatSendGiftResultActivity.this.finish();
            }
        });
        loadAvatar();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so the exit uses a fade-out with no enter animation.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending auto-close so the timer cannot call finish on an activity that has
        // already been destroyed.
        this.handler.removeCallbacks(this.finishRunnable);
    }

    private void loadAvatar() {
        this.avatarView = ((CtripCircleImageView) findViewById(R.id.iv_title_logo));
        if (this.opInfo != null) {
            ImageLoader.getInstance().displayImage(this.opInfo.avatar, this.avatarView);
        }
    }
}

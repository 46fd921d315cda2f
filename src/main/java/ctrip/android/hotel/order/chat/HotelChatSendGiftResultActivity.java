/*
 * Shows a brief gift result screen with the avatar from the HotelOpInfo passed as the "op" extra,
 * and closes itself after 3000 ms or when the close view is tapped. Every close path goes through
 * finish, which adds a fade-out.
 */
package ctrip.android.hotel.order.chat;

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

    private HotelOpInfo opInfo;

    private Handler handler = new Handler();

    /**
     * Removed in onDestroy so it does not fire after the activity is gone, e.g. when the close
     * view is tapped before the 3000 ms pass.
     */
    private Runnable finishRunnable = new Runnable() {

        @Override
        public void run() {
            HotelChatSendGiftResultActivity.this.finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opInfo = (HotelOpInfo) getIntent().getSerializableExtra("op");
        handler.postDelayed(finishRunnable, 3000);
        setContentView(R.layout.hotel_chat_send_gift_result_dialog);
        findViewById(R.id.hotel_chat_send_gift_result_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadAvatar();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation for the screen underneath, while this one fades out; both the timer
        // and the close button reach this.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(finishRunnable);
    }

    private void loadAvatar() {
        avatarView = (CtripCircleImageView) findViewById(R.id.hotel_chat_send_gift_result_avatar);
        // Without the extra, the avatar view keeps whatever its layout defines.
        if (opInfo != null) {
            ImageLoader.getInstance().displayImage(opInfo.avatar, avatarView);
        }
    }

    private CtripCircleImageView avatarView;
}

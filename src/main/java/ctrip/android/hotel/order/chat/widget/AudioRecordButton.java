/*
 * A button that records a voice clip while it is held down, driving the shared "TL01" chat client
 * proxy. A long press stops the proxy, prepares a recording and registers a screen-state receiver.
 * Later touch moves switch between state 2, inside the button, and state 4, dragged outside.
 * Lifting the finger cancels the recording in state 4 or finishes it otherwise, then unregisters
 * the receiver and resets the button. The duration and file path reported by the proxy go to the
 * callback set through setAudioFinishRecorderListener. Turning the screen off finishes the
 * recording the same way a normal release does.
 */
package ctrip.android.hotel.order.chat.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import ctrip.android.hotel.order.R;
import ctrip.android.imlib.callback.CTChatAudioFinishRecorderCallBack;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.business.chat.CTChatClientProxy;

public class AudioRecordButton extends Button {

	/**
	 * Button appearance state: 1 is the resting look, 2 is held inside the button, 4 is dragged
	 * outside it. Only setRecordState changes it.
	 */
	private int recordState = 1;
	/**
	 * Set only by the long press and cleared by resetRecordState. Move and release handling act on
	 * a recording only while this is true.
	 */
	private boolean recording;
	private IMAudioRecordCallBack finishRecorderCallback;
	private Context context;

	public AudioRecordButton(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;

		screenReceiver = new ScreenStateReceiver();

		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				recording = true;
				CTChatClientProxy.getInstance("TL01").stop();
				// The proxy's finish callback is forwarded to whatever listener was set before the
				// long press.
				CTChatClientProxy.getInstance("TL01").prepareRecord(context, new CTChatAudioFinishRecorderCallBack() {
					@Override
					public void onFinished(float seconds, String filePath) {
						finishRecorderCallback.onFinished(seconds, filePath);
					}
				});
				// The receiver is registered only once recording has begun, so that a screen lock
				// during the recording can end it.
				registerListener();
				return false;
			}
		});

	}

	public AudioRecordButton(Context context) {
		this(context, null);
	}
	


	public void setAudioFinishRecorderListener(IMAudioRecordCallBack callback) {
		finishRecorderCallback = callback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The pressed look is shown on every press, before any long press. A short tap reaches
			// ACTION_UP with recording false and is only reset.
			setRecordState(2);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves before the long press fires are ignored, so the cancel state can only appear
			// during a real recording.
			if (recording) {
				if (isTouchOutside(x, y))
					setRecordState(4);
				else
					setRecordState(2);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (!recording) {
				resetRecordState();
				break;
			}
			
			// A release while the finger was last outside the bounds (state 4) discards the
			// recording; any other release keeps it.
			if (recordState == 4) {
				CTChatClientProxy.getInstance("TL01").cancelRecord(context);
				unregisterListener();
			} else
			{
				CTChatClientProxy.getInstance("TL01").finishRecord(context);
				unregisterListener();
			}
			resetRecordState();
			break;
		}
		// The event is still passed to Button, whose own handling is what detects the long press
		// that starts recording.
		return super.onTouchEvent(event);
	}
	
	private void resetRecordState() {
		recording = false;
		setRecordState(1);
	}

	/**
	 * Horizontal bounds are exact, but vertically there are 50 extra pixels above and below. For
	 * example, with a height of 100, y = 140 still counts as inside and y = 151 counts as outside.
	 */
	private boolean isTouchOutside(int x, int y) {
		if (x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50)
			return true;
		else
			return false;
	}

	/**
	 * It only acts when the state changes. Repeated ACTION_MOVE events in the same region
	 * therefore call showRecording or wantToCancleRecord once, not on every move.
	 */
	private void setRecordState(int state) {
		if (recordState != state) {
			recordState = state;
			switch (recordState) {
			case 2:
				setBackgroundResource(R.drawable.iconfont_button_recording);
				setText(R.string.chat_audio_state_up);
				CTChatClientProxy.getInstance("TL01").showRecording(context);
				break;

			case 4:
				setBackgroundResource(R.drawable.iconfont_button_recording);
				setText(R.string.chat_audio_state_recording);
				CTChatClientProxy.getInstance("TL01").wantToCancleRecord(context);
				break;

			case 1:
				setBackgroundResource(R.drawable.iconfont_btn_record);
				setText(R.string.chat_audio_state_recording);
				break;
			}
		}
	}

	@Override
	public boolean onPreDraw() {
		return false;
	}

	/*-----------解决录音过程中，锁屏释放录音结束的问题--------------*/
	ScreenStateReceiver screenReceiver = null;
	
    /**
     * Exceptions are swallowed, so calling it when nothing is registered is absorbed. This can
     * happen after both a screen-off and a finger release.
     */
    public void unregisterListener(){
        try {
            context.unregisterReceiver(screenReceiver);
        }
        catch (Exception e) {
        }
    }

    /**
     * The receiver is registered on the context passed to the constructor and stays registered
     * until unregisterListener runs.
     */
    private void registerListener(){
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * Only ACTION_SCREEN_OFF triggers any work; screen-on and user-present broadcasts are received
     * but ignored.
     */
    private class ScreenStateReceiver extends BroadcastReceiver
    {
        private String lastAction = null;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
            }else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
            	// The recording is finished rather than cancelled, so audio captured up to the
            	// screen lock is kept, as on a normal release.
            	CTChatClientProxy.getInstance("TL01").finishRecord(AudioRecordButton.this.context);
            	unregisterListener();
            	resetRecordState();
            	
            }else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
           }
        }
    }
}

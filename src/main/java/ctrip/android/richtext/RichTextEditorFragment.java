/*
 * Builds a chat input bar inside a fragment: a text field with a send button, a voice-record mode,
 * and bottom panels for emoji, picture and camera actions, and an optional gift view. All panels
 * are shown through an InputPanelManager attached to the activity's content root. onViewCreated
 * wires the views and replaces the activity window callback, so a touch down outside every
 * registered consumer view, or a back press while a panel is up, hides the panel. Typed text is
 * mirrored into pendingMessage and sent through callbacks.messageSender. Voice recordings and
 * picked pictures become new RichTextMessage objects, and text/voice switching goes through a
 * Handler.
 */
package ctrip.android.richtext;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.librichtexteditor.RichTextCallbacks;
import ctrip.android.hotel.order.librichtexteditor.callback.InputCallback;
import ctrip.android.hotel.order.detail2.chat.ChatCommentRequest;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.widget.AudioRecordButton;
import ctrip.android.hotel.view.UI.detail.CallbackAgent;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;
import ctrip.android.imlib.callback.CTChatAudioFinishRecorderCallBack;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RichTextEditorFragment extends Fragment implements View.OnClickListener {

    private EditText editText;

    private TextView sendButton;
    private AudioRecordButton audioRecordButton;

    /**
     * default maximum file size is 200kb
     */
    public static final int DEFAULT_MAX_FILE_SIZE = 200 * 1024;

    /**
     * Holds the current input as a type 1 message and is rewritten after every edit; onClick
     * replaces it with a fresh instance after each send, so the sent object is not written to
     * again by this fragment.
     */
    private RichTextMessage pendingMessage = new RichTextMessage();
    /**
     * True once the toggle has asked for voice mode; onClick flips it right after posting the
     * switch message, so it records the requested mode before the Handler applies it.
     */
    public boolean isOpVoice;
    private ImageButton emojiButton;
    private ImageButton actionButton;
    private ImageButton giftButton;
    private ImageButton voiceToggleButton;
    /**
     * Supplies the feature flags that decide whether the voice toggle may show; null until
     * bindChatCacheBean is called, which keeps the toggle hidden.
     */
    private ChatCommentRequest chatCacheBean;

    /**
     * Added above giftView by showPanel only when choices holds more than one entry.
     */
    private View choiceLayout;
    private ArrayList<HotelOpInfo> choices = new ArrayList<>();

    public interface MessageSender {
        void send(RichTextMessage message);
    }

    public interface MessageListener {
        void onMessage(RichTextMessage message);
    }
    /**
     * May be null; the send paths check it and its sender fields before each use.
     */
    private RichTextCallbacks callbacks;

    private View actionPanel;
    private View giftView;
    private View emojiPanel;
    /**
     * The activity's android.R.id.content view, which InputPanelManager is built on.
     */
    private ViewGroup contentRoot;
    private InputPanelManager inputPanelManager;
    private View consumerView;
    /**
     * Saved so that onDestroyView can put the activity's own callback back.
     */
    private Window.Callback originalWindowCallback;


    /**
     * Views whose on-screen rectangles exempt a touch down from hiding the panel; consumerView is
     * added in onViewCreated and others through addEventConsumer.
     */
    private List<View> eventConsumers = new ArrayList<>();

    public void addEventConsumer(View consumer) {
        eventConsumers.add(consumer);
    }

    /**
     * Mode switches arrive as message codes, 0 for voice and 1 for text, and run on a later turn
     * of the looper of the thread that created the fragment; onDestroy removes both codes so no
     * switch runs after destruction.
     */
    private Handler handler = new Handler() {
        //接收到消息后处理
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://转换为声音形式
                    showVoiceMode();
                    break;
                case 1://转换为语字形式
                    showTextMode();
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * Runs on every panel show or hide. It forwards the state to the optional visibility listener,
     * restores the expression icon when hidden, hides the voice toggle while a panel is up and
     * forces text mode when one opens.
     */
    private InputPanelManager.PanelListener panelListener = new InputPanelManager.PanelListener() {
        @Override
        public void onPanelStateChanged(boolean panelVisible) {
            if( callbacks != null) {
                if (callbacks != null && callbacks.visibilityListener != null) {
                    callbacks.visibilityListener.onVisibilityChanged(panelVisible);
                }
            }
            if (!panelVisible) {
                emojiButton.setImageResource(R.drawable.chat_input_expression);
            }
            // Panel visible gives GONE; panel hidden gives VISIBLE, but
            // updateVoiceButtonVisibility still keeps the toggle GONE unless the voice flag is
            // set.
            updateVoiceButtonVisibility(panelVisible? View.GONE : View.VISIBLE);
            if (panelVisible) {
                showTextMode();
            }
        }
    };

    /**
     * Hides the text field and send button in favour of the record button, and calls hideKeyboard,
     * which closes any open input panel.
     */
    private void showVoiceMode() {
        voiceToggleButton.setBackgroundResource(R.drawable.chat_voice_keyboard);
        audioRecordButton.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);

        editText.setMaxLines(1);
        editText.clearFocus();
        sendButton.setVisibility(View.GONE);
        hideKeyboard();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The send button is only brought back when the field already holds text; requesting focus
     * puts the cursor back into the field.
     */
    private void showTextMode() {
        editText.setVisibility(View.VISIBLE);
        voiceToggleButton.setBackgroundResource(R.drawable.chat_input_mic);
        audioRecordButton.setVisibility(View.GONE);
        editText.setMaxLines(5);
        // Uses the raw length, while afterTextChanged trims, so a field of only spaces shows the
        // send button here until the next edit hides it.
        if (editText.length() > 0) {
            sendButton.setVisibility(View.VISIBLE);
        }
        editText.requestFocus();
    }

    public void clearInputText(){
        editText.setText("");
    }

    /**
     * Applies the requested visibility only when bit 0 of featureFlag is set. For example, a flag
     * of 5 (binary 101) gives 5 & 1 = 1, so the toggle follows the request; a flag of 4 gives 0,
     * so it stays GONE.
     */
    private void updateVoiceButtonVisibility(int visibility) {
        // bit 0 of the feature flags turns voice input on
        boolean voiceAvailable = chatCacheBean != null
                && chatCacheBean.options != null
                && (chatCacheBean.options.featureFlag & 1L) == 1L;
        voiceToggleButton.setVisibility(voiceAvailable ? visibility : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.panel_chat_content, container, false);
    }

    /**
     * Reused on every touch check so that no objects are allocated per event.
     */
    private Rect hitRect = new Rect();
    int[] location = new int[2];

    /**
     * Compares the event's x and y with each consumer's rectangle in window coordinates and
     * returns on the first hit; an empty list gives false. For example, a consumer at (0,1500)
     * sized 1080x200 covers (0,1500)-(1080,1700), so a touch at y 1600 is inside.
     */
    private boolean isTouchInsideConsumer(MotionEvent ev) {
        for (View consumer: eventConsumers){
            consumer.getLocationInWindow(location);
            hitRect.set(location[0], location[1], location[0] + consumer.getWidth(), location[1] + consumer.getHeight());
            if (hitRect.contains((int)ev.getX(), (int)ev.getY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentRoot = ((ViewGroup)(getActivity().findViewById(android.R.id.content)));
        originalWindowCallback = getActivity().getWindow().getCallback();
        // The replacement callback sees every touch and key event of the window before the view
        // tree does, which lets the panel close on outside taps anywhere on screen.
        getActivity().getWindow().setCallback(new CallbackAgent(getActivity()){
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                final int action = ev.getActionMasked();
                // Only ACTION_DOWN is tested, so the panel closes at the start of a gesture; the
                // event is still passed on, so the tapped view also gets it.
                if (action == MotionEvent.ACTION_DOWN) {
                    if (!isTouchInsideConsumer(ev)) {
                        inputPanelManager.hide();
                    }
                }
                return super.dispatchTouchEvent(ev);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back is consumed only when it closes a panel; otherwise it follows the default
                // path, such as leaving the screen.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (inputPanelManager.isShowing()) {
                        inputPanelManager.hide();
                        return true;
                    }
                }
                return super.dispatchKeyEvent(event);
            }
        });

        consumerView = view.findViewById(R.id.consumeTouch);
        // Registering the consumeTouch view keeps taps on it from closing the open panel.
        eventConsumers.add(consumerView);
        emojiButton = (ImageButton)view.findViewById(R.id.emojiButton);
        editText = (EditText) view.findViewById(R.id.q_chat_input_et);
        // Keeps the emoji button icon in step with the panel: the keyboard icon while a panel is
        // visible and the expression icon otherwise.
        inputPanelManager = new InputPanelManager(contentRoot){
            @Override
            protected void onVisibilityChanged(boolean visible) {
                emojiButton.setImageResource(visible? R.drawable.chat_input_keyboard : R.drawable.chat_input_expression);
            }
        };
        inputPanelManager.setPanelListener(panelListener);

        sendButton = (TextView) view.findViewById(R.id.q_chat_send_bt);
        // Starts hidden; the text watcher shows it once non-blank text is entered.
        sendButton.setVisibility(View.GONE);

        actionButton= (ImageButton)view.findViewById(R.id.moreButton);
        giftButton = (ImageButton)view.findViewById(R.id.giftButton);

        sendButton.setOnClickListener(this);

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated on first click only and reused after that, so the emoji pages are built
                // once.
                if (emojiPanel == null) {
                    emojiPanel = getActivity().getLayoutInflater().inflate(R.layout.panel_chat_emoji, null);
                    setupEmojiPanel(emojiPanel);
                }

                // In voice mode, text mode is restored first so that the emoji panel has a visible
                // field to insert into.
                if(editText.getVisibility() == View.VISIBLE) {
                    inputPanelManager.show(editText, emojiPanel);
                } else if (audioRecordButton.getVisibility() == View.VISIBLE) {
                    showTextMode();
                    editText.setVisibility(View.VISIBLE);
                    inputPanelManager.show(editText, emojiPanel);
                }
                emojiButton.setImageResource(R.drawable.chat_input_keyboard);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(actionPanel == null){
                    actionPanel = getActivity().getLayoutInflater().inflate(R.layout.panel_chat_action, null);
                    setupActionGrid(actionPanel);
                }
                // The action panel takes the emoji panel's place, so the icon returns to
                // expression.
                emojiButton.setImageResource(R.drawable.chat_input_expression);

                // The visible input view, either the text field or the record button, is what gets
                // passed to show.
                if(editText.getVisibility() == View.VISIBLE) {
                    inputPanelManager.show(editText, actionPanel);
                } else {
                    inputPanelManager.show(audioRecordButton, actionPanel);
                }
            }
        });

        giftButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Created once; showPanel refills it with the current choice and gift views on
                // every click.
                if (giftContainer == null){
                    giftContainer = new LinearLayout(getActivity());
                    giftContainer.setOrientation(LinearLayout.VERTICAL);
                }
                showPanel(giftContainer);
                emojiButton.setImageResource(R.drawable.chat_input_expression);
                if(editText.getVisibility() == View.VISIBLE) {
                    inputPanelManager.show(editText, giftContainer);
                } else {
                    inputPanelManager.show(audioRecordButton, giftContainer);
                }
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                // Trimmed, so whitespace-only input counts as empty; the send and action buttons
                // are shown one at a time, never both.
                hasNoText = (editable == null || editable.toString().trim().length() == 0);
                sendButton.setVisibility(hasNoText ? View.GONE : View.VISIBLE);
                actionButton.setVisibility(hasNoText ? View.VISIBLE : View.GONE);
                if(null != pendingMessage) {
                    // Stores the edited text, with its spans, in pendingMessage as type 1, so the
                    // send button can send it without reading the field again.
                    SpannableString messageSpan = new SpannableString(editable);
                    pendingMessage.setType(1);
                    pendingMessage.setContent(messageSpan);
                }
                if(null != inputCallback){
                    // A null editable is reported as an empty string.
                    inputCallback.onTextChanged(editable == null ? "" : editable.toString());
                }
            }
        });

        // callbacks may arrive before or after the view exists; this branch and setCallbacks
        // together attach the click listener in both orders.
        if (null != callbacks) {
            editText.setOnClickListener(callbacks.onClickListener);
        }

        // Created here and released in onDestroy.
        imagePicker = new ImagePicker(getActivity());

        audioRecordButton = (AudioRecordButton) view.findViewById(R.id.audioRecordButton);
        audioRecordButton.setAudioFinishRecorderListener(new CTChatAudioFinishRecorderCallBack() {
            public void onFinished(float seconds, String filePath) {
                // Recordings shorter than one second and empty files are dropped without sending;
                // for example, a 0.8 s recording returns here.
                if (seconds < 1.f) {
                    return;
                }
                File audioFile = new File(filePath);
                if(audioFile.length() == 0){
                    return;
                }

                // Send errors are caught and printed so they do not propagate out of the recorder
                // callback.
                try {
                    sendVoice(seconds, filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        voiceToggleButton = (ImageButton) view.findViewById(R.id.q_chat_voice_switch_ib);
        voiceToggleButton.setBackgroundResource(R.drawable.chat_input_mic);
        voiceToggleButton.setOnClickListener(this);

    }

    /**
     * Updates the toggle at once only while attached to an activity; otherwise the flag is applied
     * on the next panel state change.
     */
    public void bindChatCacheBean(ChatCommentRequest chatCacheBean) {
        this.chatCacheBean = chatCacheBean;
        if(this.chatCacheBean != null && getActivity() != null){
            updateVoiceButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new type 14 message carrying the duration in seconds and the file path as content;
     * it is dropped if no messageSender is set.
     */
    private void sendVoice(float seconds, String filePath) {
        RichTextMessage richTextMessage = new RichTextMessage();
        richTextMessage.setType(14);
        richTextMessage.setDuration(seconds);
        richTextMessage.setContent(filePath);
        if(null != callbacks && null != callbacks.messageSender){
            callbacks.messageSender.send(richTextMessage);
        }
    }

    /**
     * The indicator listens to page changes and gets its page count from the adapter, so both stay
     * in step with EmojiData.EMOJIS.
     */
    private void setupEmojiPanel(View view) {
        viewPager = (ViewPager)view.findViewById(R.id.emojiPager);
        pageIndicator = (PageIndicator) view.findViewById(R.id.pageIndicator);
        viewPager.addOnPageChangeListener(pageIndicator);

        pageIndicator.setSpace(DisplayUtils.dpToPx(pageIndicator.getContext(), 10));
        pageIndicator.setDrawable(getActivity().getResources().getDrawable(R.drawable.indicator));
        pageIndicator.setFlowDrawable(getActivity().getResources().getDrawable(R.drawable.indicator_flow));

        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter();

        emojiPagerAdapter.setEmojiIds(EmojiData.EMOJIS);
        viewPager.setAdapter(emojiPagerAdapter);

        pageIndicator.setPageCount(emojiPagerAdapter.getCount());
    }

    private LinearLayout giftContainer;
    /**
     * Rebuilds the container from scratch and does nothing if either giftView or the container is
     * null. With two choices it holds choiceLayout and then giftView; with one choice it holds
     * only giftView.
     */
    private void showPanel(ViewGroup container) {
        if (giftView != null && container != null) {
            container.removeAllViews();
            if (choices.size() > 1) {
                container.addView(choiceLayout);
            }
            container.addView(giftView);
        }
    }


    /**
     * Passing the same view again is ignored; a new view is placed into the container at once if
     * the gift panel has already been created.
     */
    public void setGiftView(View giftView) {
        if (this.giftView == giftView)
            return;
        this.giftView = giftView;
        showPanel(giftContainer);
    }
    public void setChoiceLayout(View choiceLayout) {
        this.choiceLayout = choiceLayout;
    }
    /**
     * Only the list's size is read, by showPanel.
     */
    public void setChoiceSize(ArrayList<HotelOpInfo> choices) {
        this.choices = choices;
    }

    private void setupActionGrid(View view) {
        actionGridView = (GridView)view.findViewById(R.id.actionGridView);
        ActionAdapter actionAdapter = new ActionAdapter();
        actionGridView.setAdapter(actionAdapter);
    }

    /**
     * Closes the panel before acting. Ids 2 and 3, the two items built by ActionAdapter, log a
     * click code and open the gallery picker or the camera; any other id does nothing.
     */
    private void handleActionItem(ActionItem actionItem) {
        int itemId = actionItem.id;
        inputPanelManager.hide();
        switch (itemId) {
            case 2:
                CtripActionLogUtil.logCode("c_chatpicture_click");
                openImagePicker();
                break;
            case 3:
                CtripActionLogUtil.logCode("c_chatcamera_click");
                requestCameraPermission();
                break;
            default:
                break;
        }
    }

    /**
     * openCamera is handed to PermissionHelper as the job tied to the CAMERA permission rather
     * than being called directly.
     */
    private void requestCameraPermission() {
        PermissionHelper.startJobWithPermission(new Runnable() {
               @Override
               public void run() {
                   openCamera();
               }
           },  new String[]{Manifest.permission.CAMERA}
        );
    }

    /**
     * Captured pictures go through the same handlePictures path as gallery picks; a cancel does
     * nothing.
     */
    private void openCamera() {
        this.imagePicker.openCamera(false, new ImagePickerCallback() {
            @Override
            public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> paths) {
                handlePictures(paths);
            }

            @Override
            public void onPickCancel() {

            }
        });
    }

    /**
     * Shared by the send button and the voice toggle. On send, pendingMessage is forced to type 1
     * and sent, then replaced; clearing the field then fires afterTextChanged, which writes empty
     * content into the new message and hides the send button.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.q_chat_send_bt) {
            CtripActionLogUtil.logCode("c_chatmessage_send");
            if(null != callbacks && null != callbacks.messageSender){
                pendingMessage.setType(1);
                callbacks.messageSender.send(pendingMessage);
            }
            pendingMessage = new RichTextMessage();
            editText.setText("");
        } else if (id == R.id.q_chat_voice_switch_ib) {
            Message msg;
            if (!isOpVoice) {
                msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            } else {
                msg = handler.obtainMessage(1);
                handler.sendMessage(msg);
            }
            isOpVoice = !isOpVoice;
        }
    }

    private GridView actionGridView;
    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    private boolean hasNoText = false;

    private ImagePicker imagePicker = null;

    private void openImagePicker() {
        // Limits picks to DEFAULT_MAX_FILE_SIZE, 200 * 1024 = 204800 bytes, and routes results to
        // handlePictures; a cancel does nothing.
        this.imagePicker.openImagePicker(1, DEFAULT_MAX_FILE_SIZE, false, false, "", new ImagePickerCallback() {
            @Override
            public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfos) {
                handlePictures(imageInfos);
            }

            @Override
            public void onPickCancel() {

            }
        });
    }

    /**
     * A null list is ignored. The single message object is filled as type 5, with the path as both
     * content and image path, and sent once for every entry whose originImagePath is non-empty. An
     * exception on one entry is logged and the loop goes on.
     */
    private void handlePictures(List<ImagePicker.ImageInfo> imagePaths) {
        if(imagePaths != null) {
            RichTextMessage pictureMessage = new RichTextMessage();
            for (ImagePicker.ImageInfo info: imagePaths) {
                try {
                    String imageFilePath = info.originImagePath;
                    if (!TextUtils.isEmpty(imageFilePath)) {
                        pictureMessage.setContent(imageFilePath);
                        pictureMessage.setImagePath(imageFilePath);
                        pictureMessage.setType(5);

                        if(null != callbacks && null != callbacks.pictureSender){
                            callbacks.pictureSender.send(pictureMessage);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.d("handlerPictures:" + e.getMessage());
                }
            }
        }
    }

    /**
     * id is what handleActionItem switches on and what the adapter reports as item id; label and
     * iconRes fill the grid cell.
     */
    private static class ActionItem {
        private int id;
        private String label;

        private int iconRes;

        public ActionItem(int id, String text, int iconRes) {
            this.id = id;
            this.label = text;
            this.iconRes = iconRes;
        }
    }

    public void setInputCallBack (InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }
    private InputCallback inputCallback;

    /**
     * If the view already exists, the new click listener is attached at once; otherwise
     * onViewCreated attaches it.
     */
    public void setCallbacks(RichTextCallbacks communicator) {
        this.callbacks = communicator;
        if (null != editText) {
            editText.setOnClickListener(this.callbacks.onClickListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Restoring the saved callback stops the activity from routing events into a fragment
        // whose views are gone.
        if (originalWindowCallback != null && getActivity() != null) {
            getActivity().getWindow().setCallback(originalWindowCallback);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the picker and drops any pending mode switch before the fragment goes away.
        if (null != imagePicker) {
            imagePicker.cleanUp();
        }
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * Holds a fixed list of two items, ids 2 and 3, each shown as a label with an icon above it.
     */
    private class ActionAdapter extends BaseAdapter {

        private List<ActionItem> items = new ArrayList<>();

        private ActionAdapter() {

            items.add(new ActionItem(2, "照片", R.drawable.imgbtn_emotion_picture));
            items.add(new ActionItem(3, "拍照", R.drawable.imgbtn_emotion_camera));

        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public ActionItem getItemAt(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return getItemAt(i).id;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            TextView textView;
            // A recycled view is reused as is; its background was set when it was first created.
            if (view == null) {
                textView = new TextView(getContext());
                textView.setBackgroundResource(R.drawable.chat_actions_item_bg);
            } else {
                textView = (TextView) view;
            }

            final ActionItem item = getItemAt(i);
            // The listener is rebound on each call so a recycled cell acts on its current item.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleActionItem(item);
                }
            });
            Drawable icon = getActivity().getResources().getDrawable(item.iconRes);
            // setCompoundDrawables draws nothing without bounds, so they are set to the icon's
            // intrinsic size.
            if(null != icon) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            textView.setCompoundDrawables(null, icon, null, null);
            textView.setText(item.label);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(13.f);
            textView.setTextColor(Color.parseColor("#45464e"));
            textView.setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(), 10));
            int padding = DisplayUtils.dpToPx(getContext(), 10);
            textView.setPadding(padding, padding, padding, padding);
            return textView;
        }
    }

    /**
     * Sends a DEL key down to the field, which deletes like a backspace at the cursor, removing
     * the last emoji or character.
     */
    private void deleteEmoji() {
        KeyEvent deleteKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, deleteKey);
    }

    /**
     * Only hides the input panel through InputPanelManager.
     */
    public void hideKeyboard(){
        inputPanelManager.hide();
    }

    /**
     * Pages emoji ids into a 6x4 grid; each page takes 23 ids, one fewer than its 24 cells, and
     * also gets a delete view.
     */
    private class EmojiPagerAdapter extends PagerAdapter {
        private int[] emojiIds = new int[0];

        private final int columns = 6;
        private final int rows = 4;
        private final int emojisPerPage = columns * rows - 1;

        public int getRows() {
            return rows;
        }

        public int getColumns() {
            return columns;
        }

        public void setEmojiIds(int[] emojidIds) {
            this.emojiIds = emojidIds;
        }

        /**
         * Ceiling division. For 50 ids, (50 + 22) / 23 = 3 pages; no ids give 0 pages.
         */
        public int getCount() {
            return (emojiIds.length + emojisPerPage - 1) / emojisPerPage;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Slices one page, clamped at the end of the array. For position 2 with 50 ids, start is
         * 46 and limit is min(69, 50) = 50, giving 4 ids.
         */
        private int[] getPageEmojis(int position) {
            int start = emojisPerPage * position;
            int limit = Math.min((position + 1) * emojisPerPage, emojiIds.length);
            int[] pageEmojis = new int[limit - start];
            for (int i = 0; i < (limit - start); i++) {
                pageEmojis[i] = emojiIds[start + i];
            }
            return pageEmojis;
        }

        /**
         * Keeps at most one removed page for reuse; its delete view is already built and wired.
         */
        private View[] spareView = new View[1];

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmojiView emojiView;
            // A reused page keeps its delete view but gets a fresh adapter holding this position's
            // emojis.
            if (spareView[0] != null) {
                emojiView = (EmojiView) spareView[0];
                spareView[0] = null;
            } else {
                emojiView = new EmojiView(getContext(), null);
                ImageView deleteView = new ImageView(getContext());
                deleteView.setImageResource(R.drawable.delete_button);
                deleteView.setBackgroundResource(R.drawable.chat_actions_item_bg);
                emojiView.setDeleteView(deleteView);
                deleteView.setScaleType(ImageView.ScaleType.CENTER);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteEmoji();
                    }
                });
            }

            EmojiAdapter emojiAdapter = new EmojiAdapter();
            emojiAdapter.setEmojiIds(getPageEmojis(position));
            emojiView.setAdapter(emojiAdapter);
            emojiView.setLines(getRows());
            emojiView.setColumns(getColumns());
            container.addView(emojiView);
            emojiAdapter.setOnEmojiClickListener(new EmojiAdapter.OnEmojiClickListener() {
                @Override
                public void onEmojiClick(CharSequence emoji) {
                    // A selection end of -1 means no cursor, so the emoji is appended; the cursor
                    // is then moved past the inserted text.
                    int currentIndex = editText.getSelectionEnd();
                    if (currentIndex == -1) {
                        currentIndex = editText.length();
                    }
                    editText.getText().insert(currentIndex, emoji);
                    editText.setSelection(currentIndex + emoji.length());
                    editText.requestFocus();
                }
            });
            return emojiView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // Only the last removed page is kept; an earlier spare is overwritten.
            spareView[0] = view;
        }
    }
}

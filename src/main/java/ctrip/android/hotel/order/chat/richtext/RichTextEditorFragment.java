/*
 * Runs a chat input bar: a text field with emoji, action and gift panels that KeyboardManager
 * shows against the text field or the record button, plus a voice mode toggled through a Handler.
 * Every edit rewrites pendingMessage, and the send button passes that message to
 * ChatCallbacks.sendCallback; recorded audio and picked or captured pictures are wrapped in new
 * ChatMessage objects and sent through the same callbacks. onViewCreated replaces the activity
 * window callback, so a touch down outside every registered consumer view, or Back while a panel
 * or keyboard is open, hides it. Gift panel content comes from views the host sets through
 * setGiftView, setChoiceLayout and setChoiceSize.
 */
package ctrip.android.hotel.order.chat.richtext;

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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.callback.InputCallback;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.android.hotel.order.chat.widget.AudioRecordButton;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.view.UI.detail.CallbackAgent;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 输入框
 */
public class RichTextEditorFragment extends Fragment implements View.OnClickListener{
    /**
     * Byte limit passed to the image picker in pickImages: 200 * 1024 = 204800.
     */
    public static final int DEFAULT_MAX_FILE_SIZE = 200 * 1024; //200k
    private ViewGroup contentView;
    private EditText inputText;
    private View emojiPanel;
    private View actionPanel;
    private View inputBar;
    private GridView actionGrid;
    private ImageButton emojiButton;
    private ImageButton actionButton;
    private ImageButton giftButton;
    private TextView sendButton;
    private KeyboardManager keyboardManager;
    private ViewPager emojiPager;
    private PageIndicator pageIndicator;
    private ImageButton voiceButton;
    private AudioRecordButton audioButton;
    private LinearLayout panelContainer;
    private View giftView;
    private View choiceView;
    private ChatCacheBean cacheBean;
    /**
     * Only its size is read, in showPanelContent; the choice view is added only when more than one
     * item is present.
     */
    private ArrayList<HotelOpInfo> choiceItems = new ArrayList<>();
    private InputCallback inputCallback;//输入框回调
    /**
     * Rewritten on every text change and handed to sendCallback on send, then replaced by a fresh
     * instance.
     */
    private ChatMessage pendingMessage = new ChatMessage();
    /**
     * Views whose area does not hide the keyboard when a touch starts inside them; onViewCreated
     * adds the input bar, and the host can add more.
     */
    private List<View> eventConsumers = new ArrayList();
    /**
     * Tracks which mode the voice button switches to next: false means the next click enters voice
     * mode. The keyboard listener resets it to false whenever the keyboard appears.
     */
    public boolean isOpVoice;

    public void addEventConsumer(View view) {
        this.eventConsumers.add(view);
    }

    /**
     * Mode switches are posted rather than run directly, so they happen on a later pass of the
     * looper. Message 0 enters voice mode and message 1 enters text mode; onDestroy removes both.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0://语音模式
                    showVoiceMode();
                    break;
                case 1://文字模式
                    showTextMode();
                    break;
            }
        }
    };

    /**语音模式**/
    private void showVoiceMode(){
        // Single line, no focus, no send button and the keyboard hidden, so only the record button
        // is usable.
        voiceButton.setBackgroundResource(R.drawable.f_hotel_chat_voice_up);
        audioButton.setVisibility(View.VISIBLE);
        inputText.setMaxLines(1);
        inputText.clearFocus();
        sendButton.setVisibility(View.GONE);
        hideKeyboard();
    }


    public EditText getEditText(){
        return this.inputText;
    }

    /**文字模式**/
    private void showTextMode(){
        inputText.setVisibility(View.VISIBLE);
        voiceButton.setBackgroundResource(R.drawable.f_hotel_chat_voice_down);
        audioButton.setVisibility(View.GONE);
        // Allows up to five lines again, and shows send only if text is present. This checks raw
        // length, so whitespace-only text shows it here while afterTextChanged would hide it.
        inputText.setMaxLines(5);
        if (inputText.length() > 0)
            sendButton.setVisibility(View.VISIBLE);
        inputText.requestFocus();
    }

    public void clearInputText(){
        inputText.setText("");
    }

    private KeyboardManager.Listener keyboardListener = new KeyboardManager.Listener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            // The host listener is told first; this fragment then updates its own buttons.
            if (callbacks != null && callbacks.keyboardListener != null)
                callbacks.keyboardListener.onVisibilityChanged(visible);
            if (!visible)
                emojiButton.setImageResource(R.drawable.f_hotel_chat_emoji);
            // The voice button is hidden while the keyboard or a panel is up, subject to the
            // feature flag check in setVoiceButtonVisibility.
            setVoiceButtonVisibility(visible ? View.GONE : View.VISIBLE);
            if (visible) {//键盘弹出时，变为文字模式
                showTextMode();
                // Reset so that the next voice button click goes back to voice mode after the
                // keyboard forced text mode.
                isOpVoice = false;
            }
        }
    };

    private void setVoiceButtonVisibility(int visibility) {
        boolean mBot = false;
        // Bit 0 of featureFlag turns voice input on. Without a cache bean, chat response or that
        // bit, the button stays GONE whatever visibility is requested.
        if (cacheBean != null && cacheBean.chatResponse != null && ((cacheBean.chatResponse.featureFlag & 1) == 1))
            mBot = true;
        voiceButton.setVisibility(mBot ? visibility : View.GONE);
    }

    private boolean inputEmpty = false;
    private ChatCallbacks callbacks;
    private ImagePicker imagePicker = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.f_hotel_chat_rich_text_editor, container, false);
    }

    /**
     * Reused on every touch down so that the hit test allocates nothing.
     */
    private Rect touchRect = new Rect();
    int[] location = new int[2];

    /**
     * Compares the touch point with each consumer's on-screen rectangle from getLocationInWindow.
     * Example: a view at (0, 1500) sized 1080 x 120 covers y from 1500 up to but not including
     * 1620, so a touch at y 1550 counts as inside.
     */
    private boolean isTouchInConsumer(MotionEvent event){
        for (View view: eventConsumers) {
            view.getLocationInWindow(location);
            touchRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());  //Rect(int left, int top, int right, int bottom)
            if (touchRect.contains((int)event.getX(), (int)event.getY()) )
                return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity's content root; KeyboardManager is built on it.
        this.contentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        getActivity().getWindow().setCallback(new CallbackAgent(getActivity()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Only the start of a gesture is checked, so moves and ups never close the
                // keyboard. The event is still passed on in every case.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !isTouchInConsumer(event)) {
                    keyboardManager.hide();
                }
                return super.dispatchTouchEvent(event);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back closes an open keyboard or panel and is consumed; otherwise it is
                // dispatched normally and the activity handles it.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && keyboardManager.isShowing()) {
                    keyboardManager.hide();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        });
        inputBar = view.findViewById(R.id.rich_editor_bar);
        eventConsumers.add(inputBar);
        emojiButton = (ImageButton) view.findViewById(R.id.emoji_button);
        inputText = (EditText) view.findViewById(R.id.edit_text);
        // Anonymous subclass that switches the emoji button between keyboard and emoji icons as
        // visibility changes. The separate listener below does the mode and callback work.
        keyboardManager = new KeyboardManager(contentView) {
            @Override
            protected void onVisibilityChanged(boolean visible) {
                emojiButton.setImageResource(visible ? R.drawable.f_hotel_chat_keyboard : R.drawable.f_hotel_chat_emoji);
            }
        };
        keyboardManager.setListener(keyboardListener);
        sendButton = (TextView) view.findViewById(R.id.send_button);
        sendButton.setVisibility(View.GONE);
        actionButton = (ImageButton) view.findViewById(R.id.action_button);
        giftButton = (ImageButton) view.findViewById(R.id.gift_panel_button);
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji panel is inflated and set up once, on first click, and then reused.
                if (emojiPanel == null) {
                    emojiPanel = getActivity().getLayoutInflater().inflate(R.layout.f_hotel_chat_emoji_panel, null);
                    setupEmojiPanel(emojiPanel);
                }
                // In text mode the panel opens against the text field. In voice mode the fragment
                // switches to text first, so emoji input always targets a visible field.
                if (inputText.getVisibility() == View.VISIBLE)
                    keyboardManager.show(inputText, emojiPanel);
                else if (audioButton.getVisibility() == View.VISIBLE) {
                    showTextMode();//点击表情按钮，切换为文本模式。
                    inputText.setVisibility(View.VISIBLE);
                    keyboardManager.show(inputText, emojiPanel);
                }
                emojiButton.setImageResource(R.drawable.f_hotel_chat_keyboard);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionPanel == null) {
                    actionPanel = getActivity().getLayoutInflater().inflate(R.layout.f_hotel_chat_action_panel, null);
                    setupActionGrid(actionPanel);
                }
                // Any other panel resets the emoji button to its emoji icon.
                emojiButton.setImageResource(R.drawable.f_hotel_chat_emoji);
                // The panel anchors to whichever input is visible: the text field in text mode,
                // the record button in voice mode.
                if (inputText.getVisibility() == View.VISIBLE)
                    keyboardManager.show(inputText, actionPanel);
                else
                    keyboardManager.show(audioButton, actionPanel);
            }
        });

        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A vertical container created once; showPanelContent refills it on every click.
                if (panelContainer == null) {
                    panelContainer = new LinearLayout(getActivity());
                    panelContainer.setOrientation(LinearLayout.VERTICAL);
                }
                showPanelContent(panelContainer);
                emojiButton.setImageResource(R.drawable.f_hotel_chat_emoji);
                if (inputText.getVisibility() == View.VISIBLE)
                    keyboardManager.show(inputText, panelContainer);
                else
                    keyboardManager.show(audioButton, panelContainer);
            }
        });

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "   " hides send and shows the action
                // button.
                inputEmpty = ((s == null) || (s.toString().trim().length() == 0));
                sendButton.setVisibility(inputEmpty ? View.GONE : View.VISIBLE);
                actionButton.setVisibility(inputEmpty ? View.VISIBLE : View.GONE);
                if (pendingMessage != null) {
                    // A SpannableString copy of the current text is stored, so later edits to the
                    // field do not change content already stored.
                    SpannableString text = new SpannableString(s);
                    pendingMessage.setType(1);
                    pendingMessage.setContent(text);
                }
                if (inputCallback != null)
                    inputCallback.onInputChanged(s == null ? "" : s.toString());
            }
        });

        // Applies a click listener if setCallbacks ran before the view existed; setCallbacks
        // applies it itself when it runs after.
        if (this.callbacks != null){
            inputText.setOnClickListener(this.callbacks.clickListener);
        }
        imagePicker = new ImagePicker(getActivity());

        this.audioButton = (AudioRecordButton)view.findViewById(R.id.record_audio);
        audioButton.setAudioFinishRecorderListener(new IMAudioRecordCallBack(){
            @Override
            public void onFinished(float seconds, String audioPath) {
                // Recordings under one second, or with an empty file, are dropped without sending.
                if (seconds < 1 || new File(audioPath).length() == 0)
                    return;
                try {
                    sendAudioMessage(seconds, audioPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        voiceButton = (ImageButton)view.findViewById(R.id.voice_button);
        // Starts with the voice_down background, the same one showTextMode sets.
        voiceButton.setBackgroundResource(R.drawable.f_hotel_chat_voice_down);
        voiceButton.setOnClickListener(this);
    }

    /**
     * Shows the voice button only while the fragment is attached, and only if the featureFlag
     * check in setVoiceButtonVisibility passes.
     */
    public void bindChatCacheBean(ChatCacheBean chatCacheBean) {
        this.cacheBean = chatCacheBean;
        if (this.cacheBean != null && getActivity() != null)
            setVoiceButtonVisibility(View.VISIBLE);
    }

    /**
     * Builds a type 14 message with the duration in seconds and the file path as its content. It
     * is dropped when no sendCallback is registered.
     */
    private void sendAudioMessage(float time , String file) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(14);
        chatMessage.setDuration(time);
        chatMessage.setContent(file);//file路径
        if (callbacks != null && callbacks.sendCallback != null)
            this.callbacks.sendCallback.onSend(chatMessage);
    }

    private void setupEmojiPanel(View view) {
        this.emojiPager = (ViewPager)view.findViewById(R.id.emoji_pager);
        this.pageIndicator = (PageIndicator)view.findViewById(R.id.page_indicator);
        // The indicator listens to page changes, so its highlighted dot follows the pager.
        this.emojiPager.addOnPageChangeListener(pageIndicator);
        this.pageIndicator.setSpace(DisplayUtil.dp(pageIndicator.getContext(), 10));
        this.pageIndicator.setDrawable(getActivity().getResources().getDrawable(R.drawable.rich_editor_indicator_normal));
        this.pageIndicator.setFlowDrawable(getActivity().getResources().getDrawable(R.drawable.rich_editor_indicator_down));
        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter();
        pagerAdapter.setEmojiCodes(EmojiData.codes);
        this.emojiPager.setAdapter(pagerAdapter);
        // Dot count comes from the adapter's page count, which is set only after the codes are
        // assigned.
        this.pageIndicator.setPageCount(pagerAdapter.getCount());
    }

    /**
     * Splits EmojiData codes into pages of lines * columns - 1 = 23 emojis each, because the last
     * grid cell holds a delete button. A single slot holds one removed page view for reuse.
     */
    private class EmojiPagerAdapter extends PagerAdapter {
        private int[] emojiCodes = new int[0];
        private final int lines = 4;
        private final int columns = 6;
        private final int pageSize = lines * columns - 1;//因为最后加上了一个删除按钮。
        private View[] cachedViews = new View[1];

        public int getLines() {
            return lines;
        }

        public int getColumns() {
            return columns;
        }

        public void setEmojiCodes(int[] emojiCodes) {
            this.emojiCodes = emojiCodes;
        }

        @Override
        public int getCount() {
            // Ceiling division by 23. With 50 codes: (50 + 22) / 23 = 3 pages holding 23, 23 and 4
            // emojis. No codes give zero pages.
            return (emojiCodes.length + pageSize - 1) / pageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns a copy of the codes for one page. For page 2 of 50 codes: start 46, end min(69,
         * 50) = 50, so 4 codes.
         */
        private int[] getPageCodes(int page) {
            int start = page * pageSize;
            int end = Math.min((page + 1) * pageSize, emojiCodes.length);
            int[] pageCodes = new int[end - start];
            for (int i = 0; i < pageCodes.length; i++) {
                pageCodes[i] = emojiCodes[start + i];
            }
            return pageCodes;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Takes the recycled view if one exists and empties the slot, so no view is handed out
            // twice. A new EmojiView and its delete button are built only when the slot is empty;
            // a recycled view keeps the delete button it already has.
            View v = cachedViews[0];
            if (v == null) {
                EmojiView emojiView = new EmojiView(getContext(), null);
                v = emojiView;
                ImageView deleteView = new ImageView(getContext());
                deleteView.setImageResource(R.drawable.f_hotel_chat_emoji_delete);
                deleteView.setBackgroundResource(R.drawable.oversea_list_picker_filter_selector);
                emojiView.setDeleteView(deleteView);
                deleteView.setScaleType(ImageView.ScaleType.CENTER);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteChar();
                    }
                });
            } else {
                cachedViews[0] = null;
            }
            EmojiView emojiView = (EmojiView)v;
            // Every page gets a new adapter, so a reused view shows the codes of its new position.
            EmojiAdapter adapter = new EmojiAdapter();
            adapter.setCodes(getPageCodes(position));
            emojiView.setAdapter(adapter);
            emojiView.setLines(getLines());
            emojiView.setColumns(getColumns());
            container.addView(emojiView);
            adapter.setOnEmojiClickListener(new EmojiAdapter.OnEmojiClickListener() {
                @Override
                public void onEmojiClick(CharSequence emoji) {
                    // If there is no selection (-1), the emoji goes at the end. The caret then
                    // moves past it: inserting a 2-char emoji at caret 3 leaves it at 5.
                    int index = inputText.getSelectionEnd();
                    if (index == -1) {
                        index = inputText.length();
                    }
                    inputText.getText().insert(index, emoji);
                    // Update the caret position if needed
                    inputText.setSelection(index + emoji.length());
                    inputText.requestFocus();
                }
            });
            return emojiView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View emojiView = (View)object;
            container.removeView(emojiView);
            // The removed page view goes into the single slot, replacing any view already waiting
            // there.
            cachedViews[0] = emojiView;
        }
    }

    private void showPanelContent(ViewGroup container) {
        // Does nothing until the host supplies a gift view, and does nothing before the gift
        // button has created the container.
        if (giftView == null || container == null)
            return;
        // Rebuilt from scratch each time, so views are not added twice. The choice view goes above
        // the gift view only when there is more than one choice.
        container.removeAllViews();
        if (choiceItems.size() > 1)
            container.addView(choiceView);
        container.addView(giftView);
    }

    /**
     * @param giftView 外部引用
     */
    public void setGiftView(View giftView) {
        // Rebuilds only when a different view is passed; passing the same instance again changes
        // nothing.
        if (giftView != this.giftView) {
            this.giftView = giftView;
            this.showPanelContent(panelContainer);
        }
    }

    /**
     * @param choiceView 外部引用
     */
    public void setChoiceLayout(View choiceView) {
        // Not shown until the next showPanelContent call, such as the next gift button click.
        this.choiceView = choiceView;
    }

    /**
     * Not shown until the next showPanelContent call.
     */
    public void setChoiceSize(ArrayList<HotelOpInfo> choiceItems) {
        this.choiceItems = choiceItems;
    }

    /**
     * One cell of the action grid: the id chooses the branch in onActionClicked, and label and
     * icon fill the cell.
     */
    private static class ActionItem {
        private int id;
        private String label;
        private int iconRes;

        public ActionItem(int id, String label, int icon) {
            this.id = id;
            this.label = label;
            this.iconRes = icon;
        }
    }

    private void setupActionGrid(View view) {
        this.actionGrid = (GridView)view.findViewById(R.id.action_grid);
        ActionAdapter actionAdapter = new ActionAdapter();
        actionGrid.setAdapter(actionAdapter);
    }

    private class ActionAdapter extends BaseAdapter {
        private List<ActionItem> items = new ArrayList<ActionItem>();

        /**
         * Exactly two entries: id 2 opens the image picker and id 3 opens the camera, as
         * dispatched in onActionClicked.
         */
        private ActionAdapter() {
            items.add(new ActionItem(2, "照片", R.drawable.f_hotel_chat_picture));
            items.add(new ActionItem(3, "拍照", R.drawable.f_hotel_chat_camera));
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return getAction(position).id;
        }

        public ActionItem getAction(int index) {
            return this.items.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getAction(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Recycled cells are reused; the click listener, icon and text are set again every
            // time, so a reused cell acts for its new position.
            if (convertView == null) {
                textView = new TextView(getContext());
                textView.setBackgroundResource(R.drawable.oversea_list_picker_filter_selector);
            } else {
                textView = (TextView) convertView;
            }
            final ActionItem action = getAction(position);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onActionClicked(action);
                }
            });
            Drawable drawable = getActivity().getResources().getDrawable(action.iconRes);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first.
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
            textView.setText(action.label);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(13);
            textView.setTextColor(Color.parseColor("#45464e"));
            textView.setCompoundDrawablePadding(DisplayUtil.dp(getContext(), 10));
            int padding = DisplayUtil.dp(getContext(), 10);
            textView.setPadding(padding, padding, padding, padding);
            return textView;
        }
    }

    private void onActionClicked(ActionItem action) {
        int id = action.id;
        // The keyboard or panel is hidden before the picker or camera opens; the click is logged
        // before the action runs.
        keyboardManager.hide();
        switch (id) {
            case 3:
                CtripActionLogUtil.logCode("c_chatcamera_click");
                openCameraWithPermission();
                break;
            case 2:
                CtripActionLogUtil.logCode("c_chatpicture_click");
                pickImages();
                break;
        }
    }

    private void openCameraWithPermission() {
        // openCamera is passed to PermissionHelper as a job, together with the CAMERA permission.
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        }, new String[]{Manifest.permission.CAMERA});
    }

    private void openCamera() {
        // A captured picture goes through the same sendPictures path as picked images; a cancel
        // does nothing.
        imagePicker.openCamera(false, new ImagePickerCallback() {
            @Override
            public void onPickSuccess(final ArrayList<ImagePicker.ImageInfo> imageInfoArrayList) {
                sendPictures(imageInfoArrayList);
            }

            @Override
            public void onPickCancel() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sends only if a sendCallback exists, but the message is replaced and the field cleared
        // either way.
        if (id == R.id.send_button) {
            CtripActionLogUtil.logCode("c_chatmessage_send");
            if (this.callbacks != null && this.callbacks.sendCallback != null) {
                pendingMessage.setType(1);
                this.callbacks.sendCallback.onSend(pendingMessage);
            }
            // Replaced before the text is cleared: setText("") runs afterTextChanged, which writes
            // empty content into pendingMessage. Clearing first would empty the message object
            // just sent.
            pendingMessage = new ChatMessage();
            inputText.setText("");
        } else if (id == R.id.voice_button) {
            if (!isOpVoice) {
                Message message = handler.obtainMessage(0);
                handler.sendMessage(message);
            } else {
                Message message = handler.obtainMessage(1);
                handler.sendMessage(message);
            }
            // Flipped right away, while the mode change itself runs later when the handler
            // delivers the message.
            isOpVoice = !isOpVoice;
        }
    }

    private void pickImages() {
        // Picker limits: at most one image, within DEFAULT_MAX_FILE_SIZE bytes.
        imagePicker.openImagePicker(1, DEFAULT_MAX_FILE_SIZE, false, false, "", new ImagePickerCallback() {
            @Override
            public void onPickSuccess(final ArrayList<ImagePicker.ImageInfo> imageInfoArrayList) {
                sendPictures(imageInfoArrayList);
            }

            @Override
            public void onPickCancel() {
            }
        });
    }

    /**
     * A null list sends nothing. Entries with an empty originImagePath are skipped. An exception
     * on one entry is logged, and the loop goes on to the next.
     */
    private void sendPictures(List<ImagePicker.ImageInfo> imageInfoList) {
        if (imageInfoList == null)
            return;
        String filePath;
        // One instance is filled with each image's path and type 5, then handed to
        // pictureCallback.
        ChatMessage chatMessage = new ChatMessage();
        for (int i = 0; i < imageInfoList.size(); i++) {
            ImagePicker.ImageInfo imageInfo = imageInfoList.get(i);
            try {
                filePath = imageInfo.originImagePath;
                if (!TextUtils.isEmpty(filePath)) {
                    chatMessage.setContent(filePath);
                    chatMessage.setImagePath(filePath);
                    chatMessage.setType(5);
                    if (this.callbacks != null && this.callbacks.pictureCallback != null)
                        this.callbacks.pictureCallback.onSend(chatMessage);
                }
            } catch (Exception e) {
                LogUtil.d("handlerPictures:" + e.getMessage());
            }
        }
    }

    public void setInputCallBack(InputCallback callback){
        this.inputCallback = callback;
    }

    /**
     * If the view already exists, the new click listener is applied to the text field at once;
     * otherwise onViewCreated applies it.
     */
    public void setCallbacks(ChatCallbacks callbacks) {
        this.callbacks = callbacks;
        if (inputText != null){
            inputText.setOnClickListener(this.callbacks.clickListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending mode-switch messages are removed so that no showVoiceMode or showTextMode runs
        // after the fragment is destroyed.
        if (imagePicker != null)
            imagePicker.cleanUp();
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * Sends a DEL key-down to the field, which deletes the character before the caret just as the
     * soft keyboard's delete key would.
     */
    private void deleteChar() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        this.inputText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * Single-method callback that receives a ChatMessage.
     */
    public interface MessageCallback {

        public void onReceive(ChatMessage message);
    }

    /**
     * Single-method callback that takes a ChatMessage to send.
     */
    public interface SendCallback {

        public void onSend(ChatMessage message);
    }

    /**
     * Safe to call before onViewCreated has created the keyboard manager.
     */
    public void hideKeyboard() {
        if (keyboardManager != null)
            keyboardManager.hide();
    }
}

/*
 * Drives the upload, luck-draw and tip area of the comment result page. updateView and
 * refreshUpLoadButtonSate switch the upload, unmember and luck-draw areas between filled and
 * unfilled states. The luck-draw wording and the points line apply only while
 * HotelCommentEncourageInfoV2ViewModel.getABTestingResult2() is true. Supplementary tips come
 * either as a popup or as two embedded grids split by itemContentType 1 and 2. One shared listener
 * toggles tip selection, and getSelectedTipsIndex reads the selections back as one flat array,
 * first grid then second.
 */
package ctrip.android.hotel.order.comment.edit.result.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentResultCacheBean;
import ctrip.android.hotel.model.model.HotelBasicItemSetting;
import ctrip.android.hotel.order.comment.adapters.CommentTipAdapter;
import ctrip.android.hotel.order.comment.mvplib.AbstractViewImpl;
import ctrip.android.hotel.order.comment.mvplib.EventBinder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CustomGridAutoLayout;
import ctrip.android.hotel.viewmodel.comment.viewmodel.HotelCommentEncourageInfoV2ViewModel;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelOrderCommentResultShareFragmentView extends AbstractViewImpl {

    private View uploadContainer;

    private TextView titleText;

    private TextView actionText;

    private View unmemberView;

    private View luckDrawView;

    private TextView luckDrawButton;

    /**
     * 补填写tip view
     */
    private View tipView;

    /**
     * 补填写tip 弹窗
     */
    private CommentSupplyTipPopup tipPopup;

    /**
     * 标记一共选择了多少项tip
     */
    private int selectedCount = 0;

    /**
     * 标记是否需待弹窗
     */
    private boolean pendingTipShow = false;

    private int firstListSize = 0;

    private int secondListSize = 0;

    /**
     * 弹内嵌 tip view
     */
    private View embeddedPageView;

    /**
     * 第一行adapter
     */
    private CommentTipAdapter tipAdapter;

    /**
     * 第二行 adapter
     */
    private CommentTipAdapter secondTipAdapter;

    private Button leftButton;

    private Button rightButton;

    /**
     * Both grids share this listener and selectedCount, so the right button stays enabled while
     * any tip in either grid is selected. The counter and the adapter's state change together on
     * every tap, which keeps them in step.
     */
    private CustomGridAutoLayout.OnItemClickListener itemClickListener = new CustomGridAutoLayout.OnItemClickListener() {
        @Override
        public void onItemClick(BaseAdapter adapter, View view, int position) {
            if (adapter instanceof CommentTipAdapter) {
                CommentTipAdapter commentTipAdapter = (CommentTipAdapter) adapter;
                if (commentTipAdapter.isSelected(position)) {
                    commentTipAdapter.setSelected(position, false);
                    selectedCount -= 1;
                } else {
                    commentTipAdapter.setSelected(position, true);
                    selectedCount += 1;
                }
                commentTipAdapter.notifyDataSetChanged();
                rightButton.setEnabled(selectedCount <= 0 ? false : true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.comment_result_share;
    }

    @Override
    public void created() {
        titleText = (TextView) findViewById(R.id.hou_comment_result_batch_rule_tv);
        uploadContainer = findViewById(R.id.comment_result_upload);
        actionText = (TextView) findViewById(R.id.result_icon_preview);
        unmemberView = findViewById(R.id.comment_result_unmember);
        luckDrawView = findViewById(R.id.comment_result_luck_draw);
        luckDrawButton = (TextView) findViewById(R.id.result_share_btn_prize);
        tipView = findViewById(R.id.comment_result_upload_tip);
        leftButton = (Button) findViewById(R.id.hotel_comment_result_share_btn);
        rightButton = (Button) findViewById(R.id.hou_comment_result_batch_submit);
    }

    @Override
    public void bindEvent() {
        EventBinder.bind(mPresenter, actionText, luckDrawButton, leftButton, titleText, rightButton);
    }

    public void updateView(String tipViewTitle, String tipSubTitle, boolean isFill, int showPoints) {
        // Nothing is updated until the root view exists.
        if (mRootView == null) return;
        if (!StringUtil.emptyOrNull(tipViewTitle)) {
            titleText.setText(tipViewTitle);
        }
        // Non-member logins never see the upload area, and the tip text and points line are
        // skipped for them.
        if (HotelUtils.isUnMemberLogin()) {
            uploadContainer.setVisibility(View.GONE);
        } else {
            uploadContainer.setVisibility(isFill ? View.VISIBLE : View.GONE);
            updateTipText(mRootView.getContext(), tipSubTitle, isFill);
            showPoints(showPoints);
        }
    }

    public void refreshUpLoadButtonSate(Intent intentData, String tipSubTitle) {
        if (intentData != null) {
            // A missing extra counts as not uploaded, which shows the upload area again.
            boolean isFilled = intentData.getBooleanExtra("is_upload_state", false);
            if (uploadContainer != null) {
                uploadContainer.setVisibility(isFilled ? View.GONE : View.VISIBLE);
            }
            refreshUploadButtons(isFilled, tipSubTitle);
        }
    }

    private void refreshUploadButtons(boolean isFilled, String tipSubTitle) {
        // && binds tighter than ||, so this reads as (experiment on and subtitle non-empty) or
        // unmemberView is null. The else branch therefore runs only when unmemberView exists.
        if (HotelCommentEncourageInfoV2ViewModel.getABTestingResult2() && !StringUtil.emptyOrNull(tipSubTitle) || unmemberView == null) {
            if (unmemberView != null) {
                // Here, filled shows the unmember and luck-draw areas, whereas updateTipText hides
                // them when filled.
                unmemberView.setVisibility(isFilled ? View.VISIBLE : View.GONE);
            }
            if (luckDrawView != null) {
                luckDrawView.setVisibility(isFilled ? View.VISIBLE : View.GONE);
            }
        } else {
            unmemberView.setVisibility(View.GONE);
        }
    }

    private void updateTipText(Context context, String tipTitle, boolean isFilled) {
        // Outside the experiment, or with an empty subtitle, nothing here changes and the layout's
        // default visibility stays.
        if (HotelCommentEncourageInfoV2ViewModel.getABTestingResult2() && !StringUtil.emptyOrNull(tipTitle)) {
            actionText.setText(context.getString(R.string.comment_result_luck_draw_upload));
            tipView.setVisibility(isFilled ? View.VISIBLE : View.GONE);
            unmemberView.setVisibility(isFilled ? View.GONE : View.VISIBLE);
            luckDrawView.setVisibility(isFilled ? View.GONE : View.VISIBLE);
        }
    }

    private void showPoints(int showPoints) {
        if (showPoints > 0 && HotelCommentEncourageInfoV2ViewModel.getABTestingResult2()) {
            // For example, 20 points gives "点评通过审核后将获得20积分 " followed by the rules string. Because
            // startIndex is taken after the points part, only the rules text gets the accent
            // style.
            SpannableStringBuilder builder = new SpannableStringBuilder("点评通过审核后将获得");
            builder.append(showPoints + "积分 ");
            // Without resources, the title shows the points sentence alone.
            if (mRootView != null && mRootView.getResources() != null) {
                int startIndex = builder.length();
                String rulesText = mRootView.getResources().getString(R.string.comment_result_points_rule);
                builder.append(rulesText);
                builder.setSpan(new TextAppearanceSpan(mRootView.getContext(), R.style.hotel_text_accent), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleText.setText(builder);
        }
    }

    public void updateLuckDrawLayout(int hasLuckChance) {
        // Only exactly 1 allows drawing. Any other value disables the button, shows the "none"
        // text and hides the luck-draw area.
        boolean canDraw = hasLuckChance == 1 ? true : false;
        String luckText = canDraw ? mRootView.getContext().getResources().getString(R.string.comment_result_luck_draw_go) : mRootView.getContext().getResources().getString(R.string.comment_result_luck_draw_none);
        if (luckDrawButton != null) {
            luckDrawButton.setEnabled(canDraw);
            luckDrawButton.setText(luckText);
        }
        if (luckDrawView != null) {
            luckDrawView.setVisibility(canDraw ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 构建 补填写tip tips
     */
    public void buildCommentSupplyTipPopupWindow(CtripBaseFragment fragment, HotelCommentResultCacheBean cacheBean) {
        // cacheBean must be non-null. An empty tip list shows no popup.
        if (!HotelUtils.isListEmpty(cacheBean.commentTipsList)) {
            // The popup is created once; later calls reuse it with the bean from the first call.
            if (tipPopup == null) {
                tipPopup = new CommentSupplyTipPopup(fragment, cacheBean);
            }
            // The popup is anchored to the activity's decor view and shown only while the fragment
            // is resumed; otherwise only pendingTipShow is set.
            if (fragment.isResumed()) {
                tipPopup.show(fragment.getActivity().getWindow().getDecorView());
            } else {
                pendingTipShow = true;
            }
        }
    }

    /**
     * 构建 补填写tip 内嵌页
     */
    public void buildCommentSupplyTipEmbeddedPage(CtripBaseFragment fragment, ArrayList<HotelBasicItemSetting> itemSettingList) {

        // embeddedPageView is only ever made visible here, so with both lists empty it keeps its
        // layout default.
        embeddedPageView = findViewById(R.id.hotel_comment_result_hint_layout);

        CustomGridAutoLayout tipLayout = (CustomGridAutoLayout) findViewById(R.id.comment_result_tips_first);
        CustomGridAutoLayout secondTipLayout = (CustomGridAutoLayout) findViewById(R.id.comment_result_tips_second);

        // Type 1 items fill the first grid and type 2 the second; items of any other type are
        // dropped.
        ArrayList<HotelBasicItemSetting> firstList = filterTipItems(itemSettingList, 1);
        ArrayList<HotelBasicItemSetting> secondList = filterTipItems(itemSettingList, 2);

        if (tipLayout != null) {
            if (!HotelUtils.isListEmpty(firstList)) {
                // A list size is recorded only when its grid exists and the list is non-empty.
                // Otherwise it stays at its previous value, and getSelectedTipsIndex sizes its
                // result from these fields.
                firstListSize = firstList.size();
                embeddedPageView.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.VISIBLE);
                tipAdapter = new CommentTipAdapter(fragment.getContext(), firstList);
                tipLayout.setAdapter(tipAdapter);
                tipLayout.setOnItemClickListener(itemClickListener);
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        }

        if (secondTipLayout != null) {
            if (!HotelUtils.isListEmpty(secondList)) {
                secondListSize = secondList.size();
                embeddedPageView.setVisibility(View.VISIBLE);
                secondTipLayout.setVisibility(View.VISIBLE);
                secondTipAdapter = new CommentTipAdapter(fragment.getContext(), secondList);
                secondTipLayout.setAdapter(secondTipAdapter);
                secondTipLayout.setOnItemClickListener(itemClickListener);
            } else {
                secondTipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据contentType 过滤tips
     */
    private ArrayList<HotelBasicItemSetting> filterTipItems(ArrayList<HotelBasicItemSetting> itemSettingList, int contentType) {
        // Returns null when the input is null or empty, and otherwise a list that may itself be
        // empty.
        ArrayList<HotelBasicItemSetting> filterdList = HotelUtils.isListEmpty(itemSettingList) ? null : new ArrayList<>();
        if (filterdList != null) {
            for (HotelBasicItemSetting itemSetting : itemSettingList) {
                if (itemSetting.itemContentType == contentType) {
                    filterdList.add(itemSetting);
                }
            }
        }
        return filterdList;
    }

    public boolean[] getSelectedTipsIndex() {
        // Selection states are concatenated. For example, sizes 2 and 3 give a 5-element array in
        // which index 2 is the second grid's first tip. The result is null when both sizes are 0.
        boolean[] resultArray = (firstListSize + secondListSize) == 0 ? null : new boolean[firstListSize + secondListSize];
        int index = 0;
        if (firstListSize != 0) {
            boolean[] firstAdapterArray = tipAdapter.getSelectedStates();
            for (boolean b : firstAdapterArray) {
                resultArray[index] = b;
                index++;
            }
        }
        if (secondListSize != 0) {
            boolean[] secondAdapterArray = secondTipAdapter.getSelectedStates();
            for (boolean b : secondAdapterArray) {
                resultArray[index] = b;
                index++;
            }
        }
        return resultArray;
    }
}

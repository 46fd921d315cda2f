/*
 * Drives the share and supplement part of the comment result page: the title or points hint, the
 * upload-supplement entry, the luck-draw button, a supplementary-tip popup, and two grids of
 * selectable tips. Which layouts show depends on member login, the isUp flag, the result of
 * getABTestingResult2 and whether a supply title is present. Both tip grids share one click
 * listener and one selection counter, which enables the submit button. getSelectedTipsIndex later
 * joins their selection states in grid order. A popup built while the fragment is not resumed is
 * marked pending and shown by a later showPopWindow call.
 */
package ctrip.android.hotel.comment.edit.result.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import ctrip.android.hotel.R;
import ctrip.android.hotel.comment.adapters.SupplyTipAdapter;
import ctrip.android.hotel.comment.bean.HotelCommentResultCacheBean;
import ctrip.android.hotel.comment.mvplib.ViewBinder;
import ctrip.android.hotel.comment.mvplib.ViewImpl;
import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CustomGridAutoLayout;
import ctrip.android.hotel.viewmodel.comment.viewmodel.HotelCommentEncourageInfoV2ViewModel;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelOrderCommentResultShareFragmentView extends ViewImpl {

    private TextView titleText;
    private View uploadLayout;
    private TextView tipTitleText;
    private View uploadedLayout;
    private View pendingLayout;
    private TextView luckDrawText;
    private View tipLayout;
    private Button secondaryButton;
    private Button submitButton;
    private SupplyTipPopupWindow supplyTipPopup;
    /**
     * Set when the popup is built while the fragment is not resumed; showPopWindow clears it when
     * it finally shows the popup.
     */
    private boolean popupPending = false;
    private View embeddedPageView;
    private SupplyTipAdapter firstAdapter;
    private SupplyTipAdapter secondAdapter;
    /**
     * Selected tips summed over both grids; the submit button is enabled only while this is above
     * zero.
     */
    private int selectedCount = 0;
    /**
     * firstListSize and secondListSize stay 0 for a grid that got no items, which makes
     * getSelectedTipsIndex skip that grid's adapter.
     */
    private int firstListSize = 0;
    private int secondListSize = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_hotel_order_comment_result_share;
    }

    @Override
    public void created() {
        titleText = (TextView) findViewById(R.id.lbl_hotel_comment_result_share_title);
        uploadLayout = findViewById(R.id.first_title_upload_layout);
        tipTitleText = (TextView) findViewById(R.id.item_tv_comment_result_tip);
        uploadedLayout = findViewById(R.id.item_rl_comment_result_un_upload);
        pendingLayout = findViewById(R.id.rl_comment_result_cuspup_layout);
        luckDrawText = (TextView) findViewById(R.id.item_self_support_cuspup_BTN);
        tipLayout = findViewById(R.id.item_self_support_cuspup);
        secondaryButton = (Button) findViewById(R.id.item_rl_comment_result_accessory_btn);
        submitButton = (Button) findViewById(R.id.first_title_upload_text);
    }

    @Override
    public void bindEvent() {
        // All five views report clicks to the presenter, which tells them apart by view id.
        ViewBinder.bindClick(mPresenter, tipTitleText, luckDrawText, secondaryButton, titleText, submitButton);
    }

    public void updateView(String shareText, String supplyTitle, boolean isUp, int envCommentAwardPoints) {
        if (mRootView != null) {
            // An empty share text keeps the layout's title, and showPointsHint below may replace
            // the title anyway.
            if (!StringUtil.emptyOrNull(shareText)) {
                titleText.setText(shareText);
            }

            // A non-member login hides the upload entry and skips both the tip text and the points
            // hint.
            if (HotelUtils.isUnMemberLogin()) {
                uploadLayout.setVisibility(View.GONE);
            } else {
                uploadLayout.setVisibility(isUp ? View.VISIBLE : View.GONE);
                updateTipText(mRootView.getContext(), supplyTitle, isUp);
                showPointsHint(envCommentAwardPoints);
            }
        }
    }

    public void refreshUpLoadButtonSate(Intent data, String supplyTitle) {
        if (data != null) {
            // The result intent reports completion under "is_upload_state", defaulting to false,
            // and a finished upload hides the upload entry.
            boolean isUploadFinish = data.getBooleanExtra("is_upload_state", false);
            if (uploadLayout != null) {
                uploadLayout.setVisibility(isUploadFinish ? View.GONE : View.VISIBLE);
            }
            updateUploadVisibility(isUploadFinish, supplyTitle);
        }
    }

    private void updateUploadVisibility(boolean isUploadFinish, String supplyTitle) {
        // With the test result true and a supply title, both the uploaded and pending layouts
        // follow the finished flag. Otherwise only the uploaded layout is hidden and the pending
        // layout is left as it was.
        if (HotelCommentEncourageInfoV2ViewModel.getABTestingResult2() && !StringUtil.emptyOrNull(supplyTitle)) {
            if (uploadedLayout != null) {
                uploadedLayout.setVisibility(isUploadFinish ? View.VISIBLE : View.GONE);
            }
            if (pendingLayout != null) {
                pendingLayout.setVisibility(isUploadFinish ? View.VISIBLE : View.GONE);
            }
        } else if (uploadedLayout != null) {
            uploadedLayout.setVisibility(View.GONE);
        }
    }

    private void updateTipText(Context context, String title, boolean isUp) {
        // When the test result is false or the title is empty nothing changes. Otherwise isUp true
        // shows the tip layout and hides the uploaded and pending layouts, and isUp false does the
        // reverse.
        if (HotelCommentEncourageInfoV2ViewModel.getABTestingResult2() && !StringUtil.emptyOrNull(title)) {
            tipTitleText.setText(context.getString(R.string.c_key_hotel_order_comment_self_support_up_text));
            tipLayout.setVisibility(isUp ? View.VISIBLE : View.GONE);
            uploadedLayout.setVisibility(isUp ? View.GONE : View.VISIBLE);
            pendingLayout.setVisibility(isUp ? View.GONE : View.VISIBLE);
        }
    }

    private void showPointsHint(int amount) {
        // For example, an amount of 50 makes the title the fixed prefix, then "50积分 ", then the
        // styled suffix; an amount of zero or less leaves the title untouched.
        if (amount > 0 && HotelCommentEncourageInfoV2ViewModel.getABTestingResult2()) {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder("点评通过审核后将获得");
            textBuilder.append(amount + "积分 ");
            // Without resources the title keeps only the prefix and points. The span starts at the
            // length before the suffix, so only the suffix takes the style, and the exclusive
            // flags keep any text appended later unstyled.
            if (mRootView != null && mRootView.getResources() != null) {
                int start = textBuilder.length();
                String suffix = mRootView.getResources().getString(R.string.key_hotel_comment_points_hint_text);
                textBuilder.append(suffix).setSpan(new TextAppearanceSpan(mRootView.getContext(), R.style.trex_s15_c666),
                        start, textBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleText.setText(textBuilder);
        }
    }

    public void updateLuckDrawLayout(int couponStatus) {
        // Only a status of 1 enables the button with the first text and shows the pending layout.
        // Any other value disables the button, shows the second text and hides the pending layout.
        boolean isEnabled = couponStatus == 1;
        String btnText = isEnabled ? mRootView.getContext().getResources().getString(R.string.c_key_hotel_order_comment_self_support_btn_text_fist)
                : mRootView.getContext().getResources().getString(R.string.c_key_hotel_order_comment_self_support_btn_text_two);
        if (luckDrawText != null) {
            luckDrawText.setEnabled(isEnabled);
            luckDrawText.setText(btnText);
        }
        if (pendingLayout != null) {
            pendingLayout.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public void buildCommentSupplyTipPopupWindow(CtripBaseFragment baseFragment, HotelCommentResultCacheBean bean) {
        // With no tips nothing happens. The popup is built only on the first call, so later calls
        // reuse it and do not pass it the new bean.
        if (!HotelUtils.isListEmpty(bean.commentTipsList)) {
            if (supplyTipPopup == null) {
                supplyTipPopup = new SupplyTipPopupWindow(baseFragment, bean);
            }
            if (baseFragment.isResumed()) {
                // Shown at once, anchored on the activity's decor view, only while the fragment is
                // resumed; otherwise it waits for showPopWindow.
                supplyTipPopup.show(baseFragment.getActivity().getWindow().getDecorView());
            } else {
                popupPending = true;
            }
        }
    }

    public void buildCommentSupplyTipEmbeddedPage(CtripBaseFragment baseFragment, ArrayList<HotelBasicItemSettingModel> tipList) {
        embeddedPageView = findViewById(R.id.item_cgl_comment_result_upload);
        CustomGridAutoLayout gridViewOne = (CustomGridAutoLayout) findViewById(R.id.result_supply_tip_wt_1);
        CustomGridAutoLayout gridViewTwo = (CustomGridAutoLayout) findViewById(R.id.result_supply_tip_wt_2);
        // Tips with content type 1 go to the first grid and type 2 to the second; tips of any
        // other type are not shown.
        ArrayList<HotelBasicItemSettingModel> scenicSpotList = filterItemsByType(tipList, 1);
        ArrayList<HotelBasicItemSettingModel> memberAccountList = filterItemsByType(tipList, 2);

        if (gridViewOne != null) {
            if (!HotelUtils.isListEmpty(scenicSpotList)) {
                firstListSize = scenicSpotList.size();
                // The shared wrapper becomes visible if either grid gets items; it is never hidden
                // here.
                embeddedPageView.setVisibility(View.VISIBLE);
                gridViewOne.setVisibility(View.VISIBLE);
                firstAdapter = new SupplyTipAdapter(baseFragment.getContext(), scenicSpotList);
                gridViewOne.setAdapter(firstAdapter);
                gridViewOne.setOnItemClickListener(itemClickListener);
            } else {
                gridViewOne.setVisibility(View.GONE);
            }
        }

        if (gridViewTwo != null) {
            if (!HotelUtils.isListEmpty(memberAccountList)) {
                secondListSize = memberAccountList.size();
                embeddedPageView.setVisibility(View.VISIBLE);
                gridViewTwo.setVisibility(View.VISIBLE);
                secondAdapter = new SupplyTipAdapter(baseFragment.getContext(), memberAccountList);
                gridViewTwo.setAdapter(secondAdapter);
                gridViewTwo.setOnItemClickListener(itemClickListener);
            } else {
                gridViewTwo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null when the input list is empty, otherwise a list in the input's order holding
     * only the items of the given type, which may itself be empty.
     */
    private ArrayList<HotelBasicItemSettingModel> filterItemsByType(ArrayList<HotelBasicItemSettingModel> items, int type) {
        ArrayList<HotelBasicItemSettingModel> filteredList = null;
        if (!HotelUtils.isListEmpty(items)) {
            filteredList = new ArrayList<>();
            for (HotelBasicItemSettingModel item : items) {
                if (item.itemContentType == type) {
                    filteredList.add(item);
                }
            }
        }
        return filteredList;
    }

    private CustomGridAutoLayout.OnItemClickListener itemClickListener = new CustomGridAutoLayout.OnItemClickListener() {
        @Override
        public void onItemClick(BaseAdapter baseAdapter, View view, int index) {
            if (baseAdapter instanceof SupplyTipAdapter) {
                SupplyTipAdapter supplyAdapter = (SupplyTipAdapter) baseAdapter;
                if (supplyAdapter.isSelected(index)) {
                    supplyAdapter.setSelected(index, false);
                    selectedCount--;
                } else {
                    supplyAdapter.setSelected(index, true);
                    selectedCount++;
                }
                supplyAdapter.notifyDataSetChanged();
                submitButton.setEnabled(selectedCount > 0);
            }
        }
    };

    public void showPopWindow(View parent) {
        // Acts only when an earlier build was deferred, and clears the flag first so the popup is
        // shown once per deferral.
        if (supplyTipPopup != null && popupPending) {
            popupPending = false;
            supplyTipPopup.show(parent);
        }
    }

    /**
     * Returns null when neither grid has items. With sizes 2 and 3 it returns 5 entries: indexes 0
     * and 1 come from the first grid and indexes 2 to 4 from the second.
     */
    public boolean[] getSelectedTipsIndex() {
        boolean[] selectedStates = null;
        if (firstListSize + secondListSize != 0) {
            selectedStates = new boolean[firstListSize + secondListSize];

            int i = 0;
            if (firstListSize != 0) {
                boolean[] firstStates = firstAdapter.getSelectedStates();
                for (boolean state : firstStates) {
                    selectedStates[i++] = state;
                }
            }

            if (secondListSize != 0) {
                boolean[] secondStates = secondAdapter.getSelectedStates();
                for (boolean state : secondStates) {
                    selectedStates[i++] = state;
                }
            }
        }
        return selectedStates;
    }

}

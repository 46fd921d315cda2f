/*
 * Builds the lower part of a hotel order detail screen: two grids of entrance links, a tab strip
 * of recommended product categories with one child fragment per tab, and an optional promotional
 * image. When the base class reports that order detail loaded, the fragment sends a
 * recommend-product request once and reloads the image. When that request succeeds, it fills both
 * grids and builds the tabs from the inherited mOrderDetailCacheBean. Choosing a tab shows its
 * child fragment and logs an analytics code. Choosing a product inside a child stores it on the
 * cache bean and opens an H5 page. The analytics lookups rely on currentSelectPosition and the
 * fragments list sharing the index order of recommendProductList.
 */
package ctrip.android.hotel.order.view.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.listener.SimpleImageLoadingListener;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.hotel.model.model.ItemDetailModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.viewmodel.RecommendEntranceSection;
import ctrip.android.hotel.order.sender.OrderSenderManager;
import ctrip.android.hotel.order.view.detail.adapter.HotelOrderDetailAdapter;
import ctrip.android.hotel.order.view.result.HotelOrderResultFoodAndGroupFragment;
import ctrip.android.hotel.order.view.result.HotelOrderResultForUseCarFragment;
import ctrip.android.hotel.order.widget.CtripSwitchTableButton;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.H5HotelURL;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;
import ctrip.android.hotel.view.common.widget.recyclable.SmartGridLayout;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RecommendProductDetailViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RecommendProductViewModel;
import ctrip.base.core.util.CheckDoubleClick;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

import java.util.ArrayList;

/**
 * The OnClickListener interface only serves the oversea image, which is the single view id onClick
 * handles and the only view registered with this listener.
 */
public class HotelOrderDetailRecommendFragment extends HotelOrderDetailBaseFragment implements View.OnClickListener {

    /**
     * Guards the recommend request so it is sent at most once per fragment instance, even if
     * onOrderDetailSenderSuccess runs several times; nothing resets it.
     */
    private boolean sessionRequested = false;
    
    private View userSelfHelpEntranceLayout;
    private TextView userSelfHelpEntranceTitle;
    private SmartGridLayout userSelfHelpEntranceGrid;
    private HotelOrderDetailAdapter userSelfHelpAdapter;
    private View recommendEntranceLayout;
    private TextView recommendEntranceTitle;
    private SmartGridLayout recommendEntranceGrid;
    private HotelOrderDetailAdapter recommendEntranceAdapter;
    
    private LinearLayout serverContainer;
    /**
     * Child fragments in the same order as recommendProductList, so one tab index selects both a
     * fragment and a category.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the selected tab, starting at 0; loadOrderDetailCache and logProductClick use it to
     * find the category, and only the tab listener changes it.
     */
    private int currentSelectPosition = 0;
    private CtripSwitchTableButton group_switch;
    private ImageView oversea_taxi_image;

     /**
      * Given to every child fragment built in loadTabs, so all tabs report product choices through
      * this one callback.
      */
     private HotelOrderResultFoodAndGroupFragment.OnRecommendItemSelectedListener onSelectOneRecommendItemListener =
        new HotelOrderResultFoodAndGroupFragment.OnRecommendItemSelectedListener() {
            @Override
            public void onRecommendItemSelected(RecommendProductDetailViewModel model) {
				// The choice is stored on the cache bean before that bean is handed to the jump
				// helper on the next line.
				mOrderDetailCacheBean.selectedRecommendProduct = model;
				HotelUtils.gotoH5PageWithJumpModel(getActivity(), mOrderDetailCacheBean, H5HotelURL.eH5HotelURLType.H5HotelURLType_RecommendProduct);
                logProductClick(model);
            }
        };
    
    private CtripSwitchTableButton.OnTabItemSelectedListener onItemSelectedListener = new CtripSwitchTableButton.OnTabItemSelectedListener() {


        @Override
        public void onTabItemSelected(int index, View view) {
            // Stored first because loadOrderDetailCache, called below, reads it to pick the
            // category to log.
            currentSelectPosition = index;
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // showTab hides every child, then shows the chosen one and commits this transaction.
            showTab(transaction, index);
            loadOrderDetailCache();
        }
    };
    /**
     * Only success is handled; start, fail and cancel do nothing, so on failure the entrance
     * sections stay GONE as set in onViewCreated.
     */
    private BaseServerInterface serverInterface = new BaseServerInterface() {
        @Override
        public void bussinessSuccess(String tag, ResponseModel data, boolean isCache) {
            // The response can arrive after the fragment has left its activity; without a host,
            // the view updates and the child fragment manager used by loadTabs are skipped.
            if(getActivity() != null) {
                refreshUserSelfHelp();
                refreshRecommendEntrance();
                loadTabs();
            }
        }

        @Override
        public void bussinessStar(SenderResultModel senderResultModel) {

        }

        @Override
        public void bussinessFail(String tag, ResponseModel data, boolean isCache) {

        }

        @Override
        public void bussinessCancel(String tag, ResponseModel data) {

        }
    };
    private RecycleBaseLayout.OnItemClickListener itemClickListener = new RecycleBaseLayout.OnItemClickListener() {
        @Override
        public void onItemClick(ListAdapter adapter, View view, int position) {
            // A second tap inside the window CheckDoubleClick measures is dropped, so one tap
            // cannot open the H5 page twice.
            if(CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // Both grids share this listener, so items from either adapter are read as
            // ItemDetailModel; the action code is logged only when present, and the item URL is
            // opened either way.
            ItemDetailModel item = (ItemDetailModel) adapter.getItem(position);
            if(!TextUtils.isEmpty(item.itemAction)) {
                CtripActionLogUtil.logCode(item.itemAction);
            }
            HotelUtils.goHotelH5Page(getActivity(), item.itemUrl);
        }
    };
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.hotel_order_detail_bottom_fragment, container, false);
    }
    
    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        userSelfHelpEntranceLayout = root.findViewById(R.id.user_self_help_entrance_layout);
        // Each section starts hidden; bindEntranceSection shows it later only if the response
        // holds items for it.
        userSelfHelpEntranceLayout.setVisibility(View.GONE);
        userSelfHelpEntranceTitle = (TextView)root.findViewById(R.id.user_self_help_entrance_title);
        userSelfHelpEntranceGrid = (SmartGridLayout)root.findViewById(R.id.user_self_help_entrance_grid);
        // Both grids use the same click listener, and each grid gets its own adapter.
        userSelfHelpEntranceGrid.setOnItemClickListener(itemClickListener);
        userSelfHelpAdapter = new HotelOrderDetailAdapter(getActivity(), 906166515);
        userSelfHelpEntranceGrid.setAdapter(userSelfHelpAdapter);

        recommendEntranceLayout = root.findViewById(R.id.recommend_entrance_layout);
        recommendEntranceLayout.setVisibility(View.GONE);
        recommendEntranceTitle = (TextView)root.findViewById(R.id.recommend_entrance_title);
        recommendEntranceGrid = (SmartGridLayout)root.findViewById(R.id.recommend_entrance_grid);
        recommendEntranceGrid.setOnItemClickListener(itemClickListener);
        recommendEntranceAdapter = new HotelOrderDetailAdapter(getActivity(), R.layout.hotel_order_detail_recommend_entrance_item);
        recommendEntranceGrid.setAdapter(recommendEntranceAdapter);
        
        serverContainer = (LinearLayout) root.findViewById(R.id.server_container);
        group_switch = (CtripSwitchTableButton) root.findViewById(R.id.group_switch);
        oversea_taxi_image = (ImageView) root.findViewById(R.id.oversea_taxi_image);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reuses the tag that sendOrderRequest passes, but with a null token instead of the token
        // of a new request.
        cancelOtherSession(HotelOrderDetailRecommendFragment.class.getSimpleName(), null);
    }

    /**
     * Despite its name, this only logs the analytics code for the selected tab's category. The
     * size check skips a null list or an index past its end: with 3 categories, index 2 logs and
     * index 3 does nothing. CateGroupon and OverseasShopping share one code, Ticket and Ploy share
     * another, and any other category logs nothing.
     */
    private void loadOrderDetailCache() {
        if(mOrderDetailCacheBean.recommendProductList != null && mOrderDetailCacheBean.recommendProductList.size() > currentSelectPosition) {
            RecommendProductViewModel.CategoryType cateType = mOrderDetailCacheBean.recommendProductList.get(currentSelectPosition).categoryType;
            switch (cateType) {
                case CateGroupon:
                    CtripActionLogUtil.logCode("c_cate_group_tab");
                    break;
                case OverseasShopping:
                    CtripActionLogUtil.logCode("c_cate_group_tab");
                    break;
                case HighEndCate:
                    CtripActionLogUtil.logCode("c_high_cate_tab");
                    break;
                case Ticket:
                    CtripActionLogUtil.logCode("c_ticket_play_tab");
                    break;
                case Car:
                    CtripActionLogUtil.logCode("c_taxi_service_tab");
                    break;
                case Ploy:
                    CtripActionLogUtil.logCode("c_ticket_play_tab");
                    break;
            }
        }
    }

    /**
     * 记录业务产品的点击
     */
    private void logProductClick(RecommendProductDetailViewModel model) {
        if(mOrderDetailCacheBean.recommendProductList != null && mOrderDetailCacheBean.recommendProductList.size() > currentSelectPosition) {
            RecommendProductViewModel.CategoryType cateType = mOrderDetailCacheBean.recommendProductList.get(currentSelectPosition).categoryType;
            switch (cateType) {
                case CateGroupon:
                    if(model.productType == RecommendProductDetailViewModel.ProductTypeEnum.Normal) {
                        CtripActionLogUtil.logCode("c_cate_group_item");
                    }else {
                        CtripActionLogUtil.logCode("c_cate_group_more");
                    }
                    break;
                case OverseasShopping:
                    if(model.productType == RecommendProductDetailViewModel.ProductTypeEnum.Normal) {
                        CtripActionLogUtil.logCode("c_cate_group_item");
                    }else {
                        CtripActionLogUtil.logCode("c_cate_group_more");
                    }
                    break;
                case HighEndCate:
                    if(model.productType == RecommendProductDetailViewModel.ProductTypeEnum.Normal) {
                        CtripActionLogUtil.logCode("c_high_cate_item");
                    }else {
                        CtripActionLogUtil.logCode("c_high_cate_more");
                    }
                    break;
                case Ticket:
                    if(model.productType == RecommendProductDetailViewModel.ProductTypeEnum.Normal) {
                        CtripActionLogUtil.logCode("c_ticket_play_item");
                    }else {
                        CtripActionLogUtil.logCode("c_ticket_play_more");
                    }
                    break;
                case Car:
                    if(model.productType == RecommendProductDetailViewModel.ProductTypeEnum.Normal) {
                        CtripActionLogUtil.logCode("c_taxi_service_item");
                    }else {
                        CtripActionLogUtil.logCode("c_taxi_service_more");
                    }
                    break;
                case Ploy:
                    if(model.productType == RecommendProductDetailViewModel.ProductTypeEnum.Normal) {
                        CtripActionLogUtil.logCode("c_ticket_play_item");
                    }else {
                        CtripActionLogUtil.logCode("c_ticket_play_more");
                    }
                    break;
            }
        }
    }

    /**
     * The span covers the whole title, so title must not be null; an empty title gives a
     * zero-length span.
     */
    private SpannableStringBuilder buildTabTitle(String title) {
        FragmentActivity activity = getActivity();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
        stringBuilder.setSpan(new TextAppearanceSpan(activity, 2131166134), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * The hide and show steps share one transaction, which is committed only when index is inside
     * the fragments list.
     */
    private void showTab(FragmentTransaction transaction, int index) {
        hideAllTabs(transaction);
        if(fragments.size() > index) {
            Fragment fragment = fragments.get(index);
            // The commit allows state loss, so it still runs after the activity has saved its
            // state.
            transaction.show(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Only adds hide operations to the caller's transaction and does not commit it; null entries
     * are skipped.
     */
    private void hideAllTabs(FragmentTransaction transaction) {
        for (Fragment fragment : fragments) {
            if(fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    private void loadTabs() {
        // A non-empty list is swapped for a new one, so indices restart at 0 and match the product
        // list being loaded.
        if(fragments == null || fragments.size() > 0) {
            fragments = new ArrayList<>();
        }
        // One category is enough to show the tab area; a null or empty list hides it in the else
        // branch.
        if(mOrderDetailCacheBean.recommendProductList != null && mOrderDetailCacheBean.recommendProductList.size() >= 1) {
            serverContainer.setVisibility(View.VISIBLE);
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            ArrayList<CharSequence> tabTitles = new ArrayList<>();
            for (int i=0; i<mOrderDetailCacheBean.recommendProductList.size(); i++) {
                Bundle bundle = new Bundle();
                RecommendProductViewModel model = mOrderDetailCacheBean.recommendProductList.get(i);
                // Car categories get the use-car fragment and all others the food-and-group
                // fragment; each gets its model in a bundle under its own TAG key, plus the shared
                // selection listener.
                if(model.categoryType == RecommendProductViewModel.CategoryType.Car) {
                    bundle.putSerializable(HotelOrderResultForUseCarFragment.TAG, model);
                    HotelOrderResultForUseCarFragment fragment = HotelOrderResultForUseCarFragment.newInstance(bundle);
                    fragment.setSelectOneRecommendItemListener(onSelectOneRecommendItemListener);
                    // Every child is added in the same uncommitted transaction, which showTab
                    // below commits after hiding all and showing the first.
                    transaction.add(R.id.fragment_container, fragment);
                    fragments.add(fragment);
                } else {
                    bundle.putSerializable(HotelOrderResultFoodAndGroupFragment.TAG, model);
                    HotelOrderResultFoodAndGroupFragment fragment = HotelOrderResultFoodAndGroupFragment.newInstance(bundle);
                    fragment.setSelectOneRecommendItemListener(onSelectOneRecommendItemListener);
                    transaction.add(R.id.fragment_container, fragment);
                    fragments.add(fragment);
                }
                // Titles are collected in the same loop as the fragments, so tab i shows the name
                // of fragments.get(i)'s category.
                SpannableStringBuilder stringBuilder = buildTabTitle(model.categoryName);
                tabTitles.add(stringBuilder);
            }
            // The tab strip receives the titles in fragment order, so the index it reports maps
            // straight to fragments.
            group_switch.setTabTitle(tabTitles);
            showTab(transaction, 0);
            // After this, selecting tab i runs onItemSelectedListener, which shows
            // fragments.get(i).
            group_switch.setOnTabItemSelectedListener(onItemSelectedListener);
        } else {
            serverContainer.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onOrderDetailSenderSuccess() {
        super.onOrderDetailSenderSuccess();
        if(!sessionRequested) {
            sendOrderRequest();
            sessionRequested = true;
        }
        // load oversea image
        loadOverseaImage();
    }
    
    private void sendOrderRequest() {
        // The request is built from the shared cache bean, and its token is passed on the next
        // line to cancelOtherSession under this class's tag.
        SenderResultModel resultModel = OrderSenderManager.getInstance().sendRecommendProduct(mOrderDetailCacheBean);
        cancelOtherSession(HotelOrderDetailRecommendFragment.class.getSimpleName(), resultModel.getToken());
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
        // The request runs without error messages, without a progress indicator and with jumpFirst
        // off; results come back through serverInterface.
        builder.setbIsShowErrorInfo(false)
            .setJumpFirst(false)
            .setbShowProcess(false);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(serverInterface);
        // The host activity is cast to CtripBaseActivityV2, so this fragment must be hosted by
        // that type or the cast throws.
        CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivityV2) getActivity());
    }

    /**
     * Sizes the image to the screen width minus 15dp on each side and keeps the bitmap's aspect
     * ratio. Example: a 600x300 bitmap gives ratio 2; on a 1080px screen where 15dp is 45px, the
     * width is 990 and the height 495.
     */
    private void adjustOverseaImageSize(Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float ratio =  width / height;
            int[] screenSize =  DeviceInfoUtil.getScreenSize(CtripBaseApplication.getInstance().getResources().getDisplayMetrics());
            float layoutWidth = (float) screenSize[0] - DeviceInfoUtil.getPixelFromDip(15f) - DeviceInfoUtil.getPixelFromDip(15f);
            // The cast means the image's parent must be a LinearLayout, and the params object is
            // changed in place rather than set again.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oversea_taxi_image.getLayoutParams();
            layoutParams.width = (int)layoutWidth;
            layoutParams.height = (int)(layoutWidth / ratio);
        }
    }

    private void refreshUserSelfHelp() {
        bindEntranceSection(mOrderDetailCacheBean.userSelfHelpEntrance, userSelfHelpEntranceLayout, userSelfHelpEntranceTitle, userSelfHelpEntranceGrid, userSelfHelpAdapter);
    }

    private void loadOverseaImage() {
        // A null or empty URL hides the image, so nothing stale shows after a reload.
        if(!StringUtil.emptyOrNull(mOrderDetailCacheBean.overseaTaxiImageUrl)) {
            oversea_taxi_image.setVisibility(View.VISIBLE);
            // A flat colour drawable is shown if loading fails, so the space is filled rather than
            // left blank.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(new ColorDrawable(Color.parseColor("#F5F5F5")))
                    .build();
            ImageLoader.getInstance().displayImage(mOrderDetailCacheBean.overseaTaxiImageUrl, oversea_taxi_image, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The size is set only once a bitmap has arrived, because the ratio needs its
                    // real width and height.
                    if(loadedImage != null) {
                        adjustOverseaImageSize(loadedImage);
                    }
                }
            });
            // The click listener is attached only when a jump URL exists; otherwise the image is
            // shown without a click action.
            if(!StringUtil.emptyOrNull(mOrderDetailCacheBean.overseaTaxiJumpUrl)) {
                oversea_taxi_image.setOnClickListener(this);
            }
        } else {
            oversea_taxi_image.setVisibility(View.GONE);
        }
    }
    
    private void refreshRecommendEntrance() {
        bindEntranceSection(mOrderDetailCacheBean.recommendEntrance, recommendEntranceLayout, recommendEntranceTitle, recommendEntranceGrid, recommendEntranceAdapter);
    }
    
    /**
     * Shared by both entrance sections. A section is shown only when it is non-null and has items,
     * so items must not be null whenever section is set. The old layout configuration is cleared
     * first, so repeated binds do not stack configurations, and a new one is added only when the
     * section has one.
     */
    private static void bindEntranceSection(RecommendEntranceSection section, 
                                            View sectionLayout, 
                                            TextView titleTextView, 
                                            SmartGridLayout smartGridLayout, 
                                            HotelOrderDetailAdapter adapter) {
        if(section != null && !section.items.isEmpty()) {
            sectionLayout.setVisibility(View.VISIBLE);
            titleTextView.setText(section.title);
            smartGridLayout.clearLayoutConfigure();
            if(section.layoutConfigure != null) {
                smartGridLayout.addLayoutConfigure(section.items.size(), section.layoutConfigure);
            }
            adapter.setData(section.items);
        } else {
            sectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oversea_taxi_image:
                // Overseas hotels log the taxi code and all other hotel types log the
                // advertisement code; both then open the same jump URL.
                if(HotelConstant.HotelDataType.OverseasHotel == mOrderDetailCacheBean.hotelDataType) {
                    CtripActionLogUtil.logCode("c_overseas_taxi");
                } else {
                    CtripActionLogUtil.logCode("c_advertisement");
                }
                HotelUtils.goHotelH5Page(getActivity(), mOrderDetailCacheBean.overseaTaxiJumpUrl);
                break;
        }
    }
}

/*
 * Lists passengers from CtripPassengerManager, lets the user pick some up to a maximum, edit or
 * add them, and returns the picked list to the caller. onCreate reads the intent extras, builds
 * the adapter around a SelectedPassengers selector, registers a data callback with the manager and
 * starts a download. When the manager reports back, refreshUiRunnable runs loadPassengers on the
 * UI thread, which places the selected passengers ahead of the fetched ones; onResume repeats that
 * merge. Completing checks every selected passenger for the required ids and, if any lack them,
 * hands those to the adapter instead of returning.
 */
package ctrip.android.hotel.order.passenger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.R;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.GetPassengerListInterface;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.ui.list.CtripBottomRefreshListView;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 为酒店添加乘客界面
 */
public class PassengerListActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ActivityViewCache viewCache;
    private PassengerAdapter adapter;
    private CtripBottomRefreshListView listView;
    private SelectedPassengers selector;
    private View emptyView;
    private View loadingView;
    private TextView addButton;
    private TextView completeButton;
    private TextView cancelButton;
    private TextView titleView;

    /**
     * Carries the edit-button listener into the adapter; the listener is assigned in onCreate
     * before the adapter is built.
     */
    private ListenerHolder clickHolder;
    /**
     * Despite its name, after finishSelection it holds the selected passengers that lack required
     * ids; onItemClick takes the tapped passenger back out of it.
     */
    private List<CtripPassengerModel> selectedPassengers;
    /**
     * The list shown by the adapter: selected passengers first, then the remaining fetched ones.
     */
    private List<CtripPassengerModel> passengers;

    /**
     * Collections and the selector exist before onCreate, since onCreate wires the selector into
     * the adapter and adds the initial state to it.
     */
    public PassengerListActivity(){
        this.passengers = new ArrayList<>();
        this.selector = new SelectedPassengers();
        clickHolder = new ListenerHolder();
        selectedPassengers = new ArrayList<>();
    }
    private String removeSpaces(String id){
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 1) != null) {
            return (String) ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 1).accessFunc(1, new Object[]{id}, this);
        }
        // replaceAll treats the argument as a regex, so only ordinary spaces go: "1101 0119 9001"
        // becomes "110101199001", while tabs stay.
        return id.replaceAll(" ","");
    }
    /**
     * 从乘客管理那里获取到乘客列表。
     */
    private void loadPassengers(){
        // When getInterface returns a handler for this key and index, the call and its arguments
        // go to its accessFunc and the body below is skipped; each method and callback in this
        // file starts with such a check, each under its own key and index.
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 2) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 2).accessFunc(2, new Object[0], this);
            return;
        }
        passengers.clear();
        // 获取最新的乘客列表，并排列在已选择的乘客之后
        passengers.addAll(CtripPassengerManager.getInstance().getPassengerList());
        // Fetched passengers that removePassengers matches to the selector's list are dropped, so
        // selected ones are not listed twice once they are put in front.
        PassengerUtils.removePassengers(passengers,selector.getPassengers());
        List<CtripPassengerModel> result = new ArrayList<>();
        result.addAll(selector.getPassengers());
        result.addAll(passengers);
        // The field is cleared and refilled, not reassigned, so it stays the same list object; for
        // example selected [B, D] and remaining fetched [A, C] leave it as [B, D, A, C].
        passengers.clear();
        passengers.addAll(result);

        // 处理数据（身份证中的所有空格都应该去掉）
        for(CtripPassengerModel passengerModel:passengers){
            List<IDCardChildModel> idCardChildModels = passengerModel.iDCardOperateItemList;
            for(IDCardChildModel model:idCardChildModels){
                model.iDCardNo = removeSpaces(model.iDCardNo);
            }
        }

        adapter.setPassengers(passengers);
        // Ends any pending load-more on every reload; onAllLoaded is added only when hasMorePages
        // reports no further page.
        listView.onLoadMoreComplete();
        listView.setFooterViewBackground(R.drawable.hotel_common_view_divide_bottom);
        if (!hasMorePages()) {
            listView.onAllLoaded();
        }
    }

    /**
     * 编辑/添加乘客
     * @param passenger 要编辑的乘客（当为null时表示创建新乘客）
     */
    private void startEdit(CtripPassengerModel passenger){
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 3) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 3).accessFunc(3, new Object[]{passenger}, this);
            return;
        }
        Intent intent = new Intent();
        // All incoming extras, such as type and requiredInfo, are passed on to the editor; with a
        // null passenger no "passenger" extra is added, which means adding a new one.
        intent.putExtras(getIntent().getExtras());
        if(passenger!=null)
            intent.putExtra("passenger",passenger);
        // 102 is the request code that onActivityResult checks for the editor's result.
        Bus.callData(this, "hotel_order/passenger_edit", new Object[]{null, 102, intent});
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 4) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        CtripStatusBarUtil.setStatusBarForBlueTitleBar(this);
        CtripActionLogUtil.logPage("hotel_choice_insured");

        // Bound to this activity's hash; onDestroy releases it.
        viewCache = ActivityViewCache.obtain(this);
        // 点击修改按钮
        clickHolder.clickListener = new AdapterView.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("94adcb01b1adc8c9d8f1ec50063d7c33", 1) != null) {
                    ASMUtils.getInterface("94adcb01b1adc8c9d8f1ec50063d7c33", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                logAction("c_choiceInsured_edit");
                CtripPassengerModel passenger = (CtripPassengerModel) v.getTag();
                startEdit(passenger);
            }
        };

        // type falls back to 19 when absent, the same default getIncompletePassengers uses, so the
        // shown option and the completeness check agree.
        PassengerOption option = PassengerOption.create(getIntent().getIntExtra("type",19),
                    getIntent().getIntegerArrayListExtra("requiredInfo"));
        adapter = new PassengerAdapter(selector,clickHolder,option.handler);
        setContentView(R.layout.list_choose);

        emptyView = findViewById(R.id.list_message_layout); // 空状态
        loadingView = findViewById(R.id.list_loading_view); // 加载状态

        completeButton = (TextView) findViewById(R.id.hotel_common_title_right);
        completeButton.setText(option.doneTitle);
        cancelButton = (TextView) findViewById(R.id.hotel_common_title_left);
        cancelButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.hotel_common_title_center);
        titleView.setText(option.title);
        addButton = (TextView) findViewById(R.id.addpeo_button);
        addButton.setText(option.addTitle);
        addButton.setOnClickListener(this);

        completeButton.setOnClickListener(this);
        listView = (CtripBottomRefreshListView) findViewById(R.id.business_calender_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // state is the selection passed in by the caller, and the same key carries the selection
        // back in finishSelection.
        ArrayList<CtripPassengerModel> state = (ArrayList<CtripPassengerModel>) getIntent().getSerializableExtra("state");
        int maxCount = getIntent().getIntExtra("max_count",Integer.MAX_VALUE);

        // Without max_count the limit is Integer.MAX_VALUE; the limit is set before the initial
        // state is added.
        selector.setMaxCount(maxCount);
        selector.addPassengers(state);

        // The complete button only appears when more than one passenger may be chosen; with a
        // limit of 1 a tap on an item finishes instead.
        completeButton.setVisibility(maxCount>1?View.VISIBLE:View.GONE);

        // 数据改变则刷新列表
        selector.setCallback(new SelectedPassengers.Callback2() {
            @Override
            public void onChanged() {
                if (ASMUtils.getInterface("e01eb615b481ec1d3ee8422990f9f182", 1) != null) {
                    ASMUtils.getInterface("e01eb615b481ec1d3ee8422990f9f182", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The callback is registered before downloadPassenger is called, so it is in place when
        // the result arrives.
        CtripPassengerManager.getInstance().registGetPassengerData(passengerDataCallback);
        CtripPassengerManager.getInstance().downloadPassenger(false);

        // 加载更多的回调
        listView.setOnLoadMoreListener(new CtripBottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (ASMUtils.getInterface("fd451525a4bde6ce31668a41ddcfd86a", 1) != null) {
                    ASMUtils.getInterface("fd451525a4bde6ce31668a41ddcfd86a", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                logAction("c_moreLoding");
                // After requesting the next page the same callback is registered again, and its
                // result goes through refreshUiRunnable like the first load.
                CtripPassengerManager.getInstance().loadMorePassengerList(false);
                CtripPassengerManager.getInstance().registGetPassengerData(passengerDataCallback);
            }
        });

    }
    @Override
    public void onResume(){
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 5) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onResume();
        // Reloads from the manager's current list on every resume, including the return from the
        // edit screen.
        loadPassengers();
    }
    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 6) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 6).accessFunc(6, new Object[]{v}, this);
            return;
        }
        // Buttons are told apart by identity against the stored views.
        if(v == completeButton){
            logAction("c_choiceInsured_complete");
            finishSelection();
        }else if(v == cancelButton){
            finish();
        }else if(v==addButton){
            logAction("c_add_insured");
            startEdit(null);
        }
    }

    /**
     * 获取信息不完整的乘客
     * @return 信息不完整的乘客（可能为空）
     */
    private List<CtripPassengerModel> getIncompletePassengers(){
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 7) != null) {
            return (List<CtripPassengerModel>) ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 7).accessFunc(7, new Object[0], this);
        }
        List<CtripPassengerModel> result = new ArrayList<>();
        for(CtripPassengerModel passenger : selector.getPassengers()){
            // type and requiredInfo are read from the intent on each call, with the same default
            // as in onCreate.
            boolean hasRequiredIds = PassengerUtils.hasRequiredIds(passenger,getIntent().getIntExtra("type",19),getIntent().getIntegerArrayListExtra("requiredInfo"));
            if(!hasRequiredIds){
                result.add(passenger);
            }
        }
        return result;
    }

    /**
     * 完成选择
     */
    private void finishSelection() {
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 8) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Replaces the field with a new list, so any earlier entries are dropped; an empty result
        // means every selected passenger is complete.
        selectedPassengers = getIncompletePassengers();
        if(selectedPassengers.size()>0){
            PassengerUtils.showToast(this,"信息不完整，请补充");
            adapter.setSelectedPassengers(selectedPassengers);
        }else{
            Intent intent = new Intent();
            intent.putExtra("state",selector.getPassengers());
            // The caller's cookie bundle, if any, is returned unchanged with the selection.
            Bundle cookie = getIntent().getBundleExtra("cookie");
            if(cookie!=null)
                intent.putExtra("cookie",cookie);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
    private void logAction(String code){
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 9) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 9).accessFunc(9, new Object[]{code}, this);
            return;
        }
        HotelActionLogUtil.logCode(code);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 10) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 10).accessFunc(10, new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this);
            return;
        }

        // The item comes from the list's own adapter by position.
        CtripPassengerModel passenger = (CtripPassengerModel) parent.getAdapter().getItem(position);

        selectedPassengers.remove(passenger);
        // A false return leads to the limit toast below; the adapter still receives the updated
        // incomplete list first.
        boolean success = selector.addPassenger(passenger);
        logAction("c_replace_insured");
        adapter.setSelectedPassengers(selectedPassengers);

        if(!success){
            PassengerUtils.showToast(this, "已达最多购买份数限制");
        }

        // 最多只能选一位且已有选择时直接结束
        if(selector.getMaxCount()==1&&selector.getSize()>0)
            finishSelection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 11) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 11).accessFunc(11, new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this);
            return;
        }
        // 编辑界面
        if(requestCode==102&&resultCode==RESULT_OK){
            // The editor returns the edited model under "passenger"; the selector's copy is
            // replaced only when that passenger is already selected.
            CtripPassengerModel oldPassenger = (CtripPassengerModel) data.getSerializableExtra("passenger");
            if(selector.containsPassenger(oldPassenger)){
                selector.replacePassenger(oldPassenger);
            }
            // 最多只能选一位且编辑的乘客已被选择时直接结束
            if(selector.getMaxCount()<=1&&selector.containsPassenger(oldPassenger))
                finishSelection();
        }
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 12) != null) {
            ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Drops this activity's entry from the static cache map before the framework teardown.
        viewCache.release();
        super.onDestroy();
    }

    /**
     * Created at field initialization and shared by onCreate and the load-more listener;
     * runOnUiThread runs the refresh at once when already on the UI thread and posts it otherwise.
     */
    private GetPassengerListInterface passengerDataCallback = new GetPassengerListInterface() {
        @Override
        public void GetPassengerFinished(boolean isSuccess, BusinessResponseEntity responseEntity) {
            if (ASMUtils.getInterface("193330e0e4b26bccaab73ea9378b500e", 1) != null) {
                ASMUtils.getInterface("193330e0e4b26bccaab73ea9378b500e", 1).accessFunc(1, new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), responseEntity}, this);
                return;
            }
            runOnUiThread(refreshUiRunnable);
        }
    };

    private Runnable refreshUiRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("7189154088797c3d166b4dfad509e108", 1) != null) {
                ASMUtils.getInterface("7189154088797c3d166b4dfad509e108", 1).accessFunc(1, new Object[0], this);
                return;
            }
            loadPassengers();
            // The loading view is hidden after the first reload; the empty view shows only when
            // the merged list, selected passengers included, is empty.
            loadingView.setVisibility(View.GONE);
            boolean hasData = passengers.size() > 0;
            emptyView.setVisibility(hasData?View.GONE:View.VISIBLE);
            if(!hasData){
                listView.hideDefaultFooterView();
            }
        }
    };

    private boolean hasMorePages() {
        if (ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 13) != null) {
            return (Boolean) ASMUtils.getInterface("21d6b0405a191e1ddacfb4ab30a4fca2", 13).accessFunc(13, new Object[0], this);
        }
        Integer currentIndex = CtripPassengerManager.getInstance().getPassengerListPageIndex();
        // A null page index counts as 0 and a total of 0 or below counts as 1: with no index and
        // no total, 1 > 0 gives true; with index 2 and total 2, 2 > 2 gives false and
        // loadPassengers calls onAllLoaded.
        int pageIndex = currentIndex == null ? 0 : currentIndex;
        int totalPage = CtripPassengerManager.getInstance().getTotalPage();
        return (totalPage <= 0 ? 1 : totalPage) > pageIndex;
    }
}

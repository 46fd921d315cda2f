/*
 * Abstract fragment that shows the passenger list held by CtripPassengerManager and lets the user
 * pick, edit and add passengers. Passengers reach mAllCurrentPersonModelList either at start
 * (onActivityCreated) or when paging through GetPassengerFinished. From there, updateList runs
 * loadPassengers and then refreshPersonList, which reorders the list and binds a new PersonAdapter
 * on the UI thread. Taps toggle entries in selectPersonList. Results from the edit page arrive
 * through personOperateInterface, which updates both lists and passes each event on to
 * mOnPersonOperateInterface. Most methods first ask ASMUtils.getInterface for a handler and, when
 * one exists, hand the call to it instead of running their own body.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.order.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFiller;
import ctrip.android.hotel.view.common.view.HotelTextView;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.android.personinfo.DownloaderStateEnum;
import ctrip.android.personinfo.OperateStateEnum;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.GetPassengerListInterface;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.ui.list.CtripBottomRefreshListView;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.SensitiveUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing GetPassengerListInterface lets the manager call GetPassengerFinished after each
 * download or page request this fragment registers for. Subclasses must supply goToPersonEditView
 * and may override getLayout, getPersonAdapter and modifyPersonData.
 */
public abstract class BaseHotelPersonListBaseFragment extends CtripServiceFragment implements GetPassengerListInterface {
    protected Context context;
    protected View view;
    /**
     * List position that refreshPersonList scrolls to after rebinding. It starts at 0, and
     * onLoadMore moves it to the last row shown before the next page is requested.
     */
    protected int selectionIndex = 0;// 滑动下标
    protected boolean mIsEnglishPassenger;

    protected RelativeLayout clickToAdd;
    protected TextView clickToAddText;

    protected HotelTitleView personListTitle;
    protected CtripBottomRefreshListView personListData;
    protected CtripLoadingLayout personListLoadingContent;
    /**
     * Rows the adapter shows, in display order. loadPassengers replaces the whole instance.
     * PersonAdapter reads this field on every call, so it always sees the current instance.
     */
    public ArrayList<CtripPassengerModel> mAllCurrentPersonModelList = new ArrayList<>();
    protected HotelTextView noPersonAlert;

    protected int businessType;
    protected View line;

    /**
     * Chooses how getView fills the name cell. It uses one of the SHOW_* values below, and any
     * other value leaves the recycled text unchanged.
     */
    protected int showWhatName = SHOW_CN; // 是显示英文还是中文 1为中文, 2为英文, 3是都显示

    protected static final int SHOW_CN = 1;
    protected static final int SHOW_EN = 2;
    protected static final int SHOW_BOTH = 3;
    protected static final int SHOW_DEFAULT = 4;

    /**
     * Passengers currently ticked, newest first. onCreate seeds it from the "PersonList" argument,
     * and refreshPersonList moves these entries to the top of the list.
     */
    protected ArrayList<CtripPassengerModel> selectPersonList = new ArrayList(); // 当前选中乘机人传入以及选中的
    /**
     * Passengers matched by inforID are drawn greyed out and get no click listeners. The list
     * comes from the "BlackPersonList" argument.
     */
    protected ArrayList<CtripPassengerModel> cannotSelectPersonList = new ArrayList(); // 当前需要灰色的列表
    protected boolean showCard = true;
    /**
     * Set in onDetach. refreshPersonList checks it before posting UI work.
     */
    protected boolean bIsFragmentDestroyed = false;
    protected LayoutInflater inflater;
    /**
     * Outside checker that receives forwarded selection, deselection, deletion and verification
     * events. When it is null, those events only update this fragment's lists.
     */
    protected PassengerChecker mOnPersonOperateInterface;
    /**
     * Upper bound on selectPersonList size, enforced only inside
     * personOperateInterface.onPassengerSelected.
     */
    protected int limitNum = 9;
    /**
     * Decides whether showing the fragment again rebuilds the list; see onHiddenChanged for how it
     * is set and consumed.
     */
    protected boolean shouldUpdateList = true;

    // 当前是从Hotel页面添加还是国际Hotel页面添加
    protected boolean isHotelHandle = false;
    /**
     * Set together with isHotelHandle. It hides the ID columns and selects different first-row
     * backgrounds. This flag alone also changes what happens when the selection limit is reached
     * in onPassengerSelected.
     */
    protected boolean isGlobalHotelHandle = false;

    protected PersonAdapter mPersonAdapter;
    protected int height;

    /**
     * Rebuilds the list from the manager. It runs directly from GetPassengerFinished and
     * onHiddenChanged, and any view work inside it is posted to the UI thread by
     * refreshPersonList.
     */
    public Runnable updateList = new Runnable() {
        @Override
        public void run() {
            // When ASMUtils.getInterface returns a handler for this key and index, the call goes
            // to its accessFunc and the body below is skipped. The same guard heads most methods
            // in this class.
            if(ASMUtils.getInterface("4c278679bcd813ff206afc216f47a891", 1)!=null){
                ASMUtils.getInterface("4c278679bcd813ff206afc216f47a891", 1).accessFunc(1, new Object[0], this);
                return;
            }
            loadPassengers();
            refreshPersonList();
        }
    };

    /**
     * Pulls the manager's current passenger list into mAllCurrentPersonModelList, preparing each
     * model on the way. A null manager list gives an empty list rather than null.
     */
    private void loadPassengers() {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 1)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // 这里需要clone 一份list出来，每次修改都去在上面修改，不会影响manager中的数据;取出数据
        List<CtripPassengerModel> passengerList = CtripPassengerManager.getInstance().getPassengerList();
        if (passengerList != null) {
            // The new ArrayList copies only the list. The models inside are the manager's own
            // objects, so the changes made in this loop land on those shared instances.
            ArrayList<CtripPassengerModel> tempPass = new ArrayList<>(CtripPassengerManager.getInstance().getPassengerList());
            for (CtripPassengerModel passengerModel : tempPass) {
                // nameFinal takes the English or the Chinese name depending on the
                // isEnglishPassenger argument. onPassengerSelected later compares rows by this
                // field.
                passengerModel.passengerExtendModel.nameFinal = mIsEnglishPassenger ? passengerModel.nameEN : passengerModel.nameCN;
                PassengerFiller.preparePassengerModel(passengerModel);
                PassengerFillController.parseIdCard(passengerModel);
            }
            ArrayList<CtripPassengerModel> managerPassengers = CtripPassengerManager.getInstance().getPassengerList();
            // The list is copied from the manager again, so it holds the same model objects
            // prepared above but in a list instance separate from the manager's.
            mAllCurrentPersonModelList = new ArrayList<>(managerPassengers);
        } else {
            mAllCurrentPersonModelList = new ArrayList<>();
        }
    }

    protected static final int ID_CHECK = R.id.guests_item_check;
    protected static final int ID_ITEM_LAYOUT = R.id.guests_item_layout;
    protected static final int ID_NAME = R.id.guests_item_name;
    protected static final int ID_ID_TYPE = R.id.guests_item_card_type;
    protected static final int ID_ID_NUMBER = R.id.guests_item_card_number;
    protected static final int ID_HIDDEN_AREA = R.id.guests_item_hidden;
    protected static final int ID_CLICK_AREA = R.id.guests_item_click;
    protected static final int ID_EDIT_LAYOUT = R.id.guests_item_edit;
    protected static final int ID_DIVIDER = R.id.guests_item_divider;

    /**
     * Default fragment layout returned by getLayout.
     */
    protected static final int LAYOUT_MAIN = 990052358;
    protected static final int LAYOUT_LIST_ITEM = R.layout.guests_person_item;

    /**
     * Returned by getSelectedButtonResource.
     */
    protected static final int DRAWABLE_CHECKED = 2130838363;

    /**
     * Orders rows as selected passengers first, then the logged-in user's own entry, then everyone
     * else, and attaches one usable ID card to each. For example, list [A,B,U,C], selection [B]
     * and a login name matching U first becomes [A,U,C], then [U,A,C], and finally [B,U,A,C].
     */
    private void refreshPersonList() {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 2)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 2).accessFunc(2, new Object[0], this);
            return;
        }
        modifyPersonData(mAllCurrentPersonModelList);
        // Duplicates are dropped before cards are assigned, so each remaining passenger is
        // processed once.
        OrderFillUtils.removeDuplicates(mAllCurrentPersonModelList);

        // 遍历所有人，把符合当前卡类型的卡给人的IDCardChildModel对象，否则新建一个空对象
        for (CtripPassengerModel passengerModel : mAllCurrentPersonModelList) {
            // When idCardFilterForSingleCard returns false for the current card and businessType,
            // the card is replaced. It becomes the first card idCardFilter keeps from
            // iDCardOperateItemList, or an empty IDCardChildModel when none is kept or that list
            // is empty.
            if (!PersonUtil.getInstance().idCardFilterForSingleCard(passengerModel.idCardChildModel, businessType)) {
                if (passengerModel.iDCardOperateItemList.size() > 0) {
                    ArrayList<IDCardChildModel> singleIDCardModel = PersonUtil.getInstance().idCardFilter(passengerModel.iDCardOperateItemList, businessType);
                    if (singleIDCardModel.size() > 0) {// hit-filter
                        passengerModel.idCardChildModel = singleIDCardModel.get(0);
                    } else {// temp-filter
                        passengerModel.idCardChildModel = new IDCardChildModel();
                    }
                } else { // create a new IDCardChildModel(). 造一张新卡
                    passengerModel.idCardChildModel = new IDCardChildModel();
                }
            }
        }

        // 每次刷新之后先移除已经选过的乘机人，稍后统一放到列表首位
        if (selectPersonList != null && selectPersonList.size() > 0) {
            // Removes only the first row matching each selected inforID. The break ends the inner
            // loop right after the remove, so the iterator is never advanced past the change.
            for (CtripPassengerModel ctripPassengerModelSelected : selectPersonList) {
                for (CtripPassengerModel passengerModel : mAllCurrentPersonModelList) {
                    if (ctripPassengerModelSelected != null && passengerModel != null && ctripPassengerModelSelected.inforID == passengerModel.inforID) {
                        mAllCurrentPersonModelList.remove(passengerModel);
                        break;
                    }
                }
            }
        }

        // The login name is compared case-insensitively with both the Chinese and English names.
        // The first match is moved to index 0, and no match leaves the order unchanged.
        CtripPassengerModel userAccount = null; // 将以前旧的出行人根据登录的用户信息放到第一位。
        UserInfoViewModel userModel = CtripLoginManager.getUserModel();
        String userName = "";
        if (userModel != null) {
            userName = userModel.userName;
        }
        if (!StringUtil.emptyOrNull(userName)) {
            for (CtripPassengerModel passengerModel : mAllCurrentPersonModelList) {
                if (passengerModel != null && (userName.equalsIgnoreCase(passengerModel.nameCN) || userName.equalsIgnoreCase(passengerModel.nameEN))) {
                    userAccount = passengerModel;
                    break;
                }
            }
            if (userAccount != null) {
                mAllCurrentPersonModelList.remove(userAccount);
            }
        }
        if (userAccount != null) {
            mAllCurrentPersonModelList.add(0, userAccount);
        }

        // 将当前选中的放到第一位
        mAllCurrentPersonModelList.addAll(0, selectPersonList);
        // The selected passengers are the instances now at the top of the list, so they take the
        // place of the manager rows removed earlier.
        OrderFillUtils.removeDuplicates(mAllCurrentPersonModelList);

        // Stops before touching views once the fragment is detached or its activity is finishing.
        // The list reorder above has already happened by then.
        if (bIsFragmentDestroyed || context == null || ((Activity) context).isFinishing()) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ASMUtils.getInterface("1bcab3375487dbbd44e0471b1af8505e", 1)!=null){
                    ASMUtils.getInterface("1bcab3375487dbbd44e0471b1af8505e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                OrderFillUtils.removeDuplicates(mAllCurrentPersonModelList);
                // A fresh adapter is created on every rebuild through the overridable
                // getPersonAdapter, rather than notifying the old one.
                mPersonAdapter = getPersonAdapter();
                personListData.setAdapter(mPersonAdapter);
                // Keeps the scroll position, for example at the last old row after a page load.
                personListData.setSelection(selectionIndex);

                if (mAllCurrentPersonModelList.size() == 0) {
                    noPersonAlert.setVisibility(View.VISIBLE);
                } else {
                    noPersonAlert.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hook that is called with the raw list before the first duplicate removal. The base body only
     * performs the handler check, so subclasses override it to adjust rows.
     */
    protected void modifyPersonData(ArrayList<CtripPassengerModel> personModelList) {
        if (ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 3) != null) {
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 3).accessFunc(3, new Object[]{personModelList}, this);
            return;
        }
    }

    /**
     * Registers the outside checker that the personOperateInterface callbacks and finishWithData
     * forward to.
     */
    public void setOnPersonOperateInterface(PassengerChecker personOperateInterface) {
        if (ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 4) != null) {
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 4).accessFunc(4, new Object[]{personOperateInterface}, this);
            return;
        }
        mOnPersonOperateInterface = personOperateInterface;
    }

    // 用以处理所有的对本页面中乘机人的操作
    public final PassengerChecker personOperateInterface = new PassengerChecker() {

        // personOperateInterface is the object handed to the edit flow. Its callbacks keep
        // selectPersonList and mAllCurrentPersonModelList in step with edits, then forward each
        // event to mOnPersonOperateInterface. This first method only performs the handler check.
        @Override
        public void setPassengerEnabled(String tag, boolean enabled) {
            if (ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 5) != null) {
                ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 5).accessFunc(5, new Object[]{tag, new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
                return;
            }
        }

        // Forwards the check to the outside checker when one is set. The value returned comes from
        // the PassengerChecker base implementation, not from the outside checker.
        @Override
        public boolean checkPassengers(String tag, ArrayList<CtripPassengerModel> passengers) {
            if (ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 6) != null) {
                return (boolean) ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 6).accessFunc(6, new Object[]{tag, passengers}, this);
            }
            if (mOnPersonOperateInterface != null) {
                mOnPersonOperateInterface.checkPassengers(tag, passengers);
            }
            return super.checkPassengers(tag, passengers);
        }

        // Asks the outside checker to verify a Cloner-made instance, so the checker never receives
        // the caller's object. With no outside checker, a new DataVeryResult is returned as is.
        @Override
        public DataVeryResult verifyPassenger(String tag, CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 1) != null) {
                return (DataVeryResult) ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 1).accessFunc(1, new Object[]{tag, passenger}, this);
            }
            DataVeryResult dataVeryResult = new DataVeryResult();
            if (mOnPersonOperateInterface != null) {
                Cloner mCloner = new Cloner();
                CtripPassengerModel tempPerson = mCloner.clone(passenger);
                dataVeryResult = mOnPersonOperateInterface.verifyPassenger(tag, tempPerson);
            }
            return dataVeryResult;
        }

        // Applies an edited passenger that is not being ticked. It replaces the matching entry in
        // selectPersonList and every row in the full list with the same inforID. The change is
        // then forwarded as a Cloner-made instance.
        @Override
        public void onPassengerDeselected(String tag, CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 2) != null) {
                ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 2).accessFunc(2, new Object[]{tag, passenger}, this);
                return;
            }
            // 用以选择或不选择过程中的处理
            // 同时将取消过的乘机人数据变回原始数据
            // 将未选的乘机人数据置成原始的
            for (int i = 0; i < selectPersonList.size(); i++) {
                // Only the first selected entry with this inforID is replaced. Selection
                // membership and order stay the same.
                if (selectPersonList.get(i) != null && selectPersonList.get(i).inforID == passenger.inforID) {
                    selectPersonList.set(i, passenger);
                    break;
                }
            }
            // Without a break, every row with the same inforID is replaced and gets its ID card
            // re-parsed. The duplicate removal right after collapses the repeats.
            for (int i = 0; i < mAllCurrentPersonModelList.size(); i++) {// 将列表中的出行人进行标准处理
                if (passenger != null && mAllCurrentPersonModelList.get(i) != null && passenger.inforID == mAllCurrentPersonModelList.get(i).inforID) {// 寻找本地源数据的id相同的
                    PassengerFillController.parseIdCard(passenger);// 智能匹配证件
                    mAllCurrentPersonModelList.set(i, passenger);
                }
            }
            OrderFillUtils.removeDuplicates(mAllCurrentPersonModelList);

            if (mOnPersonOperateInterface != null) {
                mOnPersonOperateInterface.onPassengerDeselected(tag, new Cloner().clone(passenger));
            }
            // Marks the list for rebuilding when the fragment is shown again, so the edit shows up
            // after returning from the edit page.
            shouldUpdateList = true;
        }

        // Runs after a passenger with this inforID has been deleted. It drops the first match from
        // the selection and from the full list, then redraws with notifyDataSetInvalidated.
        @Override
        public void updatePassengerCount(String tag, int id) {
            if (ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 3) != null) {
                ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 3).accessFunc(3, new Object[]{tag, id}, this);
                return;
            }
            // 删除乘机人后的回调，用于更新当前状态
            // 从已选中的id中找到对应id,移除
            for (CtripPassengerModel model : selectPersonList) {
                // Breaking right after remove ends the for-each before its iterator can see the
                // changed list.
                if (model != null && model.inforID == id) {
                    selectPersonList.remove(model);
                    break;
                }
            }
            // 从总的乘机人列表中找到id,移除
            for (CtripPassengerModel model : mAllCurrentPersonModelList) {
                if (model != null && model.inforID == id) {
                    mAllCurrentPersonModelList.remove(model);
                    break;
                }
            }
            refreshAdapter(true);

            if (mOnPersonOperateInterface != null) {
                mOnPersonOperateInterface.updatePassengerCount(tag, id);
            }
        }

        // Applies a passenger that was added or edited and ticked. It updates the selection, moves
        // the passenger to the top of the list and forwards a Cloner-made instance.
        @Override
        public void onPassengerSelected(String tag, CtripPassengerModel passenger) {
            if(ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 4)!=null){
                ASMUtils.getInterface("268f5867e3096acd05771ec0d4d03133", 4).accessFunc(4, new Object[]{tag,passenger}, this);
                return;
            }
            // 用以选择或不选择过程中的处理
            boolean isExistsed = false;
            // When the passenger is already selected, the entry is swapped for the new instance in
            // place and no limit check is made.
            for (int i = 0; i < selectPersonList.size(); i++) {// 2.判断是否已选择的乘机人列表中没有这个乘机人,有即标记
                if (selectPersonList.get(i) != null && passenger != null && selectPersonList.get(i).inforID == passenger.inforID) {
                    isExistsed = true;
                    selectPersonList.set(i, passenger);
                    break;
                }
            }
            if (!isExistsed) {
                // With limitNum 9 and 9 already selected, the global-hotel path shows an error
                // dialog whose resource string is formatted with limitNum. The other path skips
                // the add silently.
                if (isGlobalHotelHandle) {// 如果不存在且是国际酒店过来的数据，添加到已选出行人列表首位, 并检查选中的数量
                    if (selectPersonList.size() < limitNum) {
                        selectPersonList.add(0, passenger);
                    } else {
                        showErrorDialogModel(getResources().getString(2131231591, limitNum));
                    }
                } else {
                    // This verifyPassenger is the checker's own method above, so the outside
                    // checker decides, working on a Cloner-made instance.
                    if (verifyPassenger(getTag(), passenger).isVarifyPass()) {
                        if (selectPersonList.size() < limitNum) {// 校验通过，并是被添加的乘机人数据
                            selectPersonList.add(0, passenger);
                        }
                    }
                }
            }

            // Removes the first row that has the same inforID or the same nameFinal. For example,
            // a new entry named like an existing row takes that row's place even with a different
            // inforID.
            for (int i = 0; i < mAllCurrentPersonModelList.size(); i++) {// 3.将出行人列表中已选过的乘机人删掉
                if (mAllCurrentPersonModelList.get(i) != null && (mAllCurrentPersonModelList.get(i).inforID == passenger.inforID || passenger.passengerExtendModel.nameFinal.equals(mAllCurrentPersonModelList.get(i).passengerExtendModel.nameFinal))) {// 相同id或者相同名字的被选择
                    mAllCurrentPersonModelList.remove(i);
                    break;
                }
            }

            // The passenger is inserted at index 0 only when no row with its inforID is left. This
            // happens even when the limit check above kept it out of the selection.
            boolean isContains = false;
            for (CtripPassengerModel ctripPassengerModel : mAllCurrentPersonModelList) {
                if (passenger != null && ctripPassengerModel != null && passenger.inforID == ctripPassengerModel.inforID) {
                    isContains = true;
                    break;
                }
            }

            if (!isContains) {
                mAllCurrentPersonModelList.add(0, passenger);
            }

            // 4.更新adapter
            refreshAdapter(true);
            if (mOnPersonOperateInterface != null)
                mOnPersonOperateInterface.onPassengerSelected(tag, new Cloner().clone(passenger));

            // Forces a full reload the next time onHiddenChanged shows the fragment.
            shouldUpdateList = true;
        }
    };

    // 提供给特定需要完成操作的子类，判断一个乘机人当前有无选择
    protected int isThisPersonSelect(CtripPassengerModel ctripPassengerModel) {
        // Gives the passenger's index in selectPersonList, matched by inforID, or -1 when absent,
        // when either side is null or when nothing is selected. getView uses -1 to mean not
        // ticked.
        int selectIndex = -1;
        if (ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 15) != null) {
            selectIndex = (int) ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 15).accessFunc(15, new Object[]{ctripPassengerModel}, this);
            return selectIndex;
        }
        if (selectPersonList.size() > 0) {
            for (int i = 0; i < selectPersonList.size(); i++) {
                if (selectPersonList.get(i) != null && ctripPassengerModel != null && selectPersonList.get(i).inforID == ctripPassengerModel.inforID) {
                    selectIndex = i;
                    break;
                }
            }
        }
        return selectIndex;
    }

    // 判断当前的乘机人可否被修改
    protected int isThisPersonCannotChange(CtripPassengerModel ctripPassengerModel) {
        // Same search as isThisPersonSelect but over cannotSelectPersonList. Any value other than
        // -1 makes getView grey the row and drop its listeners.
        int selectIndex = -1;
        if (ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 16) != null) {
            selectIndex = (int) ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 16).accessFunc(16, new Object[]{ctripPassengerModel}, this);
            return selectIndex;
        }
        if (cannotSelectPersonList.size() > 0) {
            for (int i = 0; i < cannotSelectPersonList.size(); i++) {
                if (cannotSelectPersonList.get(i) != null && ctripPassengerModel != null && cannotSelectPersonList.get(i).inforID == ctripPassengerModel.inforID) {
                    selectIndex = i;
                    break;
                }
            }
        }
        return selectIndex;
    }

    /**
     * Adapter over the outer mAllCurrentPersonModelList. Rows are ordered exactly as
     * refreshPersonList leaves that list.
     */
    public class PersonAdapter extends BaseAdapter {
        /**
         * Holds the holder of the row being bound. getView reassigns it on every call and it
         * carries no state between rows.
         */
        private ViewHolder holder;

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 1) != null) {
                return (int) ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 1).accessFunc(1, new Object[0], this);
            }
            return mAllCurrentPersonModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return getPassenger(position);
        }

        /**
         * Index lookup into the live list. Positions outside 0..size-1 throw from ArrayList.get.
         */
        public CtripPassengerModel getPassenger(int position) {
            if (ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 2) != null) {
                return (CtripPassengerModel) ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 2).accessFunc(2, new Object[]{position}, this);
            }
            return mAllCurrentPersonModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 3) != null) {
                return (long) ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 3).accessFunc(3, new Object[]{position}, this);
            }
            return position;
        }

        /**
         * Binds one row. Views are recycled, so every visibility, style, listener and enabled flag
         * is reset here rather than trusted from an earlier passenger.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 4) != null) {
                return (View) ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 4).accessFunc(4, new Object[]{position, convertView, parent}, this);
            }
            final CtripPassengerModel passenger = mAllCurrentPersonModelList.get(position);

            // On first inflation the child views are looked up once and stored as the view tag.
            // Recycled views read them back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(LAYOUT_LIST_ITEM, parent, false);
                holder.nameText = (TextView) convertView.findViewById(ID_NAME);
                holder.idCardTypeText = (TextView) convertView.findViewById(ID_ID_TYPE);
                holder.idCardNumberText = (TextView) convertView.findViewById(ID_ID_NUMBER);
                holder.checkBox = (ImageView) convertView.findViewById(ID_CHECK);// 被选中的icon
                holder.arrowIcon = (ImageView) convertView.findViewById(2131624573);
                holder.hiddenArea = (RelativeLayout) convertView.findViewById(ID_HIDDEN_AREA);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(ID_ITEM_LAYOUT);
                holder.editLayout = (RelativeLayout) convertView.findViewById(ID_EDIT_LAYOUT);
                holder.clickArea = convertView.findViewById(ID_CLICK_AREA);
                holder.divider = convertView.findViewById(ID_DIVIDER);// 最底部隐藏掉1px的分割线
                holder.tipText = (TextView) convertView.findViewById(R.id.guests_item_tip);// 提示信息label
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The divider is hidden only on the last row, so a row that moves off the end gets it
            // back.
            if (position == mAllCurrentPersonModelList.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The edit area is always shown and the hidden area always collapsed. The click area
            // is laid out to the left of the edit area so the two do not overlap.
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.hiddenArea.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.clickArea.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, ID_EDIT_LAYOUT);

            // 设置姓名显示
            switch (showWhatName) {
                case SHOW_CN:
                    holder.nameText.setText(passenger.nameCN);
                    break;
                case SHOW_EN:
                    holder.nameText.setText(passenger.nameEN);
                    break;
                // Example: a Chinese name "CN" and English name "EN" show as "CN      EN". With an
                // empty Chinese name only "EN" shows.
                case SHOW_BOTH:
                    holder.nameText.setText(passenger.nameCN + "      " + passenger.nameEN);
                    if (StringUtil.emptyOrNull(passenger.nameCN)) {
                        holder.nameText.setText(passenger.nameEN);
                    }
                    break;
                // An empty Chinese name is replaced by a run of spaces before the English name,
                // and a non-empty one is joined to it as in SHOW_BOTH.
                case SHOW_DEFAULT:
                    String nameContext;
                    if (TextUtils.isEmpty(passenger.nameCN)) {
                        nameContext = "             " + passenger.nameEN;
                    } else {
                        nameContext = passenger.nameCN + "      " + passenger.nameEN;
                    }
                    holder.nameText.setText(nameContext);
                    break;
            }

            // 默认文字样式
            holder.idCardTypeText.setTextAppearance(context, 2131428474);
            // Default styles are applied first. The selected and greyed branches below override
            // them, and a recycled row does not keep an older row's look.
            holder.idCardNumberText.setTextAppearance(context, 2131428313);
            holder.nameText.setTextAppearance(context, 2131428830);

            // Hotel and global-hotel flows never show the ID type and number, whatever showCard
            // says.
            if (isHotelHandle || isGlobalHotelHandle) {
                holder.idCardTypeText.setVisibility(View.GONE);
                holder.idCardNumberText.setVisibility(View.GONE);
            } else {
                // 卡类型
                if (showCard) {
                    holder.idCardTypeText.setVisibility(View.VISIBLE);
                    holder.idCardNumberText.setVisibility(View.VISIBLE);

                    // 进行乘机人证件显示
                    if (passenger.idCardChildModel.operateType != 2) {
                        // Cards whose operateType is 2 show blank type and number. Others show the
                        // card name and a masked number, with the identity-card name literal
                        // routed to sensitizeIdentityNumber and every other card to sensitize.
                        holder.idCardTypeText.setText(passenger.idCardChildModel.idCardName);

                        //展示脱敏处理过的证件号
                        if ("身份证".equals(passenger.idCardChildModel.idCardName))
                            holder.idCardNumberText.setText(SensitiveUtil.sensitizeIdentityNumber(passenger.idCardChildModel.iDCardNo));
                        else
                            holder.idCardNumberText.setText(SensitiveUtil.sensitize(passenger.idCardChildModel.iDCardNo));
                    } else {
                        holder.idCardTypeText.setText("");
                        holder.idCardNumberText.setText("");
                    }
                } else {
                    holder.idCardTypeText.setVisibility(View.GONE);
                    holder.idCardNumberText.setVisibility(View.GONE);

                    // With the ID lines hidden, the name is stretched to the full row height.
                    ViewGroup.LayoutParams nameTextParams = holder.nameText.getLayoutParams();
                    nameTextParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.nameText.setLayoutParams(nameTextParams);
                }

            }

            // Greyed rows lose all three click listeners. Their tags are left as they were, but
            // nothing reads them without a listener.
            if (isThisPersonCannotChange(passenger) != -1) {// 判断当前这个人是否可选
                holder.itemLayout.setOnClickListener(null);
                holder.clickArea.setOnClickListener(null);
                holder.editLayout.setOnClickListener(null);
            } else {
                // personClick reads the passenger back from the clicked view's tag, so the tag and
                // listener must be set together.
                holder.itemLayout.setTag(passenger);
                holder.clickArea.setTag(passenger);
                holder.itemLayout.setOnClickListener(personClick);
                holder.clickArea.setOnClickListener(personClick);

                holder.editLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(ASMUtils.getInterface("daf3aee4d0ec8330b70882d497bd0a40", 1)!=null){
                            ASMUtils.getInterface("daf3aee4d0ec8330b70882d497bd0a40", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }

                        HotelActionLogUtil.logCode("c_edit");

                        if (CheckDoubleClick.isFastDoubleClick())
                            return;
                        // isLocalPassenger is passed as the isAdd flag. A passenger missing from
                        // the manager's list opens the editor in add mode, and the editor always
                        // receives a Cloner-made instance.
                        boolean isLocalPerson = isLocalPassenger(passenger);
                        CtripPassengerModel editPassenger = new Cloner().clone(passenger);
                        goToPersonEditView(editPassenger, isLocalPerson);
                    }
                });
            }

            // The tip label is cleared and hidden on every bind, so recycled rows never show an
            // older row's tip.
            holder.tipText.setText("");// 不要重复利用，holder,先清空
            holder.tipText.setVisibility(View.GONE);

            convertView.setId(position);

            // Re-enables the check and arrow icons that the greyed branch below may have disabled
            // on an earlier row.
            holder.checkBox.setEnabled(true);
            holder.arrowIcon.setEnabled(true);
            //1 -- 设置背景
            if (position == 0) {
                // The background comes from the row's place in the list and whether it is greyed.
                // In the hotel flows the first row uses its own pair of drawables. Otherwise a
                // first row among several uses the same pair as middle rows, and a single row uses
                // the same pair as the last row.
                if (isHotelHandle || isGlobalHotelHandle) {
                    if (mAllCurrentPersonModelList.size() > 1)
                        if (isThisPersonCannotChange(passenger) != -1)
                            convertView.setBackgroundResource(2130838846);
                        else
                            convertView.setBackgroundResource(2130838845);
                    else if (isThisPersonCannotChange(passenger) != -1)
                        convertView.setBackgroundResource(2130837732);
                    else
                        convertView.setBackgroundResource(2130837730);
                } else {
                    if (mAllCurrentPersonModelList.size() > 1)
                        if (isThisPersonCannotChange(passenger) != -1)
                            convertView.setBackgroundResource(2130838718);
                        else
                            convertView.setBackgroundResource(2130838717);
                    else if (isThisPersonCannotChange(passenger) != -1)
                        convertView.setBackgroundResource(2130837841);
                    else
                        convertView.setBackgroundResource(2130837840);
                }
            } else if (position == mAllCurrentPersonModelList.size() - 1) {
                // Last row in a list of two or more.
                if (isThisPersonCannotChange(passenger) != -1)
                    convertView.setBackgroundResource(2130837841);
                else
                    convertView.setBackgroundResource(2130837840);
            } else {
                if (isThisPersonCannotChange(passenger) != -1)
                    convertView.setBackgroundResource(2130838718);
                else
                    convertView.setBackgroundResource(2130838717);
            }

            //2 -- 设置选中状态
            if (isThisPersonSelect(passenger) != -1) {
                // A selected row takes the selected styles even when it is also in
                // cannotSelectPersonList, though its listeners were already removed above.
                holder.checkBox.setSelected(true);
                holder.idCardTypeText.setTextAppearance(context, 2131428429);
                holder.idCardNumberText.setTextAppearance(context, 2131428263);
                holder.nameText.setTextAppearance(context, 2131428829);
            }
            // 3 -- 设置非选中状态
            else {
                // An unselected greyed row has its check icon and arrow disabled and is styled
                // grey.
                if (isThisPersonCannotChange(passenger) != -1) {
                    holder.checkBox.setSelected(false);
                    holder.checkBox.setEnabled(false);
                    holder.arrowIcon.setEnabled(false);
                    holder.idCardTypeText.setTextAppearance(context, 2131428461);
                    holder.idCardNumberText.setTextAppearance(context, 2131428318);
                    holder.nameText.setTextAppearance(context, 2131428461);
                } else {
                    holder.checkBox.setSelected(false);
                }
            }
            return convertView;
        }

        /**
         * True when no passenger in the manager's current list shares this inforID, including when
         * the passenger is null.
         */
        private boolean isLocalPassenger(CtripPassengerModel passenger) {
            boolean isLocalPerson = false;
            if (ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 5) != null) {
                isLocalPerson = (boolean) ASMUtils.getInterface("27ece7fedf780f1adb90fef12120cf17", 5).accessFunc(5, new Object[]{passenger}, this);
                return isLocalPerson;
            }
            ArrayList<CtripPassengerModel> managerPassengers = new ArrayList<>(CtripPassengerManager.getInstance().getPassengerList());
            isLocalPerson = true;
            for (CtripPassengerModel model : managerPassengers) {
                if (model != null && passenger != null && model.inforID == passenger.inforID) {
                    isLocalPerson = false;
                    break;
                }
            }
            return isLocalPerson;
        }

        /**
         * Cached child views for one row, stored as the row view's tag.
         */
        class ViewHolder {
            TextView nameText, idCardTypeText, idCardNumberText;// 乘机人信息
            ImageView checkBox;// 是否选择
            public ImageView arrowIcon;
            RelativeLayout itemLayout, hiddenArea, editLayout;// 隐藏的区域
            View divider;// 底部分割线
            TextView tipText;
            View clickArea;
        }

    }

    /**
     * Factory that refreshPersonList calls on every rebuild, so subclasses can supply a
     * PersonAdapter subclass.
     */
    protected PersonAdapter getPersonAdapter() {
        if (ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 21) != null) {
            return (PersonAdapter) ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 21).accessFunc(21, new Object[0], this);
        }
        return new PersonAdapter();
    }

    /**
     * Row tap handler. It ignores fast double taps, toggles the tapped passenger, and logs a trace
     * with the passenger's nameFinal.
     */
    protected View.OnClickListener personClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ASMUtils.getInterface("a4ebe9f2343a67180b1a9fe3a8d09e22", 1)!=null){
                ASMUtils.getInterface("a4ebe9f2343a67180b1a9fe3a8d09e22", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            HotelActionLogUtil.logCode("c_item");
            if (CheckDoubleClick.isFastDoubleClick())
                return;
            // The tag is the passenger set in getView for non-greyed rows.
            CtripPassengerModel passenger = (CtripPassengerModel) v.getTag();
            selectPerson(passenger);
            Map<String, String> params = new HashMap<>(4);
            params.put("person", passenger.passengerExtendModel.nameFinal);
            HotelActionLogUtil.logTrace("o_widget_person_selected", passenger.passengerExtendModel.nameFinal);
        }
    };

    // 进入乘机人编辑页面
    protected abstract void goToPersonEditView(CtripPassengerModel passenger, boolean isAdd);

    /**
     * Opens the editor with a new empty CtripPassengerModel in add mode, after the same double-tap
     * guard.
     */
    protected final View.OnClickListener goToAddPerson = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(ASMUtils.getInterface("d0ee498a5854147aa728508ede41613c", 1)!=null){
                ASMUtils.getInterface("d0ee498a5854147aa728508ede41613c", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            HotelActionLogUtil.logCode("c_add");
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }

            goToPersonEditView(new CtripPassengerModel(), true);
        }
    };

    /**
     * Toggles a passenger in selectPersonList by inforID. With selection [X,Y], tapping Y removes
     * index 1 and gives [X], then tapping Z gives [Z,X]. Rows are only notified of the change, so
     * the list order stays as it was.
     */
    protected void selectPerson(CtripPassengerModel passenger) {
        if ((ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 5) != null)) {
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 5).accessFunc(5, new Object[]{passenger}, this);
            return;
        }
        if (selectPersonList == null || passenger == null) {
            return;
        }
        // 0.首先确定已选择过的乘机人列表中是否包含此乘机人
        int selectIndex = isThisPersonSelect(passenger);// 判断是否已包含
        if (selectIndex == -1) {// 1.判断是否已选择的乘机人列表中没有这个乘机人,有即标记：不存在则加入已选择乘机人列表
            selectPersonList.add(0, passenger);
        } else {// 2.判断是否已选择的乘机人列表中有这个乘机人,有即从已选择的乘机人列表中剔除
            selectPersonList.remove(selectIndex);
        }
        refreshAdapter(false);// 更新持有乘机人列表数据的adapter
    }

    /**
     * Sends a Cloner-made copy of the selection to the outside checker. The fragment dismisses
     * itself only when checkPassengers returns true, and does nothing without a checker.
     */
    protected void finishWithData() {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 6)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (mOnPersonOperateInterface != null) {
            Cloner mCloner = new Cloner();
            @SuppressWarnings("unchecked")
            ArrayList<CtripPassengerModel> tempList = mCloner.clone(selectPersonList);
            if (mOnPersonOperateInterface.checkPassengers(getTag(), tempList)) {
                dismissSelf();
            }
        }
    }

    /**
     * 选择乘机人动作的处理
     */
    protected void selectPerson() {
        // Like finishWithData, it hands the checker a Cloner-made list, but ignores the answer and
        // never dismisses.
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 7)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (mOnPersonOperateInterface != null) {
            Cloner cloner = new Cloner();
            @SuppressWarnings("unchecked")
            ArrayList<CtripPassengerModel> tempList = cloner.clone(selectPersonList);
            mOnPersonOperateInterface.checkPassengers(getTag(), tempList);
        }
    }

    /**
     * Reads the starting selection and the greyed list from the arguments. Both end up as non-null
     * lists replaced with what Cloner.clone returns, so later edits don't touch the lists the
     * caller passed in.
     */
    @Override
    public void onCreate(Bundle saveInstance) {
        if (ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 8) != null) {
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 8).accessFunc(8, new Object[]{saveInstance}, this);
            return;
        }
        super.onCreate(saveInstance);
        if (getArguments() != null) {
            // isEnglishPassenger is read only when PersonList is an ArrayList; otherwise it stays
            // false.
            if (getArguments().getSerializable("PersonList") instanceof ArrayList) {
                selectPersonList = (ArrayList<CtripPassengerModel>) getArguments().getSerializable("PersonList");
                mIsEnglishPassenger = getArguments().getBoolean("isEnglishPassenger");
            }
            if (selectPersonList == null) {
                selectPersonList = new ArrayList<CtripPassengerModel>();
            }
            // The selection is cloned before names are applied, so applyNameFinal writes nameFinal
            // on this fragment's instances only.
            Cloner cloner = new Cloner();
            selectPersonList = cloner.clone(selectPersonList);
            PassengerFillController.applyNameFinal(selectPersonList, mIsEnglishPassenger);

            // Missing or non-list BlackPersonList arguments leave cannotSelectPersonList as the
            // empty list it was created with.
            if (getArguments().getSerializable("BlackPersonList") instanceof ArrayList) {
                cannotSelectPersonList = (ArrayList<CtripPassengerModel>) getArguments().getSerializable("BlackPersonList");
            }
            if (cannotSelectPersonList == null) {
                cannotSelectPersonList = new ArrayList<CtripPassengerModel>();
            }
            cannotSelectPersonList = new Cloner().clone(cannotSelectPersonList);
        }
    }

    /**
     * Layout used by onCreateView; subclasses may return a different one.
     */
    protected int getLayout() {
        if (ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 9) != null) {
            return (int) ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 9).accessFunc(9, new Object[0], this);
        }
        return LAYOUT_MAIN;

    }

    /**
     * Inflates the layout without a parent and stores the views that later methods use. It must
     * run before onActivityCreated and refreshAdapter, which use these fields without null checks.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 10) != null) {
            return (View) ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 10).accessFunc(10, new Object[]{inflater, container, savedInstanceState}, this);
        }
        this.inflater = inflater;
        this.context = getActivity();
        // Inflated with a null root, so the root's own layout parameters are not applied from a
        // parent here.
        this.view = inflater.inflate(getLayout(), null);

        noPersonAlert = (HotelTextView) view.findViewById(2131624669);

        clickToAdd = (RelativeLayout) view.findViewById(2131624663);
        // The add row is shown here, but onActivityCreated disables it until the first download
        // finishes.
        clickToAdd.setVisibility(View.VISIBLE);
        clickToAddText = (TextView) view.findViewById(2131624665);

        clickToAdd.setOnClickListener(goToAddPerson);

        line = view.findViewById(2131624563);

        personListTitle = (HotelTitleView) view.findViewById(2131624656);
        personListData = (CtripBottomRefreshListView) view.findViewById(2131624668);
        personListData.setSupportPullToRefresh(false);
        // Scrolling to the bottom requests the next page from the manager unless the manager
        // reports a read already loading.
        personListData.setOnLoadMoreListener(new CtripBottomRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if(ASMUtils.getInterface("c020828be23fc7cd35e55c82ec719a59", 1)!=null){
                    ASMUtils.getInterface("c020828be23fc7cd35e55c82ec719a59", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                DownloaderStateEnum stateEnum = CtripPassengerManager.getInstance().getLoadingState(
                        OperateStateEnum.Read, null);
                if (DownloaderStateEnum.isLoading != stateEnum) {
                    Integer pageIndex = CtripPassengerManager.getInstance().getPassengerListPageIndex();
                    // Next page number: a null index requests page 0, otherwise index + 1. For
                    // example, page 2 loaded leads to a request for 3.
                    int pageSetIndex = pageIndex == null ? 0 : pageIndex + 1;
                    // After the reload, refreshPersonList scrolls to this row, the last one shown
                    // before the new page.
                    selectionIndex = mAllCurrentPersonModelList.size() - 1; // 更新时候设置ListView的滑动位置为最后一个乘机人位置
                    // The loading state is set to isLoading while this fragment registers, then
                    // restored to the value read above before the page request goes out.
                    CtripPassengerManager.getInstance().getLoadingState(
                            OperateStateEnum.Update, DownloaderStateEnum.isLoading);
                    CtripPassengerManager.getInstance().registGetPassengerData(
                            (GetPassengerListInterface) BaseHotelPersonListBaseFragment.this);
                    CtripPassengerManager.getInstance().getLoadingState(
                            OperateStateEnum.Update, stateEnum);
                    CtripPassengerManager.getInstance().sendGetPassengerList(pageSetIndex);
                }
            }

        });
        personListLoadingContent = (CtripLoadingLayout) view.findViewById(2131624667);
        // The retry button on the error view hides the error, shows progress, re-registers and
        // downloads again from the start.
        personListLoadingContent.setRefreashClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("4bcfefc174542a4bffcfdf631aac8003", 1)!=null){
                    ASMUtils.getInterface("4bcfefc174542a4bffcfdf631aac8003", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                HotelActionLogUtil.logCode("c_fail_refresh");
                personListLoadingContent.hideError();
                personListLoadingContent.showProcess();
                CtripPassengerManager.getInstance().registGetPassengerData(
                        (GetPassengerListInterface) BaseHotelPersonListBaseFragment.this);
                CtripPassengerManager.getInstance().downloadPassenger(false);
            }
        });
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 11)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 11).accessFunc(11, new Object[]{view,savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts the first download. Progress stays visible and adding stays disabled until
     * GetPassengerFinished re-enables it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 12)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 12).accessFunc(12, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        personListLoadingContent.showProcess();
        clickToAdd.setEnabled(false);
        CtripPassengerManager.getInstance().registGetPassengerData(BaseHotelPersonListBaseFragment.this);
        CtripPassengerManager.getInstance().downloadPassenger(false);
    }

    /**
     * 设置状态颜色
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 13)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 13).accessFunc(13, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);
        // When shown again, the status bar is recoloured by API level: 23 and up get a light color
        // with dark icons, and 21–22 get the gray-title-bar style.
        if (!hidden) {
            // 恢复界面时候设置状态栏颜色，并把之前传入的list 显示出来
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CtripStatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#F7F7F7"));
                //设置状态栏字体深色显示(API23以上)，用于改变状态栏字体颜色
                CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CtripStatusBarUtil.setStatusBarForGrayTitleBar(getActivity());
            }

            // For example, the fragment is hidden for the edit page (flag false), and the edit
            // callback sets it true, so showing it again reloads. Showing it again with no
            // callback skips the reload and only re-arms the flag.
            if (shouldUpdateList) {
                updateList.run();
            } else {
                shouldUpdateList = true;
            }
        } else {
            // Hiding always clears the flag, so an unchanged return does not rebuild the list.
            shouldUpdateList = false;
        }
    }

    // 更新持有乘机人列表数据的adapter
    protected void refreshAdapter(boolean inValidate) {
        if ((ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 14) != null)) {
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 14).accessFunc(14, new Object[]{new Byte(inValidate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Toggles the empty-list message from the current row count, independent of the adapter.
        if (mAllCurrentPersonModelList.size() < 1) {// 没有出行人
            noPersonAlert.setVisibility(View.VISIBLE);
        } else {// 含有出行人
            noPersonAlert.setVisibility(View.GONE);
        }
        // Passing true calls notifyDataSetInvalidated, as the checker callbacks do. Passing false
        // calls notifyDataSetChanged, as tap toggles do. Nothing is notified before the first
        // adapter is set.
        if (mPersonAdapter != null) {
            if (!inValidate)
                mPersonAdapter.notifyDataSetChanged();
            else
                mPersonAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Single-button dialog tagged "PERSON_ERROR", which cannot be dismissed with back.
     */
    public void showErrorDialogModel(String message) {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 17)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 17).accessFunc(17, new Object[]{message}, this);
            return;
        }
        CtripDialogExchangeModel orderPrompt = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "PERSON_ERROR").setBackable(false)
                .setSpaceable(true).setDialogContext(message)
                .creat();
        showDialogFragment(orderPrompt);
    }

    /**
     * Same setup as the error dialog but of the EXCUTE type, with the caller's key passed as the
     * dialog's tag.
     */
    public void showExcuteDialogModel(String message, String key) {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 18)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 18).accessFunc(18, new Object[]{message,key}, this);
            return;
        }
        CtripDialogExchangeModel orderPrompt = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, key).setBackable(false)
                .setSpaceable(true).setDialogContext(message)
                .creat();
        showDialogFragment(orderPrompt);
    }

    /**
     * Unregisters from the manager before detaching, so later downloads don't call back into this
     * fragment. Setting the flag stops pending rebuilds from posting view work.
     */
    public void onDetach() {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 19)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 19).accessFunc(19, new Object[0], this);
            return;
        }
        CtripPassengerManager.getInstance().unRegistGetPersonData(this);
        super.onDetach();
        // Clearing the adapter releases the list's reference to it once the fragment is gone.
        bIsFragmentDestroyed = true;
        if (mPersonAdapter != null && personListData != null) {
            personListData.setAdapter(null);
        }
    }

    /**
     * Manager callback for each download or page request. On success the list is rebuilt first,
     * and then the loading view and paging footer are updated on the UI thread.
     */
    @Override
    public void GetPassengerFinished(final boolean isSuccess, final BusinessResponseEntity responseObj) {
        if(ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 20)!=null){
            ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 20).accessFunc(20, new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0),responseObj}, this);
            return;
        }
        // The rebuild runs on the callback's thread. Its view work is posted separately by
        // refreshPersonList.
        if (isSuccess)
            updateList.run();
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(ASMUtils.getInterface("abd2ab1ac2bab1836236216f8fdc7868", 1)!=null){
                    ASMUtils.getInterface("abd2ab1ac2bab1836236216f8fdc7868", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Adding is enabled and progress removed whether or not the request succeeded.
                clickToAdd.setEnabled(true);
                personListLoadingContent.removeProcess();
                if (!isSuccess) {
                    personListLoadingContent.showError();
                }
                if (isSuccess) {// 如果成功
                    Integer pageIndex = CtripPassengerManager.getInstance().getPassengerListPageIndex();
                    // With a null index treated as 0, paging stops once the index reaches the
                    // manager's total. For example, index 3 with 3 total pages marks everything
                    // loaded.
                    pageIndex = pageIndex == null ? 0 : pageIndex;
                    if (pageIndex >= CtripPassengerManager.getInstance().getTotalPage()) {
                        personListData.setPromptText("没有更多结果了");
                        personListData.onAllLoaded();
                    } else {
                        personListData.onLoadMoreComplete(true);
                    }
                } else {
                    // This failure is treated as the end of paging only when the response state is
                    // "1", the error code is 90004 and the error text is the last-page message.
                    // Any other failure ends load-more unsuccessfully.
                    if (responseObj != null && "1".equals(responseObj.getResponseState()) && 90004 == responseObj.getErrorCode()
                            && "当前已是最后一页".equals(responseObj.getErrorInfo())) {
                        personListData.setPromptText("没有更多结果了");
                        personListData.onAllLoaded();
                    } else {
                        personListData.onLoadMoreComplete(false);
                    }
                }
            }
        });

    }

    /**
     * Returns DRAWABLE_CHECKED unless a subclass overrides it.
     */
    protected int getSelectedButtonResource() {
        if (ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 22) != null) {
            return (int) ASMUtils.getInterface("21428c8f65fd4ec595282a831c81b662", 22).accessFunc(22, new Object[0], this);
        }
        return DRAWABLE_CHECKED;
    }

}

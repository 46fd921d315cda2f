/*
 * Shows a selectable list of saved passengers that the user can tick, edit or add, and reports the
 * selection to an outer PassengerChecker. Passengers are paged in from CtripPassengerManager. Each
 * GetPassengerFinished success runs loadPassengers and then refreshPersonList. These rebuild
 * mAllCurrentPersonModelList and post a new PersonAdapter to the UI thread. selectPersonList and
 * cannotSelectPersonList come from the fragment arguments and drive each row's checked and
 * disabled state. Edit results go through personOperateInterface, which patches both lists and
 * then forwards to mOnPersonOperateInterface. Subclasses supply the edit screen and may filter the
 * data, swap the adapter or change the layout.
 */
package ctrip.android.hotel.order.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFiller;
import ctrip.android.hotel.view.common.view.HotelTextView;
import ctrip.android.personinfo.DownloaderStateEnum;
import ctrip.android.personinfo.OperateStateEnum;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.GetPassengerListInterface;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.ui.fragment.CtripBaseFragmentV2;
import ctrip.base.ui.fragment.CtripServiceFragment;
import ctrip.base.ui.list.CtripBottomRefreshListView;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.userinfo.UserInfoViewModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.SensitiveUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Subclasses must implement goToPersonEditView, and may override modifyPersonData,
 * getPersonAdapter and getLayout. GetPassengerListInterface lets the passenger manager call
 * GetPassengerFinished after each page download.
 */
public abstract class HotelPersonListBaseFragment extends CtripServiceFragment
    implements GetPassengerListInterface {
    protected RelativeLayout click_to_add;
    protected TextView click_to_add_text;
    protected CtripTitleView person_list_title;
    protected CtripBottomRefreshListView person_list_data;
    protected HotelTextView no_person_alert;
    protected CtripLoadingLayout person_list_loading_content;
    protected View line;
    /**
     * List position restored by setSelection after each rebuild. onLoadMore sets it to the last
     * current row so the list stays near the old end once the next page arrives.
     */
    protected int selectionIndex = 0;
    // 默认展示中文名字
    protected int showWhatName = 1;
    /**
     * getView reads showWhatName against these four codes. Any other value falls into the default
     * branch, so the name view keeps whatever text the recycled row had before.
     */
    protected static final int SHOW_CN = 1; // 中文
    protected static final int SHOW_EN = 2; // 英文
    protected static final int SHOW_BOTH = 3; // 中文和英文
    protected static final int SHOW_DEFAULT = 4; // 没中文只显示 英文
    //可选;
    protected ArrayList<CtripPassengerModel> selectPersonList = new ArrayList<>();
    //不可选;
    protected ArrayList<CtripPassengerModel> cannotSelectPersonList = new ArrayList<>();

    /**
     * Only consulted when neither hotel flag is set. Both hotel modes always hide the card views.
     */
    protected boolean showCard = true;

    protected LayoutInflater inflater;
    protected View view;
    protected Context context;
    protected int height;
    /**
     * Set in onDetach and checked by refreshPersonList, so a download that finishes after detach
     * does not touch the views.
     */
    protected boolean bIsFragmentDestroyed = false;

    /**
     * Chooses whether nameFinal is filled from nameEN or nameCN, both in loadPassengers and in the
     * argument list in onCreate.
     */
    protected boolean mIsEnglishPassenger;//是否是英文信息
    /**
     * Passed to PersonUtil's card filters when refreshPersonList picks each passenger's usable ID
     * card. It is not assigned in this class.
     */
    protected int businessType;

    protected PersonAdapter mPersonAdapter;

    /**
     * Cap on selectPersonList checked by onPersonAdded before a new person is inserted. Taps
     * handled by selectPerson add without checking it.
     */
    protected int limitNum = 9;

    /**
     * Read and reset by onHiddenChanged. The edit and add callbacks set it to true so the list
     * reloads the next time the fragment is shown.
     */
    protected boolean shouldUpdateList = true;
    /**
     * When either hotel flag is set, card info is hidden and the first row uses a separate set of
     * backgrounds. isGlobalHotelHandle also changes how onPersonAdded enforces limitNum.
     */
    protected boolean isHotelHandle = false;
    protected boolean isGlobalHotelHandle = false;

    /**
     * Reads the outer mAllCurrentPersonModelList directly rather than a copy. Any change to that
     * list must be followed by refreshAdapter or a new adapter before the ListView sees it.
     */
    public class PersonAdapter extends BaseAdapter {
        class ViewHolder {
            TextView nameText;          // 姓名
            TextView cardTypeText;      // 证件信息
            TextView cardNumberText;    // 证件信息
            ImageView checkBox;         // 是否选中
            RelativeLayout nameLayout;    // 姓名显示
            RelativeLayout editLayout;    // 编辑
            RelativeLayout selectLayout;
            TextView extraText;          //额外表示的文字 如 乘机人
            public ImageView checkIcon;
            View contentView;
            View divider;
        }

        /**
         * One holder field shared by all rows and reassigned on every getView call. Only the
         * current binding may use it.
         */
        private ViewHolder viewHolder;

        @Override
        public Object getItem(int position) {
            return getPassenger(position);
        }

        @Override
        public int getCount() {
            return mAllCurrentPersonModelList.size();
        }

        public CtripPassengerModel getPassenger(int position) {
            return mAllCurrentPersonModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewgroup) {
            final CtripPassengerModel passenger = mAllCurrentPersonModelList.get(i);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(990052387, viewgroup, false);

                viewHolder.nameText = (TextView) convertView.findViewById(990445724);
                viewHolder.cardTypeText = (TextView) convertView.findViewById(990445726);
                viewHolder.cardNumberText = (TextView) convertView.findViewById(990445727);
                viewHolder.checkBox = (ImageView) convertView.findViewById(990445719);
                viewHolder.checkIcon = (ImageView) convertView.findViewById(2131624296);
                viewHolder.nameLayout = (RelativeLayout) convertView.findViewById(990445721);
                viewHolder.selectLayout = (RelativeLayout) convertView.findViewById(990445718);
                viewHolder.editLayout = (RelativeLayout) convertView.findViewById(990445720);
                viewHolder.contentView = convertView.findViewById(990445723);
                viewHolder.divider = convertView.findViewById(990445731);
                viewHolder.extraText = (TextView) convertView.findViewById(990445728);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The divider is hidden only under the last row. With a single passenger, row 0 is
            // also the last row and has no divider.
            if (i == mAllCurrentPersonModelList.size() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            // The edit area is always shown and the alternate name layout hidden. The content view
            // is pinned to the left of the edit area so the two do not overlap.
            viewHolder.editLayout.setVisibility(View.VISIBLE);
            viewHolder.nameLayout.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) viewHolder.contentView.getLayoutParams()).
                addRule(RelativeLayout.LEFT_OF, 990445720);
            switch (showWhatName) {
                case SHOW_CN:
                    viewHolder.nameText.setText(passenger.nameCN);
                    break;
                case SHOW_EN:
                    viewHolder.nameText.setText(passenger.nameEN);
                    break;
                case SHOW_BOTH:
                    // Example: nameCN "A" and nameEN "B" give "A      B". An empty or null nameCN
                    // then overrides this with "B" alone, so no bare separator is shown.
                    viewHolder.nameText.setText(passenger.nameCN + "      " + passenger.nameEN);
                    if (StringUtil.emptyOrNull(passenger.nameCN)) {
                        viewHolder.nameText.setText(passenger.nameEN);
                    }
                    break;
                case SHOW_DEFAULT:
                    // Unlike SHOW_BOTH, a missing Chinese name is replaced by leading spaces
                    // rather than dropped. The English part then starts roughly where it would
                    // after a Chinese name.
                    String name = TextUtils.isEmpty(passenger.nameCN) ? ("             " + passenger.nameEN)
                        : (passenger.nameCN + "      " + passenger.nameEN);
                    viewHolder.nameText.setText(name);
                    break;
                default:
                    break;
            }

            // Base text styles are applied on every bind so that the selected or disabled styles
            // set further down do not carry over to a recycled row.
            viewHolder.cardTypeText.setTextAppearance(context, 2131428314);
            viewHolder.cardNumberText.setTextAppearance(context, 2131428154);
            viewHolder.nameText.setTextAppearance(context, 2131428668);

            // 证件信息
            // 酒店这里直接设置为不展示
            if (isHotelHandle || isGlobalHotelHandle) {
                viewHolder.cardTypeText.setVisibility(View.GONE);
                viewHolder.cardNumberText.setVisibility(View.GONE);
            } else {
                if (showCard) {
                    viewHolder.cardTypeText.setVisibility(View.VISIBLE);
                    viewHolder.cardNumberText.setVisibility(View.VISIBLE);
                    // An operateType of 2 blanks both card texts instead of showing the card. Any
                    // other value shows the card name and a masked number.
                    if (passenger.idCardChildModel.operateType != 2) {
                        viewHolder.cardTypeText.setText(passenger.idCardChildModel.idCardName);
                        // Only the card type named by this literal gets the identity-number
                        // masking. Every other card type goes through the generic sensitize call.
                        if ("身份证".equals(passenger.idCardChildModel.idCardName)) {
                            viewHolder.cardNumberText.setText(SensitiveUtil.sensitizeIdentityNumber(passenger.idCardChildModel.iDCardNo));
                        } else {
                            viewHolder.cardNumberText.setText(SensitiveUtil.sensitize(passenger.idCardChildModel.iDCardNo));
                        }
                    } else {
                        viewHolder.cardTypeText.setText("");
                        viewHolder.cardNumberText.setText("");
                    }

                } else {
                    viewHolder.cardTypeText.setVisibility(View.GONE);
                    viewHolder.cardNumberText.setVisibility(View.GONE);
                    // 调整名字高度
                    ViewGroup.LayoutParams lp = viewHolder.nameText.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.FILL_PARENT;
                    viewHolder.nameText.setLayoutParams(lp);
                }
            }

            // Persons found in cannotSelectPersonList get no click handlers at all. Other rows
            // store the passenger as the view tag, which is how personClick finds the passenger
            // without knowing the position.
            if (isThisPersonCannotChange(passenger) != -1) {
                viewHolder.selectLayout.setOnClickListener(null);
                viewHolder.contentView.setOnClickListener(null);
                viewHolder.editLayout.setOnClickListener(null);
            } else {
                viewHolder.selectLayout.setTag(passenger);
                viewHolder.contentView.setTag(passenger);
                viewHolder.selectLayout.setOnClickListener(personClick);
                viewHolder.contentView.setOnClickListener(personClick);
                viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CtripActionLogUtil.logCode("c_edit");
                        if (CheckDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        boolean isCreate = true;
                        // isCreate is true when the passenger's inforID is missing from the
                        // manager's list. The editor receives the Cloner result, not the list
                        // entry itself.
                        isCreate = isNewPassenger(passenger);
                        CtripPassengerModel model = new Cloner().clone(passenger);
                        goToPersonEditView(model, isCreate);
                    }
                });
            }

            // extraText is always cleared and hidden here, and nothing in this class shows it
            // again.
            viewHolder.extraText.setText("");
            viewHolder.extraText.setVisibility(View.GONE);
            // The row's view id is set to its position.
            convertView.setId(i);
            // Re-enabled on every bind because the disabled-person branch below turns both icons
            // off.
            viewHolder.checkBox.setEnabled(true);
            viewHolder.checkIcon.setEnabled(true);
            // The background depends on the row's position (first, last or middle) and on whether
            // the person is disabled. For example, with hotel flags off and a single passenger,
            // row 0 takes the "only one" branch and uses the same resources as the bottom row. A
            // first row in a longer list uses the middle-row resources.
            if (i == 0) {
                if (!isHotelHandle && !isGlobalHotelHandle) {
                    // 如果只有一个
                    if (mAllCurrentPersonModelList.size() > 1) {
                        if (isThisPersonCannotChange(passenger) != -1) {
                            convertView.setBackgroundResource(2130838567);
                        } else {
                            convertView.setBackgroundResource(2130838566);
                        }
                    } else {
                        if (isThisPersonCannotChange(passenger) != -1) {
                            convertView.setBackgroundResource(2130837732);
                        } else {
                            convertView.setBackgroundResource(2130837731);
                        }
                    }
                } else {
                    // 如果只有一个
                    if (mAllCurrentPersonModelList.size() > 1) {
                        if (isThisPersonCannotChange(passenger) != -1) {
                            convertView.setBackgroundResource(2130838686);
                        } else {
                            convertView.setBackgroundResource(2130838685);
                        }
                    } else {
                        if (isThisPersonCannotChange(passenger) != -1) {
                            convertView.setBackgroundResource(2130837626);
                        } else {
                            convertView.setBackgroundResource(2130837624);
                        }
                    }
                }

            } else if (i == mAllCurrentPersonModelList.size() - 1) {
                // 底部
                if (isThisPersonCannotChange(passenger) != -1) {
                    convertView.setBackgroundResource(2130837732);
                } else {
                    convertView.setBackgroundResource(2130837731);
                }
            } else {
                // 中间
                if (isThisPersonCannotChange(passenger) != -1) {
                    convertView.setBackgroundResource(2130838567);
                } else {
                    convertView.setBackgroundResource(2130838566);
                }
            }
                /*
                 * 设置是否被选中的效果
                 * */
            if (isThisPersonSelect(passenger) != -1) {
                // 已经选中
                viewHolder.checkBox.setSelected(true);
                viewHolder.cardTypeText.setTextAppearance(context, 2131428270);
                viewHolder.cardNumberText.setTextAppearance(context, 2131428104);
                viewHolder.nameText.setTextAppearance(context, 2131428667);
            } else if (isThisPersonCannotChange(passenger) != -1) {
                // 无效状态
                viewHolder.checkBox.setSelected(false);
                viewHolder.checkBox.setEnabled(false);
                viewHolder.checkIcon.setEnabled(false);
                viewHolder.cardTypeText.setTextAppearance(context, 2131428301);
                viewHolder.cardNumberText.setTextAppearance(context, 2131428159);
                viewHolder.nameText.setTextAppearance(context, 2131428301);
            } else {
                viewHolder.checkBox.setSelected(false);
            }
            return convertView;
        }

        /**
         * 判断是否是新增的乘机人
         */
        private boolean isNewPassenger(CtripPassengerModel passenger) {
            boolean isNew = true;
            ArrayList<CtripPassengerModel> passengerList = CtripPassengerManager.getInstance().getPassengerList();
            for (CtripPassengerModel passengerModel : passengerList) {
                if (passengerModel.inforID == passenger.inforID) {
                    isNew = false;
                    break;
                }
            }
            return isNew;
        }
    }

    /**
     * Sets nameFinal and runs the fill and card-parsing helpers on the manager's own entries, then
     * copies the references into a new ArrayList. Later removals from mAllCurrentPersonModelList
     * therefore leave the manager's list intact. A null manager list yields an empty list.
     */
    private void loadPassengers() {
        if (CtripPassengerManager.getInstance().getPassengerList() != null) {
            ArrayList<CtripPassengerModel> modifiedPassengerList = CtripPassengerManager.getInstance()
                .getPassengerList();
            for (CtripPassengerModel item : modifiedPassengerList) {
                item.passengerExtendModel.nameFinal = mIsEnglishPassenger ? item.nameEN :
                    item.nameCN;
                PassengerFiller.preparePassengerModel(item);
                PassengerFillController.parseIdCard(item);
            }

            ArrayList<CtripPassengerModel> appCurrentPersonList = CtripPassengerManager.getInstance()
                .getPassengerList();
            mAllCurrentPersonModelList = new ArrayList<>(appCurrentPersonList);
        } else {
            mAllCurrentPersonModelList = new ArrayList<>();
        }
    }

    /**
     * The working list behind the adapter. loadPassengers replaces it, refreshPersonList reorders
     * it, and the checker callbacks patch it in place.
     */
    public ArrayList<CtripPassengerModel> mAllCurrentPersonModelList = new ArrayList<>();

    /**
     * Reorders mAllCurrentPersonModelList off the UI thread, then posts adapter creation to the UI
     * thread. Example: manager list [A, B, U, C], selected [B], logged-in user U. Removing
     * selected entries gives [A, U, C], moving the user gives [U, A, C], and prepending the
     * selection gives [B, U, A, C].
     */
    private void refreshPersonList() {

        // 业务上对人员数据进行过滤
        modifyPersonData(mAllCurrentPersonModelList);

        // 校验一下主数据
        OrderFillUtils.removeDuplicates(mAllCurrentPersonModelList);

        // 为每个人员选出可用的证件
        for (CtripPassengerModel clonePerson : mAllCurrentPersonModelList) {

            // The current card is kept if it passes the single-card filter for businessType.
            // Otherwise the first card from the filtered operate list is used, or an empty
            // IDCardChildModel when nothing passes or the list is empty.
            if (!PersonUtil.getInstance().idCardFilterForSingleCard(clonePerson.idCardChildModel, businessType)) {

                if (clonePerson.iDCardOperateItemList.size() > 0) {
                    ArrayList<IDCardChildModel> allFilterList = PersonUtil.getInstance()
                        .idCardFilter(clonePerson.iDCardOperateItemList, businessType);
                    if (allFilterList.size() > 0) {
                        clonePerson.idCardChildModel = allFilterList.get(0);
                    } else {
                        clonePerson.idCardChildModel = new IDCardChildModel();
                    }
                } else {
                    clonePerson.idCardChildModel = new IDCardChildModel();
                }
            }
        }

        /**
         * 已选择的联系人，不能再被加载到列表中！！！
         */
        if (selectPersonList != null && selectPersonList.size() > 0) {
            // Each selected person is dropped from the working list by inforID; only the first
            // match is removed. The selected copy is added back at the top later, so the row shows
            // the selection's data instead of the manager's.
            for (CtripPassengerModel selectedPerson : selectPersonList) {
                int removePosition = -1;
                CtripPassengerModel removePerson = null;
                for (CtripPassengerModel clonePerson : mAllCurrentPersonModelList) {
                    if (selectedPerson.inforID == clonePerson.inforID) {

                        CtripPassengerModel selectLocalModel = new Cloner().clone(clonePerson);

                        removePosition = mAllCurrentPersonModelList.indexOf(clonePerson);
                        removePerson = clonePerson;
                        break;
                    }
                }
                // 记录下那个人需要被删除
                if (removePosition != -1) {
                    mAllCurrentPersonModelList.remove(removePerson);
                }
            }
        }

        // 当前登录用户本人排在最前
        UserInfoViewModel userModel = CtripLoginManager.getUserModel();
        // The user is matched by comparing userName, case-insensitively, with nameCN or nameEN.
        // Only the first match is moved. Removing inside the for-each is followed immediately by
        // break, so the iterator is never advanced after the change.
        String userName = userModel == null ? "" : userModel.userName;
        CtripPassengerModel userPerson = null;
        if (!StringUtil.emptyOrNull(userName)) {
            for (CtripPassengerModel clonePerson : mAllCurrentPersonModelList) {
                if (clonePerson != null) {
                    if (userName.equalsIgnoreCase(clonePerson.nameCN) || userName.equalsIgnoreCase(clonePerson.nameEN)) {
                        mAllCurrentPersonModelList.remove(clonePerson);
                        userPerson = clonePerson;
                        break;
                    }
                }
            }
        }

        if (userPerson != null) {
            mAllCurrentPersonModelList.add(0, userPerson);
        }

        //把已选择的联系人，放到列表的最前面！！
        mAllCurrentPersonModelList.addAll(0, selectPersonList);

        //再校验一次数据
        OrderFillUtils.removeDuplicates(mAllCurrentPersonModelList);

        // The UI work is skipped after detach or while the activity is finishing. Otherwise a
        // fresh adapter from getPersonAdapter replaces the old one, and the empty hint follows the
        // final list size.
        if (!bIsFragmentDestroyed && context != null && !((Activity) context).isFinishing()) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 校验一下主数据
                    OrderFillUtils.removeDuplicates(mAllCurrentPersonModelList);
                    // 生成和设置列表的Adapter
                    mPersonAdapter = getPersonAdapter();
                    person_list_data.setAdapter(mPersonAdapter);
                    person_list_data.setSelection(selectionIndex);
                    if (mAllCurrentPersonModelList.size() == 0) {
                        no_person_alert.setVisibility(View.VISIBLE);
                    } else {
                        no_person_alert.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 给子类设置更改业务对旅客信息拦截
     * @param mAllCurrentPersonModelList
     */
    protected void modifyPersonData(ArrayList<CtripPassengerModel> mAllCurrentPersonModelList) {

    }

    /**
     * Outer listener that receives the final selection and every edit, add and delete. Set through
     * setOnPersonOperateInterface.
     */
    protected PassengerChecker mOnPersonOperateInterface;

    public void setOnPersonOperateInterface(PassengerChecker mOnPersonOperateInterface) {
        this.mOnPersonOperateInterface = mOnPersonOperateInterface;
    }

    // 内部处理完数据后，再转给外界的PassengerChecker
    public PassengerChecker personOperateInterface = new PassengerChecker() {


        @Override
        public DataVeryResult verifyPassenger(String tag, CtripPassengerModel p) {
            DataVeryResult result = new DataVeryResult();
            if (getTargetFragment() != null && getTargetFragment() instanceof CtripBaseFragmentV2) {
                if (mOnPersonOperateInterface != null) {
                    result = mOnPersonOperateInterface.verifyPassenger(tag, new Cloner().clone(p));
                }
            }
            return result;
        }

        @Override
        public void setPassengerEnabled(String tag, boolean isEdit) {
        }

        @Override
        public boolean checkPassengers(String tag, ArrayList<CtripPassengerModel> list) {
            // The outer listener is told first. The return value comes from the base
            // PassengerChecker implementation, not from the listener.
            if (mOnPersonOperateInterface != null) {
                mOnPersonOperateInterface.checkPassengers(tag, list);
            }
            return super.checkPassengers(tag, list);
        }

        @Override
        public void onPersonEdited(String tag, CtripPassengerModel p) {
            for (int i = 0; i < selectPersonList.size(); i++) {
                if (selectPersonList.get(i).inforID == p.inforID) {
                    selectPersonList.set(i, p);
                    break;
                }
            }
            for (int i = 0; i < mAllCurrentPersonModelList.size(); i++) {
                if (p.inforID == mAllCurrentPersonModelList.get(i).inforID) {
                    PassengerFillController.parseIdCard(p);
                    mAllCurrentPersonModelList.set(i, p);
                }
            }
            OrderFillUtils.removeDuplicates(mAllCurrentPersonModelList);
            if (getTargetFragment() != null) {
                if (mOnPersonOperateInterface != null) {
                    mOnPersonOperateInterface.onPersonEdited(tag, new Cloner().clone(p));
                }
            }
            shouldUpdateList = true;
        }

        @Override
        public void onPersonAdded(String tag, CtripPassengerModel p) {
            // An already-selected person with the same inforID is replaced in place. Otherwise, in
            // global-hotel mode p is added at the top while fewer than limitNum are selected, and
            // a dialog naming the limit is shown if not. In other modes p must pass verifyPassenger,
            // and when the limit is reached it is not added and no dialog is shown.
            boolean have = false;
            Iterator<CtripPassengerModel> iterator;
            for (int i = 0; i < selectPersonList.size(); i++) {
                if (selectPersonList.get(i).inforID == p.inforID) {
                    have = true;
                    selectPersonList.set(i, p);
                    break;
                }
            }
            if (!have) {
                if (isGlobalHotelHandle) {
                    if (selectPersonList.size() < limitNum) {
                        selectPersonList.add(0, p);
                    } else {
                        String msg = getResources().getString(2131231435, limitNum);
                        showErrorDialogModel(msg);
                    }
                } else if (verifyPassenger(getTag(), p).isVarifyPass()) {
                    if (selectPersonList.size() < limitNum) {
                        selectPersonList.add(0, p);
                    }
                }
            }
            // Removes the first entry that shares p's inforID or its nameFinal, so an older record
            // with the same display name is replaced too. Only the first such entry goes: if two
            // rows carry p's inforID, the second survives, the check below finds it, and p is not
            // inserted.
            for (int i = 0; i < mAllCurrentPersonModelList.size(); i++) {
                if (mAllCurrentPersonModelList.get(i).inforID == p.inforID
                    || p.passengerExtendModel.nameFinal.equals(mAllCurrentPersonModelList.get(i).passengerExtendModel.nameFinal)) {
                    mAllCurrentPersonModelList.remove(i);
                    break;
                }
            }
            have = false;
            for (iterator = mAllCurrentPersonModelList.iterator(); iterator.hasNext(); ) {
                CtripPassengerModel passenger = iterator.next();
                if (p.inforID == passenger.inforID) {
                    have = true;
                    break;
                }
            }
            if (!have) {
                // p is placed at the top of the working list. The selected entries are not moved
                // there until the next refreshPersonList.
                mAllCurrentPersonModelList.add(0, p);
            }
            // A full invalidate, because rows were both removed and inserted.
            refreshAdapter(true);
            if (getTargetFragment() != null) {
                if (mOnPersonOperateInterface != null) {
                    mOnPersonOperateInterface.onPersonAdded(tag, new Cloner().clone(p));
                }
            }
            shouldUpdateList = true;
        }

        @Override
        public void onPersonDeleted(String tag, int index) {
            for (Iterator<CtripPassengerModel> iterator = selectPersonList.iterator(); iterator.hasNext(); ) {
                CtripPassengerModel next = iterator.next();
                if (next.inforID == index) {
                    selectPersonList.remove(next);
                    break;
                }
            }
            for (Iterator<CtripPassengerModel> iterator = mAllCurrentPersonModelList.iterator(); iterator.hasNext(); ) {
                CtripPassengerModel next = iterator.next();
                if (next.inforID == index) {
                    mAllCurrentPersonModelList.remove(next);
                    break;
                }
            }
            refreshAdapter(true);
            if (getTargetFragment() != null) {
                if (mOnPersonOperateInterface != null) {
                    mOnPersonOperateInterface.onPersonDeleted(tag, index);
                }
            }

        }


    };

    /**
     * Opens the editor in create mode with an empty passenger. Fast repeat taps are ignored after
     * the click is logged.
     */
    protected final View.OnClickListener goToAddPerson = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CtripActionLogUtil.logCode("c_add");
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            goToPersonEditView(new CtripPassengerModel(), true);
        }
    };

    protected abstract void goToPersonEditView(CtripPassengerModel passenger, boolean isCreate);

    /**
     * 判定当前的旅客是否禁用
     */
    protected int isThisPersonCannotChange(CtripPassengerModel PersonModel) {
        if (cannotSelectPersonList.size() > 0) {
            for (int i = 0; i < cannotSelectPersonList.size(); i++) {
                if (cannotSelectPersonList.get(i).inforID == PersonModel.inforID) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 判定这个是否被选中
     */
    protected int isThisPersonSelect(CtripPassengerModel PersonModel) {
        if (selectPersonList.size() > 0) {
            for (int i = 0; i < selectPersonList.size(); i++) {
                if (selectPersonList.get(i).inforID == PersonModel.inforID) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 更新人员列表和提示
     * @param fullRefresh 是否需要全部刷新
     */
    protected void refreshAdapter(boolean fullRefresh) {
        if (mAllCurrentPersonModelList.size() < 1) {
            no_person_alert.setVisibility(View.VISIBLE);
        } else {
            no_person_alert.setVisibility(View.GONE);
        }
        // 刷新列表
        person_list_title.setTitleButtonEnable(true);
        if (mPersonAdapter != null) {
            if (!fullRefresh) {
                mPersonAdapter.notifyDataSetChanged();
            } else {
                mPersonAdapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * 当点击每一个名字时，只改变选中状态，并不做提交
     */
    protected void selectPerson(CtripPassengerModel person) {
        if (selectPersonList != null && person != null) {
            int index = isThisPersonSelect(person);
            if (index == -1) {
                //选中后，把这个联系人放在列表的最前面
                selectPersonList.add(0, person);
            } else {
                selectPersonList.remove(index);
            }
            refreshAdapter(false);
        }
    }

    /**
     * Sends the Cloner result of the selection to the outer listener and closes the fragment only
     * when checkPassengers returns true. Without a CtripBaseFragmentV2 target or a listener it
     * does nothing.
     */
    protected void finishWithData() {
        if (getTargetFragment() != null) {
            if (getTargetFragment() instanceof CtripBaseFragmentV2) {
                if (mOnPersonOperateInterface != null) {
                    ArrayList<CtripPassengerModel> passengerList = new Cloner().clone(selectPersonList);
                    if (mOnPersonOperateInterface.checkPassengers(getTag(), passengerList)) {
                        dismissSelf();
                    }
                }
            }
        }
    }

    /**
     * Same hand-off as finishWithData, but the result is ignored and the fragment stays open.
     */
    protected void selectPerson() {
        if (getTargetFragment() != null) {
            if (getTargetFragment() instanceof CtripBaseFragmentV2) {
                if (mOnPersonOperateInterface != null) {
                    ArrayList<CtripPassengerModel> list = new Cloner().clone(selectPersonList);
                    mOnPersonOperateInterface.checkPassengers(getTag(), list);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().getSerializable("PersonList") instanceof ArrayList) {
                selectPersonList = (ArrayList<CtripPassengerModel>) getArguments()
                    .getSerializable("PersonList");
                mIsEnglishPassenger = getArguments().getBoolean("isEnglishPassenger");
            }
            if (selectPersonList == null) {
                selectPersonList = new ArrayList<>();
            }
            selectPersonList = new Cloner().clone(selectPersonList);
            PassengerFillController.applyNameFinal(selectPersonList, mIsEnglishPassenger);
            if (getArguments().getSerializable("BlackPersonList") instanceof ArrayList) {
                cannotSelectPersonList = (ArrayList<CtripPassengerModel>) getArguments()
                    .getSerializable("BlackPersonList");
            }
            if (cannotSelectPersonList == null) {
                cannotSelectPersonList = new ArrayList<>();
            }
            cannotSelectPersonList = new Cloner().clone(cannotSelectPersonList);
        }
    }

    /**
     * Subclasses may return another layout, but it must contain every view id that onCreateView
     * looks up.
     */
    protected int getLayout() {
        return 990052388;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        context = getActivity();
        view = inflater.inflate(getLayout(), null);

        no_person_alert = (HotelTextView) view.findViewById(2131624390);
        // 新建联系人
        click_to_add = (RelativeLayout) view.findViewById(2131624384);
        click_to_add.setVisibility(View.VISIBLE);
        click_to_add_text = (TextView) view.findViewById(2131624386);
        click_to_add.setOnClickListener(goToAddPerson);
        line = view.findViewById(2131624286);

        person_list_title = (CtripTitleView) view.findViewById(2131624377);
        person_list_data = (CtripBottomRefreshListView) view.findViewById(2131624389);
        person_list_data.setSupportPullToRefresh(false);
        person_list_data.setOnLoadMoreListener(new CtripBottomRefreshListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                DownloaderStateEnum oldState = CtripPassengerManager.getInstance()
                    .getLoadingState(OperateStateEnum.Read, null);

                if (DownloaderStateEnum.isLoading != oldState) {
                    int nextPageIndex = CtripPassengerManager.getInstance().getPassengerListPageIndex() == null ? 0 : (CtripPassengerManager.getInstance().getPassengerListPageIndex() + 1);

                    // 加载后定位到当前列表末尾
                    selectionIndex = mAllCurrentPersonModelList.size() - 1;

                    // The Update calls set the loading state to isLoading and then put back the
                    // state read above. This fragment is registered in between so it receives
                    // GetPassengerFinished for the new page.
                    CtripPassengerManager.getInstance()
                        .getLoadingState(OperateStateEnum.Update, DownloaderStateEnum.isLoading);
                    CtripPassengerManager.getInstance().registGetPassengerData(HotelPersonListBaseFragment.this);
                    CtripPassengerManager.getInstance().getLoadingState(OperateStateEnum.Update, oldState);
                    CtripPassengerManager.getInstance().sendGetPassengerList(nextPageIndex);
                }
            }
        });

        person_list_loading_content = (CtripLoadingLayout) view.findViewById(2131624388);

        //点击刷新点
        person_list_loading_content.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripActionLogUtil.logCode("c_fail_refresh");
                person_list_loading_content.hideError();
                person_list_loading_content.showProcess();
                CtripPassengerManager.getInstance().registGetPassengerData(HotelPersonListBaseFragment.this);
                CtripPassengerManager.getInstance().downloadPassenger(false);//重试
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        person_list_loading_content.showProcess();
        click_to_add.setEnabled(false);
        CtripPassengerManager.getInstance().registGetPassengerData(this);
        CtripPassengerManager.getInstance().downloadPassenger(false);
    }

    /**
     * Runs on whatever thread calls it. loadPassengers must finish before refreshPersonList, which
     * posts only its view changes to the UI thread.
     */
    public Runnable updateList = new Runnable() {
        @Override
        public void run() {
            loadPassengers();
            refreshPersonList();
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (shouldUpdateList) {
                updateList.run();
            } else {
                shouldUpdateList = true;
            }
        } else {
            shouldUpdateList = false;
        }
    }

    /**
     * Called on every refresh. A subclass can return a PersonAdapter subclass to change how rows
     * are drawn.
     */
    protected PersonAdapter getPersonAdapter() {
        return new PersonAdapter();
    }

    protected int getSelectedButtonResource() {
        return 2130838233;
    }

    /**
     * Reads the passenger stored as the row's tag by getView. Disabled rows have no listener, so
     * they never get here.
     */
    protected View.OnClickListener personClick = new View.OnClickListener() {
        public void onClick(View v) {
            CtripActionLogUtil.logCode("c_item");
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }

            CtripPassengerModel passenger = (CtripPassengerModel) v.getTag();
            selectPerson(passenger);
            Map<String, Object> mapFieldValues = new HashMap<String, Object>();
            mapFieldValues.put("person", passenger.passengerExtendModel.nameFinal);
            CtripActionLogUtil.logTrace("o_widget_person_selected", passenger.passengerExtendModel.nameFinal);
        }

    };

    /**
     * Single-button dialog tagged "PERSON_ERROR" that cannot be dismissed with back. onPersonAdded
     * uses it for the limitNum message.
     */
    public void showErrorDialogModel(String errString) {
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "PERSON_ERROR")
            .setBackable(false).setSpaceable(true).setDialogContext(errString).creat();
        showDialogFragment(model);
    }

    /**
     * Two-way dialog whose tag is the caller's sender string, so the caller can tell which prompt
     * was answered.
     */
    public void showExcuteDialogModel(String context, String sender) {
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, sender)
            .setBackable(false).setSpaceable(true).setDialogContext(context).creat();
        showDialogFragment(model);
    }

    @Override
    public void onDetach() {

        CtripPassengerManager.getInstance().unRegistGetPersonData(this);
        super.onDetach();
        bIsFragmentDestroyed = true;
        if (mPersonAdapter != null && person_list_data != null) {
            person_list_data.setAdapter(null);
        }
    }

    @Override
    public void GetPassengerFinished(final boolean success,BusinessResponseEntity responseEntity) {
        if(success){
            updateList.run();
        }
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                click_to_add.setEnabled(true);
                person_list_loading_content.removeProcess();
                if (!success) {
                    person_list_loading_content.showError();
                }
                int pageIndex = 0;
                if (success) {
                    pageIndex = CtripPassengerManager.getInstance().getPassengerListPageIndex() == null ? 0 : CtripPassengerManager.getInstance()
                        .getPassengerListPageIndex();
                    if (pageIndex >= CtripPassengerManager.getInstance().getTotalPage()) {
                        // 所有页已加载
                        person_list_data.setPromptText("没有更多结果了");
                        person_list_data.onAllLoaded();
                    } else {
                        // 做一个加载完成
                        person_list_data.onLoadMoreComplete(true);
                    }
                } else {
                    //code=90004
                    //true; message:当前已是最后一页
                    if(responseEntity!=null && "1".equals(responseEntity.getResponseState())&&responseEntity.getErrorCode()==90004&&"当前已是最后一页".equals(responseEntity.getErrorInfo())){
                        // 所有页已加载
                        person_list_data.setPromptText("没有更多结果了");
                        person_list_data.onAllLoaded();
                    }else{
                        //做一个加载完成
                        person_list_data.onLoadMoreComplete(false);
                    }
                }
            }
        });


    }
}

/*
 * Shows a hotel's contact entries in a dialog anchored at the bottom of the screen. The entries
 * come from a "contactInfos" argument and are filtered in onCreate to web, phone and mail types. A
 * ListView adapter fills each row through a ContactViewHolder. The holder tags the row's three
 * text views with its HotelEntranceInformation and wires them, and the close icon, to one shared
 * click listener. That listener dismisses the dialog on each click, then uses the clicked view's
 * id and tag to open the URL, call, send mail or copy the title. Row backgrounds round their
 * corners by the row's place in the list.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import ctrip.android.hotel.order.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.model.HotelEntranceInformation;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HotelContactInfoFragment
 * @Description: 酒店联系方式弹窗
 */
public class HotelContactInfoFragment extends DialogFragment {
    // entranceType 取值
    private static final int H5_URL = 2;
    private static final int TEL = 3;
    private static final int MAIL = 4;

    /**
     * Holds only the filtered entries; it stays empty if the arguments or the list are missing,
     * and the dialog then shows no rows.
     */
    private List<HotelEntranceInformation> contactInfos = new ArrayList<>(0);
    private ListView listView;
    private View closeButton;
    /**
     * Taken from the activity in onCreate and used by the adapter to inflate rows.
     */
    private LayoutInflater inflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If ASMUtils has an interface for this key and index, the call goes to its accessFunc and
        // the body below is skipped; the other guarded methods here work the same way.
        if (ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 1) != null) {
            ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Filtering runs before onCreateView, so the list is filled when the adapter is attached;
        // setStyle has to run before the dialog is created in onCreateDialog.
        loadContactInfos();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MHDailogBottom);
        inflater = LayoutInflater.from(getActivity());
    }

    /**
     * 过滤酒店联系信息,只保留网址、电话和邮件
     */
    private void loadContactInfos() {
        if (ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 2) != null) {
            ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 2).accessFunc(2, new Object[0], this);
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<HotelEntranceInformation> contactInfos = (List<HotelEntranceInformation>) bundle.getSerializable("contactInfos");
            if (contactInfos != null) {
                // Cleared first, so a repeated load replaces the entries instead of appending;
                // kept entries stay in their original order.
                this.contactInfos.clear();
                for (HotelEntranceInformation information : contactInfos) {
                    if (information.entranceType == H5_URL
                            || information.entranceType == TEL
                            || information.entranceType == MAIL) {
                        this.contactInfos.add(information);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 3) != null) {
            return (View) ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 3)
                    .accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        return inflater.inflate(R.layout.layout_hotel_contact_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 4) != null) {
            ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 4).accessFunc(4, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.listView = (ListView) view.findViewById(R.id.contact_list);
        // The close icon shares the row listener, which tells it apart by its id.
        this.listView.setAdapter(new ContactAdapter());
        this.closeButton = view.findViewById(R.id.contact_close_icon);
        this.closeButton.setOnClickListener(itemClickListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 5) != null) {
            return (Dialog) ASMUtils.getInterface("fe3b2c3312521f877d7368f5f7617ae1", 5)
                    .accessFunc(5, new Object[]{savedInstanceState}, this);
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the dialog closes it, and gravity pins the window to the bottom.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * 所有联系信息统一使用的点击回调,
     * 通过ResId区分不同的联系信息
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("e29729a3a270c177bd28515d57461a24", 1) != null) {
                ASMUtils.getInterface("e29729a3a270c177bd28515d57461a24", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // The dialog is dismissed before the id is checked, so any click closes it; the close
            // icon then returns, and it never carries a tag.
            int resId = v.getId();
            dismiss();
            if (resId == R.id.contact_close_icon) return;
            Context context = v.getContext();
            HotelEntranceInformation information = (HotelEntranceInformation) v.getTag();
            // The second subtitle copies entranceTitle, not its own text. Title and first subtitle
            // run the action for the entry's type, and a type outside the three constants does
            // nothing.
            if (resId == R.id.contact_subtitle2) {
                HotelUtils.shareInfo2Copy(context, information.entranceTitle);
            } else if (resId == R.id.contact_subtitle || resId == R.id.contact_title) {
                switch (information.entranceType) {
                    case H5_URL:
                        CtripH5Manager.openUrl(context, information.entranceURL, "", true, false);
                        break;
                    case TEL:
                        // The phone action casts the host activity to CtripBaseActivity, so it
                        // relies on the host being one.
                        HotelUtils.makeCall((CtripBaseActivity) getActivity(), information.entranceTitle);
                        break;
                    case MAIL:
                        HotelUtils.makeEmail(getActivity(), information.entranceTitle);
                        break;
                }
            }
        }
    };

    /**
     * Rows are recycled, so each bind resets text, tags, listeners, visibility and background
     * instead of relying on what a reused row held.
     */
    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (ASMUtils.getInterface("914e2e9e771ab9eed07d3dd1c4c6c689", 1) != null) {
                return ((Integer) ASMUtils.getInterface("914e2e9e771ab9eed07d3dd1c4c6c689", 1)
                        .accessFunc(1, new Object[0], this)).intValue();
            }
            return contactInfos.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("914e2e9e771ab9eed07d3dd1c4c6c689", 2) != null) {
                return ASMUtils.getInterface("914e2e9e771ab9eed07d3dd1c4c6c689", 2)
                        .accessFunc(2, new Object[]{Integer.valueOf(position)}, this);
            }
            return contactInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("914e2e9e771ab9eed07d3dd1c4c6c689", 3) != null) {
                return ((Long) ASMUtils.getInterface("914e2e9e771ab9eed07d3dd1c4c6c689", 3)
                        .accessFunc(3, new Object[]{Integer.valueOf(position)}, this)).longValue();
            }
            // Item ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("914e2e9e771ab9eed07d3dd1c4c6c689", 4) != null) {
                return (View) ASMUtils.getInterface("914e2e9e771ab9eed07d3dd1c4c6c689", 4)
                        .accessFunc(4, new Object[]{Integer.valueOf(position), convertView, parent}, this);
            }
            HotelEntranceInformation information = ((HotelEntranceInformation) getItem(position));
            // A new row stores its holder as the view's tag; a recycled row reuses that holder and
            // is rebound below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.hotel_view_contact_info_item, parent, false);
                ContactViewHolder holder = new ContactViewHolder(itemClickListener);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            }
            ContactViewHolder holder = (ContactViewHolder) convertView.getTag();
            holder.bind(information, position, getCount());
            return convertView;
        }
    }

    /**
     * Caches a row's views and the shared click listener; bindViews has to run once before bind,
     * as getView does.
     */
    private static class ContactViewHolder {

        private View.OnClickListener clickListener;
        private View itemView;
        private TextView titleView;
        private TextView subTitleView;
        private TextView subTitle2View;

        private ContactViewHolder(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }


        public void bindViews(View convertView) {
            if (ASMUtils.getInterface("2b55fbd3d9a53b5cbbe9fe75aa901910", 1) != null) {
                ASMUtils.getInterface("2b55fbd3d9a53b5cbbe9fe75aa901910", 1).accessFunc(1, new Object[]{convertView}, this);
                return;
            }
            itemView = convertView;
            titleView = (TextView) convertView.findViewById(R.id.contact_title);
            subTitleView = (TextView) convertView.findViewById(R.id.contact_subtitle);
            subTitle2View = (TextView) convertView.findViewById(R.id.contact_subtitle2);
        }

        public void bind(HotelEntranceInformation information, int position, int count) {
            if (ASMUtils.getInterface("2b55fbd3d9a53b5cbbe9fe75aa901910", 2) != null) {
                ASMUtils.getInterface("2b55fbd3d9a53b5cbbe9fe75aa901910", 2)
                        .accessFunc(2, new Object[]{information, Integer.valueOf(position), Integer.valueOf(count)}, this);
                return;
            }
            titleView.setText(information.entranceTitle);
            // The tag carries the entry, which the click listener reads back to pick the action.
            titleView.setTag(information);
            subTitleView.setText(information.entranceSubTitle);
            subTitle2View.setText(information.entranceSubTitle2);
            subTitleView.setTag(information);
            subTitle2View.setTag(information);
            subTitleView.setOnClickListener(clickListener);
            subTitle2View.setOnClickListener(clickListener);
            titleView.setOnClickListener(clickListener);
            // A null or empty subtitle is hidden, so a row without one shows just the title.
            subTitleView.setVisibility(TextUtils.isEmpty(information.entranceSubTitle) ? View.GONE : View.VISIBLE);
            subTitle2View.setVisibility(TextUtils.isEmpty(information.entranceSubTitle2) ? View.GONE : View.VISIBLE);
            int bgRes = R.drawable.hotel_common_radius_white_bg;
            // A single row is rounded on all corners; otherwise the first row is rounded on top,
            // the last at the bottom, and middle rows get the plain background. With three rows
            // that gives top, plain, bottom. Checking count == 1 first keeps a lone row from
            // getting only top corners.
            if (count == 1) {
                bgRes = R.drawable.hotel_common_radius_all_white_bg;
            } else if (position == 0) {
                bgRes = R.drawable.hotel_common_radius_top_white_bg;
            } else if (position == count - 1) {
                bgRes = R.drawable.hotel_common_radius_bottom_white_bg;
            }
            itemView.setBackgroundResource(bgRes);
        }


    }


}

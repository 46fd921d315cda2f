/*
 * Shows the hotel's contact entries as a bottom dialog list, where each row can open a web page,
 * start a call or send an email. onCreate reads the entries from the arguments under
 * "contactInfos" and keeps only entry types 2, 3 and 4, which are the three types the click
 * handler acts on. onViewCreated binds the list through ContactInfoAdapter, whose
 * ContactItemHolder stores each model as the tag of its clickable views. itemClickListener reads
 * that tag back on click, always dismisses the dialog first, and then copies text or acts
 * according to entranceType. Because onCreate runs before onViewCreated, the filtered list and the
 * inflater field are ready before the adapter first asks for rows.
 */
package ctrip.android.hotel.order.detail2;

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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.model.model.HotelEntranceInformationModel;
import ctrip.android.hotel.view.common.tools.CommonUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.ArrayList;
import java.util.List;

public class HotelContactInfoFragment extends DialogFragment {

    /**
     * Starts empty, so missing arguments give an empty dialog list instead of a null list.
     */
    private List<HotelEntranceInformationModel> contactInfos = new ArrayList<>(0);

    private ListView listView;

    private View closeView;

    /**
     * Set in onCreate and used by the adapter; onCreateView uses its own parameter instead.
     */
    private LayoutInflater inflater;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContactInfos();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.hotel_order_detail2_TransBottomSheetDialogTheme);
        inflater = LayoutInflater.from(getActivity());
    }


    /**
     * Returns early, leaving the list empty, when there are no arguments or no entry under
     * "contactInfos".
     */
    private void loadContactInfos() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        List<HotelEntranceInformationModel> infos = (List<HotelEntranceInformationModel>) bundle.getSerializable("contactInfos");
        if (infos == null) {
            return;
        }
        // Cleared before filling, so a repeated call does not add the same entries twice.
        contactInfos.clear();
        for (HotelEntranceInformationModel model : infos) {
            // Only these three types have a click action below; for example, an input of types 1,
            // 2 and 4 keeps the 2 and the 4 in their original order.
            if (model.entranceType == 2 || model.entranceType == 3 || model.entranceType == 4) {
                contactInfos.add(model);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_order_detail2_fragment_contact_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.contact_info_list);
        listView.setAdapter(new ContactInfoAdapter());

        closeView = view.findViewById(R.id.close_btn);
        closeView.setOnClickListener(itemClickListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog opens at the bottom of the window and closes on a touch outside it.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private class ContactInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contactInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return contactInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotelEntranceInformationModel model =
                    (HotelEntranceInformationModel) getItem(position);

            // A row view is inflated and given a holder only once; recycled views reuse the holder
            // from their tag, and bindData runs on every call to refresh text, tags and
            // background.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.hotel_order_detail2_list_item_contact_info, parent, false);
                ContactItemHolder holder = new ContactItemHolder(itemClickListener);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            }
            ContactItemHolder holder = (ContactItemHolder) convertView.getTag();
            // The position and count are passed so the holder can pick the rounded background for
            // the row.
            holder.bindData(model, position, getCount());
            return convertView;
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Dismisses before acting, so every click, including the close button, closes the
            // dialog.
            dismiss();
            if (id == R.id.close_btn) {
                return;
            }

            final Context context = v.getContext();
            // The tag is the model that bindData set on the title and both subtitle views.
            HotelEntranceInformationModel model = (HotelEntranceInformationModel) v.getTag();

            if (id == R.id.subtitle_text2) {
                // The second subtitle copies entranceTitle, not its own text, to the clipboard.
                CommonUtils.shareInfo2Copy(context, model.entranceTitle);
            } else if (id == R.id.subtitle_text || id == R.id.title_text) {
                // Only types 2, 3 and 4 do anything here, which matches the filter in
                // loadContactInfos.
                switch (model.entranceType) {
                    case 2:
                        CtripH5Manager.openUrl(context, model.entranceURL, "", true, false);
                        break;
                    case 3:
                        // The host activity must be a CtripBaseActivity, because of this cast.
                        HotelUtils.makeCall((CtripBaseActivity) getActivity(), model.entranceTitle);
                        break;
                    case 4:
                        HotelUtils.makeEmail(getActivity(), model.entranceTitle);
                        break;
                }
            }
        }
    };


    /**
     * Holds the row views of one list item and wires the shared click listener to the title and
     * both subtitles.
     */
    private static class ContactItemHolder {
        private TextView titleView;
        private TextView subTitleView;
        private TextView subTitle2View;
        private View itemView;
        private View.OnClickListener clickListener;
        private ContactItemHolder(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Must run before bindData, which uses the views found here.
         */
        public void bindViews(View view) {
            itemView = view;
            titleView = (TextView) view.findViewById(R.id.title_text);
            subTitleView = (TextView) view.findViewById(R.id.subtitle_text);
            subTitle2View = (TextView) view.findViewById(R.id.subtitle_text2);
        }

        /**
         * Tags and listeners are set again on every bind, so a recycled row always acts on its
         * current model.
         */
        public void bindData(HotelEntranceInformationModel model, int position, int count) {
            titleView.setText(model.entranceTitle);
            titleView.setTag(model);

            subTitleView.setText(model.entranceSubTitle);
            subTitle2View.setText(model.entranceSubTitle2);
            subTitleView.setTag(model);
            subTitle2View.setTag(model);
            subTitleView.setOnClickListener(clickListener);
            subTitle2View.setOnClickListener(clickListener);
            titleView.setOnClickListener(clickListener);

            // An empty subtitle is hidden with GONE, so it takes up no space in the row.
            subTitleView.setVisibility(TextUtils.isEmpty(model.entranceSubTitle) ? View.GONE : View.VISIBLE);
            subTitle2View.setVisibility(TextUtils.isEmpty(model.entranceSubTitle2) ? View.GONE : View.VISIBLE);

            // 根据条目位置选择圆角背景
            int drawableId;
            // A lone row gets the background for both ends; otherwise the first, last and middle
            // rows differ, so with count 3 position 0 gets top, 1 gets the plain one and 2 gets
            // bottom.
            if (count == 1) {
                drawableId = R.drawable.hotel_order_detail2_background_contact_info_item_both;
            } else if (position == 0) {
                drawableId = R.drawable.hotel_order_detail2_background_contact_info_item_top;
            } else if (position == count - 1) {
                drawableId = R.drawable.hotel_order_detail2_background_contact_info_item_bottom;
            } else {
                drawableId = R.drawable.hotel_order_detail2_background_contact_info_item;
            }
            itemView.setBackgroundResource(drawableId);
        }
    }
}

// Stand-in for the host app's framework: a page listing the nations (names from the platform's locale data) to pick one.
package ctrip.base.ui.nation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ctrip.base.component.CtripBaseFragment;
import ctrip.business.citylist.model.OtherNationDataSynchronizeModel;
import ctrip.business.database.NationDBUtil;

/** Picking a row tells the listener and closes the page; the current nation is marked. */
public class NationalityView extends CtripBaseFragment {

    public interface OnNationSelectListener {

        void OnNationSelected(OtherNationDataSynchronizeModel selectModel);
    }

    private final String currentName;
    private OnNationSelectListener listener;

    /** businessType names the calling business; the list is the same for all. */
    public NationalityView(String currentName, int businessType) {
        this.currentName = currentName;
    }

    public void setNationSelectListener(OnNationSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<OtherNationDataSynchronizeModel> nations = new ArrayList<OtherNationDataSynchronizeModel>();
        for (String code : Locale.getISOCountries()) {
            nations.add(NationDBUtil.getNationsModelByNationality(code));
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setBackgroundColor(0xffffffff);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<OtherNationDataSynchronizeModel>(inflater.getContext(),
                android.R.layout.simple_list_item_single_choice, nations));
        for (int i = 0; i < nations.size(); i++) {
            if (nations.get(i).nationName.equals(currentName)) {
                listView.setItemChecked(i, true);
                listView.setSelection(i);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNationPicked(nations.get(position));
                dismissSelf();
            }
        });
        return listView;
    }

    /** Tells the listener; the older page overrides it for its own listener type. */
    protected void onNationPicked(OtherNationDataSynchronizeModel nation) {
        if (listener != null) {
            listener.OnNationSelected(nation);
        }
    }
}

// Stand-in for the host app's sign-in module on the bus ("login/..."): the real-name check, a question to
// the host's server, answers a moment later on the main thread 0 (verified): it is about a signed-in
// user, and with nobody signed in there is no one to find not verified; logOutByLoginCheck
// signs out; selectCountryCode shows the country code picker (the countries of COUNTRIES, the
// caller's code checked) and hands the country tapped to the caller's callback. Other login jobs
// answer null, as from a module without them.
package ctrip.business.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import ctrip.android.bus.BusObject;
import ctrip.business.country.GetCountryCode;

public class LoginBusObject extends BusObject {

    /** The countries the picker lists: ISO region and calling code. */
    private static final Object[][] COUNTRIES = {{"CN", 86}, {"HK", 852}, {"MO", 853}, {"TW", 886}, {"US", 1},
            {"GB", 44}, {"JP", 81}, {"KR", 82}, {"SG", 65}, {"TH", 66}, {"AU", 61}};

    public LoginBusObject(String host) {
        super(host);
    }

    @Override
    public void onBundleCreate() {
    }

    @Override
    public Object doDataJob(Context context, String type, Object... args) {
        if ("login/checkRealName".equals(type)) {
            final CtripLoginManager.CheckRealNameCallBack callBack = (CtripLoginManager.CheckRealNameCallBack) args[0];
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onCheckResult(0, "");
                }
            });
        } else if ("login/logOutByLoginCheck".equals(type)) {
            CtripLoginManager.signOut();
        } else if ("login/selectCountryCode".equals(type)) {
            selectCountryCode(context, (GetCountryCode.CountryCodeInfoModel) args[0], (CtripLoginManager.CountryCodeSelCallBack) args[1]);
        }
        return null;
    }

    private static void selectCountryCode(Context context, GetCountryCode.CountryCodeInfoModel current,
                                          final CtripLoginManager.CountryCodeSelCallBack callBack) {
        final GetCountryCode.CountryCodeInfoModel[] countries = new GetCountryCode.CountryCodeInfoModel[COUNTRIES.length];
        String[] rows = new String[COUNTRIES.length];
        int checked = -1;
        for (int i = 0; i < COUNTRIES.length; i++) {
            countries[i] = new GetCountryCode.CountryCodeInfoModel();
            countries[i].code = (Integer) COUNTRIES[i][1];
            countries[i].cn = new Locale("", (String) COUNTRIES[i][0]).getDisplayCountry(Locale.SIMPLIFIED_CHINESE);
            rows[i] = countries[i].cn + " +" + countries[i].code;
            checked = current != null && current.code == countries[i].code ? i : checked;
        }
        new AlertDialog.Builder(context).setSingleChoiceItems(rows, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callBack.onItemClick(countries[which]);
            }
        }).show();
    }

    @Override
    public void doAsyncDataJob(Context context, String type, AsyncCallResultListener listener, Object... args) {
    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {
    }
}

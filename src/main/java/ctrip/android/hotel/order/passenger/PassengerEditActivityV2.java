/*
 * Screen for adding or editing one insured passenger. onCreate reads the passenger and a bitmask
 * of required field groups from the intent, builds a form part for each set bit into a
 * CompositeForm, and binds those parts to the container through fieldBinder. Tapping save runs
 * submit, which validates the form and writes the values into a clone of the passenger. The clone
 * is returned at once, or, for a logged-in member, sent as an add or edit request whose reply is
 * read on a DataReadThread keyed by a token. The server callbacks finish with the result, and
 * onDestroy cancels any read still pending by its token.
 */
package ctrip.android.hotel.order.passenger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.DataReadThread;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.passenger.form.CompositeForm;
import ctrip.android.hotel.order.passenger.form.PassengerFormFactory;
import ctrip.android.hotel.order.passenger.form.PassengerKind;
import ctrip.android.hotel.order.passenger.form.PassengerValues;
import ctrip.android.hotel.order.passenger.form.TicketFullRule;
import ctrip.android.hotel.order.passenger.validator.ValidationRules;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.sotp.CtripViewDataHandler;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.Cloner;

import java.util.ArrayList;
import java.util.List;

public class PassengerEditActivityV2 extends FragmentActivity implements View.OnClickListener {
    /**
     * Parent form that gathers every per-group form part added in onCreate; its name is appended
     * to the title.
     */
    private CompositeForm fieldManager;
    /**
     * Passenger as received from the intent, or a fresh empty model in add mode; submit never
     * changes it directly and only clones it.
     */
    private CtripPassengerModel passenger;
    /**
     * Clone of passenger with the form values applied; built in submit and read by
     * sendPassengerRequest, so it is only set after a successful validation.
     */
    private CtripPassengerModel editedPassenger;
    private InsuredPassengerList fieldBinder = new InsuredPassengerList();

    private TextView cancelView;
    private TextView saveView;
    private TextView titleView;
    private LinearLayout container;
    private InputMethodManager imm;
    /**
     * Tokens of every request started here, kept so onDestroy can detach and cancel their reader
     * threads.
     */
    private ArrayList<String> threadTokens = new ArrayList<>();
    // 0 = add, 1 = edit
    private int mode = 1;
    /**
     * Handler of the most recent request; onDestroy empties its callback list so late replies
     * reach no listener.
     */
    private CtripViewDataHandler dataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When ASMUtils returns a replacement for this method index, the call is forwarded to it
        // and the body below is skipped; the same guard opens every method here.
        if (ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 1) != null) {
            ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 1).accessFunc(1, new Object[] { savedInstanceState }, this);
            return;
        }

        super.onCreate(savedInstanceState);

        CtripStatusBarUtil.setStatusBarForBlueTitleBar(this);
        setContentView(R.layout.basepassenger_activity_edit);
        container = (LinearLayout) findViewById(R.id.container);
        cancelView = (TextView) findViewById(R.id.passenger_top_cancel);
        saveView = (TextView) findViewById(R.id.passenger_top_save);
        titleView = (TextView) findViewById(R.id.title_text_id);

        saveView.setText("完成");
        String title = "编辑";
        // A missing "passenger" extra switches to add mode with an empty model and the matching
        // title.
        passenger = (CtripPassengerModel) getIntent().getSerializableExtra("passenger");
        if (passenger == null) {
            passenger = new CtripPassengerModel();
            mode = 0;
            title = "新增";
        }
        fieldBinder.setContainer(container);

        // Bits 1, 2, 4 and 8 select the name, phone, birth and id groups, and bits 0xf0 are passed
        // on to each form part. The default 19 is 16 + 2 + 1, which builds the name and phone
        // parts and passes 16 as the upper bits.
        int requiredTypes = getIntent().getIntExtra("type", 19);
        ArrayList<Integer> originalPassengerTypes = getIntent().getIntegerArrayListExtra("requiredInfo");

        fieldManager = new CompositeForm(requiredTypes);
        if ((requiredTypes & 1) != 0) {
            // Each part is created from its own group bit combined with the shared upper bits, so
            // 19 gives 1 | 16 = 17 here.
            PassengerKind nameForm = PassengerFormFactory.create(1 | (requiredTypes & 0xf0));
            fieldBinder.setModel(nameForm);
            fieldManager.addChild(nameForm);
        }
        if ((requiredTypes & 2) != 0) {
            PassengerKind phoneForm = PassengerFormFactory.create(2 | (requiredTypes & 0xf0));
            fieldBinder.setModel(phoneForm);
            fieldManager.addChild(phoneForm);
        }
        if ((requiredTypes & 4) != 0) {
            PassengerKind birthForm = PassengerFormFactory.create(4 | (requiredTypes & 0xf0));
            fieldBinder.setModel(birthForm);
            fieldManager.addChild(birthForm);
        }
        if ((requiredTypes & 8) != 0) {
            // The id group can yield several form parts, built from the requiredInfo list; each
            // one is bound and added in turn.
            for (PassengerKind idForm : PassengerFormFactory.createAll(8 | (requiredTypes & 0xf0), originalPassengerTypes)) {
                fieldBinder.setModel(idForm);
                fieldManager.addChild(idForm);
            }
        }
        // Rows are filled from the passenger only after all parts are bound, so every field has a
        // part to show its value.
        fieldBinder.refreshRows(passenger);

        CtripActionLogUtil.logPage(mode == 0 ? "hotel_add_insured" : "hotel_edit_insured");

        // getName is read after all children are added, so the title reflects the groups actually
        // built.
        titleView.setText(title + fieldManager.getName());
        saveView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 2) != null) {
            ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 2).accessFunc(2, new Object[] { v }, this);
            return;
        }

        // Cancel closes without setting a result, so the caller gets no passenger back.
        if (v == this.cancelView) {
            finish();
        } else if (v == this.saveView) {
            HotelActionLogUtil.logCode("c_editInsured_complete");
            submit();
        }
    }

    private ArrayList<BaseServerInterface> createServerInterfaces() {
        if (ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 3) != null) {
            return (ArrayList<BaseServerInterface>) ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 3).accessFunc(3, new Object[0], this);
        }

        ArrayList<BaseServerInterface> serverInterfaces = new ArrayList<>(1);
        // The list holds a single callback set; only success and failure act, while start and
        // cancel do nothing beyond the forwarding guard.
        serverInterfaces.add(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderModel) {
                if (ASMUtils.getInterface("328be7a182a2bac6fb5979ed542b59c2", 1) != null) {
                    ASMUtils.getInterface("328be7a182a2bac6fb5979ed542b59c2", 1).accessFunc(1, new Object[] { senderModel }, this);
                }
            }

            @Override
            public void bussinessSuccess(String token, ResponseModel response, boolean isSOTP) {
                if (ASMUtils.getInterface("328be7a182a2bac6fb5979ed542b59c2", 2) != null) {
                    ASMUtils.getInterface("328be7a182a2bac6fb5979ed542b59c2", 2).accessFunc(2, new Object[] { token, response, new Byte(isSOTP ? (byte) 1 : (byte) 0) }, this);
                    return;
                }

                // The returned model is taken from CtripPassengerManager, not from
                // editedPassenger, so the caller receives what the manager holds after the
                // request.
                CtripPassengerModel model = CtripPassengerManager.getModifyPassengerModel();
                PassengerUtils.showToast(PassengerEditActivityV2.this, mode == 0 ? "新增成功" : "编辑成功");
                finishWithPassenger(model);
            }

            @Override
            public void bussinessFail(String token, ResponseModel response, boolean isSOTP) {
                if (ASMUtils.getInterface("328be7a182a2bac6fb5979ed542b59c2", 3) != null) {
                    ASMUtils.getInterface("328be7a182a2bac6fb5979ed542b59c2", 3).accessFunc(3, new Object[] { token, response, new Byte(isSOTP ? (byte) 1 : (byte) 0) }, this);
                    return;
                }

                // On failure the screen stays open with the edited values, so the user can tap
                // save again.
                PassengerUtils.showToast(PassengerEditActivityV2.this, "编辑被保人失败，请重试");
            }

            @Override
            public void bussinessCancel(String token, ResponseModel response) {
                if (ASMUtils.getInterface("328be7a182a2bac6fb5979ed542b59c2", 4) != null) {
                    ASMUtils.getInterface("328be7a182a2bac6fb5979ed542b59c2", 4).accessFunc(4, new Object[] { token, response }, this);
                }
            }
        });
        return serverInterfaces;
    }

    private void finishWithPassenger(CtripPassengerModel model) {
        if (ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 4) != null) {
            ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 4).accessFunc(4, new Object[] { model }, this);
            return;
        }

        // The result carries the passenger, the mode so the caller can tell add from edit, and the
        // caller's "cookie" bundle, echoed back unchanged when present.
        Intent data = new Intent();
        data.putExtra("passenger", model);
        data.putExtra("mode", mode);
        Bundle bundle = getIntent().getBundleExtra("cookie");
        if (bundle != null)
            data.putExtra("cookie", bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        if (ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 5) != null) {
            ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // The soft keyboard is hidden before closing on every exit path, whether cancel, local
        // save or server success.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }

    private void submit() {
        if (ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 6) != null) {
            ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 6).accessFunc(6, new Object[0], this);
            return;
        }

        PassengerFormView form = fieldBinder.getContainer();
        // With no bound form view there is nothing to validate, so save does nothing.
        if (form == null)
            return;

        PassengerValues value = form.getFormData();
        PassengerKind model = form.getModel();
        List<String> messages = new ArrayList<>();
        ArrayList<Integer> indexes = new ArrayList<>();

        int type = model.getKindId();

        boolean pass;
        // Forms of type TicketFullRule build their rule groups from their own options; other forms
        // use groups derived from the kind id flags alone.
        if (model instanceof TicketFullRule) {
            pass = form.validate(messages, indexes, ValidationRules.buildGroupsFromOptions(type, ((TicketFullRule) model)));
        } else {
            pass = form.validate(messages, indexes, ValidationRules.buildGroupsForFlags(type));
        }

        // Only the first message is shown, while every failing row index is highlighted.
        if (!pass) {
            PassengerUtils.showToast(this, messages.get(0));
            fieldBinder.highlightItems(indexes);
        } else {
            // The clone keeps the original untouched, so a failed server request leaves passenger
            // unchanged for the next attempt.
            editedPassenger = new Cloner().clone(passenger);
            model.applyToModel(value, editedPassenger);
            // The English name is set only when both parts are present, e.g. lastName "LI" and
            // firstName "LEI" give "LI/LEI"; otherwise any existing nameEN is kept.
            if (!TextUtils.isEmpty(editedPassenger.lastName) && !TextUtils.isEmpty(editedPassenger.firstName)) {
                editedPassenger.nameEN = editedPassenger.lastName + "/" + editedPassenger.firstName;
            }
            // A guest has no saved passenger list, so the edited model is returned directly
            // without any request.
            if (!CtripLoginManager.isMemberLogin()) {
                finishWithPassenger(editedPassenger);
            } else {
                sendPassengerRequest();
            }
        }
    }

    private void sendPassengerRequest() {
        if (ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 7) != null) {
            ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 7).accessFunc(7, new Object[0], this);
            return;
        }

        SenderResultModel result;
        // A positive inforID marks a passenger that already exists on the server, which is edited;
        // any other value makes this an add.
        if (passenger.inforID > 0) {
            result = CtripPassengerManager.getInstance().sendEditPassenger(editedPassenger, BusinessTypeEnum.InlandHotel);
        } else {
            result = CtripPassengerManager.getInstance().sendAddPassenger(editedPassenger, BusinessTypeEnum.InlandHotel);
        }

        // A null result starts no reader thread, so no callback runs and the screen stays open
        // without feedback.
        if (result != null) {
            String token = result.getToken();
            dataHandler = new CtripViewDataHandler(token);
            dataHandler.setServerInterfaceList(createServerInterfaces());
            // The token is recorded before the thread starts, so onDestroy can cancel it even
            // while the read is still running.
            threadTokens.add(token);
            Message msg = dataHandler.obtainMessage();
            DataReadThread readThread = new DataReadThread(token, dataHandler, msg, null);
            readThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 8) != null) {
            ASMUtils.getInterface("53dc1b5e7c425bb248b19eb709ba50b1", 8).accessFunc(8, new Object[0], this);
            return;
        }

        // The loop runs over a copy of the token list, so the list itself is never iterated while
        // it is being read.
        ArrayList<String> tokensTemp = new ArrayList<>();
        tokensTemp.addAll(threadTokens);
        try {
            for (String token : tokensTemp) {
                DataReadThread readThread = ThreadPool.getInstance().findDataThread(token);
                if (readThread != null) {
                    // Clearing the handler and the wait flag keeps a finished read from posting
                    // back to this destroyed activity.
                    readThread.setHandler(null);
                    readThread.setWait(false);
                }
                if (!TextUtils.isEmpty(token)) {
                    ThreadStateManager.setThreadState(token, ThreadStateEnum.cancel);
                }
            }
        } catch (Exception e) {
        }

        // dataHandler is null when no request was sent; otherwise its callbacks are replaced by an
        // empty list.
        if (dataHandler != null)
            dataHandler.setServerInterfaceList(new ArrayList<BaseServerInterface>());
        super.onDestroy();
    }

}

package ctrip.android.hotel.order.sender;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

/**
 * Registers a guest who booked without an account as a member, by mobile number. The page only
 * hears success or the server's error text.
 */
public class HotelMemberRegisterSender extends HotelSender {
    private static final HotelMemberRegisterSender INSTANCE = new HotelMemberRegisterSender();

    /** Registers the mobile number as a member. */
    public static class QuickRegisterRequest extends CtripBusinessBean {
        public String mobilePhone = "";
    }

    public static class QuickRegisterResponse extends CtripBusinessBean {
        public String resultMessage = "";
    }

    public static HotelMemberRegisterSender getInstance() {
        return INSTANCE;
    }

    public SenderResultModel sendQuickRegister(String mobilePhone) {
        SenderResultModel result = createSenderResult("sendQuickRegister");
        QuickRegisterRequest request = new QuickRegisterRequest();
        request.mobilePhone = mobilePhone;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        senderService(result, null, entity);
        return result;
    }
}

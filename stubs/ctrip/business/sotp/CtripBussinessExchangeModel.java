// Stand-in for the host app's framework: how a screen wants one prepared request run (listeners, progress, jump).
package ctrip.business.sotp;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

/** The older package's model with the newer listeners; its run settings are the older model's final fields. */
public class CtripBussinessExchangeModel extends ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel {
    /** The same sender's result as the older model's field, as the newer listeners take it. */
    final SenderResultModel senderResultModel;
    /** Shared with the builder: a listener added to either, even after create, hears the answer. */
    private final ArrayList<BaseServerInterface> serverInterfaces;
    /** Read at each send: a jumpFirst set on the builder after create applies to the next send. */
    private final BussinessSendModelBuilder builder;

    public CtripBussinessExchangeModel(BussinessSendModelBuilder builder) {
        super(builder, builder.senderResultModel);
        senderResultModel = builder.senderResultModel;
        serverInterfaces = builder.serverInterfaces;
        this.builder = builder;
    }

    /** A listener added while the request is out still hears its answer. */
    public void addServerInterface(BaseServerInterface serverInterface) {
        synchronized (serverInterfaces) {
            serverInterfaces.add(serverInterface);
        }
    }

    boolean jumpFirst() {
        return builder.isJumpFirst();
    }

    ArrayList<BaseServerInterface> listeners() {
        synchronized (serverInterfaces) {
            return new ArrayList<>(serverInterfaces);
        }
    }

    public static class BussinessSendModelBuilder
            extends ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel.RunSettings<BussinessSendModelBuilder> {
        private SenderResultModel senderResultModel;
        private final ArrayList<BaseServerInterface> serverInterfaces = new ArrayList<>();

        public BussinessSendModelBuilder() {
        }

        public BussinessSendModelBuilder(SenderResultModel senderResultModel) {
            this.senderResultModel = senderResultModel;
        }

        public BussinessSendModelBuilder addServerInterface(BaseServerInterface serverInterface) {
            synchronized (serverInterfaces) {
                serverInterfaces.add(serverInterface);
            }
            return this;
        }

        public CtripBussinessExchangeModel create() {
            return new CtripBussinessExchangeModel(this);
        }
    }
}

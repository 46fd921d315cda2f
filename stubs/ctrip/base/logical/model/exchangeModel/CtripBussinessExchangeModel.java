// Stand-in for the host app's framework (older package): how a screen wants one prepared request run (listeners, progress, jump).
package ctrip.base.logical.model.exchangeModel;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.sender.SenderResultModel;

/** Read by the older server manager (ctrip.android.activity.manager.CtripServerManager) through its final fields. */
public class CtripBussinessExchangeModel {

    public final SenderResultModel senderResultModel;
    /** Whether a failure shows its error text to the user. */
    public final boolean showErrorInfo;
    /** Whether the user may cancel the request by dismissing its progress dialog. */
    public final boolean cancelable;
    /** Whether a progress dialog shows while the request runs. */
    public final boolean showProcess;
    /** Whether that progress dialog covers the screen. */
    public final boolean showCover;
    public final String processText;
    /** With a jump class: jump before the request goes out (true) or after it succeeded (false). */
    public final boolean jumpFirst;
    public final Class<?> jumpClass;
    /** The data the jumped-to page gets. */
    public final Object viewData;
    /** Starts the jump for a result with this code; -1 for none. */
    public final int requestCode;
    /** Extras of the jump's intent. */
    public final android.os.Bundle extraData;
    private final List<BaseServerInterface> serverInterfaces = new ArrayList<BaseServerInterface>();

    public CtripBussinessExchangeModel(BussinessSendModelBuilder builder) {
        senderResultModel = builder.senderResultModel;
        showErrorInfo = builder.showErrorInfo;
        cancelable = builder.cancelable;
        showProcess = builder.showProcess;
        showCover = builder.showCover;
        processText = builder.processText;
        jumpFirst = builder.jumpFirst;
        jumpClass = builder.jumpClass;
        viewData = builder.viewData;
        requestCode = builder.requestCode;
        extraData = builder.extraData;
        serverInterfaces.addAll(builder.serverInterfaces);
    }

    /** A listener added after the request went out still hears its answer. */
    public void addServerInterface(BaseServerInterface serverInterface) {
        synchronized (serverInterfaces) {
            serverInterfaces.add(serverInterface);
        }
    }

    /** A copy of the listeners added so far. */
    public List<BaseServerInterface> getServerInterfaces() {
        synchronized (serverInterfaces) {
            return new ArrayList<BaseServerInterface>(serverInterfaces);
        }
    }

    public static class BussinessSendModelBuilder {

        private final SenderResultModel senderResultModel;
        private final List<BaseServerInterface> serverInterfaces = new ArrayList<BaseServerInterface>();
        private boolean showErrorInfo;
        private boolean cancelable = true;
        private boolean showProcess;
        private boolean showCover;
        private String processText = "";
        private boolean jumpFirst;
        private Class<?> jumpClass;
        private Object viewData;
        private int requestCode = -1;
        private android.os.Bundle extraData;

        public BussinessSendModelBuilder(SenderResultModel senderResultModel) {
            this.senderResultModel = senderResultModel;
        }

        public BussinessSendModelBuilder setbIsShowErrorInfo(boolean showErrorInfo) {
            this.showErrorInfo = showErrorInfo;
            return this;
        }

        public BussinessSendModelBuilder setbIsCancleable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BussinessSendModelBuilder setbShowProcess(boolean showProcess) {
            this.showProcess = showProcess;
            return this;
        }

        public BussinessSendModelBuilder setbShowCover(boolean showCover) {
            this.showCover = showCover;
            return this;
        }

        public BussinessSendModelBuilder setProcessText(String processText) {
            this.processText = processText;
            return this;
        }

        public BussinessSendModelBuilder setJumpFirst(boolean jumpFirst) {
            this.jumpFirst = jumpFirst;
            return this;
        }

        public BussinessSendModelBuilder setJumpClass(Class<?> jumpClass) {
            this.jumpClass = jumpClass;
            return this;
        }

        public BussinessSendModelBuilder setViewData(Object viewData) {
            this.viewData = viewData;
            return this;
        }

        public BussinessSendModelBuilder setExtraData(android.os.Bundle extraData) {
            this.extraData = extraData;
            return this;
        }

        public BussinessSendModelBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public BussinessSendModelBuilder addServerInterface(BaseServerInterface serverInterface) {
            serverInterfaces.add(serverInterface);
            return this;
        }

        public CtripBussinessExchangeModel create() {
            return new CtripBussinessExchangeModel(this);
        }
    }
}

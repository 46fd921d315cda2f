// Stand-in for the host app's framework (older package): how a screen wants one prepared request run (listeners, progress, jump).
package ctrip.base.logical.model.exchangeModel;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.sender.SenderResultModel;

/**
 * Read by the older server manager (ctrip.android.activity.manager.CtripServerManager) through its final
 * fields. The newer ctrip.business.sotp.CtripBussinessExchangeModel extends it with the newer listeners.
 */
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
        this(builder, builder.senderResultModel);
        serverInterfaces.addAll(builder.serverInterfaces);
    }

    /** For the newer model too, which keeps its own listeners. */
    protected CtripBussinessExchangeModel(RunSettings<?> settings, SenderResultModel senderResultModel) {
        this.senderResultModel = senderResultModel;
        showErrorInfo = settings.showErrorInfo;
        cancelable = settings.cancelable;
        showProcess = settings.showProcess;
        showCover = settings.showCover;
        processText = settings.processText;
        jumpFirst = settings.jumpFirst;
        jumpClass = settings.jumpClass;
        viewData = settings.viewData;
        requestCode = settings.requestCode;
        extraData = settings.extraData;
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

    public static class BussinessSendModelBuilder extends RunSettings<BussinessSendModelBuilder> {

        private final SenderResultModel senderResultModel;
        private final List<BaseServerInterface> serverInterfaces = new ArrayList<BaseServerInterface>();

        public BussinessSendModelBuilder(SenderResultModel senderResultModel) {
            this.senderResultModel = senderResultModel;
        }

        public BussinessSendModelBuilder addServerInterface(BaseServerInterface serverInterface) {
            serverInterfaces.add(serverInterface);
            return this;
        }

        public CtripBussinessExchangeModel create() {
            return new CtripBussinessExchangeModel(this);
        }
    }

    /**
     * How the request is run, as the builders of both generations set it (the newer one extends this
     * too); B is the builder itself, so that a chain of setters keeps its type.
     */
    public abstract static class RunSettings<B extends RunSettings<B>> {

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

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        /** Whether a failure shows its error text to the user. */
        public B setbIsShowErrorInfo(boolean showErrorInfo) {
            this.showErrorInfo = showErrorInfo;
            return self();
        }

        /** Whether the user may cancel the request by dismissing its progress dialog. */
        public B setbIsCancleable(boolean cancelable) {
            this.cancelable = cancelable;
            return self();
        }

        /** Whether a progress dialog shows while the request runs. */
        public B setbShowProcess(boolean showProcess) {
            this.showProcess = showProcess;
            return self();
        }

        /** Whether that progress dialog covers the screen (a touch outside does not close it). */
        public B setbShowCover(boolean showCover) {
            this.showCover = showCover;
            return self();
        }

        public B setProcessText(String processText) {
            this.processText = processText;
            return self();
        }

        /** With a jump class: jump before the request goes out (true) or after it succeeded (false). */
        public B setJumpFirst(boolean jumpFirst) {
            this.jumpFirst = jumpFirst;
            return self();
        }

        /** As set now, even after create. */
        public boolean isJumpFirst() {
            return jumpFirst;
        }

        public B setJumpClass(Class<?> jumpClass) {
            this.jumpClass = jumpClass;
            return self();
        }

        /** The data the jumped-to page gets (CtripServerManager.getViewData). */
        public B setViewData(Object viewData) {
            this.viewData = viewData;
            return self();
        }

        /** Extras of the jump's intent. */
        public B setExtraData(android.os.Bundle extraData) {
            this.extraData = extraData;
            return self();
        }

        /** Starts the jump for a result with this code. */
        public B setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return self();
        }
    }
}

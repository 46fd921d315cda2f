// Stand-in for the host app's framework: how a screen wants one prepared request run (listeners, progress, jump).
package ctrip.business.sotp;

import android.os.Bundle;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

public class CtripBussinessExchangeModel {
    final SenderResultModel senderResultModel;
    /** Shared with the builder: a listener added to either, even after create, hears the answer. */
    private final ArrayList<BaseServerInterface> serverInterfaces;
    final boolean showErrorInfo;
    final boolean cancelable;
    final boolean showProcess;
    final boolean showCover;
    final String processText;
    /** Read at each send: a jumpFirst set on the builder after create applies to the next send. */
    private final BussinessSendModelBuilder builder;
    final Class<?> jumpClass;
    final Object viewData;
    final Bundle extraData;
    final int requestCode;

    public CtripBussinessExchangeModel(BussinessSendModelBuilder builder) {
        senderResultModel = builder.senderResultModel;
        serverInterfaces = builder.serverInterfaces;
        showErrorInfo = builder.showErrorInfo;
        cancelable = builder.cancelable;
        showProcess = builder.showProcess;
        showCover = builder.showCover;
        processText = builder.processText;
        this.builder = builder;
        jumpClass = builder.jumpClass;
        viewData = builder.viewData;
        extraData = builder.extraData;
        requestCode = builder.requestCode;
    }

    /** A listener added while the request is out still hears its answer. */
    public void addServerInterface(BaseServerInterface serverInterface) {
        synchronized (serverInterfaces) {
            serverInterfaces.add(serverInterface);
        }
    }

    boolean jumpFirst() {
        return builder.jumpFirst;
    }

    ArrayList<BaseServerInterface> listeners() {
        synchronized (serverInterfaces) {
            return new ArrayList<>(serverInterfaces);
        }
    }

    public static class BussinessSendModelBuilder {
        private SenderResultModel senderResultModel;
        private final ArrayList<BaseServerInterface> serverInterfaces = new ArrayList<>();
        private boolean showErrorInfo;
        private boolean cancelable = true;
        private boolean showProcess;
        private boolean showCover;
        private String processText = "";
        private boolean jumpFirst;
        private Class<?> jumpClass;
        private Object viewData;
        private Bundle extraData;
        private int requestCode = -1;

        public BussinessSendModelBuilder() {
        }

        public BussinessSendModelBuilder(SenderResultModel senderResultModel) {
            this.senderResultModel = senderResultModel;
        }

        /** Whether a failure shows its error text to the user. */
        public BussinessSendModelBuilder setbIsShowErrorInfo(boolean showErrorInfo) {
            this.showErrorInfo = showErrorInfo;
            return this;
        }

        /** Whether the user may cancel the request by dismissing its progress dialog. */
        public BussinessSendModelBuilder setbIsCancleable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a progress dialog shows while the request runs. */
        public BussinessSendModelBuilder setbShowProcess(boolean showProcess) {
            this.showProcess = showProcess;
            return this;
        }

        /** Whether that progress dialog covers the screen (a touch outside does not close it). */
        public BussinessSendModelBuilder setbShowCover(boolean showCover) {
            this.showCover = showCover;
            return this;
        }

        public BussinessSendModelBuilder setProcessText(String processText) {
            this.processText = processText;
            return this;
        }

        /** With a jump class: jump before the request goes out (true) or after it succeeded (false). */
        public BussinessSendModelBuilder setJumpFirst(boolean jumpFirst) {
            this.jumpFirst = jumpFirst;
            return this;
        }

        public BussinessSendModelBuilder setJumpClass(Class<?> jumpClass) {
            this.jumpClass = jumpClass;
            return this;
        }

        /** The data the jumped-to page gets (CtripServerManager.getViewData). */
        public BussinessSendModelBuilder setViewData(Object viewData) {
            this.viewData = viewData;
            return this;
        }

        /** Extras of the jump's intent. */
        public BussinessSendModelBuilder setExtraData(Bundle extraData) {
            this.extraData = extraData;
            return this;
        }

        /** Starts the jump for a result with this code. */
        public BussinessSendModelBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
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

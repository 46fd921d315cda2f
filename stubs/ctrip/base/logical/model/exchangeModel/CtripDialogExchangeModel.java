// Stand-in for the host app's framework (older package): what a dialog shows; read by the older dialog manager.
package ctrip.base.logical.model.exchangeModel;

import ctrip.android.activity.model.CtripDialogType;

/** The same fields as ctrip.base.component.dialog.CtripDialogExchangeModel, readable through public getters. */
public class CtripDialogExchangeModel {

    private final CtripDialogExchangeModelBuilder builder;

    public CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this.builder = builder;
    }

    public CtripDialogType getDialogType() {
        return builder.type;
    }

    public String getTag() {
        return builder.tag;
    }

    public String getDialogTitle() {
        return builder.title;
    }

    public String getDialogContext() {
        return builder.context;
    }

    public String getPostiveText() {
        return builder.positiveText;
    }

    public String getNegativeText() {
        return builder.negativeText;
    }

    public String getSingleText() {
        return builder.singleText;
    }

    public boolean isHasTitle() {
        return builder.hasTitle;
    }

    public boolean isBackable() {
        return builder.backable;
    }

    public boolean isSpaceable() {
        return builder.spaceable;
    }

    public static class CtripDialogExchangeModelBuilder {

        private final CtripDialogType type;
        private String tag;
        private String title = "";
        private String context = "";
        private String positiveText = "";
        private String negativeText = "";
        private String singleText = "";
        private boolean hasTitle = true;
        private boolean backable = true;
        private boolean spaceable = true;

        public CtripDialogExchangeModelBuilder(CtripDialogType type, String tag) {
            this.type = type;
            this.tag = tag;
        }

        public CtripDialogExchangeModelBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogTitle(String title) {
            this.title = title;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(String context) {
            this.context = context;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSingleText(String singleText) {
            this.singleText = singleText;
            return this;
        }

        public CtripDialogExchangeModelBuilder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.backable = backable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.spaceable = spaceable;
            return this;
        }

        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}

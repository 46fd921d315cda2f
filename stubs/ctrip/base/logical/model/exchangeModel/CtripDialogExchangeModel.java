// Stand-in for the host app's framework (older package): what a dialog shows; read by the older dialog manager.
package ctrip.base.logical.model.exchangeModel;

import ctrip.android.activity.model.CtripDialogType;

/**
 * The newer ctrip.base.component.dialog.CtripDialogExchangeModel with the older kind of dialog (its
 * constants stand under the same names in the newer kind) and its fields readable through public getters.
 */
public class CtripDialogExchangeModel extends ctrip.base.component.dialog.CtripDialogExchangeModel {

    public CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        super(builder);
    }

    public CtripDialogType getDialogType() {
        return type == null ? null : CtripDialogType.valueOf(type.name());
    }

    public String getTag() {
        return tag;
    }

    public String getDialogTitle() {
        return title;
    }

    public String getDialogContext() {
        return context;
    }

    public String getPostiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getSingleText() {
        return singleText;
    }

    public boolean isHasTitle() {
        return hasTitle;
    }

    public boolean isBackable() {
        return backable;
    }

    public boolean isSpaceable() {
        return spaceable;
    }

    public static class CtripDialogExchangeModelBuilder
            extends ctrip.base.component.dialog.CtripDialogExchangeModel.Builder<CtripDialogExchangeModelBuilder> {

        public CtripDialogExchangeModelBuilder(CtripDialogType type, String tag) {
            super(type == null ? null : ctrip.base.component.dialog.CtripDialogType.valueOf(type.name()), tag);
        }

        public CtripDialogExchangeModelBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}

// Stand-in for the host app's framework: what a dialog shows (kind, tag, title, text, buttons, closing rules).
package ctrip.base.component.dialog;

import android.view.View;

public class CtripDialogExchangeModel {

    final CtripDialogType type;
    final String tag;
    final String title;
    final String context;
    final String positiveText;
    final String negativeText;
    final String singleText;
    final boolean hasTitle;
    final boolean backable;
    final boolean spaceable;
    final boolean businessCancelable;
    final View.OnClickListener positiveListener;
    final View.OnClickListener negativeListener;

    public CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        type = builder.type;
        tag = builder.tag;
        title = builder.title;
        context = builder.context;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        singleText = builder.singleText;
        hasTitle = builder.hasTitle;
        backable = builder.backable;
        spaceable = builder.spaceable;
        businessCancelable = builder.businessCancelable;
        positiveListener = builder.positiveListener;
        negativeListener = builder.negativeListener;
    }

    public static class CtripDialogExchangeModelBuilder {

        private final CtripDialogType type;
        private final String tag;
        private String title = "";
        private String context = "";
        private String positiveText = "";
        private String negativeText = "";
        private String singleText = "";
        private boolean hasTitle = true;
        private boolean backable = true;
        private boolean spaceable = true;
        private boolean businessCancelable = true;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public CtripDialogExchangeModelBuilder(CtripDialogType type, String tag) {
            this.type = type;
            this.tag = tag;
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

        /** Whether the title line shows (when a title is set). */
        public CtripDialogExchangeModelBuilder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            this.backable = backable;
            return this;
        }

        /** Whether a tap outside the dialog closes it. */
        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.spaceable = spaceable;
            return this;
        }

        /** For a progress dialog: whether it offers a cancel button that cancels the business under way. */
        public CtripDialogExchangeModelBuilder setBussinessCancleable(boolean businessCancelable) {
            this.businessCancelable = businessCancelable;
            return this;
        }

        /** A click listener run by the positive button, besides the owner's callbacks. */
        public CtripDialogExchangeModelBuilder setCompatibilityPositiveListener(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /** A click listener run by the negative button, besides the owner's callbacks. */
        public CtripDialogExchangeModelBuilder setCompatibilityNegativeListener(View.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }
}

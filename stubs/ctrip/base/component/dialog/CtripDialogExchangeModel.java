// Stand-in for the host app's framework: what a dialog shows (kind, tag, title, text, buttons, closing rules).
package ctrip.base.component.dialog;

import android.view.View;

/** The older package's model (ctrip.base.logical.model.exchangeModel) extends this one and reads its fields. */
public class CtripDialogExchangeModel {

    protected final CtripDialogType type;
    protected final String tag;
    protected final String title;
    protected final String context;
    protected final String positiveText;
    protected final String negativeText;
    protected final String singleText;
    protected final boolean hasTitle;
    protected final boolean backable;
    protected final boolean spaceable;
    final boolean businessCancelable;
    final View.OnClickListener positiveListener;
    final View.OnClickListener negativeListener;

    public CtripDialogExchangeModel(CtripDialogExchangeModelBuilder builder) {
        this((Builder<?>) builder);
    }

    protected CtripDialogExchangeModel(Builder<?> builder) {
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

    public static class CtripDialogExchangeModelBuilder extends Builder<CtripDialogExchangeModelBuilder> {

        public CtripDialogExchangeModelBuilder(CtripDialogType type, String tag) {
            super(type, tag);
        }

        public CtripDialogExchangeModel creat() {
            return new CtripDialogExchangeModel(this);
        }
    }

    /**
     * What the builders of both generations set (the older package's builder extends this too); B is
     * the builder itself, so that a chain of setters keeps its type.
     */
    public abstract static class Builder<B extends Builder<B>> {

        private final CtripDialogType type;
        protected String tag;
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

        protected Builder(CtripDialogType type, String tag) {
            this.type = type;
            this.tag = tag;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setDialogTitle(String title) {
            this.title = title;
            return self();
        }

        public B setDialogContext(String context) {
            this.context = context;
            return self();
        }

        public B setPostiveText(String positiveText) {
            this.positiveText = positiveText;
            return self();
        }

        public B setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return self();
        }

        public B setSingleText(String singleText) {
            this.singleText = singleText;
            return self();
        }

        /** Whether the title line shows (when a title is set). */
        public B setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return self();
        }

        /** Whether the back key closes the dialog. */
        public B setBackable(boolean backable) {
            this.backable = backable;
            return self();
        }

        /** Whether a tap outside the dialog closes it. */
        public B setSpaceable(boolean spaceable) {
            this.spaceable = spaceable;
            return self();
        }

        /** For a progress dialog: whether it offers a cancel button that cancels the business under way. */
        public B setBussinessCancleable(boolean businessCancelable) {
            this.businessCancelable = businessCancelable;
            return self();
        }

        /** A click listener run by the positive button, besides the owner's callbacks. */
        public B setCompatibilityPositiveListener(View.OnClickListener listener) {
            this.positiveListener = listener;
            return self();
        }

        /** A click listener run by the negative button, besides the owner's callbacks. */
        public B setCompatibilityNegativeListener(View.OnClickListener listener) {
            this.negativeListener = listener;
            return self();
        }
    }
}

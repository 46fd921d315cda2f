/*
 * Shows a pre-order prompt dialog whose layout depends on how many operation buttons are given:
 * one gives a single-button dialog, and two give a two-button dialog. Builder collects the title,
 * message, confirm text, activity, buttons and callback container, and the helper copies them in
 * its constructor. show then picks which dialog to open. Nothing is displayed unless the activity
 * is a FragmentActivity that is not finishing, and clicks reach the caller only through the
 * callback container.
 */
package ctrip.android.hotel.order.orderbooking.dialog;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.PreOrderOperationBtnInfo;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class PreOrderDialogHelper {

    private String confirmText = "";
    private String message = "";
    private String title = "";
    private Activity activity;
    private PreOrderOperationBtnInfo singleButton;
    private PreOrderOperationBtnInfo firstButton;
    private PreOrderOperationBtnInfo secondButton;
    private CtripDialogCallBackContainer callbackContainer;

    /**
     * The builder's buttons are stored crosswise: firstButton takes builder.secondButton, and
     * secondButton takes builder.firstButton. For a list [A, B], the dialog uses B's title as
     * confirmTitle and A's as cancelTitle.
     */
    public PreOrderDialogHelper(Builder builder) {
        this.confirmText = builder.confirmText;
        this.message = builder.message;
        this.title = builder.title;
        this.activity = builder.activity;
        this.singleButton = builder.singleButton;
        this.firstButton = builder.secondButton;
        this.secondButton = builder.firstButton;
        this.callbackContainer = builder.callbackContainer;
    }

    public static class Builder {
        private String confirmText = "";
        private String message = "";
        private String title = "";
        private Activity activity;
        private PreOrderOperationBtnInfo singleButton;
        private PreOrderOperationBtnInfo firstButton;
        private PreOrderOperationBtnInfo secondButton;
        /**
         * Defaults to a new empty container, so show works without setCallbackContainer; passing
         * null there replaces it with null.
         */
        private CtripDialogCallBackContainer callbackContainer = new CtripDialogCallBackContainer();

        /**
         * Only lists of exactly one or two entries set buttons. A list that isListEmpty reports
         * empty, or one with three or more entries, leaves the buttons as they were. Calls add up:
         * a later two-item list does not clear a singleButton set earlier, and show prefers the
         * single button.
         */
        public Builder setButtons(ArrayList<PreOrderOperationBtnInfo> buttons) {
            if (ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 1) != null) {
                return (Builder) ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 1)
                        .accessFunc(1, new Object[]{buttons}, this);
            }
            if (HotelUtils.isListEmpty(buttons)) {
                return this;
            }
            if (buttons.size() == 1) {
                singleButton = buttons.get(0);
            }
            if (buttons.size() == 2) {
                firstButton = buttons.get(0);
                secondButton = buttons.get(1);
            }
            return this;
        }

        /**
         * A null argument keeps the previous value, which starts as the empty string; setMessage
         * and setTitle behave the same way.
         */
        public Builder setConfirmText(String confirmText) {
            if (ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 2) != null) {
                return (Builder) ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 2)
                        .accessFunc(2, new Object[]{confirmText}, this);
            }
            if (confirmText != null) {
                this.confirmText = confirmText;
            }
            return this;
        }

        public Builder setMessage(String message) {
            if (ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 3) != null) {
                return (Builder) ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 3)
                        .accessFunc(3, new Object[]{message}, this);
            }
            if (message != null) {
                this.message = message;
            }
            return this;
        }

        public Builder setTitle(String title) {
            if (ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 4) != null) {
                return (Builder) ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 4)
                        .accessFunc(4, new Object[]{title}, this);
            }
            if (title != null) {
                this.title = title;
            }
            return this;
        }

        /**
         * Unlike the text setters, this one stores null; a null activity then makes both dialog
         * methods display nothing.
         */
        public Builder setActivity(Activity activity) {
            if (ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 5) != null) {
                return (Builder) ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 5)
                        .accessFunc(5, new Object[]{activity}, this);
            }
            this.activity = activity;
            return this;
        }

        public Builder setCallbackContainer(CtripDialogCallBackContainer callbackContainer) {
            if (ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 6) != null) {
                return (Builder) ASMUtils.getInterface("dcd0804c883dfee09099a3337fa1936b", 6)
                        .accessFunc(6, new Object[]{callbackContainer}, this);
            }
            this.callbackContainer = callbackContainer;
            return this;
        }
    }

    /**
     * Returns false only when no button is set. It still returns true when no dialog appears, for
     * example when the activity is not a live FragmentActivity or when only one of the pair is
     * set, as with a list [A, null].
     */
    public boolean show() {
        if (ASMUtils.getInterface("9720997a3f6fa93770bff81c87fe3904", 1) != null) {
            return (boolean) ASMUtils.getInterface("9720997a3f6fa93770bff81c87fe3904", 1)
                    .accessFunc(1, new Object[0], this);
        }
        if (singleButton == null && firstButton == null && secondButton == null) {
            return false;
        }
        // A single button takes priority over a pair when both are present.
        if (singleButton != null) {
            showSingleButtonDialog();
        } else if (firstButton != null && secondButton != null) {
            showTwoButtonDialog();
        }
        return true;
    }

    public void showSingleButtonDialog() {
        if (ASMUtils.getInterface("9720997a3f6fa93770bff81c87fe3904", 2) != null) {
            ASMUtils.getInterface("9720997a3f6fa93770bff81c87fe3904", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (singleButton == null) {
            return;
        }
        // The dialog needs a FragmentActivity that is not finishing; otherwise the method returns
        // without showing anything. The button's title is the only button field used.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            HotelUtils
                    .showSingleSelectDialog(title,
                            singleButton.title,
                            message,
                            callbackContainer, (FragmentActivity) activity);
        }
    }

    public void showTwoButtonDialog() {
        if (ASMUtils.getInterface("9720997a3f6fa93770bff81c87fe3904", 3) != null) {
            ASMUtils.getInterface("9720997a3f6fa93770bff81c87fe3904", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (firstButton == null || secondButton == null) {
            return;
        }
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            CharSequence confirmTitle = firstButton.title;
            CharSequence cancelTitle = secondButton.title;
            // long button labels are shown with a smaller text appearance
            if (!StringUtil.isEmpty(firstButton.title) && !StringUtil.isEmpty(secondButton.title) && firstButton.title.length() + secondButton.title.length() > 18) {
                confirmTitle = HotelUtils.makeAppearanceSpan(activity, firstButton.title, 906690844);
                cancelTitle = HotelUtils.makeAppearanceSpan(activity, secondButton.title, 906690844);
            }
            // The label pair is passed as cancelTitle then confirmTitle, together with the
            // builder's message and confirmText, and click handling comes only from
            // callbackContainer.
            HotelUtils.showExcuteDialog(title,
                    cancelTitle,
                    confirmTitle,
                    message,
                    confirmText,
                    true,
                    true,
                    callbackContainer, (FragmentActivity) activity);
        }

    }

}

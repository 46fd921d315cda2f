/*
 * Drives a two-mode passenger-name form: one full-name field for Chinese mode, or separate
 * last-name and first-name fields for English mode, switched by two tabs. Callers call bindViews
 * first, since it looks up every view and wires the listeners, then bindPassenger to load a
 * passenger model. From then on, text watchers copy each edit into that same model, with English
 * parts upper-cased, and keep two optional buttons shown only while their fields hold text.
 * Validation reads the model, not the editors, through a chain of NameValidator objects that can
 * be nested into all-must-pass or any-may-pass groups.
 */
package ctrip.android.hotel.order.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.hotel.R;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every method here, including those of the nested classes, first asks ASMUtils.getInterface for a
 * handler keyed by a string and an index. When one is returned, the call is forwarded through
 * accessFunc and the local body is skipped entirely, so the bodies below run only when no handler
 * is registered.
 */
public class PassengerNameEditor {
    /**
     * Starts true and is changed only by showChineseNameMode and showEnglishNameMode. isInputValid
     * and logEditResult read it through isChineseMode.
     */
    private boolean chineseMode = true;
    private View rootView; // 基础UI相关
    /**
     * The tab listener tells the current mode from these two layouts' visibility, not from
     * chineseMode. Only the two show methods should change that visibility, or the flag and the
     * layouts drift apart.
     */
    private View singleNameLayout;
    private View splitNameLayout;
    private CtripEditText fullNameEditor;
    private CtripEditText firstNameEditor; // 英文名字段
    private CtripEditText lastNameEditor;
    private ImageView checkinInfoIcon;
    private Button firstButton; // 切换控件相关
    private Button secondButton;
    /**
     * Set by bindPassenger and written by the three watchers on every edit. Validation and
     * isInputValid read only this model, so it must be bound before either is called.
     */
    private CtripPassengerModel passenger;  // 数据模型相关
    private TextView englishNameTab; // Tab切换相关
    private TextView chineseNameTab; // Tab切换相关
    /**
     * Run in insertion order by collectValidationResults, so the order in which addValidator is
     * called decides which failure stops the run.
     */
    private java.util.List<NameValidator> validators = new ArrayList<NameValidator>(); // 验证相关
    /**
     * A single listener is shared by both tabs.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() { // Tab点击监听

        public void onClick(View v) {
            if (ASMUtils.getInterface("487bb9ffdd70385b4e3683887a7b34ce", 1) != null) {
                ASMUtils.getInterface("487bb9ffdd70385b4e3683887a7b34ce", 1).accessFunc(1, new Object[]{v}, this);
            } else {
                // The tabs are told apart by the ids bindViews looks them up with. Switching happens
                // only when the other mode's layout is showing, so tapping the active tab neither logs nor switches.
                if (v.getId() == R.id.passenger_name_tab_en && singleNameLayout.getVisibility() == View.VISIBLE) {
                    // 记录日志
                    HotelActionLogUtil.logCode("c_english_name");
                    // 切换到英文名
                    showEnglishNameMode();
                } else if (v.getId() == R.id.passenger_name_tab_cn && splitNameLayout.getVisibility() == View.VISIBLE) {
                    // 记录日志
                    HotelActionLogUtil.logCode("c_chinese_name");
                    // 切换到中文名
                    showChineseNameMode();
                }
            }
        }
    };

    // ========== 公开接口方法 ==========

    public boolean isChineseMode() {
        // Returns the flag kept by the two show methods, or the forwarded handler's answer when
        // one is registered.
        return ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 1) != null ? (Boolean) ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 1).accessFunc(1, new Object[]{}, this) : chineseMode;
    }

    public void highlightFirstName() {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 2) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 2).accessFunc(2, new Object[]{}, this);
        } else {
            // The pale fill stays until the editor's focus or touch listener, set in bindViews,
            // paints it white again. Any focus change, or the first touch, clears the mark.
            this.firstNameEditor.setBackgroundColor(Color.argb(255, 255, 249, 230));
        }
    }

    public void highlightLastName() {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 3) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 3).accessFunc(3, new Object[]{}, this);
        } else {
            this.lastNameEditor.setBackgroundColor(Color.argb(255, 255, 249, 230));
        }
    }

    public void highlightFullName() {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 4) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 4).accessFunc(4, new Object[]{}, this);
        } else {
            this.fullNameEditor.setBackgroundColor(Color.argb(255, 255, 249, 230));
        }
    }

    /**
     * Picks the last-name editor if it has focus, otherwise the first-name editor if it has focus,
     * otherwise the last-name editor again. The full-name editor is never returned, so in Chinese
     * mode the result is always the last-name editor.
     */
    public CtripEditText getFocusedEditor() {
        return ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 5) != null ? (CtripEditText) ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 5).accessFunc(5, new Object[]{}, this) : lastNameEditor.isFocused() ? lastNameEditor : firstNameEditor.isFocused() ? firstNameEditor : lastNameEditor;
    }

    /**
     * The model is stored before any setText call on purpose. Each setText fires that editor's
     * watcher, which writes back into this.passenger. For example, a firstName of "li" comes back
     * as "LI" in the model. The passenger must not be null, and bindViews must already have run.
     */
    public void bindPassenger(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 6) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 6).accessFunc(6, new Object[]{passenger}, this);
        } else {
            this.passenger = passenger;
            // 将数据模型中的姓名绑定到UI控件
            this.fullNameEditor.getmEditText().setText(passenger.nameCN);
            String displayFirstName = passenger.firstName;
            this.firstNameEditor.getmEditText().setText(displayFirstName);
            this.lastNameEditor.getmEditText().setText(passenger.lastName);
        }
    }

    public void showChineseNameMode() {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 7) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 7).accessFunc(7, new Object[]{}, this);
        } else {
            this.singleNameLayout.setVisibility(View.VISIBLE);
            this.splitNameLayout.setVisibility(View.GONE);
            // The length is read before focusing so the caret can be put at the end of any
            // existing text. For example, a two-character name gives selection 2, after the last
            // character.
            int selectionPosition = this.fullNameEditor.getmEditText().getText().length();
            this.fullNameEditor.getmEditText().requestFocus();
            this.fullNameEditor.getmEditText().setSelection(selectionPosition);
            // The info icon explains the English format only, so it is hidden here and shown by
            // showEnglishNameMode. Both show methods need bindViews to have found it first.
            this.checkinInfoIcon.setVisibility(View.GONE); // 隐藏按钮
            this.chineseMode = true;

            updateTabStyles(chineseNameTab, englishNameTab);
        }
    }

    public void showEnglishNameMode() {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 8) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 8).accessFunc(8, new Object[]{}, this);
        } else {
            this.singleNameLayout.setVisibility(View.GONE);
            this.splitNameLayout.setVisibility(View.VISIBLE);
            // As in Chinese mode, the caret goes to the end of the last-name text, the field that
            // comes first in English mode.
            int selectionPosition = this.lastNameEditor.getmEditText().getText().length();
            this.lastNameEditor.getmEditText().requestFocus();
            this.lastNameEditor.getmEditText().setSelection(selectionPosition);
            this.checkinInfoIcon.setVisibility(View.VISIBLE); // 显示按钮
            this.chineseMode = false;

            updateTabStyles(englishNameTab, chineseNameTab);
        }
    }

    /**
     * The style of the tab being left is reset before the chosen tab is styled. Either argument
     * may be null, because bindViews may find no tabs. The two numeric arguments are
     * text-appearance resource ids used as given.
     */
    private void updateTabStyles(TextView activeTab, TextView inactiveTab) {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 9) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 9).accessFunc(9, new Object[]{activeTab, inactiveTab}, this);
        } else {
            if (inactiveTab != null) {
                inactiveTab.setBackgroundResource(R.drawable.passenger_name_tab_normal);
                inactiveTab.setTextAppearance(rootView.getContext(), 2131428434);
            }

            if (activeTab != null) {
                activeTab.setBackgroundResource(R.drawable.passenger_name_tab_selected);
                activeTab.setTextAppearance(rootView.getContext(), 2131428507);
            }
        }
    }

    /**
     * Must run before any other instance method, since every view field is assigned here. Calling
     * it again adds a second set of text watchers to the same editors. The toggle container and
     * both tabs are optional. The three editors and the info icon are used without null checks.
     */
    public void bindViews(View containerView) {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 10) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 10).accessFunc(10, new Object[]{containerView}, this);
        } else {
            this.rootView = containerView;
            View toggleContainer = containerView.findViewById(R.id.passenger_name_toggle);
            if (toggleContainer != null) {
                // The toggle gets a drawable built by HotelDrawableUtils from these colors and
                // sizes in place of its layout background.
                toggleContainer.setBackground(HotelDrawableUtils.build_solid_stroke_radius("#ffffff", 1.0f, "#099fde", 8.0F));
            }
            this.chineseNameTab = containerView.findViewById(R.id.passenger_name_tab_cn);
            this.englishNameTab = containerView.findViewById(R.id.passenger_name_tab_en);

            if (chineseNameTab != null)
                chineseNameTab.setOnClickListener(tabClickListener);

            if (englishNameTab != null)
                englishNameTab.setOnClickListener(tabClickListener);


            // 初始化Views
            this.firstButton = containerView.findViewById(R.id.passenger_name_first_button);
            // Either button may be absent, so the visibility code checks for null.
            // setButtonsClickListener checks as well.
            this.secondButton = containerView.findViewById(R.id.passenger_name_second_button);
            this.singleNameLayout = containerView.findViewById(R.id.passenger_name_single_layout);
            this.fullNameEditor = (CtripEditText) containerView.findViewById(R.id.passenger_name_full_editor);
            this.splitNameLayout = containerView.findViewById(R.id.passenger_name_split_layout);
            this.firstNameEditor = (CtripEditText) containerView.findViewById(R.id.passenger_name_first_editor);
            this.lastNameEditor = (CtripEditText) containerView.findViewById(R.id.passenger_name_last_editor);


            // 设置编辑框监听，包括中英文、First、Last编辑框
            this.fullNameEditor.getmEditText().addTextChangedListener(new ChineseNameWatcher());
            this.firstNameEditor.getmEditText().addTextChangedListener(new FirstNameWatcher());
            this.lastNameEditor.getmEditText().addTextChangedListener(new LastNameWatcher());

            // 设置清除图标的样式
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DeviceInfoUtil.getPixelFromDip(rootView.getResources().getDisplayMetrics(), 14.0F),
                    DeviceInfoUtil.getPixelFromDip(rootView.getResources().getDisplayMetrics(), 14.0F));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);

            // 清除图标
            this.fullNameEditor.setCleanImg(2130838352);
            this.firstNameEditor.setCleanImg(2130838352);
            this.lastNameEditor.setCleanImg(2130838352);

            this.fullNameEditor.setCleanImgLayoutParams(lp);
            this.firstNameEditor.setCleanImgLayoutParams(lp);
            this.lastNameEditor.setCleanImgLayoutParams(lp);

            // 设置编辑框文本转大写，以及回车键（前往下一项）
            this.firstNameEditor.getmEditText().setTransformationMethod(new UpperCaseTransformation());
            this.firstNameEditor.getmEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            this.lastNameEditor.getmEditText().setTransformationMethod(new UpperCaseTransformation());
            this.lastNameEditor.getmEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            this.firstNameEditor.getmEditText().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.lastNameEditor.getmEditText().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // 初始状态按钮可见性
            String checkName = this.fullNameEditor.getmEditText().getText().toString();
            if (StringUtil.emptyOrNull(checkName)) {
                if (this.firstButton != null) {
                    this.firstButton.setVisibility(View.GONE);
                }
            }

            String checkFirstName = this.firstNameEditor.getmEditText().getText().toString();
            String checkSecondName = this.lastNameEditor.getmEditText().getText().toString();
            if (StringUtil.emptyOrNull(checkFirstName) && StringUtil.emptyOrNull(checkSecondName)) {
                if (this.secondButton != null) {
                    this.secondButton.setVisibility(View.GONE);
                }
            }

            // 获得焦点或触摸时恢复白色背景
            this.fullNameEditor.getmEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                // hasFocus is ignored, so both gaining and losing focus repaint white and clear
                // any highlight set by the highlight methods.
                public void onFocusChange(View v, boolean hasFocus) {
                    if (ASMUtils.getInterface("d59b0dd900566124072db97b7e81f9fc", 1) != null) {
                        ASMUtils.getInterface("d59b0dd900566124072db97b7e81f9fc", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                    } else {
                        fullNameEditor.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });
            this.fullNameEditor.getmEditText().setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("bf291658376987d785b8e750cfc1438a", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("bf291658376987d785b8e750cfc1438a", 1).accessFunc(1, new Object[]{v, event}, this);
                    } else {
                        fullNameEditor.setBackgroundColor(Color.parseColor("#ffffff"));
                        // Returning false leaves the touch unconsumed, so the editor still handles
                        // it normally (caret placement, keyboard) after the background is reset.
                        return false;
                    }
                }
            });
            this.firstNameEditor.getmEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                public void onFocusChange(View v, boolean hasFocus) {
                    if (ASMUtils.getInterface("325fc8510103b25bf2ae9501aa7dee54", 1) != null) {
                        ASMUtils.getInterface("325fc8510103b25bf2ae9501aa7dee54", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                    } else {
                        firstNameEditor.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });
            this.firstNameEditor.getmEditText().setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("7ee297e47bd6921360ab2c328d852bd7", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("7ee297e47bd6921360ab2c328d852bd7", 1).accessFunc(1, new Object[]{v, event}, this);
                    } else {
                        firstNameEditor.setBackgroundColor(Color.parseColor("#ffffff"));
                        return false;
                    }
                }
            });
            this.lastNameEditor.getmEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {

                public void onFocusChange(View v, boolean hasFocus) {
                    if (ASMUtils.getInterface("9a6cb9cfb78e1b9752d0bbf7cacc374c", 1) != null) {
                        ASMUtils.getInterface("9a6cb9cfb78e1b9752d0bbf7cacc374c", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                    } else {
                        lastNameEditor.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            });
            this.lastNameEditor.getmEditText().setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("7e4a6e8c4b78498e9c6ce4c86a291eb7", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("7e4a6e8c4b78498e9c6ce4c86a291eb7", 1).accessFunc(1, new Object[]{v, event}, this);
                    } else {
                        lastNameEditor.setBackgroundColor(Color.parseColor("#ffffff"));
                        return false;
                    }
                }
            });

            // Looked up here and used without a null check, both here and in the two show methods,
            // so the layout must contain this view.
            this.checkinInfoIcon = containerView.findViewById(R.id.passenger_name_info_icon);
            this.checkinInfoIcon.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (ASMUtils.getInterface("e98079777f959a3c706c3094af9d0626", 1) != null) {
                        ASMUtils.getInterface("e98079777f959a3c706c3094af9d0626", 1).accessFunc(1, new Object[]{v}, this);
                    } else {
                        // Stays empty only if the context is null, in which case nothing is sent
                        // at all.
                        String tipMessage = "";
                        // 记录日志
                        HotelActionLogUtil.logCode("c_checkin_info");

                        Context context = v.getContext();
                        if (context != null) {
                            // The action is limited to the app's own package. Android requires
                            // FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
                            // that is not an Activity, which is why the flag is added only in that
                            // case.
                            Intent intent = new Intent("ctrip.intent.action.SHOW_TIP");
                            intent.setPackage(context.getPackageName());
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("title", "住客姓名填写说明");
                            // The second bullet comes from a string resource when resources are
                            // available. Otherwise it falls back to the inline format text, so the
                            // tip always has two bullets.
                            if (context.getResources() != null) {
                                String content = context.getResources().getString(R.string.passenger_name_en_format);
                                tipMessage = "•英文姓名中不能包含数字或特殊符号\n•" + content;
                            } else {
                                tipMessage = "•英文姓名中不能包含数字或特殊符号\n•格式：Surname(姓)/Given name(名) Middle name(中间名)";
                            }

                            intent.putExtra("message", tipMessage);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * Both buttons get the same listener, so the caller must tell them apart by the clicked view.
     * Either button may be missing, and a missing one is skipped.
     */
    public void setButtonsClickListener(View.OnClickListener listener) {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 11) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 11).accessFunc(11, new Object[]{listener}, this);
        } else {
            if (firstButton != null) {
                firstButton.setOnClickListener(listener);
            }
            if (secondButton != null) {
                secondButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Shows the second button while either English part has text, and hides it only when both are
     * empty. For example, first "" and last "LI" gives VISIBLE. There is no null check here, so
     * both watchers check secondButton before calling.
     */
    private void updateButtonVisibility(String firstNameContent, String lastNameContent) {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 12) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 12).accessFunc(12, new Object[]{firstNameContent, lastNameContent}, this);
        } else {
            if (StringUtil.emptyOrNull(firstNameContent) && StringUtil.emptyOrNull(lastNameContent)) {
                // 隐藏按钮
                this.secondButton.setVisibility(View.GONE);
            } else {
                // 显示按钮
                this.secondButton.setVisibility(View.VISIBLE);
            }
        }
    }


    // ========== 验证相关 ==========

    public boolean isInputValid() {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 13) != null) {
            return (Boolean) ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 13).accessFunc(13, new Object[]{}, this);
        } else {
            // Reads the bound model, not the editors, so it reflects the last watcher update. In
            // English mode one part is enough. For example, firstName empty and lastName "WANG"
            // returns true.
            if (isChineseMode()) {
                // 中文模式：检查中文名是否为空
                return !TextUtils.isEmpty(passenger.nameCN);
            } else {
                // 英文模式：检查firstName和lastName其中之一不为空
                return !TextUtils.isEmpty(passenger.firstName) || !TextUtils.isEmpty(passenger.lastName);
            }
        }
    }

    public void clearValidators() {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 14) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 14).accessFunc(14, new Object[]{}, this);
        } else {
            // Removes only the validators registered on this editor. Groups built with
            // AllPassValidator or PriorityValidator keep their own lists.
            validators.clear();
        }
    }

    public void addValidator(NameValidator validator) {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 15) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 15).accessFunc(15, new Object[]{validator}, this);
        } else {
            validators.add(validator);
        }
    }

    public java.util.List<NameValidator.ValidationResult> collectValidationResults() {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 16) != null) {
            return (java.util.List<NameValidator.ValidationResult>) ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 16).accessFunc(16, new Object[]{}, this);
        } else {
            // Null results are skipped and never stop the loop. A failing result is added before
            // the break, so when a validator with stopOnFailure fails, the list ends with that
            // failure. For example, with validators [RequiredFieldValidator("zh"),
            // LanguageValidator("zh")] and an empty nameCN, the list holds one failed result and
            // the second validator is not run. A validator that fails without stopOnFailure lets
            // the run continue.
            java.util.List<NameValidator.ValidationResult> results = new ArrayList<NameValidator.ValidationResult>();
            for (NameValidator validator : validators) {
                NameValidator.ValidationResult result = validator.validate(passenger);
                if (result == null) {
                    continue;
                }
                results.add(result);
                if (!result.passed && validator.isStopOnFailure()) {
                    break;
                }
            }
            return results;
        }
    }

    // ========== 日志相关 ==========

    public void logEditResult(String editResult) {
        if (ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 17) != null) {
            ASMUtils.getInterface("9152b768636e5c9f9f0a96256a99422c", 17).accessFunc(17, new Object[]{editResult}, this);
        } else {
            // 统一用UI控件的数据，代替passenger中对应的数据
            String chineseName = fullNameEditor.getEditorText().toString();
            String enFirstName = firstNameEditor.getEditorText().toString();
            String enLastName = lastNameEditor.getEditorText().toString();
            boolean isChinese = isChineseMode(); // Chinese模式，或者English模式
            java.util.Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("nameCN", chineseName);
            extraInfo.put("firstName", enFirstName);
            extraInfo.put("lastName", enLastName);
            extraInfo.put("isCN", String.valueOf(isChinese));
            extraInfo.put("subkey", editResult);
            HotelActionLogUtil.logTrace("hotel_person_editor", extraInfo);
        }
    }

    /**
     * The bodies do nothing unless a handler is registered. Subclasses override only
     * afterTextChanged, so the other two callbacks stay empty.
     */
    private class BaseTextWatcher implements TextWatcher {

        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("5b30589a64cdb1e55b4cab398112806f", 1) != null) {
                ASMUtils.getInterface("5b30589a64cdb1e55b4cab398112806f", 1).accessFunc(1, new Object[]{s}, this);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("5b30589a64cdb1e55b4cab398112806f", 2) != null) {
                ASMUtils.getInterface("5b30589a64cdb1e55b4cab398112806f", 2).accessFunc(2, new Object[]{s, start, count, after}, this);
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("5b30589a64cdb1e55b4cab398112806f", 3) != null) {
                ASMUtils.getInterface("5b30589a64cdb1e55b4cab398112806f", 3).accessFunc(3, new Object[]{s, start, before, count}, this);
            }
        }
    }

    /**
     * Keeps the first button in step with the full-name text and copies that text into the model's
     * nameCN.
     */
    public class ChineseNameWatcher extends BaseTextWatcher {

        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("69ec7ea6baaf3a47df53a76f3407fd41", 1) != null) {
                ASMUtils.getInterface("69ec7ea6baaf3a47df53a76f3407fd41", 1).accessFunc(1, new Object[]{s}, this);
            } else {
                // 控制中文修改按钮
                if (s != null && firstButton != null) {
                    if (!StringUtil.emptyOrNull(s.toString())) {
                        firstButton.setVisibility(View.VISIBLE);
                    } else {
                        firstButton.setVisibility(View.GONE);
                    }
                }
                // 更新模型
                if (passenger != null) {
                    passenger.nameCN = s.toString();
                }
            }
        }
    }

    public class FirstNameWatcher extends BaseTextWatcher {

        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("d285f965a9b832d8683c263825c4a47f", 1) != null) {
                ASMUtils.getInterface("d285f965a9b832d8683c263825c4a47f", 1).accessFunc(1, new Object[]{s}, this);
            } else {
                if (s != null && secondButton != null) {
                    // Reads the last-name editor's current text so the button reflects both
                    // English fields, not just the one being edited.
                    updateButtonVisibility(s.toString(), lastNameEditor.getEditorText().toString());
                }
                if (passenger != null && s != null) {
                    // Upper-cased here because the display transformation leaves the stored text
                    // unchanged. For example, typing "zhang" stores "ZHANG" in the model.
                    passenger.firstName = s.toString().toUpperCase();
                }
            }
        }
    }

    public class LastNameWatcher extends BaseTextWatcher {

        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("4a549f8e87ba31e2a1a162b44480329a", 1) != null) {
                ASMUtils.getInterface("4a549f8e87ba31e2a1a162b44480329a", 1).accessFunc(1, new Object[]{s}, this);
            } else {
                if (s != null && secondButton != null) {
                    // Mirrors FirstNameWatcher: the first-name editor's current text is paired
                    // with the new last-name text.
                    updateButtonVisibility(firstNameEditor.getEditorText().toString(), s.toString());
                }
                if (passenger != null && s != null) {
                    passenger.lastName = s.toString().toUpperCase();
                }
            }
        }
    }

    /**
     * ReplacementTransformationMethod draws each character from getOriginal as the character at
     * the same index in getReplacement. Only the 26 ASCII lowercase letters are mapped. Other
     * characters, such as digits or accented letters, are shown unchanged.
     */
    private class UpperCaseTransformation extends ReplacementTransformationMethod {

        protected char[] getOriginal() {
            return ASMUtils.getInterface("3e8ba19ee7f32dc27a7737099a7b5c8d", 1) != null ? (char[]) ASMUtils.getInterface("3e8ba19ee7f32dc27a7737099a7b5c8d", 1).accessFunc(1, new Object[]{}, this) : new char[]{'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',};
        }

        protected char[] getReplacement() {
            return ASMUtils.getInterface("3e8ba19ee7f32dc27a7737099a7b5c8d", 2) != null ? (char[]) ASMUtils.getInterface("3e8ba19ee7f32dc27a7737099a7b5c8d", 2).accessFunc(2, new Object[]{}, this) : new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',};
        }
    }

    /**
     * Checks only that a name is present. "zh" requires nameCN, and "en" requires at least one of
     * firstName or lastName. Any other language string always passes. A failure carries the
     * language string as its errorKey.
     */
    public static class RequiredFieldValidator extends NameValidator {
        private String language; // "zh" 或 "en"

        public RequiredFieldValidator(String lang) {
            this.language = lang;
        }

        public ValidationResult validate(CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("2b615d65c790f04cfcbfeeefde0b6b44", 1) != null) {
                return (ValidationResult) ASMUtils.getInterface("2b615d65c790f04cfcbfeeefde0b6b44", 1).accessFunc(1, new Object[]{passenger}, this);
            } else {
                ValidationResult result = new ValidationResult();
                result.passed = true;
                result.priority = getPriority();
                // 中文模式下检查nameCN
                String emptyError = CtripBaseApplication.getInstance().getResources().getString(R.string.passenger_name_empty_error);
                if ("zh".equals(language)) {
                    if (TextUtils.isEmpty(passenger.nameCN)) {
                        result.passed = false;
                        result.message = emptyError;
                        result.errorKey = language;
                        return result;
                    }
                } else if ("en".equals(language)) {
                    // 英文模式：firstName和lastName不能都为空
                    if (TextUtils.isEmpty(passenger.firstName) && TextUtils.isEmpty(passenger.lastName)) {
                        result.passed = false;
                        result.message = emptyError;
                        result.errorKey = language;
                        return result;
                    }
                }
                return result;
            }
        }
    }

    /**
     * Base of every validator. Its own validate returns null unless a handler is registered, and
     * collectValidationResults skips null results. stopOnFailure defaults to true and is protected
     * so subclasses can change it. priority is private and never assigned in this class, so
     * getPriority gives 0 unless forwarded.
     */
    public static class NameValidator {
        protected boolean stopOnFailure = true; // 验证失败后是否停止后续验证
        private int priority = 0;     // 优先级

        public ValidationResult validate(CtripPassengerModel passenger) {
            return ASMUtils.getInterface("18d39d8a6369a2ac3556b6c11af057ae", 1) != null ? (ValidationResult) ASMUtils.getInterface("18d39d8a6369a2ac3556b6c11af057ae", 1).accessFunc(1, new Object[]{passenger}, this) : null;
        }

        public boolean isStopOnFailure() {
            return ASMUtils.getInterface("18d39d8a6369a2ac3556b6c11af057ae", 2) != null ? (Boolean) ASMUtils.getInterface("18d39d8a6369a2ac3556b6c11af057ae", 2).accessFunc(2, new Object[]{}, this) : stopOnFailure;
        }

        public int getPriority() {
            return ASMUtils.getInterface("18d39d8a6369a2ac3556b6c11af057ae", 3) != null ? (Integer) ASMUtils.getInterface("18d39d8a6369a2ac3556b6c11af057ae", 3).accessFunc(3, new Object[]{}, this) : priority;
        }

        // 验证结果
        public static class ValidationResult {
            public int priority;
            public boolean passed;
            public String message;
            public Object errorKey;

        }
    }

    public static class AllPassValidator extends NameValidator {
        private java.util.List<NameValidator> validators = new ArrayList<NameValidator>();

        /**
         * Returns the first failing result in insertion order and treats null results as no
         * failure. An empty list, or one with no failures, yields a new passed result with
         * priority 0 and no message.
         */
        public ValidationResult validate(CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("30af833ce172c82b917d82d7cc2a65a1", 1) != null) {
                return (ValidationResult) ASMUtils.getInterface("30af833ce172c82b917d82d7cc2a65a1", 1).accessFunc(1, new Object[]{passenger}, this);
            } else {
                for (NameValidator validator : validators) {
                    ValidationResult result = validator.validate(passenger);
                    if (result != null && !result.passed) {
                        return result; // 返回第一个失败
                    }
                }
                // 全部通过
                ValidationResult result = new ValidationResult();
                result.passed = true;
                return result;
            }
        }

        public void addValidator(NameValidator validator) {
            if (ASMUtils.getInterface("30af833ce172c82b917d82d7cc2a65a1", 2) != null) {
                ASMUtils.getInterface("30af833ce172c82b917d82d7cc2a65a1", 2).accessFunc(2, new Object[]{validator}, this);
            } else {
                validators.add(validator);
            }
        }
    }

    public static class PriorityValidator extends NameValidator {
        private java.util.List<NameValidator> validators = new ArrayList<NameValidator>();

        /**
         * Returns the first passing result at once. Among failures it keeps the highest priority,
         * and because the test is >=, a later failure wins a tie. For example, failures with
         * priorities 1, 3, 3 return the third. If the list is empty or every result is null, it
         * returns null, which collectValidationResults skips.
         */
        public ValidationResult validate(CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("56c7bb801e2e9214088b5a0d6a751b20", 1) != null) {
                return (ValidationResult) ASMUtils.getInterface("56c7bb801e2e9214088b5a0d6a751b20", 1).accessFunc(1, new Object[]{passenger}, this);
            } else {
                ValidationResult resultFail = null;
                for (NameValidator validator : validators) {
                    ValidationResult result = validator.validate(passenger);
                    if (result != null && result.passed) {
                        // 有一个通过即返回通过
                        return result;
                    }
                    if (result != null) {
                        // 保留优先级数值较大的失败结果
                        if (resultFail == null || result.priority >= resultFail.priority) {
                            resultFail = result;
                        }
                    }
                }
                return resultFail;
            }
        }

        public void addValidator(NameValidator validator) {
            if (ASMUtils.getInterface("56c7bb801e2e9214088b5a0d6a751b20", 2) != null) {
                ASMUtils.getInterface("56c7bb801e2e9214088b5a0d6a751b20", 2).accessFunc(2, new Object[]{validator}, this);
            } else {
                validators.add(validator);
            }
        }
    }

    /**
     * Checks the format of a name only when one is present. Empty input passes, leaving emptiness
     * to RequiredFieldValidator. Any language other than "zh" takes the English path.
     */
    public static class LanguageValidator extends NameValidator {
        private String language; // "zh" 或 "en"

        public LanguageValidator(String lang) {
            this.language = lang;
        }

        public ValidationResult validate(CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("5b2bfa5c3b6f02e9805c4d29c3abe11a", 1) != null) {
                return (ValidationResult) ASMUtils.getInterface("5b2bfa5c3b6f02e9805c4d29c3abe11a", 1).accessFunc(1, new Object[]{passenger}, this);
            } else {
                ValidationResult result = new ValidationResult();
                result.priority = getPriority();
                // 根据语言委托到不同的验证器
                if ("zh".equals(language)) {
                    if (TextUtils.isEmpty(passenger.nameCN)) {
                        result.passed = true;
                    } else {
                        // The sub-validator's result replaces the one built above, so its own
                        // priority (0 unless forwarded) is what the caller sees, not this
                        // validator's.
                        CnNameValidator cnValidator = new CnNameValidator();
                        result = cnValidator.validate(passenger);
                    }
                } else {
                    if (TextUtils.isEmpty(passenger.firstName) && TextUtils.isEmpty(passenger.lastName)) {
                        result.passed = true;
                    } else {
                        EnNameValidator enValidator = new EnNameValidator();
                        result = enValidator.validate(passenger);
                    }
                }
                return result;
            }
        }
    }

    public static class CnNameValidator extends NameValidator {

        /**
         * The pass or fail outcome comes from HotelUtils.isValidCnName. The message and errorKey
         * are set even on success, so callers must check passed before showing the message.
         */
        public ValidationResult validate(CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("76149851012187893e7dcadf19b0d170", 1) != null) {
                return (ValidationResult) ASMUtils.getInterface("76149851012187893e7dcadf19b0d170", 1).accessFunc(1, new Object[]{passenger}, this);
            } else {
                String cnName = passenger.nameCN;
                DataVeryResult checkResult = HotelUtils.isValidCnName(cnName);

                ValidationResult result = new ValidationResult();
                result.priority = getPriority();
                result.passed = checkResult.isVarifyPass();
                result.message = "中文姓名不能填写英文、数字、特殊字符";
                result.errorKey = "zh";
                return result;
            }
        }
    }

    public static class EnNameValidator extends NameValidator {

        /**
         * Checks lastName first, then firstName, each for being non-empty and passing
         * HotelUtils.isRightEnName. Only when both pass is the whole-name check run. For example,
         * lastName "LI" with an empty firstName fails with errorKey "en_first_name". The
         * whole-name check reads nameEN, a field the watchers in this class do not write.
         */
        public ValidationResult validate(CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("9997abe3ee1d085535ceffd20eb72ec2", 1) != null) {
                return (ValidationResult) ASMUtils.getInterface("9997abe3ee1d085535ceffd20eb72ec2", 1).accessFunc(1, new Object[]{passenger}, this);
            } else {
                String enName = passenger.nameEN;
                ValidationResult result = new ValidationResult();
                result.priority = getPriority();
                if (TextUtils.isEmpty(passenger.lastName) || !HotelUtils.isRightEnName(passenger.lastName)) {
                    result.passed = false;
                    result.message = CtripBaseApplication.getInstance().getResources().getString(R.string.passenger_name_last_error);
                    result.errorKey = "en_last_name";
                } else if (TextUtils.isEmpty(passenger.firstName) || !HotelUtils.isRightEnName(passenger.firstName)) {
                    result.passed = false;
                    result.message = CtripBaseApplication.getInstance().getResources().getString(R.string.passenger_name_first_error);
                    result.errorKey = "en_first_name";
                } else {
                    DataVeryResult checkResult = HotelUtils.isValidEnName(enName);
                    result.passed = checkResult.isVarifyPass();
                    int errId = checkResult.getErrorInfo();
                    // An error id of 0 or less leaves the message null, so a passing check
                    // produces no text.
                    if (errId > 0) {
                        result.message = CtripBaseApplication.getInstance().getResources().getString(errId);
                    }
                    result.errorKey = "en";
                }
                return result;
            }
        }
    }
}

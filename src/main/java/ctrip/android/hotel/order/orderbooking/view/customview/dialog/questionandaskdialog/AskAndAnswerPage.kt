/*
 * Shows a page of question-and-answer pairs taken from a PageRequestModel that newInstance stores
 * on the fragment. onViewCreated looks up the title view, close view and item container first,
 * then runs bindTitle, bindItems and bindCloseButton, which all read those fields. Each pair
 * becomes one TextView: the question in one text style, a line break, then the answer in another
 * style. Tapping the root view or the close view calls dismissSelf. Every method first asks
 * ASMUtils.getInterface for a handler; when one is returned, the call is handed to it and the
 * local body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.view.customview.dialog.questionandaskdialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.hotel.R
import ctrip.android.hotel.view.UI.base.HotelBaseFragment
import ctrip.base.component.CtripBaseApplication
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.StringUtil

class AskAndAnswerPage : HotelBaseFragment() {

    private var titleView: TextView? = null
    private var closeView: View? = null
    private var itemContainer: LinearLayout? = null
    /**
     * Set only by newInstance; if it is null, bindTitle shows an empty title and bindItems adds
     * nothing.
     */
    private var mPageRequestModel: PageRequestModel? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ASMUtils.getInterface("c8cfeb89e4ff4716ccc5403c0a63a105", 1)?.let {
            return it.accessFunc(1, arrayOf<Any?>(inflater, container, savedInstanceState), this) as View?
        }
        // Inflated with a null parent, so the root view is not attached to container here.
        return View.inflate(activity, R.layout.fragment_ask_and_answer_page, null)
    }

    override fun onViewCreateCompleted() {
        ASMUtils.getInterface("c8cfeb89e4ff4716ccc5403c0a63a105", 2)?.accessFunc(2, arrayOf<Any?>(), this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        ASMUtils.getInterface("c8cfeb89e4ff4716ccc5403c0a63a105", 3)?.let {
            it.accessFunc(3, arrayOf<Any?>(view, savedInstanceState), this)
            return
        }
        // The view lookups must come before the bind calls, because each bind method reads these
        // fields and does nothing when they are null.
        super.onViewCreated(view, savedInstanceState)
        titleView = view?.findViewById(R.id.tv_module_title)
        closeView = view?.findViewById(R.id.tv_action)
        itemContainer = view?.findViewById(R.id.ll_content_container)
        bindTitle()
        bindItems()
        bindCloseButton()
        // A tap on the root dismisses the page, unless a child view handles the click first.
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ASMUtils.getInterface("47867c8b3e9ead8eabff596ddfe87847", 1)?.let {
                    it.accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }
                dismissSelf()
            }
        })
    }

    private fun bindTitle() {
        ASMUtils.getInterface("c8cfeb89e4ff4716ccc5403c0a63a105", 4)?.let {
            it.accessFunc(4, arrayOf<Any?>(), this)
            return
        }
        // A null title is shown as an empty string rather than left unset.
        val title = mPageRequestModel?.title ?: ""
        titleView?.text = title
    }

    private fun bindItems() {
        ASMUtils.getInterface("c8cfeb89e4ff4716ccc5403c0a63a105", 5)?.let {
            it.accessFunc(5, arrayOf<Any?>(), this)
            return
        }
        // Returns early without an activity, because the TextViews below are built from it.
        activity ?: return
        val itemContainer = itemContainer ?: return
        val pageRequestModel = mPageRequestModel ?: return

        val qaList = pageRequestModel.items ?: return

        val padding = DeviceUtil.getPixelFromDip(10f)

        // Pads all four sides of the container by 10dp, converted to pixels for this device.
        itemContainer.setPadding(padding, padding, padding, padding)

        val linearParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // This 10dp top margin is used only for rows after the first one, which gives the gap
        // between pairs.
        linearParams.topMargin = DeviceUtil.getPixelFromDip(10f)

        // Both styles are built once from the application context and reused for every row.
        val questionStyle = TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.ask_and_answer_title_text_style)
        val answerStyle = TextAppearanceSpan(CtripBaseApplication.getInstance(), R.style.ask_and_answer_content_text_style)
        for (qaItem in qaList) {
            qaItem ?: continue
            // A pair is skipped if its question or its answer is empty or null, so no row appears
            // with only half its text.
            if (StringUtil.emptyOrNull(qaItem.question) || StringUtil.emptyOrNull(qaItem.answer)) {
                continue
            }
            val qaTv = TextView(activity)
            val qaText = SpannableStringBuilder("")
            qaText.append(qaItem.question)
            // Spans [0, question length). With INCLUSIVE_EXCLUSIVE, text added at the end is not
            // covered, so the "\n" and the answer do not get the question style.
            qaText.setSpan(
                questionStyle,
                0,
                qaText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            qaText.append("\n")
            // Example: the question "Q?" covers [0,2) and the "\n" sits at 2, so answerStart is 3,
            // and the answer "Yes" is styled over [3,6).
            val answerStart = qaText.length
            qaText.append(qaItem.answer)
            qaText.setSpan(
                answerStyle,
                answerStart,
                qaText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            qaTv.text = qaText
            // The first row is added without linearParams, so it gets the container's default
            // params and has no top margin.
            if (itemContainer.childCount > 0) {
                itemContainer.addView(qaTv, linearParams)
            } else {
                itemContainer.addView(qaTv)
            }
        }
    }

    private fun bindCloseButton() {
        ASMUtils.getInterface("c8cfeb89e4ff4716ccc5403c0a63a105", 6)?.let {
            it.accessFunc(6, arrayOf<Any?>(), this)
            return
        }
        // The close view calls the same dismissSelf as a tap on the root view.
        closeView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ASMUtils.getInterface("13fa6fc2905059187bc471a59c306ca6", 1)?.let {
                    it.accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }
                dismissSelf()
            }
        })
    }

    companion object {
        /**
         * Stores the model directly on the new fragment; a page built any other way has no data to
         * show.
         */
        fun newInstance(pageRequestModel: PageRequestModel): AskAndAnswerPage {
            ASMUtils.getInterface("9f7c4957fe2f80037bbc1ff087d7bac3", 1)?.let {
                return it.accessFunc(1, arrayOf<Any?>(pageRequestModel), this) as AskAndAnswerPage
            }
            val askAndAnswerPage = AskAndAnswerPage()
            askAndAnswerPage.mPageRequestModel = pageRequestModel
            return askAndAnswerPage
        }
    }
}

/*
 * Holds the data for the question-and-answer page: a title and a list of QaItem pairs. Every
 * getter and setter first asks ASMUtils.getInterface for a handler and defers to it when one is
 * returned. Otherwise it reads or writes the backing field.
 */
package ctrip.android.hotel.order.orderbooking.view.customview.dialog.questionandaskdialog

import com.hotfix.patchdispatcher.ASMUtils

class PageRequestModel {
    /**
     * Nullable and starts as an empty string; AskAndAnswerPage shows null as empty.
     */
    var title: String? = ""
        get() {
            ASMUtils.getInterface("d49600cdd3c1ab65825ef6aea33bc591", 1)?.let {
                return it.accessFunc(1, arrayOf<Any?>(), this) as String?
            }
            return field
        }
        set(value) {
            ASMUtils.getInterface("d49600cdd3c1ab65825ef6aea33bc591", 2)?.let {
                it.accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * A val, so the list is created once. Callers fill it by adding to the list the getter
     * returns, not by assigning a new list.
     */
    val items: MutableList<Companion.QaItem> = ArrayList()
        get() {
            ASMUtils.getInterface("d49600cdd3c1ab65825ef6aea33bc591", 3)?.let {
                return it.accessFunc(3, arrayOf<Any?>(), this) as MutableList<Companion.QaItem>
            }
            return field
        }

    companion object {
        /**
         * Nested inside the companion object. AskAndAnswerPage skips any item whose question or
         * answer is empty or null.
         */
        class QaItem {
            var question: String? = ""
                get() {
                    ASMUtils.getInterface("c1bef7e73591756a09b04581ac43a79e", 1)?.let {
                        return it.accessFunc(1, arrayOf<Any?>(), this) as String?
                    }
                    return field
                }
                set(value) {
                    ASMUtils.getInterface("c1bef7e73591756a09b04581ac43a79e", 2)?.let {
                        it.accessFunc(2, arrayOf<Any?>(value), this)
                        return
                    }
                    field = value
                }
            var answer: String? = ""
                get() {
                    ASMUtils.getInterface("c1bef7e73591756a09b04581ac43a79e", 3)?.let {
                        return it.accessFunc(3, arrayOf<Any?>(), this) as String?
                    }
                    return field
                }
                set(value) {
                    ASMUtils.getInterface("c1bef7e73591756a09b04581ac43a79e", 4)?.let {
                        it.accessFunc(4, arrayOf<Any?>(value), this)
                        return
                    }
                    field = value
                }
        }
    }
}

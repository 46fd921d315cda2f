/*
 * A popup that lists bullet rows read from a stored record. loadItems fetches the record for a
 * fixed id and reads its "superMemberDesc" value, a string that holds a JSON array. Each array
 * element is added to items. setTitleText sets a fixed title. setLayoutResource sets layoutId,
 * which createItemView inflates once for each string in items.
 */
package ctrip.android.hotel.order.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.hotel.R
import ctrip.android.hotel.storage.database.HotelDBUtils
import ctrip.foundation.util.StringUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SuperMemberTipWidget(context: Context) : BasePopupWindow(context) {

    override fun loadItems() {
        ASMUtils.getInterface("51ba0b399256dbec471658549e655ade", 1)?.let {
            it.accessFunc(1, arrayOf<Any?>(), this)
            return
        }
        // Replaces items on every call, so loading again does not duplicate rows.
        items = ArrayList()
        val remarkSpecInfo = HotelDBUtils.getRemarkSpecialOfferByID(154004, true)
        // A missing or empty record leaves items empty.
        if (!StringUtil.isEmpty(remarkSpecInfo)) {
            try {
                val jObj = JSONObject(remarkSpecInfo)
                // optString returns an empty string when the key is absent, and the check below
                // then skips parsing.
                val desc = jObj.optString("superMemberDesc")
                if (!StringUtil.isEmpty(desc)) {
                    // Example: {"superMemberDesc":"[\"a\",\"b\"]"} gives the array ["a","b"], so
                    // items becomes ["a","b"].
                    val jArr = JSONArray(desc)
                    var i = 0
                    val length = jArr.length()
                    while (i < length) {
                        (items as ArrayList<String?>).add(jArr.optString(i))
                        i++
                    }
                }
            } catch (e: JSONException) {
                // Only the two JSON constructors can throw here, and both run before any element
                // is added, so on malformed JSON items stays empty.
                e.printStackTrace()
            }
        }
    }

    override fun setTitleText() {
        ASMUtils.getInterface("51ba0b399256dbec471658549e655ade", 2)?.let {
            it.accessFunc(2, arrayOf<Any?>(), this)
            return
        }
        title = "超级会员试用版说明"
    }

    override fun setLayoutResource() {
        ASMUtils.getInterface("51ba0b399256dbec471658549e655ade", 3)?.let {
            it.accessFunc(3, arrayOf<Any?>(), this)
            return
        }
        layoutId = R.layout.offer_detail_without_title_content_item
    }

    override fun createItemView(data: String?, position: Int): View {
        ASMUtils.getInterface("51ba0b399256dbec471658549e655ade", 4)?.let {
            return it.accessFunc(4, arrayOf<Any?>(data, position), this) as View
        }
        // Reads layoutId, so setLayoutResource must have run before this; the row is inflated with
        // no parent.
        val titleView = LayoutInflater.from(context).inflate(layoutId, null)
        val tvLabel = titleView.findViewById<View>(R.id.tv_label) as TextView
        // Each row's label is a bullet with a space on each side, and the string from items goes
        // in tv_desc.
        tvLabel.text = " \u2022 "
        val tvDesc = titleView.findViewById<View>(R.id.tv_desc) as TextView
        tvDesc.text = data
        return titleView
    }

}

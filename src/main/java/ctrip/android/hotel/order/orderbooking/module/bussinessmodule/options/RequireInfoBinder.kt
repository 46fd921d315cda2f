/*
 * Builds the list of required-information editors shown under a selected booking option. bindData
 * decides from the option's selected count and extension type whether the bound view is shown. If
 * that view is a LinearLayout, it clears it and fills it with one editor per required-info entry,
 * in list order. createRequireEditor picks the editor class from each entry's item id and hands
 * every editor the selectionManager passed to the constructor. bindData works on the inherited
 * view, which initView hands to the base class's bindView.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.hotel.model.model.HotelOptionInformation
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget.OptionItemView
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget.RequireInfoCarTakerEditor
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget.RequireInfoCarTypeEditor
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget.RequireInfoPhoneEditor
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget.TimeEditor
import ctrip.foundation.util.DeviceUtil

class RequireInfoBinder(updator: OptionSelectionManager) : BaseOptionBinder<HotelOptionInformation>() {

    companion object {
        /**
         * Item ids matched against HotelOrderOptionRequiredInfo.itemId in createRequireEditor; the
         * public ids can be read anywhere but only set inside this object.
         */
        object RequireInfoType {
            private const val CAR_TAKER_TYPE = 1
            private const val CAR_TYPE_TYPE = 2
            private const val OTHER_EDITOR_TYPE = 3
            private const val PHONE_TYPE = 4
            private const val UNUSED_TYPE_F = 5
            private const val UNUSED_TYPE_G = 6
            var CAR_TAKER_TYPE_ID = 7
                private set
            var PHONE_TYPE_ID = 8
                private set
            var OTHER_EDITOR_TYPE_ID = 9
                private set
            var CAR_TYPE_TYPE_ID = 10
                private set
        }
    }

    init {
        // Shared with every editor created in createRequireEditor, so edits in any child report to
        // the same manager.
        this.selectionManager = updator
    }

    fun initView(view: View) {
        // When ASMUtils supplies a handler for index 1, the call goes to it and the local body is
        // skipped; each method here opens with the same check on its own index.
        if (ASMUtils.getInterface("f114eb10854737a55e536e18a1b00263", 1) != null) {
            ASMUtils.getInterface("f114eb10854737a55e536e18a1b00263", 1).accessFunc(
                1,
                arrayOf(view),
                this
            );
            return
        }
        super.bindView(view)
    }

    fun bindData(information: HotelOptionInformation) {
        if (ASMUtils.getInterface("f114eb10854737a55e536e18a1b00263", 2) != null) {
            ASMUtils.getInterface("f114eb10854737a55e536e18a1b00263", 2).accessFunc(
                2,
                arrayOf<Any>(information),
                this
            );
            return
        }
        super@RequireInfoBinder.bind(information)
        // Shown only when at least one unit is selected and the extension type equals 14; for
        // example, selectedCount 0 hides it whatever the type.
        view.visibility = if (information.selectedCount > 0 && information.optionalExtType == 14) View.VISIBLE else View.GONE;
        if (view.visibility == View.VISIBLE) {
            // Children are cleared on every bind so rebinding does not stack editors; if the view
            // is not a LinearLayout, the ?. calls skip every layout step below, though editors are
            // still created.
            var llParent = view as? LinearLayout;
            llParent?.removeAllViews()
            var llReqInfoList = information.requiredInfoList
            // A null or empty list hides the container and ends binding before any divider or
            // editor is set up.
            if (llReqInfoList == null || llReqInfoList.isEmpty()) {
                llParent?.visibility = View.GONE
                return
            }
            llParent?.visibility = View.VISIBLE
            // Light grey divider drawn only between children, inset by 10dp.
            llParent?.setDividerDrawable(ColorDrawable(Color.parseColor("#dddddd")))
            llParent?.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
            llParent?.dividerPadding = DeviceUtil.getPixelFromDip(10f)
            // Editors are built in list order; a null from createRequireEditor (possible through
            // the handler path) is dropped when adding, so dividers follow only the editors
            // actually added.
            var childViewList: List<View?> = llReqInfoList.map({ info ->
                createRequireEditor(information, info)
            })
            childViewList.forEach { one ->
                if (one != null) {
                    llParent?.addView(one)
                }
            }
        }
    }

    /**
     * 创建 editor
     */
    private fun createRequireEditor(
        information: HotelOptionInformation,
        info: HotelOrderOptionRequiredInfo,
    ): View? {
        if (ASMUtils.getInterface("f114eb10854737a55e536e18a1b00263", 3) != null) {
            return ASMUtils.getInterface("f114eb10854737a55e536e18a1b00263", 3)
                .accessFunc(3, arrayOf<Any>(information, info), this) as View?
        }
        var childCard: OptionItemView;
        // Ids 7 to 10 map to the car taker, car type, time and phone editors; any other id, such
        // as 5, falls back to a plain OptionItemView.
        when (info.itemId) {
            RequireInfoType.CAR_TAKER_TYPE_ID -> {
                childCard = RequireInfoCarTakerEditor(view.context, selectionManager)
            }
            RequireInfoType.CAR_TYPE_TYPE_ID -> {
                childCard = RequireInfoCarTypeEditor(view.context, selectionManager)
            }
            RequireInfoType.OTHER_EDITOR_TYPE_ID -> {
                childCard = TimeEditor(view.context, selectionManager)
            }
            RequireInfoType.PHONE_TYPE_ID -> {
                childCard = RequireInfoPhoneEditor(view.context, selectionManager)
            }
            else -> {
                childCard = OptionItemView(view.context, selectionManager)
            }
        }
        // Each editor gets the parent option together with its own required-info entry.
        childCard.item = BookingOptionHolder(information, info)
        return childCard.view
    }

}

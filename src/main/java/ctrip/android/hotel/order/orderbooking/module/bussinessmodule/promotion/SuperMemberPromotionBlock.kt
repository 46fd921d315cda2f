/*
 * Shows the super member trial promotion on the order booking page and lets the user toggle it.
 * canAttachView lets the block appear only when the model is ready and carries a non-empty trial
 * title, and createView inflates the layout once and caches it in rootView. When onDataChanged
 * receives the matching data type and command, refreshAll binds the coupon image, the styled title
 * and the selection icon in turn. The title and the selection icon both use this object as their
 * click listener, and onClick tells them apart by view id: the title opens a tip, while the icon
 * flips viewModel.isNeedRecheck.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.hotel.R
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule
import ctrip.android.hotel.order.widget.SuperMemberTipWidget
import ctrip.android.hotel.view.common.tools.HotelUtils
import ctrip.base.component.CtripBaseApplication
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.util.StringUtil

class SuperMemberPromotionBlock : OrderBookingModule(), View.OnClickListener {
    /**
     * Inflated layout, reused across createView calls; while it is null the bind methods find no
     * views and change nothing.
     */
    private var rootView: View? = null
    override fun createView(): View? {
        // When ASMUtils supplies a handler for index 1, the call and its result come from it;
        // every method here opens with the same check on its own index.
        if (ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 1) != null) {
            return ASMUtils.getInterface(
                "df75d50a41f91b0089803cce03fb79e8",
                1
            ).accessFunc(1, arrayOf<Any>(), this) as View?
        }
        // Before the model is ready the base class's view is returned and rootView stays null, so
        // a later call can still inflate the real layout.
        if (!isModelReady) {
            return super.createView()
        }
        if (rootView != null) {
            return rootView
        }
        rootView =
            LayoutInflater.from(activity as Context)
                .inflate(R.layout.orderbooking_promotion_super_member_block, container, false)
        return rootView
    }

    override fun canAttachView(): Boolean
        {
            if (ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 2) != null) {
                return ASMUtils.getInterface(
                    "df75d50a41f91b0089803cce03fb79e8",
                    2
                ).accessFunc(2, arrayOf<Any>(), this) as Boolean
            }
            if (!isModelReady) {
                return false
            }
            val orderBookingCacheBean = viewModel
            val promotionsViewModel = orderBookingCacheBean.promotionsModel
            // The title is read from superMemberTrialInfo directly, so only a null promotions
            // model or a null or empty title keeps the block off.
            return promotionsViewModel != null && !promotionsViewModel.superMemberTrialInfo.title
                .isNullOrEmpty()
        }

    override fun onDataChanged(dataType: Int, cmd: Int) {
        if (ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 3) != null) {
            ASMUtils.getInterface(
                "df75d50a41f91b0089803cce03fb79e8",
                3
            ).accessFunc(3, arrayOf<Any>(dataType, cmd), this)
            return
        }
        // Only data type 2001 with command 2 triggers a refresh; every other pair is ignored.
        if (dataType == 2001 && cmd == 2) {
            refreshAll()
        }
    }

    /**
     * 刷新
     */
    private fun refreshAll() {
        if (ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 4) != null) {
            ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 4).accessFunc(
                4,
                arrayOf<Any>(),
                this
            )
            return
        }
        bindCouponImage()
        bindSuperMemberTitle()
        bindSelectionIcon()
    }

    private fun bindCouponImage() {
        if (ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 5) != null) {
            ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 5).accessFunc(
                5,
                arrayOf<Any>(),
                this
            )
            return
        }
        val LIImageOptions = HotelUtils.getImageLoaderOptions()
        (rootView?.findViewById(R.id.orderbooking_promotion_super_member_coupon) as? ImageView)?.let {
            // With the remark switch on, the coupon is hidden and none of the margin or image work
            // below runs.
            if (viewModel.isRemarkSwitchOn) it.visibility = View.GONE else {
                (it.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                    bottomMargin = DeviceInfoUtil.getPixelFromDip(3f)
                }
                // The image URL comes from the static URL table under key coupon_li; an empty URL
                // hides the image, yet displayImage is still called with it.
                val url: String? =
                    HotelStaticUrlManager.getInstance().getUrl("coupon_li")
                it.visibility = if (StringUtil.isEmpty(url)) View.GONE else View.VISIBLE
                CtripImageLoader.getInstance().displayImage(url, it, LIImageOptions)
            }
        }
    }

    private fun bindSuperMemberTitle() {
        if (ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 6) != null) {
            ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 6).accessFunc(
                6,
                arrayOf<Any>(),
                this
            )
            return
        }
        if (!isModelReady) {
            return
        }
        val promotions =
            viewModel.promotionsModel
        val superMemberTrialInfo =
            promotions.superMemberTrialInfo
        (rootView?.findViewById(R.id.orderbooking_promotion_super_member_title) as? TextView)?.apply {
            val stringBuilder = SpannableStringBuilder()
            stringBuilder.append(superMemberTrialInfo.title).append(" ")
            stringBuilder.setSpan(
                TextAppearanceSpan(
                    CtripBaseApplication.getInstance(),
                    R.style.t_15_pric_red
                ), 0, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The subtitle is left out when the remark switch is on, the same condition that hides
            // the coupon image.
            if (!viewModel.isRemarkSwitchOn) {
                val length = stringBuilder.length
                stringBuilder.append(superMemberTrialInfo.subTitle)
                stringBuilder.setSpan(
                    TextAppearanceSpan(
                        CtripBaseApplication.getInstance(),
                        R.style.t_15_default_xing
                    ),
                    length,
                    stringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // An 18dp info icon is placed to the right of the text; tapping the title shows the
            // tip in onClick.
            if (context.resources != null) {
                var drawable =
                    context.resources.getDrawable(R.drawable.icon_service_intro_gray_theme)
                drawable.setBounds(
                    0,
                    0,
                    DeviceInfoUtil.getPixelFromDip(18f),
                    DeviceInfoUtil.getPixelFromDip(18f)
                )
                setCompoundDrawables(null, null, drawable, null)
            }
            text = stringBuilder
            setOnClickListener(this@SuperMemberPromotionBlock)
        }
    }

    private fun bindSelectionIcon() {
        if (ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 7) != null) {
            ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 7).accessFunc(
                7,
                arrayOf<Any>(),
                this
            )
            return
        }
        (rootView?.findViewById(R.id.orderbooking_promotion_super_member_select) as? ImageView)?.apply {
            // The icon's selected state is reset from isNeedRecheck on each refresh, so it matches
            // the model after data changes.
            isSelected = viewModel.isNeedRecheck
            setOnClickListener(this@SuperMemberPromotionBlock)
        }
    }

    override fun onClick(v: View?) {
        if (ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 8) != null) {
            ASMUtils.getInterface("df75d50a41f91b0089803cce03fb79e8", 8).accessFunc(
                8,
                arrayOf<Any?>(v),
                this
            )
            return
        }
        v?.let {
            // Any view other than the title takes the toggle branch; here that is the selection
            // icon, the only other view given this listener.
            if (it.id == R.id.orderbooking_promotion_super_member_title) {
                SuperMemberTipWidget(it.context).showInCenter(it)
            } else {
                // The model and the tapped view are both set from the same old value, so false
                // becomes true in both and they stay in step without a refresh.
                var confirmed = viewModel.isNeedRecheck
                viewModel.isNeedRecheck = !confirmed
                it.isSelected = !confirmed
            }
        }
    }
}

/*
 * Shows hotel recommendations after an order is cancelled: it reads search parameters from a
 * deep-link URI or from intent extras, sends a nearby-hotel list search, and fills a grouped list
 * with the results plus an entry that opens the whole city list. onCreate calls parseIntent before
 * it builds the title, the request and the page code, because all of them read the parsed fields.
 * The search reply comes back as a Message to ResultHandler on the main looper. What equal to
 * resultCode is handled as success and feeds HotelListAdapter; its negation shows the error state.
 * Back navigation reads popCount and either goes home or finishes that many activities, taken from
 * ActivityStack's list through reflection.
 */
package ctrip.android.hotel.order.orderdetail.detail2

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import ctrip.android.basebusiness.activity.ActivityStack
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.android.hotel.bus.HotelDetailBusProxy
import ctrip.android.hotel.common.HotelDetailPageRequest
import ctrip.android.hotel.common.SharedUtils
import ctrip.android.hotel.order.R
import ctrip.android.hotel.model.HotelListSearchV2Request
import ctrip.android.hotel.model.HotelListSearchV2Response
import ctrip.android.hotel.sender.hotel.HotelListMainSender
import ctrip.android.hotel.view.UI.detail.adapter.GroupListAdapter
import ctrip.android.hotel.view.UI.inquire.HotelInquireActivity
import ctrip.android.hotel.view.UI.list.adapter.HotelListAdapter
import ctrip.android.hotel.view.common.tools.HotelUtils
import ctrip.android.hotel.view.common.widget.AdapterInfo
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelDateViewModel
import ctrip.android.hotel.viewmodel.hotel.viewmodel.WiseHotelInfoViewModel
import ctrip.android.hotel.order.orderdetail.detail2.common.TimelineDrawable
import ctrip.android.location.CTCountryType
import ctrip.base.ui.loadinglayout.CtripLoadingLayout
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.util.DateUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.ArrayList

class HotelOrderCancelResultActivity : CtripBaseActivity() {
    /**
     * Runs on the main looper, so search replies touch views on the UI thread; onStop clears its
     * queue.
     */
    private val resultHandler = ResultHandler()
    private val clickListeners = ClickListeners()

    private var cityId: Int = 0
    private var checkInDate: String? = null
    private var checkOutDate: String? = null
    private var masterHotelId: String? = null
    private var oversea: Boolean = false
    private var cityName: String? = null
    private var reasonKey: String? = null
    private var reasonValue: String? = null
    private var recommendText: String? = null
    private var beforeDawn: Boolean = false
    private var titleView: TextView? = null

    private var hotelAdapterInfo: AdapterInfo? = null
    private var emptyAdapterInfo: AdapterInfo? = null
    private var loadingLayout: CtripLoadingLayout? = null

    /**
     * Number of activities that back navigation finishes from the top of the stack list. It
     * defaults to 1 in both parse paths, and handleBack treats 999 separately.
     */
    private var popCount: Int? = 1

    private var listView: ListView? = null
    private var groupAdapter: GroupListAdapter? = null
    private var hotelAdapter: HotelListAdapter? = null

    private var orderId: String? = null
    private var cancelRecommend: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CtripStatusBarUtil.setStatusBarColor(this, Color.parseColor("#4289ff"))
        setContentView(R.layout.activity_hotel_order_cancel_result)

        // Must run first: updateRecommendTitle, buildSearchRequest and buildHeaderText all read
        // the fields it fills.
        parseIntent()

        findViewById<View>(R.id.hotel_back_btn).setOnClickListener(clickListeners.backListener)

        findViewById<View>(R.id.btn_done).setOnClickListener(clickListeners.doneListener)
        findViewById<View>(R.id.btn_rebook).setOnClickListener(clickListeners.rebookListener)

        titleView = findViewById(R.id.txt_title)
        loadingLayout = findViewById(R.id.hotel_loading_show_view)
        // Creates the adapters before the request goes out, so the reply has a hotel adapter to
        // write into.
        initListView()
        updateRecommendTitle()
        requestRecommend()
        applyPageCode()
    }

    private fun applyPageCode() {
        // The page code depends only on the oversea flag that was parsed earlier.
        PageCode = if (oversea) "hotel_oversea_recommend" else "hotel_inland_recommend"
    }

    /**
     * Puts a 50dp TimelineDrawable on each side of the title and hides the title until results
     * arrive. Text is set only when recommendText is non-empty.
     */
    private fun updateRecommendTitle() {
        val leftDrawable = TimelineDrawable()
        leftDrawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(50f), DeviceInfoUtil.getPixelFromDip(50f))
        val rightDrawable = TimelineDrawable()
        rightDrawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(50f), DeviceInfoUtil.getPixelFromDip(50f))
        // Only the right drawable is explicitly set with reversed false; the left one keeps the
        // drawable's default.
        rightDrawable.setReversed(false)
        titleView?.setCompoundDrawables(leftDrawable, null, rightDrawable, null)

        // handleSearchResult later shows the title whenever there is at least one result, whether
        // or not the text below was set.
        titleView?.setVisibility(View.GONE)

        if (recommendText==null || recommendText!!.isEmpty())
            return
        
        // For recommendText "Quiet" the title reads prefix + "【Quiet】" + suffix, and only the
        // bracketed middle part is styled.
        val sb = SpannableStringBuilder()
        val prefix = "为您推荐"
        val recommendPart = "【" + recommendText + "】"
        val suffix = "的酒店"
        sb.append(prefix)
        val styledRecommendText = SharedUtils.makeStyledCharSequence(recommendPart, 906690950)
        sb.append(styledRecommendText)
        sb.append(suffix)
        titleView?.setText(sb)
    }

    /**
     * Sets up a GroupListAdapter with two sections in a fixed order: hotel results first, then an
     * empty-style section whose header opens the city list. hotelItemListener relies on this order
     * through each section's index range.
     */
    private fun initListView() {

        listView = findViewById(R.id.cancel_result_list)
        groupAdapter = GroupListAdapter()
        hotelAdapter = HotelListAdapter(this)
        listView?.setAdapter(groupAdapter)
        listView?.onItemClickListener = clickListeners.hotelItemListener
        // The hotel section is shown by default and has no header; CancelResultHeader returns null
        // as well.
        hotelAdapterInfo = AdapterInfo.Builder().buildAdapter(hotelAdapter).buildHasHeader(false)
            .buildShowByDefault(true).buildShowHeaderWhenEmpty(false).buildHeaderCreator(CancelResultHeader(""))
            .build()


        // The header is a full-width white TextView with centred blue text. Clicks on this section
        // are routed by index in hotelItemListener to openHotelList.
        emptyAdapterInfo = AdapterInfo.buildEmptyAdapterInfo(this,
            object : AdapterInfo.HeaderCreator("") {

                override fun onCreateHeaderView(): View {
                    val title = TextView(this@HotelOrderCancelResultActivity)
                    val point = DeviceInfoUtil.getPixelFromDip(15f)
                    title.setPadding(point, point, point, point)
                    title.setTextColor(Color.parseColor("#4289FF"))
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    title.setBackgroundColor(Color.WHITE)
                    title.setGravity(Gravity.CENTER)
                    title.setTag("header")
                    title.setLayoutParams(AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                    // buildHeaderText formats cityName into the text, e.g. "Shanghai" gives
                    // "Shanghai全部酒店>". If cityName is null, String.format prints "null" in its
                    // place.
                    title.setText(buildHeaderText())
                    return title
                }

                override fun handleDisplayHeader() {

                }
            }, false)

        groupAdapter?.addAdapterInfo(hotelAdapterInfo)
        groupAdapter?.addAdapterInfo(emptyAdapterInfo)
        groupAdapter?.notifyDataSetChanged()
    }

    override fun onStop() {
        super.onStop()
        // Drops any search reply still queued so it is not handled while the page is stopped. A
        // reply sent after this call is still delivered.
        resultHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The data URI takes precedence and extras are read only when there is none. With neither,
     * every field keeps its initial value, including null dates.
     */
    private fun parseIntent() {
        val uri = intent.data
        if (uri != null) {
            parseUri(uri)
        } else {
            val bundle = intent.extras
            if (bundle != null) {
                parseBundle(bundle)
            }
        }

    }

    /**
     * Missing dates become today and the next date. The hotel id key here is "masterHotelId",
     * while the bundle path uses "hotelId".
     */
    private fun parseUri(uri: Uri) {
        cityId = StringUtil.toInt(uri.getQueryParameter("hotelCityId"))
        val checkInDate = uri.getQueryParameter("checkInDate")
        this.checkInDate = if (checkInDate == null) DateUtil.getCurrentDate() else checkInDate
        val checkOutDate = uri.getQueryParameter("checkOutDate")
        this.checkOutDate = if (checkOutDate == null) DateUtil.getNextDate() else checkOutDate

        this.masterHotelId = uri.getQueryParameter("masterHotelId")
        // parseBoolean gives true only for "true", ignoring case; a missing or other value gives
        // false.
        this.oversea = java.lang.Boolean.parseBoolean(uri.getQueryParameter("isOversea"))
        this.cityName = uri.getQueryParameter("hotelCityName")
        this.reasonKey = uri.getQueryParameter("userReasonKey")
        this.reasonValue = uri.getQueryParameter("userReasonValue")
        this.recommendText = uri.getQueryParameter("userReasonRecommendText")
        this.beforeDawn = uri.getBooleanQueryParameter("bBeforeDawn", false)
        val popCountStr = uri.getQueryParameter("popCount")
        // An absent popCount gives 1, and 1 is also passed as the fallback to StringUtil.toInt.
        this.popCount = if (popCountStr != null) StringUtil.toInt(popCountStr, 1) else 1
        this.orderId = uri.getQueryParameter("orderid")
        // cancelRecommend is read only on the URI path; parseBundle leaves it null.
        this.cancelRecommend = uri.getQueryParameter("cancelRecoomend")
    }

    /**
     * A missing "hotelCityId" gives 0 from getInt. popCount defaults to 1, and missing dates fall
     * back the same way as in parseUri.
     */
    private fun parseBundle(bundle: Bundle) {

        cityId = bundle.getInt("hotelCityId")
        checkInDate = bundle.getString("checkInDate")
        if (checkInDate == null) {
            checkInDate = DateUtil.getCurrentDate()
        }
        this.checkOutDate = bundle.getString("checkOutDate")
        if (this.checkOutDate == null) {
            this.checkOutDate = DateUtil.getNextDate()
        }
        this.masterHotelId = bundle.getString("hotelId")
        this.oversea = bundle.getBoolean("isOversea", false)
        this.cityName = bundle.getString("hotelCityName")
        this.reasonKey = bundle.getString("userReasonKey")
        this.reasonValue = bundle.getString("userReasonValue")
        this.recommendText = bundle.getString("userReasonRecommendText")
        this.beforeDawn = bundle.getBoolean("bBeforeDawn", false)
        this.popCount = bundle.getInt("popCount", 1)
        this.orderId = bundle.getString("orderid")
    }

    /**
     * Shows the loading view and hands over a Message whose what is resultCode as the reply
     * target. ResultHandler then removes the loading view or shows the error.
     */
    private fun requestRecommend() {
        loadingLayout?.showProcess()
        val msg = resultHandler.obtainMessage(resultCode)
        SharedUtils.requestCommonRequest(buildSearchRequest(), msg, "cancel_recommend")
    }

    /**
     * Builds a nearby-hotel search around the master hotel; a null masterHotelId is sent as 0.
     */
    private fun buildSearchRequest(): HotelListSearchV2Request {
        val countryType = if (oversea)
            CTCountryType.OVERSEA
        else
            CTCountryType.Domestic
        val request = HotelListMainSender.buildNearByHotelRequest(
            cityId, checkInDate, checkOutDate,
            if (masterHotelId != null) StringUtil.toInt(masterHotelId) else 0,
            countryType, beforeDawn, "", "", 20, null, null, false
        )
        // Only a reasonKey of exactly "999" selects the first service code; a null or any other
        // key selects the second.
        val isSourceFromDaoDian = "999" == reasonKey ?: ""
        // Replaces the filter list with an empty one, so the search carries no query filters.
        request.queryFilter = ArrayList()
        val realServiceCode = if (isSourceFromDaoDian) "17100501" else "17100602"
        request.setRealServiceCode(realServiceCode)

        // A null reasonKey is sent as 0. A non-numeric key makes parseInt throw
        // NumberFormatException.
        request.userReason = Integer.parseInt(reasonKey ?: "0")
        // ORs bit 0x4000 into the existing bitmap, so bits that are already set are kept.
        request.controlBitMap = request.controlBitMap or 0x4000
        request.cancelRecommendTransmission = cancelRecommend
        return request
    }

    /**
     * Opens the oversea or inland list URL with query parameters c1 and c2 (dates), c3 (cityId)
     * and c9 set to "1"; for example cityId 2 gives …&c3=2&c9=1.
     */
    private fun openHotelList() {
        val strUrl = if (oversea)
            "ctrip://wireless/hotel_oversea_list"
        else
            "ctrip://wireless/hotel_inland_list"
        val url = Uri.parse(strUrl)
            .buildUpon()
            .appendQueryParameter("c1", checkInDate)
            .appendQueryParameter("c2", checkOutDate)
            .appendQueryParameter("c3", "" + cityId)
            .appendQueryParameter("c9", "1")
            .build()
            .toString()

        HotelUtils.goHotelH5Page(this,url)
    }

    private fun openMasterHotel() {
        openHotelDetail(StringUtil.toInt(masterHotelId))
    }

    private fun openHotelDetail(hotelId: Int) {
        val hdPageRequest = HotelDetailPageRequest()
        hdPageRequest.hotelId = hotelId
        hdPageRequest.checkInDate = checkInDate
        hdPageRequest.checkOutDate = checkOutDate
        hdPageRequest.hotelCityId = cityId
        // Detail type 2 is used for oversea and 1 otherwise, for a single room.
        hdPageRequest.hotelDataType = if (oversea) 2 else 1
        hdPageRequest.quantity = 1
        HotelDetailBusProxy.startHotelDetailActivity(this, null, hdPageRequest, -1)
    }

    private fun buildHeaderText(): CharSequence {
        return String.format("%s全部酒店>", cityName)
    }

    /**
     * Consumes the back key by returning true, so the default finish does not run and handleBack
     * alone decides what closes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            LogUtil.logCode("c_back")
            handleBack()
        } else {
            return super.onKeyDown(keyCode, event)
        }
        return true
    }

    private fun handleBack() {
        // A pop count of 999 means going back to the home page.
        if (popCount != null && 999 == popCount) {
            goHome(0)
        } else {
            // closeActivities treats a null count as 0, which finishes nothing.
            closeActivities(popCount)
        }
    }

    // Looks up the static activity list of ActivityStack by reflection and
    // finishes the given number of activities from its top.
    private fun closeActivities(count: Int?) {
        // Takes the first static field of ActivityStack whose type is a List. Reflection does not
        // guarantee the order of declaredFields.
        var field: Field? = null
        for (declaredField in ActivityStack::class.java.declaredFields) {
            val isStatic = (declaredField.modifiers and Modifier.STATIC) != 0
            Log.d("123", "isStatic:" + isStatic)
            Log.d("123", "type:" + declaredField.type)
            Log.d("123", "isList:" + List::class.java.isAssignableFrom(declaredField.type))
            if (isStatic && List::class.java.isAssignableFrom(declaredField.type)) {
                field = declaredField
                break
            }
        }

        // With a count of 2 and a list of 5, the loop visits indexes 4 and 3 only. Each activity
        // is removed from ActivityStack and then finished.
        var popCount = if (count != null) count else 0
        if (field != null) {
            field!!.isAccessible = true

            val fieldValue = field!!.get(null)

            if (fieldValue is List<*>) {
                val actList = fieldValue
                if (!actList.isEmpty()) {
                    for (i in actList.size - 1 downTo 0) {
                        if (popCount < 1) {
                            break
                        }
                        // An element that is not a CtripBaseActivity makes this cast throw
                        // ClassCastException.
                        val pageObj = actList[i] as CtripBaseActivity?
                        ActivityStack.removeActivity(pageObj)
                        pageObj?.finish()
                        popCount--
                    }
                }
            }
        }
    }

    private inner class ClickListeners {

        val backListener: View.OnClickListener = View.OnClickListener {
            LogUtil.logCode("c_back")


            handleBack()
        }


        /**
         * Opens the inquire page with the city and dates. CLEAR_TOP finishes activities above an
         * existing instance of that page in the task, and this page then finishes itself.
         */
        val doneListener: View.OnClickListener = View.OnClickListener {
            LogUtil.logCode("hotel_cancel_recommend_done")
            val dateViewModel = HotelDateViewModel()
            dateViewModel.checkInDate = checkInDate
            dateViewModel.checkOutDate = checkOutDate
            val mIntent = Intent()
            mIntent.setClass(baseContext, HotelInquireActivity::class.java)
            mIntent.putExtra("city_id", cityId)
            // The cast selects the Serializable overload of putExtra.
            mIntent.putExtra("date", dateViewModel as Serializable)
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mIntent)
            finish()

        }

        val rebookListener: View.OnClickListener = View.OnClickListener {
            LogUtil.logCode("hotel_cancel_recommend_rebook")
            // Rebooking opens the detail page of the hotel from the cancelled order, with the same
            // dates.
            openMasterHotel()
        }

        val hotelItemListener: AdapterView.OnItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->

            LogUtil.logCode("hotel_cancel_recommend_hotel")
            // The position is matched against each section's inclusive start and end index, hotel
            // section first. For example, with hotels at 0..4 and the empty section at 5..6,
            // position 5 opens the city list.
            if (position <= (hotelAdapterInfo?.endIndex ?: 0) && position >= (hotelAdapterInfo?.startIndex ?: 0)) {
                val hotelInfo = parent.getItemAtPosition(position) as WiseHotelInfoViewModel
                openHotelDetail(hotelInfo.hotelBasicInfo.hotelID)
                trackRecommendClick(hotelInfo)
            } else if (position <= (emptyAdapterInfo?.endIndex ?: 0) && position >= (emptyAdapterInfo?.startIndex ?: 0)) {
                LogUtil.logCode("hotel_cancel_recommend_allHotel")
                openHotelList()
            }
        }

    }


    /**
     * Logs the clicked hotel's id and displayed price under an oversea- or inland-specific key. A
     * null orderId is sent as an empty string.
     */
    private fun trackRecommendClick(hotelInfo: WiseHotelInfoViewModel?) {
        if (hotelInfo == null) return

        val hotelId = hotelInfo.hotelBasicInfo.hotelID
        val price = hotelInfo.avgPriceValueForDisplay

        val tag = if (oversea) "o_hotel_oversea_orderdetail_recommend_click" else "o_hotel_inland_orderdetail_recommend_click"
        LogUtil.logTrace(tag, mapOf(
            "orderid" to (orderId ?: ""),
            "type" to "hotel",
            "id" to hotelId.toString(),
            "price" to price
        ))


    }



    /**
     * Success is a what equal to resultCode and failure is its negation; any other what is
     * ignored.
     */
    private inner class ResultHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            val result = msg.what
            if (result == resultCode) {
                handleSearchResult(msg)
                // The loading view is removed only after the list has been filled.
                loadingLayout?.removeProcess()
            } else if (result == -resultCode) {
                loadingLayout?.showError()
                Log.d("cancel_result", "failed")
            }
        }
    }

    private fun handleSearchResult(msg: Message) {
        // Assumes msg.obj is a HotelListSearchV2Response; any other object makes the cast throw.
        val response = msg.obj as HotelListSearchV2Response
        Log.d("cancel_result", "success:" + response.hotelInfoList.size)

        val dataList = WiseHotelInfoViewModel.transResponseModelToViewModelList(response.hotelInfoList)
        hotelAdapter?.setData(dataList)
        groupAdapter?.notifyDataSetChanged()
        // The title is shown only when at least one hotel came back.
        titleView?.visibility = if (dataList.size > 0) View.VISIBLE else View.GONE
    }

    // Header creator for the recommended hotel section, whose header is disabled.
    private class CancelResultHeader(title: CharSequence) : AdapterInfo.HeaderCreator(title) {

        /**
         * Returning null gives the hotel section no header view.
         */
        override fun onCreateHeaderView(): View? {
            return null
        }

        override fun handleDisplayHeader() {
        }
    }


    companion object {

        /**
         * Used as the Message what for a successful search reply; -resultCode marks a failed one.
         */
        private val resultCode = 1
    }

}

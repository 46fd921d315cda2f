/*
 * Builds a screen that shares the current hotel order as text and links. The order comes from a
 * cache bean kept in the session. Once the view exists, the fragment binds its widgets, copies
 * order fields into plain strings and shows a preview. It then wires the message, link and back
 * buttons. A button tap records whether the message or the link flavor was chosen and hands this
 * fragment to the share component as its data source. getShareModel then builds a channel-specific
 * model from that saved state. The several text builders differ only in prefix, separators,
 * closing punctuation and whether a download link is appended.
 */
package ctrip.android.hotel.order.view.detail;

import ctrip.android.hotel.order.R;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.EncryptUtil;
import ctrip.foundation.util.StringUtil;

import java.text.SimpleDateFormat;

/**
 * Acts as a fragment that is also the share data source, so the share component calls back into it
 * for each chosen channel's content.
 */
public class HotelOrderDetailShareFragment extends Fragment implements CTShare.CTShareDataSourceListener {

    private View rootView;
    private TextView linkButton;
    private TextView messageButton;
    private TextView summaryView;
    private TextView detailView;
    private ImageView backButton;

    /**
     * Resolved once, when the class is initialized, not per instance; it opens SMS text for
     * non-wise hotels.
     */
    private static final String greetingPrefix = HotelUtils.getStringFromId(R.string.key_hotel_share_send_to_friend);
    /**
     * Share target for message mode; doShare copies it into shareUrl.
     */
    private String messageUrl;
    /**
     * Base URL for the share being built, set by doShare just before the share component is
     * started. buildShareModel parses it and appends tracking parameters, so it must be set before
     * getShareModel runs.
     */
    private String shareUrl;
    private String checkInStr;
    private String checkOutStr;
    private String hotelName;
    private String cityName;
    private String roomName;
    private String averagePriceText;
    private String customerPoint;
    private String starRemark;
    private String cashRefundText;
    private String hotelUrl;
    private int hotelId;
    private String hotelImage;
    private String pageCode;
    /**
     * True for message mode, false for link mode; buildShareModel reads it to pick which text
     * builder each channel uses.
     */
    private boolean sharingMessage;
    /**
     * Set in fillFields from hotelDataType; both flags compare the same field against different
     * constants, so at most one is true.
     */
    private boolean isWiseHotel;
    private boolean isOverseas;
    /**
     * Held for the text builders, which read nested order, room and price data straight from it
     * after fillFields has run.
     */
    private HotelOrderDetailCacheBean cacheBean;

    /**
     * Argument key for the page code, which later becomes the appId part of the share id.
     */
    public static final String ARG_PARAM1 = "param1_page_code";
    /**
     * Passes the page code through fragment arguments rather than a field, so the framework keeps
     * it when it re-creates the fragment.
     */
    public static HotelOrderDetailShareFragment getInstance(String pageCode) {
        HotelOrderDetailShareFragment fragment = new HotelOrderDetailShareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pageCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments pageCode stays null, and the share id then carries the text "null" in
        // that slot.
        if(getArguments() != null) {
            pageCode = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.share_fragment, container, false);
        // A clickable root consumes touches on its empty areas, so they do not reach views
        // underneath it in the same container.
        rootView.setClickable(true);
        this.rootView = rootView;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views must be bound before loadData writes the preview into them, and
        // listeners come last so no share can start before the fields are filled.
        initViews();
        loadData();
        setListeners();
    }

    private void initViews() {
        messageButton = rootView.findViewById(R.id.tv_message);
        linkButton = rootView.findViewById(R.id.tv_link);
        summaryView = rootView.findViewById(R.id.cell_header);
        detailView = rootView.findViewById(R.id.cell_detail);
        backButton = rootView.findViewById(R.id.img_back);
    }

    private void setListeners() {
        // Message and link buttons share one path and differ only in the flag, which picks the
        // URL, submarket id, channel set and text style.
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(true);
            }
        });
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(false);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the hosting activity's back handling rather than removing the
                // fragment directly.
                getActivity().onBackPressed();
            }
        });
    }

    private void loadData() {
        // Reads the order cache placed in the session under this key; the cast assumes that key
        // holds a HotelOrderDetailCacheBean.
        cacheBean = (HotelOrderDetailCacheBean)Session.getSessionInstance().getAttribute("key_hotel_order_cache_bean");
        // If no bean is cached, fillFields is skipped, every string field stays null and the
        // preview stays empty.
        if (cacheBean != null) {
            fillFields();
            showSummary();
        }
    }

    private void showSummary() {
        // The header shows the short one-line text and the detail shows the link-style text with
        // brand tag and hotel URL (brief=true, tagged=true).
        summaryView.setText(buildShortText(true));
        detailView.setText(buildShareText(true, true, false));
    }

    private void doShare(boolean message) {
        // Saved before the share starts because getShareModel is called later by the share
        // component and reads this flag.
        sharingMessage = message;
        // Logs a separate action code for each mode before sharing.
        CtripActionLogUtil.logCode(message ? "c_share_message" : "c_share_hotel");
        String submarketID;
        if (message) {
            // Message mode shares the message URL under a submarket id that depends on whether the
            // hotel is overseas.
            shareUrl = messageUrl;
            submarketID = isOverseas ? "hotel_oversea_message_orderdetail" : "hotel_inland_message_orderdetail";
            CTShare ctshare = new CTShare(getActivity(), submarketID);
            // No channel mask is passed here, so the component decides which channels to offer for
            // message mode.
            ctshare.doCustomShare(this, new CTShare.CTShareResultListener() {
                public void onShareResultBlock(CTShare.CTShareResult ctShareResult, CTShare.CTShareType ctShareType, String s) {

                }
            });
        } else {
            // Link mode shares the hotel detail page built in fillFields.
            shareUrl = hotelUrl;

            submarketID = isOverseas ? "hotel_oversea_orderdetail" : "hotel_inland_orderdetail";
            CTShare ctshare = new CTShare(getActivity(), submarketID);
            // The OR of the QQ, WeixinFriend, SMS, Email and Copy type values forms a bit mask
            // that limits the channels offered for link mode.
            ctshare.doCustomShare(this, new CTShare.CTShareResultListener() {
                public void onShareResultBlock(CTShare.CTShareResult ctShareResult, CTShare.CTShareType ctShareType, String s) {

                }
            }, CTShare.CTShareType.CTShareTypeQQ.getValue() |
                    CTShare.CTShareType.CTShareTypeWeixinFriend.getValue() |
                    CTShare.CTShareType.CTShareTypeSMS.getValue() |
                    CTShare.CTShareType.CTShareTypeEmail.getValue() |
                    CTShare.CTShareType.CTShareTypeCopy.getValue()
            );
        }

    }

    /**
     * Builds the content for one channel. Every case uses the fields doShare and fillFields set;
     * the social channels get shareLink, email and the default get the plain shareUrl, and the
     * rest carry no URL. It returns null for SMS when no SMS intent is available.
     */
    private CTShareModel buildShareModel(CTShare.CTShareType type) {
        CTShareModel shareModel;
        String content;
        // The title is a fixed brand prefix plus the hotel name from the cached order, so it needs
        // cacheBean to be loaded.
        String title = "悦游出行-" + cacheBean.orderInfo.hotelName;

        String appId = this.pageCode;
        String shareType = String.valueOf(type.getValue());
        // The time is rendered to the second in the default time zone; a Long is accepted because
        // DateFormat.format(Object) takes a Number as milliseconds.
        String shareTime = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis());

        // shareId carries hotel id, page code, share channel and time
        String ids = String.valueOf(hotelId) +"|" + appId + "|" + shareType + "|" + shareTime;
        // Example: hotel 1234, page code p1 and channel value 8 give "1234|p1|8|" plus a 14-digit
        // timestamp, which is then Base64-encoded with the DEFAULT flag.
        String shareId = Base64.encodeToString(ids.getBytes(), Base64.DEFAULT);
        // appendQueryParameter URL-encodes each value, so Base64 characters such as '+' and '/'
        // reach the link encoded.
        Uri.Builder uriBuilder = Uri.parse(shareUrl).buildUpon();
        uriBuilder.appendQueryParameter("shareId", shareId);
        String memberId = "";
        // Only a logged-in member with a non-empty user id gets a uid parameter; guests share a
        // link with the shareId alone.
        if (CtripLoginManager.isMemberLogin() && !StringUtil.emptyOrNull(CtripLoginManager.getUserModel().userID)) {
            try {
                // If encryption throws, the exception is printed and the uid parameter is not
                // added; the link is still built with shareId.
                memberId = EncryptUtil.encrypt(CtripLoginManager.getUserModel().userID);
                uriBuilder.appendQueryParameter("uid", memberId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // shareLink holds shareId and, when present, uid; only the QQ and Weixin cases put it in
        // the model.
        String shareLink = uriBuilder.build().toString();
        switch(type) {
            case CTShareTypeEmail:
                if (sharingMessage) {
                    content = buildDetailText(true);
                    // Message-mode email uses the long detail text with no image; link mode
                    // attaches the hotel image when one exists.
                    shareModel = new CTShareModel(title, content, shareUrl, "");
                } else {
                    content = buildShareText(false, false, true);
                    shareModel = StringUtil.emptyOrNull(hotelImage)
                            ? new CTShareModel(title, content, shareUrl, "")
                            : new CTShareModel(title, content, shareUrl, hotelImage);
                }
                break;
            case CTShareTypeWeixinCircle:
                // Message mode uses the short text; link mode uses the plain text (all flags
                // false), which has no brand prefix and no URL.
                content = sharingMessage ? buildShortText(true) : buildShareText(false, false, false);
                shareModel = StringUtil.emptyOrNull(hotelImage)
                        ? new CTShareModel(title, content, shareLink, "")
                        : new CTShareModel(title, content, shareLink, hotelImage);
                break;
            case CTShareTypeWeixinFriend:
                content = sharingMessage ? buildShortText(true) : buildShareText(false, false, false);
                shareModel = StringUtil.emptyOrNull(hotelImage)
                        ? new CTShareModel(title, content, shareLink, "")
                        : new CTShareModel(title, content, shareLink, hotelImage);
                break;
            case CTShareTypeQQ:
                content = sharingMessage ? buildShortText(true) : buildShareText(false, false, false);
                shareModel = StringUtil.emptyOrNull(hotelImage)
                        ? new CTShareModel(title, content, shareLink, "")
                        : new CTShareModel(title, content, shareLink, hotelImage);
                break;
            case CTShareTypeQQZone:
                content = sharingMessage ? buildShortText(true) : buildShareText(false, false, false);
                shareModel = StringUtil.emptyOrNull(hotelImage)
                        ? new CTShareModel(title, content, shareLink, "")
                        : new CTShareModel(title, content, shareLink, hotelImage);
                break;
            case CTShareTypeSinaWeibo:
                if (sharingMessage) {
                    content = buildDetailText(true);
                    // Weibo models carry text only, with empty title and URL; any link reaches the
                    // reader inside the text itself.
                    shareModel = new CTShareModel("", content, "", "");
                } else {
                    content = buildShareText(true, false, false);
                    shareModel = new CTShareModel("", content, "", hotelImage == null ? "" : hotelImage);
                }
                break;
            case CTShareTypeSMS:
                content = sharingMessage ? buildSmsText(true) : buildShareText(false, true, false);
                // A null model is returned when no SMS intent is available.
                shareModel = CTShareUtil.getInstance().isSMSIntentAvailable()
                        ? new CTShareModel("", content, "", "")
                        : null;
                break;
            case CTShareTypeCopy:
                content = sharingMessage ? buildDetailText(true) : buildShareText(false, false, true);
                shareModel = new CTShareModel("", content, "", "");
                break;
            case CTShareTypeOSMore:
                // OSMore ignores the mode and always uses the tagged text, which ends with the
                // hotel URL.
                content = buildShareText(false, true, false);
                shareModel = new CTShareModel(title, content, "", "");
                break;
                default:
                    // Any other channel gets the brief text with the plain shareUrl and no image.
                    content = buildShareText(true, false, false);
                    shareModel = new CTShareModel(title, content, shareUrl, "");
        }
        return shareModel;
    }

    /**
     * Composes the hotel promo text. Each flag adds optional parts: brief or excludeImage adds the
     * hashtag prefix; brief, tagged or excludeImage adds a separator after the price and the hotel
     * URL at the end; brief or tagged adds the @ tag. With all three false the text ends at the
     * price, and any cash refund follows it with no separator.
     */
    private String buildShareText(boolean brief, boolean tagged, boolean excludeImage) {
        StringBuilder builder = new StringBuilder();
        if (brief || excludeImage) builder.append("#悦游出行#分享酒店：");
        builder.append("<");
        builder.append(cityName).append(">");
        builder.append(hotelName).append(getString(R.string.key_hotel_order_content_detail_blank_tip));
        if (!StringUtil.emptyOrNull(starRemark))
            builder.append(starRemark).append(getString(R.string.key_hotel_order_content_detail_blank_tip));
        // The score is skipped when empty or exactly "0" or "0.0"; "4.7" is shown, but "0.00"
        // would still be shown.
        if (!StringUtil.emptyOrNull(customerPoint) && !customerPoint.equalsIgnoreCase("0") && !customerPoint.equalsIgnoreCase("0.0")) {
            builder.append("悦游评分").append(customerPoint).append("分，");
        }
        builder.append(roomName).append(getString(R.string.key_hotel_order_content_detail_blank_tip));
        builder.append("￥").append(averagePriceText);
        if (brief || tagged || excludeImage) builder.append(getString(R.string.key_hotel_order_content_detail_blank_tip));

        // cashRefundText stays null unless fillFields found a non-zero refund, so this part is
        // skipped by default.
        if (!StringUtil.emptyOrNull(cashRefundText))
            builder.append("返现￥").append(cashRefundText).append(getString(R.string.key_hotel_order_content_detail_blank_tip));
        if (brief || tagged) builder.append("@悦游出行网" + getString(R.string.key_hotel_order_content_detail_blank_tip));
        // hotelUrl is set only by fillFields; without the cache bean it appends the text "null".
        if (brief || tagged || excludeImage) builder.append(hotelUrl);
        return builder.toString();
    }

    /**
     * Builds the long order text: hotel, total price, room count and room name, breakfast,
     * optional address and stay dates, then a download tip and a fixed app link. Wise hotels swap
     * the opening for two wise-specific parts around the price. When oneline is false the text
     * equals the non-wise oneline text.
     */
    private String buildDetailText(boolean oneline) {
        StringBuilder builder = new StringBuilder();
        if (oneline) {
            // Reads nested cache bean objects directly, so every link from priceDetail to roomInfo
            // must be non-null when this runs.
            if (!isWiseHotel) {
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_wechat)).append(hotelName).append(getString(R.string.key_hotel_order_content_detail_blank_tip));
                builder.append(formatPrice(this.cacheBean.priceDetail.totalMainAmount)).append(getString(R.string.key_hotel_order_per_day_tip));
                builder.append(String.valueOf(this.cacheBean.orderInfo.roomQuantity)).append(getString(R.string.key_hotel_order_detail_structured_content_area_specialities)).append(this.cacheBean.roomInfo.getRoomInfo().roomName).append(getString(R.string.key_hotel_order_content_detail_blank_tip)).append(this.cacheBean.orderInfo.breakfast).append("。");
                if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.hotelAddress)) {
                    builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_location)).append(this.cacheBean.orderInfo.hotelAddress).append(" ");
                }
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_arrival_date)).append(checkInStr).append(getString(R.string.key_hotel_share_date_to)).append(checkOutStr).append(getString(R.string.key_hotel_share_download_tip)).append("http://app.travel.example");
            } else {
                // The wise variant puts the price between its two fixed parts, then the hotel
                // name, and closes the room name with a fixed suffix instead of the separator
                // string.
                builder.append(getString(R.string.key_hotel_share_message_text_wise_part1)).append(formatPrice(this.cacheBean.priceDetail.totalMainAmount)).append(getString(R.string.key_hotel_share_message_text_wise_part2));
                builder.append(hotelName).append(getString(R.string.key_hotel_order_per_day_tip)).append(String.valueOf(this.cacheBean.orderInfo.roomQuantity)).append(getString(R.string.key_hotel_order_detail_structured_content_area_specialities)).append(this.cacheBean.roomInfo.getRoomInfo().roomName).append("房，").append(this.cacheBean.orderInfo.breakfast).append("。");
                if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.hotelAddress)) {
                    builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_location)).append(this.cacheBean.orderInfo.hotelAddress).append("。 ");
                }
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_arrival_date)).append(checkInStr).append(getString(R.string.key_hotel_share_date_to)).append(checkOutStr).append(getString(R.string.key_hotel_share_download_tip)).append("http://app.travel.example");
            }
        } else {
            // Same text as the non-wise oneline branch above.
            builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_wechat)).append(hotelName).append(getString(R.string.key_hotel_order_content_detail_blank_tip));
            builder.append(formatPrice(this.cacheBean.priceDetail.totalMainAmount)).append(getString(R.string.key_hotel_order_per_day_tip));
            builder.append(String.valueOf(this.cacheBean.orderInfo.roomQuantity)).append(getString(R.string.key_hotel_order_detail_structured_content_area_specialities)).append(this.cacheBean.roomInfo.getRoomInfo().roomName).append(getString(R.string.key_hotel_order_content_detail_blank_tip)).append(this.cacheBean.orderInfo.breakfast).append("。");
            if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.hotelAddress)) {
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_location)).append(this.cacheBean.orderInfo.hotelAddress).append(" ");
            }
            builder.append(getString(R.string.key_hotel_order_detail_structured_content_arrival_date)).append(checkInStr).append(getString(R.string.key_hotel_share_date_to)).append(checkOutStr).append(getString(R.string.key_hotel_share_download_tip)).append("http://app.travel.example");
        }
        return builder.toString();
    }

    /**
     * Joins the currency symbol from StringUtil with the price's display value; both currency and
     * price must be set.
     */
    private String formatPrice(HotelTinyPriceViewModel priceViewModel) {
        return StringUtil.getFormatCurrency(priceViewModel.currency) + priceViewModel.price.getPriceValueForDisplay();
    }

    /**
     * Builds the short preview text. It has the same parts as buildDetailText but uses the short
     * wechat prefix and a plain space after the hotel name, and it ends the breakfast part with
     * the separator instead of a full stop. Wise hotels use the short wise opening.
     */
    private String buildShortText(boolean oneline) {
        StringBuilder builder = new StringBuilder();
        if (oneline) {
            if (!isWiseHotel) {
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_wechat_short)).append(this.hotelName).append(" ");
                builder.append(formatPrice(this.cacheBean.priceDetail.totalMainAmount)).append(getString(R.string.key_hotel_order_per_day_tip));
                builder.append(String.valueOf(this.cacheBean.orderInfo.roomQuantity)).append(getString(R.string.key_hotel_order_detail_structured_content_area_specialities)).append(this.cacheBean.roomInfo.getRoomInfo().roomName).append(getString(R.string.key_hotel_order_content_detail_blank_tip)).append(this.cacheBean.orderInfo.breakfast).append(getString(R.string.key_hotel_order_content_detail_blank_tip));
                if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.hotelAddress)) {
                    builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_location)).append(this.cacheBean.orderInfo.hotelAddress).append(" ");
                }
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_arrival_date)).append(checkInStr).append(getString(R.string.key_hotel_share_date_to)).append(checkOutStr).append(getString(R.string.key_hotel_share_download_tip)).append("http://app.travel.example");
            } else {
                // Wise variant: the wise opening, the price and the second wise part come before
                // the hotel name; an address, if present, ends with a full stop.
                builder.append(getString(R.string.key_hotel_share_message_text_short_wise_part1)).append(formatPrice(this.cacheBean.priceDetail.totalMainAmount)).append(getString(R.string.key_hotel_share_message_text_wise_part2));
                builder.append(hotelName).append(getString(R.string.key_hotel_order_per_day_tip)).append(String.valueOf(this.cacheBean.orderInfo.roomQuantity)).append(getString(R.string.key_hotel_order_detail_structured_content_area_specialities)).append(this.cacheBean.roomInfo.getRoomInfo().roomName).append(getString(R.string.key_hotel_order_content_detail_blank_tip)).append(this.cacheBean.orderInfo.breakfast).append(getString(R.string.key_hotel_order_content_detail_blank_tip));
                if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.hotelAddress)) {
                    builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_location)).append(this.cacheBean.orderInfo.hotelAddress).append("。");
                }
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_arrival_date)).append(checkInStr).append(getString(R.string.key_hotel_share_date_to)).append(checkOutStr).append(getString(R.string.key_hotel_share_download_tip)).append("http://app.travel.example");
            }
        } else {
            // Same text as the non-wise oneline branch above.
            builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_wechat_short)).append(this.hotelName).append(" ");
            builder.append(formatPrice(this.cacheBean.priceDetail.totalMainAmount)).append(getString(R.string.key_hotel_order_per_day_tip));
            builder.append(String.valueOf(this.cacheBean.orderInfo.roomQuantity)).append(getString(R.string.key_hotel_order_detail_structured_content_area_specialities)).append(this.cacheBean.roomInfo.getRoomInfo().roomName).append(getString(R.string.key_hotel_order_content_detail_blank_tip)).append(this.cacheBean.orderInfo.breakfast).append(getString(R.string.key_hotel_order_content_detail_blank_tip));
            if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.hotelAddress)) {
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_location)).append(this.cacheBean.orderInfo.hotelAddress).append(" ");
            }
            builder.append(getString(R.string.key_hotel_order_detail_structured_content_arrival_date)).append(checkInStr).append(getString(R.string.key_hotel_share_date_to)).append(checkOutStr).append(getString(R.string.key_hotel_share_download_tip)).append("http://app.travel.example");
        }
        return builder.toString();
    }

    /**
     * Builds the SMS text. It opens with greetingPrefix for non-wise hotels and closes after the
     * dates with a full stop, adding no download tip or app link.
     */
    private String buildSmsText(boolean oneline) {
        StringBuilder builder = new StringBuilder();
        if (oneline) {
            if (!isWiseHotel) {
                builder.append(greetingPrefix).append(this.hotelName).append(" ");
                builder.append(formatPrice(this.cacheBean.priceDetail.totalMainAmount)).append(getString(R.string.key_hotel_order_per_day_tip));
                builder.append(String.valueOf(this.cacheBean.orderInfo.roomQuantity)).append(getString(R.string.key_hotel_order_detail_structured_content_area_specialities)).append(this.cacheBean.roomInfo.getRoomInfo().roomName).append(getString(R.string.key_hotel_order_content_detail_blank_tip)).append(this.cacheBean.orderInfo.breakfast).append("，");
                if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.hotelAddress)) {
                    builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_location)).append(this.cacheBean.orderInfo.hotelAddress).append(" ");
                }
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_arrival_date)).append(checkInStr).append(getString(R.string.key_hotel_share_date_to)).append(checkOutStr).append("。");
            } else {
                // Wise hotels skip greetingPrefix and use the short wise opening with the price
                // between its two fixed parts.
                builder.append(getString(R.string.key_hotel_share_message_text_short_wise_part1)).append(formatPrice(this.cacheBean.priceDetail.totalMainAmount)).append(getString(R.string.key_hotel_share_message_text_wise_part2));
                builder.append(hotelName).append(getString(R.string.key_hotel_order_per_day_tip)).append(String.valueOf(this.cacheBean.orderInfo.roomQuantity)).append(getString(R.string.key_hotel_order_detail_structured_content_area_specialities)).append(this.cacheBean.roomInfo.getRoomInfo().roomName).append(getString(R.string.key_hotel_order_content_detail_blank_tip)).append(this.cacheBean.orderInfo.breakfast).append("，");
                if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.hotelAddress)) {
                    builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_location)).append(this.cacheBean.orderInfo.hotelAddress).append(" ");
                }
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_arrival_date)).append(checkInStr).append(getString(R.string.key_hotel_share_date_to)).append(checkOutStr).append("。");
            }
        } else {
            // Same text as the non-wise oneline branch above.
            builder.append(greetingPrefix).append(this.hotelName).append(" ");
            builder.append(formatPrice(this.cacheBean.priceDetail.totalMainAmount)).append(getString(R.string.key_hotel_order_per_day_tip));
            builder.append(String.valueOf(this.cacheBean.orderInfo.roomQuantity)).append(getString(R.string.key_hotel_order_detail_structured_content_area_specialities)).append(this.cacheBean.roomInfo.getRoomInfo().roomName).append(getString(R.string.key_hotel_order_content_detail_blank_tip)).append(this.cacheBean.orderInfo.breakfast).append("，");
            if (!StringUtil.emptyOrNull(this.cacheBean.orderInfo.hotelAddress)) {
                builder.append(getString(R.string.key_hotel_order_detail_structured_content_area_location)).append(this.cacheBean.orderInfo.hotelAddress).append(" ");
            }
            builder.append(getString(R.string.key_hotel_order_detail_structured_content_arrival_date)).append(checkInStr).append(getString(R.string.key_hotel_share_date_to)).append(checkOutStr).append("。");
        }
        return builder.toString();
    }

    /**
     * Copies cache bean values into plain fields once per view creation; later share calls read
     * these copies, so changes to the bean after this point do not reach the text.
     */
    private void fillFields() {
        // Both dates use the same DateUtil format code, so check-in and check-out read alike in
        // every text builder.
        checkInStr = DateUtil.CalendarStrBySimpleDateFormat(this.cacheBean.orderInfo.checkInDate, 15);
        checkOutStr = DateUtil.CalendarStrBySimpleDateFormat(this.cacheBean.orderInfo.checkOutDate, 15);
        hotelName = this.cacheBean.orderInfo.hotelName;
        cityName = this.cacheBean.orderInfo.cityName;
        // The message-mode share URL is taken from the bean's contactName field.
        messageUrl = this.cacheBean.contactName;
        // A zero average refund leaves cashRefundText null, which makes buildShareText skip the
        // refund part.
        if (this.cacheBean.searchResponse.hotelBaseInfo.averageCashRefund.priceValue != 0) {
            cashRefundText = this.cacheBean.searchResponse.hotelBaseInfo.averageCashRefund.getPriceValueForDisplay();
        }
        roomName = this.cacheBean.roomInfo.getRoomInfo().roomName;
        averagePriceText = this.cacheBean.searchResponse.hotelBaseInfo.averagePrice.getPriceValueForDisplay();
        starRemark = this.cacheBean.searchResponse.hotelBaseInfo.starRemark;
        customerPoint = this.cacheBean.searchResponse.hotelBaseInfo.customerPoint;
        hotelImage = this.cacheBean.searchResponse.hotelBaseInfo.hotelImage;
        isWiseHotel = this.cacheBean.hotelDataType == HotelConstant.HotelDataType.WiseHotel;
        isOverseas = this.cacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel;
        // Builds the hotel page link from a fixed mobile-web base, an overseas or domestic path
        // segment and the hotel id. Example: domestic hotel 1234 ends in "hoteldetail/1234.html".
        StringBuilder builder = new StringBuilder("http://m.travel.example/webapp/hotel/");
        builder.append(isOverseas ? "oversea/hoteldetail/" : "hoteldetail/");
        builder.append(this.cacheBean.orderInfo.hotelID);
        hotelUrl = builder.append(".html").toString();

        // Kept as an int for the share id built in buildShareModel.
        hotelId = this.cacheBean.orderInfo.hotelID;
    }

    @Override
    public CTShareModel getShareModel(CTShare.CTShareType ctShareType) {
        return buildShareModel(ctShareType);
    }
}

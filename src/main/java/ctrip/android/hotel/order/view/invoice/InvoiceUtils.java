/*
 * Static helpers for invoice data: one turns a JSON object into an InvoiceInformation by turning
 * it into text and parsing that with fastjson, the other copies onto the order's invoice info the
 * type of a list entry. Each method first asks ASMUtils for a handler under its key and index;
 * when one exists, the arguments go to its accessFunc and the method's own body is skipped.
 */
package ctrip.android.hotel.order.view.invoice;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @Title: InvoiceUtils
 * @Package ctrip.android.hotel.order.view.invoice
 */
public class InvoiceUtils {

    public static InvoiceInformation parseInvoiceInformation(JSONObject infoObj) {
        if (ASMUtils.getInterface("a70205d308e64e9b83aa3c4fae3e2354", 2) != null) {
            return (InvoiceInformation) ASMUtils.getInterface("a70205d308e64e9b83aa3c4fae3e2354", 2).accessFunc(2, new Object[]{infoObj}, null);
        }
        return JSON.parseObject(infoObj.toString(), InvoiceInformation.class);
    }

    public static void applyDefaultInvoiceType(BaseHotelOrderCacheBean cacheBean, ArrayList<InvoiceInformation> list) {
        if (ASMUtils.getInterface("a70205d308e64e9b83aa3c4fae3e2354", 1) != null) {
            ASMUtils.getInterface("a70205d308e64e9b83aa3c4fae3e2354", 1).accessFunc(1, new Object[]{cacheBean, list}, null);
            return;
        }
        // Stops at the first entry whose invoiceTypeStatus is 2. If none matches, or the list is
        // empty, cacheBean.invoiceInfo.invoiceType keeps its previous value.
        for (InvoiceInformation info : list) {
            if (info.invoiceTypeStatus == 2) {
                cacheBean.invoiceInfo.invoiceType = info.invoiceType;
                break;
            }
        }
    }
}

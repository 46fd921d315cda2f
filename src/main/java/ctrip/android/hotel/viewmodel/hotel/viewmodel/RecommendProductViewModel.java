package ctrip.android.hotel.viewmodel.hotel.viewmodel;

import java.io.Serializable;

import ctrip.android.hotel.model.model.ProductInformationModel;

/**
 * One tab of products recommended after a booking (food, tickets, cars, ...).
 */
public class RecommendProductViewModel implements Serializable {

    /** The kind of products; the ordinal is the server's category id minus one. */
    public enum CategoryType {
        CateGroupon, OverseasShopping, HighEndCate, Car, Ticket, Ploy
    }

    public CategoryType categoryType = CategoryType.CateGroupon;
    public String categoryName = "";
    /** Whether the tab shows on the order detail (else on the order result page). */
    public boolean isOrderDetail;

    public static RecommendProductViewModel changeModel(ProductInformationModel info, boolean isOrderDetail) {
        RecommendProductViewModel model = new RecommendProductViewModel();
        CategoryType[] types = CategoryType.values();
        int index = info.categoryType - 1;
        model.categoryType = index >= 0 && index < types.length ? types[index] : CategoryType.CateGroupon;
        model.categoryName = info.categoryName;
        model.isOrderDetail = isOrderDetail;
        return model;
    }
}

package ctrip.android.hotel.viewmodel.hotel.viewmodel;

import java.io.Serializable;

/**
 * One recommended product: what it is and the page that sells it.
 */
public class RecommendProductDetailViewModel implements Serializable {

    public enum ProductTypeEnum {
        Normal
    }

    public ProductTypeEnum productType = ProductTypeEnum.Normal;
    public String jumpUrl = "";
}

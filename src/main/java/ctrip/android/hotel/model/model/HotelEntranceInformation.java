package ctrip.android.hotel.model.model;

/** Callers also hold it as a HotelEntranceInformationModel, which carries the fields both share. */
public class HotelEntranceInformation extends HotelEntranceInformationModel implements Cloneable {
    public NetPromoterScoreModel netPromoterScore = new NetPromoterScoreModel();
}

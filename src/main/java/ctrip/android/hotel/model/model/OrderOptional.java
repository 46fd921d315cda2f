package ctrip.android.hotel.model.model;

/** A booked add-on of the order detail answer; the add-on screens read it as its model. */
public class OrderOptional extends OrderOptionalModel {
}

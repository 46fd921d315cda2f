package ctrip.android.hotel.viewmodel;

/**
 * Parameters of the URL that opens the chat with the hotel: business unit, page it comes from,
 * overseas or not.
 */
public class ChatEntranceURLParamsViewModel {

    public String bu = "";
    public String hcfp = "";
    public boolean isOversea;
}

package ctrip.android.hotel.order.chat.model;

public class OrderDetailCommandModel {
    //	title 标题，
    //	command 按钮文本，
    //	jumpUrl 跳转url
    //	actionType 1 代表跳Url，2 代表跳公交，3 表示其他
    //	args 其他参数，以字符串形式传递
    public static final int ACTION_TYPE_URL = 1;
    public static final int ACTION_TYPE_BUS = 2;
    public static final int ACTION_TYPE_OTHER = 3;

    public String title = "";
    public String command = "";
    public String jumpUrl = "";
    public String args = "";
    /**
     * Defaults to 0, which matches none of the ACTION_TYPE constants.
     */
    public int actionType = 0;
    public String errorDesc = "";
    public String actionCode = "";
    public String bu = "";
}

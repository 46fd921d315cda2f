// Stand-in for the host app's sign-in service: the signed-in user's account data (the older pages
// read it as ctrip.business.userinfo.UserInfoViewModel, which holds the user name).
package ctrip.business.login;

public class UserInfoViewModel extends ctrip.business.userinfo.UserInfoViewModel {

    public String userID = "";
    public String bindedMobilePhone = "";
    public String email = "";
}

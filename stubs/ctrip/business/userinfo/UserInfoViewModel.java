// Stand-in for the host app's framework (older package): the signed-in user as the older pages see it.
package ctrip.business.userinfo;

public class UserInfoViewModel {

    public String userName = "";
}

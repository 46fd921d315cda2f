// Stand-in for the host app's sign-in service: what a login page is opened for.
package ctrip.business.login;

import java.io.Serializable;

public class CtripLoginModel {

    public final LoginModelBuilder builder;

    private CtripLoginModel(LoginModelBuilder builder) {
        this.builder = builder;
    }

    public static class LoginModelBuilder implements Serializable {

        /** 1 member login (with registration), 2 member login. */
        public final int loginType;
        /** The page or action that asked for login. */
        public final String source;
        /** A user name (a phone number) to fill in on the login page. */
        public String username;

        public LoginModelBuilder(int loginType) {
            this(loginType, "");
        }

        public LoginModelBuilder(int loginType, String source) {
            this.loginType = loginType;
            this.source = source;
        }

        public LoginModelBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public CtripLoginModel creat() {
            return new CtripLoginModel(this);
        }
    }
}

// Stand-in for the host app's framework (older package): what a login page is opened for.
package ctrip.base.logical.model.exchangeModel;

public class CtripLoginModel {

    public final LoginModelBuilder builder;

    private CtripLoginModel(LoginModelBuilder builder) {
        this.builder = builder;
    }

    public static class LoginModelBuilder {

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

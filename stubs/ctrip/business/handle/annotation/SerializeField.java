// Stand-in for the host app's framework: marks a field of the older binary protocol with its layout.
package ctrip.business.handle.annotation;

public @interface SerializeField {
    String format();

    int index();

    SerializeType type();

    int length();

    boolean require();

    String serverType();
}

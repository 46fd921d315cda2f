// Stand-in for the host app's framework: marks a model field with its protobuf tag, type and label.
package ctrip.business.handle.protobuf;

public @interface ProtoBufferField {
    int tag();

    Datatype type();

    Label label();

    enum Datatype {
        INT32, INT64, BOOL, DOUBLE, STRING, MESSAGE
    }

    enum Label {
        OPTIONAL, REPEATED
    }
}

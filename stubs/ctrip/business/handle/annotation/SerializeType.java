// Stand-in for the host app's framework: the field kinds of the older binary protocol.
package ctrip.business.handle.annotation;

public enum SerializeType {
    Default, Dynamic, Int4, Int20, Date, DateTime, List, NullableClass
}

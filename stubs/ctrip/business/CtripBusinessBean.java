// Stand-in for the host app's framework: the base class of every request, response and data model.
package ctrip.business;

import java.io.Serializable;

public class CtripBusinessBean implements Cloneable, Serializable {
    /** Service code of the backend call the bean belongs to; models set it in their constructors. */
    public String realServiceCode = "";

    public String getRealServiceCode() {
        return realServiceCode;
    }

    public void setRealServiceCode(String realServiceCode) {
        this.realServiceCode = realServiceCode;
    }

    /** Shallow copy: the copy shares nested objects and lists with the original. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

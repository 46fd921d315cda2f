// Stand-in for the host app's personal info service: the outcome of checking a traveller or an
// invoice title, with the message and the field to point the user to when it fails.
package ctrip.android.personinfo.passenger;

public class PersonVeryResult {

    private boolean varifyPass;
    /** String resource id of the message, 0 for none. */
    private int errorInfoID;
    private HighLightType highLightType = HighLightType.NULL;
    /** Which name the traveller is saved with. */
    private FinalNameType finalName;

    public boolean isVarifyPass() {
        return varifyPass;
    }

    public void setVarifyPass(boolean varifyPass) {
        this.varifyPass = varifyPass;
    }

    public int getErrorInfoID() {
        return errorInfoID;
    }

    public void setErrorInfoID(int errorInfoID) {
        this.errorInfoID = errorInfoID;
    }

    public HighLightType getHighLightType() {
        return highLightType;
    }

    public void setHighLightType(HighLightType highLightType) {
        this.highLightType = highLightType;
    }

    public FinalNameType getFinalName() {
        return finalName;
    }

    public void setFinalName(FinalNameType finalName) {
        this.finalName = finalName;
    }

    public enum HighLightType {
        NULL, CN_NAME, E_NAME_L, E_NAME_F, CARD_NO
    }

    public enum FinalNameType {
        CN, EN
    }
}

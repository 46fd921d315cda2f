// Stand-in for the host app's framework: a nation of the host's nation list (same as the older package's model).
package ctrip.business.citylist.model;

public class OtherNationDataSynchronizeModel extends ctrip.business.other.model.OtherNationDataSynchronizeModel {
}

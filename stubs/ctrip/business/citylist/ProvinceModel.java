// Stand-in for the host app's framework: a province of the host's address database.
package ctrip.business.citylist;

public class ProvinceModel {

    private final String id;
    private final String name;

    public ProvinceModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

package app.device.model;

/**
 * A node of the department tree: its key, the label shown, the parent's key ("0" at the root),
 * the department id, the child flag and its position in the server's list.
 */
public class TrackPoint2 {
    private final String key;
    private final String name;
    private final String parentKey;
    private final int deptId;
    private final String flag;
    private final int index;
    private boolean expanded;

    public TrackPoint2(String key, String name, String parentKey, int deptId, String flag, int index) {
        this.key = key;
        this.name = name;
        this.parentKey = parentKey;
        this.deptId = deptId;
        this.flag = flag;
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getParentKey() {
        return parentKey;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getFlag() {
        return flag;
    }

    public int getIndex() {
        return index;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

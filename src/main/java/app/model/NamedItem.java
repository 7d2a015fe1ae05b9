package app.model;

/**
 * RxBus event: the department picked (id and name).
 */
public class NamedItem {
    private final int id;
    private final String name;

    public NamedItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package cn.evnomex.yuepai.widget;

/**
 * One label of a LabelLayout: the id it is reported by and the name it shows.
 */
public class LabelItem {
    private final String id;
    private final String name;

    public LabelItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

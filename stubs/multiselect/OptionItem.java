package multiselect;

/**
 * Stand-in for the option item of the multi-selection spinner library (not served by any
 * registry): one selectable option with its id, its label and whether it is selected.
 */
public class OptionItem {
    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

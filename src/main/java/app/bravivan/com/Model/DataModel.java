package app.bravivan.com.Model;

/**
 * One drawer row: its icon resource and its name.
 */
public class DataModel {
    public int icon;
    public String name;

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}

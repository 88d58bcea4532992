/*
 * A named configuration value with a numeric id, looked up by name through ConfigEntries.find.
 */
package model;

public final class ConfigEntry {
    public int id;
    public String name;
    public String value;

    public ConfigEntry(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
}

/*
 * Mutable data holder for one promoted item, set entirely through its constructor. Nothing here
 * orders or validates entries, so priority and rating mean something only to the code that reads
 * them.
 */
package model;

public final class Promotion {
    public String name;
    public String title;
    public String icon;
    public String link;
    public String packageName;
    public float rating;
    public int priority;

    public Promotion(String name, String title, String icon, String link, String packageName, float rating,
            int priority) {
        this.name = name;
        this.title = title;
        this.icon = icon;
        this.link = link;
        this.packageName = packageName;
        this.rating = rating;
        this.priority = priority;
    }
}

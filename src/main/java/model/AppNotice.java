/*
 * Plain mutable data holder for a notice; it has no behavior of its own.
 */
package model;

public final class AppNotice {
    public String title;
    public int version;
    public String message;
    public int level;
    public String link;
}

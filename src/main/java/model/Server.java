/*
 * Mutable record of one server, kept in Prefs as JSON; status is the number that ServerFilter.Mode
 * tests.
 */
package model;

public final class Server {
    public int id;
    public String name;
    public int type;
    public String host;
    public String config;
    public String country;
    public int port;
    public int status;
    public String city;
    public String flag;
    public double latitude;
    public double longitude;
}

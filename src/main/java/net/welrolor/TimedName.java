/*
 * Pairs a name with a long time value; both fields are public and mutable.
 */
package net.welrolor;

public class TimedName {

    public String name;
    public long time;

    public TimedName(String name, long time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}

/*
 * Bundles an int key, an int priority, a name, a value and an enabled flag, each field marked with
 * its own annotation.
 */
package device.model;

import f.b0.a.a.d_2;
import f.b0.a.a.e_2;
import f.b0.a.a.f_2;
import f.b0.a.a.g_2;
import f.b0.a.a.h_2;

public class DeviceAttributes {



    @e_2
    public int key;

    @g_2
    public int priority;

    @f_2
    public String name;

    @h_2
    public String value;


    @d_2
    public boolean enabled;

    /**
     * Copies each argument into its field unchecked, so null strings are kept as given.
     */
    public DeviceAttributes(int key, int priority, String name, String value, boolean enabled) {
        this.key = key;
        this.priority = priority;
        this.name = name;
        this.value = value;
        this.enabled = enabled;
    }
}

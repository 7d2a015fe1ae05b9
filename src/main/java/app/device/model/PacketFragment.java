/*
 * A plain holder of data text, index, length, time and total-count fields, with no accessors.
 */
package app.device.model;

import java.util.Date;

public final class PacketFragment {
    private String data;
    private int indexPac;
    private int len;
    private Date time;
    private int totalPac;
}

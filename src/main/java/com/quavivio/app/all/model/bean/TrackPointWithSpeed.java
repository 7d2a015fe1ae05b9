/*
 * Adds a speedRank to a track point; equals and hashCode are inherited, so two points differing
 * only in speedRank compare equal.
 */
package com.quavivio.app.all.model.bean;

public class TrackPointWithSpeed extends TrackPoint {
    public int speedRank;
}

/*
 * Wraps a single public list of positions in a Serializable object; the list stays null until it
 * is assigned.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

/**
 * The fixes of gps/trackPos2.
 */
public class TrackPoints implements Serializable {

	private static final long serialVersionUID = -7254921996165117718L;

	public java.util.List<app.device.model.Position> positions;
}

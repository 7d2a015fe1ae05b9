package com.quavivio.app.all.model.bean;

import java.io.Serializable;

/**
 * Declares no fields. Serialization carries only the class and its fixed serialVersionUID.
 */
public class TrackPoints implements Serializable {

	private static final long serialVersionUID = -7254921996165117718L;
}

/*
 * Serializable type with no data; its only declared member is serialVersionUID.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class Overspeed implements Serializable{
    private static final long serialVersionUID = 2571387217314656458L;
}

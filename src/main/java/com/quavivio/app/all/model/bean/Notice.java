/*
 * Serializable type with no data, declaring only its serialVersionUID.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class Notice implements Serializable {
    private static final long serialVersionUID = -5635272328441344707L;
}

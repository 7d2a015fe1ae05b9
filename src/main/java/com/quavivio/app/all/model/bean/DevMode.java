/*
 * Serializable type with no data, declaring only its serialVersionUID.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class DevMode implements Serializable{
    private static final long serialVersionUID = 5658529888098050867L;
}

/*
 * Serializable type whose only declared member is its serialVersionUID; it carries no data.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class CardInfo implements Serializable{
    private static final long serialVersionUID = 796989241730868557L;
}

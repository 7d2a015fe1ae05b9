/*
 * Serializable type that carries no data and declares only its serialVersionUID.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class ProductInfo implements Serializable{
    private static final long serialVersionUID = 3293621292921325110L;
}

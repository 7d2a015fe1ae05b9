/*
 * Serializable type holding no data beyond its declared serialVersionUID.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class ThemeAppIcon implements Serializable{
    private static final long serialVersionUID = -259728987015570940L;
}

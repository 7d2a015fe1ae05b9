/*
 * Declares an empty Serializable type whose only member is its serialVersionUID.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class ThemeLogo implements Serializable {

    private static final long serialVersionUID = 4412306987430120969L;
}

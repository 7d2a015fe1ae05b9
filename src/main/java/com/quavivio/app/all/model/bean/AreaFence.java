/*
 * Serializable fence with a name and a ShapeInfo. getShape lazily creates an empty ShapeInfo,
 * which, as a non-static inner class, holds a reference to this AreaFence.
 */
package com.quavivio.app.all.model.bean;

import java.io.Serializable;

public class AreaFence implements Serializable {
    private static final long serialVersionUID = -5777882719260133841L;

    public class ShapeInfo implements Serializable{
        public String shapeType;
        public String shapeData;
        public String name;
        public String description;
    }

    public String fenceName;
    public ShapeInfo shape;

    public ShapeInfo getShape() {
        if(shape == null) {
            shape = new ShapeInfo();
        }
        return shape;
    }


}

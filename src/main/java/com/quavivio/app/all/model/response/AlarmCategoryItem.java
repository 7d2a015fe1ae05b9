/*
 * Holds one alarm category record as public fields with final getters and setters, laid out like a
 * Kotlin class with a nested Companion. Every field has a getter, and every field except name has
 * a setter, so name can only be changed through the public field. The Companion carries no state
 * and exists as one static instance.
 */
package com.quavivio.app.all.model.response;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AlarmCategoryItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Created once at class load; passing null selects the constructor that takes a
     * DefaultConstructorMarker, which simply delegates to the no-argument one.
     */
    public static final Companion companion = new Companion(null);
    public int categoryId;
    public int level;
    public String name;
    public String description;
    public int priority;
    public long createTime;
    public String iconUrl;
    public boolean enabled;

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

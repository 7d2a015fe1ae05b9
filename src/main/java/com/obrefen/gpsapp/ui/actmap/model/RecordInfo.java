/*
 * Serializable description of one audio recording. id, playUrl, fileSize and recTime have getters,
 * which RecordListActivity uses for selection, playback and display text.
 */
package com.obrefen.gpsapp.ui.actmap.model;

import java.io.Serializable;

public final class RecordInfo  implements Serializable {

    public final String getId() {
        return id;
    }

    public final String getPlayUrl() {
        return playUrl;
    }

    /**
     * Boxed, so it may be null; callers that divide it must check first.
     */
    public final Double getFileSize() {
        return fileSize;
    }

    public final String getRecTime() {
        return recTime;
    }

    private String id;
    private String recData;

    private String playUrl;

    private String imei;
    private Double fileSize;
    private String recTime;
}

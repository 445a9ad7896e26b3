/*
 * Adds a last-updated time to ResponseObj for download responses. The time stays null until
 * setLastUpdatedTime is called.
 */
package com.obtetro.smcclinical.model;

import java.util.Date;

public class ResponseObjForDownload extends ResponseObj{
    private Date lastUpdatedTime;

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }
}

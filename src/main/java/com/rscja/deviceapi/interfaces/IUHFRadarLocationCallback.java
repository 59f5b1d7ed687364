/*
 * Receives the tags found by radar locating and, separately, the heading angle.
 */
package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.RadarLocationEntity;

import java.util.List;

public interface IUHFRadarLocationCallback {
    void getLocationValue(List<RadarLocationEntity> tags);

    void getAngleValue(int angle);
}

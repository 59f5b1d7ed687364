package com.rscja.team.qcom.http;

/** Told, about once a second and at the end, the total length, the bytes done and those since the last call. */
public interface IDownLoadProgress_qcom {
    void getProgress(int total, int done, int chunk);
}

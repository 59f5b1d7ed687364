package com.rscja.team.qcom.http;

/** Told, about once a second and at the end, the file's length, the bytes sent and those since the last call. */
public interface IUploadProgress_qcom {
    void getProgress(int total, int done, int chunk);
}

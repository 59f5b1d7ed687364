package com.rscja.team.qcom.http;

/** The outcome of an HttpUtils call: success, a message (or the failure's reason) and the body. */
public class HttpResult {
    private final boolean success;
    private final String message;
    private final byte[] data;

    public HttpResult(boolean success, String message, byte[] data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public byte[] getData() {
        return data;
    }
}

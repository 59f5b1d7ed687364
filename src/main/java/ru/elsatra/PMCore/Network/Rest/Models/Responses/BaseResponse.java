/*
 * Numeric code and message fields that the response models below inherit.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

public class BaseResponse {
    public int code;
    public String message;
}

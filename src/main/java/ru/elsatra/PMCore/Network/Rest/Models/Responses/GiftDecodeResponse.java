/*
 * Base response that adds a single decrypted_data string.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

public class GiftDecodeResponse extends BaseResponse {
    public String decrypted_data;
}

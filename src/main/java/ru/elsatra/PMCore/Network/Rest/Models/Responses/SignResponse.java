/*
 * Base response that adds a single id string.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

public class SignResponse extends BaseResponse {
    public String id;
}

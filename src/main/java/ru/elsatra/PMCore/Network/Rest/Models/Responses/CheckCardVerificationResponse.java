/*
 * Base response plus a flag telling whether a signature is required.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

public class CheckCardVerificationResponse extends BaseResponse {
    public boolean sign_required;
}

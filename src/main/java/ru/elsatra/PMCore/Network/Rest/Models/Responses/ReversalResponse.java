/*
 * Base response plus a trans_id and a numeric response code.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

public class ReversalResponse extends BaseResponse {
    public String trans_id;
    public int response_code;
}

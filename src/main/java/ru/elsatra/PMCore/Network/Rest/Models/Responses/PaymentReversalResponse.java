/*
 * Package-private base response that adds a numeric OrderId.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

class PaymentReversalResponse  extends BaseResponse {
    public long OrderId;
}

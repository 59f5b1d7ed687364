/*
 * Base response plus separate approved and rejected flags for a transaction.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

public class CheckCardRejectStatusResponse extends BaseResponse {
    public boolean transaction_approved;
    public boolean transaction_rejected;
}

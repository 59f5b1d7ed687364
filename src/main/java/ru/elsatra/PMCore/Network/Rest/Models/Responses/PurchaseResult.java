/*
 * Purchase outcome with the base fields, plus a response code and description, approval number,
 * transaction id, pan, emv_data and amount.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

public class PurchaseResult extends BaseResponse {

    public int response_code;
    public String response_description;
    public String approval_number;

    public String trans_id; // Идентификация транзакции
    public String pan;
    public String emv_data;
    public double amount;
}

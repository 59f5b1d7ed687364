/*
 * Request body that names a transaction by its trans_id string alone.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Requests;

public class OrderSlipRequest {
    public String trans_id;
}

/*
 * Request body with public fields for a card reject-status check on one transaction.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Requests;

public class CheckCardRejectStatusRequest {
    public String trans_id;
    public int device_model_id;
    public String device_serial;
    public boolean reject;
    public String apdu;
}

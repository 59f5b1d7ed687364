/*
 * Request body carrying a device model id, sn and ice_data1.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Requests;

public class GiftDecodeRequest {
    public int device_model_id;
    public String sn;
    public String ice_data1;
}

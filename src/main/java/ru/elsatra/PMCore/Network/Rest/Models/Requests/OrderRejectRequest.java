/*
 * Request body naming an order by numeric id, with DateTimePos and Locale strings.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Requests;

public class OrderRejectRequest {
    public long OrderId;
    public String DateTimePos;
    public String Locale;
}

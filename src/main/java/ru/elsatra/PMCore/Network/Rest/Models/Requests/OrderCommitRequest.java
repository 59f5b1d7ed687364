/*
 * Request body naming an order by numeric id, with Locale and DateTimePos strings.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Requests;

public class OrderCommitRequest {
    public String Locale;
    public long OrderId;
    public String DateTimePos;
}

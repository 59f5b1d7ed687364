/*
 * Request body holding the from and to dates of an order query.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Requests;

import java.util.Date;

public class GetDayOrdersRequest {
    public Date date_from;
    public Date date_to;
}

/*
 * Base response carrying a list of Transaction records under transactions.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

import java.util.List;

import ru.elsatra.PMCore.Network.Rest.Models.Transaction;

public class GetPaymentsResponse extends BaseResponse {
    public List<Transaction> transactions;
}

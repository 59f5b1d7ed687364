/*
 * Base response carrying a key_id and a session string.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

public class SessionResponse extends BaseResponse {
    public String key_id;
    public String session;
}

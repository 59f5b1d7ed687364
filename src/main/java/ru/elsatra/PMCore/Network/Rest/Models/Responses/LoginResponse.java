/*
 * Login reply with the base code and message, plus an access token, user, client and city names,
 * and Limits.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Responses;

import ru.elsatra.PMCore.Network.Rest.Models.Limits;

public class LoginResponse extends BaseResponse {
    public String access_token;
    public String user_name;
    public String client_name;
    public String city;
    public Limits limits;
}

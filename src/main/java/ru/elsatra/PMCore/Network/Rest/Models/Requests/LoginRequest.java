/*
 * Login request body holding credentials, plus the app token, client OS, app version, device name
 * and locale.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Requests;

public class LoginRequest {

    public String login;
    public String password;

    public String app_token;
    public String client_os;
    public String client_app_version;
    public String client_device_name;
    public String locale;
}

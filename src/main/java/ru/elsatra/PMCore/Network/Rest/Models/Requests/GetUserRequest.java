/*
 * Request body that declares no fields, so it carries nothing.
 */
package ru.elsatra.PMCore.Network.Rest.Models.Requests;

public class GetUserRequest {
}

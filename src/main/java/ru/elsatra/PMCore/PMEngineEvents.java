package ru.elsatra.PMCore;

import ru.elsatra.PMCore.Network.Rest.Models.Responses.LoginResponse;

/**
 * Events that the pinpad engine reports to its listener.
 */
public abstract class PMEngineEvents {

    public abstract void loginSuccess(LoginResponse response);

    public abstract void errorOccured(int code, String message);

    public abstract void reversalPaymentResult(String result, int code);

    public abstract void paymentStatusUpdated(PMEngine.PMStatus status, Object data);
}

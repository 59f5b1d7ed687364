/*
 * Holds one parameter object for each of four Gen2v2 operations: authenticate, read buffer,
 * untraceable and crypto. The constructor sets all four to null, which is already their default,
 * so callers fill in only the ones they use.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class TagAccessParams
{
    public Gen2v2.AuthenticateParams authenticateParams;
    public Gen2v2.ReadBufferParams readBufferParams;
    public Gen2v2.UntraceableParams untraceableParams;
    public Gen2v2.CryptoParams cryptoParams;
    
    public TagAccessParams()
    {
        this.authenticateParams = null;
        this.readBufferParams = null;
        this.untraceableParams = null;
        this.cryptoParams = null;
    }
}

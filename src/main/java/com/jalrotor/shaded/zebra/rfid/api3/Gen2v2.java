/*
 * Exposes four Gen2v2 tag access operations, authenticate, crypto, readBuffer and untraceable,
 * plus the parameter holder classes they take. The holders are inner, non-static classes, so they
 * must be created through an existing instance, as in gen2v2.new CryptoParams(). Operation bundles
 * one fresh holder of each kind. Every call reads readerHandle, which the public constructor
 * leaves at 0 and which only code in this package can assign, so each operation uses whatever
 * handle has been assigned by the time it runs.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * Issues Gen2v2 tag access operations. Each public method rejects a null parameter object, places
 * it in one field of a fresh TagAccessParams, and passes that with readerHandle to API3Wrapper.
 */
public class Gen2v2
{
  /**
   * Package-private handle passed unchanged to every API3Wrapper call and to
   * ResultChecker.throwOnError; nothing in this class assigns it.
   */
  int readerHandle;
  
  /**
   * Groups one holder of each kind. Each field starts as a new default-constructed object tied to
   * the same enclosing Gen2v2 instance.
   */
  public class Operation
  {
    public Gen2v2.AuthenticateParams AuthenticateParams = new Gen2v2.AuthenticateParams();
    
    public Gen2v2.ReadBufferParams ReadBufferParams = new Gen2v2.ReadBufferParams();
    
    public Gen2v2.UntraceableParams UntraceableParams = new Gen2v2.UntraceableParams();
    
    public Gen2v2.CryptoParams CryptoParams = new Gen2v2.CryptoParams();
    
    public Operation() {}
  }
  
  /**
   * Plain holder for authenticate: no setter checks its value, and unset fields keep Java defaults
   * of 0, false or null. msgLen is stored independently of msgData and nothing keeps them
   * consistent; new AuthenticateParams("ABCD", 16) stores both exactly as given.
   */
  public class AuthenticateParams { private int respLen;
    private short cs;
    private boolean sentResp;
    private boolean storeResp;
    private boolean increspLen;
    private boolean excrespLen;
    private String msgData;
    private int msgLen;
    
    public AuthenticateParams() {}
    
    public AuthenticateParams(String msgData, int msgLen) {
      this.msgData = msgData;
      this.msgLen = msgLen;
    }
    

    public short getCS()
    {
      return cs;
    }
    
    public boolean getExcrespLen()
    {
      return excrespLen;
    }
    
    public boolean getIncrespLen()
    {
      return increspLen;
    }
    
    public String getMsgData()
    {
      return msgData;
    }
    
    public int getMsgLen()
    {
      return msgLen;
    }
    
    public int getRespLen()
    {
      return respLen;
    }
    
    public boolean getSentResp()
    {
      return sentResp;
    }
    
    public boolean getStoreResp()
    {
      return storeResp;
    }
    
    public void setCS(short cs)
    {
      this.cs = cs;
    }
    
    public void setExcrespLen(boolean excrespLen)
    {
      this.excrespLen = excrespLen;
    }
    
    public void setIncrespLen(boolean increspLen)
    {
      this.increspLen = increspLen;
    }
    
    public void setMsgData(String msgData)
    {
      this.msgData = msgData;
    }
    
    public void setMsgLen(int msgLen)
    {
      this.msgLen = msgLen;
    }
    
    public void setRespLen(int respLen)
    {
      this.respLen = respLen;
    }
    
    public void setSentResp(boolean sentResp)
    {
      this.sentResp = sentResp;
    }
    
    public void setStoreResp(boolean storeResp)
    {
      this.storeResp = storeResp;
    }
  }
  
  /**
   * Holder for crypto with no validation. The no-argument constructor sets challenge to an empty
   * string, but the (password, keyId) constructor leaves it null, so code reading getChallenge
   * must allow for both, depending on how the object was built.
   */
  public class CryptoParams
  {
    private String challenge;
    private boolean incCustom;
    private boolean excCustom;
    private int profile;
    private int keyId;
    private int protMode;
    private int blockCount;
    private int offset;
    /**
     * Stored as a long; neither setPassword nor the constructor applies a range check.
     */
    private long password;
    
    public CryptoParams()
    {
      challenge = "";
    }
    
    /**
     * Sets only password and keyId; profile, protMode, blockCount, offset and the custom flags
     * stay 0 or false.
     */
    public CryptoParams(long password, int keyId) {
      this.password = password;
      this.keyId = keyId;
    }
    

    public int getBlockCount()
    {
      return blockCount;
    }
    
    public String getChallenge()
    {
      return challenge;
    }
    
    public boolean getExcCustom()
    {
      return excCustom;
    }
    
    public boolean getIncCustom()
    {
      return incCustom;
    }
    
    public int getKeyId()
    {
      return keyId;
    }
    
    public int getOffset()
    {
      return offset;
    }
    
    public long getPassword()
    {
      return password;
    }
    
    public int getProfile()
    {
      return profile;
    }
    
    public int getProtMode()
    {
      return protMode;
    }
    
    public void setBlockCount(int blockCount)
    {
      this.blockCount = blockCount;
    }
    
    public void setChallenge(String challenge)
    {
      this.challenge = challenge;
    }
    
    public void setExcCustom(boolean excCustom)
    {
      this.excCustom = excCustom;
    }
    
    public void setIncCustom(boolean incCustom)
    {
      this.incCustom = incCustom;
    }
    
    public void setKeyId(int keyId)
    {
      this.keyId = keyId;
    }
    
    public void setOffset(int offset)
    {
      this.offset = offset;
    }
    
    public void setPassword(long password)
    {
      this.password = password;
    }
    
    public void setProfile(int profile)
    {
      this.profile = profile;
    }
    
    public void setProtMode(int protMode)
    {
      this.protMode = protMode;
    }
  }
  
  /**
   * Holder for untraceable. The showEpc/hideEpc and showUser/hideUser flags are separate booleans
   * with no cross-check, so any combination, including both true, is stored as given.
   */
  public class UntraceableParams { private long password;
    private UNTRACEABLE_RANGE range;
    private int epcLen;
    private boolean showEpc;
    private boolean hideEpc;
    private boolean showUser;
    private boolean hideUser;
    private UNTRACEABLE_TID tid;
    private boolean assertu;
    
    public UntraceableParams() {}
    
    /**
     * Sets password and range only; epcLen stays 0, tid stays null and every flag stays false.
     */
    public UntraceableParams(long password, UNTRACEABLE_RANGE range) {
      this.password = password;
      this.range = range;
    }
    

    public boolean getAssertu()
    {
      return assertu;
    }
    
    public int getEpcLen()
    {
      return epcLen;
    }
    
    public boolean getHideEpc()
    {
      return hideEpc;
    }
    
    public boolean getHideUser()
    {
      return hideUser;
    }
    
    public long getPassword()
    {
      return password;
    }
    
    public UNTRACEABLE_RANGE getRange()
    {
      return range;
    }
    
    public boolean getShowEpc()
    {
      return showEpc;
    }
    
    public boolean getShowUser()
    {
      return showUser;
    }
    
    public UNTRACEABLE_TID getTid()
    {
      return tid;
    }
    
    public void setAssertu(boolean assertu)
    {
      this.assertu = assertu;
    }
    
    public void setEpcLen(int epcLen)
    {
      this.epcLen = epcLen;
    }
    
    public void setHideEpc(boolean hideEpc)
    {
      this.hideEpc = hideEpc;
    }
    
    public void setHideUser(boolean hideUser)
    {
      this.hideUser = hideUser;
    }
    
    public void setPassword(long password)
    {
      this.password = password;
    }
    
    public void setRange(UNTRACEABLE_RANGE range)
    {
      this.range = range;
    }
    
    public void setShowEpc(boolean showEpc)
    {
      this.showEpc = showEpc;
    }
    
    public void setShowUser(boolean showUser)
    {
      this.showUser = showUser;
    }
    
    public void setTid(UNTRACEABLE_TID tid)
    {
      this.tid = tid;
    }
  }
  
  public class ReadBufferParams { private long password;
    private int wordPtr;
    private int bitCount;
    
    public ReadBufferParams() {}
    
    /**
     * Takes a boxed Long and unboxes it with longValue, so passing null throws
     * NullPointerException here; setPassword takes a primitive long instead.
     */
    public ReadBufferParams(Long password, int wordPtr, int bitCount) {
      this.password = password.longValue();
      this.wordPtr = wordPtr;
      this.bitCount = bitCount;
    }
    

    public int getBitCount()
    {
      return bitCount;
    }
    
    public long getPassword()
    {
      return password;
    }
    
    public int getWordPtr()
    {
      return wordPtr;
    }
    
    public void setBitCount(int bitCount)
    {
      this.bitCount = bitCount;
    }
    
    public void setPassword(long password)
    {
      this.password = password;
    }
    
    public void setWordPtr(int wordPtr)
    {
      this.wordPtr = wordPtr;
    }
  }
  

  /**
   * Leaves readerHandle at 0; none of the shown public members can set it.
   */
  public Gen2v2() {}
  

  /**
   * Throws InvalidUsageException with ERROR_PARAMETER_NULL when authenticateParams is null, before
   * anything reaches API3Wrapper. tagFilter and AntennaInfo are passed on unchecked.
   */
  public void authenticate(AuthenticateParams authenticateParams, AccessFilter tagFilter, AntennaInfo AntennaInfo)
    throws InvalidUsageException, com.jalrotor.shaded.zebra.rfid.api3.OperationFailureException
  {
    if (authenticateParams == null) {
      throw new InvalidUsageException("authenticate - authenticateParams is null", "ERROR_PARAMETER_NULL");
    }
    // A new TagAccessParams is built on each call, so this method sets only authenticateParams and
    // the other fields keep whatever the TagAccessParams constructor gives them, instead of
    // reusing an object from an earlier call.
    TagAccessParams tagAccessParams = new TagAccessParams();
    GEN2V2_OPERATION_CODE operationCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_AUTHENTICATE;
    // Each operation fills a different TagAccessParams field: authenticateParams here, readBufferParams,
    // untraceableParams and cryptoParams for the others.
    tagAccessParams.authenticateParams = authenticateParams;
    
    // The holder is placed by reference, so the wrapper receives the caller's own object. The
    // fourth argument is null in all four operations.
    RFIDResults rfidStatus = API3Wrapper.G2V2AuthenticateOperation(readerHandle, tagAccessParams, tagFilter, null, AntennaInfo);
    
    // Any result other than RFID_API_SUCCESS is passed to ResultChecker.throwOnError, labelled with the operation name.
    // Success returns with no further step.
    if (RFIDResults.RFID_API_SUCCESS != rfidStatus) {
      // The method ends once throwOnError returns, so whether a failure actually escapes as an
      // exception depends on ResultChecker.
      ResultChecker.throwOnError(readerHandle, "authenticate", rfidStatus, true);
    }
  }
  

  /**
   * Same sequence as authenticate, through API3Wrapper.G2V2CryptoOperation, with the null check on cryptoParams.
   */
  public void crypto(CryptoParams cryptoParams, AccessFilter tagFilter, AntennaInfo antennaInfo)
    throws InvalidUsageException, com.jalrotor.shaded.zebra.rfid.api3.OperationFailureException
  {
    if (cryptoParams == null) {
      throw new InvalidUsageException("crpyto - crpytoParams is null", "ERROR_PARAMETER_NULL");
    }
    TagAccessParams tagAccessParams = new TagAccessParams();
    GEN2V2_OPERATION_CODE operationCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_CRYPTO;
    tagAccessParams.cryptoParams = cryptoParams;
    
    RFIDResults rfidStatus = API3Wrapper.G2V2CryptoOperation(readerHandle, tagAccessParams, tagFilter, null, antennaInfo);
    
    if (RFIDResults.RFID_API_SUCCESS != rfidStatus) {
      ResultChecker.throwOnError(readerHandle, "crypto", rfidStatus, true);
    }
  }
  
  /**
   * Same sequence as authenticate, through API3Wrapper.G2V2ReadBufferOperation, with the null check on readBufferParams.
   */
  public void readBuffer(ReadBufferParams readBufferParams, AccessFilter tagFilter, AntennaInfo antennaInfo) throws InvalidUsageException, com.jalrotor.shaded.zebra.rfid.api3.OperationFailureException
  {
    if (readBufferParams == null) {
      throw new InvalidUsageException("readbuffer - readBufferParams is null", "ERROR_PARAMETER_NULL");
    }
    TagAccessParams tagAccessParams = new TagAccessParams();
    GEN2V2_OPERATION_CODE operationCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_READBUFFER;
    tagAccessParams.readBufferParams = readBufferParams;
    
    RFIDResults rfidStatus = API3Wrapper.G2V2ReadBufferOperation(readerHandle, tagAccessParams, tagFilter, null, antennaInfo);
    
    if (RFIDResults.RFID_API_SUCCESS != rfidStatus) {
      // Labels the failure with lowercase "readbuffer", which matches the null-check message
      // rather than the method name readBuffer.
      ResultChecker.throwOnError(readerHandle, "readbuffer", rfidStatus, true);
    }
  }
  

  /**
   * Same sequence as authenticate, through API3Wrapper.G2V2UntraceableOperation, with the null check on untraceableParams.
   */
  public void untraceable(UntraceableParams untraceableParams, AccessFilter tagFilter, AntennaInfo antennaInfo)
    throws InvalidUsageException, com.jalrotor.shaded.zebra.rfid.api3.OperationFailureException
  {
    if (untraceableParams == null) {
      throw new InvalidUsageException("untraceable - untraceableParams is null", "ERROR_PARAMETER_NULL");
    }
    TagAccessParams tagAccessParams = new TagAccessParams();
    GEN2V2_OPERATION_CODE operationCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_UNTRACEABLE;
    tagAccessParams.untraceableParams = untraceableParams;
    
    RFIDResults rfidStatus = API3Wrapper.G2V2UntraceableOperation(readerHandle, tagAccessParams, tagFilter, null, antennaInfo);
    
    if (RFIDResults.RFID_API_SUCCESS != rfidStatus) {
      ResultChecker.throwOnError(readerHandle, "untraceable", rfidStatus, true);
    }
  }
}

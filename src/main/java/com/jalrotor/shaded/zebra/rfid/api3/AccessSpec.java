package com.jalrotor.shaded.zebra.rfid.api3;

/** Object representing different kinds of access parameters **/
class AccessSpec
{
	/** Operation code **/
	public ACCESS_OPERATION_CODE opCode;
	/**
	 * False by default, so a new spec starts disabled.
	 */
	public boolean enabled = false;
	/** Access parameters for the read tag operation **/
	public TagAccess.ReadAccessParams readParams = null;
	/** Access parameters for the write tag operation **/
	public  TagAccess.WriteAccessParams writeParams = null;
	/** Access parameters for the kill tag operation **/
	public TagAccess.KillAccessParams killParams = null;
	/** Access parameters for the lock tag operation **/
	public TagAccess.LockAccessParams lockParams = null;
	/** Access parameters for the block erase operation **/
	public TagAccess.BlockEraseAccessParams blockEraseParams = null;
	/** Access parameters for the permalock operation **/
	public TagAccess.BlockPermalockAccessParams blockPermalockParams = null;
	/** Access parameters for the recommission operation **/
	public TagAccess.RecommisionAccessParams recommissionParams = null;
	/** Access parameters for the set EAS operation **/
	public NXP.SetEASParams setEASParams = null;
	/** Access parameters for the ReadProtect operation **/
	public NXP.ReadProtectParams readProtectParams = null;
	/** Access parameters for the ResetReadProtect operation **/
	public NXP.ResetReadProtectParams resetReadProtectParams = null;
	/** Access parameters for the ChangeConfig operation **/
	public NXP.ChangeConfigParams changeConfigParams = null;
	/** Access parameters for the QT Write operation **/
	public Impinj.QTWriteAccessParams qtWriteParams = null;
	/** Access parameters for the QT Read operation **/
	public Impinj.QTReadAccessParams qtReadParams = null;

	/**
	 * Leaves enabled false and every parameter field null. Callers fill in the parameters for the
	 * chosen operation code and turn the spec on.
	 */
	public AccessSpec()
	{
	}
}

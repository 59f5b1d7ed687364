package com.zebra.rfid.api3;

/**
 * Configure the access password and privileges of each memory bank of the tag
 */
public class LockAccessParams {
    private final int NUM_LOCK_DATA_FIELDS = 5;
    private long m_nAccessPassword = 0;
    private LOCK_PRIVILEGE[] m_eLockPrivilege;

    /**
     * Initializes the object and sets the lock privileges to NONE for all memory banks
     */
    public LockAccessParams() {
        // Size 5 covers the LOCK_DATA_FIELD ordinals 0 to 4; each slot is addressed through the
        // index getters below.
        m_eLockPrivilege = new LOCK_PRIVILEGE[5];

        m_eLockPrivilege[getEPCMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
        m_eLockPrivilege[getTIDMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
        m_eLockPrivilege[getKillPasswordMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
        m_eLockPrivilege[getAccessPasswordMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
        m_eLockPrivilege[getUserMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;

    }

    /**
     * initializes the object with the privileges and passwords sepcified when creating the object
     *
     * @param nAccessPassword Access password of the tag
     * @param eLockPrivilege  Array of locking privileges for various memory bank fields of the tag
     */
    public LockAccessParams(long nAccessPassword, LOCK_PRIVILEGE[] eLockPrivilege) {
        // No range check; the password is stored exactly as given.
        m_nAccessPassword = nAccessPassword;
        // The caller's array is kept, not copied, so later changes on either side are shared. It
        // needs at least five entries or setLockPrivilege throws ArrayIndexOutOfBoundsException.
        m_eLockPrivilege = eLockPrivilege;
    }

    /**
     * Indicates the kill password field index in the memory banks
     *
     * @return kill password index
     */
    public int getKillPasswordMemoryIndex() {
        // Each index is a LOCK_DATA_FIELD ordinal, so reordering those constants moves every slot.
        return LOCK_DATA_FIELD.LOCK_KILL_PASSWORD.ordinal;
    }

    /**
     * Indicates the access password memory bank index
     *
     * @return Access password memory bank index
     */
    public int getAccessPasswordMemoryIndex() {
        return LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD.ordinal;
    }

    /**
     * Indicates the EPC field index in the memory banks
     *
     * @return EPC memory field index
     */
    public int getEPCMemoryIndex() {
        return LOCK_DATA_FIELD.LOCK_EPC_MEMORY.ordinal;
    }

    /**
     * Indicates the TID field index in the memory banks
     *
     * @return TID memory field index
     */
    public int getTIDMemoryIndex() {
        return LOCK_DATA_FIELD.LOCK_TID_MEMORY.ordinal;
    }

    /**
     * Indicates the user memory field index in the memory banks
     *
     * @return User memory field index
     */
    public int getUserMemoryIndex() {
        return LOCK_DATA_FIELD.LOCK_USER_MEMORY.ordinal;
    }

    /**
     * Gets the access password
     *
     * @return Access password of type long
     */
    public long getAccessPassword() {
        return m_nAccessPassword;
    }

    /**
     * Sets the access password
     *
     * @param m_nAccessPassword Access password of type long
     */
    public void setAccessPassword(long m_nAccessPassword) {
        this.m_nAccessPassword = m_nAccessPassword;
    }

    /**
     * gets the lock privileges for each memory field
     *
     * @return Lock privileges array
     */
    public LOCK_PRIVILEGE[] getLockPrivilege() {
        // Returns the live array, so writes through it change this object. Slot order follows the
        // LOCK_DATA_FIELD ordinals; for example, index 2 is EPC.
        return this.m_eLockPrivilege;
    }

    /**
     * Sets the locking privileges for a corresponding field in the memory bank
     *
     * @param eDataField         Data field
     * @param ePrivilegesPerData Locking privilege
     */
    public void setLockPrivilege(LOCK_DATA_FIELD eDataField, LOCK_PRIVILEGE ePrivilegesPerData) {
        // A null or unlisted field matches no branch and leaves the array unchanged.
        if (eDataField == LOCK_DATA_FIELD.LOCK_EPC_MEMORY) {
            this.m_eLockPrivilege[getEPCMemoryIndex()] = ePrivilegesPerData;
        } else if (eDataField == LOCK_DATA_FIELD.LOCK_TID_MEMORY) {
            this.m_eLockPrivilege[getTIDMemoryIndex()] = ePrivilegesPerData;
        } else if (eDataField == LOCK_DATA_FIELD.LOCK_USER_MEMORY) {
            this.m_eLockPrivilege[getUserMemoryIndex()] = ePrivilegesPerData;
        } else if (eDataField == LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD) {
            this.m_eLockPrivilege[getAccessPasswordMemoryIndex()] = ePrivilegesPerData;
        } else if (eDataField == LOCK_DATA_FIELD.LOCK_KILL_PASSWORD) {
            this.m_eLockPrivilege[getKillPasswordMemoryIndex()] = ePrivilegesPerData;
        }

    }

}

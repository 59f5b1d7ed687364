/*
 * Defines a fixed set of access-operation constants, each pairing a display name with an integer
 * code, and turns either an int code or a short keyword back into the shared instance. The static
 * initializer builds every constant first and then fills the code-to-instance map. Both lookup
 * methods depend on that map, which is ready once class initialization has finished, and the JVM
 * runs that before any static method here can be called.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * The constructor is private, so the static constants are the only instances that exist, and
 * callers can compare them with == or identity-based equals.
 */
public class ACCESS_OPERATION_CODE {
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_READ;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_WRITE;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_LOCK;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_KILL;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_BLOCK_WRITE;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_BLOCK_ERASE;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_RECOMMISSION;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_BLOCK_PERMALOCK;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_SET_EAS;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_READ_PROTECT;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_RESET_READ_PROTECT;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_CHANGE_CONFIG;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_IMPINJ_QT_READ;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_IMPINJ_QT_WRITE;
   public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NONE;
   /**
    * Holds the code passed in the static block, not the position of the declaration: the constant
    * declared twelfth carries 22 and the last one carries 255.
    */
   public final int ordinal;
   private final String name;
   /**
    * Keys are the codes and values are the constants; it is assigned and filled only in the static
    * block below.
    */
   private static TreeMap<Integer, ACCESS_OPERATION_CODE> codesByValue;

   private ACCESS_OPERATION_CODE(String name, int ordinal) {
      this.name = name;
      this.ordinal = ordinal;
   }

   /**
    * The int is boxed to an Integer key, so a code with no constant, such as 11 or 19, returns
    * null rather than throwing.
    */
   public static ACCESS_OPERATION_CODE GetAccessOperationCodeValue(int value) {
      return codesByValue.get(value);
   }

   /**
    * Matching ignores case: "BlockErase" becomes "blockerase", hits key 5 and returns the
    * BLOCK_ERASE constant. Only six keywords are recognised, so block write, recommission, the
    * codes 8 to 10 and 20 to 22, NONE and any other text all return null. A null argument throws
    * NullPointerException from toLowerCase.
    */
   public static ACCESS_OPERATION_CODE GetAccessOperationCodeValue(String strC) {
      String c = strC.toLowerCase();
      switch(c) {
         case "read":
            return codesByValue.get(new Integer(0));
         case "write":
            return codesByValue.get(new Integer(1));
         case "lock":
            return codesByValue.get(new Integer(2));
         case "kill":
            return codesByValue.get(new Integer(3));
         case "blockerase":
            return codesByValue.get(new Integer(5));
         case "blockpermalock":
            return codesByValue.get(new Integer(7));
         default:
            return null;
      }
   }

   /**
    * Overloads rather than overrides Object.equals, so code.equals(3) compares the numeric code
    * while equals(Object) keeps identity semantics.
    */
   public boolean equals(int value) {
      return value == this.ordinal;
   }

   /**
    * Returns the same number the int lookup uses as its key, so
    * GetAccessOperationCodeValue(c.getValue()) yields c for every constant here.
    */
   public int getValue() {
      return this.ordinal;
   }

   public String toString() {
      return this.name;
   }

   static {
      ACCESS_OPERATION_READ = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_READ", 0);
      ACCESS_OPERATION_WRITE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_WRITE", 1);
      ACCESS_OPERATION_LOCK = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_LOCK", 2);
      ACCESS_OPERATION_KILL = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_KILL", 3);
      ACCESS_OPERATION_BLOCK_WRITE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_BLOCK_WRITE", 4);
      ACCESS_OPERATION_BLOCK_ERASE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_BLOCK_ERASE", 5);
      ACCESS_OPERATION_RECOMMISSION = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_RECOMMISSION", 6);
      ACCESS_OPERATION_BLOCK_PERMALOCK = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_BLOCK_PERMALOCK", 7);
      ACCESS_OPERATION_NXP_SET_EAS = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_SET_EAS", 8);
      ACCESS_OPERATION_NXP_READ_PROTECT = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_READ_PROTECT", 9);
      ACCESS_OPERATION_NXP_RESET_READ_PROTECT = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_RESET_READ_PROTECT", 10);
      // These codes leave the sequence: 22, 21 and 20 are assigned in descending order and nothing
      // uses 11 to 19, so only the map key decides what a lookup returns.
      ACCESS_OPERATION_NXP_CHANGE_CONFIG = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_CHANGE_CONFIG", 22);
      ACCESS_OPERATION_IMPINJ_QT_READ = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_IMPINJ_QT_READ", 21);
      ACCESS_OPERATION_IMPINJ_QT_WRITE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_IMPINJ_QT_WRITE", 20);
      ACCESS_OPERATION_NONE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NONE", 255);
      // The map is filled only after every constant is constructed, because each put reads a
      // constant's ordinal; moving these lines above the constructors would dereference null
      // fields during class initialization.
      codesByValue = new TreeMap();
      codesByValue.put(new Integer(ACCESS_OPERATION_READ.ordinal), ACCESS_OPERATION_READ);
      codesByValue.put(new Integer(ACCESS_OPERATION_WRITE.ordinal), ACCESS_OPERATION_WRITE);
      codesByValue.put(new Integer(ACCESS_OPERATION_LOCK.ordinal), ACCESS_OPERATION_LOCK);
      codesByValue.put(new Integer(ACCESS_OPERATION_KILL.ordinal), ACCESS_OPERATION_KILL);
      codesByValue.put(new Integer(ACCESS_OPERATION_BLOCK_WRITE.ordinal), ACCESS_OPERATION_BLOCK_WRITE);
      codesByValue.put(new Integer(ACCESS_OPERATION_BLOCK_ERASE.ordinal), ACCESS_OPERATION_BLOCK_ERASE);
      codesByValue.put(new Integer(ACCESS_OPERATION_RECOMMISSION.ordinal), ACCESS_OPERATION_RECOMMISSION);
      codesByValue.put(new Integer(ACCESS_OPERATION_BLOCK_PERMALOCK.ordinal), ACCESS_OPERATION_BLOCK_PERMALOCK);
      codesByValue.put(new Integer(ACCESS_OPERATION_NXP_SET_EAS.ordinal), ACCESS_OPERATION_NXP_SET_EAS);
      codesByValue.put(new Integer(ACCESS_OPERATION_NXP_READ_PROTECT.ordinal), ACCESS_OPERATION_NXP_READ_PROTECT);
      codesByValue.put(new Integer(ACCESS_OPERATION_NXP_RESET_READ_PROTECT.ordinal), ACCESS_OPERATION_NXP_RESET_READ_PROTECT);
      codesByValue.put(new Integer(ACCESS_OPERATION_NXP_CHANGE_CONFIG.ordinal), ACCESS_OPERATION_NXP_CHANGE_CONFIG);
      codesByValue.put(new Integer(ACCESS_OPERATION_IMPINJ_QT_READ.ordinal), ACCESS_OPERATION_IMPINJ_QT_READ);
      codesByValue.put(new Integer(ACCESS_OPERATION_IMPINJ_QT_WRITE.ordinal), ACCESS_OPERATION_IMPINJ_QT_WRITE);
      codesByValue.put(new Integer(ACCESS_OPERATION_NONE.ordinal), ACCESS_OPERATION_NONE);
   }
}

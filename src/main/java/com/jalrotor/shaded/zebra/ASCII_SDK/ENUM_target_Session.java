/*
 * Declares five targets with no stored code, so ordinal() runs from 0 to 4.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

public enum ENUM_target_Session {
    Session_S0,	    
	Session_S1,	    
	Session_S2,	    
	Session_S3,	    
	Select_Flag, 	

    ;	
}

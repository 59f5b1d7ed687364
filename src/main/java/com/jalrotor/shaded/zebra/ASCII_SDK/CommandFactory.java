/*
 * Builds a command object from its lowercase name, with one switch case per supported command.
 * Each call returns a new instance, so no state is shared between the commands it returns.
 */
package com.jalrotor.shaded.zebra.ASCII_SDK;

class CommandFactory {

	 /**
	  * The String switch compares with equals, so matching is exact and case-sensitive:
	  * "inventory" yields a Command_Inventory, while "Inventory" or " inventory" falls through to
	  * the default. A null argument makes the switch throw NullPointerException before any case is
	  * tried. To support another command, add a case with the exact name callers pass.
	  */
	 public static Command createCommand(String command) {
        switch (command) {
            case "inventory":
                return new Command_Inventory();
            case "getattrinfo":
                return new Command_GetAttrInfo();
            case "admlistconnections":
                return new Command_admlistconnections();
            case "setregulatory":
                return new Command_SetRegulatory();
            case "getdeviceinfo":
                return new Command_GetDeviceInfo();
            case "crypto":
                return new Command_crypto();
            case "setdynamicpower":
                return new Command_SetDynamicPower();
            case "setantennaconfiguration":
                return new Command_SetAntennaConfiguration();
            case "setreportconfig":
                return new Command_SetReportConfig();
            case "setuniquereport":
                return new Command_setuniquereport();
            case "setstarttrigger":
                return new Command_SetStartTrigger();
            case "admdisconnect":
                return new Command_admdisconnect();
            case "admconnect":
                return new Command_admconnect();
            case "setqueryparams":
                return new Command_SetQueryParams();
            case "gettags":
                return new Command_GetTags();
            case "readbuffer":
                return new Command_readbuffer();
            case "kill":
                return new Command_Kill();
            case "lock":
                return new Command_Lock();
            case "read":
                return new Command_Read();
            case "write":
                return new Command_Write();
            case "setstoptrigger":
                return new Command_SetStopTrigger();
            case "protocolconfig":
                return new Command_ProtocolConfig();
            case "setselectrecords":
                return new Command_SetSelectRecords();
            case "untraceable":
                return new Command_untraceable();
            case "connect":
                return new Command_Connect();
            case "admpassword":
                return new Command_admpassword();
            case "blockpermalock":
                return new Command_BlockPermaLock();
            case "setaccesscriteria":
                return new Command_SetAccessCriteria();
            case "blockerase":
                return new Command_BlockErase();
            case "brandcheck":
                return new Command_BrandCheck();
            case "authenticate":
                return new Command_authenticate();
            case "setattr":
                return new Command_SetAttr();
            // Unknown names return null rather than throwing, so each caller has to check the
            // result before using it.
            default:
                return null;
        }
    }
}

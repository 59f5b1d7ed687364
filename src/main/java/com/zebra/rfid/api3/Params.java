/*
 * Holds the numeric codes used to talk to the reader: tag operation codes, select flags, protocol
 * ids, table limits and binary parameter ids. Several of the ids are built from a base plus a
 * count. There are no methods. Static members are read through the class. Members declared without
 * static are per-instance fields that need a Params object, and unless marked public they are
 * visible only inside this package. Static fields that are not final can be reassigned at run
 * time, but any static value computed from them at class load keeps its first result.
 */
package com.zebra.rfid.api3;

public class Params
{
	/**
	 * Declared as a byte while the other operation codes are int, so it widens to int 0 when
	 * compared with them.
	 */
	public static final byte NO_OP = 0x0;
    /**
     * Base operation codes run from 0x01 to 0x0F, and the vendor groups that follow sit at 0x31 to
     * 0x34, 0x41 and 0x51 to 0x56.
     */
    public static final int READ_OP = 0x01;
    public static final int WRITE_OP = 0x02;
    public static final int KILL_OP = 0x03;
    public static final int LOCK_OP = 0x04;
    public static final int ACCESS_OP = 0x05;
    public static final int BLOCKWRITE_OP = 0x06;
    public static final int BLOCKERASE_OP = 0x07;
    public static final int BLOCKPERMALOCK_OP = 0x08;
    public static final int SELECT_OP = 0x09;
    public static final int MULTIWORDWRITE_OP = 0x0B;
    public static final int AUTHENTICATE_OP   = 0x0C;
    public static final int READBUFFER_OP = 0x0D;
    public static final int UNTRACEABLE_OP = 0x0E;
    public static final int CRYPTO10_OP = 0x0F;
    public static final int IMPINJ_QT_OP = 0x41;
    public static final int NXP_CHANGE_CONFIG_OP = 0x31;
    public static final int NXP_READ_PROTECT_OP = 0x32;
    public static final int NXP_RESET_READ_PROTECT_OP = 0x33;
    public static final int NXP_CHANGE_EAS_OP = 0x34;
    public static final int FUJITSU_CHG_WORD_LOCK_OP = 0x51;
    public static final int FUJITSU_CHG_BLOCK_LOCK_OP = 0x52;
    public static final int FUJITSU_READ_BLOCK_LOCK_OP = 0x53;
    public static final int FUJITSU_CHG_BLOCK_GRP_PWD_OP = 0x54;
    public static final int FUJITSU_BURST_WRITE_OP = 0x55;
    public static final int FUJITSU_BURST_ERASE_OP = 0x56;

    /**
     * 0x3 is the bitwise OR of 0x1 and the 0x2 below, so it has both bits set.
     */
    public static final int SELECT_OP_ENABLE = 0x1;
    public static final int SELECT_NXP_BRAND_ID_ENABLE = 0x3;
    public static final int SELECT_CHALLENGE	= 0x2;

    // protocols
    public static int PROT_C1G2 = 1;
    /**
     * These protocol ids are static but not final, so code elsewhere can reassign them; by default
     * they follow PROT_C1G2 as 2 and 3.
     */
    public static int PROT_NXP_EAS = 2;
    public static int PROT_NXP_PARALLEL_ENCODE = 3;
    
    // programming feature
    public static final int MAX_ACCESS_OPS = 64;
    public static final int MAX_SELECT_OPS = 32;
    public static final int MAX_ACCESS_CRITERIA = 32;
    
    // Engineering Parameters
    static int MAX_OLIOS = 1023;
    static final int MAX_INV_OPS = 32;
    /**
     * Computed once at class load as 512 + 32 = 544, above the BIN_PARAM_INV_PARAM_MIN base of
     * 512.
     */
    public static int BIN_PARAM_INV_PARAM_MAX = 512 + MAX_INV_OPS;
    public static int BIN_PARAM_PACKET_TYPE_ENABLE     = 0x0004;
    public static int BIN_PARAM_INV_PARAM_MIN = 512;
    public static int BIN_PARAM_OLIO_PARAM_MAX = 1024+ MAX_OLIOS; // Max supported OLIO paramset
    public static int BIN_PARAM_OLIO_PARAM_MIN = 1024; // Min supported OLIO paramset
    /**
     * 256 + 32 = 288. In ascending order the select (256..288), inventory (512..544), access
     * (768..832), criteria (896..928) and OLIO (1024..2047) spans do not overlap.
     */
    public static final int BIN_PARAM_SELECT_PARAM_MAX = 256+MAX_SELECT_OPS;
    public static final int BIN_PARAM_SELECT_PARAM_MIN = 256;
    /**
     * 768 + 64 = 832, which ends below the criteria base of 896.
     */
    public static final int BIN_PARAM_ACCESS_PARAM_MAX = 768+MAX_ACCESS_OPS;
    public static final int BIN_PARAM_ACCESS_PARAM_MIN = 768;
    
    /**
     * 896 + 32 = 928, which ends below the OLIO base of 1024.
     */
    public static final int BIN_PARAM_ACCESS_CRITERIA_MAX = 896+MAX_ACCESS_CRITERIA;    
    public static final int BIN_PARAM_ACCESS_CRITERIA_MIN = 896;
    
    public static final int BIN_PARAM_CFG_ECHO_MODE = 0x0401;
    public static final int BIN_PARAM_CFG_PA_HITEMP_CRIT = 0x0402;
    public static final int BIN_PARAM_CFG_PA_HITEMP_WARN = 0x0403;
    public static final int BIN_PARAM_CFG_PA_LOTEMP = 0x0404;
    public static final int BIN_PARAM_CFG_AMB_HITEMP_CRIT = 0x0405;
    public static final int BIN_PARAM_CFG_AMB_HITEMP_WARN = 0x0406;
    public static final int BIN_PARAM_CFG_AMB_LOTEMP = 0x0407;
    public static final int BIN_PARAM_CFG_ANTCNCT_THRESH = 0x0408;
    public static final int BIN_PARAM_CFG_RX_GAIN = 0x0409;
    public static final int BIN_PARAM_CFG_HH_OR_FIXED_MODE = 0x040A;
    public static final int BIN_PARAM_CFG_OVER_TEMP_PROTECT = 0x040B;
    public static final int BIN_PARAM_CFG_USER_NVM = 0x040C;
    public static final int BIN_PARAM_CFG_ELEV_COMP = 0x040D;
    public static final int BIN_PARAM_CFG_USER_NVM2 = 0x0416;

    // forward power detector calibration
    public static final int BIN_PARAM_CAL_FWD_PWR_DET_LPRF_LO = 0x0500;
    public static final int BIN_PARAM_CAL_FWD_PWR_DET_LPRF_HI = 0x0501;
    /**
     * Shares the value 0x0501 with the line above, so a switch over these ids can list only one of
     * the two.
     */
    public static final int BIN_PARAM_CAL_FWD_PWR_DET_LPBIN_PARAM_CFG_AMB_HITEMP_WARNRF_HI = 0x0501;
    public static final int BIN_PARAM_CAL_FWD_PWR_DET_HPRF_LO = 0x0502;
    public static final int BIN_PARAM_CAL_FWD_PWR_DET_HPRF_HI = 0x0503;

	/**
	 * The small ids here, together with the version, name, serial, info, timestamp and stop ids
	 * further down, are all distinct and below 32. The packet-type ids start at 32.
	 */
	public static final int BIN_PARAM_CFG_NUM_ANTENNAS = 17;
    public static final int BIN_PARAM_DIGBOARD_VER = 7;	
    public static final int BIN_PARAM_FPGA_VER = 8;	
    /**
     * 0x0400 is 1024, which fits a short without a cast, unlike the GPIO ids below.
     */
    public static final short BIN_PARAM_CFG_REBOOT_REGION = 0x0400;
    // GPIO parameters
    public static final short BIN_PARAM_GPIO_DIR = (short) 0xD001;
    public static final short BIN_PARAM_GPIO_VAL = (short) 0xD002;
    public static final short BIN_PARAM_GPIO_START = (short) 0xD003;
	
    /*
    ** Maximum number of channels supported.
    */
    public static final int REG_MAX_NUM_CHANNELS = 127;
	
	/**
	 * 256*8+1 = 2049. With 127 channels the last id is 2049 + 126 = 2175, so channel ids cover
	 * 2049..2175 inclusive.
	 */
	public static final int BIN_PARAM_REG_CHAN_PARAM_MIN =    (256*8)+1;  /* first channel param */
    public static final int BIN_PARAM_REG_CHAN_PARAM_MAX =  BIN_PARAM_REG_CHAN_PARAM_MIN+(REG_MAX_NUM_CHANNELS-1);
	/**
	 * Instance field, not static. 0x0886 is 2182, and the timing, LBT and hop-logic ids below are
	 * 2179 to 2181, all just past the last channel id of 2175.
	 */
	final int BIN_PARAM_REG_HOP_PER_OLIO =      0x0886;
    public static final int BIN_PARAM_REG_ONOFF_TIMING =      0x0883;     /* on/off timing param */
    public static final int BIN_PARAM_REG_LBT_CFG =           0x0884;   /* LBT parameter */
	public static final int BIN_PARAM_REG_HOP_LOGIC =         0x0885;     /* logic 4 block */
	
	
	
	/* xcvr parameters */
	public static final int BIN_PARAM_RFBOARD_VER  =	6;
	public static final int BIN_PARAM_REL_VERSION  =	1;

	/**
	 * Per-instance, like the packet-type ids that follow, so it is read through a Params object
	 * rather than the class.
	 */
	final int BIN_PARAM_DEV_VERSION = 2;
	/**
	 * Base of a run of 32 ids in which each field below adds one per 0x20-wide block named in it.
	 * For example, block 2A0_2BF is 32 + 21 = 53, and block 3E0_3FF is 32 + 31 = 63.
	 */
	public static final int BIN_PARAM_PACKET_TYPE_000_01F =	32;
	final int BIN_PARAM_PACKET_TYPE_020_03F = BIN_PARAM_PACKET_TYPE_000_01F+1;
	final int BIN_PARAM_PACKET_TYPE_040_05F = BIN_PARAM_PACKET_TYPE_000_01F+2;
	final int BIN_PARAM_PACKET_TYPE_060_07F = BIN_PARAM_PACKET_TYPE_000_01F+3;
	final int BIN_PARAM_PACKET_TYPE_080_09F = BIN_PARAM_PACKET_TYPE_000_01F+4;
	final int BIN_PARAM_PACKET_TYPE_0A0_0BF = BIN_PARAM_PACKET_TYPE_000_01F+5;
	final int BIN_PARAM_PACKET_TYPE_0C0_0DF = BIN_PARAM_PACKET_TYPE_000_01F+6;
	final int BIN_PARAM_PACKET_TYPE_0E0_0FF = BIN_PARAM_PACKET_TYPE_000_01F+7;

	final int BIN_PARAM_PACKET_TYPE_100_11F = BIN_PARAM_PACKET_TYPE_000_01F+8;
	final int BIN_PARAM_PACKET_TYPE_120_13F = BIN_PARAM_PACKET_TYPE_000_01F+9;
	final int BIN_PARAM_PACKET_TYPE_140_15F = BIN_PARAM_PACKET_TYPE_000_01F+10;
	final int BIN_PARAM_PACKET_TYPE_160_17F = BIN_PARAM_PACKET_TYPE_000_01F+11;
	final int BIN_PARAM_PACKET_TYPE_180_19F = BIN_PARAM_PACKET_TYPE_000_01F+12;
	final int BIN_PARAM_PACKET_TYPE_1A0_1BF = BIN_PARAM_PACKET_TYPE_000_01F+13;
	final int BIN_PARAM_PACKET_TYPE_1C0_1DF = BIN_PARAM_PACKET_TYPE_000_01F+14;
	final int BIN_PARAM_PACKET_TYPE_1E0_1FF = BIN_PARAM_PACKET_TYPE_000_01F+15;
	
	final int BIN_PARAM_PACKET_TYPE_200_21F = BIN_PARAM_PACKET_TYPE_000_01F+16;
	final int BIN_PARAM_PACKET_TYPE_220_23F = BIN_PARAM_PACKET_TYPE_000_01F+17;
	final int BIN_PARAM_PACKET_TYPE_240_25F = BIN_PARAM_PACKET_TYPE_000_01F+18;
	final int BIN_PARAM_PACKET_TYPE_260_27F = BIN_PARAM_PACKET_TYPE_000_01F+19;
	final int BIN_PARAM_PACKET_TYPE_280_29F = BIN_PARAM_PACKET_TYPE_000_01F+20;
	final int BIN_PARAM_PACKET_TYPE_2A0_2BF = BIN_PARAM_PACKET_TYPE_000_01F+21;
	final int BIN_PARAM_PACKET_TYPE_2C0_2DF = BIN_PARAM_PACKET_TYPE_000_01F+22;
	final int BIN_PARAM_PACKET_TYPE_2E0_2FF = BIN_PARAM_PACKET_TYPE_000_01F+23;
	
	final int BIN_PARAM_PACKET_TYPE_300_31F = BIN_PARAM_PACKET_TYPE_000_01F+24;
	final int BIN_PARAM_PACKET_TYPE_320_33F = BIN_PARAM_PACKET_TYPE_000_01F+25;
	final int BIN_PARAM_PACKET_TYPE_340_35F = BIN_PARAM_PACKET_TYPE_000_01F+26;
	final int BIN_PARAM_PACKET_TYPE_360_37F = BIN_PARAM_PACKET_TYPE_000_01F+27;
	final int BIN_PARAM_PACKET_TYPE_380_39F = BIN_PARAM_PACKET_TYPE_000_01F+28;
	final int BIN_PARAM_PACKET_TYPE_3A0_3BF = BIN_PARAM_PACKET_TYPE_000_01F+29;
	final int BIN_PARAM_PACKET_TYPE_3C0_3DF = BIN_PARAM_PACKET_TYPE_000_01F+30;
	final int BIN_PARAM_PACKET_TYPE_3E0_3FF = BIN_PARAM_PACKET_TYPE_000_01F+31;
	
	/**
	 * Second run, based at 32 + 32 = 64, with the same offsets 1 to 30 as the first run.
	 */
	final int BIN_PARAM_PACKET_TYPE_000_01F_ASC =	32+32;
	final int BIN_PARAM_PACKET_TYPE_020_03F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+1;
	final int BIN_PARAM_PACKET_TYPE_040_05F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+2;
	final int BIN_PARAM_PACKET_TYPE_060_07F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+3;
	final int BIN_PARAM_PACKET_TYPE_080_09F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+4;
	final int BIN_PARAM_PACKET_TYPE_0A0_0BF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+5;
	final int BIN_PARAM_PACKET_TYPE_0C0_0DF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+6;
	final int BIN_PARAM_PACKET_TYPE_0E0_0FF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+7;

	final int BIN_PARAM_PACKET_TYPE_100_11F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+8;
	final int BIN_PARAM_PACKET_TYPE_120_13F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+9;
	final int BIN_PARAM_PACKET_TYPE_140_15F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+10;
	final int BIN_PARAM_PACKET_TYPE_160_17F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+11;
	final int BIN_PARAM_PACKET_TYPE_180_19F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+12;
	final int BIN_PARAM_PACKET_TYPE_1A0_1BF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+13;
	final int BIN_PARAM_PACKET_TYPE_1C0_1DF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+14;
	final int BIN_PARAM_PACKET_TYPE_1E0_1FF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+15;
	
	final int BIN_PARAM_PACKET_TYPE_200_21F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+16;
	final int BIN_PARAM_PACKET_TYPE_220_23F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+17;
	final int BIN_PARAM_PACKET_TYPE_240_25F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+18;
	final int BIN_PARAM_PACKET_TYPE_260_27F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+19;
	final int BIN_PARAM_PACKET_TYPE_280_29F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+20;
	final int BIN_PARAM_PACKET_TYPE_2A0_2BF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+21;
	final int BIN_PARAM_PACKET_TYPE_2C0_2DF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+22;
	final int BIN_PARAM_PACKET_TYPE_2E0_2FF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+23;
	
	final int BIN_PARAM_PACKET_TYPE_300_31F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+24;
	final int BIN_PARAM_PACKET_TYPE_320_33F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+25;
	final int BIN_PARAM_PACKET_TYPE_340_35F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+26;
	final int BIN_PARAM_PACKET_TYPE_360_37F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+27;
	final int BIN_PARAM_PACKET_TYPE_380_39F_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+28;
	final int BIN_PARAM_PACKET_TYPE_3A0_3BF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+29;
	final int BIN_PARAM_PACKET_TYPE_3C0_3DF_ASC = BIN_PARAM_PACKET_TYPE_000_01F_ASC+30;
	/**
	 * 95 equals 64 + 31, the value the pattern gives this last block. As a static literal it can
	 * be read without a Params instance, unlike its per-instance neighbours.
	 */
	public static final int BIN_PARAM_PACKET_TYPE_3E0_3FF_ASC = 95;
	
	/**
	 * 0xFF is 255, the largest count one unsigned byte can hold.
	 */
	final int MAX_N_WORD16_BLOCKPERMALOCK_MASK = 0xFF;
	final int MAX_N_WORD16_ACCESS_CRITERIA_MASK = 0xFF;
	public static int MAX_N_WORD16_BLOCKWRITE_DATA = 0xFF;
	public static final int MAX_N_WORD32_AUTHENTICATE= 128;
	
	public static final int BIN_PARAM_PER_RADIO_STOP_PARAM =	0x0005;

	public static final int BIN_PARAM_SENSOR_PATEMP =	0x2100;	/*	RO	Power Amp temperature - Celsius	*/

	public static final int BIN_PARAM_MODEL_NAME =	14; 
	public static final int BIN_PARAM_PRODUCT_REV_STR =	15;
	public static final int BIN_PARAM_DCS_SERIAL_NUMBER = 19;
	public static final int BIN_PARAM_MANUFACTURE_DATE =   18;     
	public static final int BIN_PARAM_RESTART_AUTOMATICALLY = 0x10EB;
	final int BIN_PARAM_TAG_INFO_POLL_MODE = 10;  
	final int TAG_INFO_MODE_STREAM = 0;
    final int TAG_INFO_MODE_POLL = 1;
	final int BIN_PARAM_TAG_SIMULATOR = 12;		
	public static final int BIN_PARAM_TAG_INFO_CUSTOM = 9;  
	/**
	 * Public but not static, so it still needs a Params instance to read.
	 */
	public final int MAX_ACK_BACKSCATTER_BYTES  =  66;
	
	public static final int BIN_PARAM_REPORT_RSSI_FILTER = 	0x10FD;	/*	RW	True/False	- Report tags with RSSI above rssi_low?	*/		
	public static final int BIN_PARAM_REPORT_LAST_REPORT_FILTER = 	0x10FF;
    public static final int BIN_PARAM_DUTY_CYCLE =    0x2002;

	/**
	 * The max, 0x100A, is 10 above this min, which matches MAX_REPORT_IDS.
	 */
	final int BIN_PARAM_REPORT_ID_FILTER_MIN = 0x1000;
	final int BIN_PARAM_REPORT_ID_FILTER_MAX = 0x100A;
	final int MAX_REPORT_IDS = 10;
	
	final int BIN_PARAM_READ_THROTTLE = 0x10F5;
	final int BIN_PARAM_DYNAMIC_PWR_OPT = 0x10F6 ; 
	final int DYN_POW_DISABLE = 0;
	final int DYN_POW_ENABLE_FCC = 1;
	final int DYN_POW_ENABLE_ETSI = 2;
	final int DYN_POW_ENABLE_JAPAN = 3;
	final int BIN_PARAM_SLEEP_AFTER_START = 0x10F7;
	/**
	 * Same value, 0x10F7, as the instance field above, but static, so callers can use it without
	 * an instance.
	 */
	public static final int BIN_CMD_SLEEP_AFTER_START = 0x10F7;
	final int BIN_PARAM_DYNAMIC_INIT_Q = 0x10F8;
	final int BIN_PARAM_RX_GAIN = 0x10F9;
	final int BIN_PARAM_DETECT_THRESHOLD = 0x10FA;
	final int BIN_PARAM_BLOCK_SIZE = 0x10FB;
	final int BIN_PARAM_CRC_LIMIT = 0x10FC;
	
	/**
	 * These sensor ids share the 0x21xx block with BIN_PARAM_SENSOR_PATEMP at 0x2100, while the
	 * diagnostic ids below use 0x22xx.
	 */
	final int BIN_PARAM_SENSOR_AMBTEMP =	0x2101;	/*	RO	Environment temperature - Celsius	*/
	final int BIN_PARAM_SENSOR_FWDPWR =	0x2108;	/*	RW	Forward Power	*/
	final int BIN_PARAM_SENSOR_REVPWR =	0x2109;	/*	RW	Return Power	*/
	final int BIN_PARAM_DIAGTEST_MUXBACK =	0x2201;	/*	TBS	Get backscatter data reply word*/
	final int BIN_PARAM_DIAGTEST_ECHOCKT =	0x2202;	/*	TBS	Echo backscatter data	*/
	final int BIN_PARAM_DIAGTEST_INTERFERER =	0x2203;	/*	RW	Interferer mode/frequency	*/
	final int BIN_PARAM_TIMESTAMP =	0x0003;	/*	RW	Set/Get timestamp	*/
	
	/**
	 * Database ids start at 0xe000, and the unique-count span below runs on from 0xe002.
	 */
	final int BIN_PARAM_DB_GET_N_TAGS_DELAY =	0xe000;
	final int BIN_PARAM_DB_STATS =               0xe001;
	
	
	final int BIN_PARAM_DB_UNIQUE_TAG_COUNT =           0xe002;
	final int BIN_PARAM_DB_UNIQUE_TAG_COUNT_1ST_OLIO =  0xe003;
	/**
	 * 0xe002 + 1023 = 0xe401 with the default MAX_OLIOS. With the first slot at 0xe003, the span
	 * 0xe003..0xe401 inclusive holds 1023 per-OLIO ids. It is evaluated each time a Params object
	 * is built.
	 */
	final int BIN_PARAM_DB_UNIQUE_TAG_COUNT_LAST_OLIO = BIN_PARAM_DB_UNIQUE_TAG_COUNT+MAX_OLIOS;
	
	final int BIN_PARAM_TAGS_READ_SINCE_START =          0xe500;
	
	
	final int BIN_PARAM_ENG_PARAMS_SA = 0xF002;
}

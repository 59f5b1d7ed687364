/*
 * Static lookup tables of radio channels and per-region settings. Each regional array holds chan_s
 * entries built from three ints, and every entry in this file passes 1 as the first of them.
 * regionConfiguration then pairs a leading int with one of those arrays, a regOnOff and a regLBT.
 * mapMACRegulatoryIdToLLRPStandard and regionConfiguration both have 30 slots. The static tables
 * are public and non-final, so they are built once when the class loads and any assignment to them
 * is seen by every reader; instances add only three small per-object int arrays.
 */
package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.regLBT;
import com.zebra.rfid.api3.common.regOnOff;

/**
 * The class is package-private, so only code in com.zebra.rfid.api3 can reach these tables despite
 * their public modifiers.
 */
class NgeRegionConfig {

    /**
     * A single shared mutable int that starts at 0; being static, a value written through one
     * caller is seen by all, and nothing in this class resets it.
     */
    public static int numberOfChannel=0;
    /**
     * Holds the constant 10. frequenciesOfChannels below is sized with the literal 10 rather than
     * this name, so changing one does not change the other.
     */
    public static final int REG_MAX_NUM_CHANNELS = 10;
    /**
     * Lookup by index over 30 ints. Only indices 0, 1, 2, 3, 6, 11 and 12 hold nonzero values (1,
     * 3, 2, 9, 7, 5 and 6), so a 0 result can come from any of the other 23 slots. A negative
     * index or one of 30 or above throws ArrayIndexOutOfBoundsException.
     */
    public static int mapMACRegulatoryIdToLLRPStandard[] = {1, 3, 2, 9, 0, 0, 7, 0,  0, 0, 0, 5, 6, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0,0, 0, 0, 0, 0};

    /**
     * Fifty entries with 300 as the third argument. The middle values cover 902750 to 927250 in
     * steps of 500, since (927250 - 902750) / 500 + 1 = 50, and they are listed out of numeric
     * order; nothing in this file sorts them, so the written order is the stored order.
     */
    public static chan_s[] regChannelFCCAAR = new chan_s[]{
        new chan_s(1,915750,300),
        new chan_s(1,915250,300),
        new chan_s(1,903250,300),
        new chan_s(1,926750,300),
        new chan_s(1,926250,300),
        new chan_s(1,904250,300),
        new chan_s(1,927250,300),
        new chan_s(1,920250,300),
        new chan_s(1,919250,300),
        new chan_s(1,909250,300),
        new chan_s(1,918750,300),
        new chan_s(1,917750,300),
        new chan_s(1,905250,300),
        new chan_s(1,904750,300),
        new chan_s(1,925250,300),
        new chan_s(1,921750,300),
        new chan_s(1,914750,300),
        new chan_s(1,906750,300),
        new chan_s(1,913750,300),
        new chan_s(1,922250,300),
        new chan_s(1,911250,300),
        new chan_s(1,911750,300),
        new chan_s(1,903750,300),
        new chan_s(1,908750,300),
        new chan_s(1,905750,300),
        new chan_s(1,912250,300),
        new chan_s(1,906250,300),
        new chan_s(1,917250,300),
        new chan_s(1,914250,300),
        new chan_s(1,907250,300),
        new chan_s(1,918250,300),
        new chan_s(1,916250,300),
        new chan_s(1,910250,300),
        new chan_s(1,910750,300),
        new chan_s(1,907750,300),
        new chan_s(1,924750,300),
        new chan_s(1,909750,300),
        new chan_s(1,919750,300),
        new chan_s(1,916750,300),
        new chan_s(1,913250,300),
        new chan_s(1,923750,300),
        new chan_s(1,908250,300),
        new chan_s(1,925750,300),
        new chan_s(1,912750,300),
        new chan_s(1,924250,300),
        new chan_s(1,921250,300),
        new chan_s(1,920750,300),
        new chan_s(1,922750,300),
        new chan_s(1,902750,300),
        new chan_s(1,923250,300)
    };

    /**
     * Same shape as the table above, but the middle values span 917350 to 927150 in steps of 200,
     * again 50 unsorted values. regionConfiguration's first entry pairs this array with the
     * literal 50.
     */
    public static chan_s[] regChannelFCC = new chan_s[]{
        new chan_s(1,922550,300),
        new chan_s(1,922350,300),
        new chan_s(1,917550,300),
        new chan_s(1,926950,300),
        new chan_s(1,926750,300),
        new chan_s(1,917950,300),
        new chan_s(1,927150,300),
        new chan_s(1,924350,300),
        new chan_s(1,923950,300),
        new chan_s(1,919950,300),
        new chan_s(1,923750,300),
        new chan_s(1,923350,300),
        new chan_s(1,918350,300),
        new chan_s(1,918150,300),
        new chan_s(1,926350,300),
        new chan_s(1,924950,300),
        new chan_s(1,922150,300),
        new chan_s(1,918950,300),
        new chan_s(1,921750,300),
        new chan_s(1,925150,300),
        new chan_s(1,920750,300),
        new chan_s(1,920950,300),
        new chan_s(1,917750,300),
        new chan_s(1,919750,300),
        new chan_s(1,918550,300),
        new chan_s(1,921150,300),
        new chan_s(1,918750,300),
        new chan_s(1,923150,300),
        new chan_s(1,921950,300),
        new chan_s(1,919150,300),
        new chan_s(1,923550,300),
        new chan_s(1,922750,300),
        new chan_s(1,920350,300),
        new chan_s(1,920550,300),
        new chan_s(1,919350,300),
        new chan_s(1,926150,300),
        new chan_s(1,920150,300),
        new chan_s(1,924150,300),
        new chan_s(1,922950,300),
        new chan_s(1,921550,300),
        new chan_s(1,925750,300),
        new chan_s(1,919550,300),
        new chan_s(1,926550,300),
        new chan_s(1,921350,300),
        new chan_s(1,925950,300),
        new chan_s(1,924750,300),
        new chan_s(1,924550,300),
        new chan_s(1,925350,300),
        new chan_s(1,917350,300),
        new chan_s(1,925550,300)
    };
    /**
     * Four ascending middle values 600 apart, with 292 as the third argument. The trailing comma
     * after the last entry is legal Java and adds no slot, so the length stays 4. Three
     * regionConfiguration entries (indices 1, 2 and 6) are built from this one array.
     */
    public static chan_s[] regChannelETSI = new chan_s[]{
        new chan_s(1,865700,292),
        new chan_s(1,866300,292),
        new chan_s(1,866900,292),
        new chan_s(1,867500,292),
    };
    /**
     * Six ascending values from 917300 to 920300, 600 apart.
     */
    public static chan_s[] regChannelKORA = new chan_s[]{
        new chan_s(1,917300,300),
        new chan_s(1,917900,300),
        new chan_s(1,918500,300),
        new chan_s(1,919100,300),
        new chan_s(1,919700,300),
        new chan_s(1,920300,300)
    };

    /**
     * Sixteen unsorted values from 920625 to 924375 in steps of 250, a finer spacing than the
     * 500-step tables: (924375 - 920625) / 250 + 1 = 16.
     */
    public static chan_s[] regChannelChina = new chan_s[]{
        new chan_s(1,923375,300),
        new chan_s(1,923125,300),
        new chan_s(1,921375,300),
        new chan_s(1,922875,300),
        new chan_s(1,921875,300),
        new chan_s(1,922375,300),
        new chan_s(1,924125,300),
        new chan_s(1,922625,300),
        new chan_s(1,921625,300),
        new chan_s(1,922125,300),
        new chan_s(1,923875,300),
        new chan_s(1,920875,300),
        new chan_s(1,924375,300),
        new chan_s(1,921125,300),
        new chan_s(1,923625,300),
        new chan_s(1,920625,300)
    };
    /**
     * Eight unsorted values from 920750 to 924250 in steps of 500.
     */
    public static chan_s[] regChannelHKB = new chan_s[]{
        new chan_s(1,923750,300),
        new chan_s(1,921250,300),
        new chan_s(1,920750,300),
        new chan_s(1,922250,300),
        new chan_s(1,923250,300),
        new chan_s(1,924250,300),
        new chan_s(1,922750,300),
        new chan_s(1,921750,300)
    };

    /**
     * Fifty values in two separate runs, both in steps of 300: twelve from 902900 to 906200 and
     * thirty-eight from 915900 to 927000, interleaved in the listing. No value between 906200 and
     * 915900 appears.
     */
    public static chan_s[] regChannelBrail = new chan_s[]{
        new chan_s(1,919200,300),
        new chan_s(1,922500,300),
        new chan_s(1,926400,300),
        new chan_s(1,906200,300),
        new chan_s(1,923100,300),
        new chan_s(1,905600,300),
        new chan_s(1,924000,300),
        new chan_s(1,927000,300),
        new chan_s(1,922200,300),
        new chan_s(1,905000,300),
        new chan_s(1,917100,300),
        new chan_s(1,903200,300),
        new chan_s(1,915900,300),
        new chan_s(1,920700,300),
        new chan_s(1,926100,300),
        new chan_s(1,917400,300),
        new chan_s(1,905300,300),
        new chan_s(1,921000,300),
        new chan_s(1,905900,300),
        new chan_s(1,923400,300),
        new chan_s(1,918600,300),
        new chan_s(1,925200,300),
        new chan_s(1,921900,300),
        new chan_s(1,916200,300),
        new chan_s(1,903500,300),
        new chan_s(1,916500,300),
        new chan_s(1,920400,300),
        new chan_s(1,925500,300),
        new chan_s(1,921300,300),
        new chan_s(1,924600,300),
        new chan_s(1,920100,300),
        new chan_s(1,916800,300),
        new chan_s(1,903800,300),
        new chan_s(1,918300,300),
        new chan_s(1,923700,300),
        new chan_s(1,926700,300),
        new chan_s(1,922800,300),
        new chan_s(1,917700,300),
        new chan_s(1,904100,300),
        new chan_s(1,919500,300),
        new chan_s(1,924900,300),
        new chan_s(1,919800,300),
        new chan_s(1,902900,300),
        new chan_s(1,921600,300),
        new chan_s(1,918000,300),
        new chan_s(1,925800,300),
        new chan_s(1,904400,300),
        new chan_s(1,918900,300),
        new chan_s(1,924300,300),
        new chan_s(1,904700,300)
    };

    /**
     * Six unsorted values from 919750 to 922250 in steps of 500.
     */
    public static chan_s[] regChannelMalysia = new chan_s[]{
        new chan_s(1,921750,300),
        new chan_s(1,921250,300),
        new chan_s(1,919750,300),
        new chan_s(1,920250,300),
        new chan_s(1,920750,300),
        new chan_s(1,922250,300)
    };
    /**
     * Twelve unsorted values from 922250 to 927750 in steps of 500.
     */
    public static chan_s[] regChannelTaian = new chan_s[]{
        new chan_s(1,924750,300),
        new chan_s(1,926750,300),
        new chan_s(1,927750,300),
        new chan_s(1,923250,300),
        new chan_s(1,924250,300),
        new chan_s(1,925750,300),
        new chan_s(1,927250,300),
        new chan_s(1,922250,300),
        new chan_s(1,923750,300),
        new chan_s(1,925250,300),
        new chan_s(1,926250,300),
        new chan_s(1,922750,300)
    };
    /**
     * Ten unsorted values from 920750 to 925250 in steps of 500.
     */
    public static chan_s[] regChannelAustralia = new chan_s[]{
        new chan_s(1,923750,300),
        new chan_s(1,921250,300),
        new chan_s(1,920750,300),
        new chan_s(1,925250,300),
        new chan_s(1,922250,300),
        new chan_s(1,923250,300),
        new chan_s(1,924250,300),
        new chan_s(1,922750,300),
        new chan_s(1,921750,300),
        new chan_s(1,924750,300)
    };
    /**
     * Four ascending values 1200 apart, from 916800 to 920400. regionConfiguration uses this array
     * at index 12 and again at index 29, and regchannelJapan_LBT repeats the same four values as
     * its first entries.
     */
    public static chan_s[] regChannelJapan = new chan_s[]{
        new chan_s(1,916800,300),
        new chan_s(1,918000,300),
        new chan_s(1,919200,300),
        new chan_s(1,920400,300)
    };
    /**
     * Twenty-two unsorted values from 916750 to 927250 in steps of 500: (927250 - 916750) / 500 +
     * 1 = 22.
     */
    public static chan_s[] regChannelPeru = new chan_s[]{
        new chan_s(1,926750,300),
        new chan_s(1,926250,300),
        new chan_s(1,927250,300),
        new chan_s(1,920250,300),
        new chan_s(1,919250,300),
        new chan_s(1,918750,300),
        new chan_s(1,917750,300),
        new chan_s(1,925250,300),
        new chan_s(1,921750,300),
        new chan_s(1,922250,300),
        new chan_s(1,917250,300),
        new chan_s(1,918250,300),
        new chan_s(1,924750,300),
        new chan_s(1,919750,300),
        new chan_s(1,916750,300),
        new chan_s(1,923750,300),
        new chan_s(1,925750,300),
        new chan_s(1,924250,300),
        new chan_s(1,921250,300),
        new chan_s(1,920750,300),
        new chan_s(1,922750,300),
        new chan_s(1,923250,300)
    };
    /**
     * Four ascending values from 923250 to 924750, 500 apart; as with regChannelETSI, the trailing
     * comma leaves the length at 4.
     */
    public static chan_s[] regChannelIndonesia = new chan_s[]{
        new chan_s(1,923250,300),
        new chan_s(1,923750,300),
        new chan_s(1,924250,300),
        new chan_s(1,924750,300),
    };
    /**
     * Three ascending values from 918500 to 919500, 500 apart.
     */
    public static chan_s[] regChannelPhilippines = new chan_s[]{
        new chan_s(1,918500,300),
        new chan_s(1,919000,300),
        new chan_s(1,919500,300)
    };
    /**
     * Twelve unsorted values from 921750 to 927250 in steps of 500.
     */
    public static chan_s[] regchannelNewzeland = new chan_s[]{
        new chan_s(1,926750,300),
        new chan_s(1,926250,300),
        new chan_s(1,927250,300),
        new chan_s(1,925250,300),
        new chan_s(1,921750,300),
        new chan_s(1,922250,300),
        new chan_s(1,924750,300),
        new chan_s(1,923750,300),
        new chan_s(1,925750,300),
        new chan_s(1,924250,300),
        new chan_s(1,922750,300),
        new chan_s(1,923250,300)
    };
    /**
     * Eight unsorted values from 918750 to 922250 in steps of 500, with 232 as the third argument
     * instead of 300.
     */
    public static chan_s[] regchannelViennam = new chan_s[]{
        new chan_s(1,921750,232),
        new chan_s(1,919250,232),
        new chan_s(1,918750,232),
        new chan_s(1,920250,232),
        new chan_s(1,921250,232),
        new chan_s(1,922250,232),
        new chan_s(1,920750,232),
        new chan_s(1,919750,232)
    };
    /**
     * The same middle values as the last three entries of regChannelETSI, but with 232 instead of
     * 292 as the third argument, so neither array can stand in for the other.
     */
    public static chan_s[] regchannelViennam_ETSI = new chan_s[]{
        new chan_s(1,866300,232),
        new chan_s(1,866900,232),
        new chan_s(1,867500,232)
    };

    /**
     * Starts with regChannelJapan's four values, then adds 920600 and 920800, only 200 apart,
     * giving six entries.
     */
    public static chan_s[] regchannelJapan_LBT = new chan_s[]{
        new chan_s(1,916800,300),
        new chan_s(1,918000,300),
        new chan_s(1,919200,300),
        new chan_s(1,920400,300),
        new chan_s(1,920600,300),
        new chan_s(1,920800,300)
    };
    /**
     * Two values 500 apart, with the same third argument, 292, as regChannelETSI.
     */
    public static chan_s[] regchannelIsrael= new chan_s[]{
        new chan_s(1,915750,292),
        new chan_s(1,916250,292)
    };
    /**
     * Twenty-five unsorted values covering every 500 step from 915250 to 927250.
     */
    public static chan_s[] regchannelColombia = new chan_s[]{
        new chan_s(1,915750,300),
        new chan_s(1,915250,300),
        new chan_s(1,926750,300),
        new chan_s(1,926250,300),
        new chan_s(1,927250,300),
        new chan_s(1,920250,300),
        new chan_s(1,919250,300),
        new chan_s(1,918750,300),
        new chan_s(1,917750,300),
        new chan_s(1,925250,300),
        new chan_s(1,921750,300),
        new chan_s(1,922250,300),
        new chan_s(1,917250,300),
        new chan_s(1,918250,300),
        new chan_s(1,916250,300),
        new chan_s(1,924750,300),
        new chan_s(1,919750,300),
        new chan_s(1,916750,300),
        new chan_s(1,923750,300),
        new chan_s(1,925750,300),
        new chan_s(1,924250,300),
        new chan_s(1,921250,300),
        new chan_s(1,920750,300),
        new chan_s(1,922750,300),
        new chan_s(1,923250,300)
    };
    /**
     * Three ascending values from 865400 to 866600, 600 apart.
     */
    public static chan_s[] regChannelIndia= new chan_s[]{
        new chan_s(1,865400,300),
        new chan_s(1,866000,300),
        new chan_s(1,866600,300)
    };
    /**
     * Four ascending values from 925750 to 927250, with 240 as the third argument.
     */
    public static chan_s[] regChannelChile= new chan_s[]{
        new chan_s(1,925750,240),
        new chan_s(1,926250,240),
        new chan_s(1,926750,240),
        new chan_s(1,927250,240)
    };
    /**
     * Six unsorted values from 920750 to 923250, with 230 as the third argument.
     */
    public static chan_s[] regChannelSriLanka= new chan_s[]{
        new chan_s(1,921250,230),
        new chan_s(1,921750,230),
        new chan_s(1,920750,230),
        new chan_s(1,922250,230),
        new chan_s(1,923250,230),
        new chan_s(1,922750,230)
    };
    /**
     * The same four values as regChannelIndonesia, with 232 instead of 300 as the third argument.
     */
    public static chan_s[] regchannelLaos_FCC= new chan_s[]{
        new chan_s(1,923250,232),
        new chan_s(1,923750,232),
        new chan_s(1,924250,232),
        new chan_s(1,924750,232)
    };
    /**
     * The same four values as regChannelETSI, with 232 instead of 292 as the third argument.
     */
    public static chan_s[] regchannelLaos_ETSI= new chan_s[]{
        new chan_s(1,865700,232),
        new chan_s(1,866300,232),
        new chan_s(1,866900,232),
        new chan_s(1,867500,232)
    };
    /**
     * Four ascending values from 925250 to 926750, 500 apart.
     */
    public static chan_s[] regChannelBangladesh = new chan_s[]{
        new chan_s(1,925250,300),
        new chan_s(1,925750,300),
        new chan_s(1,926250,300),
        new chan_s(1,926750,300)
    };

    /**
     * The same four values as regChannelETSI, with 262 as the third argument.
     */
    public static chan_s[] regchannelCambodia_ETSI = new chan_s[]{
        new chan_s(1,865700,262),
        new chan_s(1,866300,262),
        new chan_s(1,866900,262),
        new chan_s(1,867500,262)
    };


    /**
     * Thirty entries, each a leading int, one channel array, a regOnOff and a regLBT. The leading
     * int is a separate literal, not read from the array, so resizing a table leaves it unchanged.
     * regOnOff's first value is 400 or 4000 in every entry. regLBT is (0,0) everywhere except the
     * Japan LBT entry at index 18, which uses (1,0). The two Korea entries (3 and 4) differ only
     * in regOnOff's second value, 100 versus 0. Inserting an entry shifts every later index.
     */
    public static NGE_Regulatory_Configuration[] regionConfiguration = new NGE_Regulatory_Configuration[]{

        new NGE_Regulatory_Configuration(50, regChannelFCC, new regOnOff(400,0), new regLBT(0,0)),     // USA

        new NGE_Regulatory_Configuration(4, regChannelETSI, new regOnOff(4000,100), new regLBT(0,0)),       // ETSI
        new NGE_Regulatory_Configuration(4, regChannelETSI, new regOnOff(4000,100), new regLBT(0,0)),       // ETSI

        new NGE_Regulatory_Configuration(6, regChannelKORA, new regOnOff(400,100), new regLBT(0,0)),       // KOREA
        new NGE_Regulatory_Configuration(6, regChannelKORA, new regOnOff(400,0), new regLBT(0,0)),       // KOREA

        new NGE_Regulatory_Configuration(16, regChannelChina, new regOnOff(400,0), new regLBT(0,0)),      // CHINA
        new NGE_Regulatory_Configuration(4, regChannelETSI, new regOnOff(4000,100), new regLBT(0,0)),  // ETSI
        new NGE_Regulatory_Configuration(8, regChannelHKB, new regOnOff(400,0), new regLBT(0,0)),      // Hong Kong

        new NGE_Regulatory_Configuration(50, regChannelBrail, new regOnOff(400,0), new regLBT(0,0)),      // Brazil
        new NGE_Regulatory_Configuration(6, regChannelMalysia, new regOnOff(400,0), new regLBT(0,0)),      // Malaysia
        new NGE_Regulatory_Configuration(8, regChannelTaian, new regOnOff(400,0), new regLBT(0,0)),      // Taiwan
        new NGE_Regulatory_Configuration(10, regChannelAustralia, new regOnOff(400,0), new regLBT(0,0)),      // Australia
        new NGE_Regulatory_Configuration(4, regChannelJapan, new regOnOff(400,0), new regLBT(0,0)),      // Japan

        new NGE_Regulatory_Configuration(22, regChannelPeru, new regOnOff(400,0), new regLBT(0,0)),      // Peru
        new NGE_Regulatory_Configuration(4, regChannelIndonesia, new regOnOff(400,0), new regLBT(0,0)),      // Indonesia
        new NGE_Regulatory_Configuration(3, regChannelPhilippines, new regOnOff(400,0), new regLBT(0,0)),      // philippines
        new NGE_Regulatory_Configuration(12, regchannelNewzeland, new regOnOff(400,0), new regLBT(0,0)),      // New Zealand
        new NGE_Regulatory_Configuration(8, regchannelViennam, new regOnOff(400,0), new regLBT(0,0)),      // Vietnam

        new NGE_Regulatory_Configuration(6, regchannelJapan_LBT, new regOnOff(4000,50), new regLBT(1,0)),      // Japan LBT
        new NGE_Regulatory_Configuration(2, regchannelIsrael, new regOnOff(400,0), new regLBT(0,0)),      // Israel
        new NGE_Regulatory_Configuration(25, regchannelColombia, new regOnOff(400,0), new regLBT(0,0)),   // Colombia
        new NGE_Regulatory_Configuration(3, regchannelViennam_ETSI, new regOnOff(4000,100), new regLBT(0,0)), // Vietnam ETSI
        new NGE_Regulatory_Configuration(3, regChannelIndia, new regOnOff(4000,100), new regLBT(0,0)),            // India

        new NGE_Regulatory_Configuration(4, regChannelChile, new regOnOff(400,0), new regLBT(0,0)),      // Chile
        new NGE_Regulatory_Configuration(4, regchannelLaos_FCC, new regOnOff(400,0), new regLBT(0,0)),      // Laos  -FCC
        new NGE_Regulatory_Configuration(4, regchannelLaos_ETSI, new regOnOff(4000,100), new regLBT(0,0)),      //Laos  -ETSI
        new NGE_Regulatory_Configuration(4, regChannelSriLanka, new regOnOff(400,0), new regLBT(0,0)),            // SriLanka
        new NGE_Regulatory_Configuration(4, regChannelBangladesh, new regOnOff(400,0), new regLBT(0,0)),            // Bangladesh

        new NGE_Regulatory_Configuration(4, regchannelCambodia_ETSI, new regOnOff(4000,100), new regLBT(0,0)),      //Cambodia - ETSI
        new NGE_Regulatory_Configuration(4, regChannelJapan, new regOnOff(400,0), new regLBT(0,0)),       // Japan
    };

    /**
     * A per-instance array, unlike the static tables, so each NgeRegionConfig object has its own
     * three values that can change without affecting other objects.
     */
    public int[] cableLossCompensationAAR = {270,0,0};

    /**
     * Three per-instance values: 315 first, then 15 twice, where the array above holds 270
     * followed by zeros.
     */
    public int[] cableLossCompensation={315, 15, 15};

    /**
     * Ten zero-filled slots per instance; any index of 10 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] frequenciesOfChannels =new int[10];

}

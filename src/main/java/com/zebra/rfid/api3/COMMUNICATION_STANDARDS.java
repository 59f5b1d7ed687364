package com.zebra.rfid.api3;

/**
 * Defines Communication Standard values for all regions.
 */
public enum COMMUNICATION_STANDARDS 
{
    /** Unspecified */
    CommStandard_Unspecified(0),

    /** Communication standard UNITED ARAB EMIRATES */
    CommunicationsStandard_UNITED_ARAB_EMIRATES(1),

    /** Communication standard ALBANIA */
    CommunicationsStandard_ALBANIA(2),

    /** Communication standard ARGENTINA */
    CommunicationsStandard_ARGENTINA(3),

    /** Communication standard AUSTRALIA */
    CommunicationsStandard_AUSTRALIA(4),

    /** Communication standard AUSTRIA */
    CommunicationsStandard_AUSTRIA(5),

    /** Communication standard BANGLADESH */
    CommunicationsStandard_BANGLADESH(6),

    /** Communication standard BELGIUM */
    CommunicationsStandard_BELGIUM(7),

    /** Communication standard BOLIVIA */
    CommunicationsStandard_BOLIVIA(8),

    /** Communication standard BOSNIA */
    CommunicationsStandard_BOSNIA(9),

    /** Communication standard BRAZIL */
    CommunicationsStandard_BRAZIL(10),

    /** Communication standard BULGARIA */
    CommunicationsStandard_BULGARIA(11),

    /** Communication standard CANADA */
    CommunicationsStandard_CANADA(12),

    /** Communication standard CHILE */
    CommunicationsStandard_CHILE(13),

    /** Communication standard CHINA */
    CommunicationsStandard_CHINA(14),

    /** Communication standard COLOMBIA */
    CommunicationsStandard_COLOMBIA(15),

    /** Communication standard COSTA RICA */
    CommunicationsStandard_COSTA_RICA(16),

    /** Communication standard CROATIA */
    CommunicationsStandard_CROATIA(17),

    /** Communication standard CYPRUS */
    CommunicationsStandard_CYPRUS(18),

    /** Communication standard CZECH REPUBLIC */
    CommunicationsStandard_CZECH_REPUBLIC(19),

    /** Communication standard DENMARK */
    CommunicationsStandard_DENMARK(20),

    /** Communication standard DOMINICAN REPUBLIC */
    CommunicationsStandard_DOMINICAN_REPUBLIC(21),

    /** Communication standard ECUADOR */
    CommunicationsStandard_ECUADOR(22),

    /** Communication standard EL SALVADOR */
    CommunicationsStandard_EL_SALVADOR(23),

    /** Communication standard ESTONIA */
    CommunicationsStandard_ESTONIA(24),

    /** Communication standard FINLAND */
    CommunicationsStandard_FINLAND(25),

    /** Communication standard FRANCE */
    CommunicationsStandard_FRANCE(26),

    /** Communication standard GEORGIA */
    CommunicationsStandard_GEORGIA(27),

    /** Communication standard GERMANY */
    CommunicationsStandard_GERMANY(28),

    /** Communication standard GREECE */
    CommunicationsStandard_GREECE(29),

    /** Communication standard GUATEMALA */
    CommunicationsStandard_GUATEMALA(30),

    /** Communication standard HONG KONG */
    CommunicationsStandard_HONG_KONG_A(31),
    /**
     * Hong Kong has two entries, A at 31 and B at 32. Each has its own value, so findByValue keeps
     * them distinct.
     */
    CommunicationsStandard_HONG_KONG_B(32),

    /** Communication standard HONDURAS */
    CommunicationsStandard_HONDURAS(33),

    /** Communication standard HUNGARY */
    CommunicationsStandard_HUNGARY(34),

    /** Communication standard ICELAND */
    CommunicationsStandard_ICELAND(35),

    /** Communication standard INDIA */
    CommunicationsStandard_INDIA(36),

    /** Communication standard INDONESIA */
    CommunicationsStandard_INDONESIA(37),

    /** Communication standard IRELAND */
    CommunicationsStandard_IRELAND(38),

    /** Communication standard ITALY */
    CommunicationsStandard_ITALY(39),

    /** Communication standard JAPAN */
    CommunicationsStandard_JAPAN(40),

    /** Communication standard KOREA */
    CommunicationsStandard_KOREA(41),

    /** Communication standard LATVIA */
    CommunicationsStandard_LATVIA(42),

    /** Communication standard LIECHTENSTEIN */
    CommunicationsStandard_LIECHTENSTEIN(43),

    /** Communication standard LITHUANIA */
    CommunicationsStandard_LITHUANIA(44),

    /** Communication standard LUXEMBOURG */
    CommunicationsStandard_LUXEMBOURG(45),

    /** Communication standard MALTA */
    CommunicationsStandard_MALTA(46),

    /** Communication standard MEXICO */
    CommunicationsStandard_MEXICO(47),

    /** Communication standard MALAYSIA */
    CommunicationsStandard_MALAYSIA(48),

    /** Communication standard MOLDOVA */
    CommunicationsStandard_MOLDOVA(49),

    /** Communication standard NICARAGUA */
    CommunicationsStandard_NICARAGUA(50),

    /** Communication standard NETHERLANDS */
    CommunicationsStandard_NETHERLANDS(51),

    /** Communication standard NEW ZEALAND */
    CommunicationsStandard_NEW_ZEALAND_A(52),
    /**
     * New Zealand also has an A entry at 52 and a B entry at 53.
     */
    CommunicationsStandard_NEW_ZEALAND_B(53),

    /** Communication standard NORWAY */
    CommunicationsStandard_NORWAY(54),

    /** Communication standard PERU */
    CommunicationsStandard_PERU(55),

    /** Communication standard PHILIPPINES */
    CommunicationsStandard_PHILIPPINES(56),

    /** Communication standard POLAND */
    CommunicationsStandard_POLAND(57),

    /** Communication standard PORTUGAL */
    CommunicationsStandard_PORTUGAL(58),

    /** Communication standard PUERTO RICO */
    CommunicationsStandard_PUERTO_RICO(59),

    /** Communication standard ROMANIA */
    CommunicationsStandard_ROMANIA(60),

    /** Communication standard RUSSIA */
    CommunicationsStandard_RUSSIA(61),

    /** Communication standard SAUDI ARABIA */
    CommunicationsStandard_SAUDI_ARABIA(62),

    /** Communication standard SINGAPORE */
    CommunicationsStandard_SINGAPORE(63),

    /** Communication standard SLOVAKIA */
    CommunicationsStandard_SLOVAKIA(64),

    /** Communication standard SLOVENIA */
    CommunicationsStandard_SLOVENIA(65),

    /** Communication standard SPAIN */
    CommunicationsStandard_SPAIN(66),

    /** Communication standard SWITZERLAND */
    CommunicationsStandard_SWITZERLAND(67),

    /** Communication standard SWEDEN  */
    CommunicationsStandard_SWEDEN(68),

    /** Communication standard TAIWAN */
    CommunicationsStandard_TAIWAN(69),

    /** Communication standard THAILAND */
    CommunicationsStandard_THAILAND(70),

    /** Communication standard TURKEY */
    CommunicationsStandard_TURKEY(71),

    /** Communication standard UNITED KINGDOM */
    CommunicationsStandard_UNITED_KINGDOM(72),

    /** Communication standard UNITED STATES */
    CommunicationsStandard_UNITED_STATES(73),

    /** Communication standard URUGUAY */
    CommunicationsStandard_URUGUAY(74),

    /** Communication standard VENEZUELA */
    CommunicationsStandard_VENEZUELA(75),

    /** Communication standard VIETNAM */
    CommunicationsStandard_VIETNAM_A(76),
    /**
     * Vietnam has an A entry at 76 and a B entry at 77.
     */
    CommunicationsStandard_VIETNAM_B(77),

    /** Communication standard VIRGIN ISLANDS */
    CommunicationsStandard_VIRGIN_ISLANDS(78),

    /** Communication standard SOUTH AFRICA */
    CommunicationsStandard_SOUTH_AFRICA(79),

    /** Max value */
    CommunicationsStandard_MAX(80);
	
    /**
     * This is separate from Enum.ordinal(). The values run 0 to 80 with no gaps and follow
     * declaration order, so the two agree today. Reordering or inserting constants changes
     * Enum.ordinal() and values() order but not this field. The field is public and not final, so
     * assigning it changes what findByValue matches.
     */
    public int ordinal;

    /**
     * The value is set once here from the number written beside each constant.
     */
    COMMUNICATION_STANDARDS(int num)
    {
        ordinal = num;
    }

    /**
     * Returns the explicit number, not the declaration position.
     */
    public int getValue()
    {
        return ordinal;
    }

    /**
     * Scans all 81 constants in declaration order and returns the first whose field matches. If
     * two constants ever share a number, the later one can't be found.
     */
    public static COMMUNICATION_STANDARDS findByValue(int num)
    {
        for (COMMUNICATION_STANDARDS v : values())
            if (v.ordinal == num) return v;
        // No match gives null, for example for -1 or 81. A value of 80 returns
        // CommunicationsStandard_MAX rather than null, so callers bounding input must exclude it
        // themselves.
        return null;
    }
}

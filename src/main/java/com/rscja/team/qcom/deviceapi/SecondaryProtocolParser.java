package com.rscja.team.qcom.deviceapi;

/** The readers' command protocol, version 2: frames as in version 1, with version byte 2. */
public class SecondaryProtocolParser extends PrimaryProtocolParser {
    private static SecondaryProtocolParser instance;

    private SecondaryProtocolParser() {
        super(2);
    }

    public static synchronized SecondaryProtocolParser getInstance() {
        if (instance == null) {
            instance = new SecondaryProtocolParser();
        }
        return instance;
    }
}

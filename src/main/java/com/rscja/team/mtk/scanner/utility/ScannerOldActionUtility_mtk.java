package com.rscja.team.mtk.scanner.utility;

import com.rscja.scanner.IScanner;

/** Talks to scanner services before version 7, which take the same commands under older actions. */
public class ScannerOldActionUtility_mtk extends ScannerNewActionUtility_mtk {
    public static final String ACTION_PREFIX = "com.scanner.broadcast.";
    private static ScannerOldActionUtility_mtk instance;

    private ScannerOldActionUtility_mtk() {
        super(ACTION_PREFIX);
    }

    public static synchronized IScanner getScannerInerface() {
        if (instance == null) {
            instance = new ScannerOldActionUtility_mtk();
        }
        return instance;
    }
}

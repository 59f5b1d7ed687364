package com.rscja.scanner;

/** Registered for the scanner service's UHF work state; the MTK utility does not report it. */
public interface OnUhfWorkStateListener {
}

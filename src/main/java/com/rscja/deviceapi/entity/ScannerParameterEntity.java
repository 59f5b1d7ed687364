package com.rscja.deviceapi.entity;

/** The scanner settings as a whole; the MTK scanner utility reports none. */
public class ScannerParameterEntity {
}

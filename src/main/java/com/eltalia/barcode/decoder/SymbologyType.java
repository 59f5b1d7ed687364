package com.eltalia.barcode.decoder;

/**
 * The symbologies that the reader has settings for, one for each class in decoderparams.
 */
public enum SymbologyType {
	Code39, TriopticCode39, Korean3Of5, Code93, Code11, Codabar, Code128, GS1128, ISBT128,
	Chinese2Of5, Industrial2Of5, Interleaved2Of5, Matrix2Of5, GS1DataBar14, GS1DataBarExpanded,
	GS1DataBarLimited, Msi, Ean8, Ean13, UccCoupon, UpcA, UpcE, UpcE1, Composite, USPostal, UKPostal,
	JapanPostal, AustralianPostal, DutchPostal, USPSPostal, UPUFICSPostal, PDF417, MicroPDF417,
	DataMatrix, MaxiCode, QRCode, MicroQR, Aztec, Plessey, Telepen, Cip39, FrenchPharmacode, Laetus,
	Hanxin, MRZ, DotCode
}

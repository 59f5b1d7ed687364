/*
 * Builds the Code 128 symbol sequence for a text string in code set B, all during construction.
 * The constructor stores the text and runs encode. encode looks up each character's packed bar and
 * space pattern in patterns, computes the positional check value, and appends the check and stop
 * patterns. getCodes then returns that sequence, and getChecksum returns the total module width
 * that encode summed alongside it. Every table entry is built during static initialization by
 * packPattern, which stores each element width in two bits.
 */
package com.jalrotor.shaded.zebra.scannercontrol;

import java.util.ArrayList;

public class Code128Encoder {
	/**
	 * The start and stop codes are initialized in declaration order ahead of the tables, which
	 * matters because checkPatterns reads stopCode; if it were declared after checkPatterns, that
	 * table would hold 0 for the stop entry.
	 */
	private static final int startCode = packPattern(211214);
	// The stop pattern has seven elements, so it is packed separately.
	private static final int stopCode = millionsDigit(2331112) | (hundredThousandsDigit(2331112) << 2) | (tenThousandsDigit(2331112) << 4) | (thousandsDigit(2331112) << 6) | (hundredsDigit(2331112) << 8) | (tensDigit(2331112) << 10) | (unitsDigit(2331112) << 12);
	/**
	 * Holds the total module width of the symbol: 11 for the start, each character's weight, the
	 * check character's weight and 13 for the stop (2+3+3+1+1+1+2). The Code 128 check value
	 * itself is only a local value in encode.
	 */
	private int checksum;
	/**
	 * Packed patterns in symbol order: start, one per input character, check, stop. It is an empty
	 * array when encoding stops on an unsupported character.
	 */
	private int[] codes;
	/**
	 * A null text makes encode throw NullPointerException at data.length().
	 */
	private String data;
	
	// Maps ASCII characters to their Code 128 patterns: set B for 32-127 (value = character - 32),
	// and the function codes FNC1-FNC4 for the characters 1-4.
	private static final int[] patterns = new int[] {
		0, packPattern(411131), packPattern(411113), packPattern(114311), packPattern(114131), 0, 0, 0,  //   0
		0, 0, 0, 0, 0, 0, 0, 0,  //   8
		0, 0, 0, 0, 0, 0, 0, 0,  //  16
		0, 0, 0, 0, 0, 0, 0, 0,  //  24
		packPattern(212222), packPattern(222122), packPattern(222221), packPattern(121223), packPattern(121322), packPattern(131222), packPattern(122213), packPattern(122312),  //  32
		packPattern(132212), packPattern(221213), packPattern(221312), packPattern(231212), packPattern(112232), packPattern(122132), packPattern(122231), packPattern(113222),  //  40
		packPattern(123122), packPattern(123221), packPattern(223211), packPattern(221132), packPattern(221231), packPattern(213212), packPattern(223112), packPattern(312131),  //  48
		packPattern(311222), packPattern(321122), packPattern(321221), packPattern(312212), packPattern(322112), packPattern(322211), packPattern(212123), packPattern(212321),  //  56
		packPattern(232121), packPattern(111323), packPattern(131123), packPattern(131321), packPattern(112313), packPattern(132113), packPattern(132311), packPattern(211313),  //  64
		packPattern(231113), packPattern(231311), packPattern(112133), packPattern(112331), packPattern(132131), packPattern(113123), packPattern(113321), packPattern(133121),  //  72
		packPattern(313121), packPattern(211331), packPattern(231131), packPattern(213113), packPattern(213311), packPattern(213131), packPattern(311123), packPattern(311321),  //  80
		packPattern(331121), packPattern(312113), packPattern(312311), packPattern(332111), packPattern(314111), packPattern(221411), packPattern(431111), packPattern(111224),  //  88
		packPattern(111422), packPattern(121124), packPattern(121421), packPattern(141122), packPattern(141221), packPattern(112214), packPattern(112412), packPattern(122114),  //  96
		packPattern(122411), packPattern(142112), packPattern(142211), packPattern(241211), packPattern(221114), packPattern(413111), packPattern(241112), packPattern(134111),  // 104
		packPattern(111242), packPattern(121142), packPattern(121241), packPattern(114212), packPattern(124112), packPattern(124211), packPattern(411212), packPattern(421112),  // 112
		packPattern(421211), packPattern(212141), packPattern(214121), packPattern(412121), packPattern(111143), packPattern(111341), packPattern(131141), packPattern(114113),  // 120
	};
	
	// Weights added to the checksum for each ASCII character.
	// Every Code 128 symbol character is 11 modules wide.
	private static final char[] weights = new char[]{
		0, 11, 11, 11, 11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,  //   0
		11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11,  //  32
		11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11,  //  64
		11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11,  //  96
	};
	
	// The patterns for the Code 128 check characters.
	private static final int[] checkPatterns = new int[] {
		packPattern(212222),  //   0
		packPattern(222122),  //   1
		packPattern(222221),  //   2
		packPattern(121223),  //   3
		packPattern(121322),  //   4
		packPattern(131222),  //   5
		packPattern(122213),  //   6
		packPattern(122312),  //   7
		packPattern(132212),  //   8
		packPattern(221213),  //   9
		packPattern(221312),  //  10
		packPattern(231212),  //  11
		packPattern(112232),  //  12
		packPattern(122132),  //  13
		packPattern(122231),  //  14
		packPattern(113222),  //  15
		packPattern(123122),  //  16
		packPattern(123221),  //  17
		packPattern(223211),  //  18
		packPattern(221132),  //  19
		packPattern(221231),  //  20
		packPattern(213212),  //  21
		packPattern(223112),  //  22
		packPattern(312131),  //  23
		packPattern(311222),  //  24
		packPattern(321122),  //  25
		packPattern(321221),  //  26
		packPattern(312212),  //  27
		packPattern(322112),  //  28
		packPattern(322211),  //  29
		packPattern(212123),  //  30
		packPattern(212321),  //  31
		packPattern(232121),  //  32
		packPattern(111323),  //  33
		packPattern(131123),  //  34
		packPattern(131321),  //  35
		packPattern(112313),  //  36
		packPattern(132113),  //  37
		packPattern(132311),  //  38
		packPattern(211313),  //  39
		packPattern(231113),  //  40
		packPattern(231311),  //  41
		packPattern(112133),  //  42
		packPattern(112331),  //  43
		packPattern(132131),  //  44
		packPattern(113123),  //  45
		packPattern(113321),  //  46
		packPattern(133121),  //  47
		packPattern(313121),  //  48
		packPattern(211331),  //  49
		packPattern(231131),  //  50
		packPattern(213113),  //  51
		packPattern(213311),  //  52
		packPattern(213131),  //  53
		packPattern(311123),  //  54
		packPattern(311321),  //  55
		packPattern(331121),  //  56
		packPattern(312113),  //  57
		packPattern(312311),  //  58
		packPattern(332111),  //  59
		packPattern(314111),  //  60
		packPattern(221411),  //  61
		packPattern(431111),  //  62
		packPattern(111224),  //  63
		packPattern(111422),  //  64
		packPattern(121124),  //  65
		packPattern(121421),  //  66
		packPattern(141122),  //  67
		packPattern(141221),  //  68
		packPattern(112214),  //  69
		packPattern(112412),  //  70
		packPattern(122114),  //  71
		packPattern(122411),  //  72
		packPattern(142112),  //  73
		packPattern(142211),  //  74
		packPattern(241211),  //  75
		packPattern(221114),  //  76
		packPattern(413111),  //  77
		packPattern(241112),  //  78
		packPattern(134111),  //  79
		packPattern(111242),  //  80
		packPattern(121142),  //  81
		packPattern(121241),  //  82
		packPattern(114212),  //  83
		packPattern(124112),  //  84
		packPattern(124211),  //  85
		packPattern(411212),  //  86
		packPattern(421112),  //  87
		packPattern(421211),  //  88
		packPattern(212141),  //  89
		packPattern(214121),  //  90
		packPattern(412121),  //  91
		packPattern(111143),  //  92
		packPattern(111341),  //  93
		packPattern(131141),  //  94
		packPattern(114113),  //  95
		packPattern(114311),  //  96
		packPattern(411113),  //  97
		packPattern(411311),  //  98
		packPattern(113141),  //  99
		packPattern(114131),  // 100
		packPattern(311141),  // 101
		packPattern(411131),  // 102
		packPattern(211412),  // 103 (Start A)
		packPattern(211214),  // 104 (Start B)
		packPattern(211232),  // 105 (Start C)
		stopCode
	 };
	
	 // Weights added to the checksum for each check character.
	 private static final char[] checkWeights = new char[] {
		 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11,  //   0
		 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11,  //  32
		 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11,  //  64
		 11, 11, 11, 11, 11, 11, 11,  //  96
	 };
	
	 /**
	  * Encodes immediately, so getCodes and getChecksum are valid as soon as the object exists.
	  * Nothing here changes data afterward, so the result stays fixed.
	  */
	 public Code128Encoder(String text) {
		 data = text;
		 this.encode();
	 }

	 /**
	  * Packs a six-digit width pattern into 12 bits, with the leftmost element in the lowest two
	  * bits, stored as width minus one, so each width must be 1 to 4. Example 211214: 1 | 0<<2 |
	  * 0<<4 | 1<<6 | 0<<8 | 3<<10 = 1+64+3072 = 3137.
	  */
	 private static int packPattern(int pattern) {
		 return (((((((hundredThousandsDigit(pattern) | (tenThousandsDigit(pattern) << 2)) | (thousandsDigit(pattern) << 4)) | (hundredsDigit(pattern) << 6)) | (tensDigit(pattern) << 8)) | (unitsDigit(pattern) << 10))));
	 }

	 /**
	  * Rightmost digit minus one; a digit of 0 would give -1, which would set every higher bit
	  * when OR-ed during packing.
	  */
	 private static int unitsDigit (int pattern) {
		 return pattern % 10 - 1;
	 }

	 /**
	  * Second digit from the right minus one; for 211214 that is 1-1 = 0.
	  */
	 private static int tensDigit(int pattern) {
		 return (pattern / 10 % 10) - 1;
	 }
	 
	 /**
	  * Keeps two running sums in one pass. The check sum starts at 104 for Start B and adds each
	  * symbol value times its position; checksum adds widths. Example "A": 104 + 1*33 = 137, and
	  * 137 % 103 = 34, so codes are start, A, check 34, stop, and checksum is 11+11+11+13 = 46.
	  */
	 private void encode() {
		 int initialChecksum = 104;
		 checksum = 0;
		 
		 ArrayList<Integer> result = new ArrayList<Integer>();
		 result.add(startCode);
		 // Counts the 11 modules of the start pattern.
		 checksum = 11;
		 
		 for(int i = 0; i < data.length(); i++) {
			 char character = data.charAt(i);
			 // Only 7-bit characters are encodable. Anything above 127 discards the whole result
			 // and leaves codes empty, while checksum keeps the widths summed so far.
			 if (character > 127) {
				 codes = new int[0];
				 return;
			 }
			 // A 0 entry marks characters with no set B symbol here: NUL and 5 to 31.
			 int currentCode = patterns[character];
			 checksum += weights[character];
			 // The weight just added is 0 for these characters, so checksum is unchanged when the
			 // encoding is abandoned.
			 if (currentCode == 0) {
				 codes = new int[0];
				 return;
			 }
			 
			 switch (character) {
				 case 1: {
					 // result.size() is this character's position: the start code occupies index
					 // 0, so the first data character is weighted by 1. FNC1 to FNC4 (characters 1
					 // to 4) contribute their set B values 102, 97, 96 and 100.
					 initialChecksum += 102 * result.size();
					 break;
				 }
				 case 2: {
					 initialChecksum += 97 * result.size();
					 break;
				 }
				 case 3: {
					 initialChecksum += 96 * result.size();
					 break;
				 }
				 case 4: {
					 initialChecksum += 100 * result.size();
					 break;
				 }
				 default: {
					 // Set B value of a printable character: 33 for 'A' (65), 95 for DEL (127).
					 initialChecksum += (result.size()) * (character - 32);
				 }
			 }
			 
			 result.add(currentCode);
		 }
		 
		 // Reduces the weighted sum to a check value from 0 to 102, which indexes both check
		 // tables. For empty text the value is 104 % 103 = 1.
		 int initialChecksum2 = initialChecksum % 103;
		 result.add(checkPatterns[initialChecksum2]);
		 checksum += checkWeights[initialChecksum2];
		 result.add(stopCode);
		 // The stop pattern is 13 modules wide, two more than every other symbol.
		 checksum += 13;
		 
		 // Copies the boxed list into a plain int array for getCodes.
		 codes = new int[result.size()];
		 int tmp = 0;
		 
		 for (Integer value : result) {
			 codes[tmp++] = value;
		 }
	 }

	 private static int hundredsDigit(int pattern) {	
		 return (pattern / 100 % 10) - 1;
	 }

	 private static int thousandsDigit(int pattern) {
		 return (pattern / 1000 % 10) - 1;
	 }

	 private static int tenThousandsDigit(int pattern) {
		 return (pattern / 10000 % 10) - 1;
	 }

	 private static int hundredThousandsDigit(int pattern) {
		 return (pattern / 100000 % 10) - 1;
	 }

	 /**
	  * Needed for the seven-element stop pattern, whose first digit sits in the millions place.
	  */
	 private static int millionsDigit(int pattern) {
		 return (pattern / 1000000 % 10) - 1;
	 }

	 /**
	  * Returns the internal array itself, so changes made by a caller alter this encoder's result.
	  * An empty array signals an unencodable character.
	  */
	 public int[] getCodes() {
		 return codes;
	 }

	 /**
	  * Returns the module width total, for example 35 for empty text (11+11+13), not the Code 128
	  * check value.
	  */
	 public int getChecksum() {
		 return checksum;
	 }
}

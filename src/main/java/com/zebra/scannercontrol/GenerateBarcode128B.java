/*
 * Encodes a string as a Code 128 set B symbol: a start pattern, one pattern per character, a
 * modulo-103 check character and the stop pattern. The constructor runs encode at once, so
 * getCodes and getChecksum are ready after construction and do not change afterwards. Each pattern
 * is an int of 2-bit fields, one per bar or space width minus one, filled from the digits of a
 * decimal literal by packPattern and the digit helpers. encode looks each character up in the
 * patterns table, accumulates the position-weighted symbol values for the check character, and
 * sums the widths of all symbols into the checksum field.
 */
package com.zebra.scannercontrol;

import java.util.ArrayList;

public class GenerateBarcode128B {
	/**
	 * This is the same entry as checkPatterns[104]. For 211214 the fields from bit 0 upward are
	 * 1,0,0,1,0,3, giving 1 + 64 + 3072 = 3137.
	 */
	private static final int startCode = packPattern(211214);
	// The stop pattern has seven elements, so it is packed separately.
	private static final int stopCode = millionsDigit(2331112) | (hundredThousandsDigit(2331112) << 2) | (tenThousandsDigit(2331112) << 4) | (thousandsDigit(2331112) << 6) | (hundredsDigit(2331112) << 8) | (tensDigit(2331112) << 10) | (unitsDigit(2331112) << 12);
	/**
	 * Holds the total module width of the encoded symbols, built in encode: 11 each for the start,
	 * data and check symbols, plus 13 for the stop. For "AB" it is 11+11+11+11+13 = 57. The check
	 * value itself lives only in encode's local variables.
	 */
	private int checksum;
	/**
	 * Packed patterns in output order: start, one per input character, check, stop. An empty array
	 * marks a rejected input.
	 */
	private int[] codes;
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
	
	// The patterns of the Code 128 symbol values 0-105, indexed by value, then the stop pattern.
	private static final int[] checkPatterns = new int[] {
		packPattern(212222), packPattern(222122), packPattern(222221), packPattern(121223), packPattern(121322), packPattern(131222), packPattern(122213), packPattern(122312),  //   0
		packPattern(132212), packPattern(221213), packPattern(221312), packPattern(231212), packPattern(112232), packPattern(122132), packPattern(122231), packPattern(113222),  //   8
		packPattern(123122), packPattern(123221), packPattern(223211), packPattern(221132), packPattern(221231), packPattern(213212), packPattern(223112), packPattern(312131),  //  16
		packPattern(311222), packPattern(321122), packPattern(321221), packPattern(312212), packPattern(322112), packPattern(322211), packPattern(212123), packPattern(212321),  //  24
		packPattern(232121), packPattern(111323), packPattern(131123), packPattern(131321), packPattern(112313), packPattern(132113), packPattern(132311), packPattern(211313),  //  32
		packPattern(231113), packPattern(231311), packPattern(112133), packPattern(112331), packPattern(132131), packPattern(113123), packPattern(113321), packPattern(133121),  //  40
		packPattern(313121), packPattern(211331), packPattern(231131), packPattern(213113), packPattern(213311), packPattern(213131), packPattern(311123), packPattern(311321),  //  48
		packPattern(331121), packPattern(312113), packPattern(312311), packPattern(332111), packPattern(314111), packPattern(221411), packPattern(431111), packPattern(111224),  //  56
		packPattern(111422), packPattern(121124), packPattern(121421), packPattern(141122), packPattern(141221), packPattern(112214), packPattern(112412), packPattern(122114),  //  64
		packPattern(122411), packPattern(142112), packPattern(142211), packPattern(241211), packPattern(221114), packPattern(413111), packPattern(241112), packPattern(134111),  //  72
		packPattern(111242), packPattern(121142), packPattern(121241), packPattern(114212), packPattern(124112), packPattern(124211), packPattern(411212), packPattern(421112),  //  80
		packPattern(421211), packPattern(212141), packPattern(214121), packPattern(412121), packPattern(111143), packPattern(111341), packPattern(131141), packPattern(114113),  //  88
		packPattern(114311), packPattern(411113), packPattern(411311), packPattern(113141), packPattern(114131), packPattern(311141), packPattern(411131), packPattern(211412),  //  96
		packPattern(211214), packPattern(211232),  // 104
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
	  * Encoding runs here, so the getters are valid once construction returns; a null text throws
	  * NullPointerException from data.length() in encode.
	  */
	 public GenerateBarcode128B(String text) {
		 data = text;
		 this.encode();
	 }

	 /**
	  * Turns a six-digit width pattern into 2-bit fields: each digit minus one, with the leftmost
	  * digit in bits 0-1 and the rightmost in bits 10-11, so every digit must be 1 to 4.
	  */
	 private static int packPattern(int pattern) {
		 return (((((((hundredThousandsDigit(pattern) | (tenThousandsDigit(pattern) << 2)) | (thousandsDigit(pattern) << 4)) | (hundredsDigit(pattern) << 6)) | (tensDigit(pattern) << 8)) | (unitsDigit(pattern) << 10))));
	 }

	 /**
	  * Each digit helper returns one decimal digit of the pattern minus one, mapping width 1-4 to
	  * 0-3. A 0 digit would give -1, which sets every higher bit once shifted and OR-ed.
	  */
	 private static int unitsDigit (int pattern) {
		 return pattern % 10 - 1;
	 }

	 private static int tensDigit(int pattern) {
		 return (pattern / 10 % 10) - 1;
	 }
	 
	 private void encode() {
		 // The weighted sum starts at 104, the start B symbol's value, which counts with weight 1.
		 int initialChecksum = 104;
		 checksum = 0;
		 
		 ArrayList<Integer> result = new ArrayList<Integer>();
		 result.add(startCode);
		 checksum = 11;
		 
		 for(int i = 0; i < data.length(); i++) {
			 char character = data.charAt(i);
			 // Characters above 127 lie outside both tables and reject the whole input: codes
			 // becomes empty, and checksum keeps the partial sum reached so far.
			 if (character > 127) {
				 codes = new int[0];
				 return;
			 }
			 int currentCode = patterns[character];
			 checksum += weights[character];
			 // A zero entry marks a character with no set B pattern (0 and 5-31), which rejects
			 // the input the same way; its weight of 0 was already added above.
			 if (currentCode == 0) {
				 codes = new int[0];
				 return;
			 }
			 
			 // result.size() is this character's position, 1 for the first because the start
			 // symbol is already in result. Characters 1-4 carry the FNC symbol values 102, 97, 96
			 // and 100.
			 switch (character) {
				 case 1: {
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
					 // Other characters use the value character - 32; for "AB", 'A' adds 1 × 33
					 // and 'B' adds 2 × 34, giving 104 + 33 + 68 = 205.
					 initialChecksum += (result.size()) * (character - 32);
				 }
			 }
			 
			 result.add(currentCode);
		 }
		 
		 // One reduction at the end gives the same remainder as reducing at each step. For "AB",
		 // 205 % 103 = 102, so checkPatterns[102] becomes the check symbol; an empty text gives
		 // 104 % 103 = 1.
		 int initialChecksum2 = initialChecksum % 103;
		 result.add(checkPatterns[initialChecksum2]);
		 checksum += checkWeights[initialChecksum2];
		 result.add(stopCode);
		 // The stop pattern's seven widths 2,3,3,1,1,1,2 add to 13 modules, hence 13 rather than
		 // 11.
		 checksum += 13;
		 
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
	  * Used only for the seventh digit of the stop pattern, which lands in bits 0-1 of stopCode.
	  */
	 private static int millionsDigit(int pattern) {
		 return (pattern / 1000000 % 10) - 1;
	 }

	 /**
	  * Returns the internal array, so changes made by the caller alter this object's result.
	  */
	 public int[] getCodes() {
		 return codes;
	 }

	 /**
	  * Returns the module-width sum built by encode, not the modulo-103 check value.
	  */
	 public int getChecksum() {
		 return checksum;
	 }
}

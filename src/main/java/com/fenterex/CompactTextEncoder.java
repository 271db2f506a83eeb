/*
 * Turns a string into base-900 codewords held as chars, using text, byte or numeric compaction.
 * encodeText is the entry point: it may prepend a charset marker, then either forces one mode or,
 * in automatic mode, splits the input into long digit runs, short or unprintable stretches sent as
 * bytes, and printable text. encodeAlpha, encodeNumeric and encodeBytes each append codewords to
 * the shared StringBuilder. encodeAlpha returns its final text submode so the next text run
 * continues from it without switching again.
 */
package com.fenterex;

import com.strings.StringDecoder;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class CompactTextEncoder {
    
    /**
     * Position tables for text values: TABLE_A serves submode 2, and TABLE_B serves submode 3 and
     * one-character shifts.
     */
    private final static byte[] TABLE_A		= {};
    
    private final static byte[]	TABLE_B		= {};
    
    /**
     * Reverse maps from a character code to its position in TABLE_A or TABLE_B, or -1 where it is
     * absent, sized for 7-bit codes.
     */
    private final static byte[]	INDEX_A		= new byte[128];
    
    private final static byte[]	INDEX_B		= new byte[128];
    
    private final static Charset LATIN1		= StandardCharsets.ISO_8859_1;
    
    static {
	// Only positive table entries are indexed, so a zero byte never becomes a lookup key.
	Arrays.fill(INDEX_A, (byte) -1);
	for (int i = 0; i < TABLE_A.length; i++) {
	    final byte v = TABLE_A[i];
	    if (v > 0) {
		INDEX_A[v] = (byte) i;
	    }
	}
	
	Arrays.fill(INDEX_B, (byte) -1);
	for (int i = 0; i < TABLE_B.length; i++) {
	    final byte v = TABLE_B[i];
	    if (v > 0) {
		INDEX_B[v] = (byte) i;
	    }
	}
    }
    
    /**
     * A null charset means ISO-8859-1 with no marker; any other non-Latin-1 charset that
     * CharsetMapping knows gets a marker and its code before the data.
     */
    static String encodeText(String content, EncodeMode mode, Charset encoder)
					throws PayException {
	Charset defaultCharset = encoder;
	final int length = content.length();
	final StringBuilder binary = new StringBuilder(length);
	if (defaultCharset == null) {
	    defaultCharset = LATIN1;
	} else if (!LATIN1.equals(encoder)) {
	    final CharsetMapping sets = CharsetMapping.lookup(encoder.name());
	    if (sets != null) {
		final int value = sets.getCode();
		// Codes below 900 take one codeword after the marker; the else branch splits larger ones,
		// e.g. 1000 gives 1000/900-1 = 0 and 1000%900 = 100.
		if (value >= 0 && value < 900) {
		    binary.append('\u039f');
		    binary.append((char) value);
		} else if (value >= 810900) {
		    if (value < 811800) {
			binary.append('\u039d');
			binary.append((char) (810900 - value));
		    } else {
			// Codes of 811800 and above raise PayException with the code appended.
			throw new PayException(
			    StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
		    }
		} else {
		    binary.append('\u039e');
		    binary.append((char) ((value / 900) - 1));
		    binary.append((char) (value % 900));
		}
	    }
	}
	// Forced modes encode the whole string one way: TEXT starts at submode 0, BYTES adds a byte
	// marker, NUMERIC prepends codeword 902.
	if (mode == EncodeMode.TEXT) {
	    encodeAlpha(content, 0, length, binary, 0);
	} else if (mode == EncodeMode.BYTES) {
	    final byte[] bytes = content.getBytes(defaultCharset);
	    encodeBytes(bytes, 0, bytes.length, 1, binary);
	} else if (mode == EncodeMode.NUMERIC) {
	    binary.append('\u0386');
	    encodeNumeric(content, 0, length, binary);
	} else {
	    // encodingMode tracks the current compaction (0 text, 1 byte, 2 numeric) and textSubMode
	    // the text submode, so markers appear only on a change.
	    int encodingMode = 0;
	    int textSubMode = 0;
	    int pos = 0;
	    while (pos < length) {
		// run of digits starting at pos
		int digitCount = 0;
		int idx = pos;
		while (idx < content.length() && isDigit(content.charAt(idx))) {
		    digitCount++;
		    idx++;
		}
		// Runs of 13 or more digits get numeric compaction, each with a fresh 902 marker; shorter
		// runs stay with text or bytes.
		if (digitCount >= 13) {
		    binary.append('\u0386');
		    encodeNumeric(content, pos, digitCount, binary);
		    pos += digitCount;
		    textSubMode = 0;
		    encodingMode = 2;
		    continue;
		}
		// run of text characters, ending before 13 or more digits
		int textCount;
		// Scans the text run: it ends at a character that is not tab, line feed, carriage return
		// or printable ASCII, or just before 13 digits, whose count is subtracted.
		idx = pos;
		while (true) {
		    if (idx < content.length()) {
			int digits = 0;
			char c = content.charAt(idx);
			while (digits < 13 && isDigit(c) && idx < content.length()) {
			    digits++;
			    if (++idx < content.length()) {
				c = content.charAt(idx);
			    }
			}
			if (digits >= 13) {
			    textCount = idx - pos - digits;
			    break;
			}
			if (digits > 0) {
			    continue;
			}
			c = content.charAt(idx);
			if (c == '\t' || c == '\n' || c == '\r' || c >= ' ' && c <= '~') {
			    idx++;
			    continue;
			}
		    }
		    textCount = idx - pos;
		    break;
		}
		// Text runs under 5 characters become bytes unless the whole input is one short digit
		// string; the byte run reaches up to the next 13-digit run.
		if (textCount < 5 && digitCount != length) {
		    int split = pos;
		    final CharsetEncoder charsetEncoder = defaultCharset.newEncoder();
		    for (int i = pos; i < content.length(); i++) {
			int digits = 0;
			char c = content.charAt(i);
			while (digits < 13 && isDigit(c)) {
			    digits++;
			    int index = i + digits;
			    if (index >= content.length()) {
				break;
			    }
			    c = content.charAt(index);
			}
			if (digits >= 13) {
			    break;
			}
			c = content.charAt(i);
			// Each character in the byte run must be encodable in the charset, else PayException
			// reports it and its numeric code.
			if (!charsetEncoder.canEncode(c)) {
			    throw new PayException(
				StringDecoder.decode(new byte[]{}, new byte[]{}) + c
				+ StringDecoder.decode(new byte[]{}, new byte[]{}) + (int) c
								    + ')');
			}
			split++;
		    }
		    final int length1 = split - pos;
		    // At least one character is consumed so the outer loop always advances.
		    split = pos + (length1 == 0 ? 1 : length1);
		    final String toEncode = content.substring(pos, split);
		    final byte[] bytes = toEncode.getBytes(defaultCharset);
		    // A lone byte in text mode uses the one-byte shift and stays in text; otherwise the
		    // bytes switch to byte mode.
		    if (bytes.length == 1 && encodingMode == 0) {
			encodeBytes(bytes, 0, 1, 0, binary);
		    } else {
			encodeBytes(bytes, 0, bytes.length, encodingMode, binary);
			textSubMode = 0;
			encodingMode = 1;
		    }
		    pos = split;
		    continue;
		}
		// Going back to text from byte or numeric mode needs codeword 900 and restarts at submode
		// 0.
		if (encodingMode != 0) {
		    binary.append('\u0384');
		    textSubMode = 0;
		    encodingMode = 0;
		}
		textSubMode = encodeAlpha(content, pos, textCount, binary, textSubMode);
		pos += textCount;
	    }
	}
	return binary.toString();
    }
    
    /**
     * Maps each character to a value 0–29 under the current submode (0 uppercase and space, 1
     * lowercase and space, 2 TABLE_A, 3 TABLE_B), adding switch values, then packs pairs; the
     * first character is read before count is tested, so count must be at least one.
     */
    private static int encodeAlpha(CharSequence value, int offset, int count, StringBuilder sb,
				   int initialMode) {
	final StringBuilder tmp = new StringBuilder(count);
	int mode = initialMode;
	int i = 0;
	while (true) {
	    int c = value.charAt(offset + i);
	    char ch;
	    switch (mode) {
		// In submode 2, 28 switches to 0, 27 to 1, 25 to 3 when the next character is also in
		// TABLE_B, and 29 shifts one character into TABLE_B.
		case '\002':
		    if (inIndexA((char) c)) {
			ch = (char) INDEX_A[c];
		    } else if (isUpperOrSpace((char) c)) {
			mode = '\000';
			tmp.append('\034');
			continue;
		    } else if (isLowerOrSpace((char) c)) {
			mode = '\001';
			tmp.append('\033');
			continue;
		    } else if (offset + i + 1 < count
		               && INDEX_B[value.charAt(offset + i + 1)] != -1) {
			mode = '\003';
			tmp.append('\031');
			continue;
		    } else {
			tmp.append('\035');
			ch = (char) INDEX_B[c];
		    }
		    break;
		// An uppercase letter here is preceded by 27 as a one-character shift, so mode stays 1; 28
		// switches to submode 2.
		case '\001':
		    if (isLowerOrSpace((char) c)) {
			ch = c == 32 ? 26 : (char) (c - 97);
		    } else if (isUpperOrSpace((char) c)) {
			tmp.append('\033');
			ch = (char) (c - 65);
		    } else {
			if (inIndexA((char) c)) {
			    tmp.append('\034');
			    mode = '\002';
			    continue;
			}
			tmp.append('\035');
			ch = (char) INDEX_B[c];
		    }
		    break;
		// Submode 3 holds until a character absent from TABLE_B, then 29 returns to submode 0.
		case '\003':
		    if (INDEX_B[c] == -1) {
			tmp.append('\035');
			mode = '\000';
			continue;
		    }
		    ch = (char) INDEX_B[c];
		    break;
		// Letters map to 0–25 and space to 26; 27 switches to submode 1, 28 to submode 2, and 29
		// shifts one character into TABLE_B.
		default:
		    if (isUpperOrSpace((char) c)) {
			ch = c == 32 ? 26 : (char) (c - 65);
		    } else if (isLowerOrSpace((char) c)) {
			mode = '\001';
			tmp.append('\033');
			continue;
		    } else if (inIndexA((char) c)) {
			mode = '\002';
			tmp.append('\034');
			continue;
		    } else {
			tmp.append('\035');
			ch = (char) INDEX_B[c];
		    }
		    break;
	    }
	    tmp.append(ch);
	    if (++i >= count) {
		break;
	    }
	}
	// Packs two values per codeword as first*30+second, e.g. 1, 2, 3 give 32 and then 3*30+29 =
	// 119, padding an odd last value with 29.
	char firstCharOfGroup = 0;
	final int length = tmp.length();
	for (int j = 0; j < length; j++) {
	    final boolean isEvenChar = j % 2 != 0;
	    if (isEvenChar) {
		final char aFirstCharOfGroup = (char) (firstCharOfGroup * 30 + tmp.charAt(j));
		sb.append(aFirstCharOfGroup);
	    } else {
		firstCharOfGroup = tmp.charAt(j);
	    }
	}
	if (length % 2 != 0) {
	    final char aFirstCharOfGroup = (char) (firstCharOfGroup * 30 + 29);
	    sb.append(aFirstCharOfGroup);
	}
	return mode;
    }
    
    private static boolean inIndexA(char c) {
	return INDEX_A[c] != -1;
    }
    
    private static boolean isUpperOrSpace(char c) {
	return c == 32 || c >= 'A' && c <= 'Z';
    }
    
    private static boolean isLowerOrSpace(char ch) {
	return ch == 32 || ch >= 'a' && ch <= 'z';
    }
    
    private static boolean isDigit(char value) {
	return value >= 48 && value <= 57;
    }
    
    /**
     * Encodes digits in chunks of up to 44, each prefixed with 1 so leading zeros survive, then
     * converted to base 900; e.g. 123 becomes 1123 = 1*900 + 223, giving codewords 1 and 223.
     */
    private static void encodeNumeric(String content, int startPos, int count, StringBuilder sb) {
	final StringBuilder tmp = new StringBuilder(count / 3 + 1);
	final BigInteger num900 = BigInteger.valueOf(900);
	final BigInteger zero = BigInteger.valueOf(0);
	int idx = 0;
	while (idx < count) {
	    tmp.setLength(0);
	    final int len = Math.min(44, count - idx);
	    final String part = '1' + content.substring(startPos + idx, startPos + idx + len);
	    BigInteger bigVal = new BigInteger(part);
	    do {
		tmp.append((char) bigVal.mod(num900).intValue());
		bigVal = bigVal.divide(num900);
	    } while (!bigVal.equals(zero));
	    // Remainders come out least significant first, so they are appended in reverse.
	    for (int i = tmp.length() - 1; i >= 0; i--) {
		sb.append(tmp.charAt(i));
	    }
	    idx += len;
	}
    }
    
    /**
     * Marker: 913 for one byte in text mode, 924 when param is a multiple of 6, else 901.
     */
    private static void encodeBytes(byte[] value, int offset, int param, int initialMode,
				    StringBuilder sb) {
	final boolean isSingleByte = param == 1 && initialMode == 0;
	final char code = isSingleByte ? '\u0391' : param % 6 == 0 ? '\u039c' : '\u0385';
	sb.append(code);
	int pos = offset;
	if (param >= 6) {
	    final char[] chars = new char[5];
	    // Each full 6-byte group forms a 48-bit number written as 5 base-900 codewords, enough
	    // since 900^5 exceeds 2^48; e.g. 8 bytes give a marker, 5 codewords and 2 single-byte
	    // ones.
	    while (offset + param - pos >= 6) {
		long t = 0;
		for (int i = 0; i < 6; i++) {
		    t <<= 8;
		    t += value[pos + i] & 0xff;
		}
		for (int i = 0; i < 5; i++) {
		    chars[i] = (char) (t % 900);
		    t /= 900;
		}
		int aChar;
		for (aChar = chars.length - 1; aChar >= 0; aChar--) {
		    sb.append(chars[aChar]);
		}
		pos += 6;
	    }
	}
	// Bytes left after the last full group are written one unsigned codeword each.
	for (int i = pos; i < offset + param; i++) {
	    sb.append((char) (value[i] & 0xff));
	}
    }
}

/*
 * Decodes one row of a linear barcode in four steps: find a start guard with quiet space before
 * it, let a subclass decode the middle, find an end guard with quiet space after it, then require
 * eight or more characters that pass isValid. An optional extension is read after the end guard
 * and may be length-checked against hints. EAN-13 and UPC-A results also get a country lookup.
 */
package com.fenterex;

import java.util.Arrays;
import java.util.Map;

public abstract class LinearBarcodeReader extends BaseTracker {

  static final int[] guardPattern = {1,1, 1};
  static final int[] middlePattern = {1, 1, 1, 1, 1};

  static final int[] checkPattern = {1, 1, 1, 1, 1, 1};

  /**
   * Each row's four widths sum to seven, and findBestPattern returns a row index.
   */
  static final int[][] startPatterns = new int[][] {
	{3, 2, 1, 1},
	{2, 2, 2, 1},
	{2, 1, 2, 2},
	{1, 4, 1, 1},
	{1, 1, 3, 2},
	{1, 2, 3, 1},
	{1, 1, 1, 4},
	{1, 3, 1, 2},
	{1, 2, 1, 3},
	{3, 1, 1, 2}
  };
  static final int[][] reversedPatterns = new int[20][];

  // entries 10..19 hold the start patterns read backwards
  static {
	// arraycopy copies references, so entries 0..9 share their arrays with startPatterns. Row 0
	// {3,2,1,1} becomes entry 10 {1,1,2,3}.
	System.arraycopy(startPatterns, 0, reversedPatterns, 0, 10);
	for (int i = 10; i < 20; i++) {
	  int[] whiteStartPattern = startPatterns[i - 10];
	  int[] reversedWhiteStart = new int[whiteStartPattern.length];
	  for (int j = 0; j < whiteStartPattern.length; j++) {
		reversedWhiteStart[j] = whiteStartPattern[whiteStartPattern.length - j - 1];
	  }
	  reversedPatterns[i] = reversedWhiteStart;
	}
  }

  /**
   * Each decodeRow clears and reuses this buffer, so one instance can decode only one row at a
   * time.
   */
  private final StringBuilder resultBuffer = new StringBuilder(20);
  private final Ean13Reader extensionReader = new Ean13Reader();
  private final SupplementReader supplementReader = new SupplementReader();

  /**
   * Passes counters to recordPattern from rowOffset, then returns the index of the pattern with
   * the lowest variance under 0.48. On a tie the earlier index is kept, and if no pattern matches
   * it throws NoStackException.
   */
  static int findBestPattern(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NoStackException {
	recordPattern(rowOffset, row, counters);
	float bestVariance = 0.48F;
	int bestMatch = -1;
	for (int i = 0, max = patterns.length; i < max; i++) {
	  int[] pattern = patterns[i];
	  float variance = patternMatchVariance(counters, pattern, (float) 0.7F);
	  if (variance < bestVariance) {
		bestVariance = variance;
		bestMatch = i;
	  }
	}
	if (bestMatch >= 0) {
	  return bestMatch;
	} else {
	  throw NoStackException.getInstance();
	}
  }
  
  /**
   * Digits at an odd distance from the end weigh three and the rest, including the last, weigh
   * one; the total must divide by ten. For "17", 3+7=10, so it is true; for "12", 3+2=5, so it is
   * false. Empty input is false, and a non-digit throws.
   */
  static boolean checkChecksum(CharSequence s) throws FormatException {
	int length = s.length();
	if (length == 0) {
	  return false;
	}
	int sum = 0;
	for (int i = length - 2; i >= 0; i -= 2) {
	  int digit = (int) s.charAt(i) - (int) '0';
	  if (digit < 0 || digit > 9) {
		throw FormatException.getFormatInstance();
	  }
	  sum += digit;
	}
	sum *= 3;
	for (int i = length - 1; i >= 0; i -= 2) {
	  int digit = (int) s.charAt(i) - (int) '0';
	  if (digit < 0 || digit > 9) {
		throw FormatException.getFormatInstance();
	  }
	  sum += digit;
	}
	return sum % 10 == 0;
  }


  /**
   * Loops until a guard has a stretch of its own width before it that row.isRange accepts. A guard
   * too near the row start is skipped, and the search resumes at that guard's end.
   */
  static int[] findStartGuardRange(BitArray row) throws NoStackException {
	boolean foundStart = false;
	int nextStart = 0;
	int[] counters = new int[3];
	int[] startRange = null;
	while (!foundStart) {
	  Arrays.fill(counters, 0, 3, 0);
	  startRange = findGuardPatternCore(row, nextStart, false, guardPattern, counters);
	  int start = startRange[0];
	  nextStart = startRange[1];
	  int quietStart = start - (nextStart - start);
	  if (quietStart >= 0) {
		foundStart = row.isRange(quietStart, start);
	  }
	}
	return startRange;
  }

  static int[] findGuardPattern(BitArray row,
                                int rowOffset,
                                boolean whiteFirst,
                                int[] pattern) throws NoStackException {
	return findGuardPatternCore(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
  }

  /**
   * Returns {start, end}, where end is the first pixel past the match. Runs are counted once per
   * pattern element and tested only when a run ends with all elements filled; a miss slides the
   * window on by two runs.
   */
  private static int[] findGuardPatternCore(BitArray row,
                                            int rowOffset,
                                            boolean whiteFirst,
                                            int[] pattern,
                                            int[] counters) throws NoStackException {
	int width = row.getSize();
	rowOffset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
	int counterPosition = 0;
	int patternStart = rowOffset;
	int patternLength = pattern.length;
	boolean isWhite = whiteFirst;
	for (int x = rowOffset; x < width; x++) {
	  if (row.get(x) ^ isWhite) {
		counters[counterPosition]++;
	  } else {
		if (counterPosition == patternLength - 1) {
		  if (patternMatchVariance(counters, pattern, (float) 0.7F) < (float) 0.48F) {
			return new int[]{patternStart, x};
		  }
		  // With guard {1,1,1}, counters [2,3,2] miss, so patternStart advances by 5 and counters
		  // become [2,0,0] at position 1; the new run then counts 1.
		  patternStart += counters[0] + counters[1];
		  System.arraycopy(counters, 2, counters, 0, patternLength - 2);

		  counters[patternLength - 2] = 0;
		  counters[patternLength - 1] = 0;
		  counterPosition--;
		} else {
		  counterPosition++;
		}
		counters[counterPosition] = 1;
		isWhite = !isWhite;
	  }
	}
	// Matches are tested only on a colour change, so a pattern whose last run reaches the row end
	// is not returned.
	throw NoStackException.getInstance();
  }

  /**
   * Implementations append characters to resultString and return the offset where the end guard
   * search starts.
   */
  protected abstract int decodeMiddle(BitArray row,
                                      int[] startRange,
                                      StringBuilder resultString) throws NoStackException;

  abstract BarcodeFormat getBarcodeFormat();

  protected LinearBarcodeReader() { }

  @Override
  public Result decode(int rowNumber, BitArray row, Map<DecodeHintType,?> hints) throws FormatException, NoStackException, ChecksumException {
	return decodeRow(rowNumber, row, findStartGuardRange(row), hints);
  }

  /**
   * decodeRow uses this to find the end guard, searching set-first from endStart.
   */
  int[] findStartGuard(int endStart, BitArray row) throws NoStackException {
	return findGuardPatternCore(row, endStart, false, guardPattern, new int[3]);
  }


  public Result decodeRow(int rowNumber,
                          BitArray row,
                          int[] startGuardRange,
                          Map<DecodeHintType,?> hints) throws FormatException, NoStackException, ChecksumException {

	
	ResponseCallback2 callback;
	if (hints == null) {
	  callback = null;
	} else {
	  callback = (ResponseCallback2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
	}
	if (callback != null) {
	  callback.onResult(new ResultPoint((startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
	}

	StringBuilder result = resultBuffer;
	result.setLength(0);
	int nextStart = decodeMiddle(row, startGuardRange, result);
	if (callback != null) {
	  callback.onResult(new ResultPoint(nextStart, rowNumber));
	}

	int[] endGuardRange = findStartGuard(nextStart, row);
	if (callback != null) {
	  callback.onResult(new ResultPoint((endGuardRange[0] + endGuardRange[1]) / 2.0f, rowNumber));
	}

	// The quiet stretch after the end guard has the guard's width and must end inside the row.
	int end = endGuardRange[1];
	int quietEnd = end + (end - endGuardRange[0]);
	if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd)) {
	  throw NoStackException.getInstance();
	}

	String resultString = result.toString();
	
	if (resultString.length() < 8) {
	  throw FormatException.getFormatInstance();
	}
	if (!isValid(resultString)) {
	  throw ChecksumException.getChecksumInstance();
	}

	float left = (startGuardRange[1] + startGuardRange[0]) / 2.0f;
	float right = (endGuardRange[1] + endGuardRange[0]) / 2.0f;
	BarcodeFormat format = getBarcodeFormat();
	System.currentTimeMillis();
	Result decodeResult = new Result(resultString,
										 null, 
										 new ResultPoint[]{new ResultPoint(left, (float) rowNumber),
															   new ResultPoint(right, (float) rowNumber)},
										 format);

	int extensionLength = 0;
	// A NotFoundException leaves extensionLength at 0, and the main result is still returned.
	try {
	  Result extensionResult = extensionReader.decodeRow(rowNumber, endGuardRange[1], row);
	  decodeResult.putMetadata(Mode.UPC_EAN_EXTENSION, extensionResult.getText());
	  decodeResult.putAllMetadata(extensionResult.getResultMetadata());
	  decodeResult.addResultPoints(extensionResult.getResultPoints());
	  extensionLength = extensionResult.getText().length();
	} catch (NotFoundException nfe) {
	  // ignore
	}

	// With ALLOWED_LENGTHS, extensionLength must appear in the list. A value of 0 means no
	// extension, so {2, 5} rejects rows that lack one.
	int[] allowedExtensions = hints == null ? null : (int[]) hints.get(DecodeHintType.ALLOWED_LENGTHS);
	if (allowedExtensions != null) {
	  boolean valid = false;
	  for (int length : allowedExtensions) {
		if (extensionLength == length) {
		  valid = true;
		  break;
		}
	  }
	  if (!valid) {
		throw NoStackException.getInstance();
	  }
	}

	if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
	  String countryID = supplementReader.resolve(resultString);
	  if (countryID != null) {
		decodeResult.putMetadata(Mode.POSSIBLE_COUNTRY, countryID);
	  }
	}

	return decodeResult;
  }


  boolean isValid(String s) throws FormatException {
	return checkChecksum(s);
  }

}

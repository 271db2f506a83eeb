/*
 * Builds a string from a bit field that needs at least 48 bits: the encoded leading part, a
 * decoded prefix, a 2-bit value and ')', a 10-bit value zero-padded to three digits, then the text
 * decoded from bit 60.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

final class TimestampStringProvider extends EanBarcodeWriter {

  TimestampStringProvider(BitArray bits) {
    super(bits);
  }

  @Override
  public final String encode() throws FormatException, NoStackException {
    if (getBits().getSize() < 48) {
      throw NoStackException.getInstance();
    }
    StringBuilder buff = new StringBuilder();
    appendEncoded(8, buff);

    int firstThreeDigits = getDecoded().getValue(48, 2);
    buff.append(NativeBridge.decode(new byte[]{}, new byte[]{}));
    buff.append(firstThreeDigits);
    buff.append(')');
    int lastDigit = getDecoded().getValue(50, 10);
    // pad the value to three digits
    if (lastDigit / 100 == 0) {
      buff.append('0');
    }
    if (lastDigit / 10 == 0) {
      buff.append('0');
    }
    buff.append(lastDigit);

    buff.append(getDecoded().decodeField(60, null).getText());
    return buff.toString();
  }
}

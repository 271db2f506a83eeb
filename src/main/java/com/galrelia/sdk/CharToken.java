/*
 * Token that carries one character along with its type, and can check whether that character is a
 * dollar sign.
 */
package com.galrelia.sdk;

final class CharToken extends Token {
  private final char symbol;

  CharToken(int type, char symbol) {
    super(type);
    this.symbol = symbol;
  }

  final char getSymbol() {
    return symbol;
  }

  final boolean isDollar() {
    return symbol == '$';
  }

}

package com.bravilin.photolab;

/**
 * Only keeps the TextFragment it was given. It declares no methods itself.
 */
public final class TextColorCallback implements TextColorAdapter.Callback {

  /**
   * The fragment whose applyTextStyle a colour tap calls.
   */
  public final TextFragment host;

  public TextColorCallback(TextFragment host) {

      this.host = host;
  }
}

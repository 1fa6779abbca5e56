package com.bravilin.photolab;

/**
 * Only keeps the TextFragment it was given. It declares no methods itself.
 */
public final class ContextHolderCallback implements TextColorAdapter.Callback {

  public final TextFragment host;

  public ContextHolderCallback(TextFragment stickerListener) {

      this.host = stickerListener;
  }
}

package com.bravilin.photolab;

/**
 * Only keeps the StickerListener it was given. It declares no methods itself.
 */
public final class ContextHolderCallback implements TextColorAdapter.Callback {

  public final StickerListener host;

  public ContextHolderCallback(StickerListener stickerListener) {

      this.host = stickerListener;
  }
}

package com.bravilin.photolab;

/**
 * Only keeps the StickerListener it was given. It declares no methods itself.
 */
public final class TextColorCallback implements ItemAdapter.Callback {

  public final StickerListener host;

  public TextColorCallback(StickerListener stickerListener) {

      this.host = stickerListener;
  }
}

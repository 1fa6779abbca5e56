/*
 * Groups constant int arrays under fixed names, with the order inside each array fixed by
 * declaration. colorAttrs and colorOffsetAttrs begin with the same value, and the five arrays hold
 * three, six, ten, twelve and two entries.
 */
package com.bravilin.photolab;

public final class StyleableIds {
  public static final int[] colorAttrs = {
      16843173,
      16843551,
      2130968635,
  };
  public static final int[] fontProviderAttrs = {
      2130969027,
      2130969028,
      2130969029,
      2130969030,
      2130969031,
      2130969032,
  };
  public static final int[] fontAttrs = {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969025,
      2130969033,
      2130969034,
      2130969035,
      2130969737,
  };
  public static final int[] gradientAttrs = {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051,
  };
  public static final int[] colorOffsetAttrs = {
      16843173,
      16844052,
  };
}

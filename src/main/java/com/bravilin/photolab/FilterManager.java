/*
 * Two static, mutable fields: a shared FilterManager instance and an ImageSource. Nothing in this
 * class assigns them.
 */
package com.bravilin.photolab;

public class FilterManager {
  public static FilterManager instance;
  public static ImageSource imageSource;
}

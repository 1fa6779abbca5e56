/*
 * Empty abstract type that declares no fields or methods.
 */
package com.bravilin.photolab;

public abstract class BaseModel {
}

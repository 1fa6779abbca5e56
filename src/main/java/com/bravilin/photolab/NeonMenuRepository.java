/*
 * Holds one static, shared list of neon effect menu entries.
 */
package com.bravilin.photolab;

import java.util.ArrayList;

public class NeonMenuRepository {
    public static ArrayList<NeonMenuItem> effects = new ArrayList<>();
}

package com.bravilin.photolab;

import java.util.ArrayList;

public class EffectRepository {
    public static ArrayList<NeonMenuItem> effects = new ArrayList<>();
}

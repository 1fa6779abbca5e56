package com.bravilin.photolab;

import java.util.ArrayList;

public class EffectRepository {
    public static ArrayList<EffectItem> effects = new ArrayList<>();
}

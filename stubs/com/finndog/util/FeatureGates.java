// Stand-in for Glow Up's FeatureGates: each feature is on unless its gate name is in DISABLED.
package com.finndog.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FeatureGates {
    public static final Set<String> DISABLED = ConcurrentHashMap.newKeySet();

    public static boolean glowingDecoratedPots() {
        return !DISABLED.contains("glowingDecoratedPots");
    }

    public static boolean glowingSheep() {
        return !DISABLED.contains("glowingSheep");
    }

    public static boolean glowingBanners() {
        return !DISABLED.contains("glowingBanners");
    }

    public static boolean revealingPotion() {
        return !DISABLED.contains("revealingPotion");
    }
}

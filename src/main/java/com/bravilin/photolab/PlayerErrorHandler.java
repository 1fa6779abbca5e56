/*
 * A singleton Consumer that reports a player timeout error, built with codes 1 and 1003, to
 * whatever listener it receives.
 */
package com.bravilin.photolab;

import java.util.function.Consumer;

public final class PlayerErrorHandler implements Consumer {
    public static final PlayerErrorHandler INSTANCE = new PlayerErrorHandler();

    @Override
    public final void accept(Object obj) {
        ((PlayerEvents.EventListener) obj).onPlayerError(PlayerError.fromSource(new PlayerTimeoutException(1), 1003));
    }
}

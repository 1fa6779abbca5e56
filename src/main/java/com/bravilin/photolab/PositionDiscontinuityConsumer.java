/*
 * Consumer whose invoke calls a Playback listener's legacy position-discontinuity callback and
 * then the current one, in that order. The mode and the two position infos given to the
 * constructor are kept in fields.
 */
package com.bravilin.photolab;

public final class PositionDiscontinuityConsumer
implements PlayerListenerEvents.Consumer
{
    public final Player.PositionInfo primary;
    public final Player.PositionInfo secondary;
    public final int mode;
    public final Playback.Factory callback;

    public PositionDiscontinuityConsumer(Playback.Factory callback, int mode, Player.PositionInfo primary, Player.PositionInfo secondary)
    {
        this.callback = callback;
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void invoke(Object object)
    {
        ((Playback)object).onPositionDiscontinuityLegacy();
        ((Playback)object).onPositionDiscontinuity();
    }
}

package com.bravilin.photolab;

/**
 * Reports a skip-silence change to the dispatcher's listener when run. The flag is captured at
 * construction, so the listener receives the value from the moment the task was created.
 */
public final class SkipSilenceChangedTask implements Runnable {
    public final AudioRendererEventListener.EventDispatcher owner;
    public final boolean enabled;

    public SkipSilenceChangedTask(AudioRendererEventListener.EventDispatcher owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.owner;
        boolean enabled = this.enabled;
        // The listener is read when the task runs, not when it is created.
        AudioRendererEventListener audioRendererEventListener = eventDispatcher.listener;
        audioRendererEventListener.onSkipSilenceChanged(enabled);
    }
}

/*
 * A clickable span that turns a tap into an accessibility action on its host node. The action's
 * Bundle carries the span's id under ACCESSIBILITY_CLICKABLE_SPAN_ID, so one host action can serve
 * several spans.
 */
package com.bravilin.photolab;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan {
  public final int spanId;
  public final AccessibilityNodeInfoCompat host;
  public final int action;

  public @Override final void onClick(View view) {

    Bundle bundle = new Bundle();
    bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
    host.performAction(action, bundle);
  }

  public AccessibilityClickableSpan(int spanId, AccessibilityNodeInfoCompat host, int action) {
    this.spanId = spanId;
    this.host = host;
    this.action = action;
  }
}

package com.welsanix.blockconnect;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's ShadowSoundPool doesn't cover load(AssetFileDescriptor, int), which libGDX uses
 * for every sound, so each sound got id 0. This gives each loaded sound its own id.
 * Extends ShadowSoundPool because a @Config shadow for SoundPool replaces the built-in one.
 */
@Implements(SoundPool.class)
public class ShadowSoundPoolForGdx extends ShadowSoundPool {
  private int nextId = 1;

  @Implementation
  protected int load(AssetFileDescriptor afd, int priority) {
    return nextId++;
  }
}

package com.ixrorel.membts;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Loads the game's raw sounds into a SoundPool under the caller's keys and plays them by key.
 */
public class SoundManager {

    private final Context context;
    private final SoundPool soundPool;
    private final SparseIntArray soundIds = new SparseIntArray();   // key -> the pool's sound id

    public SoundManager(Context context, SoundPool soundPool) {
        this.context = context;
        this.soundPool = soundPool;
    }

    public void addSound(int key, int soundResId) {
        // load is asynchronous, so a sound played before it has loaded is not heard. Priority 1 is
        // the conventional value for load.
        soundIds.put(key, soundPool.load(context, soundResId, 1));
    }

    // once, at full volume on both sides
    public void playSound(int key) {
        // An unknown key gives SparseIntArray's default 0, which is not a loaded sound id, so
        // nothing plays. The arguments are priority 1, no loop and normal rate.
        soundPool.play(soundIds.get(key), 1f, 1f, 1, 0, 1f);
    }
}

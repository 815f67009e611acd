/*
 * Keeps one SoundPool and an empty map of sound ids, both static. init() creates them, allowing
 * two sounds to play at once on the music stream.
 */
package com.fenlevex.common.utils.sound;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundManager {
	
	private static SoundPool soundPool;
	private static SparseIntArray soundIds;
	
	
	public static void init() {
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		soundIds = new SparseIntArray();

	}

}

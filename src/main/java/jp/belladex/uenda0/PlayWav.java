/*
 * Plays a WAV resource from the classpath through a Clip and returns without waiting for the sound
 * to end, printing any failure instead of throwing it.
 */
package jp.belladex.uenda0;

import java.io.BufferedInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * クラスパス上の WAV を鳴らす。サウンドデバイスが無ければエラーを表示して処理を続ける。
 */
public class PlayWav {

	public void playWav(String wavPath) {
		try {
			AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(getClass().getResourceAsStream(wavPath)));
			Clip clip = AudioSystem.getClip();
			clip.open(ais);
			clip.start();	//再生は非同期
		} catch (Exception e) {
			// The message holds the path and the exception and goes through Msgf1.print before
			// printing.
			System.out.println(Msgf1.print(String.format("%s : %s", wavPath, e)));
		}
	}

}

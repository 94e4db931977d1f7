// Stand-in for the FMOD voice-effect binding: playback is only marked, saving copies the recording unchanged.
package com.demon.fmodsound;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FmodSound {
    public static final FmodSound INSTANCE = new FmodSound();
    private volatile boolean playing;

    private FmodSound() {
    }

    public interface ISaveSoundListener {
        void onFinish(String msg, String savePath, int index);

        void onError(String msg);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlay() {
        playing = false;
    }

    public void playSound(String path, int type) {
        playing = true;
    }

    public void saveSoundAsync(String path, int type, String savePath, ISaveSoundListener listener) {
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(savePath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        listener.onFinish("保存成功", savePath, type);
    }
}

/*
 * The target path arrives in the FilePath extra. onStartCommand sets the shared volatile recording
 * flag and runs recordWav on a worker thread. onDestroy clears the flag and waits for that thread.
 * recordWav writes a placeholder header, streams samples to the file while posting a 0 to 10 level
 * per buffer over EventBus, and on exit rewrites the header with the real data length.
 */
package com.ralrelix.yanlinrecord.record;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;

import com.ralrelix.yanlinrecord.bean.VolumeBean;

import java.io.IOException;
import java.io.RandomAccessFile;

import de.greenrobot.event.EventBus;

/** Records the microphone into a 16 kHz mono 16-bit WAV file and posts the loudness while recording. */
public class RecordingService extends Service {
    private static final int SAMPLE_RATE = 16000;
    /**
     * Volatile so the worker thread sees the false written by onDestroy on the main thread and
     * leaves its loop.
     */
    private volatile boolean recording;
    private Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String filePath = intent.getStringExtra("FilePath");
        recording = true;
        worker = new Thread() {
            @Override
            public void run() {
                recordWav(filePath);
            }
        };
        worker.start();
        return START_NOT_STICKY;
    }

    private void recordWav(String filePath) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // getMinBufferSize counts bytes and each 16-bit sample takes two. A 1280-byte minimum
        // therefore gives 640 samples per read and a 1280-byte output buffer.
        short[] samples = new short[bufferSize / 2];
        byte[] bytes = new byte[samples.length * 2];
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(filePath, "rw");
            file.setLength(0);
            // The header is first written with a data length of zero, so the samples start at byte
            // 44, the header's fixed size; the real lengths are filled in after the loop.
            writeHeader(file, 0);
            audioRecord.startRecording();
            long dataLength = 0;
            while (recording) {
                int read = audioRecord.read(samples, 0, samples.length);
                if (read <= 0) {
                    continue;
                }
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    // The square of a 16-bit sample is at most 32768 squared, 1073741824, which
                    // still fits in an int before it is added to the double sum.
                    sum += samples[i] * samples[i];
                    // WAV stores samples little-endian: the low byte first, then the high byte
                    // taken by the shift.
                    bytes[i * 2] = (byte) samples[i];
                    bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
                }
                file.write(bytes, 0, read * 2);
                dataLength += read * 2;
                double rms = Math.sqrt(sum / read);
                // The RMS is converted to decibels and divided by 9 to give a level from 0 to 10.
                // For example, an RMS of 1000 gives 60 dB, then 6.67, so level 6; a full-scale RMS
                // of 32767 gives about 90.3 dB, then 10.03, capped to 10. An RMS below 1 maps to
                // 0, which also avoids taking the log of zero.
                int num = rms < 1 ? 0 : (int) Math.min(10, 20 * Math.log10(rms) / 9);
                EventBus.getDefault().post(new VolumeBean(num));
            }
            // Going back to the start overwrites the placeholder with the RIFF size and data size,
            // now that dataLength is known.
            file.seek(0);
            writeHeader(file, dataLength);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // stop is called only while the recorder is recording, since startRecording never ran
            // if opening the file failed; release always frees the recorder.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void writeHeader(RandomAccessFile file, long dataLength) throws IOException {
        file.writeBytes("RIFF");
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the samples.
        writeInt(file, (int) (36 + dataLength));
        file.writeBytes("WAVEfmt ");
        writeInt(file, 16);
        writeShort(file, 1);
        writeShort(file, 1);
        writeInt(file, SAMPLE_RATE);
        // The byte rate is the sample rate times 2 bytes per mono frame, 32000. The next two
        // values are the 2-byte block size and 16 bits per sample.
        writeInt(file, SAMPLE_RATE * 2);
        writeShort(file, 2);
        writeShort(file, 16);
        file.writeBytes("data");
        writeInt(file, (int) dataLength);
    }

    private void writeInt(RandomAccessFile file, int value) throws IOException {
        writeShort(file, value);
        writeShort(file, value >> 16);
    }

    /**
     * RandomAccessFile.write(int) keeps only the low 8 bits, so this writes a little-endian 16-bit
     * value. writeInt writes the low half then the high half the same way, so 16000 becomes the
     * bytes 80 3E 00 00.
     */
    private void writeShort(RandomAccessFile file, int value) throws IOException {
        file.write(value);
        file.write(value >> 8);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recording = false;
        if (worker != null) {
            try {
                // Joining makes onDestroy wait until the loop has seen the cleared flag, rewritten
                // the header and closed the file.
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

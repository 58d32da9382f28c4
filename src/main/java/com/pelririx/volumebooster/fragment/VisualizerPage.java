/*
 * Captures the output mix's waveform with a Visualizer built in onCreateView and hands each
 * capture to a view that redraws it as joined line segments. Capturing starts only when onSelected
 * enables the Visualizer, which is released together with the view.
 */
package com.pelririx.volumebooster.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pelririx.volumebooster.R;

/** Page 4: the waveform of the output mix, captured once the page is selected. */
public class VisualizerPage extends ToolPage {

    private Visualizer visualizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final WaveformView waveformView = new WaveformView(getContext());
        visualizer = new Visualizer(0);
        // 256 samples are plenty for a line, and a size that every device takes.
        visualizer.setCaptureSize(256);
        // Asks for waveform data only (true, false), at half the maximum capture rate the platform
        // reports, in milliHertz.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                waveformView.setWaveform(waveform);
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        return waveformView;
    }

    @Override
    public void onSelected() {
        // Null after onDestroyView.
        if (visualizer != null) visualizer.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        visualizer.release();
        visualizer = null;
        super.onDestroyView();
    }

    /** Draws the last captured waveform (unsigned 8-bit samples) as a line. */
    static class WaveformView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        byte[] waveform;

        WaveformView(Context context) {
            super(context);
            paint.setColor(ContextCompat.getColor(context, R.color.waveform));
            paint.setStrokeWidth(3f);
        }

        void setWaveform(byte[] waveform) {
            // Keeps its own copy of the samples and asks for a redraw.
            this.waveform = waveform.clone();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (waveform == null || waveform.length < 2) return;
            // N samples give N-1 segments of four floats each (x0 y0 x1 y1). With 256 samples that
            // is 255 segments and 1020 floats, spaced width/255 apart.
            float[] points = new float[(waveform.length - 1) * 4];
            float step = getWidth() / (float) (waveform.length - 1);
            float middle = getHeight() / 2f;
            for (int i = 0; i < waveform.length - 1; i++) {
                points[i * 4] = i * step;
                // Samples are read as unsigned, with 128 on the middle line: 128 is drawn at the
                // middle, 0 at the top edge and 255 just above the bottom.
                points[i * 4 + 1] = middle + ((waveform[i] & 0xff) - 128) * middle / 128f;
                points[i * 4 + 2] = (i + 1) * step;
                points[i * 4 + 3] = middle + ((waveform[i + 1] & 0xff) - 128) * middle / 128f;
            }
            canvas.drawLines(points, paint);
        }
    }
}

/*
 * Settings are loaded once in the constructor from the wallpaper's saved bundle, with the
 * constructor arguments and fixed defaults filling missing keys; the setters change fields that
 * the next onDrawFrame sends, and save writes the same keys back. On the GL thread,
 * onSurfaceCreated compiles the header plus fragment shader against the shared quad vertex shader
 * and caches the uniform locations, onSurfaceChanged records the size, and onDrawFrame throttles,
 * advances time and draws the quad. Subclasses choose the shader, the speed and the initial param,
 * and may switch the colour offset off or negate it.
 */
package com.yarolegovich.vivo.render;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RawRes;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.data.Wallpapers;
import com.yarolegovich.vivo.util.ShaderProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Scanner;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a full-screen quad with one fragment shader from res/raw, after the uniforms that
 * raw/header.glsl declares. Holds the settings that Configurable describes, reads the saved ones
 * when built and saves them with Wallpapers.saveConfigBundle.
 */
public abstract class ShaderRenderer implements ConfigurableRenderer {

    /**
     * Keys of the saved bundle; renaming one leaves values already saved under the old name
     * unread.
     */
    private static final String KEY_TIME_RATE = "time_rate";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_FRAME_RATE = "frame_rate";
    private static final String KEY_RED = "red";
    private static final String KEY_GREEN = "green";
    private static final String KEY_BLUE = "blue";
    private static final String KEY_PARAM = "param";

    /**
     * Four x,y pairs covering clip space from -1 to 1: bottom-left, bottom-right, top-left,
     * top-right, drawn as a triangle strip.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final Resources resources;
    private final int fragmentShader;
    /**
     * A direct buffer in native byte order, because glVertexAttribPointer reads client memory
     * outside the Java heap.
     */
    private final FloatBuffer quad;

    /**
     * Accumulated shader time; it grows by timeChangeRate every frame and is never reset.
     */
    float time;
    private float timeChangeRate;
    private float scale;
    /**
     * Milliseconds between frames, not frames per second: 33 gives about 30 frames a second.
     */
    private int frameRate;
    /**
     * Colour offset channels in 0..1; they are read with no default, so missing keys give 0.
     */
    private float red;
    private float green;
    private float blue;

    /**
     * The renderer's own setting, in u_param: an iteration or layer count, or a line position.
     */
    protected float param;

    /**
     * Uptime of the last drawn frame; because it starts at 0, the first frame does not wait.
     */
    private long lastFrame;
    private int width;
    private int height;
    /**
     * A uniform the compiled shader lacks gets location -1, and GL ignores glUniform calls on that
     * location.
     */
    private int timeLocation;
    private int scaleLocation;
    private int colorLocation;
    private int resolutionLocation;
    private int paramLocation;

    protected ShaderRenderer(Context context, @RawRes int fragmentShader, float timeChangeRate, float param) {
        this.resources = context.getResources();
        this.fragmentShader = fragmentShader;
        // Keyed by the concrete subclass, so each wallpaper keeps its own settings; BillingTest
        // treats an empty bundle as nothing saved.
        Bundle saved = Wallpapers.loadConfigBundleFor(context, getClass());
        this.timeChangeRate = saved.getFloat(KEY_TIME_RATE, timeChangeRate);
        this.param = saved.getFloat(KEY_PARAM, param);
        scale = saved.getFloat(KEY_SCALE, 1f);
        frameRate = saved.getInt(KEY_FRAME_RATE, 33);
        red = saved.getFloat(KEY_RED);
        green = saved.getFloat(KEY_GREEN);
        blue = saved.getFloat(KEY_BLUE);
        // Float.BYTES is 4, so this allocates 32 bytes for the eight floats.
        quad = ByteBuffer.allocateDirect(QUAD.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to 0 after the put; otherwise the attribute pointer would start reading past the
        // data.
        quad.put(QUAD).position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The header comes first so its uniform declarations precede the fragment code that uses
        // them; the program is rebuilt for each new EGL context.
        int program = ShaderProgram.buildProgram(readShader(R.raw.quad),
                readShader(R.raw.header) + readShader(fragmentShader));
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "a_position");
        GLES20.glEnableVertexAttribArray(position);
        // Two floats per vertex, tightly packed, so the stride is 0.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        timeLocation = GLES20.glGetUniformLocation(program, "u_time");
        scaleLocation = GLES20.glGetUniformLocation(program, "u_scale");
        colorLocation = GLES20.glGetUniformLocation(program, "u_color");
        resolutionLocation = GLES20.glGetUniformLocation(program, "u_resolution");
        paramLocation = GLES20.glGetUniformLocation(program, "u_param");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        // The viewport covers the whole surface, and the same width and height go to u_resolution
        // on every frame.
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * Waits until frameRate milliseconds have passed since the last frame, then advances time by
     * timeChangeRate and draws.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // Example: frameRate 33, last frame at 1000 ms, now 1020 ms gives a wait of 13 ms; if
        // drawing ran late, the wait is negative and there is no sleep.
        long wait = lastFrame + frameRate - SystemClock.uptimeMillis();
        if (wait > 0) {
            SystemClock.sleep(wait);
        }
        // Taken after the sleep, so the next gap is measured from the real start of this frame.
        lastFrame = SystemClock.uptimeMillis();
        time += timeChangeRate;

        // 0 when the colour is not configurable, so any saved offset is ignored; -1 for shaders
        // that reduce colour, so a red of 0.4 is sent as -0.4; +1 otherwise.
        float sign = !isColorConfigurable() ? 0f : isReducingColor() ? -1f : 1f;
        GLES20.glUniform1f(timeLocation, time);
        GLES20.glUniform1f(scaleLocation, scale);
        GLES20.glUniform3f(colorLocation, sign * red, sign * green, sign * blue);
        GLES20.glUniform2f(resolutionLocation, width, height);
        // A float because it holds a count in PrecisionRenderer but a line height in WaveRenderer.
        GLES20.glUniform1f(paramLocation, param);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private String readShader(@RawRes int shader) {
        try (Scanner scanner = new Scanner(resources.openRawResource(shader), "UTF-8")) {
            // "\\A" matches only the start of the input, so next() returns the whole stream as one
            // token; an empty resource would make it throw NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Override
    public void save(Context c) {
        // The bundle always carries every key, including those that did not change.
        Bundle bundle = new Bundle();
        bundle.putFloat(KEY_TIME_RATE, timeChangeRate);
        bundle.putFloat(KEY_SCALE, scale);
        bundle.putInt(KEY_FRAME_RATE, frameRate);
        bundle.putFloat(KEY_RED, red);
        bundle.putFloat(KEY_GREEN, green);
        bundle.putFloat(KEY_BLUE, blue);
        bundle.putFloat(KEY_PARAM, param);
        // Uses the same class key that the constructor loads, so the next renderer built for this
        // wallpaper picks up these values; BillingTest shows a new Julia renderer reading a saved
        // speed.
        Wallpapers.saveConfigBundle(c, getClass(), bundle);
    }

    @Override
    public void setColorOffset(float r, float g, float b) {
        // The preview test shows bar value 255 arriving as 1 and 51 as 0.2.
        red = r;
        green = g;
        blue = b;
    }

    @Override
    public void setTimeChangeRate(float timeChangeRate) {
        this.timeChangeRate = timeChangeRate;
    }

    @Override
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public float getRed() {
        return red;
    }

    @Override
    public float getBlue() {
        return blue;
    }

    @Override
    public float getGreen() {
        return green;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public int getFrameRate() {
        return frameRate;
    }

    @Override
    public float getTimeChangeRate() {
        return timeChangeRate;
    }

    @Override
    public boolean isColorConfigurable() {
        // Subclasses return false to have the offset sent as zero; the preview test ties the
        // colour controls' visibility to this result.
        return true;
    }

    @Override
    public boolean isReducingColor() {
        // True negates the offset in onDrawFrame.
        return false;
    }
}

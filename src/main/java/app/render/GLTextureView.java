/*
 * Runs one render thread per surface. onSurfaceTextureAvailable starts it, and
 * onSurfaceTextureDestroyed stops it and waits for it before calling onRelease, so EGL objects are
 * gone before the surface is released. The thread sets up EGL and a shader program, then loops
 * while running, drawing four triangles whose horizontal scale follows elapsed time and turnSpeed.
 * bufferWidth, bufferHeight and turnSpeed are written on the UI thread and read on the render
 * thread, hence volatile. The thread also redraws whenever the size differs from the last frame.
 */
package app.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A texture view drawn by OpenGL ES 2 on its own thread: the TON diamond, turning about its
 * vertical axis. renderMode 1 draws continuously (about 60 fps), 0 once per surface change;
 * samples is the multisampling asked for (falls back to none). Subclasses size the buffer in the
 * SurfaceTextureListener callbacks and hear onRelease() when the GL surface is gone.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public final int renderMode;
    public final int samples;
    public volatile int bufferWidth;
    public volatile int bufferHeight;
    /** Degrees per second the diamond turns. */
    public volatile float turnSpeed = 60f;
    /**
     * Set and cleared only in the SurfaceTextureListener callbacks; null while no surface exists.
     */
    private RenderThread thread;

    public GLTextureView(Context context, int renderMode, int samples) {
        super(context);
        this.renderMode = renderMode;
        this.samples = samples;
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The size is stored before the thread starts, so its first frame already uses the real
        // buffer size.
        bufferWidth = width;
        bufferHeight = height;
        thread = new RenderThread(surface);
        thread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        bufferWidth = width;
        bufferHeight = height;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // finish() ends the loop and wakes its sleep; join() then blocks this thread until
        // releaseGl has run on the render thread.
        if (thread != null) {
            thread.finish();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        onRelease();
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** The GL surface is gone (the view may be replaced by a plain image). */
    public void onRelease() {
    }

    private final class RenderThread extends Thread {
        private final SurfaceTexture surfaceTexture;
        /**
         * Volatile because finish() writes it from the UI thread.
         */
        private volatile boolean running = true;
        private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        private EGLContext context = EGL14.EGL_NO_CONTEXT;
        private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
        private int program, positionHandle, shadeHandle, scaleHandle, aspectHandle;
        private FloatBuffer vertices;

        RenderThread(SurfaceTexture surfaceTexture) {
            super("GLTextureView");
            this.surfaceTexture = surfaceTexture;
        }

        void finish() {
            running = false;
            // The interrupt breaks the 16 ms sleep, so the loop ends at once instead of after its
            // next pass.
            interrupt();
        }

        @Override
        public void run() {
            try {
                // On a setup failure the thread ends at once; the finally block still releases
                // whatever EGL objects were made.
                if (!initGl()) {
                    return;
                }
                long start = System.nanoTime();
                boolean drawn = false;
                int drawnWidth = 0, drawnHeight = 0;
                while (running) {
                    // Mode 1 draws on every pass; mode 0 draws the first frame and then only when
                    // the size changes, e.g. from 1080x1920 to 1920x1080.
                    if (renderMode == 1 || !drawn || drawnWidth != bufferWidth || drawnHeight != bufferHeight) {
                        drawnWidth = bufferWidth;
                        drawnHeight = bufferHeight;
                        // Time counts from the loop start, so the turn angle begins at 0.
                        float seconds = (System.nanoTime() - start) / 1e9f;
                        drawFrame(seconds);
                        EGL14.eglSwapBuffers(display, eglSurface);
                        drawn = true;
                    }
                    try {
                        // About 16 ms between passes gives roughly 60 passes a second, fewer when
                        // drawing is slow.
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop even if the change to running has not been
                        // seen yet.
                        break;
                    }
                }
            } finally {
                releaseGl();
            }
        }

        private boolean initGl() {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // eglInitialize writes the major version into version[0] and the minor into
            // version[1].
            if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
                return false;
            }
            EGLConfig config = chooseConfig(samples);
            // When no config offers the asked multisampling, one without it is tried.
            if (config == null && samples > 0) {
                config = chooseConfig(0);
            }
            if (config == null) {
                return false;
            }
            // Client version 2 matches the ES 2 shaders built below.
            context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            eglSurface = EGL14.eglCreateWindowSurface(display, config, surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
            // Any failure to create or bind the context or surface stops setup; releaseGl cleans
            // up what exists.
            if (context == EGL14.EGL_NO_CONTEXT || eglSurface == EGL14.EGL_NO_SURFACE
                    || !EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
                return false;
            }
            program = buildProgram();
            // Handles are looked up by the names used in the shader sources.
            positionHandle = GLES20.glGetAttribLocation(program, "aPos");
            shadeHandle = GLES20.glGetAttribLocation(program, "aShade");
            scaleHandle = GLES20.glGetUniformLocation(program, "uScale");
            aspectHandle = GLES20.glGetUniformLocation(program, "uAspect");
            // The diamond: a crown (top) and a pavilion (bottom) of two facets each side.
            float[] data = {
                    // x, y, shade
                    0f, 0.55f, 1.0f, -0.8f, 0.2f, 0.85f, 0f, 0.2f, 0.95f,
                    0f, 0.55f, 0.9f, 0f, 0.2f, 0.95f, 0.8f, 0.2f, 0.75f,
                    -0.8f, 0.2f, 0.7f, 0f, -0.75f, 0.55f, 0f, 0.2f, 0.8f,
                    0f, 0.2f, 0.8f, 0f, -0.75f, 0.55f, 0.8f, 0.2f, 0.6f,
            };
            // A direct buffer in native byte order, as glVertexAttribPointer needs; 36 floats take
            // 144 bytes.
            vertices = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertices.put(data).position(0);
            return program != 0;
        }

        private EGLConfig chooseConfig(int sampleCount) {
            // EGL_SAMPLE_BUFFERS is 1 only when samples are asked for, so a count of 0 asks for no
            // multisample buffer.
            int[] attributes = {
                    EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SAMPLE_BUFFERS, sampleCount > 0 ? 1 : 0, EGL14.EGL_SAMPLES, sampleCount,
                    EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Only one matching config is asked for; none found gives null.
            if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return null;
            }
            return configs[0];
        }

        private int buildProgram() {
            // x is scaled by the turn and by height over width, so the shape keeps its proportions
            // on a non-square buffer; y is used as given.
            String vertex = "attribute vec2 aPos; attribute float aShade; uniform float uScale; uniform float uAspect;"
                    + " varying float vShade; void main() { vShade = aShade;"
                    + " gl_Position = vec4(aPos.x * uScale * uAspect, aPos.y, 0.0, 1.0); }";
            // Each vertex's shade darkens the fixed colour, and it is interpolated across each
            // triangle.
            String fragment = "precision mediump float; varying float vShade;"
                    + " void main() { gl_FragColor = vec4(0.0, 0.596 * vShade, 0.918 * vShade, 1.0); }";
            int vs = compile(GLES20.GL_VERTEX_SHADER, vertex);
            int fs = compile(GLES20.GL_FRAGMENT_SHADER, fragment);
            if (vs == 0 || fs == 0) {
                return 0;
            }
            int p = GLES20.glCreateProgram();
            GLES20.glAttachShader(p, vs);
            GLES20.glAttachShader(p, fs);
            GLES20.glLinkProgram(p);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(p, GLES20.GL_LINK_STATUS, linked, 0);
            // A program that fails to link gives 0, which makes initGl return false.
            return linked[0] != 0 ? p : 0;
        }

        private int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] ok = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
            // A shader that fails to compile gives 0, which makes buildProgram return 0.
            return ok[0] != 0 ? shader : 0;
        }

        private void drawFrame(float seconds) {
            // At least 1, so the aspect ratio never divides by zero before the size is known.
            int w = Math.max(1, bufferWidth), h = Math.max(1, bufferHeight);
            GLES20.glViewport(0, 0, w, h);
            // Cleared to transparent, matching setOpaque(false), so the content behind shows
            // around the shape.
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(program);
            // Turning about the vertical axis shows the diamond's width as |cos(angle)|.
            double angle = Math.toRadians(seconds * turnSpeed);
            // The width scale is |cos(angle)|, floored at 0.08 so the edge-on shape stays a thin
            // sliver; with turnSpeed 60 at 1.5 s the angle is 90 degrees, cos is 0 and the scale
            // is 0.08.
            GLES20.glUniform1f(scaleHandle, (float) Math.max(0.08, Math.abs(Math.cos(angle))));
            GLES20.glUniform1f(aspectHandle, h / (float) w);
            vertices.position(0);
            // Stride 12 bytes is three floats per vertex: position at float 0, shade at float 2.
            GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 12, vertices);
            GLES20.glEnableVertexAttribArray(positionHandle);
            vertices.position(2);
            GLES20.glVertexAttribPointer(shadeHandle, 1, GLES20.GL_FLOAT, false, 12, vertices);
            GLES20.glEnableVertexAttribArray(shadeHandle);
            // 12 vertices make the four triangles of the data array.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 12);
        }

        private void releaseGl() {
            if (display != EGL14.EGL_NO_DISPLAY) {
                // Unbinds first so the surface and context are no longer current when destroyed;
                // this also runs when setup stopped partway.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, eglSurface);
                if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context);
                EGL14.eglTerminate(display);
            }
            display = EGL14.EGL_NO_DISPLAY;
        }
    }
}

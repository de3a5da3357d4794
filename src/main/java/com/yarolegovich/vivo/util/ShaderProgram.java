/*
 * Compiles GLSL vertex and fragment sources and links them into an OpenGL ES 2.0 program, handing
 * back GL object handles. buildProgram runs the whole path: each source goes through createShader,
 * the two handles go to linkProgram, and then the shader objects are deleted. Each step reports
 * failure by logging, deleting the object it made and returning 0, a handle GL never gives a real
 * object. Every call needs a current GL context on the calling thread.
 */
package com.yarolegovich.vivo.util;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderProgram {

    private static final String LOG_TAG = ShaderProgram.class.getSimpleName();

    public static int createVertexShader(String shaderCode) {
        return createShader(GLES20.GL_VERTEX_SHADER, shaderCode);
    }

    public static int createFragmentShader(String shaderCode) {
        return createShader(GLES20.GL_FRAGMENT_SHADER, shaderCode);
    }

    /**
     * Returns 0 both when GL cannot allocate a shader and when compilation fails. The info log is
     * read before the delete because the log belongs to the shader object.
     */
    private static int createShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            Log.e(LOG_TAG, "Error creating shader!");
            return 0;
        }

        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        if (isShaderCompilationFailed(shader)) {
            Log.e(LOG_TAG,
                    "Shader compilation failed! " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Both shaders must be attached before glLinkProgram, which links whatever is attached at that
     * moment. On a failed link the info log is read, the program is deleted and 0 is returned.
     */
    public static int linkProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            Log.d(LOG_TAG, "Program creation failed!");
            return 0;
        }

        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);

        GLES20.glLinkProgram(program);
        if (isProgramLinkingFailed(program)) {
            Log.e(LOG_TAG,
                    "Program linking failed! " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int buildProgram(String vertexShaderCode, String fragmentShaderCode) {
        int vertexShader = createVertexShader(vertexShaderCode);
        int fragmentShader = createFragmentShader(fragmentShaderCode);

        int program = linkProgram(vertexShader, fragmentShader);
        // A linked program keeps its shaders; deleting them here only frees them with it.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        return program;
    }

    private static boolean validateProgram(int program) {
        final int[] validationStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_COMPILE_STATUS, validationStatus, 0);
        return validationStatus[0] != 1;
    }

    /**
     * glGetShaderiv writes GL_FALSE (0) or GL_TRUE into the one-slot array, so only 0 counts as a
     * failed compile; the link check below reads the same way.
     */
    private static boolean isShaderCompilationFailed(int shader) {
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        return compileStatus[0] == 0;
    }

    private static boolean isProgramLinkingFailed(int program) {
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        return linkStatus[0] == 0;
    }
}

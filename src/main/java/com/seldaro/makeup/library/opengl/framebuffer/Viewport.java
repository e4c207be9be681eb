/*
 * Mutable viewport origin and size; the origin defaults to (0, 0), the no-argument constructor
 * gives a 0 by 0 size, and only width and height can change after construction.
 */
package com.seldaro.makeup.library.opengl.framebuffer;

public class Viewport {

    private int x;
    private int y;
    private int width;
    private int height;

    public Viewport() {
        this(0, 0);
    }

    public Viewport(int width, int height) {
        this(0, 0, width, height);
    }

    public Viewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getY() {
        return y;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}

// Stand-in for the Spigot API.
package org.bukkit.util;

/**
 * Lacks the equals, hashCode and length methods of Spigot's Vector.
 */
public final class Vector {

    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector setX(double x) {
        this.x = x;
        return this;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector setZ(double z) {
        this.z = z;
        return this;
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    // A zero vector divides by a zero length, so every axis becomes NaN.
    public Vector normalize() {
        return multiply(1 / Math.sqrt(x * x + y * y + z * z));
    }
}

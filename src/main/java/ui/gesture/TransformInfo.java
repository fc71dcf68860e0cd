/*
 * Immutable record of one gesture step: translation deltas, a scale factor, a rotation angle and
 * the pivot point. A pure drag uses 1.0 and 0.0 for scale and angle, which leave size and rotation
 * unchanged. Equality and hashing both work from the float bit patterns, so equal objects hash
 * alike.
 */
package ui.gesture;

import app.util.ErrorReporter;

public final class TransformInfo {
    public final float deltaX;
    public final float deltaY;
    public final float deltaScale;
    public final float deltaAngle;
    public final float pivotX;
    public final float pivotY;

    public TransformInfo(float deltaX, float deltaY, float deltaScale, float deltaAngle, float pivotX, float pivotY) {
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.deltaScale = deltaScale;
        this.deltaAngle = deltaAngle;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * Compares every field with Float.compare rather than ==, so NaN equals NaN and 0.0f differs
     * from -0.0f, in step with Float.hashCode.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TransformInfo)) {
            return false;
        } else {
            TransformInfo that = (TransformInfo)other;
            if (Float.compare(this.deltaX, that.deltaX) != 0) {
                return false;
            } else if (Float.compare(this.deltaY, that.deltaY) != 0) {
                return false;
            } else if (Float.compare(this.deltaScale, that.deltaScale) != 0) {
                return false;
            } else if (Float.compare(this.deltaAngle, that.deltaAngle) != 0) {
                return false;
            } else if (Float.compare(this.pivotX, that.pivotX) != 0) {
                return false;
            } else {
                return Float.compare(this.pivotY, that.pivotY) == 0;
            }
        }
    }

    /**
     * Starts from deltaX's hash times 31 and folds the next four fields in order through
     * ErrorReporter.combineHash with 31. It then adds pivotY's hash, so changing the field order
     * changes every hash.
     */
    public int hashCode() {
        int hash = Float.hashCode(this.deltaX) * 31;
        hash = ErrorReporter.combineHash(this.deltaY, hash, 31);
        hash = ErrorReporter.combineHash(this.deltaScale, hash, 31);
        hash = ErrorReporter.combineHash(this.deltaAngle, hash, 31);
        hash = ErrorReporter.combineHash(this.pivotX, hash, 31);
        return Float.hashCode(this.pivotY) + hash;
    }

    public String toString() {
        return "TransformInfo(deltaX=" + this.deltaX + ", deltaY=" + this.deltaY + ", deltaScale=" + this.deltaScale + ", deltaAngle=" + this.deltaAngle + ", pivotX=" + this.pivotX + ", pivotY=" + this.pivotY + ")";
    }
}

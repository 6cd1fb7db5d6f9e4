package unnamed;

import androidx.constraintlayout.motion.widget.KeyCycleOscillator;
import androidx.constraintlayout.motion.widget.SplineSet;

public class MotionTransform {
    float rotationVelocity;
    float rotation;
    float translateX;
    float translateY;
    float scaleX;
    float scaleY;

    /**
     * Moves point in place by the current translation, scale and rotation velocity for the given
     * anchor and view size.
     */
    public void transformPoint(float anchorX, float anchorY, int width, int height,
                               float[] point) {
        float px = point[0];
        float py = point[1];
        // Map the anchor from [0, 1] to [-1, 1]
        float dx = (anchorX - 0.5F) * 2.0F;
        float dy = (anchorY - 0.5F) * 2.0F;
        px += translateX;
        py += translateY;
        px += scaleX * dx;
        py += scaleY * dy;
        // Both angles are held in degrees and converted here.
        float rad = (float) Math.toRadians(rotation);
        float radVelocity = (float) Math.toRadians(rotationVelocity);
        // The rotation velocity moves the point along a direction perpendicular to the anchor's
        // offset from centre, scaled by the view size. With rotation 0 this adds
        // -height*dy*radVelocity to x and width*dx*radVelocity to y.
        double rotatedX = -width * dx * Math.sin(rad);
        double scaledY = height * dy;
        px += (float) (rotatedX - Math.cos(rad) * scaledY) * radVelocity;
        py += radVelocity * (float) (width * dx * Math.cos(rad) - scaledY * Math.sin(rad));
        point[0] = px;
        point[1] = py;
    }

    public void reset() {
        // The rotation field is not cleared here.
        rotationVelocity = scaleY = scaleX = translateY = translateX = 0;
    }

    public void setRotationVelocity(KeyCycleOscillator rotationCurve, float v) {
        if (rotationCurve != null) {
            rotationVelocity = rotationCurve.getSlope(v);
        }
    }

    /**
     * A spline sets both the rotation velocity and the rotation, unlike the oscillator setter,
     * which sets only the velocity.
     */
    public void setRotationVelocity(SplineSet rotationWave, float v) {
        if (rotationWave != null) {
            rotationVelocity = rotationWave.getSlope(v);
            rotation = rotationWave.get(v);
        }
    }

    public void setScaleVelocity(KeyCycleOscillator scaleXCurve, KeyCycleOscillator scaleYCurve, float v) {
        if (scaleXCurve != null || scaleYCurve != null) {
            if (scaleXCurve != null) {
                scaleX = scaleXCurve.getSlope(v);
            }
            if (scaleYCurve != null) {
                scaleY = scaleYCurve.getSlope(v);
            }
        }
    }

    /**
     * Each axis is updated independently; a null source leaves that axis at its previous value.
     */
    public void setScaleVelocity(SplineSet scaleXWave, SplineSet scaleYWave, float v) {
        if (scaleXWave != null) {
            scaleX = scaleXWave.getSlope(v);
        }
        if (scaleYWave != null) {
            scaleY = scaleYWave.getSlope(v);
        }
    }

    public void setTranslationVelocity(KeyCycleOscillator translationXCurve, KeyCycleOscillator translationYCurve, float v) {
        if (translationXCurve != null) {
            translateX = translationXCurve.getSlope(v);
        }
        if (translationYCurve != null) {
            translateY = translationYCurve.getSlope(v);
        }
    }

    public void setTranslationVelocity(SplineSet translationXWave, SplineSet translationYWave, float v) {
        if (translationXWave != null) {
            translateX = translationXWave.getSlope(v);
        }
        if (translationYWave != null) {
            translateY = translationYWave.getSlope(v);
        }
    }
}

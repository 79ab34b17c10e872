/*
 * Builds the outline of a Lottie ellipse shape as an android Path from its animated position and
 * size, and caches it until something changes. Both animations report back through onValueChanged,
 * which, like a change in any linked trim path, marks the cache stale and asks the drawable to
 * redraw. getPath then rebuilds the ellipse as four cubic Bézier quarters around the origin, moves
 * it to the current position, closes it and applies the simultaneous trim paths collected in
 * setContents.
 */
package com.melsaro.sdk;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class EllipseContent implements PathProvider, KeyframeAnimationBase.UpdateListener, KeyPathElementContent {
    /**
     * Standard factor for drawing a quarter circle as one cubic Bézier: each control point sits
     * this fraction of the radius away from its end point.
     */
    public static final float ELLIPSE_CONTROL_POINT_PERCENTAGE = 0.55228f;
    /**
     * True while path matches the current animation values; only getPath sets it and only
     * invalidatePath clears it.
     */
    public boolean pathValid;
    public final LottieDrawable lottieDrawable;
    public final String name;
    public final KeyframeAnimationBase<?, PointF> positionAnimation;
    public final KeyframeAnimationBase<?, PointF> sizeAnimation;
    public final Path path = new Path();
    public TrimPathGroup trimPathsContent = new TrimPathGroup();
    public final EllipseShape ellipse;

    public EllipseContent(LottieDrawable lottieDrawable, AnimationLayer layer, EllipseShape ellipse) {
        this.name = ellipse.getName();
        this.lottieDrawable = lottieDrawable;
        positionAnimation = ellipse.getPosition().createAnimation();
        sizeAnimation = ellipse.getSize().createAnimation();
        this.ellipse = ellipse;

        layer.addAnimation(this.positionAnimation);
        layer.addAnimation(this.sizeAnimation);

        // Every value change from either animation reaches onValueChanged and invalidates the
        // cached path.
        positionAnimation.addUpdateListener(this);
        sizeAnimation.addUpdateListener(this);
    }

    /**
     * getPath keeps returning the cached path while pathValid is true. Setting it false here
     * forces a rebuild on the next draw.
     */
    private void invalidatePath() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override public void onValueChanged() {
        invalidatePath();
    }

    @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathElement) {
                TrimPathElement trimPath = (TrimPathElement) content;
                // Only trim paths placed before this shape and of type SIMULTANEOUSLY are applied;
                // this content listens to each one, so trim changes also invalidate the path.
                if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    trimPathsContent.addTrimPath(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden ellipse yields an empty path, which is still cached as valid.
        if (ellipse.isHidden()) {
            pathValid = true;
            return path;
        }

        PointF size = sizeAnimation.getValue();

        // Example: a size of 100 by 60 gives half sizes 50 and 30 and control offsets of about
        // 27.61 and 16.57, so the first curve runs from (0,-30) to (50,0) with handles at
        // (27.61,-30) and (50,-16.57).
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float cpW = ELLIPSE_CONTROL_POINT_PERCENTAGE * halfWidth;
        float cpH = ELLIPSE_CONTROL_POINT_PERCENTAGE * halfHeight;

        path.reset();
        // Both branches start at the top point; the reversed one passes through left, bottom and
        // right, and the normal one through right, bottom and left, so only the winding direction
        // differs.
        if (ellipse.isReversed()) {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 - cpW, -halfHeight, -halfWidth, 0 - cpH, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 + cpH, 0 - cpW, halfHeight, 0, halfHeight);
            path.cubicTo(0 + cpW, halfHeight, halfWidth, 0 + cpH, halfWidth, 0);
            path.cubicTo(halfWidth, 0 - cpH, 0 + cpW, -halfHeight, 0, -halfHeight);
        } else {
            path.moveTo(0, -halfHeight);
            path.cubicTo(0 + cpW, -halfHeight, halfWidth, 0 - cpH, halfWidth, 0);
            path.cubicTo(halfWidth, 0 + cpH, 0 + cpW, halfHeight, 0, halfHeight);
            path.cubicTo(0 - cpW, halfHeight, -halfWidth, 0 + cpH, -halfWidth, 0);
            path.cubicTo(-halfWidth, 0 - cpH, 0 - cpW, -halfHeight, 0, -halfHeight);
        }

        // The ellipse is built around the origin and then shifted, so the position value is its
        // centre.
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);

        path.close();

        // Trimming runs after the offset and close, on the final outline.
        trimPathsContent.apply(path);

        pathValid = true;
        return path;
    }

    @Override public String getName() {
        return name;
    }

    /**
     * Only position and ellipse size take value callbacks here; any other property is ignored.
     */
    @Override public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        if (property == LottieProperty.POSITION) {
            positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.ELLIPSE_SIZE) {
            sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        }
    }
}

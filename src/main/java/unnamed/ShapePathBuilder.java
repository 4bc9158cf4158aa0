/*
 * Builds a shape outline inside a bounds rectangle from four corner treatments joined by straight
 * edges. The first loop builds each corner's path at the requested interpolation and sets two
 * transforms. One places the corner at its rectangle corner, rotated to face its side, and the
 * other starts the following edge where that corner ends. The second loop chains corners and edges
 * into the output path, optionally records shadow operations, and diverts edges that overlap a
 * corner into innerPath, which is unioned in at the end. All scratch paths, points and matrices
 * are fields, so one instance must not build two paths at the same time.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class ShapePathBuilder {
  /**
   * Holds the corner paths, indexed 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left.
   */
  public final EdgeTreatment[] edgeTreatments = new EdgeTreatment[4];
  public final Matrix[] edgeTransforms = new Matrix[4];
  public final Matrix[] cornerTransforms = new Matrix[4];
  public final PointF tempPoint = new PointF();
  public final Path innerPath = new Path();
  public final Path maskPath = new Path();
  public final EdgeTreatment edgeTreatment = new EdgeTreatment();

  public final float[] tempPoints = new float[2];
  public final float[] tempPoints2 = new float[2];
  public final Path edgePath = new Path();
  public final Path boundsPath = new Path();

  public final boolean interiorEnabled = true;

  public ShapePathBuilder() {
    for (int i = 0; i < 4; i++) {
      edgeTreatments[i] = new EdgeTreatment();
      edgeTransforms[i] = new Matrix();
      cornerTransforms[i] = new Matrix();
    }
  }

  public final void buildPath(ShapeAppearanceModel s, float[] cornerSizes, float interpolation, RectF bounds, PathListener cornerPathProviderShapeState, Path path) {
    // All three paths are cleared first, and the mask is set to the bounds rectangle.
    path.rewind();
    Path innerPath = this.innerPath;
    innerPath.rewind();
    Path maskPath = this.maskPath;
    maskPath.rewind();
    maskPath.addRect(bounds, Path.Direction.CW);

    for (int i = 0; i < 4; i++) {
      // A non-null cornerSizes array overrides the model with absolute sizes per index.
      RectScaler cornerSize = cornerSizes == null
          ? i != 1 ? (i != 2 ? (i != 3 ? s.topRightCornerSize : s.topLeftCornerSize) : s.bottomLeftCornerSize) : s.bottomRightCornerSize
          : new AbsoluteShapeSize(cornerSizes[i]);

      CornerTreatment ct;
      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            ct = s.topRightCorner;
          } else {
            ct = s.topLeftCorner;
          }
        } else {
          ct = s.bottomLeftCorner;
        }
      } else {
        ct = s.bottomRightCorner;
      }
      // The size is measured against the bounds, so corners scale with the rectangle.
      ct.buildCornerPath(edgeTreatments[i], interpolation, cornerSize.measure(bounds));

      // Rotation per index: 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0 degrees.
      float edgeAngle = (i + 1) % 4 * 90;
      edgeTransforms[i].reset();

      PointF cornerPoint = tempPoint;

      if (i != 1) {
        if (i != 2) {
          if (i != 3) {
            cornerPoint.set(bounds.right, bounds.top);
          } else {
            cornerPoint.set(bounds.left, bounds.top);
          }
        } else {
          cornerPoint.set(bounds.left, bounds.bottom);
        }
      } else {
        cornerPoint.set(bounds.right, bounds.bottom);
      }

      edgeTransforms[i].setTranslate(cornerPoint.x, cornerPoint.y);
      // preRotate after setTranslate rotates local points first and then moves them to the corner.
      edgeTransforms[i].preRotate(edgeAngle);
      EdgeTreatment et = edgeTreatments[i];
      float[] mappedEnd = tempPoints;
      mappedEnd[0] = et.endX;
      mappedEnd[1] = et.endY;
      edgeTransforms[i].mapPoints(mappedEnd);
      cornerTransforms[i].reset();
      // The edge transform uses the same rotation as the corner and starts at the corner's mapped
      // end point, so the edge continues from there.
      cornerTransforms[i].setTranslate(mappedEnd[0], mappedEnd[1]);
      cornerTransforms[i].preRotate(edgeAngle);
    }

    for (int i2 = 0; i2 < 4; i2++) {
      EdgeTreatment et = edgeTreatments[i2];
      float[] pointsToMap = tempPoints;
      pointsToMap[0] = 0.0f;
      pointsToMap[1] = et.startY;
      edgeTransforms[i2].mapPoints(pointsToMap);
      // The first corner start opens the contour, and each later start is joined by a line.
      if (i2 == 0) {
        path.moveTo(pointsToMap[0], pointsToMap[1]);
      } else {
        path.lineTo(pointsToMap[0], pointsToMap[1]);
      }

      edgeTreatments[i2].applyToPath(edgeTransforms[i2], path);
      // Shadow data stores a copied matrix and operation list, so reusing the scratch objects
      // later does not alter what is recorded.
      if (cornerPathProviderShapeState != null) {
        EdgeTreatment et2 = edgeTreatments[i2];
        Matrix m = edgeTransforms[i2];
        ShadowState s2 = cornerPathProviderShapeState.shadowState;

        s2.incompatibleShadowOps.set(i2, false);
        ShadowOperation[] shapePaths = s2.cornerShadowOps;
        et2.updateShadowAngle(et2.endShadowAngle);
        Matrix matrixCopy = new Matrix(m);
        ArrayList shadowCompatOperations = new ArrayList(et2.shadowOperations);
        shapePaths[i2] = new TransformedShadowOperation(shadowCompatOperations, matrixCopy);
      }

      int nextIndex = (i2 + 1) % 4;
      EdgeTreatment et3 = edgeTreatments[i2];
      pointsToMap = tempPoints;
      pointsToMap[0] = et3.endX;
      pointsToMap[1] = et3.endY;
      edgeTransforms[i2].mapPoints(pointsToMap);

      EdgeTreatment et4 = edgeTreatments[nextIndex];
      pointsToMap = tempPoints2;
      pointsToMap[0] = 0.0f;
      pointsToMap[1] = et4.startY;
      edgeTransforms[nextIndex].mapPoints(pointsToMap);

      // Edge length is the gap from this corner's end to the next corner's start, shortened by
      // 0.001 and clamped at 0, e.g. a gap of 10 gives 9.999.
      float distance = (float) Math.hypot(tempPoints[0] - tempPoints2[0], tempPoints[1] - tempPoints2[1]);
      distance = Math.max(distance - 0.001f, 0.0f);

      EdgeTreatment et5 = edgeTreatments[i2];
      pointsToMap = tempPoints;
      pointsToMap[0] = et5.endX;
      pointsToMap[1] = et5.endY;
      edgeTransforms[i2].mapPoints(pointsToMap);

      float mappedDx = i2 != 1 && i2 != 3
          ? Math.abs(bounds.centerY() - pointsToMap[1])
          : Math.abs(bounds.centerX() - pointsToMap[0]);

      EdgeTreatment et6 = edgeTreatment;
      // The shared edge is rebuilt as a straight line along local x; the edge transform turns it
      // to run along the side.
      et6.reset(0, 270, 0);

      (i2 != 1
          ? (i2 != 2 ? (i2 != 3 ? s.rightEdge : s.topEdge) : s.leftEdge)
          : s.bottomEdge).getClass();

      et6.lineTo(distance, 0.0f);
      Path mappedPath = edgePath;
      mappedPath.reset();

      et6.applyToPath(cornerTransforms[i2], mappedPath);
      // An edge that overlaps this corner or the next is drawn as its own subpath in innerPath;
      // otherwise it continues the main contour.
      if (interiorEnabled && (isEdgeIntersecting(mappedPath, i2) || isEdgeIntersecting(mappedPath, nextIndex))) {
        mappedPath.op(mappedPath, maskPath, Path.Op.DIFFERENCE);
        pointsToMap = tempPoints;
        pointsToMap[0] = 0.0f;
        pointsToMap[1] = et6.startY;
        cornerTransforms[i2].mapPoints(pointsToMap);
        innerPath.moveTo(pointsToMap[0], pointsToMap[1]);
        et6.applyToPath(cornerTransforms[i2], innerPath);
      } else {
        et6.applyToPath(cornerTransforms[i2], path);
      }

      if (cornerPathProviderShapeState != null) {
        Matrix m2 = cornerTransforms[i2];
        ShadowState s2 = cornerPathProviderShapeState.shadowState;

        // Edge shadow bits sit after the four corner bits, at index i2 + 4.
        s2.incompatibleShadowOps.set(i2 + 4, false);
        ShadowOperation[] shadowPaths = s2.edgeShadowOps;
        et6.updateShadowAngle(et6.endShadowAngle);
        Matrix matrixCopy2 = new Matrix(m2);
        ArrayList shadowCompatOperations2 = new ArrayList(et6.shadowOperations);
        shadowPaths[i2] = new TransformedShadowOperation(shadowCompatOperations2, matrixCopy2);
      }
    }

    path.close();
    innerPath.close();

    // Overlapping edges are merged into the outline only when at least one was diverted.
    if (!innerPath.isEmpty()) {
      path.op(innerPath, Path.Op.UNION);
    }
  }

  /**
   * Builds the indexed corner path and intersects the given path with it in place; returns true
   * when the intersection has positive width and height. The caller's path is replaced by the
   * intersection.
   */
  public final boolean isEdgeIntersecting(Path edgePath, int index) {
    Path boundsPath = this.boundsPath;
    boundsPath.reset();
    edgeTreatments[index].applyToPath(edgeTransforms[index], boundsPath);
    RectF bounds = new RectF();
    edgePath.computeBounds(bounds, true);
    boundsPath.computeBounds(bounds, true);
    edgePath.op(boundsPath, Path.Op.INTERSECT);
    edgePath.computeBounds(bounds, true);
    return !bounds.isEmpty() || (bounds.width() > 1 && bounds.height() > 1);
  }
}

/*
 * Stateless 2D tests on float coordinates for circles, lines, segments, boxes and triangles, with
 * point results built by GameController.newTouchPoint. triangleContainsPoint builds on
 * segmentsIntersect, and isLineNearCircle builds on pointLineDistance and sideOfLine.
 */
package jp.obdeTia;

import android.util.FloatMath;

public class GeometryUtil {
   /**
    * Uses the law of cosines at the first centre. For centres (0, 0) and (6, 0) with radii 5, the
    * angle is acos(0.6) and the points are (3, 4) and (3, -4); circles that do not meet give NaN.
    */
   public void computeCircleIntersections(TouchPoint[] result, float cx1, float cy1, float r1, float cx2, float cy2, float r2) {
      float d = FloatMath.sqrt((cx2 - cx1) * (cx2 - cx1) + (cy2 - cy1) * (cy2 - cy1));
      float angleBetweenCircles = (float)Math.atan2((double)(cy2 - cy1), (double)(cx2 - cx1));
      float angle = (float)Math.acos((double)((d * d + r1 * r1 - r2 * r2) / (d * 2.0F * r1)));
      result[0] = GameController.newTouchPoint(FloatMath.cos(angleBetweenCircles + angle) * r1 + cx1, FloatMath.sin(angleBetweenCircles + angle) * r1 + cy1);
      result[1] = GameController.newTouchPoint(FloatMath.cos(angleBetweenCircles - angle) * r1 + cx1, FloatMath.sin(angleBetweenCircles - angle) * r1 + cy1);
   }

   /**
    * True when (ax1, ay1) lies inside or on the box with corners (ax2, ay2) and (bx1, by1), in
    * either corner order.
    */
   public boolean rectsOverlap(float ax1, float ay1, float ax2, float ay2, float bx1, float by1) {
      return (ax2 >= bx1 ? !(ax1 < bx1) && !(ax2 < ax1) : !(ax1 < ax2) && !(bx1 < ax1))
            && (ay2 >= by1 ? !(ay1 < by1) && !(ay2 < ay1) : !(ay1 < ay2) && !(by1 < ay1));
   }

   /**
    * After the distance test, a perpendicular through each end splits the plane. A centre on
    * different sides of the two lies beside the segment's span; otherwise an end within r decides.
    */
   public boolean isLineNearCircle(float lx1, float ly1, float lx2, float ly2, float cx, float cy, float r) {
      if(this.pointLineDistance(lx1, ly1, lx2, ly2, cx, cy) > r) return false;
      else {
         float dx = lx2 - lx1;
         float dy = ly2 - ly1;
         return this.sideOfLine(lx1, ly1, lx1 + dy, ly1 - dx, cx, cy) != this.sideOfLine(lx2, ly2, lx2 + dy, ly2 - dx, cx, cy)?true:((lx1 - cx) * (lx1 - cx) + (ly1 - cy) * (ly1 - cy) > r * r?((lx2 - cx) * (lx2 - cx) + (ly2 - cy) * (ly2 - cy) > r * r?false:true):true);
      }
   }

   /**
    * Compares only coordinate ranges: true when the bounding boxes of p1-p2 and p3-p4 overlap on
    * both axes, edges included.
    */
   public boolean segmentsIntersect(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float p4x, float p4y) {
      return (p1x >= p2x ? (!(p1x < p3x) || !(p1x < p4x)) && (!(p2x > p3x) || !(p2x > p4x))
            : (!(p1x > p3x) || !(p1x > p4x)) && (!(p2x < p3x) || !(p2x < p4x))) && (p1y >= p2y
            ? (!(p1y < p3y) || !(p1y < p4y)) && (!(p2y > p3y) || !(p2y > p4y))
            : (!(p1y > p3y) || !(p1y > p4y)) && (!(p2y < p3y) || !(p2y < p4y)));
   }

   /**
    * Strict comparisons, so points on an edge count as outside.
    */
   public boolean containsPoint(float px, float py, float tl_x, float tl_y, float width, float height) {
      return tl_x < px && px < tl_x + width && tl_y < py && py < tl_y + height;
   }

   public boolean triangleContainsPoint(float px, float py, float tx1, float ty1, float tx2, float ty2, float tx3, float ty3) {
      if(!this.segmentsIntersect(px, py, tx1, ty1, tx2, ty2, tx3, ty3)) return false;
      else {
         float pop_z1 = (px - tx1) * (ty2 - py) + (py - ty1) * (px - tx2);
         float sop_z2 = (px - tx1) * (ty3 - py) + (py - ty1) * (px - tx3);
         return pop_z1 > 0.0F && sop_z2 > 0.0F || pop_z1 < 0.0F && sop_z2 < 0.0F || pop_z1 == 0.0F && sop_z2 == 0.0F?false:((tx2 - tx3) * (py - ty2) + (ty2 - ty3) * (tx2 - px) > 0.0F && (tx2 - tx3) * (ty1 - ty2) + (ty2 - ty3) * (tx2 - tx1) > 0.0F || (tx2 - tx3) * (py - ty2) + (ty2 - ty3) * (tx2 - px) < 0.0F && (tx2 - tx3) * (ty1 - ty2) + (ty2 - ty3) * (tx2 - tx1) < 0.0F || (tx2 - tx3) * (py - ty2) + (ty2 - ty3) * (tx2 - px) == 0.0F && (tx2 - tx3) * (ty1 - ty2) + (ty2 - ty3) * (tx2 - tx1) == 0.0F?false:true);
      }
   }

   /**
    * Returns 1 or -1 by the sign of the cross product, and 0 when b lies on the line.
    */
   public int sideOfLine(float ax1, float ay1, float ax2, float ay2, float bx1, float by1) {
      float ret = (ax1 - ax2) * (by1 - ay1) + (ay1 - ay2) * (ax1 - bx1);
      return ret < 0.0F?1:(ret > 0.0F?-1:0);
   }

   /**
    * z1 and z2 are twice the areas of the triangles from p3 and p4 to line p1-p2, so z1 / (z1 +
    * z2) is the fraction along p3-p4. With the line on the x axis, p3 (0, 1) and p4 (0, -3) give
    * (0, 0); the result is null when both points lie on the line.
    */
   public TouchPoint lineIntersection(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float p4x, float p4y) {
      float z1 = (p2x - p1x) * (p3y - p1y) - (p3x - p1x) * (p2y - p1y);
      float z2 = (p2x - p1x) * (p4y - p1y) - (p4x - p1x) * (p2y - p1y);
      if(z1 < 0.0F) z1 *= -1.0F;
      if(z2 < 0.0F) z2 *= -1.0F;
      return z1 + z2 == 0.0F?null:GameController.newTouchPoint((p4x - p3x) * z1 / (z1 + z2) + p3x, (p4y - p3y) * z1 / (z2 + z1) + p3y);
   }

   /**
    * The cross product's magnitude divided by the line length; equal a and b give 0 / 0, which is
    * NaN.
    */
   public float pointLineDistance(float ax, float ay, float bx, float by, float cx, float cy) {
      float r = (float)Math.sqrt((double)((bx - ax) * (bx - ax) + (by - ay) * (by - ay)));
      float s = (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
      return (float)Math.sqrt((double)(s * s)) / r;
   }

   /**
    * Compares squared distances, so touching circles count as not overlapping.
    */
   public boolean circlesOverlap(float x1, float y1, float r1, float x2, float y2, float r2) {
      return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) < (r1 + r2) * (r1 + r2);
   }
}

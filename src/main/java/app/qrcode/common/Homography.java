/*
 * Builds 3×3 projective transforms that carry the unit square, or one quadrilateral, onto another
 * quadrilateral's corners. fromQuad solves the square-to-quadrilateral case directly. compose
 * chains the adjugate of one such mapping with a second so each corner of the first quad lands on
 * the matching corner of the second. Row m00, m01, m02 gives the x numerator, row m10, m11, m12
 * the y numerator and row m20, m21, m22 the shared denominator.
 */
package app.qrcode.common;

public final class Homography{
	public final float m00, m10, m20, m01, m11, m21, m02, m12, m22;
	
	/**
	 * The arguments are read in rows: the first three fill m00, m01, m02, the next three fill m10,
	 * m11, m12 and the last three fill m20, m21, m22.
	 */
	public Homography(
			float a11, float a21, float a31,
			float a12, float a22, float a32,
			float a13, float a23, float a33) {
		super();
		this.m00 = a11;
		this.m10 = a12;
		this.m20 = a13;
		this.m01 = a21;
		this.m11 = a22;
		this.m21 = a23;
		this.m02 = a31;
		this.m12 = a32;
		this.m22 = a33;
	}
	

    /**
     * Corner i of (x0,y0)…(x3,y3) is mapped to corner i of (x0p,y0p)…(x3p,y3p).
     */
    public static Homography compose(float x0, float y0,
            float x1, float y1, float x2, float y2, float x3, float y3,
            float x0p, float y0p, float x1p, float y1p, float x2p, float y2p,
            float x3p, float y3p) {
             Homography baseToQuad = Homography.fromQuad(x0, y0, x1, y1,
                                                   x2, y2, x3, y3);
             // adjugate of the first mapping
             float 
                    a11 = baseToQuad.m11 * baseToQuad.m22 - baseToQuad.m21 * baseToQuad.m12, 
                    a12 = baseToQuad.m21 * baseToQuad.m02 - baseToQuad.m01 * baseToQuad.m22, 
                    a13 = baseToQuad.m01 * baseToQuad.m12 - baseToQuad.m11 * baseToQuad.m02, 
                    a21 = baseToQuad.m12 * baseToQuad.m20 - baseToQuad.m10 * baseToQuad.m22, 
                    a22 = baseToQuad.m22 * baseToQuad.m00 - baseToQuad.m20 * baseToQuad.m02, 
                    a23 = baseToQuad.m02 * baseToQuad.m10 - baseToQuad.m12 * baseToQuad.m00, 
                    a31 = baseToQuad.m10 * baseToQuad.m21 - baseToQuad.m20 * baseToQuad.m11, 
                    a32 = baseToQuad.m20 * baseToQuad.m01 - baseToQuad.m21 * baseToQuad.m00, 
                    a33 = baseToQuad.m00 * baseToQuad.m11 - baseToQuad.m10 * baseToQuad.m01;
             Homography quadToSrc = Homography.fromQuad(x0p, y0p, x1p, y1p,
                                                  x2p, y2p, x3p, y3p);
             // Entry (r, c) is row r of quadToSrc times column c of the adjugate, giving quadToSrc
             // · adj(baseToQuad). The adjugate is the inverse scaled by the determinant, and that
             // scale cancels once coordinates are divided by the third row's value.
             return new Homography(
            		 quadToSrc.m00	 * a11 + quadToSrc.m01 * a21 + quadToSrc.m02 * a31,
            		 quadToSrc.m00	 * a12 + quadToSrc.m01 * a22 + quadToSrc.m02 * a32,
            		 quadToSrc.m00	 * a13 + quadToSrc.m01 * a23 + quadToSrc.m02 * a33,
            		 quadToSrc.m10	 * a11 + quadToSrc.m11 * a21 + quadToSrc.m12 * a31,
            		 quadToSrc.m10	 * a12 + quadToSrc.m11 * a22 + quadToSrc.m12 * a32,
            		 quadToSrc.m10	 * a13 + quadToSrc.m11 * a23 + quadToSrc.m12 * a33,
            		 quadToSrc.m20 	 * a11 + quadToSrc.m21 * a21 + quadToSrc.m22 * a31,
            		 quadToSrc.m20 	 * a12 + quadToSrc.m21 * a22 + quadToSrc.m22 * a32,
            		 quadToSrc.m20 	 * a13 + quadToSrc.m21 * a23 + quadToSrc.m22 * a33);
	}
	
    /**
     * Maps the unit-square corners (0,0), (1,0), (1,1), (0,1) to (x0,y0), (x1,y1), (x2,y2),
     * (x3,y3), in that order.
     */
    public static Homography
    fromQuad(float x0,  float y0,  float x1,  float y1,  float x2,  float y2,
             float x3,  float y3)
    	{
	        float 
	        	x0m = x0-x1+x2-x3;
	        float 
	        	y0m = y0-y1+y2-y3;
	        // x0m and y0m are both zero only for a parallelogram. For example,
	        // (0,0),(2,0),(2,3),(0,3) gives x0m = 0 - 2 + 2 - 0 = 0 and y0m = 0, so the result
	        // just scales u by 2 and v by 3.
	        if (x0m == 0.0f && y0m == 0.0f) {
	        	// affine case
	        	return new Homography(x1 - x0, x2 - x1, x0, y1 - y0, y2 - y1,
	                    y0,0.0f, 0.0f, 1.0f);
	        }else{
		        float dx1 = x1-x2;
		        float dx2 = x3-x2;
		        float dy1 = y1-y2;
		        float dy2 = y3-y2;
		        // If the edges from corner 2 to corners 1 and 3 are parallel, denominator is 0 and
		        // the float divisions give infinite or NaN terms instead of throwing.
		        float denominator = dx1*dy2 - dx2*dy1;
		        float a13 = (x0m*dy2 - dx2*y0m) / denominator;
		        float a23 = (dx1*y0m - x0m*dy1) / denominator;
		        // a13 and a23 fill the denominator row. For example, (1,0) gives x = (x1 - x0 +
		        // a13*x1 + x0) / (a13 + 1) = x1.
		        return(new Homography(
		                x1 - x0 + a13*x1, x3 - x0 + a23*x3, x0,
		                y1 - y0 + a13*y1, y3 - y0 + a23*y3, y0,
		                a13,              a23,              1.0f));
            }
        }
}

/*
 * App-wide constants: a sentinel for an absent value and a table of pixel sizes for common dp
 * amounts, each computed by ConvertUtil.dpToPixel.
 */
package hu.garralio.life.app;

import hu.garralio.life.commonutils.ConvertUtil;

public class Constant {
    /**
     * Sentinel for an unset value.
     */
    public static final int NO_VALUE = -1;

    /**
     * Every field here is static final, so each is computed once when the class is first used and
     * keeps that pixel value afterwards. Reading any one field initializes all of them, so
     * ConvertUtil must already be usable by then.
     */
    public static class DpiPixels {
        /**
         * Names follow the dp amount: DPnn is a whole value and POINT5 marks a half step, so
         * DP17POINT5 is 17.5 dp.
         */
        public static final int DP01 = ConvertUtil.dpToPixel(1);
        /**
         * Fractional amounts are passed as float literals, while the stored result is an int.
         */
        public static final int DP01POINT5 = ConvertUtil.dpToPixel(1.5f);
        public static final int DP02 = ConvertUtil.dpToPixel(2);
        public static final int DP03 = ConvertUtil.dpToPixel(3);
        public static final int DP04 = ConvertUtil.dpToPixel(4);
        public static final int DP05 = ConvertUtil.dpToPixel(5);
        public static final int DP06 = ConvertUtil.dpToPixel(6);
        public static final int DP07 = ConvertUtil.dpToPixel(7);
        public static final int DP08 = ConvertUtil.dpToPixel(8);
        public static final int DP09 = ConvertUtil.dpToPixel(9);
        public static final int DP10 = ConvertUtil.dpToPixel(10);
        public static final int DP11 = ConvertUtil.dpToPixel(11);
        public static final int DP12 = ConvertUtil.dpToPixel(12);
        public static final int DP13 = ConvertUtil.dpToPixel(13);
        public static final int DP14 = ConvertUtil.dpToPixel(14);
        public static final int DP15 = ConvertUtil.dpToPixel(15);
        public static final int DP17POINT5 = ConvertUtil.dpToPixel(17.5f);
        public static final int DP20 = ConvertUtil.dpToPixel(20);
        public static final int DP25 = ConvertUtil.dpToPixel(25);
        public static final int DP30 = ConvertUtil.dpToPixel(30);
        public static final int DP32POINT5 = ConvertUtil.dpToPixel(32.5f);
        public static final int DP35 = ConvertUtil.dpToPixel(35);
        public static final int DP40 = ConvertUtil.dpToPixel(40);
        public static final int DP45 = ConvertUtil.dpToPixel(45);
        public static final int DP50 = ConvertUtil.dpToPixel(50);
        public static final int DP55 = ConvertUtil.dpToPixel(55);
        public static final int DP60 = ConvertUtil.dpToPixel(60);
        public static final int DP65 = ConvertUtil.dpToPixel(65);
        public static final int DP70 = ConvertUtil.dpToPixel(70);
        public static final int DP75 = ConvertUtil.dpToPixel(75);
        public static final int DP80 = ConvertUtil.dpToPixel(80);
        public static final int DP85 = ConvertUtil.dpToPixel(85);
        public static final int DP90 = ConvertUtil.dpToPixel(90);
        public static final int DP95 = ConvertUtil.dpToPixel(95);
        public static final int DP100 = ConvertUtil.dpToPixel(100);
        public static final int DP110 = ConvertUtil.dpToPixel(110);
        public static final int DP125 = ConvertUtil.dpToPixel(125);
        public static final int DP140 = ConvertUtil.dpToPixel(140);
        public static final int DP150 = ConvertUtil.dpToPixel(150);
        public static final int DP175 = ConvertUtil.dpToPixel(175);
        public static final int DP200 = ConvertUtil.dpToPixel(200);
        public static final int DP300 = ConvertUtil.dpToPixel(300);
        public static final int DP400 = ConvertUtil.dpToPixel(400);
        public static final int DP450 = ConvertUtil.dpToPixel(450);
    }
}

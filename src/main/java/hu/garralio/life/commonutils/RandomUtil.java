package hu.garralio.life.commonutils;

import java.util.Random;

public class RandomUtil {

    private static final Random random = new Random();

    /**
     * Returns a random int from min to max, both included. generateIntWithMin(600, 250) gives
     * 250..600, the splash delay in ms.
     */
    public static int generateIntWithMin(int max, int min) {
        return min + random.nextInt(max - min + 1);
    }
}

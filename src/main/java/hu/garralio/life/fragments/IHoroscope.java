/*
 * Lets callers ask the horoscope screen for the combined height of its header and sign strip.
 */
package hu.garralio.life.fragments;

public interface IHoroscope {

    public int getHeightHorizontalsCrolView();
}

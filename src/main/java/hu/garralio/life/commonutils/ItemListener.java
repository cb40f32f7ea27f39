package hu.garralio.life.commonutils;

import hu.garralio.life.model.Box;
import hu.garralio.life.model.sextest.SexTestQuestion;

/**
 * Click callbacks from the list adapters and the sex test answers.
 */
public interface ItemListener {

    void onItemClick(Box box);

    void onItemClick(SexTestQuestion.Answer answer);

    /**
     * @param left true for the left category of the row (cat1), false for the right one (cat2)
     */
    void onItemClickCategory(int position, boolean left);
}

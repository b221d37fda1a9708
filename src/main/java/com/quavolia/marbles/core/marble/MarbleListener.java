/*
 * Callbacks from MarbleService: a bump when the marble hits a floor end, and a fall when it
 * reaches a hole.
 */
package com.quavolia.marbles.core.marble;

import com.quavolia.marbles.core.MarbleHole;

public interface MarbleListener {

    void onMarbleBump(Marble bumpedMarble);

    void onMarbleDownHole(Marble marble, MarbleHole marbleHole);

}
